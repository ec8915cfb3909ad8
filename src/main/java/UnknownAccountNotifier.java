/*
 * Tells the user an imported file names an unknown account, then updates the import frame's
 * account text once the modal message is dismissed.
 */
import javax.swing.JOptionPane;

final class UnknownAccountNotifier implements Runnable {
	private ImportFrame owner;
	
	UnknownAccountNotifier(ImportFrame owner) {
		this.owner = owner;
	}
	
	public final void run() {
		JOptionPane.showMessageDialog(null, 
				"An unknown account has been found in the selected file.\nPlease select an account that matches the description.", 
				"Unknown account found", JOptionPane.INFORMATION_MESSAGE);
		ImportFrame.setAccountText(owner);
	}
}
