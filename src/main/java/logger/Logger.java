package logger;

import android.util.Log;

/**
 * Log of the events module. The tag is the category; level 0 is debug, 1 info, 2 and up error.
 */
public class Logger {

    private static Logger instance;

    public static synchronized Logger getLogger() {
        if (instance == null) {
            instance = new Logger();
        }
        return instance;
    }

    private Logger() {
    }

    public void log(LogType.LogCategory category, String message, int level) {
        int priority = level <= 0 ? Log.DEBUG : level == 1 ? Log.INFO : Log.ERROR;
        Log.println(priority, category.name(), message);
    }
}
