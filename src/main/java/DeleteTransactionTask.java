import java.sql.SQLException;

final class DeleteTransactionTask extends Task {
  private DeleteRequest owner;

  DeleteTransactionTask(DeleteRequest request) {
    owner = request;
  }

  /**
   * The order is: delete the transaction, delete the split, save the category, then remove the row
   * on the event thread. On a SQL error the row stays in the table.
   */
  @Override
  public void run() {
    try {
      owner.context.holder.summary.database.deleteTransaction(owner.transactionId);
      owner.context.holder.summary.database.deleteSplit(owner.context.rowId);
      owner.context.holder.summary.database.save(owner.context.holder.summary.category);
      TransactionSummaryPanel.scheduleRowRemoval(owner.context.holder.summary, owner.context.row);
    } catch (SQLException e) {
      TransactionSummaryPanel.LOGGER.error("Error occurred while deleting transaction: " + owner.context.rowId, e);
    }
  }
}
