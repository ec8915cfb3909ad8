/*
 * Manages a modal dialog listing recurring expenses. The constructor registers with its
 * DatabaseManager and starts a RecurringExpensesLoader, and a VECTOR event queues
 * RecurringExpensesDialogTask on the event thread. showDialog builds the table from entries,
 * giving each row a seventh element, the expense id, after the six named columns. The static
 * helpers rebuild the model's arrays to add, change or drop a row, then call clearSelection, which
 * disables Modify and Delete until a new selection.
 */
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXPanel;

public class RecurringExpensesManager implements DataEventListener {
    static Logger log = Logger.getLogger(RecurringExpensesManager.class);
    DatabaseManager dataService = new DatabaseManager();
    JDialog dialog;
    TransactionTable table;
    private JButton addButton;
    JButton modifyButton;
    JButton deleteButton;
    private JButton closeButton;
    /**
     * Read by showDialog and findEntry; the static row helpers change only the table model, not
     * this Vector.
     */
    Vector entries = new Vector();

    public RecurringExpensesManager() {
        this.dataService.addListener(this);
        new RecurringExpensesLoader(this).start();
    }

    public final void onDataEvent(DataEvent event) {
        if (event.type == DataType.VECTOR) {
            SwingUtilities.invokeLater(new RecurringExpensesDialogTask(this));
        }

    }

    /**
     * Builds rows from entries as they stand, so it needs the load to have filled them; setVisible
     * blocks until the modal dialog closes.
     */
    public final void showDialog() {
        this.dialog = new JDialog(MainWindow.getFrame(), true);
        this.dialog.setTitle("Manage Recurring Expenses");
        this.dialog.setLayout(new MigLayout("", "[]", "[grow]40[]"));
        JXPanel contentPanel = new JXPanel(new MigLayout("ins 0", "[]", "25[]15[]"));
        JXPanel buttonPanel = new JXPanel(new MigLayout("ins 0", "[][][]", "[]"));
        this.addButton = new JButton("Add");
        this.addButton.addActionListener(new AddRecurringExpenseListener(this));
        this.modifyButton = new JButton("Modify");
        this.modifyButton.addActionListener(new SelectedRowListener(this));
        // Modify and Delete start disabled and are disabled again by clearSelection.
        this.modifyButton.setEnabled(false);
        this.deleteButton = new JButton("Delete");
        this.deleteButton.addActionListener(new DeleteRecurringExpenseListener(this));
        this.deleteButton.setEnabled(false);
        buttonPanel.add(this.addButton);
        buttonPanel.add(this.modifyButton);
        buttonPanel.add(this.deleteButton);
        contentPanel.add(buttonPanel, "align left, span, grow, wrap");
        String[] columnNames = new String[]{"Start Date", "Last Purchase", "Store", "Amount", "Frequency", "Details"};
        TransactionTableModel model = new TransactionTableModel(columnNames);
        this.table = new TransactionTable(model);
        this.table.getColumnExt(3).setComparator(new AmountComparator());
        // Seven slots per row: index 6 holds the id that modifyEntryRow reads back.
        Object[][] rows = new Object[this.entries.size()][7];

        for (int i = 0; i < this.entries.size(); ++i) {
            rows[i][0] = ((RecurringExpense) this.entries.elementAt(i)).getStartDate().toString();
            String lastPurchase = "";
            // A missing last purchase shows as an empty cell.
            if (((RecurringExpense) this.entries.elementAt(i)).getLastPurchase() != null) {
                lastPurchase = ((RecurringExpense) this.entries.elementAt(i)).getLastPurchase().toString();
            }

            rows[i][1] = lastPurchase;
            rows[i][2] = ((RecurringExpense) this.entries.elementAt(i)).getStore();
            rows[i][3] = MainWindow.currencyFormat.format(((RecurringExpense) this.entries.elementAt(i)).getAmount());
            rows[i][4] = ((RecurringExpense) this.entries.elementAt(i)).getFrequency().toString();
            rows[i][5] = ((RecurringExpense) this.entries.elementAt(i)).getDetails();
            rows[i][6] = ((RecurringExpense) this.entries.elementAt(i)).getId();
        }

        model.setData(rows);
        this.table.setColumnControlVisible(true);
        this.table.setShowGrid(false);
        this.table.addMouseListener(new RowDoubleClickListener(this));

        ListSelectionModel selectionModel;
        (selectionModel = this.table.getSelectionModel()).addListSelectionListener(new RecurringExpenseSelectionListener(this));
        // Single selection keeps Modify and Delete to one row.
        selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.table.setSelectionModel(selectionModel);
        this.table.setFillsViewportHeight(true);
        contentPanel.add(new JScrollPane(this.table), "width 800lp, height 275lp, span, grow, wrap");
        this.dialog.add(contentPanel, "span, grow, wrap");
        JXPanel closePanel = new JXPanel(new MigLayout("ins 0", "[][]", "[]"));
        this.closeButton = new JButton("Close");
        this.closeButton.addActionListener(new RecurringExpensesCloseListener(this));
        closePanel.add(this.closeButton, "tag cancel");
        this.dialog.add(closePanel, "align right, span");
        this.dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        this.dialog.setResizable(false);
        this.dialog.pack();
        this.dialog.setLocationRelativeTo(MainWindow.getFrame());
        this.dialog.setVisible(true);
    }

