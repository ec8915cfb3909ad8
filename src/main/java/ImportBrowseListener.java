/*
 * Lets the user pick a file to import. On approval the path fills the import frame's file field
 * and its file option is selected; on cancel nothing changes.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

final class ImportBrowseListener implements ActionListener {
    private ImportFrame owner;

    ImportBrowseListener(ImportFrame owner) {
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent ev) {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(this.owner) == JFileChooser.APPROVE_OPTION) {
            this.owner.fileField.setText(chooser.getSelectedFile().getPath());
            this.owner.fileButton.setSelected(true);
        }
    }
}
