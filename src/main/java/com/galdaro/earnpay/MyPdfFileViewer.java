/*
 * Shows one of two bundled chart images, chosen by the launching Intent's "type" extra. It loads
 * an interstitial ad that is shown as soon as loading finishes, and it links to the how-it-works
 * video. Back, from the button or the system key, opens MainActivity and finishes this screen.
 * Like the other screens, it stops the shared activation countdown on pause and restarts it on
 * resume.
 */
package com.galdaro.earnpay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.util.Timer;

public class MyPdfFileViewer extends AppCompatActivity {
    private static File file;
    private ImageView pdfView;
    private LinearLayout watch_video_layout;
    private ImageView back_btn;
    private TextView title_txt;
    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pdf_file_viewer);
        back_btn=findViewById(R.id.back_btn);
        title_txt=findViewById(R.id.title_txt);
        pdfView=findViewById(R.id.pdfView);
        watch_video_layout=findViewById(R.id.watch_video_layout);

        Bundle extras = getIntent().getExtras();
        // The Intent must carry a "type" extra. "income_chart" and "reward_chart" set the image
        // and title, and any other value keeps the layout's defaults.
        String type = extras.getString("type");
        if(type.equals("how_it_works"))
        {

        }
        else if (type.equals("income_chart"))
        {
            pdfView.setImageResource(R.drawable.income_chart_img);
            title_txt.setText("Income Chart");
        }
        else if (type.equals("reward_chart"))
        {
            title_txt.setText("Reward Chart");
            pdfView.setImageResource(R.drawable.reward_chart_img);
        }


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        InterstitialAd mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.g_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Showing from onAdLoaded makes the ad appear as soon as it has loaded, with no
                // user action.
                mInterstitialAd.show();
            }
        });

        watch_video_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the shared video link in whichever app handles ACTION_VIEW for it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(MyConstents.how_it_works_vid_link));
                startActivity(browserIntent);
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MyPdfFileViewer.this,MainActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(MyPdfFileViewer.this,MainActivity.class));
        finish();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // The countdown is stopped only when it has ticked at least once and the account is still
        // "Deactivated". Cancelling stops ticks that would post UI work through this Activity
        // while it is off screen.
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
                // A cancelled Timer cannot be scheduled again, so a new one is assigned before
                // activateTimer resumes from the last saved "MM:SS" value.
                MyConstents.timer = new Timer();
                MyConstents.activateTimer(MyPdfFileViewer.this);
            }
        }
    }
}
