/*
 * Deletes the selected purchase from one of two views, picked by which constructor set its panel:
 * the account view (owner) or the category summary. The selected view row becomes a model row, and
 * the id is read from the model column at index purchaseColumns or purchaseColumnCount. The delete
 * itself runs on a separately started task. In the summary branch the payment id is looked up
 * first; a SQLException there is logged and nothing is deleted.
 */
import java.awt.event.ActionEvent;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.JTable;

/** Deletes the selected purchase of the account view (owner) or of the category view (summary). */
final class DeletePurchaseAction extends AbstractAction {
	TransactionPanel owner;
	TransactionSummaryPanel summary;

	DeletePurchaseAction(TransactionPanel owner, String name) {
		super(name);
		this.owner = owner;
	}

	DeletePurchaseAction(TransactionSummaryPanel summary, String name) {
		super(name);
		this.summary = summary;
	}

	public void actionPerformed(ActionEvent e) {
		// Each constructor sets only one of owner and summary, so a non-null owner means the
		// account-view branch.
		if (owner != null) {
			int row = owner.getSelectedRowIndex();
			if (row >= 0) {
				// The view may be sorted or filtered, so the view index is converted before the id
				// is read from the model.
				int modelRow = purchaseTable(owner).convertRowIndexToModel(row);
				int paymentId = Integer.parseInt(owner.purchaseModel.getValueAt(modelRow, TransactionPanel.purchaseColumns).toString());
				new TransactionDeleter(this, paymentId, modelRow).start();
			}
			return;
		}
		int row = TransactionSummaryPanel.selectedPurchaseRow();
		if (row >= 0) {
			JTable table = Preferences.isSplitPanel() ? TransactionSummaryPanel.splitPurchaseTable : TransactionSummaryPanel.purchaseTable;
			int modelRow = table.convertRowIndexToModel(row);
			int itemId = Integer.parseInt(summary.purchaseModel.getValueAt(modelRow, TransactionSummaryPanel.purchaseColumnCount).toString());
			try {
				int transactionId = summary.database.findTransactionId(itemId);
				new DeleteTransactionTask(new DeleteRequest(this, itemId, modelRow, transactionId)).start();
			} catch (SQLException ex) {
				TransactionSummaryPanel.LOGGER.error("Error finding the payment of item " + itemId, ex);
			}
		}
	}

	/** The purchase table the account view shows (the same choice as TransactionPanel.getSelectedRowIndex). */
	static JTable purchaseTable(TransactionPanel panel) {
		if (panel.account.getType() == AccountType.CREDIT || Preferences.usesCreditTable())
			return TransactionPanel.creditTable;
		return TransactionPanel.purchaseTable;
	}
}
