/*
 * Action that, when fired, passes the selected view row of TransactionSummaryPanel's static
 * transferTable to modifyTransfer along with its owner panel; with no selection (-1) it does
 * nothing.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class RowSelectionAction extends AbstractAction {
    private TransactionSummaryPanel owner;

    public RowSelectionAction(TransactionSummaryPanel owner, String name) {
        super(name);
        this.owner = owner;
    }

    public final void actionPerformed(ActionEvent event) {
        int selectedRow;
        if ((selectedRow = TransactionSummaryPanel.transferTable.getSelectedRow()) >= 0) {
            TransactionSummaryPanel.modifyTransfer(this.owner, selectedRow);
        }

    }
}
