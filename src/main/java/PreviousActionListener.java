/*
 * Steps the shared current month back by one and redisplays whichever panel this listener was
 * built for; the other reference stays null.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviousActionListener implements ActionListener {
	private TransactionPanel panel;
	private TransactionSummaryPanel summary;

	PreviousActionListener(TransactionPanel panel) {
		this.panel = panel;
	}

	PreviousActionListener(TransactionSummaryPanel summary) {
		this.summary = summary;
	}

	public void actionPerformed(ActionEvent e) {
		AppState.currentMonth.previous();
		SelectionChangeListener.reload(panel, summary);
	}
}
