/*
 * Swing panel showing one account's purchases and transfers, with month and year pickers and
 * summary and trend graph tabs. setAccount stores the account and starts two loader threads.
 * DataEvents from the datastore the panel listens to reach onDataChanged, which builds row arrays
 * and queues runnables with invokeLater to fill the tables. Purchases share one model between a
 * plain table and a split view whose lower half holds the transfer table or the graphs, chosen by
 * CardLayout names and a preference. Row removal rebuilds model arrays by hand, and transfer and
 * deposit deletions adjust balances through the datastore before queuing UI updates.
 */
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;
import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.JXPanel;
import org.jdesktop.swingx.decorator.ColorHighlighter;
import org.jdesktop.swingx.decorator.Highlighter;

public class TransactionPanel extends JXPanel implements DataObserver
{
	/**
	 * Static logger, shared with ReconciledUpdateListener, which logs its failures here.
	 */
	static Logger log = Logger.getLogger(TransactionPanel.class);
	/**
	 * Each panel owns its own DatabaseManager, and the constructor registers the panel as its
	 * listener.
	 */
	DatabaseManager datastore = new DatabaseManager();
	JLabel summaryLabel = new JLabel();
	private JXButton todayButton = new JXButton("Today");
	private JXButton nextButton = new JXButton("Next");
	private JXButton previousButton = new JXButton("Previous");	
	/**
	 * The tables are static, so the static width and row helpers act on whichever panel ran
	 * initComponents last.
	 */
	static TransactionTable purchaseTable;
	static TransactionTable creditTable;
	static TransactionTable transferTable;
	JLabel totalLabel = new JLabel();
	private StringBuffer totalText = new StringBuffer("Total Purchases: $0.00");
	
	
	/**
	 * Null until setAccount runs, and loadDataAsync starts nothing while it is null. deleteDeposit
	 * replaces it with a fresh datastore read.
	 */
	Account account;
	/**
	 * Raw Purchase list from the last VECTOR event; findPurchase searches it.
	 */
	Vector purchases;
	/**
	 * Sum of every purchase amount, reset to zero and recomputed on each VECTOR event.
	 */
	double total = 0d;
	final JPopupMenu purchaseMenu = new JPopupMenu();
	
	private final JMenuItem deletePurchaseItem = new JMenuItem(new DeletePurchaseAction(this, "Delete Purchase"));
	private final JMenuItem modifyPurchaseItem = new JMenuItem(new ModifyPurchaseAction(this, "Modify Purchase"));
    
	/**
	 * Shared by purchaseTable and creditTable, so a reconcile edit or a row removal shows in both
	 * views.
	 */
	TransactionTableModel purchaseModel;
	
	private ReconciledUpdateListener modelListener = new ReconciledUpdateListener(this);
	private RowClickListener mouseHandler = new RowClickListener(this);
	
	
	private JXPanel cardPanel;
	private JXPanel transferCardPanel;
	
	SummaryPanel summaryPanel = new SummaryPanel(PaymentType.CREDIT);
    TrendPanel trendPanel = new TrendPanel(PaymentType.CREDIT);
    private JTabbedPane graphTabs;
	
	private static JSplitPane splitPane;
	
	/**
	 * Must hold Transfer elements before a UIUPDATE event, findTransfer or deleteTransfer runs, as
	 * none of them checks for null.
	 */
	Vector transactions;
	
	final JPopupMenu transferMenu = new JPopupMenu();
	final JMenuItem deleteTransferItem = new JMenuItem(new DeleteTransferAction(this, "Delete Transfer"));
	final JMenuItem modifyTransferItem = new JMenuItem(new ModifyTransferAction(this, "Modify Transfer"));
	final JMenuItem modifyDepositItem = new JMenuItem(new ModifyDepositAction(this, "Modify Deposit"));
	final JMenuItem deleteDepositItem = new JMenuItem(new DeleteDepositAction(this, "Delete Deposit"));
	
