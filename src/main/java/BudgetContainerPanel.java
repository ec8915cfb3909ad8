/*
 * Lays out a three-column editor for budget containers: a header with intro text, a name field and
 * an Add button; a list of preset sample names; a column holding the >> and << buttons; and the
 * list of chosen containers. The buttons' listeners are each given this panel, and the models,
 * lists and name field are package-visible. getContainers and getContainerList expose the chosen
 * list, and containsContainer lets callers reject a name that is already present, ignoring case.
 */
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import net.miginfocom.swing.MigLayout;

import org.jdesktop.swingx.JXPanel;

public final class BudgetContainerPanel extends JXPanel {
    private JButton previousButton;
    private JButton nextButton;
    /**
     * Preset names loaded in the constructor and shown in the left list.
     */
    DefaultListModel sampleModel;
    /**
     * Chosen containers, shown in the right list and read by getContainers and containsContainer.
     */
    DefaultListModel containerModel;
    JList sampleList;
    JList containerList;
    JTextField nameField;

    public BudgetContainerPanel () {
        this.previousButton = new JButton ("<<");
        this.nextButton = new JButton (">>");
        this.sampleModel = new DefaultListModel ();
        this.containerModel = new DefaultListModel ();
        // Three columns on one row, holding samples, move buttons and containers, with the header
        // spanning all of them above.
        setLayout (new MigLayout ("", "[][][]", "[][]"));
        final JXPanel headerPanel = new JXPanel (new MigLayout ("", "[][][]", "[]25[]"));
        final JLabel introLabel = new JLabel ();
        final StringBuffer introText = new StringBuffer ();
        introText.append ("<html><b>Budget containers can be used to track spending totals across<br>multiple categories.&nbsp;&nbsp;You are required to have at least one<br>budget container.<br><br>Add your budget containers below:</b></html>");
        introLabel.setText (introText.toString ());
        headerPanel.add (introLabel, "span, wrap");
        final JLabel label = new JLabel ("Name:");
        this.nameField = new JTextField ();
        final JButton button;
        (button = new JButton ("Add")).addActionListener (new AddContainerListener (this));
        headerPanel.add (label);
        headerPanel.add (this.nameField, "width 225lp, height 25lp");
        headerPanel.add (button, "wrap");
        this.add (headerPanel, "spanx, wrap");
        final JXPanel samplePanel;
        (samplePanel = new JXPanel (new MigLayout ("", "[]", "[]15[][][]"))).add (new JLabel ("Sample Containers"), "center, wrap");
        // The four preset names; the list below allows multi-interval selection, so several can be
        // selected at once.
        this.sampleModel.addElement ("My Budget");
        this.sampleModel.addElement ("Savings Categories");
        this.sampleModel.addElement ("Travel Categories");
        this.sampleModel.addElement ("All Utilities");
        (this.sampleList = new JList (this.sampleModel)).setSelectionMode (ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        samplePanel.add (new JScrollPane (this.sampleList), "width 150lp, height 400lp, spany");
        this.add (samplePanel, "growy");
        // The 175-unit top gap pushes the two buttons down beside the middle of the lists.
        final JXPanel buttonPanel = new JXPanel (new MigLayout ("", "[grow]", "175[]5[]"));
        // >> goes to the move listener and << to the remove listener, both bound to this panel.
        this.nextButton.addActionListener (new MoveToContainersListener (this));
        this.previousButton.addActionListener (new RemoveContainerListener (this));
        buttonPanel.add (this.nextButton, "wrap");
        buttonPanel.add (this.previousButton);
        this.add (buttonPanel, "growy, center");
        final JXPanel containerPanel;
        (containerPanel = new JXPanel (new MigLayout ("", "[]", "[]15[][][]"))).add (new JLabel ("Containers"), "center, wrap");
        (this.containerList = new JList (this.containerModel)).setSelectionMode (ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        containerPanel.add (new JScrollPane (this.containerList), "width 150lp, height 400lp, spany");
        this.add (containerPanel, "growy");
    }
    
	/**
	 * Returns a new array of the model's elements in list order, so later edits to the model do
	 * not change it.
	 */
	public final Object[] getContainers() {
		
		return containerModel.toArray();
	}
	public final JList getContainerList() {
		
		return this.containerList;
	}

	// Case-insensitive check whether the panel already holds a container with this name.
	static boolean containsContainer(BudgetContainerPanel panel, String name) {
		final Object[] containers = panel.containerModel.toArray();
		for (int i = 0; i < containers.length; i++) {
			// Matches on each element's toString; an empty model or a null name returns false.
			if (containers[i].toString().equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
}
