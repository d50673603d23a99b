package com.ads;

import logging.LogConfig;

/**
 * Settings of the ad code.
 */
public class AdsSettings {

    /** Turns the ad logs (LogConfig) on or off. */
    public static void setDebug(boolean debug) {
        LogConfig.DEBUG = debug;
    }
}
