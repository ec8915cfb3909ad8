import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;

import javax.swing.JOptionPane;

final class CategoryDialogListener implements ActionListener {
	private CategoryDialog dialog;

	CategoryDialogListener(CategoryDialog dialog) {
		this.dialog = dialog;
	}

	// OK needs a name; Cancel closes and leaves cancelled set.
	public void actionPerformed(ActionEvent e) {
		if ("OK".equals(e.getActionCommand())) {
			String name = dialog.nameField.getText().trim();
			if (name.length() == 0) {
				JOptionPane.showMessageDialog(dialog, "Please enter a name.");
				return;
			}
			try {
				dialog.budgetSpinner.commitEdit(); // a typed budget still in the field
			} catch (ParseException ex) {
			}
			dialog.category.setName(name);
			dialog.category.setBudget(((Number) dialog.budgetSpinner.getValue()).doubleValue());
			dialog.cancelled = false;
		}
		dialog.dispose();
	}
}
