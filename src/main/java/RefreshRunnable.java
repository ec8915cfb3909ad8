final class RefreshRunnable implements Runnable {
	private TransactionPanel owner;

	RefreshRunnable(TransactionPanel owner) {
		this.owner = owner;
	}

	/**
	 * The header is updated before the summary charts.
	 */
	public final void run() {
		this.owner.updateSummaryHeader();
		this.owner.reloadSummaries();
	}
}
