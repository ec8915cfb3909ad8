import java.awt.Container;
import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Shared test setup: a fresh in-memory database, and a robot that answers the next modal dialog. */
final class TestSupport {
    private static int databases;

    static void freshDatabase() throws Exception {
        File home = Files.createTempDirectory("budget").toFile();
        System.setProperty("budget.home", home.getPath());
        System.setProperty("budget.db", "jdbc:h2:mem:test" + (++databases) + ";DB_CLOSE_DELAY=-1");
        DatabaseManager.establishConnection();
    }

    /** Clicks, once it shows, the first button labelled text in any showing window. */
    static Thread pressButton(String text) {
        Thread robot = new Thread(() -> {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                for (Window window : Window.getWindows()) {
                    AbstractButton button = window.isShowing() ? find(window, text) : null;
                    if (button != null) {
                        SwingUtilities.invokeLater(button::doClick);
                        return;
                    }
                }
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        robot.setDaemon(true);
        robot.start();
        return robot;
    }

    private static AbstractButton find(Container parent, String text) {
        for (Component c : parent.getComponents()) {
            if (c instanceof AbstractButton && c.isShowing() && text.equals(((AbstractButton) c).getText())) {
                return (AbstractButton) c;
            }
            if (c instanceof Container) {
                AbstractButton b = find((Container) c, text);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    /** Joins the given background threads, then lets the event thread run what they queued. */
    static void flushEvents(Thread... threads) throws Exception {
        for (Thread t : threads) {
            t.join(10000);
        }
        SwingUtilities.invokeAndWait(new Thread());
    }
}
