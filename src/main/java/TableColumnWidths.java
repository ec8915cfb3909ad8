import java.util.ArrayList;

import javax.swing.JTable;

public final class TableColumnWidths {
    /** Sets the preferred widths of the first columns, one per entry. */
    public static void apply(JTable table, ArrayList widths) {
        for (int i = 0; i < widths.size() && i < table.getColumnCount(); i++) {
            table.getColumnModel().getColumn(i).setPreferredWidth((Integer) widths.get(i));
        }
    }
}
