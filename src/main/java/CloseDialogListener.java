/*
 * Closes the settings dialog by clearing the Preferences dirty flag and then disposing the owner's
 * dialog.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class CloseDialogListener implements ActionListener {
	private SettingsDialog owner;

	CloseDialogListener(SettingsDialog owner) {
		this.owner = owner;
	}
	public final void actionPerformed (ActionEvent ev) {
		Preferences.setDirty(false);
		this.owner.dialog.dispose();
	}
}
