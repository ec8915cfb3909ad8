/*
 * Closes the owning account edit dialog after refreshing shared application state. When the edit
 * changed an account whose balance is negative and hasEntriesAfter reports false, it also opens a
 * delete confirmation in modification mode.
 */
import java.sql.SQLException;

final class CloseDialogTask implements Runnable
{
	private AccountEditDialog panelOwner;
	
	CloseDialogTask(AccountEditDialog panelOwner)
	{
		this.panelOwner = panelOwner;
	}
	
	public final void run()
	{
		AppState.refresh();
        if (panelOwner.changed == true)
        {
        	try
        	{
        		double balance = panelOwner.account.getBalance();
        		if (balance < 0 && !panelOwner.account.hasEntriesAfter(new MonthYear((byte)0)))
    			{
        			panelOwner.dialog.dispose();
        			new ConfirmDeleteDialog(EditMode.MOD);
    			}
        		else
        			panelOwner.dialog.dispose();
        	}
        	catch (SQLException sqle)
        	{
        		// A failing balance or entry lookup is only logged, so the dialog stays open.
        		AccountEditDialog.log.error("SQLException occurred", sqle);
        	}
        }
        else
        	panelOwner.dialog.dispose();
	}
		
}
