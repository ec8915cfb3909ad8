/*
 * Shows one category's purchases and transfers for a chosen month, with month and year pickers,
 * navigation buttons, totals, and popup menus for editing and deleting rows. The constructor
 * registers the panel as a listener on its own DatabaseManager, and reloadData starts one purchase
 * load task and one transfer load task. onEvent turns each event into row arrays and hands them to
 * an updater queued on the Swing event thread. One TransactionTableModel backs both a lone
 * purchase table and the purchase half of a split view, and a CardLayout shows whichever one
 * Preferences selects. The tables are static, so the static helpers work on the most recently
 * built panel.
 */
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.decorator.ColorHighlighter;

public class TransactionSummaryPanel extends JXPanel implements EventObserver {

	static Logger LOGGER = Logger.getLogger(TransactionSummaryPanel.class);
	private JLabel headerLabel = new JLabel();
	private StringBuffer headerText = new StringBuffer();
	JLabel  totalPurchasesLabel  = new JLabel();
	private StringBuffer totalPurchasesText = new StringBuffer("Total Purchases: $0.00");
	JLabel budgetLabel = new JLabel();
	private StringBuffer budgetText = new StringBuffer("Budget: $0.00");
	JLabel totalTransfersLabel = new JLabel();
	private StringBuffer totalTransfersText = new StringBuffer(
			"Total Transfers: $0.00");
	JLabel transfersPurchasesLabel = new JLabel();
	private StringBuffer transfersPurchasesText = new StringBuffer(
			"Transfers+Purchases:  $0.00");
	private JXButton todayButton = new JXButton("Today");
	private JXButton nextButton = new JXButton("Next");
	private JXButton previousButton = new JXButton("Previous");
	/**
	 * Static, so all panels share these three tables: each buildUi call replaces them, and the
	 * static helpers below act on the latest ones.
	 */
	static TransactionTable purchaseTable;
	static TransactionTable splitPurchaseTable;
	static TransactionTable transferTable;

	private String title;
	Category category = null;
	/**
	 * Each panel has its own manager, and the constructor subscribes this panel to it; every
	 * lookup, delete and save in this class goes through it.
	 */
	DatabaseManager database = new DatabaseManager();
	/**
	 * Replaced as a whole by each VECTOR event, and read here only by buildPurchaseRows.
	 */
	private Vector purchases;
	/**
	 * Must be non-null before a UIUPDATE event arrives, since buildTransferRows calls size on it;
	 * findTransfer and deleteTransfer also use this list.
	 */
	Vector transfers;
	double pendingKey = 0;
	double purchaseTotal = 0;
	double transferTotal = 0;

	final JPopupMenu purchasePopupMenu = new JPopupMenu();
	private final JMenuItem deletePurchaseItem = new JMenuItem(new DeletePurchaseAction(this, "Delete Purchase"));
	private final JMenuItem modifyPurchaseItem = new JMenuItem(new ModifyPurchaseAction(this, "Modify Purchase"));
	
	final JPopupMenu transferPopupMenu = new JPopupMenu();
	private final JMenuItem deleteTransferItem = new JMenuItem(new DeleteTransferAction(this, "Delete Transfer"));
	private final JMenuItem modifyTransferItem = new JMenuItem(new RowSelectionAction(this, "Modify Transfer"));
	
	private JXPanel cardPanel;
	private static JSplitPane splitPane;
	TransactionTableModel purchaseModel;
	private SummaryTableMouseListener tableMouseListener = new SummaryTableMouseListener(this);

	/**
	 * These are the visible column counts. Each row array carries one more trailing element, the
	 * record id, which editPurchase and modifyTransfer read at exactly these indices (6 and 5).
	 */
	public static int purchaseColumnCount = 6;
	public static int transferColumnCount = 5;

	/**
	 * While this is null, setCategory always reloads, because its skip test needs a period equal
	 * to AppState.currentMonth.
	 */
	MonthYear period = null;
	/**
	 * updateCombinedTotal writes the combined label only when both flags are true, and then clears
	 * both.
	 */
	boolean purchasesLoaded = false;
	boolean transfersLoaded = false;
	JComboBox monthComboBox;
	JComboBox yearComboBox;
	/**
	 * Set by showCategory and cleared at the end of setSummaryTitle, so it brackets the
	 * programmatic combo box selection.
	 */
	boolean suppressEvents = false;
	public TransactionSummaryPanel() {
		database.addListener(this);
		buildUi();
	}

