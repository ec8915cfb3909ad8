import java.awt.Font;

import javax.swing.SwingUtilities;

/**
 * State shared by the views. As a Runnable it carries refresh() over to the event thread.
 */
final class AppState implements Runnable {
	static MonthYear currentMonth = new MonthYear((byte) 0);
	static boolean forceRefresh;
	static boolean importing;
	static Font titleFont = new Font("Arial", Font.BOLD, 16);
	static Font tableFont = new Font("Arial", Font.PLAIN, 12);

	public void run() {
		refresh();
	}

	static void refresh() {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new AppState());
			return;
		}
		BudgetTree.reload();
		forceRefresh = true;
		// Both summaries reload on their next showing, whichever is shown first.
		if (SummaryViews.views != null) {
			SummaryViews.containerPanel.period = null;
			SummaryViews.categoryPanel.period = null;
		}
		if (SummaryViews.isShowing("Category Summary"))
			SummaryViews.refreshCategoryTotals();
		else if (SummaryViews.isShowing("Container Summary"))
			SummaryViews.refreshContainerTotals();
		else if (SummaryViews.isShowing("AcctDetails"))
			SummaryViews.refreshDetails();
		else if (SummaryViews.isShowing("AcctOverview"))
			SummaryViews.refreshOverview();
	}

	static void beginImport() {
		importing = true;
	}

	static void endImport() {
		importing = false;
		refresh();
	}
}
