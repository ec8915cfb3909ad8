/*
 * Plain holder of one transfer or deposit row, passed between the edit dialogs and
 * DatabaseManager.
 */
import java.sql.Date;

/** A transfer or a deposit; fromId is the source, creditedId the destination. */
public class Transfer {
    /**
     * Starts at -1; a Transfer made here, as the add dialog does, keeps that value until setId is
     * called.
     */
    private int id = -1;
    private Date date;
    private TransferType type;
    /**
     * fromId and creditedId hold account or category ids as the type decides, so one number may
     * name either kind; the edit dialog fills them through idOf.
     */
    private int fromId;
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
    public int getFromId() { return fromId; }
    public void setFromId(int fromId) { this.fromId = fromId; }
    public int getCreditedId() { return creditedId; }
    public void setCreditedId(int creditedId) { this.creditedId = creditedId; }
    public double getAmount() { return amount; }
    public void setAmount(double amount) { this.amount = amount; }
    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
    public EntryType getEntryType() { return entryType; }
    public void setEntryType(EntryType entryType) { this.entryType = entryType; }
}