	/**
	 * Number of visible purchase columns. Each model row carries one extra slot at this index
	 * holding the purchase id.
	 */
	public static int purchaseColumns = 6;
	/**
	 * Same layout for transfers: six visible columns and the id at index 6.
	 */
	public static int transferColumns = 6;
	
	JComboBox monthCombo;
	JComboBox yearCombo;
	
	boolean suppressEvents = false;
	/**
	 * When true, the next UIUPDATE event clears it and queues a RefreshRunnable instead of
	 * rebuilding the transfer rows.
	 */
	boolean refreshPending = false;
	
	public TransactionPanel()
	{
		datastore.addListener(this);
		initComponents();
	}
	
	/**
	 * A VECTOR event carries the purchase list and rebuilds the purchase rows and the total. A
	 * UIUPDATE event either runs a pending refresh or rebuilds the transfer rows. Other event
	 * types are ignored.
	 */
	public final void onDataChanged(DataEvent event)
	{
		if (event.type == DataType.VECTOR)
		{
			purchases = (Vector)event.data;
			this.total = 0d;
			// An empty list leaves a 0x0 array, so the table is cleared.
			Object[][] rows = new Object[0][0];
	
			if (this.purchases.size() > 0)
				rows = new Object[this.purchases.size()][purchaseColumns + 1];
			
			for (int i = 0; i < this.purchases.size(); i++)
			{				
				rows[i][0] = new Boolean(((Purchase)this.purchases.elementAt(i)).isReconciled());	
				rows[i][1] = ((Purchase)this.purchases.elementAt(i)).getBusiness();
				rows[i][2] = ((Purchase)this.purchases.elementAt(i)).getDate().toString();
				rows[i][3] = ((Purchase)this.purchases.elementAt(i)).getStore();
				rows[i][4] = ((Purchase)this.purchases.elementAt(i)).getAmount();
				this.total += ((Purchase)this.purchases.elementAt(i)).getAmount();
				// account must be set before this event arrives, since its name is read for every
				// row.
				String acct = this.account.getName();
				String type = ((Purchase)this.purchases.elementAt(i)).getPaymentType().toString();
				if (acct != null)
					type = type + " - " + acct;
				// Check numbers appear only for CHECK payments numbered above zero. For example,
				// payment text T, account name A and check 1042 give "T - A - 1042", while check 0
				// gives "T - A".
				if (((Purchase)this.purchases.elementAt(i)).getPaymentType() == PaymentType.CHECK
						&& ((Purchase)this.purchases.elementAt(i)).getCheckNumber() > 0)
				{
					type = type + " - " + ((Purchase)this.purchases.elementAt(i)).getCheckNumber();
				}				
				rows[i][5] = type;
				// modifySelectedPurchase and ReconciledUpdateListener read this id back through
				// column purchaseColumns.
				rows[i][6] = ((Purchase)this.purchases.elementAt(i)).getId();
			}
			
			// The queued runnable fills the model on the event thread; nothing is set here.
			SwingUtilities.invokeLater(new PurchaseRowsRunnable(this, rows));
		}
		else if (event.type == DataType.UIUPDATE)
		{
			if (refreshPending)
			{
				refreshPending = false;
				SwingUtilities.invokeLater(new RefreshRunnable(this));
			}
			else
			{
				Object[][] rows = buildTransferRows();				
				SwingUtilities.invokeLater(new TransferRowsRunnable(rows));	
			}			
		}
	}

