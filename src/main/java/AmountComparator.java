/*
 * Compares values as amounts. Numbers are compared directly; any other value is turned into text,
 * every character except digits and dots is removed, and the result is negated when the text
 * starts with a minus.
 */
import java.util.Comparator;

/** Orders numbers and currency text such as "$1,234.50" or "-$5.00". */
public class AmountComparator implements Comparator {
    public int compare(Object a, Object b) {
        return Double.compare(value(a), value(b));
    }

    private static double value(Object o) {
        if (o instanceof Number) {
            return ((Number) o).doubleValue();
        }
        String text = String.valueOf(o).trim();
        // Text with no digits or dots counts as 0, and that includes the "null" text of a null
        // value.
        String digits = text.replaceAll("[^0-9.]", "");
        double amount = digits.isEmpty() ? 0 : Double.parseDouble(digits);
        return text.startsWith("-") ? -amount : amount;
    }
}
