/*
 * Drives the account view (TransactionPanel) and the account dialogs against a fresh database,
 * checking rows, labels, charts and stored balances. Dialogs are answered ahead of time through
 * TestSupport.answer, and loads finish off the test thread, so checks wait with TestSupport.until.
 */
import static org.junit.Assert.*;

import java.awt.Frame;
import java.sql.Date;
import java.util.Arrays;

import javax.swing.SortOrder;
import javax.swing.table.TableModel;

import org.junit.Before;
import org.junit.Test;

public class AccountDetailsTest {
	DatabaseManager db = new DatabaseManager();
	TransactionPanel panel;
	Date first;

	@Before
	public void setUp() throws Exception {
		TestSupport.freshDatabase();
		AppState.currentMonth.refresh();
		first = AppState.currentMonth.getFirstDay();
		panel = new TransactionPanel();
	}

	/**
	 * Saves a purchase that carries one item of the same amount in the given category, and returns
	 * the purchase's id.
	 */
	int purchase(Account a, Date d, double amount, PaymentType type, int check, int categoryId) throws Exception {
		Purchase p = new Purchase(), item = new Purchase();
		p.setAccountId(a.getId());
		p.setDate(d);
		p.setAmount(amount);
		p.setPaymentType(type);
		p.setCheckNumber(check);
		item.setCategoryId(categoryId);
		item.setAmount(amount);
		p.getItems().add(item);
		return db.savePurchase(p);
	}

	void show(Account a, int purchases, int transfers) throws Exception {
		panel.suppressEvents = true;
		panel.setAccount(db.getAccount(a.getId()));
		panel.updateSummaryHeader();
		// The wait ends only when both the purchase and transfer tables hold the expected counts.
		TestSupport.until(() -> panel.purchaseModel.getRowCount() == purchases && transfers().getRowCount() == transfers);
	}

	static TableModel transfers() {
		return TransactionPanel.transferTable.getModel();
	}

	@Test
	public void accountsOfEveryTypeOnlySavingsAndCheckingMayBeDefault() throws Exception {
		for (int i = 0; i < 4; i++) {
			TestSupport.answer("New Account", "Save", "Name:", "A" + i, "Type:", i);
			AccountEditDialog d = new AccountEditDialog(EditMode.ADD);
			// Only the first two account types enable the option box; each type still saves
			// exactly one account.
			assertEquals(i < 2, d.optionBox.isEnabled());
			assertEquals(1, db.getAccounts(AccountType.values()[i]).size());
		}
	}

	@Test
	public void purchasesOfTheMonthWithPaymentTextAndTotalFollowTheMonth() throws Exception {
		Account a = TestSupport.account("Main", AccountType.CHECKING, 100);
		MonthYear last = new MonthYear(AppState.currentMonth.getMonth(), 1, AppState.currentMonth.getYear());
		last.previous();
		purchase(a, first, 10, PaymentType.CHECK, 1042, 0);
		purchase(a, first, 20.5, PaymentType.CHECK, 0, 0);
		purchase(a, last.getFirstDay(), 5, PaymentType.CASH, 0, 0);
		show(a, 2, 0);
		assertEquals("CHECK - Main - 1042", panel.purchaseModel.getValueAt(0, 5));
		assertEquals("CHECK - Main", panel.purchaseModel.getValueAt(1, 5));
		// 30.50 is 10 + 20.5; last month's purchase of 5 stays out.
		assertEquals("Total Purchases: $30.50", panel.totalLabel.getText());
		new PreviousActionListener(panel).actionPerformed(null);
		TestSupport.until(() -> panel.purchaseModel.getRowCount() == 1 && last.getMonthName().equals(panel.monthCombo.getSelectedItem()));
		assertEquals("CASH - Main", panel.purchaseModel.getValueAt(0, 5));
		panel.suppressEvents = true;
		// Date.getYear counts from 1900, so this gives the calendar year. With events suppressed,
		// only the month change below reloads, back to this month's two rows.
		panel.yearCombo.setSelectedItem("" + (first.getYear() + 1900));
		panel.suppressEvents = false;
		panel.monthCombo.setSelectedIndex(first.getMonth());
		TestSupport.until(() -> panel.purchaseModel.getRowCount() == 2);
	}

	@Test
	public void reconciledTickIsStoredForTheTickedRowWhenSorted() throws Exception {
		Account a = TestSupport.account("Main", AccountType.CHECKING, 100);
		int small = purchase(a, first, 5, PaymentType.CASH, 0, 0);
		int big = purchase(a, first, 50, PaymentType.CASH, 0, 0);
		show(a, 2, 0);
		// Sorting column 4 descending puts the 50 purchase at view row 0, so the tick must reach
		// that model row and not the purchase of 5.
		TransactionPanel.purchaseTable.setSortOrder(4, SortOrder.DESCENDING);
		TransactionPanel.purchaseTable.setValueAt(Boolean.TRUE, 0, 0);
		assertTrue(db.getPurchase(big).isReconciled());
		assertFalse(db.getPurchase(small).isReconciled());
	}

