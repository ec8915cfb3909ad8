/*
 * Handles clicks on the category view's transfer table. A right click selects the row and shows
 * the panel's transfer popup, a left double click modifies the clicked view row, and clicks
 * outside any row are ignored.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

final class TransferTableMouseListener extends MouseAdapter {
	private TransactionSummaryPanel panel;

	TransferTableMouseListener(TransactionSummaryPanel panel) {
		this.panel = panel;
	}

	public void mouseClicked(MouseEvent e) {
		int row = TransactionSummaryPanel.transferTable.rowAtPoint(e.getPoint());
		if (row < 0) {
			return;
		}
		if (SwingUtilities.isRightMouseButton(e)) {
			TransactionSummaryPanel.transferTable.setRowSelectionInterval(row, row);
			panel.transferPopupMenu.show(e.getComponent(), e.getX(), e.getY());
		} else if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
			TransactionSummaryPanel.modifyTransfer(panel, row);
		}
	}
}
