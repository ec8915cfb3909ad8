/*
 * Table model listener that stores reconciled-checkbox edits. For an event naming one cell, it
 * reads that cell as a boolean, where only the text "true" in any case counts as true. It reads
 * the id from the same row and saves the flag through the panel's datastore.
 */
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public final class ReconciledUpdateListener implements TableModelListener
{
	private TransactionPanel panel; 

	public ReconciledUpdateListener(TransactionPanel panel)
	{
		this.panel = panel;
	}

	public final void tableChanged(TableModelEvent e)
	{
		try
		{
			int row = e.getFirstRow();
			int column = e.getColumn();
			// Whole-table and header events report -1 for row or column, so they are skipped.
			if (row >= 0 && column >= 0)
			{
				Object value = panel.purchaseModel.getValueAt(row, column);
				boolean checked = new Boolean(value.toString());
				int id = Integer.parseInt(panel.purchaseModel.getValueAt(row, TransactionPanel.purchaseColumns).toString());
				panel.datastore.setReconciled(id, checked);
			}
		}
		catch (Exception ex)
		{
			// Any failure, such as a non-numeric id, is only logged.
			TransactionPanel.log.error("ERROR updating reconciled", ex);
		}
	}
}
