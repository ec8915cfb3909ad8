import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Stores both view flags, applies them to the built panels and closes the dialog.
 */
final class SaveSettingsListener implements ActionListener {
	private SettingsDialog owner;

	SaveSettingsListener(SettingsDialog owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		Preferences.setCreditTable(owner.accountBox.isSelected());
		Preferences.setSplitPanel(owner.categoryBox.isSelected());
		// Writes the file now, which also records the current column widths and dividers once the
		// panels exist.
		Preferences.save();
		if (SummaryViews.detailsPanel != null) {
			// With no account shown yet, the account view has no cards to switch.
			if (SummaryViews.detailsPanel.account != null)
				SummaryViews.showCards(SummaryViews.detailsPanel.account);
			// Picks the category card from the flag just stored.
			SummaryViews.categoryPanel.showPanel(Preferences.isSplitPanel() ? "split panel" : "purchase panel");
		}
		owner.dialog.dispose();
	}
}
