/*
 * Runnable that passes a finished download's account key text and document to a
 * TransactionsImporter. Before that it marks an import begun in online mode, or ended otherwise.
 */
import java.sql.SQLException;

final class DownloadedTransactionsTask implements Runnable
{
	private DownloaderProcess transactionsData;
	private ImportFrame owner;
	
	DownloadedTransactionsTask(ImportFrame importFrame, DownloaderProcess process)
	{
		this.owner = importFrame;
		this.transactionsData = process;
	}
	
	public final void run()
	{
		try
		{
			if (owner.config.isOnlineMode() )
			{
				AppState.beginImport();
			}
			else
			{
				AppState.endImport();
			}
			
			new TransactionsImporter(transactionsData.accountKey.toString(), 
					transactionsData.document);
		}
		catch (SQLException ex)
		{
			ImportFrame.log.error("SQL ERROR - failed getting downloaded transactions", ex);
			// After an SQL failure the import is marked ended, so application state is not left
			// mid-import.
			AppState.endImport();
		}
		
	}
}
