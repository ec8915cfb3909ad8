import static org.junit.Assert.*;

import java.awt.Container;
import java.sql.Date;
import java.time.LocalDate;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class PurchaseEntryTest {
    private DatabaseManager db;
    private final MonthYear now = new MonthYear((byte) 0);

    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase();
        db = new DatabaseManager();
    }

    private Account account(String name, AccountType type, boolean inactive) throws Exception {
        Account a = new Account();
        a.setName(name);
        a.setType(type);
        a.setBalance(100);
        a.setInactive(inactive);
        db.saveAccount(a);
        return a;
    }

    private int category(String name) throws Exception {
        Category c = new Category();
        c.setName(name);
        return db.saveCategory(c);
    }

    private Purchase record(PaymentType type, int accountId, int categoryId, double amount) {
        Purchase p = new Purchase();
        p.setPaymentType(type);
        p.setAccountId(accountId);
        p.setCategoryId(categoryId);
        p.setAmount(amount);
        return p;
    }

    @Test
    public void newPurchaseIsSavedWithItsItems() throws Exception {
        Account bank = account("Visa", AccountType.CREDIT, false);
        int food = category("Food");
        InputForm form = new InputForm();
        assertTrue(form.paymentPanel.cashBox.isSelected());
        TestSupport.pressButton("OK");
        form.save();
        TestSupport.pressButton("Cancel");
        ItemDialog d = new ItemDialog(form, new Purchase());
        assertTrue(form.items.isEmpty());
        TestSupport.pressButton("OK");
        assertFalse(ItemDialog.validateInput(d));
        d.categoryCombo.setSelectedItem("Food");
        TestSupport.pressButton("OK");
        assertFalse(ItemDialog.validateInput(d));
        d.amountSpinner.setValue(12.5);
        new SaveCategoryListener(d).actionPerformed(null);
        form.addItem(d.item, d.category.getName());
        form.addItem(record(null, 0, category("Fuel"), 7.5), "Fuel");
        form.paymentPanel.creditBox.setSelected(true);
        form.save();
        Purchase p = (Purchase) db.getPurchases(bank.getId(), now).get(0);
        assertEquals(20, p.getAmount(), 0.001);
        assertEquals(2, db.getPurchase(p.getId()).getItems().size());
        assertEquals(1, db.getCategoryPurchases(food, now).size());
        assertEquals(80, db.getAccount(bank.getId()).getBalance(), 0.001);
    }

    @Test
    public void purchaseIsModifiedUnderItsId() throws Exception {
        Account visa = account("Visa", AccountType.CREDIT, true);
        int food = category("Food");
        Purchase p = record(PaymentType.CREDIT, visa.getId(), 0, 30);
        p.setDate(Date.valueOf(LocalDate.now()));
        p.setStore("Market");
        p.getItems().add(record(null, 0, food, 10));
        p.getItems().add(record(null, 0, food, 20));
        db.savePurchase(p);
        PurchaseEditDialog editor = new PurchaseEditDialog(p.getId(), true);
        assertTrue(editor.paymentPanel.creditBox.isSelected());
        assertEquals("Market", editor.storeField.getText());
        editor.table.setRowSelectionInterval(0, 0);
        editor.removeItem();
        editor.storeField.setText("Bakery");
        editor.save();
        Purchase saved = db.getPurchase(p.getId());
        assertEquals("Bakery", saved.getStore());
        assertEquals(1, saved.getItems().size());
        assertEquals(visa.getId(), saved.getAccountId());
        assertEquals(80, db.getAccount(visa.getId()).getBalance(), 0.001);
    }

    @Test
    public void recurringExpensesAreAddedModifiedAndDeleted() throws Exception {
        int gym = category("Gym");
        TestSupport.pressButton("Cancel");
        ExpenseEditor blank = new ExpenseEditor(EditMode.ADD, new RecurringExpense(), (byte) 0);
        TestSupport.pressButton("OK");
        blank.save();
        assertTrue(blank.cancelled);
        RecurringExpense e = new RecurringExpense();
        e.setStore("Club");
        e.setAmount(30);
        e.setCategoryId(gym);
        TestSupport.pressButton("Save");
        assertFalse(new ExpenseEditor(EditMode.ADD, e, (byte) 0).cancelled);
        assertEquals(1, db.getCategoryPurchases(gym, now).size());
        RecurringExpensesManager m = new RecurringExpensesManager();
        for (int i = 0; i < 200 && (m.dialog == null || !m.dialog.isShowing()); i++)
            Thread.sleep(50);
        assertFalse(m.modifyButton.isEnabled());
        m.table.setRowSelectionInterval(0, 0);
        assertTrue(m.deleteButton.isEnabled());
        ((RecurringExpense) m.entries.get(0)).setStore("Pool");
        TestSupport.pressButton("Save");
        SwingUtilities.invokeAndWait(() -> new SelectedRowListener(m).actionPerformed(null));
        assertEquals("Pool", m.table.getValueAt(0, 2));
        assertEquals("Pool", ((RecurringExpense) db.getRecurringExpenses().get(0)).getStore());
        m.table.setRowSelectionInterval(0, 0);
        TestSupport.pressButton("Yes");
        SwingUtilities.invokeAndWait(() -> new DeleteRecurringExpenseListener(m).actionPerformed(null));
        assertEquals(0, m.table.getRowCount());
        assertTrue(db.getRecurringExpenses().isEmpty());
        m.dialog.dispose();
    }

    @Test
    public void paymentPanelRefusesMissingTypeAndBadCheckNumber() throws Exception {
        PaymentPanel panel = new PaymentPanel((byte) 0);
        TestSupport.pressButton("OK");
        assertFalse(panel.validatePayment());
        panel.checkBox.setSelected(true);
        assertTrue(panel.validatePayment());
        JTextField number = (JTextField) ((Container) panel.cardPanel.getComponent(1)).getComponent(1);
        number.setText("12a");
        TestSupport.pressButton("OK");
        assertFalse(panel.validatePayment());
        number.setText("12");
        assertTrue(panel.validatePayment());
    }

    @Test
    public void paymentPanelMapsComboIndexesToAccounts() throws Exception {
        Account saving = account("Saving", AccountType.SAVINGS, false);
        Account checking = account("Checking", AccountType.CHECKING, false);
        Account visa = account("Visa", AccountType.CREDIT, false);
        PaymentPanel panel = new PaymentPanel((byte) 0);
        Purchase out = new Purchase();
        for (Purchase in : new Purchase[] {record(PaymentType.DEBIT, saving.getId(), 0, 0),
                record(PaymentType.DEBIT, checking.getId(), 0, 0), record(PaymentType.CREDIT, visa.getId(), 0, 0),
                record(PaymentType.CHECK, checking.getId(), 0, 0), record(PaymentType.CASH, 0, 0, 0)}) {
            panel.loadRecord(in);
            panel.fillRecord(out);
            assertEquals(in.getPaymentType(), out.getPaymentType());
            assertEquals(in.getAccountId(), out.getAccountId());
        }
    }
}
