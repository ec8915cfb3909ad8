/*
 * Follows the download task. Each progress event sets the shared progress bar. When the DONE state
 * arrives, the file is imported only if its length is above zero, so an empty or missing download
 * is skipped.
 */
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import org.jdesktop.swingworker.SwingWorker;

/**
 * Shows the download's progress; once it is done, a file with content is imported.
 */
final class DownloadProgressListener implements PropertyChangeListener {
    private ImportFrame owner;
    private File file;

    DownloadProgressListener(ImportFrame owner, File file) {
        this.owner = owner;
        this.file = file;
    }

    public final void propertyChange(PropertyChangeEvent ev) {
        if ("progress".equals(ev.getPropertyName())) {
            DownloadDialog.progressBar.setValue((Integer) ev.getNewValue());
        } else if (ev.getNewValue() == SwingWorker.StateValue.DONE && this.file.length() > 0) {
            this.owner.importFile(this.file);
        }
    }
}
