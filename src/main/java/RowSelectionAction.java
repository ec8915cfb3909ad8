import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RowSelectionAction extends AbstractAction {
    private TransactionPanel owner;

    public RowSelectionAction(TransactionPanel owner, String name) {
        super(name);
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event) {
        int selectedRow;
        // getSelectedRow returns -1 when nothing is selected, and then the action does nothing.
        if ((selectedRow = TransactionPanel.transferTable.getSelectedRow()) >= 0) {
            TransactionPanel.handleRowAction(this.owner, selectedRow);
        }

    }
}
