/*
 * Background load of the selected category's purchases for the shared current month; the rows go
 * out as a VECTOR data event instead of being set on the panel.
 */
import java.sql.SQLException;
import java.util.Vector;

final class PurchaseLoadTask extends Task {
	private TransactionSummaryPanel panel;

	PurchaseLoadTask(TransactionSummaryPanel panel) {
		this.panel = panel;
	}

	public void run() {
		try {
			MonthYear m = AppState.currentMonth;
			Vector v = panel.database.getCategoryPurchases(panel.category.getId(), m);
			// Records the month just loaded, as its day 1.
			panel.period = new MonthYear(m.getMonth(), 1, m.getYear());
			panel.database.fireDataEvent(new DataEvent(DataType.VECTOR, v));
		} catch (SQLException e) {
			TransactionSummaryPanel.LOGGER.error("could not load purchases", e);
		}
	}
}
