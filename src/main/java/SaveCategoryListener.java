/*
 * Validates the item dialog's input, then looks up the chosen category's id and Category through
 * the dialog's database manager. It copies the category id, amount, description and flag into the
 * dialog's item and disposes the window.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JOptionPane;

final class SaveCategoryListener implements ActionListener {
	private  ItemDialog dialog;
	
    SaveCategoryListener(final ItemDialog dialog) {
        super();
        this.dialog = dialog;
    }
    
    public final void actionPerformed(final ActionEvent e) {
		if (ItemDialog.validateInput(this.dialog)) {
    		try {
    			// The category id is looked up by the combo item's toString text.
    			this.dialog.categoryId = this.dialog.dbManager.getCategoryId(this.dialog.categoryCombo.getSelectedItem().toString());
    			this.dialog.category = this.dialog.dbManager.getCategory(this.dialog.categoryId);
    			this.dialog.item.setCategoryId(this.dialog.categoryId);
    			// The spinner value is converted through its string form, so "12.5" becomes the
    			// double 12.5.
    			this.dialog.item.setAmount(Double.parseDouble(this.dialog.amountSpinner.getValue().toString()));
        		this.dialog.item.setDescription(this.dialog.descriptionField.getText());
        		this.dialog.item.setFlagged(this.dialog.flagBox.isSelected());
        		this.dialog.window.dispose();
    		}
    		catch (SQLException sqle) {
    			JOptionPane.showMessageDialog(this.dialog.window, "An unexpected sql error occurred!!", "SQL Error", JOptionPane.ERROR_MESSAGE);
    			ItemDialog.logger.error("Error occurred getting cat id for category: " + this.dialog.categoryCombo.getSelectedItem().toString(), sqle);
    		}
    	}
    }
}
