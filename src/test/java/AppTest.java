/*
 * Covers the budget tree's structure and reordering, preference persistence across a save and
 * load, and logging of uncaught thread errors to the log file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Logger;
import org.junit.Test;

public class AppTest {
	/**
	 * Joins the children's toString values with single spaces.
	 */
	private static String children(DefaultMutableTreeNode node) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < node.getChildCount(); i++)
			names.append(node.getChildAt(i)).append(' ');
		return names.toString().trim();
	}

	@Test
	public void treeShowsContainersAndAccountsAndKeepsMovedRanks() throws Exception {
		TestSupport.freshDatabase();
		DatabaseManager db = new DatabaseManager();
		int home = db.addContainer("Home");
		for (String name : new String[] {"Food", "Rent", "Bills: Fuel"})
			db.addCategoryToContainer(TestSupport.category(name, 0), home);
		TestSupport.account("Checking", AccountType.CHECKING, 0);
		new BudgetTree();
		DefaultMutableTreeNode root = BudgetTree.root;
		assertEquals("Home Accounts", children(root));
		DefaultMutableTreeNode container = (DefaultMutableTreeNode) root.getChildAt(0);
		assertEquals("Food Rent Bills: Fuel", children(container));
		assertEquals("Checking", children((DefaultMutableTreeNode) root.getChildAt(1)));
		DefaultMutableTreeNode fuel = (DefaultMutableTreeNode) container.getChildAt(2);
		// The result joins container and category with the separator and leaves the colon inside
		// the name as it is.
		assertEquals("Home:Bills: Fuel", BudgetTree.pathOf(fuel, ":"));

		// Fuel is the last child, so moving it down yields null; moving it up returns something
		// that flushEvents waits on before the tree is reloaded.
		assertEquals(null, BudgetTree.move(fuel, 1));
		TestSupport.flushEvents(BudgetTree.move(fuel, -1));
		BudgetTree.reload();
		assertEquals("Food Bills: Fuel Rent", children((DefaultMutableTreeNode) BudgetTree.root.getChildAt(0)));
		// The new order is stored, not only shown.
		assertEquals("[Food, Bills: Fuel, Rent]", db.getCategories(home).toString());
	}

	@Test
	public void preferencesSurviveARestart() throws Exception {
		TestSupport.freshDatabase();
		Preferences.load();
		new SummaryViews();
		Preferences.setCreditTable(true);
		Preferences.setSplitPanel(true);
		TransactionPanel.creditTable.getColumnModel().getColumn(1).setWidth(140);
		TransactionSummaryPanel.transferTable.getColumnModel().getColumn(2).setWidth(90);
		Preferences.save();
		// Changed after the save, so the load must bring back the saved true.
		Preferences.setCreditTable(false);
		Preferences.load();
		assertTrue(Preferences.usesCreditTable() && Preferences.isSplitPanel());
		assertEquals(140, (int) Preferences.getPurchaseColumnWidths().get(1));
		assertEquals(90, Preferences.loadTransferColumnWidths().get(2));
		// The selected tab was not set in this test, so it reads 0.
		assertEquals(0, Preferences.getSelectedTab());
		// Ends with a fresh database and loaded preferences, so the saved values do not carry into
		// other tests.
		TestSupport.freshDatabase();
		Preferences.load();
	}

	@Test
	public void uncaughtErrorsOfAThreadGoToTheLogFile() throws Exception {
		String boom = "boom in a thread " + System.nanoTime(); // the log file outlives a run
		Thread thread = new Thread(() -> {
			throw new IllegalStateException(boom);
		});
		thread.setUncaughtExceptionHandler(new LoggingThreadGroup("Budget"));
		// The OK press is arranged before the thread starts, and flushEvents waits for both
		// threads.
		Thread ok = TestSupport.pressButton("OK");
		thread.start();
		TestSupport.flushEvents(ok, thread);
		FileAppender file = (FileAppender) Logger.getRootLogger().getAppender("file");
		String log = new String(Files.readAllBytes(new java.io.File(file.getFile()).toPath()));
		// The root logger's appender named file must write to budget.log, and the text must hold
		// the word uncaught and this run's message.
		assertTrue(file.getFile().endsWith("budget.log"));
		assertTrue(log.contains("uncaught") && log.contains(boom));
	}
}
