/*
 * Shows the user's referral code and lets them share an invite message through the system share
 * sheet. It also initialises the StartApp SDK with a consent record and adds a banner at the
 * bottom of the ad container. Back opens MainActivity, and the shared activation countdown is
 * paused and resumed with this screen.
 */
package com.galdaro.earnpay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.Timer;

public class ReferAndEarnings extends AppCompatActivity {
    private TextView referral_code_txt;
    private Button invite_btn;
    private ImageView back_btn;
    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_and_earnings);
        referral_code_txt=findViewById(R.id.referral_code_txt);
        invite_btn=findViewById(R.id.invite_btn);
        back_btn=findViewById(R.id.back_btn);

        // The code comes from the shared MyConstents value, so it is empty until something else
        // fills it.
        referral_code_txt.setText(MyConstents.My_Referal_Code);

        invite_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Download Earn Pay App");
                // The message is share_txt1, a newline, the share link, "\n\nUse My Referral
                // Code\n", the code, then share_txt2. share_txt2 follows the code with no
                // separator, so it must supply its own leading spacing.
                sendIntent.putExtra(
                        Intent.EXTRA_TEXT,
                        getResources().getString(R.string.share_txt1)+
                                "\n"+
                                MyConstents.app_share_link +
                                "\n\nUse My Referral Code\n" +
                                MyConstents.My_Referal_Code
                                +getResources().getString(R.string.share_txt2)
                );

                startActivity(Intent.createChooser(sendIntent, "Share via"));
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ReferAndEarnings.this,MainActivity.class));
                finish();
            }
        });
        // Consent is recorded as granted for the "pas" type, stamped with the current time in
        // milliseconds.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppSDK.setUserConsent (this,
                "pas",
                System.currentTimeMillis(),
                true);
        //Add Startapp Ad
        RelativeLayout ad_layout=findViewById(R.id.ad_layoout);
        // The banner is centred horizontally and pinned to the bottom of the ad container, at its
        // own wrapped size.
        Banner startAppBanner = new Banner(this);
        RelativeLayout.LayoutParams bannerParameters =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        ad_layout.addView(startAppBanner, bannerParameters);

    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(ReferAndEarnings.this,MainActivity.class));
        finish();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The countdown is cancelled only while running and still "Deactivated", matching the
        // condition used in onResume.
        if(MyConstents.is_timer_running) {
            if (MyConstents.account_status.equals("Deactivated")) {
                MyConstents.timer.purge();
                MyConstents.timer.cancel();
            }
        }
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        if(MyConstents.is_timer_running) {
            if (MyConstents.account_status.equals("Deactivated")) {
                // A fresh Timer is required because the old one was cancelled in onPause.
                MyConstents.timer = new Timer();
                MyConstents.activateTimer(ReferAndEarnings.this);
            }
        }
    }
}
