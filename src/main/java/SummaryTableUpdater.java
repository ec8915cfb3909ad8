/**
 * Fills the category panel's transfer table and total, marks transfers loaded, lets
 * updateCombinedTotal join them with purchases, and switches to the category summary card.
 */
final class SummaryTableUpdater implements Runnable {
	private TransactionSummaryPanel panel;
	private Object[][] data;

	SummaryTableUpdater(TransactionSummaryPanel panel, Object[][] data) {
		this.panel = panel;
		this.data = data;
	}

	public void run() {
		((TransactionTableModel) TransactionSummaryPanel.transferTable.getModel()).setData(data);
		panel.totalTransfersLabel.setText("Total Transfers: " + MainWindow.currencyFormat.format(panel.transferTotal));
		panel.transfersLoaded = true;
		TransactionSummaryPanel.updateCombinedTotal(panel);
		SummaryViews.show("Category Summary");
	}
}
