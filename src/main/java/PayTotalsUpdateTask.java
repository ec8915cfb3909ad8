/**
 * The first loaded totals build the dialog, disposed once closed or not shown; later ones update it.
 */
final class PayTotalsUpdateTask implements Runnable {
    private PayFinalizer finalizer;

    PayTotalsUpdateTask(PayFinalizer finalizer) {
        this.finalizer = finalizer;
    }

    public void run() {
        if (this.finalizer.dialog == null) {
            PayFinalizer.showDialog(this.finalizer);
            this.finalizer.dialog.dispose();
        } else if (this.finalizer.dialog.isVisible()) {
            this.finalizer.updateLabels();
            this.finalizer.validateFinalize();
        }
    }
}
