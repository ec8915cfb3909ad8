/*
 * Deletes one transaction through the owner's datastore as a Task and reports back on the event
 * thread. A result of -1 or an SQLException queues TransactionDeleteFailedTask. Otherwise
 * checkAccount on the result chooses TransactionDeletedTask when true or
 * TransactionDeleteRefreshTask when false.
 */
import java.sql.SQLException;

import javax.swing.SwingUtilities;

final class TransactionDeleter extends Task {
    /**
     * The queued tasks receive this instance and can read these fields.
     */
    final int transactionId;
    final int modelRow;
    final DeletePurchaseAction controller;

    TransactionDeleter(DeletePurchaseAction controller, int transactionId, int modelRow) {
        this.controller = controller;
        this.transactionId = transactionId;
        this.modelRow = modelRow;
    }

    public final void run() {
        try {
            int result;
            if ((result = this.controller.owner.datastore.deleteTransaction(this.transactionId)) != -1) {
                if (this.controller.owner.datastore.checkAccount(result)) {
                    SwingUtilities.invokeLater(new TransactionDeletedTask(this, result));
                    // Returning here keeps the failure task from also being queued.
                    return;
                }

                SwingUtilities.invokeLater(new TransactionDeleteRefreshTask(this, result));
                return;
            }

            SwingUtilities.invokeLater(new TransactionDeleteFailedTask(this));
        } catch (SQLException ex) {
            // An SQLException is logged and reported as a failed delete.
            TransactionPanel.log.error("Error occurred while deleting transaction: " + this.transactionId, ex);
            SwingUtilities.invokeLater(new TransactionDeleteFailedTask(this));
        }
    }
}
