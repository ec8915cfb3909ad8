/*
 * Orders values by comparing their String.valueOf text, so null compares as the text "null".
 */
import java.util.Comparator;

/** Orders "yyyy-MM-dd" text. */
public class DateComparator implements Comparator {
    public int compare(Object a, Object b) {
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
