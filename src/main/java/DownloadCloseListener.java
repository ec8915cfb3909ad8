import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DownloadCloseListener implements ActionListener {
    public final void actionPerformed(ActionEvent ev) {
        DownloadDialog.dialog.dispose();
    }
}
