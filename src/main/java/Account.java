/*
 * Holds one account's id, name, type, balance and two flags. Equality and hashing use the id
 * alone, so two copies of the same row stay equal after a rename or a balance change.
 * hasEntriesAfter asks the database afresh on each call.
 */
import java.sql.SQLException;

public class Account {
    /**
     * -1 marks an account not yet stored, and DatabaseManager inserts rather than updates on -1.
     * Two unsaved accounts compare equal because both ids are -1.
     */
    private int id = -1;
    private String name;
    private AccountType type;
    private double balance;
    private boolean inactive;
    private boolean isDefault;

    public Account() {
    }

    /**
     * Copies each field, so the edit dialog can change its copy while the tree keeps the node's
     * own object until it reloads.
     */
    public Account(Account copy) {
        id = copy.id;
        name = copy.name;
        type = copy.type;
        balance = copy.balance;
        inactive = copy.inactive;
        isDefault = copy.isDefault;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public AccountType getType() { return type; }
    public void setType(AccountType type) { this.type = type; }
    public double getBalance() { return balance; }
    public void setBalance(double balance) { this.balance = balance; }
    public boolean isInactive() { return inactive; }
    public void setInactive(boolean inactive) { this.inactive = inactive; }
    public boolean isDefault() { return isDefault; }
    public void setDefault(boolean isDefault) { this.isDefault = isDefault; }

    /** True when a purchase or transfer of this account is dated after m. */
    public boolean hasEntriesAfter(MonthYear m) throws SQLException {
        return new DatabaseManager().hasEntriesAfter(id, m);
    }

    public String toString() {
        return name;
    }

    public boolean equals(Object o) {
        return o instanceof Account && ((Account) o).id == id;
    }

    public int hashCode() {
        return id;
    }
}
