/*
 * Runs as a Task that reads the period's total income and total pay from the finalizer's data
 * service. It stores both on the PayFinalizer, along with their absolute difference as the
 * transfer amount.
 */
import java.sql.SQLException;

import javax.swing.SwingUtilities;

/**
 * Loads the period's totals; close() then fires the UIUPDATE event the finalizer waits for.
 */
final class PayTotalsLoader extends Task {
    private PayFinalizer finalizer;

    PayTotalsLoader(PayFinalizer finalizer) {
        this.finalizer = finalizer;
    }

    public void run() {
        try {
            MonthYear period = this.finalizer.period;
            double income = this.finalizer.dataService.totalIncome(period);
            double pay = this.finalizer.dataService.totalPay(period);
            this.finalizer.totalIncome = income;
            this.finalizer.totalPay = pay;
            // Income 3000 and pay 2500 give 500, and so do income 3000 and pay 3500, so the sign
            // of the difference is not kept.
            this.finalizer.transferAmount = Math.abs(income - pay);
            // Runs only after all three fields are set. If either total fails, close is skipped
            // and the error notice is queued instead.
            this.finalizer.dataService.close();
        } catch (SQLException e) {
            PayFinalizer.log.error("SQLException caught!", e);
            SwingUtilities.invokeLater(new UnexpectedSqlErrorNotifier());
        }
    }
}
