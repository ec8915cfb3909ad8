import java.sql.SQLException;

import javax.swing.SwingUtilities;

/**
 * Loads the recurring expenses, then hands them to the manager with a VECTOR data event.
 */
final class RecurringExpensesLoader extends Task {
	private RecurringExpensesManager manager;

	RecurringExpensesLoader(RecurringExpensesManager manager) {
		this.manager = manager;
	}

	public final void run() {
		try {
			manager.entries = manager.dataService.getRecurringExpenses();
			manager.dataService.fireDataEvent(new DataEvent(DataType.VECTOR, manager.entries));
		}
		catch (SQLException e) {
			RecurringExpensesManager.log.error("Error loading recurring expenses", e);
			SwingUtilities.invokeLater(new UnexpectedSqlErrorNotifier());
		}
	}
}
