/*
 * Selects the whole text of the held formatted field each time it runs.
 */
import javax.swing.JFormattedTextField;

final class SelectAllRunnable implements Runnable {
  private JFormattedTextField field;

  SelectAllRunnable(JFormattedTextField field) {
    this.field = field;
  }

  public void run() {
    field.selectAll();
  }
}
