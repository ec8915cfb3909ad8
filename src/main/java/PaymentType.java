/**
 * The four ways a payment can be made: cash, credit, check or debit.
 */
public enum PaymentType {
    CASH, CREDIT, CHECK, DEBIT
}
