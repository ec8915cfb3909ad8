/*
 * Tests entering and editing purchases and recurring expenses through InputForm with
 * AddItemListener, PurchaseEditDialog, ExpenseEditor, RecurringExpensesManager and PaymentPanel.
 * Dialogs are answered by TestSupport.answer, whose queued answers are used in the order the
 * dialogs appear. Each test therefore queues its answers just before the action that opens those
 * dialogs, on a new database.
 */
import static org.junit.Assert.*;

import java.awt.Container;
import java.sql.Date;
import java.time.LocalDate;
import java.util.Arrays;

import javax.swing.JTextField;
import javax.swing.SortOrder;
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

    /**
     * Builds either a whole purchase or, with a null type and account 0, one of its items.
     */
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
        Account bank = TestSupport.account("Visa", AccountType.CREDIT, 100);
        int food = TestSupport.category("Food", 0);
        TestSupport.category("Fuel", 0);
        InputForm form = new InputForm();
        assertTrue(form.paymentPanel.cashBox.isSelected());
        // The form starts with cash selected, and saving with no items is refused with an Invalid
        // Input message.
        TestSupport.answer("Invalid Input", "OK"); // no items yet
        SwingUtilities.invokeAndWait(form.saveButton::doClick);
        // One AddItemListener call uses the next five answers, because each refused item asks
        // again: 12.5 without a category, then Food with 0.0, then 12.5 again. The test expects
        // that last item to be filed under Food.
        TestSupport.answer("Item", "Save", "Amount:", 12.5); // no category
        TestSupport.answer("Invalid Input", "OK");
        TestSupport.answer("Item", "Save", "Category:", "Food", "Amount:", 0.0); // no amount
        TestSupport.answer("Invalid Input", "OK");
        TestSupport.answer("Item", "Save", "Amount:", 12.5);
        new AddItemListener(form).actionPerformed(null);
        TestSupport.answer("Item", "Save", "Category:", "Fuel", "Amount:", 7.5);
        new AddItemListener(form).actionPerformed(null);
        form.paymentPanel.creditBox.setSelected(true);
        // With credit chosen, the 12.5 + 7.5 = 20 purchase takes Visa from 100 to 80, keeps both
        // items and shows one of them under Food.
        SwingUtilities.invokeAndWait(form.saveButton::doClick);
        Purchase p = (Purchase) db.getPurchases(bank.getId(), now).get(0);
        assertEquals(20, p.getAmount(), 0.001);
        assertEquals(2, db.getPurchase(p.getId()).getItems().size());
        assertEquals(1, db.getCategoryPurchases(food, now).size());
        assertEquals(80, TestSupport.balance(bank), 0.001);
    }

    @Test
    public void purchaseIsModifiedUnderItsId() throws Exception {
        Account visa = TestSupport.account("Visa", AccountType.CREDIT, 100);
        visa.setInactive(true);
        db.saveAccount(visa);
        int food = TestSupport.category("Food", 0);
        Purchase p = record(PaymentType.CREDIT, visa.getId(), 0, 30);
        p.setDate(Date.valueOf(LocalDate.now()));
        p.setStore("Market");
        p.getItems().add(record(null, 0, food, 10));
        p.getItems().add(record(null, 0, food, 20));
        db.savePurchase(p);
        // The stored 30 took Visa to 70. Removing the 10 item and saving leaves 20 charged, giving
        // 80, so the edit undoes the old amount. The purchase stays on Visa even though the
        // account is inactive.
        PurchaseEditDialog editor = new PurchaseEditDialog(p.getId(), true);
        assertTrue(editor.paymentPanel.creditBox.isSelected());
        assertEquals("Market", editor.storeField.getText());
        editor.table.setRowSelectionInterval(0, 0);
        new RemoveItemListener(editor).actionPerformed(null);
        editor.storeField.setText("Bakery");
        SwingUtilities.invokeAndWait(editor.saveButton::doClick);
        Purchase saved = db.getPurchase(p.getId());
        assertEquals("Bakery", saved.getStore());
        assertEquals(1, saved.getItems().size());
        assertEquals(visa.getId(), saved.getAccountId());
        assertEquals(80, TestSupport.balance(visa), 0.001);
    }

    @Test
    public void recurringExpensesAreAddedModifiedSortedByAmountAndDeleted() throws Exception {
        int gym = TestSupport.category("Gym", 0);
        // An empty Save is refused and the editor reopens, and Cancel then sets cancelled. The
        // filled-in Club 85 is recorded at once under Gym, the only category.
        TestSupport.answer("Add Recurring Expense", "Save"); // no store, no amount
        TestSupport.answer("Invalid Input", "OK");
        TestSupport.answer("Add Recurring Expense", "Cancel");
        assertTrue(new ExpenseEditor(EditMode.ADD, new RecurringExpense(), (byte) 0).cancelled);
        TestSupport.answer("Add Recurring Expense", "Save", "Store:", "Club", "Amount:", 85.0);
        assertFalse(new ExpenseEditor(EditMode.ADD, new RecurringExpense(), (byte) 0).cancelled);
        assertEquals(1, db.getCategoryPurchases(gym, now).size());
        for (double amount : new double[] {120, 15.99}) {
            RecurringExpense later = new RecurringExpense();
            later.setStartDate(Date.valueOf(LocalDate.now().plusDays(1)));
            later.setFrequency(Frequency.MONTHLY);
            later.setAmount(amount);
            db.saveRecurringExpense(later);
        }
        RecurringExpensesManager m = new RecurringExpensesManager();
        TestSupport.until(() -> m.dialog != null && m.dialog.isShowing());
        // Nothing is selected yet, so Modify is disabled.
        assertFalse(m.modifyButton.isEnabled());
        // Sorting the amount column ascending gives 15.99, 85, 120, which is numeric order; as
        // text, "$120.00" would come before "$15.99".
        m.table.setSortOrder(3, SortOrder.ASCENDING);
        assertEquals(Arrays.asList("$15.99", "$85.00", "$120.00"), Arrays.asList(m.table.getValueAt(0, 3), m.table.getValueAt(1, 3), m.table.getValueAt(2, 3)));
        // Row 1 is the 85 expense. It is renamed Pool, which is also the first expense in the
        // database, then deleted, leaving two.
        m.table.setRowSelectionInterval(1, 1);
        assertTrue(m.deleteButton.isEnabled());
        TestSupport.answer("Modify Recurring Expense", "Save", "Store:", "Pool");
        SwingUtilities.invokeAndWait(m.modifyButton::doClick);
        assertEquals("Pool", m.table.getValueAt(1, 2));
        assertEquals("Pool", ((RecurringExpense) db.getRecurringExpenses().get(0)).getStore());
        m.table.setRowSelectionInterval(1, 1);
        TestSupport.answer("Confirm Delete", "Yes");
        SwingUtilities.invokeAndWait(m.deleteButton::doClick);
        assertEquals(Arrays.asList("$15.99", "$120.00"), Arrays.asList(m.table.getValueAt(0, 3), m.table.getValueAt(1, 3)));
        assertEquals(2, db.getRecurringExpenses().size());
        m.dialog.dispose();
    }

    @Test
    public void paymentPanelRefusesMissingTypeAndBadCheckNumber() throws Exception {
        // Validation fails with no payment type and passes for a check with an empty number. It
        // refuses 12a and accepts 12; the number field is the second child of the card panel's
        // second component.
        PaymentPanel panel = new PaymentPanel((byte) 0);
        TestSupport.answer("Invalid Input", "OK");
        assertFalse(panel.validatePayment());
        panel.checkBox.setSelected(true);
        assertTrue(panel.validatePayment());
        JTextField number = (JTextField) ((Container) panel.cardPanel.getComponent(1)).getComponent(1);
        number.setText("12a");
        TestSupport.answer("Invalid Input", "OK");
        assertFalse(panel.validatePayment());
        number.setText("12");
        assertTrue(panel.validatePayment());
    }
}
