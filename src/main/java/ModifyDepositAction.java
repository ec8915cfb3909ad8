/*
 * Edits the deposit on the selected row of TransactionPanel's shared transfer table; with no
 * selection (-1) the click does nothing.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ModifyDepositAction extends AbstractAction {
	private TransactionPanel owner;

	ModifyDepositAction(TransactionPanel owner, String name) {
		super(name);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		int row = TransactionPanel.transferTable.getSelectedRow();
		if (row >= 0)
			owner.modifyDeposit(row);
	}
}
