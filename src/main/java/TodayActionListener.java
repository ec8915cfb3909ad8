/*
 * Calls refresh on the shared current month and redisplays whichever panel this listener was built
 * for; the other reference stays null.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class TodayActionListener implements ActionListener {
	private TransactionPanel panel;
	private TransactionSummaryPanel summary;

	TodayActionListener(TransactionPanel panel) {
		this.panel = panel;
	}

	TodayActionListener(TransactionSummaryPanel summary) {
		this.summary = summary;
	}

	public void actionPerformed(ActionEvent e) {
		AppState.currentMonth.refresh();
		SelectionChangeListener.reload(panel, summary);
	}
}
