package util;

/**
 * Set when a share sheet is opened; the next onResume reports it to Unity and recycles it.
 */
public class ShareResultHolder {
    private static boolean result;

    public static void setResult(boolean shared) {
        result = shared;
    }

    public static boolean hasResult() {
        return result;
    }

    public static void recycle() {
        result = false;
    }
}
