/*
 * Builds a category from the parent frame's chosen period, edits it in an add dialog and, unless
 * the dialog is cancelled, saves it, lists it and refreshes the frame.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddCategoryListener implements ActionListener {
	private MainFrame parent;

	AddCategoryListener(MainFrame parent) {
		this.parent = parent;
	}

	public final void actionPerformed(ActionEvent ev) {
		// Code is the month parsed from the first three letters of the chosen month name,
		// upper-cased, and frequency is the chosen year.
		Category category;
		(category = new Category()).setCode(
				MonthYear.parseMonth(this.parent.periodChooser.getMonth().substring(0, 3).toUpperCase()));
		category.setFrequency(this.parent.periodChooser.getYear());
		if (!new CategoryDialog(category, EditMode.ADD).cancelled) {
			MainFrame.saveCategory(this.parent, category);
			this.parent.categories.addElement(category);
			this.parent.refresh();
		}
	}
}
