/*
 * Shows a form for one transfer. The From and To lists come from DatabaseManager by the chosen
 * type, and save writes the checked form into the Transfer and passes it to saveTransfer. A type
 * change refills both lists through TransferTypeListener, which calls fillCombos. In modify mode
 * the type is fixed, the From list comes from the caller, and the stored ids are preselected.
 */
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXDatePicker;

/** Adds a transfer (its type chosen here) or modifies one (its type kept); balances are kept by DatabaseManager. */
final class TransactionEditDialog {
	static Logger LOGGER = Logger.getLogger(TransactionEditDialog.class);
	// In TransferType order: a source category for the first two, a destination category for the even ones.
	private static final String[] TYPES = {"Category to Category", "Category to Account", "Account to Category", "Account to Account"};
	JDialog dialog;
	JComboBox typeCombo = new JComboBox(TYPES);
	JComboBox sourceCombo = new JComboBox();
	JComboBox destinationCombo = new JComboBox();
	JXDatePicker datePicker = new JXDatePicker(new Date());
	JSpinner amountSpinner = new JSpinner(new SpinnerNumberModel(0d, 0d, 1e9, 1d));
	JTextField notesField = new JTextField(20);
	private Transfer transfer;
	private DatabaseManager db = new DatabaseManager();

	TransactionEditDialog(EditMode mode) {
		this(mode, new Transfer(), null, null, null);
	}

	/** MOD: choices are the source side's entries (index 0 a prompt), source the transfer's source. */
	TransactionEditDialog(EditMode mode, Transfer t, Vector choices, Object source, String sourceName) {
		transfer = t;
		// Set before the listener is added, so this selection does not trigger fillCombos; the
		// explicit call below fills the lists once.
		typeCombo.setSelectedIndex(mode == EditMode.MOD ? t.getType().ordinal() : TransferType.ACCOUNT_TO_ACCOUNT.ordinal());
		typeCombo.setEnabled(mode == EditMode.ADD);
		typeCombo.addActionListener(new TransferTypeListener(this));
		fillCombos();
		if (mode == EditMode.MOD) {
			// Replaces the From list that fillCombos just built with the caller's entries; the To
			// list stays the one built for the transfer's type.
			sourceCombo.setModel(new DefaultComboBoxModel(choices));
			select(sourceCombo, idOf(source));
			select(destinationCombo, t.getCreditedId());
			datePicker.setDate(t.getDate());
			amountSpinner.setValue(t.getAmount());
			notesField.setText(t.getNotes());
		}
		dialog = FormDialog.build(mode == EditMode.ADD ? "New Transfer" : "Modify Transfer from " + sourceName,
				new SaveTransferListener(this), new WindowCloseListener(), "Type:", typeCombo, "From:", sourceCombo,
				"To:", destinationCombo, "Date:", datePicker, "Amount:", amountSpinner, "Notes:", notesField);
		dialog.setVisible(true);
	}

	void fillCombos() {
		int type = typeCombo.getSelectedIndex();
		try {
			// Types 0 and 1 list categories as sources and types 2 and 3 list accounts; even types
			// list categories as destinations and odd ones accounts. Account to Account (3)
			// therefore gives accounts on both sides.
			sourceCombo.setModel(new DefaultComboBoxModel(type < 2 ? db.getCategories() : db.getAccounts(0, AccountType.CREDIT)));
			destinationCombo.setModel(new DefaultComboBoxModel(type % 2 == 0 ? db.getCategories() : db.getAccounts()));
		} catch (SQLException e) {
			// On failure the combos keep their previous models, and the error is shown later on
			// the event thread.
			SwingUtilities.invokeLater(new CategoryErrorRunnable(e));
		}
	}

	void save() {
		Object from = sourceCombo.getSelectedItem();
		Object to = destinationCombo.getSelectedItem();
		double amount = ((Number) amountSpinner.getValue()).doubleValue();
		// String items are prompt entries, not records. Source and destination only clash when
		// both have the same class and id: account 4 to account 4 is refused, but category 4 to
		// account 4 passes.
		if (from == null || to == null || from instanceof String || to instanceof String || datePicker.getDate() == null
				|| amount <= 0 || (from.getClass() == to.getClass() && idOf(from) == idOf(to))) {
			JOptionPane.showMessageDialog(dialog, "Choose a source, another destination, a date and an amount.", "Transfer", JOptionPane.WARNING_MESSAGE);
			return;
		}
		transfer.setType(TransferType.values()[typeCombo.getSelectedIndex()]);
		transfer.setFromId(idOf(from));
		transfer.setCreditedId(idOf(to));
		transfer.setDate(new java.sql.Date(datePicker.getDate().getTime()));
		transfer.setAmount(amount);
		transfer.setNotes(notesField.getText());
		transfer.setEntryType(EntryType.TRANSFER);
		// If the save fails, the dialog stays open with the form intact, so the save can be tried
		// again.
		try {
			db.saveTransfer(transfer);
			dialog.dispose();
			AppState.refresh();
		} catch (SQLException e) {
			LOGGER.error("Error saving transfer", e);
			new UnexpectedSqlErrorNotifier().run();
		}
	}

	/**
	 * Anything that is not an Account is cast to Category, so String prompts must be filtered out
	 * before this is called.
	 */
	static int idOf(Object o) {
		return o instanceof Account ? ((Account) o).getId() : ((Category) o).getId();
	}

	/**
	 * Skips String prompts and selects each matching entry in turn, so the last match wins; with
	 * no match the selection is left as it was.
	 */
	private static void select(JComboBox combo, int id) {
		for (int i = 0; i < combo.getItemCount(); i++)
			if (!(combo.getItemAt(i) instanceof String) && idOf(combo.getItemAt(i)) == id)
				combo.setSelectedIndex(i);
	}
}
