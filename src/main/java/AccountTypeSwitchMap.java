/**
 * Builds a table indexed by AccountType ordinal that gives SAVINGS, CHECKING, CREDIT and OVERFLOW
 * the case numbers 1 to 4 for switch lookups. Each entry sits in its own try, so a constant
 * missing at run time (NoSuchFieldError) leaves its slot 0 while the rest still fill.
 */
final class AccountTypeSwitchMap {
    static final int[] ordinalMap;

    static {
        ordinalMap = new int[AccountType.values().length];

        try {
            ordinalMap[AccountType.SAVINGS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[AccountType.CHECKING.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[AccountType.CREDIT.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }

        try {
            ordinalMap[AccountType.OVERFLOW.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }

    }
}
