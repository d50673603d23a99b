package logger;

import android.util.Log;

/**
 * Logs an exception that ended a thread of the events module.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Logger.getLogger().log(LogType.LogCategory.NATIVE,
                "Uncaught exception in " + thread.getName() + ": " + Log.getStackTraceString(throwable), 3);
    }
}
