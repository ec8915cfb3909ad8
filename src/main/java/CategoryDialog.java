/*
 * Edits a category's name and budget in a MigLayout form. Both buttons share one
 * CategoryDialogListener, which tells them apart by action command.
 */
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import net.miginfocom.swing.MigLayout;

/**
 * Modal: the constructor returns once OK or Cancel closed it. Only OK fills the category.
 */
public final class CategoryDialog extends JDialog {
	Category category;
	/**
	 * Starts true, so closing the window any way other than OK also leaves it cancelled.
	 */
	boolean cancelled = true;
	JTextField nameField = new JTextField(20);
	/**
	 * The budget ranges from 0 to 1e9 in steps of 1.
	 */
	JSpinner budgetSpinner = new JSpinner(new SpinnerNumberModel(0.0, 0.0, 1.0E9, 1.0));

	public CategoryDialog(Category c, EditMode mode) {
		super(MainWindow.getFrame(), "Add Category", true);
		category = c;
		nameField.setText(c.getName());
		budgetSpinner.setValue(c.getBudget());
		JButton ok = new JButton("OK");
		ok.addActionListener(new CategoryDialogListener(this));
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(new CategoryDialogListener(this));
		setLayout(new MigLayout("", "[][grow]", "[][]15[]"));
		add(new JLabel("Name:"));
		add(nameField, "growx, wrap");
		add(new JLabel("Budget:"));
		add(budgetSpinner, "growx, wrap");
		add(ok, "span, split 2, right");
		add(cancel);
		pack();
		setLocationRelativeTo(getOwner());
		// Because the dialog is modal, this call blocks until the dialog is hidden or disposed,
		// and only then does the constructor return.
		setVisible(true);
	}
}
