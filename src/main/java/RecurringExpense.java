/*
 * Plain data for one recurring expense: the amount, store, category and details, how often it
 * repeats, when it started, and when it was last bought. It has accessors only and checks no
 * value.
 */
import java.sql.Date;

public class RecurringExpense extends PaymentRecord {
    /**
     * Starts at -1 until setId gives it another value.
     */
    private int id = -1;
    private Date startDate;
    /**
     * Null until set; nothing here derives it from startDate and frequency.
     */
    private Date lastPurchase;
    private String store;
    private double amount;
    private Frequency frequency;
    private String details;
    private int categoryId;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public Date getStartDate() { return startDate; }
    public void setStartDate(Date startDate) { this.startDate = startDate; }
    public Date getLastPurchase() { return lastPurchase; }
    public void setLastPurchase(Date lastPurchase) { this.lastPurchase = lastPurchase; }
    public String getStore() { return store; }
    public void setStore(String store) { this.store = store; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public Frequency getFrequency() { return frequency; }
    public void setFrequency(Frequency frequency) { this.frequency = frequency; }
    public String getDetails() { return details; }
    public void setDetails(String details) { this.details = details; }
    public int getCategoryId() { return categoryId; }
    public void setCategoryId(int categoryId) { this.categoryId = categoryId; }
}