    final void clearSelection() {
        this.table.clearSelection();
        this.modifyButton.setEnabled(false);
        this.deleteButton.setEnabled(false);
    }

    /**
     * Linear scan that returns the first entry whose id matches, or null. Example: with ids 4, 9,
     * 9, a search for 9 returns the second element and a search for 5 returns null.
     */
    private RecurringExpense findEntry(int id) {
        Iterator iterator = this.entries.iterator();

        RecurringExpense entry;
        do {
            if (!iterator.hasNext()) {
                return null;
            }

            entry = (RecurringExpense) iterator.next();
        } while (entry.getId() != id);

        return entry;
    }

    /**
     * Copies the current rows into an array one longer and fills the last row from entry. Example:
     * 3 rows become 4, with the new expense at index 3.
     */
    static void addEntryRow(RecurringExpensesManager manager, RecurringExpense entry) {
        Object[][] rows = ((TransactionTableModel) manager.table.getModel()).getData();
        // The copy length comes from the table's row count.
        Object[][] newRows = new Object[manager.table.getRowCount() + 1][7];
        for (int i = 0; i < manager.table.getRowCount(); i++) {
            newRows[i][0] = rows[i][0];
            newRows[i][1] = rows[i][1];
            newRows[i][2] = rows[i][2];
            newRows[i][3] = rows[i][3];
            newRows[i][4] = rows[i][4];
            newRows[i][5] = rows[i][5];
            newRows[i][6] = rows[i][6];
        }
        newRows[manager.table.getRowCount()][0] = entry.getStartDate().toString();
        String lastPurchase = "";
        if (entry.getLastPurchase() != null) {
            lastPurchase = entry.getLastPurchase().toString();
        }
        newRows[manager.table.getRowCount()][1] = lastPurchase;
        newRows[manager.table.getRowCount()][2] = entry.getStore();
        newRows[manager.table.getRowCount()][3] = MainWindow.currencyFormat.format(entry.getAmount());
        newRows[manager.table.getRowCount()][4] = entry.getFrequency().toString();
        newRows[manager.table.getRowCount()][5] = entry.getDetails();
        newRows[manager.table.getRowCount()][6] = entry.getId();
        ((TransactionTableModel) manager.table.getModel()).setData(newRows);
        manager.clearSelection();
    }

    /**
     * viewRow is converted to a model row, and the id in column 6 finds the entry, which goes to
     * an ExpenseEditor in MOD mode. Unless the entry is missing or the editor reports cancelled,
     * the row is refilled from the entry in place and the selection cleared.
     */
    static void modifyEntryRow(RecurringExpensesManager manager, int viewRow) {
        Object[][] rows = ((TransactionTableModel) manager.table.getModel()).getData();
        int modelRow = manager.table.convertRowIndexToModel(viewRow);
        RecurringExpense entry;
        if ((entry = manager.findEntry(Integer.parseInt(rows[modelRow][6].toString()))) != null
                && !new ExpenseEditor(EditMode.MOD, entry, (byte) 0).cancelled) {
            rows[modelRow][0] = entry.getStartDate().toString();
            String lastPurchase = "";
            if (entry.getLastPurchase() != null) {
                lastPurchase = entry.getLastPurchase().toString();
            }
            rows[modelRow][1] = lastPurchase;
            rows[modelRow][2] = entry.getStore();
            rows[modelRow][3] = MainWindow.currencyFormat.format(entry.getAmount());
            rows[modelRow][4] = entry.getFrequency().toString();
            rows[modelRow][5] = entry.getDetails();
            rows[modelRow][6] = entry.getId();
            ((TransactionTableModel) manager.table.getModel()).setData(rows);
            manager.clearSelection();
        }
    }

    static RecurringExpense lookupEntry(RecurringExpensesManager manager, int id) {
        return manager.findEntry(id);
    }

    /**
     * row is compared directly with model indices. Example: removing row 1 of 4 copies 0 to 0,
     * skips 1, and moves 2 and 3 to 1 and 2. Needs at least one row, since the new array is one
     * shorter.
     */
    static void removeEntryRow(RecurringExpensesManager manager, int row) {
        Object[][] rows = ((TransactionTableModel) manager.table.getModel()).getData();
        Object[][] newRows = new Object[manager.table.getRowCount() - 1][7];
        int removed = 0;
        for (int i = 0; i < manager.table.getRowCount(); i++) {
            if (i != row) {
                int target;
                // rows after the removed one shift up by one
                if (removed != 0) {
                    target = i - 1;
                } else {
                    target = i;
                }
                newRows[target][0] = rows[i][0];
                newRows[target][1] = rows[i][1];
                newRows[target][2] = rows[i][2];
                newRows[target][3] = rows[i][3];
                newRows[target][4] = rows[i][4];
                newRows[target][5] = rows[i][5];
                newRows[target][6] = rows[i][6];
            } else {
                removed = 1;
            }
        }
        ((TransactionTableModel) manager.table.getModel()).setData(newRows);
        manager.clearSelection();
    }
}
