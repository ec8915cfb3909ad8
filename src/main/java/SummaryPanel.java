/*
 * Pie chart of one account's spending by category for the shared current month, titled with the
 * payment type given. setAccount stores the account and reloads. reload clears the dataset,
 * retitles the chart and adds one slice per category from the database, and it does nothing until
 * an account is set.
 */
import java.sql.SQLException;
import java.util.Map;

import javax.swing.JComponent;

import org.apache.log4j.Logger;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.general.DefaultPieDataset;

/** Pie of the account's purchases of AppState.currentMonth by category. */
final class SummaryPanel {
	private static Logger log = Logger.getLogger(SummaryPanel.class);
	DefaultPieDataset<String> dataset = new DefaultPieDataset<String>();
	private JFreeChart chart = ChartFactory.createPieChart("", dataset);
	private ChartPanel chartPanel = new ChartPanel(chart);
	private PaymentType type;
	private Account account;

	SummaryPanel(PaymentType type) {
		this.type = type;
	}

	JComponent getComponent() {
		return chartPanel;
	}

	void setAccount(Account a) {
		account = a;
		reload();
	}

	void reload() {
		if (account == null)
			return;
		// Cleared before the query, so a failed query leaves an empty pie under the new title.
		dataset.clear();
		chart.setTitle(type + " purchases - " + AppState.currentMonth.getMonthName() + " " + AppState.currentMonth.getYear());
		try {
			Map<String, Double> spending = new DatabaseManager().getCategorySpending(account.getId(), AppState.currentMonth);
			for (Map.Entry<String, Double> e : spending.entrySet())
				dataset.setValue(e.getKey(), e.getValue());
		} catch (SQLException e) {
			log.error("Error loading category spending", e);
		}
	}
}
