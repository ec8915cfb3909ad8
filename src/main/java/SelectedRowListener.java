/*
 * Passes the recurring expenses table's selected row to RecurringExpensesManager.modifyEntryRow;
 * with no selection, JTable reports the row as -1.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class SelectedRowListener implements ActionListener {
	private  RecurringExpensesManager panel;
	
    SelectedRowListener(final RecurringExpensesManager panel) {
        super();
        this.panel = panel;
    }
    
    public final void actionPerformed(final ActionEvent event) {
		final int row = this.panel.table.getSelectedRow();
		RecurringExpensesManager.modifyEntryRow(this.panel, row);
    }
}
