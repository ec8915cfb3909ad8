/*
 * Keeps the account dialog's option box in step with its type combo: any type past the second
 * unticks and disables it, and otherwise it is re-enabled unless the dialog is read-only.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectionEnableListener implements ActionListener {
	private AccountEditDialog owner;

	SelectionEnableListener(AccountEditDialog owner) {
		this.owner = owner;
	}

	public final void actionPerformed(ActionEvent ev) {
		if (owner.typeCombo.getSelectedIndex() > 1) {
			owner.optionBox.setSelected(false);
			owner.optionBox.setEnabled(false);
		}else {
			if (!owner.readOnly) owner.optionBox.setEnabled(true);
		}
	}
}
