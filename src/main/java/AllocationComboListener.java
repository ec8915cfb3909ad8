/*
 * Reloads the allocation panel when its month or year combo fires, except while the panel's
 * adjusting flag is set.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AllocationComboListener implements ActionListener {
    private AllocationPanel panel;

    AllocationComboListener(AllocationPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        if (!this.panel.adjusting) {
            this.panel.reload();
        }
    }
}
