/*
 * Disposes the finalize dialog without touching the database or the period.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class FinalizeCancelListener implements ActionListener {
    private PayFinalizer finalizer;

    FinalizeCancelListener(PayFinalizer finalizer) {
        this.finalizer = finalizer;
    }

    public void actionPerformed(ActionEvent e) {
        this.finalizer.dialog.dispose();
    }
}
