/*
 * Shows a blocking error dialog about retrieving category names, and only after it closes logs the
 * stored SQLException through TransactionEditDialog.LOGGER.
 */
import java.sql.SQLException;

import javax.swing.JOptionPane;

final class CategoryErrorRunnable implements Runnable {
  private SQLException error;

  CategoryErrorRunnable(SQLException exception) {
    error = exception;
  }

  public void run() {
    JOptionPane.showMessageDialog(null, "An unexpected DB Error occurred while retrieving category names.", "DB Error",JOptionPane.ERROR_MESSAGE);
    TransactionEditDialog.LOGGER.error("DB Error!", error);
  }
}
