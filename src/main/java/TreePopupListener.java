/*
 * Tree mouse handler that always works on the single BudgetTree.tree.
 */
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Selects the node under a popup click and opens the category or account menu for it.
 */
final class TreePopupListener extends MouseAdapter {
	/**
	 * Both press and release are checked because which of them is the popup trigger differs by
	 * platform.
	 */
	public void mousePressed(MouseEvent e) {
		showMenu(e);
	}

	public void mouseReleased(MouseEvent e) {
		showMenu(e);
	}

	private void showMenu(MouseEvent e) {
		BudgetTree tree = BudgetTree.tree;
		TreePath path = tree.getPathForLocation(e.getX(), e.getY());
		if (!e.isPopupTrigger() || path == null)
			return;
		tree.setSelectionPath(path);
		// A node holding anything other than a Category or Account is still selected but shows no
		// menu.
		Object o = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
		if (o instanceof Category)
			tree.categoryMenu.show(tree, e.getX(), e.getY());
		else if (o instanceof Account)
			tree.accountMenu.show(tree, e.getX(), e.getY());
	}
}
