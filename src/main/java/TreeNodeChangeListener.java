/*
 * Tree model listener with one non-empty callback: treeNodesChanged looks up the first changed
 * child under the event path's last node and returns early on a NullPointerException. Insertions,
 * removals and structure changes are ignored.
 */
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;

final class TreeNodeChangeListener implements TreeModelListener {
    public final void treeNodesChanged(TreeModelEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.getTreePath().getLastPathComponent();

        // A change on the root carries no child indices; that case is ignored.
        try {
            node.getChildAt(e.getChildIndices()[0]);
        } catch (NullPointerException ignored) {
            return;
        }
    }

    public final void treeNodesInserted(TreeModelEvent e) {
    }

    public final void treeNodesRemoved(TreeModelEvent e) {
    }

    public final void treeStructureChanged(TreeModelEvent e) {
    }
}
