package utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Session depth per ad phase: how many ads of that phase this session has reached, from 1.
 */
public class SessionManager {

    private static SessionManager instance;

    private final Map<Integer, Integer> depths = new HashMap<Integer, Integer>();

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    private SessionManager() {
    }

    public synchronized int getSessionDepth(int phase) {
        Integer depth = depths.get(phase);
        return depth == null ? 1 : depth;
    }

    public synchronized void updateSessionDepth(int phase) {
        depths.put(phase, getSessionDepth(phase) + 1);
    }
}
