/*
 * Moves the shared current month forward one step and has the category summary panel reload in the
 * background.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextButtonListener implements ActionListener {
    private CategorySummaryPanel panel;

    NextButtonListener(CategorySummaryPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        AppState.currentMonth.next();
        panel.refreshInBackground();
    }
}
