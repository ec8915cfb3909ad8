/*
 * Shows the categories window with a period chooser, the category list loaded once from
 * DatabaseManager, and an Add Category button. saveCategory stores a category and attaches it to a
 * budget container. refresh repaints the list and triggers the application-wide refresh.
 */
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;

/**
 * The categories window: a month and year, the list of all categories and Add Category.
 */
public final class MainFrame extends JFrame {
	static Logger log = Logger.getLogger(MainFrame.class);
	AllocationPanel periodChooser = new AllocationPanel();
	DefaultListModel categories = new DefaultListModel();
	private JList list = new JList(categories);
	DatabaseManager database = new DatabaseManager();

	public MainFrame() {
		super("Categories");
		try {
			// On failure the error is logged and the window opens with an empty list.
			categories.addAll(database.getCategories());
		} catch (SQLException e) {
			log.error("could not load categories", e);
		}
		JButton addButton = new JButton("Add Category");
		addButton.addActionListener(new AddCategoryListener(this));
		setLayout(new MigLayout("", "[grow]", "[][grow][]"));
		add(periodChooser, "wrap");
		add(new JScrollPane(list), "grow, wrap");
		add(addButton, "right");
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		pack();
		setLocationRelativeTo(MainWindow.getFrame());
		setVisible(true);
	}

	void refresh() {
		list.repaint();
		AppState.refresh();
	}

	// The category joins the container selected in the tree, else the first container.
	static void saveCategory(MainFrame f, Category c) {
		// If there are no containers at all, the category is saved but attached to none. Because
		// the category is saved first, an SQL error later in this block leaves it stored but
		// unattached.
		try {
			f.database.saveCategory(c);
			BudgetContainer container = BudgetTree.getSelectedContainer();
			Vector all = f.database.getContainers();
			if (container == null && !all.isEmpty()) {
				container = (BudgetContainer) all.firstElement();
			}
			if (container != null) {
				f.database.addCategoryToContainer(c.getId(), container.getId());
			}
		} catch (SQLException e) {
			log.error("could not save category " + c.getName(), e);
		}
	}
}
