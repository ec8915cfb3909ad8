/*
 * Queues a SelectAllRunnable for the focused field instead of acting at once; the source must be a
 * JFormattedTextField or the cast throws.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JFormattedTextField;
import javax.swing.SwingUtilities;

final class SelectAllFocusListener extends FocusAdapter {
	public final void focusGained(FocusEvent e) {
		SwingUtilities.invokeLater(new SelectAllRunnable((JFormattedTextField) e.getSource()));
	}
}
