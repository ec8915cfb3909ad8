/*
 * Exercises DatabaseManager directly against a new in-memory H2 database per test, with no
 * windows. Tests create accounts and categories through TestSupport, save purchases and transfers
 * through the builders below, then check stored balances and query results for the may month. That
 * month takes in the 2026-05 dates and leaves out 2026-06-01.
 */
import static org.junit.Assert.*;

import java.sql.Date;
import java.sql.ResultSet;
import java.time.LocalDate;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class DataLayerTest {
    private DatabaseManager db;
    private final MonthYear may = new MonthYear(5, 1, 2026);

    @Before
    public void setUp() throws Exception {
        // A new database per test keeps ids, balances and row counts from carrying over between
        // tests.
        TestSupport.freshDatabase();
        db = new DatabaseManager();
    }

    private Purchase item(int category, double amount) {
        Purchase i = new Purchase();
        i.setCategoryId(category);
        i.setAmount(amount);
        return i;
    }

    /**
     * The parent amount is the sum of its items, so items of 10 and 5 make a 15 purchase; payment
     * is always DEBIT.
     */
    private int purchase(int account, String date, Purchase... items) throws Exception {
        Purchase p = new Purchase();
        p.setDate(Date.valueOf(date));
        p.setPaymentType(PaymentType.DEBIT);
        p.setAccountId(account);
        for (Purchase i : items) {
            p.setAmount(p.getAmount() + i.getAmount());
            p.getItems().add(i);
        }
        return db.savePurchase(p);
    }

    private Transfer transfer(TransferType type, int from, int to, double amount, String date) throws Exception {
        Transfer t = new Transfer();
        t.setType(type);
        t.setFromId(from);
        t.setCreditedId(to);
        t.setAmount(amount);
        t.setDate(Date.valueOf(date));
        db.saveTransfer(t);
        return t;
    }

    @Test
    public void transfersMoveBalancesBetweenAccountsOnly() throws Exception {
        Account a = TestSupport.account("A", AccountType.CHECKING, 100);
        Account b = TestSupport.account("B", AccountType.SAVINGS, 0);
        int food = TestSupport.category("Food", 0);
        Transfer t = transfer(TransferType.ACCOUNT_TO_ACCOUNT, a.getId(), b.getId(), 30, "2026-05-02");
        assertEquals(70, TestSupport.balance(a), 0.001);
        assertEquals(30, TestSupport.balance(b), 0.001);

        // From 70 and 30, saving the same transfer again at 50 gives 50 and 50, not 20 and 80: the
        // old 30 is undone before the new amount applies.
        t.setAmount(50);
        db.saveTransfer(t);
        assertEquals(50, TestSupport.balance(a), 0.001);
        assertEquals(50, TestSupport.balance(b), 0.001);

        // A pays 10 to Food (40); B gets 4 from Food and a 25 deposit with no source account (79).
        // B's May list then has three transfers and Food's has two.
        transfer(TransferType.ACCOUNT_TO_CATEGORY, a.getId(), food, 10, "2026-05-03");
        transfer(TransferType.CATEGORY_TO_ACCOUNT, food, b.getId(), 4, "2026-05-04");
        transfer(TransferType.DEPOSIT, 0, b.getId(), 25, "2026-05-05");
        assertEquals(40, TestSupport.balance(a), 0.001);
        assertEquals(79, TestSupport.balance(b), 0.001);
        assertEquals(3, db.getTransfers(b.getId(), may).size());
        assertEquals(2, db.getCategoryTransfers(food, may).size());

        // Deleting is expected to remove the transfer from B's list while B's balance stays at 79.
        db.deleteTransfer(t);
        assertEquals(2, db.getTransfers(b.getId(), may).size());
        assertEquals(79, TestSupport.balance(b), 0.001);
    }

    @Test
    public void categoryTotalsFollowRankAndBudgetIsDispersedIncome() throws Exception {
        Account bank = TestSupport.account("Bank", AccountType.CHECKING, 0);
        int food = TestSupport.category("Food", 0);
        int rent = TestSupport.category("Rent", 0);
        int box = db.addContainer("Home");
        db.addCategoryToContainer(food, box);
        db.addCategoryToContainer(rent, box);
        // Rent gets rank 0 and Food rank 1, so totals come back with Rent first; the first call
        // passes Home's root id, the second the container id.
        db.updateRank("Home:Rent", db.getRootId("Home"), 0);
        db.updateRank("Home:Food", box, 1);
        purchase(bank.getId(), "2026-05-03", item(food, 10), item(food, 5));
        purchase(bank.getId(), "2026-06-01", item(food, 7));

        ResultSet rs = db.getCategoryTotals(box, may);
        // countRows is expected to leave the cursor before the first row, since next() then still
        // reaches both rows.
        assertEquals(2, DatabaseManager.countRows(rs));
        assertTrue(rs.next());
        assertEquals(rent, rs.getInt("CATID"));
        // Rent has no purchases, so its total is SQL NULL and its count 0.
        assertNull(rs.getString("total"));
        assertEquals(0, rs.getInt("count"));
        assertTrue(rs.next());
        assertEquals("Food", rs.getString("NAME"));
        // Only May's two items count, 10 + 5 = 15; June's 7 is left out.
        assertEquals(15, rs.getDouble("total"), 0.001);
        assertEquals(2, rs.getInt("count"));
        assertFalse(rs.next());

        transfer(TransferType.ACCOUNT_TO_CATEGORY, bank.getId(), food, 40, "2026-05-01");
        transfer(TransferType.ACCOUNT_TO_CATEGORY, bank.getId(), food, 9, "2026-06-01");
        transfer(TransferType.CATEGORY_TO_CATEGORY, rent, food, 5, "2026-05-02");
        // May's budget takes only the account-to-category 40: the June 9 is outside the month, and
        // the 5 moved from Rent to Food counts for neither category.
        assertEquals(40, db.getBudgetAmount(food, may), 0.001);
        assertEquals(0, db.getBudgetAmount(rent, may), 0.001);
    }

    @Test
    public void accountListsFollowTypeDefaultAndInactiveFlags() throws Exception {
        Account save = TestSupport.account("Save", AccountType.SAVINGS, 0);
        save.setDefault(true);
        db.saveAccount(save);
        Account old = TestSupport.account("Old", AccountType.SAVINGS, 0);
        old.setInactive(true);
        db.saveAccount(old);
        Account check = TestSupport.account("Check", AccountType.CHECKING, 0);
        Account card = TestSupport.account("Card", AccountType.CREDIT, 0);

        // Inactive Old drops out of the savings list. The call with 0 and CREDIT returns Check
        // before Save, although Save was created first, and leaves out Card.
        assertEquals(List.of(save), db.getAccounts(AccountType.SAVINGS));
        assertEquals(List.of(check, save), db.getAccounts(0, AccountType.CREDIT));
        assertEquals(List.of(card), db.getAccounts(AccountType.CREDIT));
        assertTrue(db.isAccountInactive(old.getId()));
        assertFalse(db.isAccountInactive(save.getId()));
        assertEquals(save, db.getDefaultAccount(AccountType.SAVINGS));
        assertNull(db.getDefaultAccount(AccountType.CHECKING));

        Account other = TestSupport.account("Other", AccountType.SAVINGS, 0);
        other.setDefault(true);
        db.saveAccount(other);
        assertEquals(other, db.getDefaultAccount(AccountType.SAVINGS));
    }

    @Test
    public void newRecurringExpenseStartingTodayIsRecordedOnce() throws Exception {
        Account bank = TestSupport.account("Bank", AccountType.CHECKING, 50);
        RecurringExpense e = new RecurringExpense();
        Date today = Date.valueOf(LocalDate.now());
        e.setStartDate(today);
        e.setAmount(20);
        e.setCategoryId(TestSupport.category("Gym", 0));
        e.setAccountId(bank.getId());
        e.setFrequency(Frequency.MONTHLY);
        // An expense starting today is charged when saved: 50 drops to 30 and lastPurchase becomes
        // today. Saving it a second time adds no second purchase.
        db.saveRecurringExpense(e);
        db.saveRecurringExpense(e);
        assertEquals(today, e.getLastPurchase());
        assertEquals(1, db.getPurchases(new MonthYear((byte) 0)).size());
        assertEquals(30, TestSupport.balance(bank), 0.001);

        RecurringExpense later = new RecurringExpense();
        // Starting three days ahead, it records nothing and keeps a null lastPurchase, yet it is
        // still stored.
        later.setStartDate(Date.valueOf(LocalDate.now().plusDays(3)));
        db.saveRecurringExpense(later);
        assertNull(later.getLastPurchase());
        assertEquals(1, db.getPurchases(new MonthYear((byte) 0)).size());
        assertEquals(2, db.getRecurringExpenses().size());
    }
}
