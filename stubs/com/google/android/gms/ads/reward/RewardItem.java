// Stand-in for the Google Mobile Ads reward (com.google.android.gms.ads.reward.RewardItem), which
// can't be had here: what a rewarded video grants; no caller reads its members.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