	/**
	 * Builds seven-slot rows: date, to, from, signed amount, entry label, notes and id. On a
	 * lookup failure it logs the error and returns the array with the failing row and all later
	 * rows left partly or wholly null.
	 */
	private Object[][] buildTransferRows()
	{
		Object[][] rows = new Object[0][0];		
		try
		{
			if (transactions.size()>0)
				rows = new Object[transactions.size()][7];
			
			for (int i = 0; i < transactions.size(); i++)
			{
				Transfer t = (Transfer)transactions.elementAt(i);
				// Both names are null when either lookup gave null, and those cells then hold
				// null.
				String[] fromTo = getFromAndToText(t);
				String to = fromTo[0];
				String from = fromTo[1];
				rows[i][0] = ((Transfer)transactions.elementAt(i)).getDate().toString();	
				rows[i][1] = to;
				rows[i][2] = from;
				double amt = ((Transfer)transactions.elementAt(i)).getAmount();
				// For account-sourced transfers, the amount turns negative when this account is on
				// the fromId side, which getFromAndToText treats as the source.
				if (((Transfer)transactions.elementAt(i)).getType() == TransferType.ACCOUNT_TO_CATEGORY
						|| ((Transfer)transactions.elementAt(i)).getType() == TransferType.ACCOUNT_TO_ACCOUNT)
				{
					// For example, with this account's id as fromId an amount of 50.0 becomes
					// -50.0, while as the credited side it stays 50.0.
					if (((Transfer)transactions.elementAt(i)).getFromId() == account.getId())
						amt = -amt;
				}				
				rows[i][3] = amt;
	
				String entryType;
				// Labels starting with t or T become "Transfer" and all others "Deposit".
				// modifyTransfer, modifyDeposit and deleteDeposit upper-case this label back into
				// an EntryType, so it must match an enum name.
				if (((Transfer)transactions.elementAt(i)).getEntryType().toString().toLowerCase().startsWith("t"))
					entryType = "Transfer";
				else
					entryType = "Deposit";
				rows[i][4] = entryType;
				rows[i][5] = ((Transfer)transactions.elementAt(i)).getNotes();
				rows[i][6] = ((Transfer)transactions.elementAt(i)).getId();
			}
		}
		catch (SQLException sqle)
		{
			log.error("getting to and from names failed!!", sqle);
		}
		return rows;
	}
	
