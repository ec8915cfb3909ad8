/*
 * A table cell renderer that right-aligns its cells and formats Number values with
 * MainWindow.currencyFormat. Any other value is passed on unchanged.
 */
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Shows a number as currency, right aligned. */
public class AmountRenderer extends DefaultTableCellRenderer {
    public AmountRenderer() {
        setHorizontalAlignment(SwingConstants.RIGHT);
    }

    protected void setValue(Object value) {
        super.setValue(value instanceof Number ? MainWindow.currencyFormat.format(value) : value);
    }
}
