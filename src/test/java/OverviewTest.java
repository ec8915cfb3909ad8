/*
 * Tests the month spending list with its CSV export, and PayFinalizer, which sets a month's
 * deposits against its category allocations and moves the difference to the overflow account. Each
 * test gets a new database holding CHECKING, OVERFLOW and Food, with next moved on from now by
 * next(). Clicks come from TestSupport.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Date;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class OverviewTest {
    DatabaseManager db = new DatabaseManager();
    MonthYear now = new MonthYear((byte) 0);
    MonthYear next = new MonthYear((byte) 0);
    Account checking, overflow;
    int food;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase();
        next.next();
        checking = TestSupport.account("CHECKING", AccountType.CHECKING, 0);
        overflow = TestSupport.account("OVERFLOW", AccountType.OVERFLOW, 0);
        food = TestSupport.category("Food", 0);
    }

    /**
     * d chooses a deposit into Checking; otherwise the transfer is an allocation to Food with no
     * source account. Both are dated on m's first day.
     */
    void transfer(MonthYear m, boolean d, double amount) throws Exception {
        Transfer t = new Transfer();
        t.setDate(m.getFirstDay());
        t.setType(d ? TransferType.DEPOSIT : TransferType.ACCOUNT_TO_CATEGORY);
        t.setCreditedId(d ? checking.getId() : food);
        t.setAmount(amount);
        db.saveTransfer(t);
    }

    /**
     * now gets 500 allocated and 400 deposited; next gets 300 allocated and 450 deposited.
     */
    void pay() throws Exception {
        transfer(now, false, 500);
        transfer(now, true, 400);
        transfer(next, false, 300);
        transfer(next, true, 450);
    }

    void purchase(Account account, Date date, String business) throws Exception {
        Purchase p = new Purchase();
        p.setAccountId(account.getId());
        p.setDate(date);
        p.setBusiness(business);
        db.savePurchase(p);
    }

    PayFinalizer open(String button, MonthYear m) throws Exception {
        // The clicking thread starts before the constructor, so it is already polling when the
        // finalizer's window shows; joining it settles the click.
        Thread t = TestSupport.pressButton(button);
        PayFinalizer f = new PayFinalizer(m, null);
        TestSupport.flushEvents(t);
        return f;
    }

    @Test
    public void reloadListsMonthPurchasesAndExportWritesThemAsCsv() throws Exception {
        purchase(checking, now.getFirstDay(), "Shop, \"Main\"");
        purchase(overflow, now.getLastDay(), null);
        purchase(checking, next.getFirstDay(), null);
        SpendingSummaryPanel panel = new SpendingSummaryPanel();
        new ReloadActionListener(panel).actionPerformed(null);
        TestSupport.until(() -> !panel.label.getText().isEmpty());
        // Only the two purchases in now's month are listed, not the one on next's first day; row 1
        // shows the OVERFLOW account.
        assertEquals(2, panel.model.getRowCount());
        assertEquals("OVERFLOW", panel.model.getValueAt(1, 1));
        assertTrue(panel.label.getText().startsWith("Last updated: "));
        File file = new File(Files.createTempDirectory("export").toFile(), "month.csv");
        TestSupport.answer("Save", "Save", "File Name:", file.getPath());
        new ExportActionListener(panel).actionPerformed(null);
        // In the CSV a business containing a comma is quoted with its quotes doubled, a null
        // business is an empty field, and unset amounts print as 0.0.
        assertEquals(Arrays.asList(now.getFirstDay() + ",CHECKING,\"Shop, \"\"Main\"\"\",,0.0", now.getLastDay() + ",OVERFLOW,,,0.0"),
                Files.readAllLines(file.toPath()));
    }

    @Test
    public void finalizeWarnings() throws Exception {
        // With no transfers, OK answers a warning and the finalizer cannot finalize. A lone 500
        // allocation gives totalIncome 500, yet it still cannot finalize.
        PayFinalizer f = open("OK", now);
        assertTrue(f.cannotFinalize && !f.dialog.isShowing());
        transfer(now, false, 500);
        f = open("OK", now);
        assertEquals(500, f.totalIncome, 0);
        assertTrue(f.cannotFinalize && !f.dialog.isShowing());
    }

    @Test
    public void monthChangeReloadsAndCancelKeeps() throws Exception {
        pay();
        PayFinalizer f = new PayFinalizer(now, null);
        TestSupport.until(() -> f.dialog != null && f.dialog.isShowing());
        SwingUtilities.invokeAndWait(() -> f.allocationPanel.setMonth(next));
        // Switching to next reloads: 300 allocated against 450 deposited leaves 150 for overflow.
        // Cancel then closes without moving it.
        TestSupport.until(() -> f.allocatedLabel.getText().equals("$300.00"));
        assertEquals("$150.00 To Overflow", f.transferLabel.getText());
        assertEquals("Total: $300.00", f.allocationPanel.totalLabel.getText());
        TestSupport.flushEvents(TestSupport.pressButton("Cancel"));
        assertFalse(f.dialog.isShowing());
        assertEquals(0, TestSupport.balance(overflow), 0);
    }

    @Test
    public void finalizeMovesDifference() throws Exception {
        pay();
        PayFinalizer f = open("Finalize", now);
        assertTrue(f.finalized && !f.dialog.isShowing());
        // Finalizing now moves 400 - 500 = -100 to overflow; finalizing next adds 450 - 300 = 150,
        // giving 50.
        assertEquals(-100, TestSupport.balance(overflow), 0);
        open("Finalize", next);
        assertEquals(50, TestSupport.balance(overflow), 0);
    }
}
