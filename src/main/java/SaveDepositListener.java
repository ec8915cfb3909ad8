/*
 * Save button handler that forwards the click to the ledger dialog's save.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SaveDepositListener implements ActionListener {
	private LedgerDialog owner;

	SaveDepositListener(LedgerDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.save();
	}
}