	private void buildUi() {


		JXPanel labelPanel = new JXPanel(new MigLayout("ins 0","[][]10[]","[]"));
		headerLabel.setFont(AppState.titleFont);
		labelPanel.add(headerLabel,"center");
		monthComboBox = new JComboBox(MonthYear.getMonths());
		monthComboBox.addActionListener(new PeriodChangeListener(this));
		Vector yearVector = new Vector();
		// Years are listed newest first, from ten past this start year down to 1901; for a start
		// year Y the items are Y+10, Y+9, … 1901.
		int startYear = (new MonthYear((byte) 0)).getYear();
		for (int i=startYear+10;i>1900;i--){
			// Items are strings because setSummaryTitle selects with "" + year, and an Integer
			// item would never equal that string.
			yearVector.addElement(""+i);
		}
		yearComboBox = new JComboBox(yearVector);
		yearComboBox.addActionListener(new PeriodChangeListener(this));
		labelPanel.add(monthComboBox,"grow");
		labelPanel.add(yearComboBox,"grow");
		setLayout(new MigLayout("", "[center] [grow] [] []", "[] [grow]25 []"));
		add(labelPanel, "center, span 3");

		JXPanel navigatePanel = new JXPanel(new MigLayout("", "[] [] []", "[]"));
		todayButton.addActionListener(new TodayActionListener(this));
		previousButton.addActionListener(new PreviousActionListener(this));
		nextButton.addActionListener(new NextActionListener(this));
		navigatePanel.add(todayButton);
		navigatePanel.add(previousButton);
		navigatePanel.add(nextButton);
		add(navigatePanel, "right, wrap");
		
		// Six headers; rows built for this model carry a seventh element, the purchase id, at
		// index purchaseColumnCount.
		String modelColumns[] = {"Business",
				"Date", 
				"Store", 
				"Amount",
				"Payment Type", 
				"Details"};
		purchaseModel = new TransactionTableModel(modelColumns);
		purchaseTable = new TransactionTable(purchaseModel);
		purchaseTable.setFont(AppState.tableFont);
		purchaseTable.setColumnControlVisible(false);
		purchaseTable.setShowGrid(false);
		purchaseTable.addMouseListener(tableMouseListener);
		// Comparators are set on the table columns, so sorting happens in the view only and never
		// reorders purchaseModel.
		purchaseTable.getColumnExt(1).setComparator(new DateComparator());
		purchaseTable.getColumnExt(3).setComparator(new AmountComparator());
		purchaseTable.getColumnExt(3).setCellRenderer(new AmountRenderer());
		purchaseTable.setFillsViewportHeight(true);

		// A null list means no widths were saved, and the default widths stay; otherwise the same
		// list is applied to both purchase tables.
		ArrayList purchaseColumnWidths = Preferences.loadPurchaseColumnWidths();
		if (purchaseColumnWidths != null) {
			TableColumnWidths.apply(purchaseTable, purchaseColumnWidths);
		}
		JScrollPane purchaseScrollPane = new JScrollPane(purchaseTable);
		purchaseScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	
		// Shares purchaseModel with purchaseTable, so one data update fills both views while each
		// table keeps its own sort; toModelRow therefore converts through whichever table is
		// visible.
		splitPurchaseTable = new TransactionTable(purchaseModel);
		splitPurchaseTable.setFont(AppState.tableFont);
		splitPurchaseTable.setColumnControlVisible(false);
		splitPurchaseTable.setShowGrid(false);
		splitPurchaseTable.addMouseListener(tableMouseListener);
		splitPurchaseTable.getColumnExt(1).setComparator(new DateComparator());
		splitPurchaseTable.getColumnExt(3).setComparator(new AmountComparator());
		splitPurchaseTable.getColumnExt(3).setCellRenderer(new AmountRenderer());
		splitPurchaseTable.setFillsViewportHeight(true);
		if (purchaseColumnWidths != null) {
			TableColumnWidths.apply(splitPurchaseTable, purchaseColumnWidths);
		}
		JScrollPane splitPurchaseScrollPane = new JScrollPane(splitPurchaseTable);
		splitPurchaseScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);

		
		cardPanel = new JXPanel(new CardLayout());
		cardPanel.add(purchaseScrollPane, "purchase panel");
		
