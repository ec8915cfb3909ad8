/*
 * Dispatches each click by the action's NAME, the string passed to the constructor. A caption must
 * match a case label exactly, and an unmatched name does nothing.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The main window's menu items and the tree's popup items, told apart by their names.
 */
final class MenuAction extends AbstractAction {
	MenuAction(String name) {
		super(name);
	}

	public void actionPerformed(ActionEvent e) {
		switch ((String) getValue(NAME)) {
		case "Import Transactions":
			new ImportFrame();
			break;
		case "Settings":
			new SettingsDialog();
			break;
		case "Exit":
			MainWindow.exit();
			break;
		case "New Account":
			new AccountEditDialog(EditMode.ADD);
			break;
		case "New Transfer":
			new TransactionEditDialog(EditMode.ADD);
			break;
		case "Budget Containers":
			MainWindow.editContainers();
			break;
		case "Recurring Expenses":
			new RecurringExpensesManager();
			break;
		case "Move Up":
			// -1 moves the selected tree node up one place and 1 moves it down.
			BudgetTree.move(BudgetTree.selectedNode(), -1);
			break;
		case "Move Down":
			BudgetTree.move(BudgetTree.selectedNode(), 1);
			break;
		case "Edit Account":
			new AccountEditDialog(EditMode.MOD);
			break;
		case "New Deposit":
			// The deposit goes to the account selected in the tree, and null opens an empty form.
			new LedgerDialog(EditMode.ADD, BudgetTree.getSelectedAccount(), null);
			break;
		}
	}
}
