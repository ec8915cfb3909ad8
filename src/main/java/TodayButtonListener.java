/*
 * Calls refresh on the shared current month, then starts a background refresh of the container
 * summary panel.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TodayButtonListener implements ActionListener {
    private CategorySummaryPanel panel;

    TodayButtonListener(CategorySummaryPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        AppState.currentMonth.refresh();
        panel.refreshInBackground();
    }
}
