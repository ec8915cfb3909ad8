/*
 * Lets the user choose a file, then writes the rows to it as CSV. Each row must be an Object[]
 * whose cells are joined with commas. A write failure is shown in an error dialog.
 */
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.StringJoiner;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Asks for a file and writes the rows to it, one CSV line per row.
 */
final class ExportDialog {
    ExportDialog(Object[] rows) {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showSaveDialog(MainWindow.getFrame()) == JFileChooser.APPROVE_OPTION) {
            try {
                write(chooser.getSelectedFile(), rows);
            } catch (IOException e) {
                JOptionPane.showMessageDialog(MainWindow.getFrame(), "The file could not be written: " + e.getMessage(), "Export Failed", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    static void write(File file, Object[] rows) throws IOException {
        ArrayList<String> lines = new ArrayList<String>();
        for (Object row : rows) {
            StringJoiner line = new StringJoiner(",");
            for (Object cell : (Object[]) row) {
                String s = cell == null ? "" : cell.toString();
                // A cell with a comma or quote is quoted and inner quotes are doubled, so a"b
                // becomes "a""b"; null cells become empty.
                if (s.contains(",") || s.contains("\"")) {
                    s = "\"" + s.replace("\"", "\"\"") + "\"";
                }
                line.add(s);
            }
            lines.add(line.toString());
        }
        // Writes UTF-8 text with the platform line separator and replaces any existing content.
        Files.write(file.toPath(), lines);
    }
}
