/*
 * Shows the offer list in a vertical RecyclerView and places an ad banner at the bottom of the
 * screen. The RecyclerView is stored in the static GlobalWidgets.offerwall_recyclerview before
 * VolleyData.getOfferwall is called, and onDestroy sets that field back to null. The back button
 * and the system back key both start MainActivity and then finish this screen. onPause and
 * onResume stop and restart the shared MyConstents timer, but only while it is running and the
 * account status is "Deactivated".
 */
package com.galdaro.earnpay.Offerwall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.earnpay.GlobalWidgets;
import com.galdaro.earnpay.MainActivity;
import com.galdaro.earnpay.MyConstents;
import com.galdaro.earnpay.R;
import com.galdaro.earnpay.VolleyData;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Timer;

public class Offerwall extends AppCompatActivity {

    private ImageView back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offerwall);

        back_btn = findViewById(R.id.back_btn);
        // This is a static field, so it would keep the view alive after the screen closes;
        // onDestroy clears it.
        GlobalWidgets.offerwall_recyclerview = findViewById(R.id.offerwall_recyclerview);
        GlobalWidgets.offerwall_recyclerview.setHasFixedSize(true);
        GlobalWidgets.offerwall_recyclerview.setLayoutManager(new LinearLayoutManager(this));
        VolleyData.getOfferwall(this);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity is started explicitly rather than relying on the back stack, and
                // finish() keeps this screen from staying behind it.
                startActivity(new Intent(Offerwall.this, MainActivity.class));
                finish();
            }
        });
        // The SDK is initialised before the Banner is constructed, and the consent call stamps the
        // current time.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppSDK.setUserConsent (this,
                "pas",
                System.currentTimeMillis(),
                true);
        RelativeLayout relativeLayout = findViewById(R.id.ad_layoout);

        Banner startAppBanner = new Banner(this);

        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // These rules centre the banner horizontally and pin it to the bottom of ad_layoout.
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Add the Banner to the UI
        relativeLayout.addView(startAppBanner, bannerParameters);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(Offerwall.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both conditions must hold; otherwise the timer keeps running while the screen is paused.
        // purge drops cancelled tasks, then cancel discards the timer for good.
        if(MyConstents.is_timer_running)
        {
            if (MyConstents.account_status.equals("Deactivated"))
            {
                MyConstents.timer.purge();
                MyConstents.timer.cancel();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(MyConstents.is_timer_running)
        {
            if(MyConstents.account_status.equals("Deactivated"))
            {
                // A cancelled java.util.Timer cannot schedule again, so a new one must be created
                // before activateTimer runs.
                MyConstents.timer = new Timer();
                MyConstents.activateTimer(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalWidgets.offerwall_recyclerview = null;
    }
}
