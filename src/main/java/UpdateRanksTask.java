/*
 * Stores each direct child's position as its rank. It looks up the root id from the root node's
 * text, then calls updateRank with each child's BudgetTree.pathOf path (using ":") and index 0, 1,
 * 2 and so on. An SQL error stops the loop and is logged.
 */
import java.sql.SQLException;

import javax.swing.tree.DefaultMutableTreeNode;

final class UpdateRanksTask extends Task {
  private DefaultMutableTreeNode rootNode;

  UpdateRanksTask(DefaultMutableTreeNode node) {
    rootNode = node;
  }

  @Override
  public void run() {
    try {
      DatabaseManager manager = new DatabaseManager();
      int rootID = manager.getRootId(rootNode.toString());
      for (int i = 0; i < rootNode.getChildCount(); i++) {
        manager.updateRank(BudgetTree.pathOf((DefaultMutableTreeNode) rootNode.getChildAt(i), ":"), rootID, i);
      }
    } catch (SQLException e) {
      BudgetTree.LOGGER.error("updateAllRanks() failed", e);
    }
  }
}
