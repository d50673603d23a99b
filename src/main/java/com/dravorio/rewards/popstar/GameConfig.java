package com.dravorio.rewards.popstar;

/**
 * Build-wide settings App hands over at start: the package name and the debug flag.
 */
public class GameConfig {
    public static String packageName = "";
    public static boolean debug;

    public static void init(String packageName, boolean debug) {
        GameConfig.packageName = packageName;
        GameConfig.debug = debug;
    }
}
