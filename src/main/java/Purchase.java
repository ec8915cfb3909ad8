/*
 * Holds one purchase record: either a whole payment or one of its items. A payment's items are
 * more Purchase objects in a raw Vector, and each item has its own category. PurchaseEditDialog
 * casts them back one by one to fill its item list.
 */
import java.sql.Date;
import java.util.Vector;

/** A payment, or one of its items (split by category). */
public class Purchase extends PaymentRecord {
    /**
     * Starts at -1 until setId gives it another value.
     */
    private int id = -1;
    private int transactionId;
    private int categoryId;
    private Date date;
    private String business;
    private String store;
    private double amount;
    private String description;
    private boolean reconciled;
    private boolean flagged;
    /**
     * Never null: it starts empty, and setItems swaps a null argument for a new empty Vector.
     */
    private Vector items = new Vector();

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public void setTransactionId(int transactionId) { this.transactionId = transactionId; }
    public int getCategoryId() { return categoryId; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
    public Date getDate() { return date; }
    public void setDate(Date date) { this.date = date; }
    public String getBusiness() { return business; }
    public void setBusiness(String business) { this.business = business; }
    public String getStore() { return store; }
    public void setStore(String store) { this.store = store; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public boolean isReconciled() { return reconciled; }
    public void setReconciled(boolean reconciled) { this.reconciled = reconciled; }
    public boolean isFlagged() { return flagged; }
    public void setFlagged(boolean flagged) { this.flagged = flagged; }
    /**
     * Returns the held Vector itself, so a caller's changes to it change this record.
     */
    public Vector getItems() { return items; }
    public void setItems(Vector items) { this.items = items == null ? new Vector() : items; }
}
