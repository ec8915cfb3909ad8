/*
 * Adds the trimmed text of the panel's name field to its container list and clears the field.
 * Blank text is ignored, and so is any name that containsContainer reports as already present.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class AddContainerListener implements ActionListener {
    private BudgetContainerPanel panel;

    AddContainerListener(BudgetContainerPanel panel) {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e) {
        String name = panel.nameField.getText().trim();
        if (name.length() > 0 && !BudgetContainerPanel.containsContainer(panel, name)) {
            panel.containerModel.addElement(name);
            panel.nameField.setText("");
        }
    }
}
