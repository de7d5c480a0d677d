// Stand-in for StartApp (not rebuilt).
package com.startapp.android.publish.adsCommon;

public interface Ad {
}