		String transferHeader[] = {"Date",  "To", "From", "Amount", "Details"};
		TransactionTableModel transferModel = new TransactionTableModel(transferHeader);
		transferTable = new TransactionTable(transferModel);
		transferTable.setFont(AppState.tableFont);
		transferTable.setColumnControlVisible(false);
		transferTable.setShowGrid(false);
		transferTable.setFillsViewportHeight(true);
		NegativeAmountHighlighter transferPredicate =  new NegativeAmountHighlighter();
		// Any cell whose text parses as a negative number gets red text, whether selected or not.
		// The amount of a transfer out of this category is such a cell.
		transferTable.addHighlighter(new ColorHighlighter(transferPredicate, null, Color.RED, null, Color.RED));
		transferTable.addMouseListener(new TransferTableMouseListener(this));
		transferTable.getColumnExt(3).setComparator(new AmountComparator());
		transferTable.getColumnExt(3).setCellRenderer(new AmountRenderer());

		ArrayList transferColumnWidths = Preferences.loadTransferColumnWidths();
		if (transferColumnWidths != null) {
			TableColumnWidths.apply(transferTable, transferColumnWidths);
		}
		JScrollPane transferScrollPane = new JScrollPane(transferTable);
		transferScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		
	
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, splitPurchaseScrollPane, transferScrollPane);
		splitPane.setDividerLocation(Preferences.splitDividerLocation());
		cardPanel.add(splitPane, "split panel");

		add(cardPanel, "growx, growy, span, wrap");

		if (Preferences.isSplitPanel()) {
			showPanel("split panel");
		} else {
			showPanel("purchase panel");
		}
		
		totalPurchasesLabel.setText(totalPurchasesText.toString());
		totalPurchasesLabel.setFont(new Font("Arial", Font.BOLD, 12));
		
		budgetLabel.setText(budgetText.toString());
		budgetLabel.setFont(new Font("Arial", Font.BOLD, 12));
		
		totalTransfersLabel.setText(totalTransfersText.toString());
		totalTransfersLabel.setFont(new Font("Arial", Font.BOLD, 12));
		
		transfersPurchasesLabel.setText(transfersPurchasesText.toString());
		transfersPurchasesLabel.setFont(new Font("Arial", Font.BOLD, 12));
		JXPanel footerPanel = new JXPanel(new MigLayout("ins 0", "[left][center][center][right]", "[]"));

		footerPanel.add(totalPurchasesLabel, "pushx");
		footerPanel.add(totalTransfersLabel, "center, pushx");
		footerPanel.add(transfersPurchasesLabel, "center, pushx");
		footerPanel.add(budgetLabel, "align right, pushx");
		add(footerPanel, "grow, span, wrap");

		purchasePopupMenu.add(modifyPurchaseItem);
		purchasePopupMenu.add(deletePurchaseItem);
		
		transferPopupMenu.add(modifyTransferItem);
		transferPopupMenu.add(deleteTransferItem);
	}

	/**
	 * A VECTOR event carries the purchase Vector itself. A UIUPDATE event carries nothing used
	 * here and rebuilds from the transfers field. Rows are built on the calling thread, and only
	 * the updater runs on the Swing event thread; other event types are ignored.
	 */
	public final void onEvent(DataEvent event) {
		if(event.type == DataType.VECTOR){
			purchases = (Vector) event.data;
			Object[][] data = buildPurchaseRows();
			SwingUtilities.invokeLater(new PurchaseTableUpdater(this, data));
		} else if (event.type == DataType.UIUPDATE){
			Object[][] data = buildTransferRows();
			SwingUtilities.invokeLater(new SummaryTableUpdater(this, data));
		}
		
	}

	/**
	 * Builds six-element rows (date text, to name, from name, signed amount, notes, transfer id)
	 * and recomputes transferTotal. An empty list returns a zero-length array. category must be
	 * set whenever a category-sourced transfer is present, since its id is compared.
	 */
	private Object[][] buildTransferRows() {
		Object[][] data = {};
		try {
			transferTotal = 0;
			if (transfers.size() > 0) {
				data = new Object[transfers.size()][6];
			}
			for (int i = 0; i < transfers.size(); i++) {
				Transfer buildrecord = (Transfer)transfers.elementAt(i);
				String[] names = {null, null};
				String toName = null;
				String fromName = null;
				// The transfer type says which side is a category and which is an account; for
				// example, ACCOUNT_TO_CATEGORY reads the credited id as a category and the source
				// id as an account.
				switch (buildrecord.getType()) {
				case CATEGORY_TO_CATEGORY:
					toName = database.getCategoryName(buildrecord.getCreditedId());
					fromName = database.getCategoryName(buildrecord.getFromId());
					break;
				case CATEGORY_TO_ACCOUNT:
					toName = database.getAccountName(buildrecord.getCreditedId());
					fromName = database.getCategoryName(buildrecord.getFromId());
					break;
				case ACCOUNT_TO_CATEGORY:
					toName = database.getCategoryName(buildrecord.getCreditedId());
					fromName = database.getAccountName(buildrecord.getFromId());
					break;
				case ACCOUNT_TO_ACCOUNT:
					toName = database.getAccountName(buildrecord.getCreditedId());
					fromName = database.getAccountName(buildrecord.getFromId());
					break;
				default:
					break;
				}
				
				// Both names stay null unless both lookups return a name, so a row never shows
				// only one side; an unknown type leaves both null.
				if ((toName != null) && (fromName != null)) {
					names[0] = toName;
					names[1] = fromName;
				}

				data[i][0] = ((Transfer)transfers.elementAt(i)).getDate().toString();
				data[i][1] = names[0]; 
				data[i][2] = names[1];

				double amount = ((Transfer)transfers.elementAt(i)).getAmount();

				// Only category-sourced transfers out of this category are negated: 50 sent from
				// it to an account shows as -50, while 50 from an account into it stays 50.
				if (((((Transfer)transfers.elementAt(i)).getType() == TransferType.CATEGORY_TO_CATEGORY) ||
						(((Transfer)transfers.elementAt(i)).getType() == TransferType.CATEGORY_TO_ACCOUNT)) &&
						(((Transfer)transfers.elementAt(i)).getFromId() == category.getId())) {
					amount = -amount;
				}

				data[i][3] = amount;
				data[i][4] = ((Transfer)transfers.elementAt(i)).getNotes();
				data[i][5] = ((Transfer)transfers.elementAt(i)).getId();

				// The total uses the absolute amount, except that a category-to-category transfer
				// into this category counts as negative. For example, 50 out and 20 in
				// from another category shows as -50 and 20 and gives a total of 50 - 20 = 30.
				if (amount < 0) amount = -amount;

				if ((((Transfer)transfers.elementAt(i)).getType() == TransferType.CATEGORY_TO_CATEGORY) &&
						(((Transfer)transfers.elementAt(i)).getCreditedId() == category.getId())) {
					amount = -amount;
				}

				transferTotal = transferTotal + amount;
			}

		} catch (SQLException e) {
			LOGGER.error("getting to and from names failed!!", e);
			// No partial rows or total are shown; the user is told instead.
			data = new Object[0][];
			transferTotal = 0;
			SwingUtilities.invokeLater(new UnexpectedSqlErrorNotifier());
		}
		
		return data;
	}

	/**
	 * Builds seven-element rows: business, date text, store, amount, payment text, description and
	 * purchase id. purchaseTotal is a plain sum, so negative amounts reduce it. A failed account
	 * lookup is logged, and the row then keeps only its payment type.
	 */
	private Object[][] buildPurchaseRows() {
		purchaseTotal=0;
		Object[][] data = {};
		if (purchases.size() > 0) {
			data = new Object[purchases.size()][purchaseColumnCount + 1];
		}
		for (int i = 0; i < purchases.size(); i++) {

			data[i][0] = ((Purchase)purchases.elementAt(i)).getBusiness();
			data[i][1] = ((Purchase)purchases.elementAt(i)).getDate().toString();
			data[i][2] = ((Purchase)purchases.elementAt(i)).getStore();
			data[i][3] = ((Purchase)purchases.elementAt(i)).getAmount();
			purchaseTotal = purchaseTotal + ((Purchase)purchases.elementAt(i)).getAmount();

			String accountName = null;
			try {
				accountName = database.getAccountName(((Purchase)purchases.elementAt(i)).getAccountId());
			} catch (SQLException e) {
				LOGGER.error("could not get account name for id: " + ((Purchase)purchases.elementAt(i)).getAccountId(),e);
			}
			String paymentType = ((Purchase)purchases.elementAt(i)).getPaymentType().toString();
			if (accountName != null) {
				paymentType = paymentType + " - " + accountName;
			}
			// The payment text is the type, then " - " and the account name if one was found, then
			// " - " and the check number for a CHECK numbered above 0. A check numbered 12 with no
			// account name found reads type + " - 12".
			if (((Purchase)purchases.elementAt(i)).getPaymentType() == PaymentType.CHECK) {
				if (((Purchase)purchases.elementAt(i)).getCheckNumber() > 0) {
					paymentType = paymentType + " - " + ((Purchase)purchases.elementAt(i)).getCheckNumber();
				}
			}

			data[i][4] = paymentType;
			data[i][5] = ((Purchase)purchases.elementAt(i)).getDescription();
			data[i][6] = ((Purchase)purchases.elementAt(i)).getId();

		}
		
		return data;
	}

	/**
	 * Creates and starts one load task for purchases and one for transfers, each given this panel;
	 * setCategory and refreshCategory call this when the shown category changes.
	 */
	final void reloadData() {
		
		PurchaseLoadTask purchaseLoadTask = new PurchaseLoadTask(this);
		purchaseLoadTask.start();
		TransferLoadTask transferLoadTask = new TransferLoadTask(this);
		transferLoadTask.start();
		
	}

	/**
	 * The header text is cleared before appending, so a category named Food shows "Food Summary -
	 * " instead of accumulating text. A month or year missing from a non-editable combo box leaves
	 * its selection unchanged.
	 */
	private void setSummaryTitle(String summaryTitle) {
		this.title = summaryTitle;
		headerText.setLength(0);
		headerText.append(this.title + " Summary - ");
		headerLabel.setText(headerText.toString());
		monthComboBox.setSelectedItem(AppState.currentMonth.getMonthName());
		yearComboBox.setSelectedItem(""+AppState.currentMonth.getYear());
		// suppressEvents is cleared only after the combo boxes are set. Any action event those calls
		// raise still sees it as true.
		suppressEvents=false;
	}

	/**
	 * Skips the reload only when the same category id is already shown for AppState.currentMonth
	 * and forceRefresh is false; it then just brings up the Category Summary view if it is hidden.
	 * The last test joins with & and !, so a true forceRefresh always reloads and is cleared.
	 */
	public final void setCategory(Category cat) {
		if ((this.category != null) && (cat.getId() == this.category.getId()) && ((period != null) && (period.isSameMonth(AppState.currentMonth))) &! AppState.forceRefresh) {
			if(!SummaryViews.isShowing("Category Summary")){
				SummaryViews.show("Category Summary");
			}
		} else {
			AppState.forceRefresh = false;
			this.category = cat;
			reloadData();
		}
	}

	/**
	 * Changes the budget label only when AppState.currentMonth has the same month and year as new
	 * MonthYear((byte) 0); otherwise the label keeps its old text. No data is loaded here;
	 * setCategory does that.
	 */
	public final void showCategory(Category cat) {
		suppressEvents=true;
		MonthYear now = new MonthYear((byte) 0);
		if ((now.getMonth() == AppState.currentMonth.getMonth())
			&& (now.getYear() == AppState.currentMonth.getYear())) {
			budgetLabel.setText("Budget: "
					+ MainWindow.currencyFormat.format(cat.getBudget()));
		}
		this.category = cat;

		setSummaryTitle(this.category.getName());
	}

	/**
	 * An SQLException is only logged, and the old category and table contents stay as they were.
	 */
	public final void refreshCategory(int id) {
		try {
			// Only the category this panel shows is fetched again and reloaded.
			if ((category != null) && (id == category.getId())) {
				category = database.getCategory(id);
				reloadData();
			}
		} catch (SQLException e) {
			LOGGER.error("SQLError", e);
		}
	}

	/**
	 * Maps a view row to a model row through the visible purchase table; for example, if sorting
	 * puts model row 4 first, view row 0 maps to 4.
	 */
	private static int toModelRow(int row) {
		if (Preferences.isSplitPanel()) {
			return splitPurchaseTable.convertRowIndexToModel(row);
		}
		return purchaseTable.convertRowIndexToModel(row);
	}

	/**
	 * Linear search of the loaded transfers; returns the first one with the given id, or null when
	 * none matches.
	 */
	final Transfer findTransfer(int transferId) {
		Transfer tr = null;
		for (Iterator iterator = transfers.iterator(); iterator.hasNext();) {
			Transfer transactionRecord = (Transfer) iterator.next();
			if (transactionRecord.getId() == transferId) {
				tr = transactionRecord;
				break;
			}
		}
		return tr;
	}

	public final void showPanel(String panelName) {
		CardLayout cl = (CardLayout) (cardPanel.getLayout());
		cl.show(cardPanel, panelName);
	}

	public static int getSplitDividerLocation() {
		return splitPane.getDividerLocation();
	}
	
	/**
	 * Reads from the purchase table that the preference marks visible, since the two tables can be
	 * resized apart. Columns are taken by view position, and only the first purchaseColumnCount
	 * are read.
	 */
	public static ArrayList getPurchaseColumnWidths() {
		ArrayList widths = new ArrayList();
		TableColumnModel tcm = purchaseTable.getColumnModel();

		if (Preferences.isSplitPanel()) {
			tcm = splitPurchaseTable.getColumnModel();
		}
		for (int i = 0; i < purchaseColumnCount; i++) {
			widths.add(Integer.valueOf(tcm.getColumn(i).getWidth()));
		}
		
		return widths;
	}
	
	public static ArrayList getTransferColumnWidths() {
		ArrayList widths = new ArrayList();
		TableColumnModel tcm = transferTable.getColumnModel();

		for (int i = 0; i < transferColumnCount; i++) {
			widths.add(Integer.valueOf(tcm.getColumn(i).getWidth()));
		}
		
		return widths;
	}

	// Shows the combined total once both the purchase and the transfer totals are known.
	static void updateCombinedTotal(TransactionSummaryPanel panel) {
		// Clearing both flags means the label changes again only after both are set anew; for
		// example, purchases of 120 and transfers of 30 show 150 in currency format.
		if (panel.purchasesLoaded && panel.transfersLoaded) {
			panel.transfersPurchasesLabel.setText("Transfers+Purchases: "
					+ MainWindow.currencyFormat.format(panel.transferTotal + panel.purchaseTotal));
			panel.purchasesLoaded = false;
			panel.transfersLoaded = false;
		}
	}

	static int visiblePurchaseRowCount() {
		if (Preferences.isSplitPanel()) {
			return splitPurchaseTable.getRowCount();
		}
		return purchaseTable.getRowCount();
	}

	/**
	 * Reads the id at column purchaseColumnCount of the model row, looks up its transaction id,
	 * and opens the edit dialog unless that lookup gives -1. SQL errors are logged without any
	 * message to the user.
	 */
	static void editPurchase(TransactionSummaryPanel panel, int row) {
		try {
			int modelRow = toModelRow(row);
			int purchaseId = Integer.parseInt(panel.purchaseModel.getValueAt(modelRow, purchaseColumnCount).toString());
			int transactionId = panel.database.findTransactionId(purchaseId);
			if (transactionId != -1) {
				new PurchaseEditDialog(transactionId, true);
			}
		} catch (SQLException e) {
			LOGGER.error("Unexpected sql error occurred", e);
		}
	}

	/**
	 * Reads the transfer id from column transferColumnCount of the model row and searches the
	 * loaded list; if no transfer matches, no dialog opens.
	 */
	static void modifyTransfer(TransactionSummaryPanel panel, int row) {
		Transfer transfer = panel.findTransfer(Integer.parseInt(((TransactionTableModel) transferTable.getModel())
				.getValueAt(transferTable.convertRowIndexToModel(row), transferColumnCount).toString()));
		if (transfer != null) {
			try {
				Object source;
				Vector names;
				String sourceName;
				// Account-sourced transfers list the active accounts other than credit cards and
				// category-sourced ones list categories. The index 0 placeholder shifts the real names to start at 1.
				if (transfer.getType() != TransferType.CATEGORY_TO_CATEGORY && transfer.getType() != TransferType.CATEGORY_TO_ACCOUNT) {
					source = panel.database.getAccount(transfer.getFromId());
					names = panel.database.getAccounts(0, AccountType.CREDIT);
					names.insertElementAt("<Select Account>", 0);
					sourceName = ((Account) source).getName();
				} else {
					source = panel.database.getCategory(transfer.getFromId());
					names = panel.database.getCategories();
					names.insertElementAt("<Select Category>", 0);
					sourceName = ((Category) source).getName();
				}
				new TransactionEditDialog(EditMode.MOD, transfer, names, source, sourceName);
			} catch (SQLException e) {
				// the dialog is not shown when the lookup fails; the error is logged and reported
				LOGGER.error("Unexpected sql error occurred", e);
				new UnexpectedSqlErrorNotifier().run();
			}
		}
	}

	/**
	 * Returns a view index, or -1 when nothing is selected; editPurchase converts such an index
	 * with toModelRow.
	 */
	static int selectedPurchaseRow() {
		if (Preferences.isSplitPanel()) {
			return splitPurchaseTable.getSelectedRow();
		}
		return purchaseTable.getSelectedRow();
	}

	/**
	 * DeleteTransactionTask calls this after its database steps succeed, so the table row is
	 * removed on the Swing event thread.
	 */
	static void scheduleRowRemoval(TransactionSummaryPanel panel, int row) {
		SwingUtilities.invokeLater(new RemoveRowRunnable(panel, row));
	}

	// Removes the transfer and restores the balances of the accounts involved.
	static void deleteTransfer(TransactionSummaryPanel panel, Transfer transfer) {
		try {
			Object source;
			// The source is a category for the two CATEGORY_TO_ types and an account otherwise;
			// the next test makes the destination a category for the two _TO_CATEGORY types. Both
			// are loaded before the delete.
			if (transfer.getType() != TransferType.CATEGORY_TO_CATEGORY && transfer.getType() != TransferType.CATEGORY_TO_ACCOUNT) {
				source = panel.database.getAccount(transfer.getFromId());
			} else {
				source = panel.database.getCategory(transfer.getFromId());
			}
			Object destination;
			if (transfer.getType() != TransferType.CATEGORY_TO_CATEGORY && transfer.getType() != TransferType.ACCOUNT_TO_CATEGORY) {
				destination = panel.database.getAccount(transfer.getCreditedId());
			} else {
				destination = panel.database.getCategory(transfer.getCreditedId());
			}
			// After the delete, account balances are reversed: the source account gets the amount
			// back and the destination loses it. For example, 40 moved from an account now at 100
			// to one at 60 leaves 140 and 20. Categories are saved as loaded, with no balance
			// change here.
			panel.database.deleteTransfer(transfer);
			if (source.getClass().equals(Category.class)) {
				Category sourceCategory = (Category) source;
				panel.database.saveCategory(sourceCategory);
			} else {
				Account sourceAccount = (Account) source;
				sourceAccount.setBalance(sourceAccount.getBalance() + transfer.getAmount());
				panel.database.saveAccount(sourceAccount);
			}
			if (destination.getClass().equals(Category.class)) {
				Category destinationCategory = (Category) destination;
				panel.database.saveCategory(destinationCategory);
			} else {
				Account destinationAccount = (Account) destination;
				destinationAccount.setBalance(destinationAccount.getBalance() - transfer.getAmount());
				panel.database.saveAccount(destinationAccount);
			}
			// Drops the transfer from the in-memory list so findTransfer no longer finds it, then
			// queues TransferDeletedRunnable with both endpoints.
			panel.transfers.remove(transfer);
			SwingUtilities.invokeLater(new TransferDeletedRunnable(panel, destination, source));
		} catch (SQLException e) {
			LOGGER.error("ERROR deleting transfer", e);
			// Any SQLException stops the sequence, and the notifier then runs directly on the
			// calling thread instead of being queued.
			new UnexpectedSqlErrorNotifier().run();
		}
	}

	// Rebuilds the transfer table data without the given row.
	static void removeTransferRow(int row) {
		// Copies every row except the given index into an array one shorter, shifting later rows
		// up; for example, removing row 1 of 4 copies rows 0, 2 and 3 into slots 0, 1 and 2. The
		// table needs at least one row.
		TransactionTableModel model = (TransactionTableModel) transferTable.getModel();
		Object[][] rows = model.getData();
		Object[][] remaining = new Object[transferTable.getRowCount() - 1][6];
		boolean removed = false;
		for (int i = 0; i < transferTable.getRowCount(); i++) {
			if (i != row) {
				int target;
				if (removed) {
					target = i - 1;
				} else {
					target = i;
				}
				remaining[target][0] = rows[i][0];
				remaining[target][1] = rows[i][1];
				remaining[target][2] = rows[i][2];
				remaining[target][3] = rows[i][3];
				remaining[target][4] = rows[i][4];
				remaining[target][5] = rows[i][5];
			} else {
				removed = true;
			}
		}
		model.setData(remaining);
	}
}
