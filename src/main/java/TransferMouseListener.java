/*
 * Handles clicks on the account view's transfer table, choosing between the owner's transfer
 * actions and a deposit menu built here from the owner's deposit items.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/** Right click: the transfer or the deposit menu, by the row's type; left double click: modify. */
final class TransferMouseListener extends MouseAdapter {
	private TransactionPanel owner;
	private JPopupMenu depositMenu = new JPopupMenu();

	TransferMouseListener(TransactionPanel owner) {
		this.owner = owner;
		depositMenu.add(owner.modifyDepositItem);
		depositMenu.add(owner.deleteDepositItem);
	}

	public void mouseClicked(MouseEvent e) {
		TransactionTable table = TransactionPanel.transferTable;
		int row = table.rowAtPoint(e.getPoint());
		if (row < 0)
			return;
		// Selects the clicked row first, so the selection shows and the menu actions find the
		// clicked row.
		table.setRowSelectionInterval(row, row);
		// Reads the model row, not the view row, because sorting may reorder the view; any text in
		// column 4 other than Transfer counts as a deposit.
		boolean transfer = "Transfer".equals(table.getModel().getValueAt(table.convertRowIndexToModel(row), 4));
		if (SwingUtilities.isRightMouseButton(e))
			(transfer ? owner.transferMenu : depositMenu).show(e.getComponent(), e.getX(), e.getY());
		else if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
			if (transfer)
				owner.modifyTransfer(row);
			else
				owner.modifyDeposit(row);
		}
	}
}
