/*
 * Calls MainWindow.exit when the window is closing.
 */
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class ExitListener extends WindowAdapter {
	public void windowClosing(WindowEvent e) {
		MainWindow.exit();
	}
}
