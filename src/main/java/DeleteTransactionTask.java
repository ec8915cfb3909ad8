import java.sql.SQLException;

import javax.swing.SwingUtilities;

final class DeleteTransactionTask extends Task {
  private DeleteRequest owner;

  DeleteTransactionTask(DeleteRequest request) {
    owner = request;
  }

  /**
   * The order is: delete the transaction, delete the split, save the category, then remove the row
   * on the event thread. On a SQL error the row stays in the table and the user is told.
   */
  @Override
  public void run() {
    try {
      owner.holder.summary.database.deleteTransaction(owner.transactionId);
      owner.holder.summary.database.deleteSplit(owner.rowId);
      owner.holder.summary.database.saveCategory(owner.holder.summary.category);
      TransactionSummaryPanel.scheduleRowRemoval(owner.holder.summary, owner.row);
    } catch (SQLException e) {
      TransactionSummaryPanel.LOGGER.error("Error occurred while deleting transaction: " + owner.rowId, e);
      SwingUtilities.invokeLater(new UnexpectedSqlErrorNotifier());
    }
  }
}
