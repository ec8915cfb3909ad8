import javax.swing.JOptionPane;

/**
 * A Runnable for the event thread. Type 0 is ERROR_MESSAGE, with no parent window.
 */
final class UnexpectedSqlErrorNotifier implements Runnable {
    public final void run() {
        JOptionPane.showMessageDialog(null, "An unexpected sql error occurred, see log for details.", "Unexpected Error", 0);
    }
}
