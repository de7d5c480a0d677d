/*
 * Screen that lists the user's direct referrals. It publishes its RecyclerView through the static
 * GlobalWidgets field before asking VolleyData to load the referrals, and clears that field in
 * onDestroy. It also loads a StartApp ad and a Facebook interstitial and shows each one as soon as
 * it arrives. While an account is "Deactivated" and the shared timer is running, onPause cancels
 * that timer and onResume starts a new one.
 */
package com.galdaro.earnpay.DirectReferrall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdaro.earnpay.GlobalWidgets;
import com.galdaro.earnpay.MainActivity;
import com.galdaro.earnpay.MyConstents;
import com.galdaro.earnpay.R;
import com.galdaro.earnpay.VolleyData;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.Timer;

public class DirectReferral extends AppCompatActivity {

    private ImageView back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_referral);

        back_btn = findViewById(R.id.back_btn);

        // Must be set before VolleyData.getDirectReferral is called below, since the loader
        // reaches the list through this static field.
        GlobalWidgets.direct_referral_recyclervIew = findViewById(R.id.direct_referral_recyclervIew);

        GlobalWidgets.direct_referral_recyclervIew.setHasFixedSize(true);
        GlobalWidgets.direct_referral_recyclervIew.setLayoutManager(new LinearLayoutManager(this));

        VolleyData.getDirectReferral(this);


        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns by starting MainActivity and finishing this screen, rather than
                // popping the back stack.
                startActivity(new Intent(DirectReferral.this,MainActivity.class));
                finish();
            }
        });


        //START APP  AD
        final StartAppAd startAppAd = new StartAppAd(this);

        // Records user consent as granted, stamped with the current time, before the ad is
        // requested.
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                true);

        // The ad is shown the moment it loads. A failed load is silently ignored.
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                startAppAd.showAd();
            }
            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });


        //fb interstitial
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));

        // Only onAdLoaded does anything: it shows the interstitial right away. Errors and other
        // events are ignored.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
            }
            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
            }
            @Override
            public void onError(com.facebook.ads.Ad ad, AdError adError) {
            }
            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                interstitialAd.show();
            }
            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
            }
            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
            }
        });

        interstitialAd.loadAd();
    }

    /**
     * Declared as a field and not a local so the anonymous listener above can call show() on it.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        startActivity(new Intent(DirectReferral.this,MainActivity.class));
        finish();
    }


    //  on app paused
    @Override
    protected void onPause() {
        super.onPause();
        // A java.util.Timer cannot be reused after cancel(), which is why onResume below builds a
        // new one. purge() drops the cancelled tasks from its queue.
        if (MyConstents.is_timer_running && MyConstents.account_status.equals("Deactivated"))
        {
            MyConstents.timer.purge();
            MyConstents.timer.cancel();
        }
    }

    //  on app resumed
    @Override
    protected void onResume() {
        super.onResume();

        if (MyConstents.is_timer_running && MyConstents.account_status.equals("Deactivated"))
        {
            // Uses the same condition as onPause, so a new timer is made only in the case where
            // the old one was cancelled.
            MyConstents.timer = new Timer();
            MyConstents.activateTimer(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it does not keep this destroyed activity's view alive.
        GlobalWidgets.direct_referral_recyclervIew = null;
    }
}
