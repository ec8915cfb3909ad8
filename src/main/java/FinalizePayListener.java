/*
 * Opens a PayFinalizer for the summary panel's current period and passes the panel along.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FinalizePayListener implements ActionListener {
    private SpendingSummaryPanel panel;

    FinalizePayListener(SpendingSummaryPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        new PayFinalizer(this.panel.currentPeriod, this.panel);
    }
}