	@Test
	public void modifyOpensThePurchaseAndDeleteGivesTheAmountBack() throws Exception {
		Account a = TestSupport.account("Main", AccountType.CHECKING, 100);
		purchase(a, first, 30, PaymentType.DEBIT, 0, 0);
		purchase(a, first, 10, PaymentType.DEBIT, 0, 0);
		show(a, 2, 0);
		TransactionPanel.purchaseTable.setRowSelectionInterval(0, 0);
		new ModifyPurchaseAction(panel, "Modify").actionPerformed(null);
		Frame editor = Arrays.stream(Frame.getFrames()).filter(f -> f.isShowing() && "Modify Purchase".equals(f.getTitle())).findAny().get();
		editor.dispose();
		new DeletePurchaseAction(panel, "Delete").actionPerformed(null);
		// 90 is 100 less the purchases of 30 and 10, with the 30 of row 0 given back by the
		// delete.
		TestSupport.until(() -> panel.purchaseModel.getRowCount() == 1 && TestSupport.balance(a) == 90);
		assertEquals("Total Purchases: $10.00", panel.totalLabel.getText());
	}

	@Test
	public void depositsRaiseTheBalanceAndModifyOrDeleteChangeOrUndoIt() throws Exception {
		Account a = TestSupport.account("Main", AccountType.SAVINGS, 100);
		TestSupport.answer("New Deposit", "Save", "Amount:", 200d);
		new LedgerDialog(EditMode.ADD, a, null);
		TestSupport.answer("Modify Deposit", "Save", "Amount:", 250d);
		new LedgerDialog(EditMode.MOD, a, (Transfer) db.getTransfers(a.getId(), AppState.currentMonth).get(0));
		// The modify replaces the 200 deposit rather than adding to it: 100 + 250 = 350.
		assertEquals(350, TestSupport.balance(a), 0.001);
		show(a, 0, 1);
		assertEquals("Deposit", transfers().getValueAt(0, 4));
		TransactionPanel.transferTable.setRowSelectionInterval(0, 0);
		new DeleteDepositAction(panel, "Delete").actionPerformed(null);
		TestSupport.until(() -> transfers().getRowCount() == 0);
		assertEquals(100, TestSupport.balance(a), 0.001);
	}

	void transfer(int type, int from, int to, double amount) {
		TestSupport.answer("New Transfer", "Save", "Type:", type, "From:", from, "To:", to, "Amount:", amount);
		new TransactionEditDialog(EditMode.ADD);
	}

	@Test
	public void transfersShowNamesAndSignsAndDeleteRestoresBalances() throws Exception {
		Account a = TestSupport.account("Checking", AccountType.CHECKING, 100), b = TestSupport.account("Savings", AccountType.SAVINGS, 300);
		TestSupport.account("Amex", AccountType.CREDIT, 0); // no source: From starts at Checking, To at Amex
		TestSupport.category("Food", 0);
		transfer(3, 0, 2, 50);
		transfer(2, 0, 0, 20);
		// Checking pays 50 to Savings and 20 to Food: 100 - 50 - 20 = 30 and 300 + 50 = 350.
		assertEquals(30, TestSupport.balance(a), 0.001);
		assertEquals(350, TestSupport.balance(b), 0.001);
		show(b, 0, 1);
		assertEquals(50.0, transfers().getValueAt(0, 3));
		show(a, 0, 2);
		Object[][] rows = ((TransactionTableModel) transfers()).getData();
		// Columns 1 to 3 hold the destination name, the source name and the amount, signed for the
		// viewed account: -50 here, 50 in the Savings view.
		assertEquals(Arrays.asList("Savings", "Checking", -50.0), Arrays.asList(rows[0]).subList(1, 4));
		assertEquals(Arrays.asList("Food", "Checking", -20.0), Arrays.asList(rows[1]).subList(1, 4));
		TransactionPanel.transferTable.setRowSelectionInterval(0, 0);
		new DeleteTransferAction(panel, "Delete").actionPerformed(null);
		TestSupport.until(() -> transfers().getRowCount() == 1);
		// Deleting the 50 transfer restores both sides: 30 + 50 = 80 and 350 - 50 = 300.
		assertEquals(80, TestSupport.balance(a), 0.001);
		assertEquals(300, TestSupport.balance(b), 0.001);
	}

	@Test
	public void creditChartsShowTheMonthByCategoryAndTheTrend() throws Exception {
		Account card = TestSupport.account("Card", AccountType.CREDIT, 0);
		int food = TestSupport.category("Food", 0);
		purchase(card, first, 30, PaymentType.CREDIT, 0, food);
		purchase(card, first, 12, PaymentType.CREDIT, 0, food);
		show(card, 2, 0);
		assertEquals(42.0, panel.summaryPanel.dataset.getValue("Food").doubleValue(), 0.001);
		assertEquals(6, panel.trendPanel.dataset.getColumnCount());
		// Row 0 is the only series, and column 5 is the last of the six months, the current one,
		// holding 30 + 12 = 42.
		assertEquals(42.0, panel.trendPanel.dataset.getValue(0, 5).doubleValue(), 0.001);
	}

	@Test
	public void editedAccountShowsAsStoredAndNegativeBalanceWithNoLaterEntriesOffersDelete() throws Exception {
		Account a = TestSupport.account("Old", AccountType.SAVINGS, 10);
		new SummaryViews();
		new BudgetTree();
		BudgetTree.tree.setSelectionRow(1);
		TestSupport.answer("Edit Account", "Save", "Name:", "Renamed");
		new AccountEditDialog(EditMode.MOD);
		TestSupport.until(() -> SummaryViews.detailsPanel.summaryLabel.getText().equals("Renamed Summary - "));
		TestSupport.answer("Edit Account", "Save", "Balance:", -5d);
		// The Yes press is arranged before the dialog opens, so the prompt raised by the negative
		// balance is answered, which here deletes the account.
		TestSupport.pressButton("Yes");
		new AccountEditDialog(EditMode.MOD);
		TestSupport.until(() -> db.getAccount(a.getId()) == null && SummaryViews.isShowing("AcctOverview"));
	}
}
