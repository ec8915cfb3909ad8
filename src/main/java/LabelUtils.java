/*
 * Writes the current time, in the default locale's time format, into a status label.
 */
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JLabel;

final class LabelUtils {
    static void refresh(JLabel label) {
        label.setText("Last updated: " + DateFormat.getTimeInstance().format(new Date()));
    }
}
