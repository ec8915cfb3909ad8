/**
 * Carries the action, item id, model row and payment id to DeleteTransactionTask.
 */
final class DeleteRequest {
	DeletePurchaseAction holder;
	int rowId;
	int row;
	int transactionId;

	DeleteRequest(DeletePurchaseAction holder, int rowId, int row, int transactionId) {
		this.holder = holder;
		this.rowId = rowId;
		this.row = row;
		this.transactionId = transactionId;
	}
}
