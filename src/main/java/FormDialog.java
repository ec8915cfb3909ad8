/*
 * Builds a modal dialog over the main frame from label and field pairs in a two-column MigLayout,
 * with Save and Cancel right-aligned on a final row. The caller makes it visible.
 */
import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.miginfocom.swing.MigLayout;

/** Builds the modal form of the edit dialogs: a label and a field per row, then Save and Cancel. */
final class FormDialog {
	static JDialog build(String title, ActionListener save, ActionListener cancel, Object... rows) {
		JDialog dialog = new JDialog(MainWindow.getFrame(), title, true);
		JPanel panel = new JPanel(new MigLayout("wrap 2", "[right][grow,fill]"));
		// rows alternate label and component, so an odd count throws
		// ArrayIndexOutOfBoundsException and a field that is not a Component throws
		// ClassCastException.
		for (int i = 0; i < rows.length; i += 2) {
			panel.add(new JLabel(rows[i].toString()));
			panel.add((Component) rows[i + 1]);
		}
		JButton saveButton = new JButton("Save");
		saveButton.addActionListener(save);
		JButton cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(cancel);
		panel.add(saveButton, "span, split 2, right");
		panel.add(cancelButton);
		dialog.setContentPane(panel);
		dialog.pack();
		dialog.setLocationRelativeTo(MainWindow.getFrame());
		return dialog;
	}
}
