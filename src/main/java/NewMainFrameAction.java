/*
 * Named Swing action that constructs a new MainFrame every time it is performed.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class NewMainFrameAction extends AbstractAction {
	public NewMainFrameAction(final String name) {
		super(name);
	}
	
	public final void actionPerformed(final ActionEvent event) {
		new MainFrame();
	}
}
