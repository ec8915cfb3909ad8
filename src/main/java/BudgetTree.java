/*
 * One tree instance, kept in the static tree field, lists containers with their categories and
 * then the accounts, and reload rebuilds all of them from the database. The static quiet flag is
 * raised around model and selection changes made in code, then restored to its earlier value, so
 * an outer setting survives nested calls. reload remembers the selection by its colon-joined path,
 * and accounts also by id, and selects the node again afterwards. move reorders a category in the
 * model and starts an UpdateRanksTask for its container. The static getters read the selection by
 * depth: containers sit at level 1, categories and accounts at level 2.
 */
import java.sql.SQLException;
import java.util.Enumeration;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Logger;

/**
 * Containers with their categories in rank order, then "Accounts" with the accounts. The root is
 * hidden. While quiet is set, selection changes show no view.
 */
final class BudgetTree extends JTree {
	static Logger LOGGER = Logger.getLogger(BudgetTree.class);
	/**
	 * Set by the constructor. The static methods work on this instance, and reload returns early
	 * until it exists.
	 */
	static BudgetTree tree;
	static boolean quiet;
	/**
	 * The shared root is cleared and refilled in place, so the model built around it in the
	 * constructor stays valid.
	 */
	static DefaultMutableTreeNode root = new DefaultMutableTreeNode("Budget");
	final JPopupMenu categoryMenu = new JPopupMenu();
	final JPopupMenu accountMenu = new JPopupMenu();

	BudgetTree() {
		super(new DefaultTreeModel(root));
		tree = this;
		setRootVisible(false);
		setShowsRootHandles(true);
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		getModel().addTreeModelListener(new TreeNodeChangeListener());
		addTreeSelectionListener(new NodeSelectionListener());
		addMouseListener(new TreePopupListener());
		categoryMenu.add(new JMenuItem(new MenuAction("Move Up")));
		categoryMenu.add(new JMenuItem(new MenuAction("Move Down")));
		accountMenu.add(new JMenuItem(new MenuAction("Edit Account")));
		accountMenu.add(new JMenuItem(new MenuAction("New Deposit")));
		reload();
	}

	/** Rebuilds the nodes from the database and selects again the node that was selected. */
	static void reload() {
		if (tree == null)
			return;
		// The path and user object are taken before the children are removed, because the old
		// nodes are thrown away.
		DefaultMutableTreeNode selected = selectedNode();
		String path = selected == null ? null : pathOf(selected, ":");
		Object was = selected == null ? null : selected.getUserObject();
		try {
			DatabaseManager db = new DatabaseManager();
			root.removeAllChildren();
			for (Object c : db.getContainers()) {
				DefaultMutableTreeNode node = new DefaultMutableTreeNode(c);
				for (Object category : db.getCategories(((BudgetContainer) c).getId()))
					node.add(new DefaultMutableTreeNode(category));
				root.add(node);
			}
			DefaultMutableTreeNode accounts = new DefaultMutableTreeNode("Accounts");
			for (Object a : db.getAccounts())
				accounts.add(new DefaultMutableTreeNode(a));
			root.add(accounts);
		} catch (SQLException e) {
			LOGGER.error("Could not load the budget tree", e);
		}
		boolean wasQuiet = quiet;
		quiet = true;
		((DefaultTreeModel) tree.getModel()).reload();
		// getRowCount is read on each pass and grows as rows expand, so the children uncovered by
		// one expansion are reached and expanded too.
		for (int i = 0; i < tree.getRowCount(); i++)
			tree.expandRow(i);
		// Every matching node is selected in turn; with single selection, the last match in
		// preorder is the one that stays selected.
		for (Enumeration e = root.preorderEnumeration(); e.hasMoreElements();) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
			// an account is found again by id, so a renamed one stays selected
			if (node != root && (pathOf(node, ":").equals(path) || was instanceof Account && was.equals(node.getUserObject())))
				tree.setSelectionPath(new TreePath(node.getPath()));
		}
		quiet = wasQuiet;
	}

	/** Swaps a category with its neighbour (by = -1 up, 1 down) and stores the new ranks. */
	static Task move(DefaultMutableTreeNode node, int by) {
		// Categories sit directly under their container node, so the parent is the container.
		DefaultMutableTreeNode container = (DefaultMutableTreeNode) node.getParent();
		int index = container.getIndex(node) + by;
		// Moving past either end changes nothing and returns null; for example, the first child
		// moved by -1 gives index -1.
		if (index < 0 || index >= container.getChildCount())
			return null;
		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
		boolean wasQuiet = quiet;
		quiet = true;
		// Removing the node and inserting it at its old index plus by swaps it with its neighbour.
		// In [A,B,C,D], B moved by 1 is reinserted at index 2, giving [A,C,B,D].
		model.removeNodeFromParent(node);
		model.insertNodeInto(node, container, index);
		tree.setSelectionPath(new TreePath(node.getPath()));
		quiet = wasQuiet;
		// The container summary reloads on its next showing, in the new order.
		if (SummaryViews.containerPanel != null)
			SummaryViews.containerPanel.period = null;
		Task task = new UpdateRanksTask(container);
		task.start();
		return task;
	}

	static DefaultMutableTreeNode selectedNode() {
		return tree == null ? null : (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
	}

	private static Object selected(Class type, int depth) {
		DefaultMutableTreeNode node = selectedNode();
		// Nodes above the requested level give null; a deeper node gives its ancestor at that
		// depth, so with a category selected, getSelectedContainer returns its container.
		if (node == null || node.getLevel() < depth)
			return null;
		Object o = ((DefaultMutableTreeNode) node.getPath()[depth]).getUserObject();
		// The type check tells accounts from categories at level 2 and rejects the "Accounts"
		// label node at level 1.
		return type.isInstance(o) ? o : null;
	}

	static Category getSelectedCategory() {
		return (Category) selected(Category.class, 2);
	}

	static BudgetContainer getSelectedContainer() {
		return (BudgetContainer) selected(BudgetContainer.class, 1);
	}

	static Account getSelectedAccount() {
		return (Account) selected(Account.class, 2);
	}

	static String pathOf(DefaultMutableTreeNode n, String sep) {
		Object[] names = n.getUserObjectPath();
		StringBuilder path = new StringBuilder();
		// Starts at 1 to leave out the hidden root, so a category Rent under the container Home
		// gives "Home:Rent".
		for (int i = 1; i < names.length; i++)
			path.append(i > 1 ? sep : "").append(names[i]);
		return path.toString();
	}
}
