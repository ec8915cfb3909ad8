/*
 * Handles clicks on the purchase table. Clicking a row selects it in both the purchase and credit
 * tables; a right click then opens the owner's purchase menu at the pointer, and a left double
 * click modifies the selected purchase.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

final class RowClickListener implements MouseListener {
	private TransactionPanel owner;

	RowClickListener(TransactionPanel owner) {

		this.owner = owner;
	}

	public final void mouseReleased(MouseEvent evt) {
	}

	public final void mouseEntered(MouseEvent evt) {
	}

	public final void mouseExited(MouseEvent evt) {
	}

	public final void mousePressed(MouseEvent evt) {
	}

	public final void mouseClicked(MouseEvent evt) {
		int row;
		

		// rowAtPoint returns -1 outside any row, so clicks on empty space do nothing.
		if ((row = TransactionPanel.purchaseTable.rowAtPoint(evt.getPoint())) >= 0) {
			TransactionPanel.purchaseTable.setRowSelectionInterval(row, row);
			// The credit table must have a row at this index, or setRowSelectionInterval throws.
			TransactionPanel.creditTable.setRowSelectionInterval(row, row);

			if (SwingUtilities.isRightMouseButton(evt)) {

				this.owner.purchaseMenu.show(evt.getComponent(), evt.getX(), evt
						.getY());
			} else
				if (SwingUtilities.isLeftMouseButton(evt))
					if (evt.getClickCount() == 2) {

						this.owner.modifySelectedPurchase();
					}
		}
	}
}
