/*
 * Runs this program's SQL over one static JDBC connection, which is opened on first use or by
 * establishConnection; opening it also runs each statement in schema.sql. Public methods build SQL
 * with arguments and go through a few private helpers. ps prepares and binds, exec runs an update
 * and returns any generated key, and save turns id -1 into an INSERT and any other id into an
 * UPDATE. num reads a single number, and list and one map rows to objects through row by kind.
 * Saving or deleting payments and transfers also adjusts account balances, undoing the stored row
 * first when one is replaced.
 */
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/** All database access, on one shared H2 connection; loaders report through DataEvents. */
public class DatabaseManager {
    /**
     * Shared by every instance. ps opens it when it is null, and establishConnection closes and
     * replaces it.
     */
    private static Connection conn;
    /**
     * Row kinds passed to row(). PAY and ITEM both build a Purchase, and ITEM also reads the
     * payment id, category and flag.
     */
    private static final int ACC = 0, CAT = 1, BOX = 2, PAY = 3, ITEM = 4, XFER = 5, REC = 6;
    /**
     * Appended after a date column; callers bind the month's first and last day, and BETWEEN
     * includes both ends.
     */
    private static final String MONTH = " BETWEEN ? AND ?";
    /**
     * Adds the payment's date, business, store, type, check number, account and reconciled flag to
     * each item row, so row() can fill a Purchase from either table. Callers append the WHERE
     * condition.
     */
    private static final String ITEM_ROWS = "SELECT i.*, p.PDATE, p.BUSINESS, p.STORE, p.PAYMENT_TYPE, p.CHECK_NUMBER,"
            + " p.ACCOUNT_ID, p.RECONCILED FROM ITEMS i JOIN PAYMENTS p ON p.ID = i.PAYMENT_ID WHERE ";
    // transfers touching an account (or a category): as source, or as destination
    private static final String OF_ACCOUNT = "((SRC_ID = ? AND TYPE LIKE 'ACCOUNT_TO%')"
            + " OR (DST_ID = ? AND (TYPE LIKE '%TO_ACCOUNT' OR TYPE = 'DEPOSIT')))";
    /**
     * Like OF_ACCOUNT, this needs the id bound twice: a type starting CATEGORY_TO matches on
     * SRC_ID, and one ending TO_CATEGORY matches on DST_ID.
     */
    private static final String OF_CATEGORY = "((SRC_ID = ? AND TYPE LIKE 'CATEGORY_TO%')"
            + " OR (DST_ID = ? AND TYPE LIKE '%TO_CATEGORY'))";
    /**
     * Kept per instance, so only listeners added to this same object hear its events.
     */
    private final Vector listeners = new Vector();

