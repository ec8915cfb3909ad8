/*
 * Shows a deposit form and writes the result through DatabaseManager.saveTransfer. Given an
 * existing Transfer, the fields start from its values and save updates that same object; given
 * null, a new Transfer is created. save rejects a missing date or a non-positive amount. It then
 * sets the type, entry type, source id and credited account before saving. On success the dialog
 * closes and AppState refreshes; on SQL failure it stays open.
 */
import java.sql.SQLException;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXDatePicker;

/** Adds a deposit to an account or modifies one; the account's balance is kept by DatabaseManager. */
final class LedgerDialog {
	private static Logger log = Logger.getLogger(LedgerDialog.class);
	JDialog dialog;
	JXDatePicker datePicker = new JXDatePicker(new Date());
	/**
	 * The range runs from 0 to 1e9 in steps of 1. The default of 0 fails save's check, so an
	 * amount must be entered.
	 */
	JSpinner amountSpinner = new JSpinner(new SpinnerNumberModel(0d, 0d, 1e9, 1d));
	JTextField notesField = new JTextField(20);
	private Account account;
	private Transfer deposit;

	LedgerDialog(EditMode mode, Account account, Transfer depositOrNull) {
		this.account = account;
		deposit = depositOrNull == null ? new Transfer() : depositOrNull;
		if (depositOrNull != null) {
			datePicker.setDate(deposit.getDate());
			amountSpinner.setValue(deposit.getAmount());
			notesField.setText(deposit.getNotes());
		}
		dialog = FormDialog.build((mode == EditMode.ADD ? "New Deposit - " : "Modify Deposit - ") + account.getName(),
				new SaveDepositListener(this), new DisposeDialogListener(this),
				"Date:", datePicker, "Amount:", amountSpinner, "Notes:", notesField);
		dialog.setVisible(true);
	}

	void save() {
		double amount = ((Number) amountSpinner.getValue()).doubleValue();
		// A picker whose text was cleared returns a null date, which is caught here before getTime
		// is called.
		if (amount <= 0 || datePicker.getDate() == null) {
			JOptionPane.showMessageDialog(dialog, "Enter a date and an amount.", "Deposit", JOptionPane.WARNING_MESSAGE);
			return;
		}
		deposit.setType(TransferType.DEPOSIT);
		deposit.setEntryType(EntryType.DEPOSIT);
		deposit.setFromId(0);
		deposit.setCreditedId(account.getId());
		// The picker's Date becomes a java.sql.Date with the same millisecond value.
		deposit.setDate(new java.sql.Date(datePicker.getDate().getTime()));
		deposit.setAmount(amount);
		deposit.setNotes(notesField.getText());
		try {
			new DatabaseManager().saveTransfer(deposit);
			dialog.dispose();
			AppState.refresh();
		} catch (SQLException e) {
			log.error("Error saving deposit", e);
			new UnexpectedSqlErrorNotifier().run();
		}
	}
}
