import javax.swing.JTable;

/**
 * Runs after a transfer was deleted and the balances of credited and debited were restored:
 * removes the selected transfer row and refreshes the tree (which shows the balances) and the view.
 */
final class TransferDeletedRunnable implements Runnable {
	private TransactionPanel panel;
	private TransactionSummaryPanel summary;

	TransferDeletedRunnable(TransactionPanel panel, Object credited, Object debited) {
		this.panel = panel;
	}

	TransferDeletedRunnable(TransactionSummaryPanel summary, Object credited, Object debited) {
		this.summary = summary;
	}

	public void run() {
		JTable table = panel != null ? TransactionPanel.transferTable : TransactionSummaryPanel.transferTable;
		int modelRow = table.convertRowIndexToModel(table.getSelectedRow());
		if (panel != null) {
			TransactionPanel.removeTransferRow(modelRow);
			panel.suppressEvents = true;
			panel.updateSummaryHeader();
		} else
			TransactionSummaryPanel.removeTransferRow(modelRow);
		AppState.refresh();
	}
}
