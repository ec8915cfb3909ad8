import java.util.Comparator;
import java.util.Date;

/** Orders "yyyy-MM-dd" text and dates. */
public class DateComparator implements Comparator {
    public int compare(Object a, Object b) {
        return key(a).compareTo(key(b));
    }

    private static String key(Object o) {
        return o instanceof Date ? new java.sql.Date(((Date) o).getTime()).toString() : String.valueOf(o);
    }
}
