import javax.swing.JOptionPane;

/**
 * A Runnable for the event thread, with no parent window.
 */
final class UnexpectedSqlErrorNotifier implements Runnable {
    public final void run() {
        JOptionPane.showMessageDialog(null, "An unexpected sql error occurred, see log for details.", "Unexpected Error", JOptionPane.ERROR_MESSAGE);
    }
}
