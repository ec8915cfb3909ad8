/*
 * Shows a dialog for one purchase item and hands the item to the InputForm after the dialog
 * closes. The category combo lists the stored category names behind a placeholder. The amount
 * spinner shows two decimals and selects all its text on focus. setVisible blocks until the dialog
 * closes. The item is then added only if category was set by that time, so a cancelled dialog adds
 * nothing.
 */
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Modal dialog for one item of a purchase; the item is appended to the form once Save filled it.
 */
public class ItemDialog {
	static Logger logger = Logger.getLogger(ItemDialog.class);
	DatabaseManager dbManager = new DatabaseManager();
	JDialog window;
	InputForm parent;
	Purchase item;
	JComboBox categoryCombo;
	JSpinner amountSpinner;
	JTextField descriptionField = new JTextField(20);
	JCheckBox flagBox = new JCheckBox("Flagged");
	int categoryId;
	Category category;

	ItemDialog(InputForm parent, Purchase item) {
		this.parent = parent;
		this.item = item;
		Vector names = new Vector();
		names.add("<Select Category>");
		try {
			for (Object c : dbManager.getCategories())
				names.add(c.toString());
		}
		catch (SQLException e) {
			logger.error("Error loading categories", e);
			// The error dialog is queued, and the combo is then built with only the placeholder.
			SwingUtilities.invokeLater(new SqlErrorDialogTask(this));
		}
		categoryCombo = new JComboBox(names);
		// With no minimum or maximum, negative amounts are allowed; the step is 1.0.
		amountSpinner = new JSpinner(new SpinnerNumberModel(0.0, null, null, 1.0));
		amountSpinner.setEditor(new JSpinner.NumberEditor(amountSpinner, "0.00"));
		((JSpinner.DefaultEditor) amountSpinner.getEditor()).getTextField().addFocusListener(new SelectAllFocusListener());
		window = FormDialog.build("Item", new SaveCategoryListener(this), new DisposeActionListener(this),
				"Category:", categoryCombo, "Amount:", amountSpinner, "Description:", descriptionField, "", flagBox);
		window.setLocationRelativeTo(parent.frame);
		window.setVisible(true);
		if (category != null)
			parent.addItem(item, category.getName());
	}

	static boolean validateInput(ItemDialog d) {
		// An index below 1 covers both the placeholder (0) and no selection (-1). Only an amount
		// of exactly zero is rejected; negative amounts pass.
		if (d.categoryCombo.getSelectedIndex() < 1 || ((Number) d.amountSpinner.getValue()).doubleValue() == 0) {
			JOptionPane.showMessageDialog(d.window, "Select a category and enter an amount other than zero.", "Invalid Input", JOptionPane.ERROR_MESSAGE);
			return false;
		}
		return true;
	}
}
