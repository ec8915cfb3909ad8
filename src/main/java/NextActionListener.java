/*
 * Moves the shared current month forward and reloads the panel this listener was built with; the
 * unset one is passed to reload as null.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class NextActionListener implements ActionListener {
	private TransactionPanel panel;
	private TransactionSummaryPanel summary;

	NextActionListener(TransactionPanel panel) {
		this.panel = panel;
	}

	NextActionListener(TransactionSummaryPanel summary) {
		this.summary = summary;
	}

	public void actionPerformed(ActionEvent e) {
		AppState.currentMonth.next();
		SelectionChangeListener.reload(panel, summary);
	}
}
