/**
 * Fills the category panel's purchase table and total, marks purchases loaded, then lets
 * updateCombinedTotal join them with the transfer side.
 */
final class PurchaseTableUpdater implements Runnable {
	private TransactionSummaryPanel panel;
	private Object[][] data;

	PurchaseTableUpdater(TransactionSummaryPanel panel, Object[][] data) {
		this.panel = panel;
		this.data = data;
	}

	public void run() {
		panel.purchaseModel.setData(data);
		panel.totalPurchasesLabel.setText("Total Purchases: " + MainWindow.currencyFormat.format(panel.purchaseTotal));
		panel.purchasesLoaded = true;
		TransactionSummaryPanel.updateCombinedTotal(panel);
	}
}
