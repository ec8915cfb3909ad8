/*
 * Copies the container summary's month and year combos into the shared current month, then starts
 * the panel's background refresh.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PeriodComboListener implements ActionListener {
    private CategorySummaryPanel panel;

    PeriodComboListener(CategorySummaryPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        // Skipped while the panel sets its own combos, so those changes start no reload.
        if (!panel.suppressEvents) {
            // Combo index 0 is month 1.
            AppState.currentMonth.set(panel.monthCombo.getSelectedIndex() + 1,
                    Integer.parseInt(panel.yearCombo.getSelectedItem().toString()));
            panel.refreshInBackground();
        }
    }
}
