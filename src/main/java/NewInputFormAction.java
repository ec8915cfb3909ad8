/*
 * Named Swing action that constructs a new InputForm every time it fires.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class NewInputFormAction extends AbstractAction {
	public NewInputFormAction(final String s) {
		super(s);
	}

	public final void actionPerformed(final ActionEvent actionEvent) {
		new InputForm();
	}
}
