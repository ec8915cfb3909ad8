/*
 * Runs as its own thread: it loads the shown category's transfers for AppState.currentMonth into
 * the panel, then fires a UIUPDATE data event. SQL failures are only logged.
 */
import java.sql.SQLException;

final class TransferLoadTask extends Task {
	private TransactionSummaryPanel panel;

	TransferLoadTask(TransactionSummaryPanel panel) {
		this.panel = panel;
	}

	public void run() {
		try {
			panel.transfers = panel.database.getCategoryTransfers(panel.category.getId(), AppState.currentMonth);
			panel.database.fireDataEvent(new DataEvent(DataType.UIUPDATE, null));
		} catch (SQLException e) {
			TransactionSummaryPanel.LOGGER.error("could not load transfers", e);
		}
	}
}
