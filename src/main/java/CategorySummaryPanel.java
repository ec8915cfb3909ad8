/*
 * Builds a header with a title, month and year combos and Today, Previous and Next buttons, then a
 * four-column category table and spent and budget labels. showContainer either brings the
 * Container Summary view forward, when the same container and month are already loaded, or stores
 * the container and starts a SummaryLoader thread. Results come back through onDataEvent: loadRows
 * turns the ResultSet into rows and running totals on the calling thread, and SummaryRowsUpdater
 * applies them on the event thread. suppressEvents is raised by reloadContainer and cleared at the
 * end of setSummaryTitle, around the combo selections.
 */
import java.awt.Font;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.JXPanel;

/**
 * Shows per-category spent and budgeted totals for the selected container and month. It redraws
 * when DatabaseManager delivers a RESULTSET event.
 */
public class CategorySummaryPanel extends JXPanel implements DataEventListener {
    static Logger log = Logger.getLogger(CategorySummaryPanel.class);
    private JLabel titleLabel = new JLabel();
    /**
     * Reused for every title; setSummaryTitle clears it before appending.
     */
    private StringBuffer titleBuffer = new StringBuffer();
    JLabel totalLabel = new JLabel();
    /**
     * Holds the text shown before any data arrives; buildUi copies it into totalLabel.
     */
    private StringBuffer totalBuffer = new StringBuffer("Total Purchases: $0.00");
    JLabel budgetLabel = new JLabel();
    private StringBuffer budgetBuffer = new StringBuffer("Budget: $0.00");
    private JXButton todayButton = new JXButton("Today");
    private JXButton nextButton = new JXButton("Next");
    private JXButton previousButton = new JXButton("Previous");
    TransactionTable table;
    private String title;
    /**
     * Null until showContainer or reloadContainer sets it; onContainerChanged and openRow read its
     * id without a null check, so one of those calls must come first.
     */
    BudgetContainer selectedContainer;
    DatabaseManager dataService = new DatabaseManager();
    /**
     * Both totals are reset and summed in loadRows for each result, and reset to 0 on an SQL
     * error, so they follow the rows last built.
     */
    double totalBudget = 0.0D;
    double totalSpent = 0.0D;
    /**
     * showContainer skips a reload only when this is non-null and in the same month as
     * AppState.currentMonth; while it is null every call reloads.
     */
    MonthYear period = null;
    JComboBox monthCombo;
    JComboBox yearCombo;
    /**
     * True from reloadContainer, or the static suppressEvents, until setSummaryTitle has selected
     * both combos.
     */
    boolean suppressEvents = false;

    /**
     * Registers on its own DatabaseManager, whose RESULTSET events feed onDataEvent, then builds
     * the components.
     */
    public CategorySummaryPanel() {
        this.dataService.addListener(this);
        this.buildUi();
    }

