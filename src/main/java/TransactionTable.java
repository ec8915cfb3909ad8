/*
 * A JXTable over the given model that adds no behavior of its own.
 */
import javax.swing.table.TableModel;

import org.jdesktop.swingx.JXTable;

public class TransactionTable extends JXTable {
    public TransactionTable(TableModel m) {
        super(m);
    }
}
