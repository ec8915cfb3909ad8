/*
 * Closes the recurring expenses dialog by disposing it, which releases the window rather than just
 * hiding it.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecurringExpensesCloseListener implements ActionListener {
	private RecurringExpensesManager manager;

	RecurringExpensesCloseListener(RecurringExpensesManager manager) {
		this.manager = manager;
	}

	public final void actionPerformed(ActionEvent e) {
		manager.dialog.dispose();
	}
}
