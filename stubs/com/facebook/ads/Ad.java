// Stand-in for the Facebook Audience Network ad type (com.facebook.ads.Ad), which can't be had
// here: every stand-in ad implements it so listeners can be handed the ad.
package com.facebook.ads;

public interface Ad {
}
