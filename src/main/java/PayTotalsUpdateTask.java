/**
 * The first loaded totals build the dialog; later ones update it while it shows.
 */
final class PayTotalsUpdateTask implements Runnable {
    private PayFinalizer finalizer;

    PayTotalsUpdateTask(PayFinalizer finalizer) {
        this.finalizer = finalizer;
    }

    public void run() {
        if (this.finalizer.dialog == null) {
            PayFinalizer.showDialog(this.finalizer);
        } else if (this.finalizer.dialog.isVisible()) {
            this.finalizer.updateLabels();
            this.finalizer.validateFinalize();
        }
    }
}