    private void buildUi() {
        JXPanel headerPanel = new JXPanel(new MigLayout("ins 0", "[][]10[]", "[]"));
        this.titleLabel.setFont(AppState.titleFont);
        headerPanel.add(this.titleLabel, "center");
        this.monthCombo = new JComboBox(MonthYear.getMonths());
        this.monthCombo.addActionListener(new PeriodComboListener(this));
        Vector years = new Vector();
        // The year list starts ten years past this MonthYear's year and counts down. The loop
        // stops at 1900, so 1901 is the last entry.
        int year = (new MonthYear((byte) 0)).getYear() + 10;

        while (year > 1900) {
            // Each year goes in as a String, matching the String that setSummaryTitle passes to
            // setSelectedItem; an Integer item would not equal it.
            years.addElement("" + year--);
        }

        this.yearCombo = new JComboBox(years);
        this.yearCombo.addActionListener(new PeriodComboListener(this));
        headerPanel.add(this.monthCombo, "grow");
        headerPanel.add(this.yearCombo, "grow");
        this.setLayout(new MigLayout("", "[center] [grow] [] []", "[] [grow]25 []"));
        this.add(headerPanel, "center, span 3");
        JXPanel buttonPanel = new JXPanel(new MigLayout("", "[] [] []", "[]"));
        this.todayButton.addActionListener(new TodayButtonListener(this));
        this.previousButton.addActionListener(new PreviousButtonListener(this));
        this.nextButton.addActionListener(new NextButtonListener(this));
        buttonPanel.add(this.todayButton);
        buttonPanel.add(this.previousButton);
        buttonPanel.add(this.nextButton);
        this.add(buttonPanel, "right, wrap");
        String[] columnNames = new String[]{"Category Name", "Amount Spent", "Amount Budgeted", "# of Transactions"};
        TransactionTableModel model = new TransactionTableModel(columnNames);
        this.table = new TransactionTable(model);
        this.table.setShowGrid(false);
        // Cells in columns 1 to 3 are formatted strings (currency or a count), so each column gets
        // an AmountComparator in place of plain text ordering.
        this.table.getColumnExt(1).setComparator(new AmountComparator());
        this.table.getColumnExt(2).setComparator(new AmountComparator());
        this.table.getColumnExt(3).setComparator(new AmountComparator());
        this.table.addMouseListener(new TableDoubleClickListener(this));
        JScrollPane scrollPane;
        (scrollPane = new JScrollPane(this.table)).setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        this.add(scrollPane, "growx, growy, span, wrap");
        this.totalLabel.setText(this.totalBuffer.toString());
        this.totalLabel.setFont(new Font("Arial", Font.BOLD, 12));
        this.budgetLabel.setText(this.budgetBuffer.toString());
        this.budgetLabel.setFont(new Font("Arial", Font.BOLD, 12));
        this.add(this.totalLabel, "left, span3");
        this.add(this.budgetLabel, "right");
    }

    /**
     * Only RESULTSET events are handled; the rows are built on the thread that delivers the event,
     * and only the table update is queued for the event thread.
     */
    public final void onDataEvent(DataEvent event) {
        if (event.type == DataType.RESULTSET) {
            Object[][] rows = this.loadRows((ResultSet) event.data);
            SwingUtilities.invokeLater(new SummaryRowsUpdater(this, rows));
        }

    }

    /**
     * Reads the CATID, NAME, BUDGET, total and count columns. Example with no monthly budgets set:
     * one row with total 40.00, count 3 and budget 100.00 plus one with a null total and budget
     * 50.00 give count cells "3" and "0", totalSpent 40.00 and totalBudget 150.00.
     */
    private Object[][] loadRows(ResultSet resultSet) {
        // Stays empty when countRows reports no rows.
        Object[][] rows = new Object[0][0];
        this.totalSpent = 0.0D;
        this.totalBudget = 0.0D;

        try {
            int rowCount;
            if ((rowCount = DatabaseManager.countRows(resultSet)) > 0) {
                rows = new Object[rowCount][4];
            }

            int rowIndex = 0;

            while (resultSet.next()) {
                CategoryTotals totals;
                (totals = new CategoryTotals()).id = resultSet.getInt("CATID");
                totals.name = resultSet.getString("NAME");
                totals.budget = resultSet.getDouble("BUDGET");
                // A null total becomes 0, which in turn forces the transaction count to 0 on the
                // next line.
                totals.total = resultSet.getString("total") == null ? 0.0D : resultSet.getDouble("total");
                // count is read only when the total is positive, so a zero or negative total shows
                // 0 transactions.
                totals.count = totals.total > 0.0D ? resultSet.getInt("count") : 0;
                // A budget stored for AppState.currentMonth overrides the BUDGET column; 0 is
                // taken as none set. Example: 0 for this month with BUDGET 150.00 uses 150.00.
                double budgeted = this.dataService.getBudgetAmount(totals.id, AppState.currentMonth);
                if (budgeted == 0.0D) {
                    budgeted = totals.budget;
                }

                double spent = totals.total;
                this.totalSpent += spent;
                this.totalBudget += budgeted;
                rows[rowIndex][0] = totals.name;
                rows[rowIndex][1] = MainWindow.currencyFormat.format(spent);
                rows[rowIndex][2] = MainWindow.currencyFormat.format(budgeted);
                rows[rowIndex][3] = "" + totals.count;
                ++rowIndex;
            }
        } catch (SQLException ex) {
            log.error("SQLException caught!", ex);
            // No partial rows or totals are shown; the user is told instead.
            rows = new Object[0][0];
            this.totalSpent = 0.0D;
            this.totalBudget = 0.0D;
            SwingUtilities.invokeLater(new UnexpectedSqlErrorNotifier());
        }

        return rows;
    }

