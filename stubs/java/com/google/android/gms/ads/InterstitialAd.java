// Stand-in for Google Mobile Ads (not rebuilt): loads report "no ad", show shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private final NoFill.AdHolder holder = new NoFill.AdHolder();

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        NoFill.report(holder);
    }

    public void setAdListener(AdListener listener) {
        holder.listener = listener;
    }

    public void show() {
    }
}
