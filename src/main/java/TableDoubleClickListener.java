/*
 * Opens the panel table's selected row on a double click, acting on mouse press rather than click.
 * Nothing happens when no row is selected, because getSelectedRow returns -1.
 */
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

final class TableDoubleClickListener implements MouseListener {
  private CategorySummaryPanel owner;

  TableDoubleClickListener(CategorySummaryPanel panel) {
    owner = panel;
  }

  public void mouseReleased(MouseEvent event) {
  }

  public void mouseEntered(MouseEvent event) {
  }

  public void mouseExited(MouseEvent event) {
  }

  public void mouseClicked(MouseEvent event) {
  }

  public void mousePressed(MouseEvent event) {
    int row = owner.table.getSelectedRow();

    if (row >= 0) {
      if (event.getClickCount() == 2) {
        CategorySummaryPanel.openRow(owner, row);
      }
    }
  }
}
