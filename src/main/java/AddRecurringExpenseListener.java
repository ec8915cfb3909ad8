/*
 * Creates a blank recurring expense and lets ExpenseEditor fill it in add mode. Unless the editor
 * reports cancelled, it appends the expense to the manager's entries and adds a row for it.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddRecurringExpenseListener implements ActionListener {
	private RecurringExpensesManager manager;

	AddRecurringExpenseListener(RecurringExpensesManager manager) {
		this.manager = manager;
	}

	public final void actionPerformed(ActionEvent e) {
		RecurringExpense entry = new RecurringExpense();
		ExpenseEditor editor = new ExpenseEditor(EditMode.ADD, entry, (byte) 0);
		if (!editor.cancelled) {
			manager.entries.add(entry);
			RecurringExpensesManager.addEntryRow(manager, entry);
		}
	}
}
