/**
 * How often a recurring expense repeats, chosen in its editor.
 */
public enum Frequency {
    WEEKLY, MONTHLY, YEARLY
}
