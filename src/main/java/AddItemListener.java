/*
 * On each action, opens an item dialog for the given input form with a fresh, empty Purchase.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddItemListener implements ActionListener {
	private InputForm form;

	AddItemListener(InputForm form) {
		this.form = form;
	}

	public final void actionPerformed(ActionEvent e) {
		new ItemDialog(form, new Purchase());
	}
}
