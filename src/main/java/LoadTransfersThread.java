import java.sql.SQLException;

/** Loads the account's transfers and deposits of the current month, then fires UIUPDATE. */
final class LoadTransfersThread extends Task {
	private TransactionPanel panel;

	LoadTransfersThread(TransactionPanel panel) {
		this.panel = panel;
	}

	public void run() {
		try {
			panel.transactions = panel.datastore.getTransfers(panel.account.getId(), AppState.currentMonth);
			panel.datastore.fireDataEvent(new DataEvent(DataType.UIUPDATE, panel.transactions));
		} catch (SQLException e) {
			TransactionPanel.log.error("Error loading transfers", e);
		}
	}
}
