// Stand-in for the IronSource mediation banner size: the one size the banner ad asks for.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(50);

    private final int height;

    private ISBannerSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
