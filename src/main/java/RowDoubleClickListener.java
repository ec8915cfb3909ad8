/*
 * On a left-button double click that lands on a table row, passes the table's selected row to
 * RecurringExpensesManager.modifyEntryRow. A click below the last row makes rowAtPoint return -1
 * and does nothing. Other mouse events are ignored.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.SwingUtilities;

final class RowDoubleClickListener implements MouseListener {
  private RecurringExpensesManager table;

  RowDoubleClickListener(RecurringExpensesManager host) {
    table = host;
  }

  public void mouseReleased(MouseEvent event) {
  }

  public void mouseEntered(MouseEvent event) {
  }

  public void mouseExited(MouseEvent event) {
  }

  public void mousePressed(MouseEvent event) {
  }

  public void mouseClicked(MouseEvent event) {
    if ((table.table.rowAtPoint(event.getPoint()) >= 0) && SwingUtilities.isLeftMouseButton(event) && (event.getClickCount() == 2)) {
      RecurringExpensesManager.modifyEntryRow(table, table.table.getSelectedRow());
    }
  }
}
