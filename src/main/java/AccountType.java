/**
 * The kinds of account; the edit dialog's type combo lists them in this order and maps them by
 * ordinal.
 */
public enum AccountType {
    SAVINGS, CHECKING, CREDIT, OVERFLOW
}
