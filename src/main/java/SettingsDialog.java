/*
 * Modal settings dialog with two checkboxes seeded from the stored view flags; Save stores and
 * applies them through SaveSettingsListener, and Close goes to CloseDialogListener.
 */
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXPanel;

final class SettingsDialog {
	JDialog dialog;
	/**
	 * Both boxes are read by SaveSettingsListener when Save is pressed.
	 */
	JCheckBox accountBox = new JCheckBox("Split view for account details", Preferences.usesCreditTable());
	JCheckBox categoryBox = new JCheckBox("Split view for category summary", Preferences.isSplitPanel());

	SettingsDialog() {
		dialog = new JDialog(MainWindow.getFrame(), "Settings", true);
		JXPanel panel = new JXPanel(new MigLayout("", "[][]", "[][]20[]"));
		panel.add(accountBox, "span, wrap");
		panel.add(categoryBox, "span, wrap");
		JButton save = new JButton("Save");
		save.addActionListener(new SaveSettingsListener(this));
		JButton close = new JButton("Close");
		close.addActionListener(new CloseDialogListener(this));
		panel.add(save, "tag ok, split 2, span");
		panel.add(close, "tag cancel");
		dialog.add(panel);
		dialog.pack();
		dialog.setLocationRelativeTo(MainWindow.getFrame());
		// The dialog is modal, so setVisible blocks until it closes and the constructor returns
		// only then.
		dialog.setVisible(true);
	}
}
