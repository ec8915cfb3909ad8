import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes an array copy of source.purchases, taken at click time, to the dialog.
 */
final class ExportActionListener implements ActionListener {
  private SpendingSummaryPanel source;

  ExportActionListener(SpendingSummaryPanel data) {
    source = data;
  }

  public void actionPerformed(ActionEvent event) {
    new ExportDialog(source.purchases.toArray());
  }
}
