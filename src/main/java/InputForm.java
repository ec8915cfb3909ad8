/*
 * Builds the purchase-entry window and turns its inputs into a saved Purchase. The public
 * constructor calls build at once with a new PaymentPanel. The byte constructor builds nothing, so
 * a subclass can fill payment first; build copies payment's date, business and store into the
 * fields. Items are held in two parallel vectors, items for the Purchase records and rows for the
 * table, which must stay index-aligned. save validates the form, totals the items into payment,
 * stores it through DatabaseManager and closes the window.
 */
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * Window for a purchase paid at once and split into items; PurchaseEditDialog reuses it.
 */
public class InputForm {
	static Logger logger = Logger.getLogger(InputForm.class);
	DatabaseManager db = new DatabaseManager();
	JFrame frame;
	JSpinner dateSpinner;
	JTextField businessField;
	JTextField storeField;
	PaymentPanel paymentPanel;
	TransactionTableModel model = new TransactionTableModel(new String[] {"Category", "Amount", "Description", "Flagged"});
	JTable table = new JTable(model);
	JButton saveButton = new JButton("Save");
	Purchase payment = new Purchase();
	/**
	 * Index i here is row i of rows and of the table; addItem and removeItem change both together.
	 */
	Vector items = new Vector();
	private Vector rows = new Vector();

	public InputForm() {
		build(new PaymentPanel(), "New Purchase");
	}

	/**
	 * For subclasses, which load their record first and then call build.
	 */
	InputForm(byte ignored) {
	}

	final void build(PaymentPanel panel, String title) {
		paymentPanel = panel;
		frame = new JFrame(title);
		frame.setLayout(new MigLayout("", "[right][grow]", ""));
		// A null date keeps the spinner model's own starting value, the current time.
		dateSpinner = dateSpinner(payment.getDate());
		businessField = new JTextField(payment.getBusiness(), 20);
		storeField = new JTextField(payment.getStore(), 20);
		frame.add(new JLabel("Date:"));
		frame.add(dateSpinner, "wrap");
		frame.add(new JLabel("Business:"));
		frame.add(businessField, "growx, wrap");
		frame.add(new JLabel("Store:"));
		frame.add(storeField, "growx, wrap");
		frame.add(panel, "span, wrap");
		frame.add(new JScrollPane(table), "span, grow, width 450lp, height 150lp, wrap");
		JButton addButton = new JButton("Add Item");
		addButton.addActionListener(new AddItemListener(this));
		JButton removeButton = new JButton("Remove Item");
		removeButton.addActionListener(new RemoveItemListener(this));
		saveButton.addActionListener(new SavePurchaseListener(this));
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new WindowCloseListener());
		frame.add(addButton, "span, split 4");
		frame.add(removeButton);
		frame.add(saveButton, "gapleft push");
		frame.add(cancelButton);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.pack();
		frame.setLocationRelativeTo(MainWindow.getFrame());
		frame.setVisible(true);
	}

	static JSpinner dateSpinner(java.util.Date date) {
		JSpinner spinner = new JSpinner(new SpinnerDateModel());
		spinner.setEditor(new JSpinner.DateEditor(spinner, "yyyy-MM-dd"));
		if (date != null)
			spinner.setValue(date);
		return spinner;
	}

	/**
	 * Formats the value with the editor's "yyyy-MM-dd" pattern and parses that back, so the time
	 * of day is dropped. This only works for spinners built by dateSpinner; another editor fails
	 * the cast.
	 */
	static Date dateOf(JSpinner spinner) {
		return Date.valueOf(((JSpinner.DateEditor) spinner.getEditor()).getFormat().format(spinner.getValue()));
	}

	final void addItem(Purchase item, String category) {
		items.add(item);
		// The amount is stored as US currency text, so 12.5 shows as "$12.50".
		rows.add(new Object[] {category, MainWindow.currencyFormat.format(item.getAmount()), item.getDescription(), item.isFlagged()});
		model.setRows(rows);
	}

	final void removeItem() {
		// -1 means no row is selected, and then nothing is removed.
		int row = table.getSelectedRow();
		if (row >= 0) {
			items.remove(row);
			rows.remove(row);
			model.setRows(rows);
		}
	}

	final void save() {
		// An invalid payment or an empty item list stops the save and leaves the form open for
		// correction.
		if (!paymentPanel.validatePayment())
			return;
		if (items.isEmpty()) {
			JOptionPane.showMessageDialog(frame, "Add at least one item.", "Invalid Input", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The payment amount is never typed in; it is the sum of the items, so items of 10.00 and
		// 5.25 make 15.25.
		double total = 0;
		for (Object item : items)
			total += ((Purchase) item).getAmount();
		payment.setAmount(total);
		payment.setDate(dateOf(dateSpinner));
		payment.setBusiness(businessField.getText());
		payment.setStore(storeField.getText());
		payment.setItems(items);
		// Runs after the field copies, so the panel's payment details are added last.
		paymentPanel.fillRecord(payment);
		try {
			db.savePurchase(payment);
		}
		catch (SQLException e) {
			logger.error("Error saving purchase", e);
			JOptionPane.showMessageDialog(frame, "An unexpected SQL error occurred, see log for details.", "SQL Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		frame.dispose();
		AppState.refresh();
	}
}
