/*
 * Removes every container selected in the panel's list from the list model; with nothing selected
 * the loop runs zero times.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RemoveContainerListener implements ActionListener {
    private BudgetContainerPanel panel;

    RemoveContainerListener(BudgetContainerPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        for (Object container : panel.containerList.getSelectedValuesList()) {
            panel.containerModel.removeElement(container);
        }
    }
}
