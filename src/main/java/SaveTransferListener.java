/*
 * Save button handler that forwards the click to the transaction edit dialog's save.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveTransferListener implements ActionListener {
	private TransactionEditDialog owner;

	SaveTransferListener(TransactionEditDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.save();
	}
}
