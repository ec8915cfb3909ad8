import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

/** Cancel: disposes the window holding the button. */
final class WindowCloseListener implements ActionListener {
	public void actionPerformed(ActionEvent e) {
		SwingUtilities.getWindowAncestor((Component) e.getSource()).dispose();
	}
}
