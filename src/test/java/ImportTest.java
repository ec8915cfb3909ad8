/*
 * Drives ImportFrame over small XML files and checks three things: that an import charges the
 * mapped account and records purchases, that an unmapped file key is asked about and then saved,
 * and that bad input changes nothing. Before each test the database is new, key K1 maps to
 * Checking, and a new frame opens; it is disposed afterward. The last test runs DownloadTask alone
 * against a local HTTP server.
 */
import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.locks.LockSupport;
import javax.swing.JButton;
import javax.swing.JLabel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ImportTest {
    DatabaseManager db = new DatabaseManager();
    Account checking, visa;
    ImportFrame frame;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshDatabase();
        checking = TestSupport.account("Checking", AccountType.CHECKING, 0);
        visa = TestSupport.account("Visa", AccountType.CREDIT, 0);
        db.saveImportKey("K1", checking.getId());
        frame = new ImportFrame();
    }

    @After
    public void tearDown() {
        frame.dispose();
    }

    /**
     * Writes two transactions dated today under the given account key, 12.50 for Food and 7.50 for
     * Car, so importing both takes a zero balance to -20.
     */
    File xml(String key) throws Exception {
        String day = new java.sql.Date(System.currentTimeMillis()).toString();
        String t = "<transaction date=\"" + day + "\" business=\"B\" store=\"S\" ";
        File f = File.createTempFile("import", ".xml");
        Files.writeString(f.toPath(), "<transactions account=\"" + key + "\">" + t + "amount=\"12.50\" category=\"Food\"/>"
                + t + "amount=\"7.50\" category=\"Car\"/></transactions>");
        return f;
    }

    @Test
    public void fileImport() throws Exception {
        int box = db.addContainer("Main");
        // importFile returns a thread that is joined before checking; both categories are expected
        // to be created inside the Main container.
        TestSupport.flushEvents(frame.importFile(xml("K1")));
        assertEquals(2, db.getCategories(box).size());
        assertEquals(-20, TestSupport.balance(checking), 0.001);
        MonthYear now = new MonthYear((byte) 0);
        assertEquals(PaymentType.DEBIT, ((Purchase) db.getPurchases(checking.getId(), now).get(0)).getPaymentType());
        assertEquals(1, db.getCategoryPurchases(db.getCategoryId("Car"), now).size());
    }

    @Test
    public void unknownKey() throws Exception {
        File f = xml("NEW");
        Thread ok = TestSupport.pressButton("OK");
        // With NEW unmapped, importFile shows a message, which the OK click answers, and returns
        // null; the label then names the key found in the file.
        assertNull(frame.importFile(f));
        TestSupport.flushEvents(ok);
        assertEquals("Account in file: NEW", frame.accountLabel.getText());
        frame.accountCombo.setSelectedItem(visa);
        // Once Visa is chosen, the same file imports, charges Visa -20 and records NEW as Visa's
        // import key; the purchases are CREDIT.
        TestSupport.flushEvents(frame.importFile(f));
        assertEquals(-20, TestSupport.balance(visa), 0.001);
        assertEquals(visa.getId(), db.getImportAccount("NEW"));
        assertEquals(PaymentType.CREDIT, ((Purchase) db.getPurchases(new MonthYear((byte) 0)).get(0)).getPaymentType());
    }

    @Test
    public void urlImport() throws Exception {
        frame.urlButton.setSelected(true);
        frame.urlField.setText(xml("K1").toURI().toString());
        frame.startImport();
        // The URL import runs in the background, so the test polls until both rows have moved the
        // balance.
        TestSupport.until(() -> TestSupport.balance(checking) == -20); // both rows imported
        assertEquals("Download Completed", DownloadDialog.statusLabel.getText().trim());
        Thread ok = TestSupport.pressButton("OK");
        // For a missing file the error is answered OK; the dialog ends closed with its close
        // button enabled, and nothing more is charged.
        frame.urlField.setText("file:/no/such/file.xml");
        frame.startImport();
        TestSupport.flushEvents(ok);
        TestSupport.until(() -> DownloadDialog.closeButton.isEnabled());
        assertFalse(DownloadDialog.dialog.isDisplayable());
        assertEquals(-20, TestSupport.balance(checking), 0.001);
    }

    @Test
    public void malformedFile() throws Exception {
        File f = xml("K1");
        Files.writeString(f.toPath(), "<transactions account=\"K1\"><transaction");
        TestSupport.pressButton("OK");
        assertNull(frame.importFile(f));
        // Truncated XML and a non-numeric amount both end in an error answered OK and a null
        // result. The zero balance shows that the valid 12.50 row was not charged either.
        Files.writeString(f.toPath(), Files.readString(xml("K1").toPath()).replace("7.50", "x"));
        TestSupport.pressButton("OK");
        assertNull(frame.importFile(f));
        assertEquals(0, TestSupport.balance(checking), 0);
    }

    @Test
    public void progress1500Of2500Is60() throws Exception {
        // The server declares 2500 bytes, sends 1500 and pauses half a second before the rest, so
        // a progress of 1500 / 2500 = 60 should be reported during the wait. Port 0 takes any free
        // port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> {
            x.sendResponseHeaders(200, 2500);
            x.getResponseBody().write(new byte[1500]);
            x.getResponseBody().flush();
            LockSupport.parkNanos(500000000);
            x.getResponseBody().write(new byte[1000]);
            x.close();
        });
        server.start();
        // The task runs here without its dialog, so the dialog's static label and button are given
        // new components.
        DownloadDialog.statusLabel = new JLabel();
        DownloadDialog.closeButton = new JButton();
        Vector<Object> seen = new Vector<>();
        DownloadTask task = new DownloadTask("http://127.0.0.1:" + server.getAddress().getPort(), File.createTempFile("dl-", ".xml"));
        task.addPropertyChangeListener(e -> seen.add(e.getNewValue()));
        task.execute();
        task.get();
        server.stop(0);
        assertTrue(seen.contains(60));
    }
}
