package logger;

/**
 * Categories of the events module's log lines.
 */
public class LogType {

    public enum LogCategory {
        NATIVE,
        EVENT
    }
}
