// Stand-in for StartApp (not rebuilt).
package com.startapp.android.publish.ads.banner;

import android.view.View;

public interface BannerListener {
    void onReceiveAd(View view);
    void onFailedToReceiveAd(View view);
    void onImpression(View view);
    void onClick(View view);
}
