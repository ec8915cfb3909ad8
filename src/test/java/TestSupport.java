import static org.junit.Assert.fail;

import java.awt.Container;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.text.JTextComponent;

/** Shared test setup: a fresh in-memory database, saved records, waits and robots that answer dialogs. */
final class TestSupport {
    private static int databases;
    private static final Queue<Object[]> answers = new ConcurrentLinkedQueue<>();
    private static long waitingSince;

    static {
        new Timer(50, e -> answerNext()).start();
    }

    static void freshDatabase() throws Exception {
        answers.clear();
        File home = Files.createTempDirectory("budget").toFile();
        System.setProperty("budget.home", home.getPath());
        System.setProperty("budget.db", "jdbc:h2:mem:test" + (++databases) + ";DB_CLOSE_DELAY=-1");
        DatabaseManager.establishConnection();
    }

    static Account account(String name, AccountType type, double balance) throws Exception {
        Account a = new Account();
        a.setName(name);
        a.setType(type);
        a.setBalance(balance);
        new DatabaseManager().saveAccount(a);
        return a;
    }

    static int category(String name, double budget) throws Exception {
        Category c = new Category();
        c.setName(name);
        c.setBudget(budget);
        return new DatabaseManager().saveCategory(c);
    }

    static double balance(Account a) throws Exception {
        return new DatabaseManager().getAccount(a.getId()).getBalance();
    }

    /** Checks done on the event thread until it holds; fails after five seconds. */
    static void until(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 100; i++) {
            FutureTask<Boolean> f = new FutureTask<>(done);
            SwingUtilities.invokeAndWait(f);
            if (f.get())
                return;
            Thread.sleep(50);
        }
        fail("condition not reached in time");
    }

    /**
     * Once a window whose title starts with title shows, types the fields (label, value, ...) into it
     * and clicks its button; answers are given in the order asked. When a modal dialog stays open or an
     * awaited window does not show for ten seconds, the modal dialogs are closed and the awaited answer
     * dropped, so a button that does nothing fails the test instead of hanging it.
     */
    static void answer(String title, String button, Object... fields) {
        answers.add(new Object[] {title, button, fields});
    }

    private static void answerNext() {
        Object[] next = answers.peek();
        boolean stuck = next != null;
        for (Window w : Window.getWindows()) {
            String title = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : "";
            if (w.isShowing() && next != null && title.startsWith((String) next[0])) {
                answers.poll();
                Object[] fields = (Object[]) next[2];
                for (int i = 0; i < fields.length; i += 2)
                    type(field(w, (String) fields[i]), fields[i + 1]);
                SwingUtilities.invokeLater(find(w, (String) next[1])::doClick);
                waitingSince = 0;
                return;
            }
            stuck |= w.isShowing() && w instanceof Dialog && ((Dialog) w).isModal();
        }
        if (!stuck || waitingSince == 0) {
            waitingSince = stuck ? System.currentTimeMillis() : 0;
        } else if (System.currentTimeMillis() - waitingSince > 10000) {
            answers.poll();
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && ((Dialog) w).isModal())
                    w.dispose();
            waitingSince = 0;
        }
    }

    /** The component placed right after the label with this text. */
    private static Component field(Container parent, String label) {
        Component[] children = parent.getComponents();
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof JLabel && label.equals(((JLabel) children[i]).getText()))
                return children[i + 1];
            Component f = children[i] instanceof Container ? field((Container) children[i], label) : null;
            if (f != null)
                return f;
        }
        return null;
    }

    /** Text is typed (into a spinner's editor too), a number given to a spinner, an index or an item chosen in a combo. */
    private static void type(Component c, Object value) {
        if (c instanceof JSpinner && value instanceof String)
            c = ((JSpinner.DefaultEditor) ((JSpinner) c).getEditor()).getTextField();
        if (c instanceof JTextComponent)
            ((JTextComponent) c).setText((String) value);
        else if (c instanceof JSpinner)
            ((JSpinner) c).setValue(value);
        else if (value instanceof Integer)
            ((JComboBox) c).setSelectedIndex((Integer) value);
        else
            ((JComboBox) c).setSelectedItem(value);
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
