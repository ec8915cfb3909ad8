/**
 * Puts purchase rows into the account panel's table and shows the panel's total, then reloads its
 * summaries.
 */
final class PurchaseRowsRunnable implements Runnable {
	private TransactionPanel panel;
	private Object[][] rows;

	PurchaseRowsRunnable(TransactionPanel panel, Object[][] rows) {
		this.panel = panel;
		this.rows = rows;
	}

	public void run() {
		panel.purchaseModel.setData(rows);
		panel.totalLabel.setText("Total Purchases: " + MainWindow.currencyFormat.format(panel.total));
		panel.reloadSummaries();
	}
}
