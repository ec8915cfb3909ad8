import java.sql.Date;

/** A transfer or a deposit; toId is the source, creditedId the destination. */
public class Transfer {
    private int id = -1;
    private Date date;
    private TransferType type;
    private int toId;
    private int creditedId;
    private double amount;
    private String notes;
    private EntryType entryType = EntryType.TRANSFER;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public Date getDate() { return date; }
    public void setDate(Date date) { this.date = date; }
    public TransferType getType() { return type; }
    public void setType(TransferType type) { this.type = type; }
    public int getToId() { return toId; }
    public void setToId(int toId) { this.toId = toId; }
    public int getCreditedId() { return creditedId; }
    public void setCreditedId(int creditedId) { this.creditedId = creditedId; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
    public EntryType getEntryType() { return entryType; }
    public void setEntryType(EntryType entryType) { this.entryType = entryType; }
}
