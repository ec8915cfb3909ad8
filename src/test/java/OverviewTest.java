import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.sql.Date;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class OverviewTest {
    DatabaseManager db = new DatabaseManager();
    MonthYear now = new MonthYear((byte) 0);
    MonthYear next = new MonthYear((byte) 0);
    int checking, overflow, food;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase();
        next.next();
        checking = account(AccountType.CHECKING);
        overflow = account(AccountType.OVERFLOW);
        Category food = new Category();
        food.setName("Food");
        this.food = db.saveCategory(food);
    }

    int account(AccountType type) throws Exception {
        Account a = new Account();
        a.setName("" + type);
        a.setType(type);
        return db.saveAccount(a);
    }

    void transfer(MonthYear m, boolean d, double amount) throws Exception {
        Transfer t = new Transfer();
        t.setDate(m.getFirstDay());
        t.setType(d ? TransferType.DEPOSIT : TransferType.ACCOUNT_TO_CATEGORY);
        t.setCreditedId(d ? checking : food);
        t.setAmount(amount);
        db.saveTransfer(t);
    }

    void pay() throws Exception {
        transfer(now, false, 500);
        transfer(now, true, 400);
        transfer(next, false, 300);
        transfer(next, true, 450);
    }

    void purchase(int account, Date date) throws Exception {
        Purchase p = new Purchase();
        p.setAccountId(account);
        p.setDate(date);
        db.savePurchase(p);
    }

    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) Thread.sleep(20);
        TestSupport.flushEvents();
    }

    PayFinalizer open(String button, MonthYear m) throws Exception {
        Thread t = TestSupport.pressButton(button);
        PayFinalizer f = new PayFinalizer(m, null);
        TestSupport.flushEvents(t);
        return f;
    }

    @Test
    public void reloadListsMonthPurchases() throws Exception {
        purchase(checking, now.getFirstDay());
        purchase(overflow, now.getLastDay());
        purchase(checking, next.getFirstDay());
        SpendingSummaryPanel panel = new SpendingSummaryPanel();
        new ReloadActionListener(panel).actionPerformed(null);
        await(() -> !panel.label.getText().isEmpty());
        assertEquals(2, panel.model.getRowCount());
        assertEquals("OVERFLOW", panel.model.getValueAt(1, 1));
        assertTrue(panel.label.getText().startsWith("Last updated: "));
    }

    @Test
    public void exportWritesOneCsvLinePerRow() throws Exception {
        File file = File.createTempFile("export", ".csv");
        ExportDialog.write(file, new Object[]{new Object[]{Date.valueOf("2026-01-05"), "a, \"b\"", 2.5}, new Object[]{null, "c"}});
        assertEquals(Arrays.asList("2026-01-05,\"a, \"\"b\"\"\",2.5", ",c"), Files.readAllLines(file.toPath()));
    }

    @Test
    public void finalizeWarnings() throws Exception {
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
        await(() -> f.dialog != null && f.dialog.isShowing());
        SwingUtilities.invokeAndWait(() -> f.allocationPanel.setMonth(next));
        await(() -> f.allocatedLabel.getText().equals("$300.00"));
        assertEquals("$150.00 To Overflow", f.transferLabel.getText());
        assertEquals("Total: $300.00", f.allocationPanel.totalLabel.getText());
        TestSupport.flushEvents(TestSupport.pressButton("Cancel"));
        assertFalse(f.dialog.isShowing());
        assertEquals(0, db.getAccount(overflow).getBalance(), 0);
    }

    @Test
    public void finalizeMovesDifference() throws Exception {
        pay();
        PayFinalizer f = open("Finalize", now);
        assertTrue(f.finalized && !f.dialog.isShowing());
        assertEquals(-100, db.getAccount(overflow).getBalance(), 0);
        open("Finalize", next);
        assertEquals(50, db.getAccount(overflow).getBalance(), 0);
    }

    @Test
    public void transferSuffix() throws Exception {
        PayFinalizer f = open("OK", now);
        f.transferAmount = 5;
        double[][] totals = {{10, 5}, {5, 10}, {5, 5}};
        String[] suffix = {" From Overflow", " To Overflow", ""};
        for (int i = 0; i < 3; i++) {
            f.totalIncome = totals[i][0];
            f.totalPay = totals[i][1];
            f.updateLabels();
            assertEquals("$5.00" + suffix[i], f.transferLabel.getText());
        }
    }
}
