// Stand-in for the Google Mobile Ads request (com.google.android.gms.ads.AdRequest), which can't
// be had here: an empty request made by its Builder.
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
