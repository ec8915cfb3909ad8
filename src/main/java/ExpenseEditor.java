/*
 * Builds a modal form from a recurring expense, loading categories from the database and
 * preselecting the entry's current values. The dialog is modal, so setVisible blocks the
 * constructor until it closes. save validates the input, copies the fields back into the same
 * entry object, clears cancelled and starts ExpenseSaveTask. That task saves in the background and
 * sets cancelled again if the save fails.
 */
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import org.apache.log4j.Logger;

/**
 * Modal editor of a recurring expense; the constructor returns once the dialog closed, with
 * cancelled false when the entry was filled in and saved.
 */
public class ExpenseEditor {
	static Logger log = Logger.getLogger(ExpenseEditor.class);
	JDialog dialog;
	/**
	 * Stays true until a valid save, so callers can read it once the modal dialog has closed.
	 */
	boolean cancelled = true;
	EditMode mode;
	boolean failed;
	int errorCount;
	RecurringExpense entry;
	private JSpinner dateSpinner;
	private JTextField storeField;
	private JSpinner amountSpinner;
	private JComboBox frequencyCombo = new JComboBox(Frequency.values());
	private JTextField detailsField;
	private JComboBox categoryCombo;
	private PaymentPanel paymentPanel = new PaymentPanel();

	ExpenseEditor(EditMode mode, RecurringExpense entry, byte ignored) {
		this.mode = mode;
		this.entry = entry;
		Vector categories = new Vector();
		try {
			// On a SQL error the list stays empty, so the combo has no selection and save leaves
			// the entry's category id unchanged.
			categories = new DatabaseManager().getCategories();
		}
		catch (SQLException e) {
			log.error("Error loading categories", e);
		}
		categoryCombo = new JComboBox(categories);
		for (Object c : categories) {
			if (((Category) c).getId() == entry.getCategoryId())
				categoryCombo.setSelectedItem(c);
		}
		if (entry.getFrequency() != null)
			frequencyCombo.setSelectedItem(entry.getFrequency());
		if (entry.getPaymentType() != null)
			paymentPanel.loadRecord(entry);
		dateSpinner = InputForm.dateSpinner(entry.getStartDate());
		storeField = new JTextField(entry.getStore(), 20);
		// Allows 0 to 1e9 in steps of 1; SpinnerNumberModel throws if the entry's amount falls
		// outside that range.
		amountSpinner = new JSpinner(new SpinnerNumberModel(entry.getAmount(), 0.0, 1e9, 1.0));
		amountSpinner.setEditor(new JSpinner.NumberEditor(amountSpinner, "0.00"));
		((JSpinner.DefaultEditor) amountSpinner.getEditor()).getTextField().addFocusListener(new SelectAllFocusListener());
		detailsField = new JTextField(entry.getDetails(), 20);
		dialog = FormDialog.build(mode == EditMode.ADD ? "Add Recurring Expense" : "Modify Recurring Expense",
				new SaveExpenseListener(this), new WindowCloseListener(), "Start Date:", dateSpinner, "Store:", storeField,
				"Amount:", amountSpinner, "Frequency:", frequencyCombo, "Details:", detailsField, "Category:", categoryCombo,
				"", paymentPanel);
		dialog.setVisible(true);
	}

	final void save() {
		// A second click while the first save runs is ignored.
		if (!cancelled)
			return;
		double amount = ((Number) amountSpinner.getValue()).doubleValue();
		// A zero amount is rejected along with a blank store; a negative amount can't be entered
		// because the spinner minimum is 0.
		if (storeField.getText().trim().length() == 0 || amount == 0) {
			JOptionPane.showMessageDialog(dialog, "Enter a store and an amount.", "Invalid Input", JOptionPane.ERROR_MESSAGE);
			return;
		}
		if (!paymentPanel.validatePayment())
			return;
		entry.setStartDate(InputForm.dateOf(dateSpinner));
		entry.setStore(storeField.getText().trim());
		entry.setAmount(amount);
		entry.setFrequency((Frequency) frequencyCombo.getSelectedItem());
		entry.setDetails(detailsField.getText());
		if (categoryCombo.getSelectedItem() != null)
			entry.setCategoryId(((Category) categoryCombo.getSelectedItem()).getId());
		paymentPanel.fillRecord(entry);
		cancelled = false;
		new ExpenseSaveTask(this).start();
	}
}
