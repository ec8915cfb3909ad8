/*
 * Builds the overview table of all accounts' purchases, with Reload, Export and Finalize Pay
 * buttons under it. loadPeriod starts an UpdateContext for a month; SummaryViews calls it when the
 * card is shown or refreshed.
 */
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.JXPanel;

/**
 * The "AcctOverview" card: the purchases of all accounts in a month.
 */
public class SpendingSummaryPanel extends JXPanel {
    TransactionTableModel model = new TransactionTableModel(new String[]{"Date", "Account", "Business", "Store", "Amount"});
    Vector purchases = new Vector();
    /**
     * volatile so a write made on one thread is seen by the others.
     */
    volatile boolean busy = false;
    /**
     * The same MonthYear object as AppState.currentMonth at construction, not a copy, so set,
     * previous and refresh on the shared month show here too.
     */
    MonthYear currentPeriod = AppState.currentMonth;
    JLabel label = new JLabel();

    public SpendingSummaryPanel() {
        super(new MigLayout("", "[grow][][][]", "[grow][]"));
        TransactionTable table = new TransactionTable(this.model);
        table.setDefaultRenderer(Double.class, new AmountRenderer());
        this.add(new JScrollPane(table), "grow, span, wrap");
        this.add(this.label);
        JXButton reload = new JXButton("Reload");
        reload.addActionListener(new ReloadActionListener(this));
        JXButton export = new JXButton("Export");
        export.addActionListener(new ExportActionListener(this));
        JXButton finalize = new JXButton("Finalize Pay");
        finalize.addActionListener(new FinalizePayListener(this));
        this.add(reload);
        this.add(export);
        this.add(finalize);
    }

    final void loadPeriod(MonthYear m) {
        new UpdateContext(this, m).start();
    }
}
