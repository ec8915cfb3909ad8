/*
 * Opens the selected purchase for editing from a TransactionPanel or a TransactionSummaryPanel,
 * depending on which constructor set its field. In the panel case the panel handles the selection.
 * In the summary case nothing happens when no purchase row is selected.
 */
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ModifyPurchaseAction extends AbstractAction {
	private TransactionPanel owner;
	private TransactionSummaryPanel summary;

	ModifyPurchaseAction(TransactionPanel owner, String name) {
		super(name);
		this.owner = owner;
	}

	ModifyPurchaseAction(TransactionSummaryPanel summary, String name) {
		super(name);
		this.summary = summary;
	}

	public void actionPerformed(ActionEvent e) {
		if (owner != null)
			owner.modifySelectedPurchase();
		else if (TransactionSummaryPanel.selectedPurchaseRow() >= 0)
			TransactionSummaryPanel.editPurchase(summary, TransactionSummaryPanel.selectedPurchaseRow());
	}
}
