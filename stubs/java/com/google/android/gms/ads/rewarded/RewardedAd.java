// Stand-in for Google Mobile Ads (not rebuilt): only named as a field type.
package com.google.android.gms.ads.rewarded;

public class RewardedAd {
}
