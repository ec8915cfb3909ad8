/*
 * Action listener that disposes the given ledger dialog's window each time its action fires.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeDialogListener implements ActionListener 
{
	private LedgerDialog ledgerDialog;
	
	DisposeDialogListener(LedgerDialog ledgerDialog)
	{
		this.ledgerDialog = ledgerDialog;
	}
	
	public final void actionPerformed(ActionEvent e)
	{
		ledgerDialog.dialog.dispose();
	}
}
