/*
 * Maps the selected node's user object to a view in SummaryViews. A container, category or account
 * shows its own view, and the "Accounts" node shows the overview. Any other object leaves the
 * current view unchanged.
 */
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Shows the view of the selected tree node.
 */
final class NodeSelectionListener implements TreeSelectionListener {
	public void valueChanged(TreeSelectionEvent e) {
		DefaultMutableTreeNode node = BudgetTree.selectedNode();
		// Changes are ignored while BudgetTree.quiet is set or when the selection is empty.
		if (BudgetTree.quiet || node == null)
			return;
		Object o = node.getUserObject();
		if (o instanceof BudgetContainer)
			SummaryViews.showContainer(((BudgetContainer) o).getId());
		else if (o instanceof Category)
			SummaryViews.showCategory(((Category) o).getId());
		else if (o instanceof Account)
			SummaryViews.showAccount((Account) o);
		else if ("Accounts".equals(o))
			SummaryViews.showOverview();
	}
}
