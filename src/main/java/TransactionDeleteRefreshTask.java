/** The purchase is gone but its account is not there any more: reload the view. */
final class TransactionDeleteRefreshTask implements Runnable {
	private TransactionDeleter deleter;

	TransactionDeleteRefreshTask(TransactionDeleter deleter, int accountId) {
		this.deleter = deleter;
	}

	public void run() {
		deleter.controller.owner.refresh();
	}
}
