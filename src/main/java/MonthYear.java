/*
 * Holds a month and a year, where the month is 1 to 12 or 0 for no period. next and previous move
 * it one month, carrying into the year. It converts to its first and last days as java.sql.Date.
 * set does no range check.
 */
import java.sql.Date;
import java.text.DateFormatSymbols;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Arrays;
import java.util.Locale;

/** A month of a year; month 0 means no period. */
public class MonthYear {
    private int month;
    private int year;

    /** The current month; the argument is ignored. */
    public MonthYear(byte ignored) {
        refresh();
    }

    /**
     * The day argument is not used.
     */
    public MonthYear(int month, int day, int year) {
        set(month, year);
    }

    /** "JAN" gives 1 ... "DEC" 12; anything else 0. */
    public static int parseMonth(String text) {
        // Finds the text within the joined codes. "MAR" is at 6, and 6/3+1 gives 3. Text that
        // spans two codes, such as "NFE" at 2, fails i % 3. Text that is not found gives -1, and
        // -1 % 3 is not 0. The length check rejects pieces such as "J" at 0.
        int i = "JANFEBMARAPRMAYJUNJULAUGSEPOCTNOVDEC".indexOf(text);
        return text.length() == 3 && i % 3 == 0 ? i / 3 + 1 : 0;
    }

    public static boolean isNoPeriod(MonthYear p) {
        return p.month == 0;
    }

    public static String[] getMonths() {
        // getMonths returns 13 entries with an empty last one; the copy keeps the first 12.
        return Arrays.copyOf(new DateFormatSymbols(Locale.US).getMonths(), 12);
    }

    public String getMonthName() {
        return month == 0 ? "" : getMonths()[month - 1];
    }

    public int getMonth() { return month; }
    public int getYear() { return year; }

    public boolean isSameMonth(MonthYear o) {
        return o != null && o.month == month && o.year == year;
    }

    public void refresh() {
        LocalDate today = LocalDate.now();
        set(today.getMonthValue(), today.getYear());
    }

    /**
     * Moving past December gives January of the next year. From month 0, next gives January of the
     * same year.
     */
    public void next() {
        if (++month > 12) {
            set(1, year + 1);
        }
    }

    public void previous() {
        // Moving back from January gives December of the previous year. From month 0 it also gives
        // December of the previous year.
        if (--month < 1) {
            set(12, year - 1);
        }
    }

    public void set(int month, int year) {
        this.month = month;
        this.year = year;
    }

    public Date getFirstDay() {
        // YearMonth.of throws for month 0, so check isNoPeriod before calling either day method.
        return Date.valueOf(YearMonth.of(year, month).atDay(1));
    }

    public Date getLastDay() {
        return Date.valueOf(YearMonth.of(year, month).atEndOfMonth());
    }
}
