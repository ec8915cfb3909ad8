/**
 * When run, replaces the data of TransactionPanel's transfer table model with the given rows.
 */
final class TransferRowsRunnable implements Runnable {
	private Object[][] rows;

	TransferRowsRunnable(Object[][] rows) {
		this.rows = rows;
	}

	public void run() {
		((TransactionTableModel) TransactionPanel.transferTable.getModel()).setData(rows);
	}
}
