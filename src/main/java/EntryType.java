/**
 * Kind of entry passed to TransactionPanel.findTransfer.
 */
public enum EntryType {
    TRANSFER, DEPOSIT
}
