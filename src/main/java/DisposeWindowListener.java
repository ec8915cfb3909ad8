import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DisposeWindowListener implements ActionListener {
	private Window window;

	DisposeWindowListener(Window window) {
		this.window = window;
	}

	public final void actionPerformed(ActionEvent e) {
		window.dispose();
	}
}
