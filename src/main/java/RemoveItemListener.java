/*
 * Forwards the remove button to the input form's removeItem, which picks the item.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveItemListener implements ActionListener {
	private InputForm form;

	RemoveItemListener(InputForm form) {
		this.form = form;
	}

	public final void actionPerformed(ActionEvent e) {
		form.removeItem();
	}
}
