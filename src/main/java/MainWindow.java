import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Starts the program: the tree of containers and accounts beside the card views.
 */
public final class MainWindow implements Runnable {
	static {
		// log4j.properties writes to ${budget.home}/budget.log, so this comes before any logger.
		if (System.getProperty("budget.home") == null)
			System.setProperty("budget.home", System.getProperty("user.home") + "/.budget");
	}
	static Logger log = Logger.getLogger(MainWindow.class);
	static final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
	private static JFrame frame;

	public static void main(String[] args) {
		LoggingThreadGroup group = new LoggingThreadGroup("Budget");
		Thread.setDefaultUncaughtExceptionHandler(group);
		OperatingSystem.detectOs();
		if (!OperatingSystem.isWindows()) {
			try {
				new MacApplication().setEnabledPreferencesMenu(true);
			} catch (RuntimeException | LinkageError e) {
				log.warn("No Mac application menu on this Java", e);
			}
		}
		Preferences.load();
		// The event thread joins the thread group of the first thread that uses AWT; a launcher's
		// group (mvn exec:java) would keep its errors from the log, so that thread is in ours.
		new Thread(group, new MainWindow()).start();
	}

	public void run() {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(this);
			return;
		}
		frame = new JFrame("Budget");
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		frame.addWindowListener(new ExitListener());
		JMenuBar bar = new JMenuBar();
		bar.add(menu("File", new NewInputFormAction("New Purchase"), new NewMainFrameAction("Categories Window"),
				new MenuAction("Import Transactions"), new MenuAction("Settings"), new MenuAction("Exit")));
		bar.add(menu("Accounts", new MenuAction("New Account"), new MenuAction("New Transfer")));
		bar.add(menu("Budget", new MenuAction("Budget Containers"), new MenuAction("Recurring Expenses")));
		frame.setJMenuBar(bar);
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(new BudgetTree()), new SummaryViews());
		split.setDividerLocation(220);
		frame.add(split);
		try {
			if (new DatabaseManager().getContainers().isEmpty())
				editContainers();
		} catch (SQLException e) {
			log.error("Could not read the budget containers", e);
		}
		// Start on the first node's view, so the card area never shows a view without its node.
		BudgetTree.tree.setSelectionRow(0);
		frame.setSize(1100, 720);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	private static JMenu menu(String title, Action... items) {
		JMenu menu = new JMenu(title);
		for (Action item : items)
			menu.add(item);
		return menu;
	}

	static JFrame getFrame() {
		return frame;
	}

	/**
	 * Lets the user edit the containers; OK keeps exactly the listed ones and needs at least one.
	 */
	static void editContainers() {
		try {
			DatabaseManager db = new DatabaseManager();
			Vector stored = db.getContainers();
			BudgetContainerPanel panel = new BudgetContainerPanel();
			for (Object c : stored)
				panel.containerModel.addElement(c);
			Object[] kept;
			do {
				if (JOptionPane.showConfirmDialog(frame, panel, "Budget Containers", JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION)
					return;
				kept = panel.getContainers();
				if (kept.length == 0)
					JOptionPane.showMessageDialog(frame, "You are required to have at least one budget container.",
							"Budget Containers", JOptionPane.WARNING_MESSAGE);
			} while (kept.length == 0);
			for (Object c : stored)
				if (!Arrays.asList(kept).contains(c))
					db.deleteContainer(((BudgetContainer) c).getId());
			for (Object c : kept)
				if (!(c instanceof BudgetContainer))
					db.addContainer(c.toString());
			BudgetTree.reload();
		} catch (SQLException e) {
			log.error("Could not save the budget containers", e);
		}
	}

	static void exit() {
		Preferences.save();
		System.exit(0);
	}
}
