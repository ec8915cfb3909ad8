/*
 * Save button handler that forwards the click to the expense editor's save.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveExpenseListener implements ActionListener {
	private ExpenseEditor editor;

	SaveExpenseListener(ExpenseEditor editor) {
		this.editor = editor;
	}

	public final void actionPerformed(ActionEvent e) {
		editor.save();
	}
}
