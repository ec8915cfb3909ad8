/*
 * Logs an error with its time appended in parentheses to the message.
 */
import java.util.Date;

import org.apache.log4j.Logger;

final class ErrorLogger {
	static Logger log = Logger.getLogger(ErrorLogger.class);

	static void logError(Throwable e, Date when, String message) {
		log.error(message + " (" + when + ")", e);
	}
}
