/**
 * Runnable that shows the recurring expenses manager's dialog when run.
 */
final class RecurringExpensesDialogTask implements Runnable {
	private RecurringExpensesManager manager;

	RecurringExpensesDialogTask(RecurringExpensesManager manager) {
		this.manager = manager;
	}

	public final void run() {
		manager.showDialog();
	}
}
