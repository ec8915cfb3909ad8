import java.sql.SQLException;

import javax.swing.SwingUtilities;

/**
 * Saves the editor's entry, then lets PostAddRefreshTask refresh the views and close the editor.
 */
final class ExpenseSaveTask extends Task {
	private ExpenseEditor editor;

	ExpenseSaveTask(ExpenseEditor editor) {
		this.editor = editor;
	}

	public final void run() {
		try {
			new DatabaseManager().saveRecurringExpense(editor.entry);
		}
		catch (SQLException e) {
			ExpenseEditor.log.error("Error saving recurring expense", e);
			editor.failed = true;
			editor.errorCount++;
			editor.cancelled = true;
			SwingUtilities.invokeLater(new UnexpectedSqlErrorNotifier());
		}
		SwingUtilities.invokeLater(new PostAddRefreshTask(editor));
	}
}
