/*
 * Handles changes on PaymentPanel's four payment boxes. When one is ticked it clears the others,
 * then shows the card of the box still ticked in the panel's card layout.
 */
import java.awt.CardLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * Keeps at most one payment type ticked and shows its card; "blank" when none is ticked.
 */
final class PaymentTypeListener implements ItemListener {
	private PaymentPanel panel;

	PaymentTypeListener(PaymentPanel panel) {
		this.panel = panel;
	}

	public final void itemStateChanged(ItemEvent e) {
		JCheckBox[] boxes = {panel.cashBox, panel.creditBox, panel.checkBox, panel.debitBox};
		// Cards are listed in the same order as the boxes; cash needs no details, so it shows
		// "blank".
		String[] cards = {"blank", "credit", "check number", "account"};
		String card = "blank";
		for (int i = 0; i < boxes.length; i++) {
			// On a tick, every other box is cleared, which fires this listener again as a
			// deselection. The ticked source falls to the else branch, so its card is the one
			// shown.
			if (e.getStateChange() == ItemEvent.SELECTED && boxes[i] != e.getSource())
				boxes[i].setSelected(false);
			else if (boxes[i].isSelected())
				card = cards[i];
		}
		((CardLayout) panel.cardPanel.getLayout()).show(panel.cardPanel, card);
	}
}
