import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Passes an array copy of source.rows, taken at click time, to the dialog.
 */
final class ExportActionListener implements ActionListener {
  private ExportData source;

  ExportActionListener(ExportData data) {
    source = data;
  }

  public void actionPerformed(ActionEvent event) {
    new ExportDialog(source.rows.toArray());
  }
}
