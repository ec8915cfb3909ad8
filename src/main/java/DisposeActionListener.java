/*
 * Closes the held ItemDialog by disposing its window each time an action event arrives.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeActionListener implements ActionListener {
  private ItemDialog dialog;

  DisposeActionListener(ItemDialog host) {
    dialog = host;
  }

  public void actionPerformed(ActionEvent event) {
    dialog.window.dispose();
  }
}
