/**
 * Drops one row from the category panel's purchase table by copying every other row into an array
 * one shorter. It subtracts that row's amount, in column 3, from the purchase total, relabels both
 * totals and refreshes the app. row must be a valid index.
 */
final class RemoveRowRunnable implements Runnable {
	private TransactionSummaryPanel panel;
	private int row;

	RemoveRowRunnable(TransactionSummaryPanel panel, int row) {
		this.panel = panel;
		this.row = row;
	}

	public void run() {
		Object[][] rows = panel.purchaseModel.getData();
		Object[][] remaining = new Object[rows.length - 1][];
		for (int i = 0, j = 0; i < rows.length; i++) {
			if (i != row) {
				remaining[j++] = rows[i];
			}
		}
		panel.purchaseModel.setData(remaining);
		panel.purchaseTotal -= ((Number) rows[row][3]).doubleValue();
		panel.totalPurchasesLabel.setText("Total Purchases: " + MainWindow.currencyFormat.format(panel.purchaseTotal));
		panel.transfersPurchasesLabel.setText("Transfers+Purchases: "
				+ MainWindow.currencyFormat.format(panel.transferTotal + panel.purchaseTotal));
		AppState.refresh();
	}
}
