/*
 * Mouse handler for the category panel's purchase table: a right click selects the row under the
 * pointer and opens the purchase popup there, and a left double click edits that row.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

final class SummaryTableMouseListener extends MouseAdapter {
	private TransactionSummaryPanel panel;

	SummaryTableMouseListener(TransactionSummaryPanel panel) {
		this.panel = panel;
	}

	public void mouseClicked(MouseEvent e) {
		JTable table = (JTable) e.getComponent();
		int row = table.rowAtPoint(e.getPoint());
		// A click below the last row gives -1 and is ignored.
		if (row < 0) {
			return;
		}
		if (SwingUtilities.isRightMouseButton(e)) {
			table.setRowSelectionInterval(row, row);
			panel.purchasePopupMenu.show(table, e.getX(), e.getY());
		} else if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
			TransactionSummaryPanel.editPurchase(panel, row);
		}
	}
}