    /**
     * Example: showing container 7 again for the month already loaded, with forceRefresh false,
     * only switches views; a different id, another month, a null period or forceRefresh true
     * starts a reload.
     */
    public final void showContainer(BudgetContainer container) {
        if (this.selectedContainer != null && container.getId() == this.selectedContainer.getId() && this.period != null && this.period.isSameMonth(AppState.currentMonth) && !AppState.forceRefresh) {
            if (!SummaryViews.isShowing("Container Summary")) {
                SummaryViews.show("Container Summary");
            }
        } else {
            // Cleared here so the next call for the same container and month can skip the reload
            // again.
            AppState.forceRefresh = false;
            this.selectedContainer = container;
            this.refreshInBackground();
        }
    }

    /**
     * Each call starts a new SummaryLoader thread.
     */
    final void refreshInBackground() {
        (new SummaryLoader(this)).start();
    }

    /**
     * Only the name and " Summary - " go into the label; the month and year combos follow it in
     * the header. Selecting the combo items can fire their PeriodComboListeners, so suppressEvents
     * is cleared only after both selections.
     */
    private void setSummaryTitle(String name) {
        this.title = name;
        this.titleBuffer.setLength(0);
        this.titleBuffer.append(this.title + " Summary - ");
        this.titleLabel.setText(this.titleBuffer.toString());
        // setSelectedItem leaves the selection unchanged when the value is not in the list, as
        // with a year outside the built range.
        this.monthCombo.setSelectedItem(AppState.currentMonth.getMonthName());
        this.yearCombo.setSelectedItem("" + AppState.currentMonth.getYear());
        this.suppressEvents = false;
    }

    /**
     * Sets the container and title without starting a load.
     */
    public final void reloadContainer(BudgetContainer container) {
        // Set before setSummaryTitle, which clears it again.
        this.suppressEvents = true;
        this.selectedContainer = container;
        this.setSummaryTitle(container.getName());
    }

    /**
     * Changes to any other container are ignored; selectedContainer must already be set.
     */
    public final void onContainerChanged(int containerId) {
        if (containerId == this.selectedContainer.getId()) {
            SummaryViews.refreshContainerTotals();
            this.refreshInBackground();
        }

    }

    /**
     * Lets other classes raise the flag; always returns true.
     */
    static boolean suppressEvents(CategorySummaryPanel panel) {
        panel.suppressEvents = true;
        return true;
    }

    static void setSummaryTitle(CategorySummaryPanel panel, String name) {
        panel.setSummaryTitle(name);
    }

    /** Selects the row's category under the shown container in the tree, which shows its summary. */
    static void openRow(CategorySummaryPanel panel, int row) {
        try {
            // The view row is converted first because the table can be sorted; the category id is
            // looked up by the name in column 0.
            int id = panel.dataService.getCategoryId(panel.table.getModel().getValueAt(panel.table.convertRowIndexToModel(row), 0).toString());
            // Walks the whole tree; the root has no parent, so its box is null and it never
            // matches.
            for (Enumeration e = BudgetTree.root.depthFirstEnumeration(); e.hasMoreElements();) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
                Object box = node.getParent() == null ? null : ((DefaultMutableTreeNode) node.getParent()).getUserObject();
                // Children of the shown container are cast to Category; when several nodes match,
                // the last one visited stays selected.
                if (box instanceof BudgetContainer && ((BudgetContainer) box).getId() == panel.selectedContainer.getId()
                        && ((Category) node.getUserObject()).getId() == id)
                    BudgetTree.tree.setSelectionPath(new TreePath(node.getPath()));
            }
        } catch (SQLException e) {
            // A failed id lookup is only logged and the tree selection is left unchanged.
            log.error("SQLException caught!", e);
        }
    }
}
