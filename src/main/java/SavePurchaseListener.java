/*
 * Save button handler that forwards the click to the input form's save.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SavePurchaseListener implements ActionListener {
	private InputForm form;

	SavePurchaseListener(InputForm form) {
		this.form = form;
	}

	public final void actionPerformed(ActionEvent e) {
		form.save();
	}
}
