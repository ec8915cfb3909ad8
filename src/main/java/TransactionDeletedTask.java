/** The purchase is gone and its amount is back on the account: drop its row, refresh the tree. */
final class TransactionDeletedTask implements Runnable {
	private TransactionDeleter deleter;

	TransactionDeletedTask(TransactionDeleter deleter, int accountId) {
		this.deleter = deleter;
	}

	public void run() {
		TransactionPanel panel = deleter.controller.owner;
		panel.total -= ((Number) panel.purchaseModel.getValueAt(deleter.modelRow, 4)).doubleValue();
		panel.removePurchaseRow(deleter.modelRow);
		panel.totalLabel.setText("Total Purchases: " + MainWindow.currencyFormat.format(panel.total));
		BudgetTree.reload();
	}
}
