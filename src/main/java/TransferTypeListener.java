/*
 * When the dialog's type selection changes, refills its From and To lists for the new type.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TransferTypeListener implements ActionListener {
	private TransactionEditDialog owner;

	TransferTypeListener(TransactionEditDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.fillCombos();
	}
}
