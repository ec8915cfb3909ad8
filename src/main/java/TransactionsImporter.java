/*
 * Reads the date, business, store, amount and category attributes of each transaction element into
 * a one-item Purchase on the mapped account and saves it. A missing category is created and put
 * into the first budget container, if one exists. AppState.endImport runs only after every element
 * is saved.
 */
import java.sql.Date;
import java.sql.SQLException;
import java.util.Vector;

import org.dom4j.Document;
import org.dom4j.Element;

/**
 * Saves each transaction of the document as a purchase of the account mapped to the key, with
 * one item in its named category (created when missing), then refreshes the views.
 */
final class TransactionsImporter {
    TransactionsImporter(String accountKey, Document doc) throws SQLException {
        DatabaseManager db = new DatabaseManager();
        Account account = db.getAccount(db.getImportAccount(accountKey));
        for (Element e : doc.getRootElement().elements("transaction")) {
            Purchase payment = new Purchase();
            // Credit accounts record credit payments; every other account type records debit.
            payment.setPaymentType(account.getType() == AccountType.CREDIT ? PaymentType.CREDIT : PaymentType.DEBIT);
            payment.setAccountId(account.getId());
            // The date attribute must be in yyyy-mm-dd form, or Date.valueOf throws
            // IllegalArgumentException; likewise a non-numeric amount makes parseDouble throw.
            payment.setDate(Date.valueOf(e.attributeValue("date")));
            payment.setBusiness(e.attributeValue("business"));
            payment.setStore(e.attributeValue("store"));
            payment.setAmount(Double.parseDouble(e.attributeValue("amount")));
            Purchase item = new Purchase();
            item.setAmount(payment.getAmount());
            int categoryId = db.getCategoryId(e.attributeValue("category"));
            // getCategoryId gives -1 for a name it does not know.
            if (categoryId == -1) {
                Category category = new Category();
                category.setName(e.attributeValue("category"));
                categoryId = db.saveCategory(category);
                Vector all = db.getContainers();
                if (!all.isEmpty()) {
                    db.addCategoryToContainer(categoryId, ((BudgetContainer) all.firstElement()).getId());
                }
            }
            item.setCategoryId(categoryId);
            Vector items = new Vector();
            items.add(item);
            payment.setItems(items);
            db.savePurchase(payment);
        }
        AppState.endImport();
    }
}
