/*
 * Copies the selected sample entries into the container list, skipping any whose text matches an
 * existing container, so pressing twice adds nothing new.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class MoveToContainersListener implements ActionListener {
    private BudgetContainerPanel panel;

    MoveToContainersListener(BudgetContainerPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        for (Object sample : panel.sampleList.getSelectedValuesList()) {
            if (!BudgetContainerPanel.containsContainer(panel, sample.toString())) {
                panel.containerModel.addElement(sample);
            }
        }
    }
}
