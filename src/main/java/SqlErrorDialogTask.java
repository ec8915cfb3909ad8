/*
 * Shows an error message box over the frame of the item dialog's parent, pointing the user to the
 * log for the SQL failure.
 */
import javax.swing.JOptionPane;

final class SqlErrorDialogTask implements Runnable
{	
	private ItemDialog dialogOwner;
	
	SqlErrorDialogTask(ItemDialog dialogOwner)
	{
		this.dialogOwner = dialogOwner;
	}
	
	public final void run()
	{
		JOptionPane.showMessageDialog(dialogOwner.parent.frame, "An unexpected SQL error occurred, see log for details.", "SQL ERROR", JOptionPane.ERROR_MESSAGE);
	}
}
