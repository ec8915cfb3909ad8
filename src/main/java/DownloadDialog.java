/*
 * Opens a modeless progress dialog, then downloads the URL in the background into a temporary .xml
 * file that is deleted when the JVM exits. Because the dialog is modeless, setVisible returns at
 * once and the task starts right away. The widgets are static so that DownloadProgressListener can
 * move the progress bar while DownloadTask runs. Each new dialog therefore replaces the ones an
 * earlier download used.
 */
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Downloads a transactions file into a temporary file, showing the progress.
 */
final class DownloadDialog {
    static JDialog dialog;
    static JLabel statusLabel;
    static JButton closeButton;
    static JProgressBar progressBar;
    static Logger log = Logger.getLogger(DownloadDialog.class);

    DownloadDialog(ImportFrame owner, String url) throws IOException {
        File file = File.createTempFile("download", ".xml");
        file.deleteOnExit();
        dialog = new JDialog(owner, "Download");
        dialog.setLayout(new MigLayout("", "[grow]", "[][]10[]"));
        statusLabel = new JLabel("Downloading " + url);
        progressBar = new JProgressBar(0, 100);
        closeButton = new JButton("Close");
        closeButton.setEnabled(false);
        closeButton.addActionListener(new WindowCloseListener());
        dialog.add(statusLabel, "wrap");
        dialog.add(progressBar, "growx, wrap");
        dialog.add(closeButton, "right");
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
        DownloadTask task = new DownloadTask(url, file);
        // The listener is attached before execute, so neither progress nor the DONE state can be
        // missed.
        task.addPropertyChangeListener(new DownloadProgressListener(owner, file));
        task.execute();
    }
}
