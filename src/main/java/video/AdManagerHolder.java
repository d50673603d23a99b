package video;

/**
 * Holds the latest video manager made, so a new ad config can recycle it.
 */
public class AdManagerHolder {
    private static VideoAdManager current;

    static void setCurrent(VideoAdManager manager) {
        current = manager;
    }

    public static VideoAdManager getCurrent() {
        return current;
    }
}
