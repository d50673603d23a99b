// Stand-in for the Facebook Audience Network start-up (com.facebook.ads.AudienceNetworkAds), which
// can't be had here: the stand-in ads need no set-up.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
