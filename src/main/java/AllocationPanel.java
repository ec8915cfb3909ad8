/*
 * Shows, for a chosen month, each category that received account-to-category income that month
 * with its amount, and the total. Either combo triggers reload, which rebuilds the rows from the
 * database, keeps the sum in total and then notifies both listener lists. setMonth moves both
 * combos under the adjusting flag so that only one reload runs.
 */
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXPanel;

/**
 * Month and year combos, the income allocated to each category that month, and its total.
 */
public class AllocationPanel extends JXPanel {
    static Logger log = Logger.getLogger(AllocationPanel.class);
    JComboBox monthCombo = new JComboBox(MonthYear.getMonths());
    JComboBox yearCombo = new JComboBox();
    JXPanel allocations = new JXPanel(new MigLayout("", "[]20[right]"));
    JLabel totalLabel = new JLabel();
    double total = 0.0D;
    /**
     * Set only inside setMonth, so AllocationComboListener skips the reload that each combo change
     * would otherwise trigger.
     */
    boolean adjusting = false;
    private ArrayList<ChangeListener> changeListeners = new ArrayList<ChangeListener>();
    private ArrayList<ChangeListener> totalListeners = new ArrayList<ChangeListener>();

    public AllocationPanel() {
        super(new MigLayout("ins 0", "[][]", "[]10[]10[]"));
        MonthYear now = new MonthYear((byte) 0);
        // Years are listed newest first, from ten years after the current year down to 1901.
        for (int year = now.getYear() + 10; year > 1900; year--) {
            this.yearCombo.addItem("" + year);
        }
        this.setMonth(now);
        this.monthCombo.addActionListener(new AllocationComboListener(this));
        this.yearCombo.addActionListener(new AllocationComboListener(this));
        this.add(this.monthCombo);
        this.add(this.yearCombo, "wrap");
        this.add(new JScrollPane(this.allocations), "span, grow, h 120!, wrap");
        this.add(this.totalLabel, "span");
    }

    String getMonth() {
        return (String) this.monthCombo.getSelectedItem();
    }

    int getYear() {
        // Year items are stored as strings, so the selection is parsed back into a number.
        return Integer.parseInt((String) this.yearCombo.getSelectedItem());
    }

    void setMonth(MonthYear m) {
        // Both combos move first, then one reload.
        this.adjusting = true;
        // The combo index is one less than the MonthYear month, and reload adds the one back.
        this.monthCombo.setSelectedIndex(m.getMonth() - 1);
        this.yearCombo.setSelectedItem("" + m.getYear());
        this.adjusting = false;
        this.reload();
    }

    void addChangeListener(ChangeListener l) {
        this.changeListeners.add(l);
    }

    void addTotalChangeListener(ChangeListener l) {
        this.totalListeners.add(l);
    }

    /**
     * Lists the month's allocations and recomputes the total, then tells the listeners. A listener
     * registered for both the month and the total hears each change once.
     */
    final void reload() {
        this.allocations.removeAll();
        this.total = 0.0D;
        MonthYear month = new MonthYear(this.monthCombo.getSelectedIndex() + 1, 1, this.getYear());
        DatabaseManager db = new DatabaseManager();
        try {
            for (Object o : db.getCategories()) {
                Category category = (Category) o;
                double amount = db.getBudgetAmount(category.getId(), month);
                // A category with no such transfer that month sums to 0 and is left out of both
                // the list and the total.
                if (amount > 0.0D) {
                    this.allocations.add(new JLabel(category.getName()));
                    this.allocations.add(new JLabel(MainWindow.currencyFormat.format(amount)), "wrap");
                    this.total += amount;
                }
            }
        } catch (SQLException e) {
            log.error("SQLException caught!", e);
        }
        this.totalLabel.setText("Total: " + MainWindow.currencyFormat.format(this.total));
        this.revalidate();
        this.repaint();
        // The set keeps registration order, so month listeners are called before listeners
        // registered only for the total.
        LinkedHashSet<ChangeListener> listeners = new LinkedHashSet<ChangeListener>(this.changeListeners);
        listeners.addAll(this.totalListeners);
        for (ChangeListener l : listeners) {
            l.stateChanged(new ChangeEvent(this));
        }
    }
}
