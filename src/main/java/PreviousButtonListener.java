/*
 * Steps the shared current month back by one, then starts a background refresh of the container
 * summary panel.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviousButtonListener implements ActionListener {
    private CategorySummaryPanel panel;

    PreviousButtonListener(CategorySummaryPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        AppState.currentMonth.previous();
        panel.refreshInBackground();
    }
}