	/**
	 * Returns {to, from}: creditedId names the destination and fromId the source, each looked up as
	 * an account or a category by transfer type. If either lookup gives null, both entries stay
	 * null.
	 */
	private String[] getFromAndToText(Transfer t) throws SQLException
	{
		String[] names = new String[2];
		String to = null;
		String from = null;
		switch (t.getType())
		{
			case CATEGORY_TO_CATEGORY:
				to = datastore.getCategoryName(t.getCreditedId());
				from = datastore.getCategoryName(t.getFromId());
				break;
			case CATEGORY_TO_ACCOUNT:
				to = datastore.getAccountName(t.getCreditedId());
				from = datastore.getCategoryName(t.getFromId());
				break;
			case ACCOUNT_TO_CATEGORY:
				to = datastore.getCategoryName(t.getCreditedId());
				from = datastore.getAccountName(t.getFromId());
				break;
			case ACCOUNT_TO_ACCOUNT:
				to = datastore.getAccountName(t.getCreditedId());
				from = datastore.getAccountName(t.getFromId());
				break;
			default:
				// the remaining transfer type has no source
				to = datastore.getAccountName(t.getCreditedId());
				from = " -- ";
				break;
		}
		if (to != null && from != null)
		{
			names[0] = to;
			names[1] = from;
		}
		return names;
	}

	
	/**
	 * Runs once from the constructor. It builds the pickers, the navigation buttons, the purchase
	 * card panel, the transfer and graph cards, the total label and the popup menus, and applies
	 * saved widths, divider, tab and view preferences.
	 */
	private void initComponents()
	{
			
		JXPanel monthYearPanel = new JXPanel(new MigLayout("ins 0","[][]10[]","[]"));
		summaryLabel.setFont(AppState.titleFont);
		monthYearPanel.add(summaryLabel, "center");
		monthCombo = new JComboBox(MonthYear.getMonths());
		monthCombo.addActionListener(new SelectionChangeListener(this));
		Vector yearList = new Vector();
		MonthYear ref = new MonthYear((byte)0);
		
		// Years run newest first, from ten past the reference year down to 1901; a reference year
		// Y puts Y+10 first.
		for (int i = ref.getYear() + 10; i > 1900; i--)
		{
			// Stored as strings so updateSummaryHeader can select an entry by its string form.
			yearList.addElement("" + i);
		}
		yearCombo = new JComboBox(yearList);
		yearCombo.addActionListener(new SelectionChangeListener(this));
		monthYearPanel.add(monthCombo, "grow");
		monthYearPanel.add(yearCombo, "grow");
		
		setLayout(new MigLayout("", "[center] [grow] [] []", "[] [grow]25 []"));
		add(monthYearPanel, "center, span 3");


		JXPanel topButtonPanel = new JXPanel(new MigLayout("", "[] [] []", "[]"));
		todayButton.addActionListener(new TodayActionListener(this));		
		previousButton.addActionListener(new PreviousActionListener(this));
		nextButton.addActionListener(new NextActionListener(this));
		topButtonPanel.add(todayButton);
		topButtonPanel.add(previousButton);
		topButtonPanel.add(nextButton);
		add(topButtonPanel, "right, wrap");
		
		String[] purchaseHeader = {"","Business", "Date", "Store", "Amount", "Payment Type"};
		// Only column 0, the reconciled checkbox, is editable; ReconciledUpdateListener stores
		// changes to it.
		Integer[] editableColumns = {0};
		purchaseModel = new TransactionTableModel(purchaseHeader);
		purchaseModel.setEditableColumns(editableColumns);
		purchaseTable = new TransactionTable(purchaseModel);
		purchaseTable.setFont(AppState.tableFont);
		purchaseTable.setColumnControlVisible(false);
		purchaseTable.setShowGrid(false);		
		purchaseTable.addMouseListener(mouseHandler);
		purchaseTable.getModel().addTableModelListener(modelListener);
		// Column 4 holds the numeric amount, so it gets the amount comparator and renderer.
		purchaseTable.getColumnExt(4).setComparator(new AmountComparator());
		purchaseTable.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
		
		ArrayList<Integer> columnWidths;
		// Saved widths go to both purchase tables; without them only the checkbox column is
		// narrowed.
		if ((columnWidths = Preferences.getPurchaseColumnWidths()) != null)
			TableColumnWidths.apply(purchaseTable, columnWidths);
		else
			purchaseTable.getColumnModel().getColumn(0).setPreferredWidth(5);
		
		JScrollPane purchaseScroll = new JScrollPane(purchaseTable);
		purchaseScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		
		// creditTable uses the same model as purchaseTable and is shown at the top of the split
		// view.
		creditTable = new TransactionTable(purchaseModel);
		creditTable.setFont(AppState.tableFont);
		creditTable.setColumnControlVisible(false);
		creditTable.setShowGrid(false);		
		creditTable.addMouseListener(mouseHandler);
		creditTable.getModel().addTableModelListener(modelListener);
		creditTable.getColumnExt(4).setComparator(new AmountComparator());
		creditTable.getColumnModel().getColumn(4).setCellRenderer(new AmountRenderer());
		
		if (columnWidths != null)
			TableColumnWidths.apply(creditTable, columnWidths);
		else
			creditTable.getColumnModel().getColumn(0).setPreferredWidth(5);
		
		JScrollPane creditScroll = new JScrollPane(creditTable);
		creditScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		
		cardPanel = new JXPanel(new CardLayout());
		
		// Card names must match the strings passed to showPurchaseCard and showTransferCard.
		cardPanel.add(purchaseScroll, "purchase panel");
		
		String[] transferHeader = {"Date", "To", "From", "Amount", "Type", "Details"};
		TransactionTableModel transferModel = new TransactionTableModel(transferHeader);
		
		transferTable = new TransactionTable(transferModel);
		
		transferTable.setFont(AppState.tableFont);
		transferTable.setColumnControlVisible(false);
		transferTable.setShowGrid(false);
		
		NegativeAmountHighlighter predicate = new NegativeAmountHighlighter();
		// Rows matching the predicate get red text whether selected or not, and keep their
		// background.
		Highlighter cmpHighlighter = new ColorHighlighter(predicate, null, Color.RED, null, Color.RED);
		transferTable.addHighlighter(cmpHighlighter);
		
		transferTable.addMouseListener(new TransferMouseListener(this));
		transferTable.getColumnExt(3).setComparator(new AmountComparator());
		transferTable.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
		
		ArrayList<Integer> transferWidths;
		if ((transferWidths = Preferences.getTransferColumnWidths()) != null)
			TableColumnWidths.apply(transferTable, transferWidths);
				
		transferCardPanel = new JXPanel(new CardLayout());
		
		JScrollPane transferTableScroll = new JScrollPane(transferTable);
		transferTableScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		
		transferCardPanel.add(transferTableScroll, "lower transfer");
		
		graphTabs = new JTabbedPane();
		graphTabs.addTab("Current", summaryPanel.getComponent());	
		graphTabs.addTab("Trend", trendPanel);
		
		// The saved tab must be -1, 0 or 1, since JTabbedPane throws for other indices.
		graphTabs.setSelectedIndex(Preferences.getSelectedTab());
		
		transferCardPanel.add(graphTabs, "lower graph");
		
		// The top half is the credit table; the bottom half is the card panel switching between
		// the transfer table and the graphs.
		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, creditScroll, transferCardPanel);
		splitPane.setDividerLocation(Preferences.getSplitDividerLocation());
		