    /** Opens, or closes and reopens, the shared connection and applies schema.sql. */
    public static void establishConnection() throws SQLException {
        // Closing the old connection first makes any statement still open on it unusable.
        if (conn != null) {
            conn.close();
        }
        // The budget.db system property gives a full JDBC URL. Without it, an H2 database named
        // budget is used in budget.home, or in .budget under the user's home, and the folder is
        // created first.
        String url = System.getProperty("budget.db");
        if (url == null) {
            File home = new File(System.getProperty("budget.home", System.getProperty("user.home") + "/.budget"));
            home.mkdirs();
            url = "jdbc:h2:" + home.getAbsolutePath() + "/budget";
        }
        conn = DriverManager.getConnection(url);
        try (InputStream in = DatabaseManager.class.getResourceAsStream("/schema.sql");
                Statement s = conn.createStatement()) {
            // The script is split at every semicolon, so no statement may contain one inside it.
            // Blank pieces, such as the one after the last semicolon, are skipped.
            for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                if (!sql.isBlank()) {
                    // The script runs on every open, so each statement must also succeed against
                    // an existing database.
                    s.execute(sql);
                }
            }
        } catch (IOException e) {
            throw new SQLException("cannot read schema.sql", e);
        }
    }

    /**
     * Needs a scrollable result set, such as ps makes for SELECTs. It jumps to the last row to
     * read its number, then rewinds before the first row so the caller can iterate from the start.
     * An empty result gives 0.
     */
    public static int countRows(ResultSet rs) throws SQLException {
        rs.last();
        int rows = rs.getRow();
        rs.beforeFirst();
        return rows;
    }

    public void addListener(DataEventListener l) {
        listeners.add(l);
    }

    public void fireDataEvent(DataEvent e) {
        // Loops over a snapshot, so a listener that adds listeners while being notified does not
        // change the current loop.
        for (Object l : listeners.toArray()) {
            ((DataEventListener) l).onDataEvent(e);
        }
    }

    public void close() {
        // Closes nothing itself; it only sends listeners a UIUPDATE event saying loading is done.
        fireDataEvent(new DataEvent(DataType.UIUPDATE, "loading done"));
    }

    public Account getAccount(int id) throws SQLException {
        // Returns null when no row has that id.
        return (Account) one(ACC, "SELECT * FROM ACCOUNTS WHERE ID = ?", id);
    }

    public Vector getAccounts() throws SQLException {
        // Inactive accounts are left out, and the rest are sorted by name.
        return list(ACC, "SELECT * FROM ACCOUNTS WHERE NOT INACTIVE ORDER BY NAME");
    }

    public Vector getAccounts(AccountType t) throws SQLException {
        return list(ACC, "SELECT * FROM ACCOUNTS WHERE NOT INACTIVE AND TYPE = ? ORDER BY NAME", t);
    }

    public Vector getAccounts(int inactive, AccountType except) throws SQLException {
        // An inactive value of 1 selects inactive accounts and any other value selects active
        // ones. Accounts of the except type are always left out.
        return list(ACC, "SELECT * FROM ACCOUNTS WHERE INACTIVE = ? AND TYPE <> ? ORDER BY NAME", inactive == 1, except);
    }

    public Account getDefaultAccount(AccountType t) throws SQLException {
        // If several rows are marked default for the type, the first one the database returns is
        // used.
        return (Account) one(ACC, "SELECT * FROM ACCOUNTS WHERE IS_DEFAULT AND TYPE = ?", t);
    }

    public boolean isAccountInactive(int id) throws SQLException {
        Account a = getAccount(id);
        // An unknown id counts as active.
        return a != null && a.isInactive();
    }

    public String getAccountName(int id) throws SQLException {
        Account a = getAccount(id);
        return a == null ? null : a.getName();
    }

    public int saveAccount(Account a) throws SQLException {
        // Clears the default flag on the type's other accounts before saving, so saves made here
        // leave one default per type. A new account has id -1, which matches no row, so every
        // other account of the type is cleared.
        if (a.isDefault()) {
            exec("UPDATE ACCOUNTS SET IS_DEFAULT = FALSE WHERE TYPE = ? AND ID <> ?", a.getType(), a.getId());
        }
        // For a new account, the generated key is written back into the object.
        a.setId(save("ACCOUNTS", "NAME,TYPE,BALANCE,INACTIVE,IS_DEFAULT", a.getId(), a.getName(), a.getType(),
                a.getBalance(), a.isInactive(), a.isDefault()));
        return a.getId();
    }

    public void deleteAccount(int id) throws SQLException {
        exec("DELETE FROM ACCOUNTS WHERE ID = ?", id);
    }

    public boolean checkAccount(int id) throws SQLException {
        return getAccount(id) != null;
    }

    public boolean hasEntriesAfter(int accountId, MonthYear m) throws SQLException {
        Date last = m.getLastDay();
        // Counts payments and transfers dated after m's last day in one query. The arguments
        // follow the placeholders: account, date, account twice for OF_ACCOUNT, then date.
        return num(0, "SELECT (SELECT COUNT(*) FROM PAYMENTS WHERE ACCOUNT_ID = ? AND PDATE > ?)"
                + " + (SELECT COUNT(*) FROM TRANSFERS WHERE " + OF_ACCOUNT + " AND TDATE > ?)",
                accountId, last, accountId, accountId, last) > 0;
    }

    public Category getCategory(int id) throws SQLException {
        return (Category) one(CAT, "SELECT * FROM CATEGORIES WHERE ID = ?", id);
    }

    public Vector getCategories() throws SQLException {
        return list(CAT, "SELECT * FROM CATEGORIES ORDER BY NAME");
    }

    public Vector getCategories(int containerId) throws SQLException {
        // Lists a container's categories in stored rank order, which the tree shows.
        return list(CAT, "SELECT c.* FROM CATEGORIES c JOIN CONTAINER_CATEGORIES l ON l.CATEGORY_ID = c.ID"
                + " WHERE l.CONTAINER_ID = ? ORDER BY l.RANK", containerId);
    }

    public String getCategoryName(int id) throws SQLException {
        Category c = getCategory(id);
        return c == null ? null : c.getName();
    }

    public int getCategoryId(String name) throws SQLException {
        // Returns -1 when no category has that name; when several do, it takes the first row
        // returned.
        return (int) num(-1, "SELECT ID FROM CATEGORIES WHERE NAME = ?", name);
    }

    public int saveCategory(Category c) throws SQLException {
        c.setId(save("CATEGORIES", "NAME,BUDGET,CODE,FREQUENCY", c.getId(), c.getName(), c.getBudget(), c.getCode(),
                c.getFrequency()));
        return c.getId();
    }

    public void addCategoryToContainer(int categoryId, int containerId) throws SQLException {
        // A new link goes after the container's highest rank, and COALESCE gives rank 0 to the
        // first one. With ranks 0, 1 and 2 present, the new rank is 3. The container id is bound
        // twice.
        exec("INSERT INTO CONTAINER_CATEGORIES (CONTAINER_ID, CATEGORY_ID, RANK) SELECT ?, ?, COALESCE(MAX(RANK) + 1, 0)"
                + " FROM CONTAINER_CATEGORIES WHERE CONTAINER_ID = ?", containerId, categoryId, containerId);
    }

    /** Income dispersed to the category in m: its account-to-category transfers. */
    public double getBudgetAmount(int categoryId, MonthYear m) throws SQLException {
        // A month without such transfers sums to NULL, which getDouble reads as 0.
        return num(0, "SELECT SUM(AMOUNT) FROM TRANSFERS WHERE TYPE = 'ACCOUNT_TO_CATEGORY' AND DST_ID = ? AND TDATE"
                + MONTH, categoryId, m.getFirstDay(), m.getLastDay());
    }

    public Vector getContainers() throws SQLException {
        return list(BOX, "SELECT * FROM CONTAINERS ORDER BY ID");
    }

    public BudgetContainer getContainer(int id) throws SQLException {
        return (BudgetContainer) one(BOX, "SELECT * FROM CONTAINERS WHERE ID = ?", id);
    }

    public int addContainer(String name) throws SQLException {
        // An id of -1 makes save insert, and the generated id is returned.
        return save("CONTAINERS", "NAME", -1, name);
    }

    public void deleteContainer(int id) throws SQLException {
        // The links are deleted first so that no CONTAINER_CATEGORIES row points at a missing
        // container. The categories themselves remain.
        exec("DELETE FROM CONTAINER_CATEGORIES WHERE CONTAINER_ID = ?", id);
        exec("DELETE FROM CONTAINERS WHERE ID = ?", id);
    }

    public int getRootId(String containerName) throws SQLException {
        return (int) num(-1, "SELECT ID FROM CONTAINERS WHERE NAME = ?", containerName);
    }

    public void updateRank(String path, int rootId, int rank) throws SQLException {
        // path has the form container:category, as BudgetTree.pathOf builds it. The container name
        // and one separator character are cut off, so "Home:Rent" under Home leaves Rent. Every
        // category of that name in the container gets the rank.
        exec("UPDATE CONTAINER_CATEGORIES SET RANK = ? WHERE CONTAINER_ID = ? AND CATEGORY_ID IN"
                + " (SELECT ID FROM CATEGORIES WHERE NAME = ?)", rank, rootId, path.substring(getContainer(rootId).getName().length() + 1));
    }

    /** Scrollable: CATID, NAME, BUDGET, total (NULL when nothing spent), count; rank order. */
    public ResultSet getCategoryTotals(int containerId, MonthYear m) throws SQLException {
        // The LEFT JOIN keeps categories with no items in the month, giving a NULL TOTAL and a
        // COUNT of 0. The date bounds are bound before the container id because the subquery comes
        // first in the text.
        PreparedStatement s = ps("SELECT c.ID AS CATID, c.NAME, c.BUDGET, SUM(s.AMOUNT) AS TOTAL, COUNT(s.ID) AS \"COUNT\""
                + " FROM CONTAINER_CATEGORIES l JOIN CATEGORIES c ON c.ID = l.CATEGORY_ID LEFT JOIN (SELECT i.* FROM ITEMS i"
                + " JOIN PAYMENTS p ON p.ID = i.PAYMENT_ID WHERE p.PDATE" + MONTH + ") s ON s.CATEGORY_ID = c.ID"
                + " WHERE l.CONTAINER_ID = ? GROUP BY c.ID, c.NAME, c.BUDGET, l.RANK ORDER BY l.RANK",
                m.getFirstDay(), m.getLastDay(), containerId);
        // The statement is returned open and closes itself once the caller closes the result set.
        s.closeOnCompletion();
        return s.executeQuery();
    }

    /**
     * When an existing payment is replaced, its old amount is first given back to its old account
     * and its items are dropped. Then the header is saved, the new account is charged, and every
     * item is inserted afresh with a new id.
     */
    public int savePurchase(Purchase p) throws SQLException {
        if (p.getId() != -1) {
            Purchase old = getPurchase(p.getId());
            if (old != null) {
                addBalance(old.getAccountId(), old.getAmount());
            }
            exec("DELETE FROM ITEMS WHERE PAYMENT_ID = ?", p.getId());
        }
        p.setId(save("PAYMENTS", "PDATE,BUSINESS,STORE,AMOUNT,DESCRIPTION,PAYMENT_TYPE,CHECK_NUMBER,ACCOUNT_ID,RECONCILED",
                p.getId(), p.getDate(), p.getBusiness(), p.getStore(), p.getAmount(), p.getDescription(),
                p.getPaymentType(), p.getCheckNumber(), p.getAccountId(), p.isReconciled()));
        // Lowers the balance by the payment amount. A 25.00 purchase on an account at 100.00
        // leaves 75.00; saving it again at 30.00 first restores 100.00, then leaves 70.00.
        addBalance(p.getAccountId(), -p.getAmount());
        for (Object o : p.getItems()) {
            Purchase item = (Purchase) o;
            // Each item takes the payment's id, including one that was just generated.
            item.setTransactionId(p.getId());
            item.setId(save("ITEMS", "PAYMENT_ID,CATEGORY_ID,AMOUNT,DESCRIPTION,FLAGGED", -1, p.getId(),
                    item.getCategoryId(), item.getAmount(), item.getDescription(), item.isFlagged()));
        }
        return p.getId();
    }

    public Purchase getPurchase(int paymentId) throws SQLException {
        Purchase p = (Purchase) one(PAY, "SELECT * FROM PAYMENTS WHERE ID = ?", paymentId);
        if (p != null) {
            // Items are loaded together with the payment, in item id order.
            p.setItems(list(ITEM, ITEM_ROWS + "i.PAYMENT_ID = ? ORDER BY i.ID", paymentId));
        }
        return p;
    }

    public Vector getPurchases(int accountId, MonthYear m) throws SQLException {
        return list(PAY, "SELECT * FROM PAYMENTS WHERE ACCOUNT_ID = ? AND PDATE" + MONTH + " ORDER BY PDATE, ID",
                accountId, m.getFirstDay(), m.getLastDay());
    }

    public Vector getPurchases(MonthYear m) throws SQLException {
        return list(PAY, "SELECT * FROM PAYMENTS WHERE PDATE" + MONTH + " ORDER BY PDATE, ID", m.getFirstDay(),
                m.getLastDay());
    }

    /** Items of the category in m, each joined with its payment (id = item id). */
    public Vector getCategoryPurchases(int categoryId, MonthYear m) throws SQLException {
        return list(ITEM, ITEM_ROWS + "i.CATEGORY_ID = ? AND p.PDATE" + MONTH + " ORDER BY p.PDATE, i.ID", categoryId,
                m.getFirstDay(), m.getLastDay());
    }

    public Map<String, Double> getCategorySpending(int accountId, MonthYear m) throws SQLException {
        // A LinkedHashMap keeps the query's order by category name.
        Map<String, Double> spending = new LinkedHashMap<String, Double>();
        try (PreparedStatement s = ps("SELECT c.NAME, SUM(i.AMOUNT) FROM ITEMS i JOIN PAYMENTS p ON p.ID = i.PAYMENT_ID"
                + " JOIN CATEGORIES c ON c.ID = i.CATEGORY_ID WHERE p.ACCOUNT_ID = ? AND p.PDATE" + MONTH
                + " GROUP BY c.NAME ORDER BY c.NAME", accountId, m.getFirstDay(), m.getLastDay())) {
            ResultSet r = s.executeQuery();
            while (r.next()) {
                // GROUP BY name merges categories that share a name into one sum under that key.
                spending.put(r.getString(1), r.getDouble(2));
            }
        }
        return spending;
    }

    /** Deletes a payment and its items, gives the amount back; returns its account id or -1. */
    public int deleteTransaction(int paymentId) throws SQLException {
        Purchase p = getPurchase(paymentId);
        if (p == null) {
            return -1;
        }
        // The amount goes back to the account before the rows are deleted, and the items are
        // deleted before their payment.
        addBalance(p.getAccountId(), p.getAmount());
        exec("DELETE FROM ITEMS WHERE PAYMENT_ID = ?", paymentId);
        exec("DELETE FROM PAYMENTS WHERE ID = ?", paymentId);
        return p.getAccountId();
    }

    public void deleteSplit(int itemId) throws SQLException {
        // Removes one item row only; the payment's amount and the account balance stay as they
        // are.
        exec("DELETE FROM ITEMS WHERE ID = ?", itemId);
    }

    public int findTransactionId(int itemId) throws SQLException {
        // Returns -1 when no item has that id.
        return (int) num(-1, "SELECT PAYMENT_ID FROM ITEMS WHERE ID = ?", itemId);
    }

    public void setReconciled(int paymentId, boolean r) throws SQLException {
        exec("UPDATE PAYMENTS SET RECONCILED = ? WHERE ID = ?", r, paymentId);
    }

    public int saveTransfer(Transfer t) throws SQLException {
        if (t.getId() != -1) {
            // The stored row is read back because t already holds the new values. Undoing the old
            // row and then applying t means an edit from 50 to 80 on an ACCOUNT_TO transfer first
            // adds 50 back to the source, then takes 80.
            Transfer old = (Transfer) one(XFER, "SELECT * FROM TRANSFERS WHERE ID = ?", t.getId());
            if (old != null) {
                move(old, -1);
            }
        }
        t.setId(save("TRANSFERS", "TDATE,TYPE,SRC_ID,DST_ID,AMOUNT,NOTES,ENTRY_TYPE", t.getId(), t.getDate(), t.getType(),
                t.getFromId(), t.getCreditedId(), t.getAmount(), t.getNotes(), t.getEntryType()));
        move(t, 1);
        return t.getId();
    }

    /** Deletes the row only; the callers restore the balances. */
    public void deleteTransfer(Transfer t) throws SQLException {
        exec("DELETE FROM TRANSFERS WHERE ID = ?", t.getId());
    }

    public Vector getTransfers(int accountId, MonthYear m) throws SQLException {
        // The account id is bound twice for OF_ACCOUNT, then come the month bounds.
        return list(XFER, "SELECT * FROM TRANSFERS WHERE " + OF_ACCOUNT + " AND TDATE" + MONTH + " ORDER BY TDATE, ID",
                accountId, accountId, m.getFirstDay(), m.getLastDay());
    }

    public Vector getCategoryTransfers(int categoryId, MonthYear m) throws SQLException {
        return list(XFER, "SELECT * FROM TRANSFERS WHERE " + OF_CATEGORY + " AND TDATE" + MONTH + " ORDER BY TDATE, ID",
                categoryId, categoryId, m.getFirstDay(), m.getLastDay());
    }

    public Vector getRecurringExpenses() throws SQLException {
        return list(REC, "SELECT * FROM RECURRING ORDER BY ID");
    }

    /** A new expense starting today or earlier is recorded once as a purchase on its start date. */
    public int saveRecurringExpense(RecurringExpense e) throws SQLException {
        // Applies only to a new expense (id -1) whose start date is not after today. A later start
        // date is saved without a purchase.
        if (e.getId() == -1 && !e.getStartDate().toLocalDate().isAfter(LocalDate.now())) {
            Purchase p = new Purchase();
            p.setDate(e.getStartDate());
            p.setStore(e.getStore());
            p.setAmount(e.getAmount());
            p.setDescription(e.getDetails());
            p.setPaymentType(e.getPaymentType());
            p.setCheckNumber(e.getCheckNumber());
            p.setAccountId(e.getAccountId());
            // One item in the expense's category carries the whole amount.
            Purchase item = new Purchase();
            item.setCategoryId(e.getCategoryId());
            item.setAmount(e.getAmount());
            item.setDescription(e.getDetails());
            p.getItems().add(item);
            savePurchase(p);
            // Records the start date as the date of the last purchase made for this expense.
            e.setLastPurchase(e.getStartDate());
        }
        e.setId(save("RECURRING", "START_DATE,LAST_PURCHASE,STORE,AMOUNT,FREQUENCY,DETAILS,CATEGORY_ID,PAYMENT_TYPE,"
                + "CHECK_NUMBER,ACCOUNT_ID", e.getId(), e.getStartDate(), e.getLastPurchase(), e.getStore(), e.getAmount(),
                e.getFrequency(), e.getDetails(), e.getCategoryId(), e.getPaymentType(), e.getCheckNumber(),
                e.getAccountId()));
        return e.getId();
    }

    public void deleteRecurringExpense(int id) throws SQLException {
        exec("DELETE FROM RECURRING WHERE ID = ?", id);
    }

    public double totalIncome(MonthYear m) throws SQLException {
        // Sums every account-to-category transfer in m across all categories, and gives 0 when
        // there are none.
        return num(0, "SELECT SUM(AMOUNT) FROM TRANSFERS WHERE TYPE = 'ACCOUNT_TO_CATEGORY' AND TDATE" + MONTH,
                m.getFirstDay(), m.getLastDay());
    }

    public double totalPay(MonthYear m) throws SQLException {
        return num(0, "SELECT SUM(AMOUNT) FROM TRANSFERS WHERE TYPE = 'DEPOSIT' AND TDATE" + MONTH, m.getFirstDay(),
                m.getLastDay());
    }

    /** Moves pay minus income through the overflow account and records m as finalized. */
    public void finalizePay(MonthYear m, double income, double pay) throws SQLException {
        // Uses the default overflow account, or else the first active overflow account by name.
        // With neither, it throws before changing anything.
        Account overflow = getDefaultAccount(AccountType.OVERFLOW);
        Vector all = getAccounts(AccountType.OVERFLOW);
        if (overflow == null && all.isEmpty()) {
            throw new SQLException("No overflow account");
        }
        // Adds pay minus income to the overflow account: pay 3000 and income 2800 add 200, and a
        // negative difference lowers the balance.
        addBalance((overflow == null ? (Account) all.get(0) : overflow).getId(), pay - income);
        exec("INSERT INTO FINALIZED (PAY_MONTH, PAY_YEAR) VALUES (?, ?)", m.getMonth(), m.getYear());
    }

    public int getImportAccount(String key) throws SQLException {
        // Returns -1 when the key is unknown.
        return (int) num(-1, "SELECT ACCOUNT_ID FROM IMPORT_KEYS WHERE IMPORT_KEY = ?", key);
    }

    public void saveImportKey(String key, int accountId) throws SQLException {
        // MERGE keyed on IMPORT_KEY inserts a new key or points an existing key at the given
        // account.
        exec("MERGE INTO IMPORT_KEYS (IMPORT_KEY, ACCOUNT_ID) KEY (IMPORT_KEY) VALUES (?, ?)", key, accountId);
    }

    private void addBalance(int accountId, double amount) throws SQLException {
        // The balance is changed in SQL as BALANCE + ?, so the stored value is never read first.
        exec("UPDATE ACCOUNTS SET BALANCE = BALANCE + ? WHERE ID = ?", amount, accountId);
    }

    /** Applies a transfer (sign 1) or reverses it (-1): source account minus, destination account plus. */
    private void move(Transfer t, int sign) throws SQLException {
        // Uses the type name: ACCOUNT_TO types debit the source and TO_ACCOUNT types or DEPOSIT
        // credit the destination, while category sides change no balance. With sign -1, a 40.00
        // ACCOUNT_TO transfer adds 40 back to its source.
        String type = t.getType().name();
        if (type.startsWith("ACCOUNT_TO")) {
            addBalance(t.getFromId(), -sign * t.getAmount());
        }
        if (type.endsWith("TO_ACCOUNT") || t.getType() == TransferType.DEPOSIT) {
            addBalance(t.getCreditedId(), sign * t.getAmount());
        }
    }

    private PreparedStatement ps(String sql, Object... args) throws SQLException {
        if (conn == null) {
            establishConnection();
        }
        // Only INSERTs ask for generated keys. SELECTs get scrollable, read-only results so that
        // countRows can jump to the end.
        int keys = sql.startsWith("INSERT") ? Statement.RETURN_GENERATED_KEYS : Statement.NO_GENERATED_KEYS;
        PreparedStatement s = sql.startsWith("SELECT")
                ? conn.prepareStatement(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY)
                : conn.prepareStatement(sql, keys);
        for (int i = 0; i < args.length; i++) {
            // Placeholders are numbered from 1. Enums are bound by name, which is how row() reads
            // them back through Enum.valueOf.
            s.setObject(i + 1, args[i] instanceof Enum ? ((Enum) args[i]).name() : args[i]);
        }
        return s;
    }

    private int exec(String sql, Object... args) throws SQLException {
        try (PreparedStatement s = ps(sql, args)) {
            s.executeUpdate();
            ResultSet keys = s.getGeneratedKeys();
            // Returns -1 unless a numeric generated key comes back, as happens for updates and
            // deletes.
            return keys.next() && keys.getObject(1) instanceof Number ? keys.getInt(1) : -1;
        }
    }

    /** Inserts (id -1, returns the new id) or updates the row with that id. */
    private int save(String table, String columns, int id, Object... values) throws SQLException {
        if (id == -1) {
            // Writes one placeholder per value; three values give VALUES (?, ?, ?).
            return exec("INSERT INTO " + table + " (" + columns + ") VALUES (" + "?, ".repeat(values.length - 1) + "?)",
                    values);
        }
        Object[] args = Arrays.copyOf(values, values.length + 1);
        args[values.length] = id;
        // Columns "A,B" become SET A = ?, B = ? WHERE ID = ?, with the id added as the last
        // argument. The given id is returned even when no row has it.
        exec("UPDATE " + table + " SET " + columns.replace(",", " = ?, ") + " = ? WHERE ID = ?", args);
        return id;
    }

    private double num(double none, String sql, Object... args) throws SQLException {
        try (PreparedStatement s = ps(sql, args)) {
            ResultSet r = s.executeQuery();
            // Returns none only when no row comes back. An aggregate over no rows still yields one
            // row, and its NULL reads as 0.
            return r.next() ? r.getDouble(1) : none;
        }
    }

    private Object one(int kind, String sql, Object... args) throws SQLException {
        Vector rows = list(kind, sql, args);
        // Returns null when nothing matches, and otherwise the first row.
        return rows.isEmpty() ? null : rows.get(0);
    }

    private Vector list(int kind, String sql, Object... args) throws SQLException {
        Vector rows = new Vector();
        try (PreparedStatement s = ps(sql, args)) {
            ResultSet r = s.executeQuery();
            while (r.next()) {
                rows.add(row(kind, r));
            }
        }
        return rows;
    }

    /**
     * Reads columns by name, so each query must return the columns its kind needs; ITEM queries
     * get the payment columns through ITEM_ROWS.
     */
    private static Object row(int kind, ResultSet r) throws SQLException {
        switch (kind) {
            case ACC:
                Account a = new Account();
                a.setId(r.getInt("ID"));
                a.setName(r.getString("NAME"));
                a.setType(enumOf(AccountType.class, r.getString("TYPE")));
                a.setBalance(r.getDouble("BALANCE"));
                a.setInactive(r.getBoolean("INACTIVE"));
                a.setDefault(r.getBoolean("IS_DEFAULT"));
                return a;
            case CAT:
                Category c = new Category();
                c.setId(r.getInt("ID"));
                c.setName(r.getString("NAME"));
                c.setBudget(r.getDouble("BUDGET"));
                // getInt reads a NULL CODE or FREQUENCY as 0.
                c.setCode(r.getInt("CODE"));
                c.setFrequency(r.getInt("FREQUENCY"));
                return c;
            case BOX:
                return new BudgetContainer(r.getInt("ID"), r.getString("NAME"));
            case XFER:
                Transfer t = new Transfer();
                t.setId(r.getInt("ID"));
                t.setDate(r.getDate("TDATE"));
                t.setType(enumOf(TransferType.class, r.getString("TYPE")));
                t.setFromId(r.getInt("SRC_ID"));
                t.setCreditedId(r.getInt("DST_ID"));
                t.setAmount(r.getDouble("AMOUNT"));
                t.setNotes(r.getString("NOTES"));
                t.setEntryType(enumOf(EntryType.class, r.getString("ENTRY_TYPE")));
                return t;
            case REC:
                RecurringExpense e = new RecurringExpense();
                // Recurring rows share the payment type, check number and account columns with
                // payments.
                payment(e, r);
                e.setId(r.getInt("ID"));
                e.setStartDate(r.getDate("START_DATE"));
                e.setLastPurchase(r.getDate("LAST_PURCHASE"));
                e.setStore(r.getString("STORE"));
                e.setAmount(r.getDouble("AMOUNT"));
                e.setFrequency(enumOf(Frequency.class, r.getString("FREQUENCY")));
                e.setDetails(r.getString("DETAILS"));
                e.setCategoryId(r.getInt("CATEGORY_ID"));
                return e;
            // PAY and ITEM share this branch. For items, ID, AMOUNT and DESCRIPTION come from the
            // item row and the rest from its joined payment.
            default:
                Purchase p = new Purchase();
                payment(p, r);
                p.setId(r.getInt("ID"));
                p.setDate(r.getDate("PDATE"));
                p.setBusiness(r.getString("BUSINESS"));
                p.setStore(r.getString("STORE"));
                p.setAmount(r.getDouble("AMOUNT"));
                p.setDescription(r.getString("DESCRIPTION"));
                p.setReconciled(r.getBoolean("RECONCILED"));
                if (kind == ITEM) {
                    p.setTransactionId(r.getInt("PAYMENT_ID"));
                    p.setCategoryId(r.getInt("CATEGORY_ID"));
                    p.setFlagged(r.getBoolean("FLAGGED"));
                }
                return p;
        }
    }

    private static void payment(PaymentRecord p, ResultSet r) throws SQLException {
        p.setPaymentType(enumOf(PaymentType.class, r.getString("PAYMENT_TYPE")));
        p.setCheckNumber(r.getInt("CHECK_NUMBER"));
        p.setAccountId(r.getInt("ACCOUNT_ID"));
    }

    private static <T extends Enum<T>> T enumOf(Class<T> type, String name) {
        // A NULL column becomes null, and a name that is not a constant of the enum throws
        // IllegalArgumentException.
        return name == null ? null : Enum.valueOf(type, name);
    }
}
