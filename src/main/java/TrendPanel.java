/*
 * Keeps a bar dataset for one account and payment type, rebuilt by reload from DatabaseManager
 * purchase lists whenever the account is set.
 */
import java.awt.BorderLayout;
import java.sql.SQLException;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXPanel;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.category.DefaultCategoryDataset;

/** Bars of the account's purchase totals of the six months up to AppState.currentMonth. */
final class TrendPanel extends JXPanel {
	private static Logger log = Logger.getLogger(TrendPanel.class);
	DefaultCategoryDataset dataset = new DefaultCategoryDataset();
	private PaymentType type;
	private Account account;

	TrendPanel(PaymentType type) {
		super(new BorderLayout());
		this.type = type;
		JFreeChart chart = ChartFactory.createBarChart(type + " purchases", "Month", "Total", dataset);
		add(new ChartPanel(chart));
	}

	void setAccount(Account a) {
		account = a;
		reload();
	}

	void reload() {
		// With no account yet, the bars stay as they are.
		if (account == null)
			return;
		dataset.clear();
		// Works on a copy, so stepping back does not move AppState.currentMonth.
		MonthYear m = new MonthYear(AppState.currentMonth.getMonth(), 1, AppState.currentMonth.getYear());
		// Five steps back give six months ending at the current one: for June, January through
		// June.
		for (int i = 0; i < 5; i++)
			m.previous();
		try {
			DatabaseManager db = new DatabaseManager();
			for (int i = 0; i < 6; i++, m.next()) {
				double total = 0;
				for (Object p : db.getPurchases(account.getId(), m))
					total += ((Purchase) p).getAmount();
				// Column keys are the month's first three letters plus the year, so the same month
				// in different years stays separate.
				dataset.setValue(total, type.toString(), m.getMonthName().substring(0, 3) + " " + m.getYear());
			}
		} catch (SQLException e) {
			log.error("Error loading purchase totals", e);
		}
	}
}
