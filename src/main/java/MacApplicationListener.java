/*
 * Answers the macOS application menu: About shows a message, Preferences opens the settings
 * dialog, and Quit saves preferences and exits.
 */
import javax.swing.JOptionPane;

import com.apple.eawt.ApplicationAdapter;
import com.apple.eawt.ApplicationEvent;

final class MacApplicationListener extends ApplicationAdapter {
	public void handleAbout(ApplicationEvent e) {
		// Marking the event handled keeps the platform's default About box from appearing as well.
		e.setHandled(true);
		JOptionPane.showMessageDialog(MainWindow.getFrame(), "Budget: track spending by category and account.", "About", JOptionPane.INFORMATION_MESSAGE);
	}

	public void handlePreferences(ApplicationEvent e) {
		e.setHandled(true);
		new SettingsDialog();
	}

	public void handleQuit(ApplicationEvent e) {
		MainWindow.exit();
	}
}
