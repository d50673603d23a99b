package sdk;

import java.util.UUID;

/**
 * The session of this process: one id, made on first use.
 */
public class AppSession {

    private static AppSession instance;

    private final String sessionId;

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    private AppSession() {
        sessionId = UUID.randomUUID().toString();
    }

    public String getSessionId() {
        return sessionId;
    }
}
