/*
 * Builds and shows a form dialog that creates an account or edits a copy of the one selected in
 * the tree, then writes it to the database when save runs. In edit mode the fields start from the
 * copy and the type combo is locked. save checks the name, notes whether anything differs from the
 * copy, copies the field values into it and stores it. It then closes the dialog later on the
 * event thread, or logs and reports a database error and leaves the dialog open.
 */
import java.sql.SQLException;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/** New account (ADD) or the account selected in the tree (MOD, its type fixed). */
final class AccountEditDialog {
	static Logger log = Logger.getLogger(AccountEditDialog.class);
	JDialog dialog;
	Account account;
	boolean changed;
	// In AccountType order.
	JComboBox typeCombo = new JComboBox(new String[] {"Savings", "Checking", "Credit", "Overflow"});
	JCheckBox optionBox = new JCheckBox("Default account");
	boolean readOnly;
	JTextField nameField = new JTextField(20);
	JSpinner balanceSpinner = new JSpinner(new SpinnerNumberModel(0d, -1e9, 1e9, 1d));
	JCheckBox inactiveBox = new JCheckBox("Inactive");

	AccountEditDialog(EditMode mode) {
		// Despite its name, readOnly only means edit mode; every field except the type combo stays
		// editable.
		readOnly = mode == EditMode.MOD;
		account = readOnly ? new Account(BudgetTree.getSelectedAccount()) : new Account();
		typeCombo.addActionListener(new SelectionEnableListener(this));
		if (readOnly) {
			nameField.setText(account.getName());
			// The combo index matches the ordinal only because the combo strings are listed in
			// AccountType order.
			typeCombo.setSelectedIndex(account.getType().ordinal());
			typeCombo.setEnabled(false);
			balanceSpinner.setValue(account.getBalance());
			optionBox.setSelected(account.isDefault());
			inactiveBox.setSelected(account.isInactive());
		}
		dialog = FormDialog.build(readOnly ? "Edit Account" : "New Account", new SaveAccountListener(this),
				new WindowCloseListener(), "Name:", nameField, "Type:", typeCombo, "Balance:", balanceSpinner,
				"", optionBox, "", inactiveBox);
		dialog.setVisible(true);
	}

	void save() {
		String name = nameField.getText().trim();
		if (name.isEmpty()) {
			JOptionPane.showMessageDialog(dialog, "Enter a name.", "Account", JOptionPane.WARNING_MESSAGE);
			return;
		}
		double balance = ((Number) balanceSpinner.getValue()).doubleValue();
		// changed stays false when adding. The type is not compared because it cannot change while
		// editing.
		changed = readOnly && (!name.equals(account.getName()) || balance != account.getBalance()
				|| optionBox.isSelected() != account.isDefault() || inactiveBox.isSelected() != account.isInactive());
		account.setName(name);
		// Maps the index back through AccountType.values(), which relies on the same ordering as
		// the combo strings.
		account.setType(AccountType.values()[typeCombo.getSelectedIndex()]);
		account.setBalance(balance);
		account.setDefault(optionBox.isSelected());
		account.setInactive(inactiveBox.isSelected());
		try {
			new DatabaseManager().saveAccount(account);
			SwingUtilities.invokeLater(new CloseDialogTask(this));
		} catch (SQLException e) {
			log.error("Error saving account", e);
			new UnexpectedSqlErrorNotifier().run();
		}
	}
}
