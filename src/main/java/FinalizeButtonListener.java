/*
 * Finalizes the pay period with the finalizer's income and pay totals, then marks it finalized,
 * closes the dialog and refreshes the application state. If the database call fails, none of those
 * steps run: the error is logged and shown, and the dialog stays open.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JOptionPane;

final class FinalizeButtonListener implements ActionListener {
    private PayFinalizer finalizer;

    FinalizeButtonListener(PayFinalizer finalizer) {
        this.finalizer = finalizer;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            this.finalizer.dataService.finalizePay(this.finalizer.period, this.finalizer.totalIncome, this.finalizer.totalPay);
            PayFinalizer.markFinalized(this.finalizer);
            this.finalizer.dialog.dispose();
            AppState.refresh();
        } catch (SQLException ex) {
            PayFinalizer.log.error("SQLException caught!", ex);
            JOptionPane.showMessageDialog(this.finalizer.dialog, "Pay could not be finalized: " + ex.getMessage(), "Finalize Failed", JOptionPane.ERROR_MESSAGE);
        }
    }
}
