package com.ads;

/**
 * Maps the network names the ad classes' getName() return to their factory channels.
 */
public class AdIdMapper {

    /** facebook 2, admob 3, applovin 9, iron_source 15, adx 18; anything else -1. */
    public static int getPlatformId(String name) {
        if (name == null) {
            return -1;
        }
        switch (name) {
            case "facebook":
                return 2;
            case "admob":
                return 3;
            case "applovin":
                return 9;
            case "iron_source":
                return 15;
            case "adx":
                return 18;
            default:
                return -1;
        }
    }
}
