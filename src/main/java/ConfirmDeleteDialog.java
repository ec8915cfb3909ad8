/*
 * Does nothing when no account is selected. On Yes it deletes the account's row, then
 * AppState.refresh rebuilds the tree and the summary on screen. A database error is logged and
 * reported instead.
 */
import java.sql.SQLException;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/** Asks before deleting the account selected in the tree; Yes deletes it. */
final class ConfirmDeleteDialog {
	private static Logger log = Logger.getLogger(ConfirmDeleteDialog.class);

	ConfirmDeleteDialog(EditMode mode) {
		Account a = BudgetTree.getSelectedAccount();
		if (a == null)
			return;
		if (JOptionPane.showConfirmDialog(MainWindow.getFrame(), a.getName() + " has a negative balance and no later entries.\nDelete account " + a.getName() + "?",
				"Delete Account", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			try {
				// Only the ACCOUNTS row is deleted here; payments and transfers that name the
				// account are not changed.
				new DatabaseManager().deleteAccount(a.getId());
				AppState.refresh();
			} catch (SQLException e) {
				log.error("Error deleting account " + a.getId(), e);
				new UnexpectedSqlErrorNotifier().run();
			}
		}
	}
}
