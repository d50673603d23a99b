/*
 * Holds two shared string constants that callers reference instead of literals.
 */
package util;

public class AnalyticsKeys {
    public static final String OS_ARCH = "os_arch";
    public static final String VIDEO_REWARDED = "video_rewarded";
}
