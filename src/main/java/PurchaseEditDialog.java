import java.sql.SQLException;

import javax.swing.JOptionPane;

/**
 * Opens a stored payment in the purchase window; Save updates it under the same id.
 */
public class PurchaseEditDialog extends InputForm {

	public PurchaseEditDialog(int paymentId, boolean editable) {
		super((byte) 0);
		try {
			payment = db.getPurchase(paymentId);
			// A cash payment has no account, so the panel gets null.
			build(new PaymentPanel(db.getAccount(payment.getAccountId()), editable), "Modify Purchase");
			paymentPanel.loadRecord(payment);
			for (Object o : payment.getItems()) {
				Purchase item = (Purchase) o;
				addItem(item, db.getCategoryName(item.getCategoryId()));
			}
			saveButton.setEnabled(editable);
		}
		catch (SQLException e) {
			logger.error("Error loading purchase " + paymentId, e);
			JOptionPane.showMessageDialog(frame, "An unexpected SQL error occurred, see log for details.", "SQL Error", JOptionPane.ERROR_MESSAGE);
		}
	}
}
