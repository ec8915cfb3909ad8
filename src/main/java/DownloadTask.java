/*
 * Streams a URL into a file on a SwingWorker background thread in 1 KB chunks, setting progress as
 * a percentage when the length is known. A failure is recorded in failed and logged, and then a
 * DatabaseManager reconnect is attempted; both streams are closed in finally. done() then runs on
 * the event thread and updates DownloadDialog's static status label and close button, first
 * showing an error and disposing the dialog when failed is set.
 */
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JOptionPane;

import org.jdesktop.swingworker.SwingWorker;

final class DownloadTask extends SwingWorker {
    private String url = null;
    private String filePath = null;
    /**
     * Written only in download's catch and read in done(), which SwingWorker runs after
     * doInBackground returns.
     */
    private boolean failed = false;

    public DownloadTask(String url, File file) {
        this.url = url;
        // Only the path string is kept; FileOutputStream creates or overwrites the file when the
        // download starts.
        this.filePath = file.toString();
    }

    private Void download() {
        InputStream input = null;
        BufferedOutputStream output = null;

        try {
            try {
                URLConnection connection = (new URL(this.url)).openConnection();
                // Connecting gives up after 1000 ms; no read timeout is set.
                connection.setConnectTimeout(1000);
                // The length in bytes; an unknown length (-1) gives no progress.
                double size = connection.getContentLength();
                input = connection.getInputStream();
                output = new BufferedOutputStream(new FileOutputStream(this.filePath));
                int total = 0;
                byte[] buffer = new byte[1024];
                int read;

                // read returns -1 at end of stream; each chunk is written before progress is
                // updated.
                while ((read = input.read(buffer)) != -1) {
                    total += read;
                    output.write(buffer, 0, read);
                    // progress is only known when the server reports a length
                    if (size > 0) {
                        // Reading 1500 of 2500 bytes gives 1500 / 2500.0 * 100 = 60 percent.
                        this.setProgress((int) (total / size * 100.0D));
                    }
                }
            } catch (Exception ex) {
                // On failure it logs and reconnects DatabaseManager; done() then shows the error and
                // closes the dialog on the event thread.
                DownloadDialog.log.error("Download failed for " + this.url, ex);
                this.failed = true;
                try {
                    System.out.println("calling establishConnection() 16b");
                    (new DatabaseManager()).establishConnection();
                } catch (Exception reconnectError) {
                    DownloadDialog.log.error("Reconnecting the database failed", reconnectError);
                }
            }
        } finally {
            // Each stream is closed in its own try, so a failing input close still lets output
            // close; closing the BufferedOutputStream flushes its last bytes.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }

            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
        }

        // done() looks at failed, not at this value.
        return null;
    }

    /**
     * The status label and close button are set after the failure branch as well.
     */
    public final void done() {
        if (this.failed) {
            JOptionPane.showMessageDialog(null, "An error occurred while attempting to download the requested file.\nCheck your internet connection and try again later.", "Download Failed", JOptionPane.ERROR_MESSAGE);
            DownloadDialog.dialog.dispose();
        }
        DownloadDialog.statusLabel.setText("Download Completed                           ");
        DownloadDialog.closeButton.setEnabled(true);
    }

    /**
     * SwingWorker calls this off the event thread.
     */
    public final Object doInBackground() {
        return this.download();
    }
}
