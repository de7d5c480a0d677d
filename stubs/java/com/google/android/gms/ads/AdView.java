// Stand-in for Google Mobile Ads (not rebuilt): an empty banner view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private final NoFill.AdHolder holder = new NoFill.AdHolder();

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        NoFill.report(holder);
    }

    public void setAdListener(AdListener listener) {
        holder.listener = listener;
    }
}
