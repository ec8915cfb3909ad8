/*
 * Save button handler that forwards the click to the account edit dialog's save.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveAccountListener implements ActionListener {
	private AccountEditDialog owner;

	SaveAccountListener(AccountEditDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.save();
	}
}
