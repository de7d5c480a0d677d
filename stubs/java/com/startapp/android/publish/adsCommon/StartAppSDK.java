// Stand-in for StartApp (not rebuilt).
package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Both methods do nothing here; StartApp's set up the SDK and store consent.
 */
public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }

    public static void setUserConsent(Context context, String consentType, long timestamp, boolean enabled) {
    }
}