		cardPanel.add(splitPane, "split panel");
		
		add(cardPanel, "growx, growy, span, wrap");	
		
		// The credit-table preference picks the first purchase view shown.
		if (Preferences.usesCreditTable())
			showPurchaseCard("split panel");
		else
			showPurchaseCard("purchase panel");
		
		totalLabel.setText(totalText.toString());
		totalLabel.setFont(new Font("Arial", Font.BOLD, 12));
		add(totalLabel, "left, span");
	
		purchaseMenu.add(modifyPurchaseItem);
		purchaseMenu.add(deletePurchaseItem);
		
		transferMenu.add(modifyTransferItem);
		transferMenu.add(deleteTransferItem);
	}
	
	
	/**
	 * Stores a new Account built from a, while the graph panels get a itself, then starts loading.
	 */
	public final void setAccount(Account a)
	{
		this.account = new Account(a);
		summaryPanel.setAccount(a);
		trendPanel.setAccount(a);
		loadDataAsync();			
	}

	public final void refresh()
	{
		loadDataAsync();		
	}
	final void loadDataAsync()
	{
		// Each call starts one purchase and one transfer loader thread, and repeated calls are not
		// merged, so quick repeats start more threads.
		if (account != null)
		{
			new LoadPurchasesThread(this).start();
			new LoadTransfersThread(this).start();
		}
	}	
	
	public final void showPurchaseCard(String name)
	{
		// name must be "purchase panel" or "split panel"; CardLayout does nothing for an unknown
		// name.
		CardLayout c = (CardLayout)cardPanel.getLayout();
		c.show(cardPanel, name);
	}
	
	public final void showTransferCard(String name)
	{
		// name must be "lower transfer" or "lower graph".
		CardLayout c = (CardLayout)transferCardPanel.getLayout();
		c.show(transferCardPanel, name);		
	}
	
	public static int getSplitDividerLocation()
	{
		// Reads the split pane of the last panel built, and throws NullPointerException before any
		// panel exists.
		return splitPane.getDividerLocation();
	}
	
	final int getPurchaseRowCount()
	{
		// Credit accounts use creditTable, and other accounts use it only when the credit-table
		// preference is set. toModelRow, getSelectedRowIndex and removePurchaseRow repeat this
		// choice and must stay in step.
		if (account.getType() == AccountType.CREDIT)
			return creditTable.getRowCount();
		else
			if (Preferences.usesCreditTable())
				return creditTable.getRowCount();
			else
				return purchaseTable.getRowCount();
	}
	
	private int toModelRow(int row)
	{
		// Converts a view row, which sorting can reorder, into the model row where the data and
		// hidden id sit.
		if (account.getType() == AccountType.CREDIT)
			return creditTable.convertRowIndexToModel(row);
		else if (Preferences.usesCreditTable())
			return creditTable.convertRowIndexToModel(row);		
		else
			return purchaseTable.convertRowIndexToModel(row);
	}
	
	final int getSelectedRowIndex()
	{
		// Returns a view row, or -1 when nothing is selected.
		if (account.getType() == AccountType.CREDIT)
			return creditTable.getSelectedRow();
		else
			if (Preferences.usesCreditTable())
				return creditTable.getSelectedRow();
			else
				return purchaseTable.getSelectedRow();
	}
	
	final Transfer findTransfer(int id, EntryType type)
	{
		// Both id and entry type must match; returns null when no transfer does.
		for (Transfer t : (Vector<Transfer>)transactions)
		{
			if (t.getId() == id && t.getEntryType() == type)
				return t;				
		}
		return null;
	}
	
	public static ArrayList<Integer> getPurchaseColumnWidths()
	{
		ArrayList<Integer> result = new ArrayList();
		TableColumnModel model = purchaseTable.getColumnModel();

		// Widths come from creditTable when the preference is set, else from purchaseTable, and
		// only the first purchaseColumns columns are read.
		if (Preferences.usesCreditTable())
			model = creditTable.getColumnModel();
		for (int i=0; i<purchaseColumns; i++)
		{
			result.add(model.getColumn(i).getWidth());
		}
			
		return result;
	}
	
	public static ArrayList<Integer> getTransferColumnWidths()
	{
		ArrayList<Integer> result = new ArrayList();
		TableColumnModel model = transferTable.getColumnModel();

		for (int i=0; i< transferColumns; i++)
			result.add(model.getColumn(i).getWidth());
		
		return result;
	}
	
	public final void reloadSummaries()
	{
		summaryPanel.reload();
		trendPanel.reload();
	}
	
	public final int getSelectedTabIndex()
	{
		return graphTabs.getSelectedIndex();
	}
	
	// shows the account name and selects the current month and year
	void updateSummaryHeader()
	{
		summaryLabel.setText(account.getName() + " Summary - ");
		monthCombo.setSelectedItem(AppState.currentMonth.getMonthName());
		yearCombo.setSelectedItem("" + AppState.currentMonth.getYear());
		suppressEvents = false;
	}
	
	/**
	 * row is a model index, and the model must hold exactly getPurchaseRowCount() rows. Later rows
	 * shift up by one: removing row 1 of 4 moves rows 0, 2 and 3 to 0, 1 and 2.
	 */
	void removePurchaseRow(int row)
	{
		Object[][] data = purchaseModel.getData();
		// The new array is one row shorter than the visible count. An empty table throws on the
		// negative size, and a row outside the range overruns the array before setData, so nothing
		// is removed.
		Object[][] newData = new Object[getPurchaseRowCount() - 1][purchaseColumns + 1];
		boolean removed = false;
		for (int i = 0; i < getPurchaseRowCount(); i++)
		{
			if (i != row)
			{
				// rows after the removed one move up by one
				int target;
				if (removed)
					target = i - 1;
				else
					target = i;
				newData[target][0] = data[i][0];
				newData[target][1] = data[i][1];
				newData[target][2] = data[i][2];
				newData[target][3] = data[i][3];
				newData[target][4] = data[i][4];
				newData[target][5] = data[i][5];
				newData[target][6] = data[i][6];
			}
			else
				removed = true;
		}
		purchaseModel.setData(newData);
		
		// Selection is cleared on the table chosen as in getPurchaseRowCount, and only credit
		// accounts reload the graphs.
		if (account.getType() == AccountType.CREDIT)
			creditTable.clearSelection();
		else if (Preferences.usesCreditTable())
			creditTable.clearSelection();
		else
			purchaseTable.clearSelection();
		
		if (account.getType() == AccountType.CREDIT)
		{
			summaryPanel.reload();
			trendPanel.reload();
		}
	}
	
	void modifySelectedPurchase()
	{
		int selected;
		// Nothing happens with no selection, and a hidden id of -1 opens no dialog.
		if ((selected = getSelectedRowIndex()) >= 0)
		{
			int modelRow = toModelRow(selected);
			int id;
			if ((id = Integer.parseInt(purchaseModel.getValueAt(modelRow, purchaseColumns).toString())) != -1)
				new PurchaseEditDialog(id, true);
		}
	}
	
	Purchase findPurchase(int id)
	{
		// Returns the loaded purchase with this id, or null.
		for (Purchase p : (Vector<Purchase>)purchases)
		{
			if (p.getId() == id)
				return p;
		}
		return null;
	}
	
	/**
	 * fromId is the source, an account unless the type is category-sourced. creditedId is the
	 * destination, an account unless the type ends in a category.
	 */
	void deleteTransfer(Transfer t)
	{
		try
		{
			// Both ends are loaded before the transfer is deleted, so their balances can be
			// reversed afterwards.
			Object debited;
			if (t.getType() != TransferType.CATEGORY_TO_CATEGORY && t.getType() != TransferType.CATEGORY_TO_ACCOUNT)
				debited = datastore.getAccount(t.getFromId());
			else
				debited = datastore.getCategory(t.getFromId());
			
			Object credited;
			if (t.getType() != TransferType.CATEGORY_TO_CATEGORY && t.getType() != TransferType.ACCOUNT_TO_CATEGORY)
				credited = datastore.getAccount(t.getCreditedId());
			else
				credited = datastore.getCategory(t.getCreditedId());
			
			// If a later step fails, this deletion and any saves already made stay in place, as
			// nothing in this method undoes them.
			datastore.deleteTransfer(t);
			transactions.remove(t);
			
			// Category ends are saved back without a balance change.
			if (debited.getClass().equals(Category.class))
			{
				Category category = (Category)debited;
				datastore.saveCategory(category);
			}
			else
			{
				Account debitedAccount = (Account)debited;
				// The source gets the amount back and the destination loses it. For example, 25.0
				// moved from an account at 100.0 to one at 40.0 leaves 125.0 and 15.0.
				debitedAccount.setBalance(debitedAccount.getBalance() + t.getAmount());
				datastore.saveAccount(debitedAccount);
			}
			
			if (credited.getClass().equals(Category.class))
			{
				Category category = (Category)credited;
				datastore.saveCategory(category);
			}
			else
			{
				Account creditedAccount = (Account)credited;
				creditedAccount.setBalance(creditedAccount.getBalance() - t.getAmount());
				datastore.saveAccount(creditedAccount);
			}
			
			// Table and graph updates for both ends are queued for the event thread.
			SwingUtilities.invokeLater(new TransferDeletedRunnable(this, credited, debited));
		}
		catch (SQLException sqle)
		{
			log.error("ERROR deleting transfer", sqle);
			// The error notice runs directly on the calling thread here, while deleteDeposit
			// queues it.
			new UnexpectedSqlErrorNotifier().run();
		}
	}
	
	static void removeTransferRow(int row)
	{
		// Works on the static transfer table. As in removePurchaseRow, row must be a model index
		// and the row count must equal the model's length.
		TransactionTableModel model = (TransactionTableModel)transferTable.getModel();
		Object[][] data = model.getData();
		Object[][] newData = new Object[transferTable.getRowCount() - 1][transferColumns + 1];
		boolean removed = false;
		for (int i = 0; i < transferTable.getRowCount(); i++)
		{
			if (i != row)
			{
				// rows after the removed one move up by one
				int target;
				if (removed)
					target = i - 1;
				else
					target = i;
				newData[target][0] = data[i][0];
				newData[target][1] = data[i][1];
				newData[target][2] = data[i][2];
				newData[target][3] = data[i][3];
				newData[target][4] = data[i][4];
				newData[target][5] = data[i][5];
				newData[target][6] = data[i][6];
			}
			else
				removed = true;
		}
		model.setData(newData);
	}
	
	void modifyTransfer(int row)
	{
		TransactionTableModel model = (TransactionTableModel)transferTable.getModel();
		int modelRow = transferTable.convertRowIndexToModel(row);
		Transfer t;
		// The hidden id and the Type label, upper-cased into an EntryType such as DEPOSIT, find
		// the Transfer; no match does nothing.
		if ((t = findTransfer(Integer.parseInt(model.getValueAt(modelRow, transferColumns).toString()),
				EntryType.valueOf(model.getValueAt(modelRow, 4).toString().toUpperCase()))) != null)
		{
			try
			{
				Object debited;
				Vector choices;
				String name;
				// Account-sourced transfers offer a placeholder followed by accounts from
				// getAccounts(0, AccountType.CREDIT). Category-sourced ones offer a placeholder
				// followed by the categories from getCategories.
				if (t.getType() != TransferType.CATEGORY_TO_CATEGORY && t.getType() != TransferType.CATEGORY_TO_ACCOUNT)
				{
					debited = datastore.getAccount(t.getFromId());
					choices = datastore.getAccounts(0, AccountType.CREDIT);
					choices.insertElementAt("<Select Account>", 0);
					name = ((Account)debited).getName();
				}
				else
				{
					debited = datastore.getCategory(t.getFromId());
					choices = datastore.getCategories();
					choices.insertElementAt("<Select Category>", 0);
					name = ((Category)debited).getName();
				}
				new TransactionEditDialog(EditMode.MOD, t, choices, debited, name);
			}
			catch (SQLException sqle)
			{
				// A failed lookup is only logged, and no dialog opens.
				log.error("ERROR modifying transfer", sqle);
			}
		}
	}
	
	void modifyDeposit(int row)
	{
		TransactionTableModel model = (TransactionTableModel)transferTable.getModel();
		int modelRow = transferTable.convertRowIndexToModel(row);
		Transfer t;
		if ((t = findTransfer(Integer.parseInt(model.getValueAt(modelRow, transferColumns).toString()),
				EntryType.valueOf(model.getValueAt(modelRow, 4).toString().toUpperCase()))) != null)
		{
			// Opens a ledger dialog for this panel's account and the found entry.
			new LedgerDialog(EditMode.MOD, account, t);
		}
	}
	
	void deleteDeposit()
	{
		try
		{
			// Re-reads the account so the change starts from the stored balance. For example, a
			// stored 300.0 less a 120.0 deposit saves 180.0.
			account = datastore.getAccount(account.getId());
			TransactionTableModel model = (TransactionTableModel)transferTable.getModel();
			// Uses the transfer table's current selection rather than a passed row.
			int modelRow = transferTable.convertRowIndexToModel(transferTable.getSelectedRow());
			Transfer t;
			if ((t = findTransfer(Integer.parseInt(model.getValueAt(modelRow, transferColumns).toString()),
					EntryType.valueOf(model.getValueAt(modelRow, 4).toString().toUpperCase()))) != null)
			{
				// The balance is saved before the entry is deleted, so a failing delete leaves the
				// lowered balance stored.
				account.setBalance(account.getBalance() - t.getAmount());
				datastore.saveAccount(account);
				datastore.deleteTransfer(t);
				SwingUtilities.invokeLater(new DepositDeletedRunnable(this, t));
			}
		}
		catch (SQLException sqle)
		{
			log.error("Error deleting deposit", sqle);
			// The error notice is queued for the event thread.
			SwingUtilities.invokeLater(new UnexpectedSqlErrorNotifier());
		}
	}
}
