/*
 * Deletes the selected recurring expense after a yes/no confirmation. The id comes from model
 * column 6 and is deleted from the database first; only then are the matching entry and table row
 * removed. A SQLException skips both removals, so the list and table stay as they were, and the
 * error is logged and shown.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JOptionPane;

final class DeleteRecurringExpenseListener implements ActionListener {
	private RecurringExpensesManager manager;

	DeleteRecurringExpenseListener(RecurringExpensesManager manager) {
		this.manager = manager;
	}

	public final void actionPerformed(ActionEvent e) {
		int row = manager.table.getSelectedRow();
		if (row < 0 || JOptionPane.showConfirmDialog(manager.dialog, "Delete the selected recurring expense?", "Confirm Delete",
				JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return;
		// Converted once here because both the id lookup and removeEntryRow are given this model
		// index.
		row = manager.table.convertRowIndexToModel(row);
		int id = Integer.parseInt(manager.table.getModel().getValueAt(row, 6).toString());
		try {
			manager.dataService.deleteRecurringExpense(id);
			manager.entries.remove(RecurringExpensesManager.lookupEntry(manager, id));
			RecurringExpensesManager.removeEntryRow(manager, row);
		}
		catch (SQLException sqle) {
			RecurringExpensesManager.log.error("Error deleting recurring expense " + id, sqle);
			JOptionPane.showMessageDialog(manager.dialog, "An unexpected SQL error occurred, see log for details.", "SQL Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
