/*
 * Shows an error dialog naming the purchase id the deleter could not delete; with a null parent it
 * has no owner window.
 */
import javax.swing.JOptionPane;

final class TransactionDeleteFailedTask implements Runnable {
	private TransactionDeleter deleter;

	TransactionDeleteFailedTask(TransactionDeleter deleter) {
		this.deleter = deleter;
	}

	public void run() {
		JOptionPane.showMessageDialog(null, "Purchase " + deleter.transactionId + " could not be deleted.", "Delete Failed", JOptionPane.ERROR_MESSAGE);
	}
}
