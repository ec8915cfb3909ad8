/*
 * Rebuilds the owner's period from its allocation panel's month and year on every change; a
 * no-period result disables finalizing and zeroes both totals, otherwise the owner recomputes in
 * the background.
 */
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class AmountChangeListener implements ChangeListener {
    private PayFinalizer owner;
    
    AmountChangeListener(final PayFinalizer owner) {
        this.owner = owner;
    }
    
    public final void stateChanged(final ChangeEvent e) {
		final int month = MonthYear.parseMonth(this.owner.allocationPanel.getMonth().substring(0, 3)
		        .toUpperCase());
		final int year = this.owner.allocationPanel.getYear();
		// Day is always fixed at 1.
		this.owner.period = new MonthYear(month, 1, year);
		if (MonthYear.isNoPeriod(this.owner.period)) {
			this.owner.finalizeButton.setEnabled(false);
			this.owner.totalIncome = 0.0;
			this.owner.totalPay = 0.0;
			this.owner.updateLabels();
		}else this.owner.refreshInBackground();
    }
}
