/*
 * Drives the modal Finalize Pay Period dialog for one month. The constructor registers with its
 * DatabaseManager and starts a PayTotalsLoader, and a UIUPDATE event queues PayTotalsUpdateTask on
 * the event thread. showDialog builds an AllocationPanel for the month, three totals labels and
 * the Finalize and Cancel buttons, fills the labels, and shows the dialog only if validateFinalize
 * finds both income and pay. updateLabels and validateFinalize read the shared totals and write to
 * the labels and button, so those components must exist before either runs.
 */
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeListener;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXPanel;

public class PayFinalizer implements DataEventListener {
    static Logger log = Logger.getLogger(PayFinalizer.class);
    DatabaseManager dataService = new DatabaseManager();
    AllocationPanel allocationPanel;
    JLabel allocatedLabel;
    JLabel totalPayLabel;
    JLabel transferLabel;
    /**
     * These start at 0 and are set outside this class; validateFinalize treats an exact 0 as
     * nothing entered.
     */
    double totalIncome = 0.0D;
    double totalPay = 0.0D;
    double transferAmount = 0.0D;
    MonthYear period;
    JDialog dialog;
    JButton finalizeButton;
    ChangeListener changeListener;
    /**
     * Set only through markFinalized.
     */
    boolean finalized = false;
    SpendingSummaryPanel context = null;
    /**
     * Once validateFinalize sets this, it stays set, so showDialog never shows the dialog for this
     * instance.
     */
    boolean cannotFinalize = false;

    /**
     * Registers before starting the load so this instance receives its DatabaseManager's events.
     */
    public PayFinalizer(MonthYear period, SpendingSummaryPanel context) {
        this.dataService.addListener(this);
        this.period = period;
        this.context = context;
        this.refreshInBackground();
    }

    public final void onDataEvent(DataEvent event) {
        if (event.type == DataType.UIUPDATE) {
            SwingUtilities.invokeLater(new PayTotalsUpdateTask(this));
        }

    }

    /**
     * Income is checked before pay: with income 0 and pay 500.00 only the income warning shows.
     * Either warning disables Finalize and sets cannotFinalize; dialog and finalizeButton must
     * exist, so it runs at the end of showDialog.
     */
    final void validateFinalize() {
        if (this.totalIncome == 0.0D) {
            JOptionPane.showMessageDialog(this.dialog, "No income has been dispersed for this month.  Income must be dispersed before the month's pay can be finalized.", "No Income Dispersed", JOptionPane.WARNING_MESSAGE);
            this.finalizeButton.setEnabled(false);
            this.cannotFinalize = true;
        } else if (this.totalPay == 0.0D) {
            JOptionPane.showMessageDialog(this.dialog, "No paychecks have been entered for this month. Pay cannot be finalized.", "No Paychecks Entered", JOptionPane.WARNING_MESSAGE);
            this.finalizeButton.setEnabled(false);
            this.cannotFinalize = true;
        } else {
            this.finalizeButton.setEnabled(true);
        }

    }

    final void refreshInBackground() {
        new PayTotalsLoader(this).start();
    }

    /**
     * Example: income 1200.00 and pay 1000.00 add " From Overflow", the reverse adds " To
     * Overflow", and equal totals add nothing; transferAmount is shown as stored, not computed
     * here.
     */
    final void updateLabels() {
        this.allocatedLabel.setText(MainWindow.currencyFormat.format(this.totalIncome));
        this.totalPayLabel.setText(MainWindow.currencyFormat.format(this.totalPay));
        String suffix = "";
        if (this.totalIncome > this.totalPay) {
            suffix = " From Overflow";
        } else if (this.totalPay > this.totalIncome) {
            suffix = " To Overflow";
        }

        this.transferLabel.setText(MainWindow.currencyFormat.format(this.transferAmount) + suffix);
    }

    static void showDialog(PayFinalizer finalizer) {
        finalizer.dialog = new JDialog(MainWindow.getFrame(), true);
        finalizer.dialog.setTitle("Finalize Pay Period");
        finalizer.dialog.setLayout(new MigLayout("", "[]", "[grow]40[]"));
        finalizer.allocationPanel = new AllocationPanel();
        finalizer.allocationPanel.setMonth(finalizer.period);
        // One listener serves both per-item and total changes.
        finalizer.changeListener = new AmountChangeListener(finalizer);
        finalizer.allocationPanel.addChangeListener(finalizer.changeListener);
        finalizer.allocationPanel.addTotalChangeListener(finalizer.changeListener);
        JXPanel contentPanel;
        (contentPanel = new JXPanel(new MigLayout("ins 0", "[]", "10[]10[]"))).add(finalizer.allocationPanel, "grow, wrap");
        JXPanel totalsPanel = new JXPanel(new MigLayout("ins 0", "[][]", "[]5[]5[]"));
        totalsPanel.add(new JLabel("Total Allocated: "), "align right");
        finalizer.allocatedLabel = new JLabel();
        totalsPanel.add(finalizer.allocatedLabel, "wrap");
        totalsPanel.add(new JLabel("Total Pay: "), "align right");
        finalizer.totalPayLabel = new JLabel();
        totalsPanel.add(finalizer.totalPayLabel, "wrap");
        totalsPanel.add(new JLabel("Transfer Amount: "), "align right");
        finalizer.transferLabel = new JLabel();
        totalsPanel.add(finalizer.transferLabel);
        contentPanel.add(totalsPanel, "grow, wrap");
        // Labels get their text before pack, which sizes the dialog from it.
        finalizer.updateLabels();
        finalizer.finalizeButton = new JButton("Finalize");
        finalizer.finalizeButton.addActionListener(new FinalizeButtonListener(finalizer));
        JButton cancelButton;
        (cancelButton = new JButton("Cancel")).addActionListener(new FinalizeCancelListener(finalizer));
        finalizer.dialog.add(contentPanel, "grow, wrap");
        JXPanel buttonPanel = new JXPanel(new MigLayout("ins 0", "[]", "[]"));
        // button order follows the platform convention
        if (OperatingSystem.isWindows()) {
            buttonPanel.add(finalizer.finalizeButton);
            buttonPanel.add(cancelButton);
        } else {
            buttonPanel.add(cancelButton);
            buttonPanel.add(finalizer.finalizeButton);
        }
        finalizer.dialog.add(buttonPanel, "align right");
        finalizer.dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        finalizer.dialog.setResizable(false);
        finalizer.dialog.pack();
        finalizer.dialog.setLocationRelativeTo(MainWindow.getFrame());
        // Validation runs before setVisible because setVisible(true) on a modal dialog blocks
        // until it closes.
        finalizer.validateFinalize();
        if (!finalizer.cannotFinalize) {
            finalizer.dialog.setVisible(true);
        }
    }

    /**
     * Always returns true.
     */
    static boolean markFinalized(PayFinalizer finalizer) {
        finalizer.finalized = true;
        return true;
    }
}
