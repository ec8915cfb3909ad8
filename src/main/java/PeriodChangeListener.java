import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PeriodChangeListener implements ActionListener {
	private TransactionSummaryPanel panel;

	PeriodChangeListener(TransactionSummaryPanel panel) {
		this.panel = panel;
	}

	// Combo changes made while the title is set (suppressEvents) load nothing.
	public void actionPerformed(ActionEvent e) {
		if (!panel.suppressEvents) {
			AppState.currentMonth.set(panel.monthComboBox.getSelectedIndex() + 1,
					Integer.parseInt(panel.yearComboBox.getSelectedItem().toString()));
			panel.reloadData();
		}
	}
}
