/*
 * On each action, marks the panel busy, refreshes the shared current month, and then reloads the
 * panel's current period, in that order.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadActionListener implements ActionListener {
  private SpendingSummaryPanel owner;

  ReloadActionListener(SpendingSummaryPanel panel) {
    owner = panel;
  }

  public void actionPerformed(ActionEvent event) {
    owner.busy = true;
    AppState.currentMonth.refresh();
    owner.loadPeriod(owner.currentPeriod);
  }
}
