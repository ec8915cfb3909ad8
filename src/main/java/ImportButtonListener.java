/*
 * Runs the frame's import. An IOException is only logged, so the user sees nothing when it occurs.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

final class ImportButtonListener implements ActionListener {
    private ImportFrame owner;

    ImportButtonListener(ImportFrame owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent ev) {
        try {
            this.owner.startImport();
        } catch (IOException ex) {
            ImportFrame.log.error("No temporary file for the download", ex);
        }
    }
}
