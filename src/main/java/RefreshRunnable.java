final class RefreshRunnable implements Runnable {
	private RefreshWorker owner;

	RefreshRunnable(RefreshWorker owner) {
		this.owner = owner;
	}

	/**
	 * The view is updated before the tables, both from the same model.
	 */
	public final void run() {
		ViewUpdater.update(this.owner.parent.parent.model);
		TableUpdater.refresh(this.owner.parent.parent.model);
	}
}
