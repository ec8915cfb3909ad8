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
	Account dataStore;
	boolean changed;
	// In AccountType order.
	JComboBox typeCombo = new JComboBox(new String[] {"Savings", "Checking", "Credit", "Overflow"});
	JCheckBox optionBox = new JCheckBox("Default account");
	boolean readOnly;
	JTextField nameField = new JTextField(20);
	JSpinner balanceSpinner = new JSpinner(new SpinnerNumberModel(0d, -1e9, 1e9, 1d));
	JCheckBox inactiveBox = new JCheckBox("Inactive");

	AccountEditDialog(EditMode mode) {
		readOnly = mode == EditMode.MOD;
		dataStore = readOnly ? new Account(BudgetTree.getSelectedAccount()) : new Account();
		typeCombo.addActionListener(new SelectionEnableListener(this));
		if (readOnly) {
			nameField.setText(dataStore.getName());
			typeCombo.setSelectedIndex(dataStore.getType().ordinal());
			typeCombo.setEnabled(false);
			balanceSpinner.setValue(dataStore.getBalance());
			optionBox.setSelected(dataStore.isDefault());
			inactiveBox.setSelected(dataStore.isInactive());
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
		changed = readOnly && (!name.equals(dataStore.getName()) || balance != dataStore.getBalance()
				|| optionBox.isSelected() != dataStore.isDefault() || inactiveBox.isSelected() != dataStore.isInactive());
		dataStore.setName(name);
		dataStore.setType(AccountType.values()[typeCombo.getSelectedIndex()]);
		dataStore.setBalance(balance);
		dataStore.setDefault(optionBox.isSelected());
		dataStore.setInactive(inactiveBox.isSelected());
		try {
			new DatabaseManager().saveAccount(dataStore);
			SwingUtilities.invokeLater(new CloseDialogTask(this));
		} catch (SQLException e) {
			log.error("Error saving account", e);
			new UnexpectedSqlErrorNotifier().run();
		}
	}
}
