import java.awt.CardLayout;
import java.sql.SQLException;

import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXPanel;

/**
 * The card area beside the tree; one card per kind of tree node.
 */
final class SummaryViews extends JXPanel {
	static Logger log = Logger.getLogger(SummaryViews.class);
	static SummaryViews views;
	static TransactionSummaryPanel categoryPanel;
	static CategorySummaryPanel containerPanel;
	static TransactionPanel detailsPanel;
	static SpendingSummaryPanel overviewPanel;
	private static String showing;

	SummaryViews() {
		super(new CardLayout());
		views = this;
		containerPanel = new CategorySummaryPanel();
		categoryPanel = new TransactionSummaryPanel();
		detailsPanel = new TransactionPanel();
		overviewPanel = new SpendingSummaryPanel();
		add(containerPanel, "Container Summary");
		add(categoryPanel, "Category Summary");
		add(detailsPanel, "AcctDetails");
		add(overviewPanel, "AcctOverview");
	}

	static boolean isShowing(String card) {
		return card.equals(showing);
	}

	static void show(String card) {
		((CardLayout) views.getLayout()).show(views, card);
		showing = card;
	}

	static void showCategory(int id) {
		try {
			Category cat = new DatabaseManager().getCategory(id);
			// setCategory first: it reloads only when cat differs from the category shown so far.
			categoryPanel.setCategory(cat);
			categoryPanel.showCategory(cat);
			show("Category Summary");
		} catch (SQLException e) {
			log.error("Could not load category " + id, e);
		}
	}

	static void showContainer(int id) {
		try {
			BudgetContainer c = new DatabaseManager().getContainer(id);
			// showContainer first: it reloads only when c differs from the container shown so far.
			containerPanel.showContainer(c);
			containerPanel.reloadContainer(c);
			show("Container Summary");
		} catch (SQLException e) {
			log.error("Could not load container " + id, e);
		}
	}

	static void showAccount(Account a) {
		showCards(a);
		detailsPanel.suppressEvents = true;
		detailsPanel.setAccount(a);
		detailsPanel.updateSummaryHeader();
		show("AcctDetails");
	}

	/** Credit accounts always show the split view with the charts below. */
	static void showCards(Account a) {
		switch (AccountTypeSwitchMap.ordinalMap[a.getType().ordinal()]) {
		case 3:
			detailsPanel.showPurchaseCard("split panel");
			detailsPanel.showTransferCard("lower graph");
			break;
		default:
			if (Preferences.usesCreditTable()) {
				detailsPanel.showPurchaseCard("split panel");
				detailsPanel.showTransferCard("lower transfer");
			} else {
				detailsPanel.showPurchaseCard("purchase panel");
			}
		}
	}

	static void showOverview() {
		overviewPanel.loadPeriod(overviewPanel.currentPeriod);
		show("AcctOverview");
	}

	static void refreshCategoryTotals() {
		categoryPanel.reloadData();
	}

	static void refreshContainerTotals() {
		containerPanel.refreshInBackground();
	}

	/** Shows the account again as stored; when it is gone, the view of the tree's selection or first node. */
	static void refreshDetails() {
		try {
			Account stored = new DatabaseManager().getAccount(detailsPanel.account.getId());
			if (stored != null) {
				showAccount(stored);
				return;
			}
			TreePath path = BudgetTree.tree.getSelectionPath();
			BudgetTree.tree.clearSelection();
			BudgetTree.tree.setSelectionPath(path != null ? path : BudgetTree.tree.getPathForRow(0));
		} catch (SQLException e) {
			log.error("Could not load account " + detailsPanel.account.getId(), e);
		}
	}

	static void refreshOverview() {
		overviewPanel.loadPeriod(overviewPanel.currentPeriod);
	}
}
