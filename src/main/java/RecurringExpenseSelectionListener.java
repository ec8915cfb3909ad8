/*
 * Enables Modify and Delete in the recurring expenses manager only while a table row is selected;
 * getSelectedRow returns -1 when none is.
 */
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class RecurringExpenseSelectionListener implements ListSelectionListener {
	private RecurringExpensesManager manager;

	RecurringExpenseSelectionListener(RecurringExpensesManager manager) {
		this.manager = manager;
	}

	public final void valueChanged(ListSelectionEvent e) {
		boolean selected = manager.table.getSelectedRow() >= 0;
		manager.modifyButton.setEnabled(selected);
		manager.deleteButton.setEnabled(selected);
	}
}
