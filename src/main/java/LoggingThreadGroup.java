import java.util.Date;

import javax.swing.JOptionPane;

public final class LoggingThreadGroup extends ThreadGroup
{
    public LoggingThreadGroup( String name )
    {
        super(name);
    }

    /**
     * We're overriding the uncaughtException method here so we can reroute
     * any exceptions thrown by the threads in this thread group to the log.
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable e)
    {
    	// Logged first, because the modal dialog below blocks this thread until the user closes
    	// it.
    	ErrorLogger.logError(e, new Date(), "LoggingThreadGroup - uncaught/unchecked error occurred");
        // now, display a dialog box pointing the user towards the relevant log
        JOptionPane.showMessageDialog(null, "An unexpected error occurred, please check the error log for more details.", "Error", JOptionPane.ERROR_MESSAGE);
    }
}
