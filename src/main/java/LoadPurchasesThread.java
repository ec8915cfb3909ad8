import java.sql.SQLException;

/** Loads the account's purchases of the current month and hands them to the panel as a VECTOR event. */
final class LoadPurchasesThread extends Task {
	private TransactionPanel panel;

	LoadPurchasesThread(TransactionPanel panel) {
		this.panel = panel;
	}

	public void run() {
		try {
			panel.datastore.fireDataEvent(new DataEvent(DataType.VECTOR,
					panel.datastore.getPurchases(panel.account.getId(), AppState.currentMonth)));
		} catch (SQLException e) {
			TransactionPanel.log.error("Error loading purchases", e);
		}
	}
}
