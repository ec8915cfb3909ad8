/*
 * Builds and shows a window where the user chooses a local file or a URL and an account, then
 * imports the file's transactions. The constructor fills the account combo from DatabaseManager
 * behind a placeholder entry. The Import button's listener calls startImport, which records the
 * radio choice in ImportConfig and either opens a DownloadDialog for the URL or calls importFile
 * directly. importFile parses the file into a DownloaderProcess and keeps it in the process field,
 * which setAccountText reads later. It then links the file's account key to an account and runs
 * DownloadedTransactionsTask on its own thread.
 */
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.miginfocom.swing.MigLayout;

import org.apache.log4j.Logger;
import org.dom4j.DocumentException;

/**
 * File > Import Transactions: imports a transactions file read from disk or downloaded from a URL.
 */
public final class ImportFrame extends JFrame {
    static Logger log = Logger.getLogger(ImportFrame.class);
    ImportConfig config = new ImportConfig();
    DatabaseManager db = new DatabaseManager();
    JRadioButton fileButton = new JRadioButton("File:", true);
    JRadioButton urlButton = new JRadioButton("URL:");
    JTextField fileField = new JTextField(30);
    JTextField urlField = new JTextField(30);
    JComboBox accountCombo = new JComboBox();
    JLabel accountLabel = new JLabel(" ");
    DownloaderProcess process;

    public ImportFrame() {
        super("Import Transactions");
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setLayout(new MigLayout("", "[][grow][]", "[][][]10[]10[]"));
        ButtonGroup group = new ButtonGroup();
        group.add(fileButton);
        group.add(urlButton);
        JButton browseButton = new JButton("Browse...");
        browseButton.addActionListener(new ImportBrowseListener(this));
        JButton importButton = new JButton("Import");
        importButton.addActionListener(new ImportButtonListener(this));
        // The placeholder at index 0 is a String, not an Account, so importFile's instanceof test
        // reads it as no account chosen.
        accountCombo.addItem("<Select Account>");
        try {
            for (Object account : db.getAccounts()) {
                accountCombo.addItem(account);
            }
        } catch (SQLException ex) {
            // On failure the combo keeps only the placeholder and the window still opens.
            log.error("SQL ERROR - failed loading accounts", ex);
        }
        add(fileButton);
        add(fileField, "growx");
        add(browseButton, "wrap");
        add(urlButton);
        add(urlField, "growx, wrap");
        add(new JLabel("Account:"));
        add(accountCombo, "growx, wrap");
        add(accountLabel, "span, wrap");
        add(importButton, "span, right");
        pack();
        setLocationRelativeTo(MainWindow.getFrame());
        setVisible(true);
    }

    void startImport() throws IOException {
        // The mode is read from the radio button on every Import press, so ImportConfig follows
        // the latest choice.
        config.setOnlineMode(urlButton.isSelected());
        if (config.isOnlineMode()) {
            new DownloadDialog(this, urlField.getText().trim());
        } else {
            importFile(new File(fileField.getText().trim()));
        }
    }

    /**
     * Reads the file and imports it in the background; returns that thread, or null when
     * nothing is imported.
     */
    Thread importFile(File file) {
        try {
            process = new DownloaderProcess(file);
            // A result of -1 means the file's account key has no stored account. The user's
            // selection is then saved under that key, so later files with the same key skip this
            // step.
            if (db.getImportAccount(process.accountKey) == -1) {
                if (!(accountCombo.getSelectedItem() instanceof Account)) {
                    // With no account selected, the notice is queued on the event thread and
                    // nothing is imported.
                    SwingUtilities.invokeLater(new UnknownAccountNotifier(this));
                    return null;
                }
                db.saveImportKey(process.accountKey, ((Account) accountCombo.getSelectedItem()).getId());
            }
            // The transactions are stored off the calling thread; the caller may join on the
            // returned thread.
            Thread thread = new Thread(new DownloadedTransactionsTask(this, process));
            thread.start();
            return thread;
        } catch (DocumentException ex) {
            log.error("Not a transactions file: " + file, ex);
            JOptionPane.showMessageDialog(this, "The file is not a valid transactions XML file; nothing was imported.", "Import Failed", JOptionPane.ERROR_MESSAGE);
        } catch (SQLException ex) {
            log.error("SQL ERROR - import failed", ex);
            SwingUtilities.invokeLater(new UnexpectedSqlErrorNotifier());
        }
        return null;
    }

    /**
     * Reads process, so it is only valid after importFile has set it; it shows the file's account
     * key and raises the window.
     */
    static void setAccountText(ImportFrame f) {
        f.accountLabel.setText("Account in file: " + f.process.accountKey);
        f.toFront();
    }
}
