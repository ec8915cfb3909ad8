import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** The month and year combos of the account view: they set AppState.currentMonth and reload. */
final class SelectionChangeListener implements ActionListener {
	private TransactionPanel panel;

	SelectionChangeListener(TransactionPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		if (!panel.suppressEvents) {
			AppState.currentMonth.set(panel.monthCombo.getSelectedIndex() + 1,
					Integer.parseInt(panel.yearCombo.getSelectedItem().toString()));
			reload(panel, null);
		}
	}

	/**
	 * Shows AppState.currentMonth in whichever panel is given. For the account view the UIUPDATE
	 * fired here is consumed by refreshPending (header, combos and charts follow the month); the
	 * loads started next fill the tables.
	 */
	static void reload(TransactionPanel panel, TransactionSummaryPanel summary) {
		if (panel != null && panel.account != null) {
			panel.suppressEvents = true;
			panel.refreshPending = true;
			panel.datastore.fireDataEvent(new DataEvent(DataType.UIUPDATE, null));
			panel.refresh();
		} else if (summary != null && summary.category != null) {
			summary.showCategory(summary.category);
			summary.reloadData();
		}
	}
}
