/*
 * Drives the category and container views against a fresh database. It holds containers Home and
 * Travel, categories Food (budget 100) and Fun (50) in Home, and a checking account Bank with
 * 1000. Helpers save purchases and transfers straight through DatabaseManager, and loadCategory
 * runs both load tasks for a category and waits for them and their events.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.sql.Date;
import java.util.Arrays;

import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

public class CategoryViewsTest {
  DatabaseManager db = new DatabaseManager();
  Date today = new Date(System.currentTimeMillis());
  int box, food, fun, acct;

  @Before
  public void setUp() throws Exception {
    TestSupport.freshDatabase();
    new SummaryViews(); // shared panels first: ours are built last
    AppState.currentMonth.refresh();
    box = db.addContainer("Home");
    db.addContainer("Travel");
    food = category("Food", 100);
    fun = category("Fun", 50);
    acct = TestSupport.account("Bank", AccountType.CHECKING, 1000).getId();
  }

  /**
   * Every category made here goes into Home.
   */
  int category(String name, double budget) throws Exception {
    int id = TestSupport.category(name, budget);
    db.addCategoryToContainer(id, box);
    return id;
  }

  int purchase(int cat, double amount) throws Exception {
    Purchase p = new Purchase(), item = new Purchase(); p.setDate(today); p.setBusiness("Shop"); p.setStore("Main St");
    p.setAmount(amount); p.setPaymentType(PaymentType.CASH); p.setAccountId(acct); p.getItems().add(item);
    item.setCategoryId(cat); item.setAmount(amount); item.setDescription("Bread");
    return db.savePurchase(p);
  }

  /**
   * Saved directly, bypassing the edit dialog and its checks.
   */
  Transfer transfer(TransferType type, int from, int to, double amount) throws Exception {
    Transfer t = new Transfer(); t.setDate(today); t.setType(type); t.setFromId(from); t.setCreditedId(to);
    t.setAmount(amount); t.setEntryType(EntryType.TRANSFER);
    db.saveTransfer(t);
    return t;
  }

  TransactionSummaryPanel loadCategory(int cat) throws Exception {
    TransactionSummaryPanel p = SummaryViews.categoryPanel;
    p.showCategory(db.getCategory(cat));
    Thread a = new PurchaseLoadTask(p), b = new TransferLoadTask(p);
    a.start(); b.start();
    TestSupport.flushEvents(a, b);
    return p;
  }

  @Test
  public void containersAddMoveRemoveWithoutDuplicates() {
    BudgetContainerPanel p = new BudgetContainerPanel();
    AddContainerListener add = new AddContainerListener(p);
    MoveToContainersListener move = new MoveToContainersListener(p);
    // The padded name is saved trimmed.
    p.nameField.setText(" Bills ");
    add.actionPerformed(null);
    p.nameField.setText("my budget");
    add.actionPerformed(null);
    p.sampleList.setSelectedIndices(new int[] {0, 1});
    move.actionPerformed(null);
    // The second move adds nothing, so the list keeps one of each name.
    move.actionPerformed(null);
    assertEquals("[Bills, my budget, Savings Categories]", p.containerModel.toString());
    p.containerList.setSelectedIndices(new int[] {0, 2});
    new RemoveContainerListener(p).actionPerformed(null);
    assertEquals("[my budget]", p.containerModel.toString());
  }

  @Test
  public void addCategoryOkSavesIntoFirstContainerCancelNot() throws Exception {
    MainFrame f = new MainFrame();
    f.periodChooser.setMonth(new MonthYear(3, 1, 2025));
    TestSupport.answer("Add Category", "OK", "Name:", "Rent", "Budget:", "75"); // typed, not yet committed
    new AddCategoryListener(f).actionPerformed(null);
    TestSupport.answer("Add Category", "Cancel");
    new AddCategoryListener(f).actionPerformed(null);
    Category c = db.getCategory(db.getCategoryId("Rent"));
    // The stored values follow the chooser's month 3 of 2025 and the typed budget of 75.
    assertEquals("3/2025 75.0", c.getCode() + "/" + c.getFrequency() + " " + c.getBudget());
    // The cancelled second dialog adds nothing, and Rent lands in Home, the first container.
    assertEquals("[Food, Fun, Rent]", f.categories.toString());
    assertEquals("[Food, Fun, Rent]", db.getCategories(box).toString());
    f.dispose();
  }

  @Test
  public void containerBudgetIsDispersedIncomeElseDefault() throws Exception {
    purchase(food, 30); purchase(food, 12.5);
    transfer(TransferType.ACCOUNT_TO_CATEGORY, acct, fun, 200);
    CategorySummaryPanel p = new CategorySummaryPanel();
    p.selectedContainer = db.getContainer(box);
    Thread t = new SummaryLoader(p), again = new SummaryLoader(p); // two loads at once, as after an add
    t.start(); again.start(); TestSupport.flushEvents(t, again);
    // Each row is name, spent, budget and purchase count. Food spent 30 + 12.5 = 42.50 of 100, and
    // Fun's 200 from the account replaces its default 50. Two concurrent loads still give one row
    // per category.
    assertEquals("[[Food, $42.50, $100.00, 2], [Fun, $0.00, $200.00, 0]]",
        Arrays.deepToString(((TransactionTableModel) p.table.getModel()).getData()));
    assertEquals("Total Purchases: $42.50", p.totalLabel.getText());
    // 300 is Food's 100 plus Fun's 200.
    assertEquals("Budget: $300.00", p.budgetLabel.getText());
    // The next month has no entries, so both categories fall back to their default budgets.
    new NextButtonListener(p).actionPerformed(null);
    TestSupport.until(() -> Arrays.deepToString(((TransactionTableModel) p.table.getModel()).getData())
        .equals("[[Food, $0.00, $100.00, 0], [Fun, $0.00, $50.00, 0]]"));
    assertEquals("Total Purchases: $0.00", p.totalLabel.getText());
    new BudgetTree();
    CategorySummaryPanel.openRow(p, 0); // the tree follows to the category, whose view then shows
    assertEquals("Home:Food", BudgetTree.pathOf(BudgetTree.selectedNode(), ":"));
    assertEquals(food, SummaryViews.categoryPanel.category.getId());
  }

  @Test
  public void categoryTransferTotalSigns() throws Exception {
    purchase(food, 30);
    transfer(TransferType.CATEGORY_TO_CATEGORY, food, fun, 50);
    transfer(TransferType.CATEGORY_TO_CATEGORY, fun, food, 20);
    transfer(TransferType.ACCOUNT_TO_CATEGORY, acct, food, 100);
    transfer(TransferType.CATEGORY_TO_ACCOUNT, food, acct, 10); // out, to an account whose id is food's
    TransactionSummaryPanel p = loadCategory(food);
    p.refreshCategory(fun); // another category's refresh leaves this view alone
    assertEquals(food, p.category.getId());
    assertEquals("[Shop, " + today + ", Main St, 30.0, CASH - Bank, Bread]",
        Arrays.asList(p.purchaseModel.getData()[0]).subList(0, 6).toString());
    Object[][] rows = ((TransactionTableModel) TransactionSummaryPanel.transferTable.getModel()).getData();
    // Sorted signed amounts: money leaving Food is negative (50 to Fun, 10 to the account), and
    // money arriving is positive (20 from Fun, 100 from the account).
    assertEquals("[-50.0, -10.0, 20.0, 100.0]", Arrays.toString(Arrays.stream(rows).mapToDouble(r -> (Double) r[3]).sorted().toArray()));
    assertEquals("Total Transfers: $140.00", p.totalTransfersLabel.getText());
    // 170 is the 140 of transfers plus the 30 purchase; transfers leave the budget untouched.
    assertEquals("Transfers+Purchases: $170.00", p.transfersPurchasesLabel.getText());
    assertEquals("Budget: $100.00", p.budgetLabel.getText());
    int year = AppState.currentMonth.getYear() - 1;
    p.yearComboBox.setSelectedItem("" + year);
    TestSupport.until(() -> p.purchaseModel.getRowCount() == 0 && TransactionSummaryPanel.transferTable.getRowCount() == 0);
    assertEquals("Total Transfers: $0.00", p.totalTransfersLabel.getText());
    // Choosing the year moves AppState.currentMonth too, and that earlier year holds no rows.
    assertEquals(year, AppState.currentMonth.getYear());
  }

  @Test
  public void categoryViewModifyAndDelete() throws Exception {
    purchase(food, 30);
    transfer(TransferType.ACCOUNT_TO_CATEGORY, acct, food, 200);
    TransactionSummaryPanel p = loadCategory(food);
    TransactionSummaryPanel.editPurchase(p, 0);
    // The newest frame is taken as the editor that the call just opened.
    Frame editor = Frame.getFrames()[Frame.getFrames().length - 1];
    assertEquals("Modify Purchase", editor.getTitle());
    editor.dispose();
    // With row 0 selected, the transfer popup's second item deletes that transfer.
    p.transferTable.setRowSelectionInterval(0, 0);
    ((JMenuItem) p.transferPopupMenu.getComponent(1)).doClick();
    TestSupport.until(() -> p.transfersPurchasesLabel.getText().endsWith(" $30.00")); // reloaded totals
    assertEquals("0 Total Transfers: $0.00", p.transferTable.getRowCount() + " " + p.totalTransfersLabel.getText());
    // Row 0 is selected in both the plain and the split purchase tables before the purchase
    // popup's second item is clicked.
    for (JTable t : new JTable[] {p.purchaseTable, p.splitPurchaseTable}) t.setRowSelectionInterval(0, 0);
    ((JMenuItem) p.purchasePopupMenu.getComponent(1)).doClick();
    TestSupport.until(() -> p.purchaseModel.getRowCount() == 0);
    assertEquals("Total Purchases: $0.00", p.totalPurchasesLabel.getText());
    // Both deletions give money back: 1000 - 30 - 200 = 770 returns to 1000.
    assertEquals(1000, db.getAccount(acct).getBalance(), 0.001);
  }
}
