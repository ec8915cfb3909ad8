/*
 * Deletes the selected transfer from the account view or the category summary, depending on which
 * constructor set its panel. Both branches read an id from the model row, look up the Transfer,
 * and delete it only when it is found. Nothing happens when no row is selected.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

final class DeleteTransferAction extends AbstractAction {
	private TransactionPanel owner;
	private TransactionSummaryPanel summary;

	DeleteTransferAction(TransactionPanel owner, String name) {
		super(name);
		this.owner = owner;
	}

	DeleteTransferAction(TransactionSummaryPanel summary, String name) {
		super(name);
		this.summary = summary;
	}

	public void actionPerformed(ActionEvent e) {
		JTable table = owner != null ? TransactionPanel.transferTable : TransactionSummaryPanel.transferTable;
		if (table.getSelectedRow() < 0)
			return;
		// The view may be sorted, so the model index is used to read the id column.
		int modelRow = table.convertRowIndexToModel(table.getSelectedRow());
		if (owner != null) {
			Transfer t = owner.findTransfer(Integer.parseInt(table.getModel().getValueAt(modelRow, TransactionPanel.transferColumns).toString()), EntryType.TRANSFER);
			if (t != null)
				owner.deleteTransfer(t);
		} else {
			Transfer t = summary.findTransfer(Integer.parseInt(table.getModel().getValueAt(modelRow, TransactionSummaryPanel.transferColumnCount).toString()));
			if (t != null)
				TransactionSummaryPanel.deleteTransfer(summary, t);
		}
	}
}
