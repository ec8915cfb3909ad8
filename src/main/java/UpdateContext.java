/*
 * Runs as its own thread: it reads the month's purchases, turns each into a row of date, account
 * name, business, store and amount, and hands the rows to the panel.
 */
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Loads the overview's rows for a month, then shows them on the event thread.
 */
final class UpdateContext extends Task {
    static Logger log = Logger.getLogger(UpdateContext.class);
    SpendingSummaryPanel panel;
    JLabel label;
    private MonthYear period;

    UpdateContext(SpendingSummaryPanel panel, MonthYear period) {
        this.panel = panel;
        this.label = panel.label;
        this.period = period;
    }

    public void run() {
        DatabaseManager db = new DatabaseManager();
        try {
            Vector rows = new Vector();
            for (Object o : db.getPurchases(this.period)) {
                Purchase p = (Purchase) o;
                rows.add(new Object[]{p.getDate(), db.getAccountName(p.getAccountId()), p.getBusiness(), p.getStore(), p.getAmount()});
            }
            // Stored before the view update is queued, so the runnable finds the new rows.
            this.panel.purchases = rows;
            SwingUtilities.invokeLater(new UpdateViewRunnable(this));
        } catch (SQLException e) {
            log.error("SQLException caught!", e);
            SwingUtilities.invokeLater(new UnexpectedSqlErrorNotifier());
        }
        // Cleared after both the success and the SQL failure path, so the panel can start another
        // load.
        this.panel.busy = false;
    }
}
