/**
 * Drops a deleted deposit from the panel's list and removes the transfer-table row that is
 * currently selected, so the selection must still be on that deposit. It then reloads the budget
 * tree and sets suppressEvents before updating the summary header.
 */
final class DepositDeletedRunnable implements Runnable {
	private TransactionPanel panel;
	private Transfer deposit;

	DepositDeletedRunnable(TransactionPanel panel, Transfer deposit) {
		this.panel = panel;
		this.deposit = deposit;
	}

	public void run() {
		panel.transactions.remove(deposit);
		TransactionPanel.removeTransferRow(TransactionPanel.transferTable.convertRowIndexToModel(TransactionPanel.transferTable.getSelectedRow()));
		BudgetTree.reload();
		panel.suppressEvents = true;
		panel.updateSummaryHeader();
	}
}
