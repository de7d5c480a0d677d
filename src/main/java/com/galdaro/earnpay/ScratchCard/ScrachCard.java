/*
 * Builds today's scratch cards in a two-column grid and shows the user's total and today's
 * earnings. The number of cards comes from MemoryData.getScratches, and each card gets a random
 * amount from winning_amount. Cards are stored in the static MyConstents.scratch_card_list, which
 * ScratchCardsAdapter reads directly. An AdMob interstitial is requested on create and shown as
 * soon as it loads. The views are published through static GlobalWidgets fields that onDestroy
 * clears, and the shared timer is paused and restarted as on the offer screen.
 */
package com.galdaro.earnpay.ScratchCard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.earnpay.GlobalWidgets;
import com.galdaro.earnpay.MainActivity;
import com.galdaro.earnpay.MemoryData;
import com.galdaro.earnpay.MyConstents;
import com.galdaro.earnpay.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Random;
import java.util.Timer;

public class ScrachCard extends AppCompatActivity
{

    /**
     * Thirteen amounts stored as strings; "0.00" appears twice, so it is more likely to be drawn.
     */
    private final String[] winning_amount = {"0.02", "0.03", "0.00", "0.05", "0.06", "0.08", "0.10", "0.13", "0.15", "0.07", "0.04", "0.01", "0.00"};
    private final static int min = 0;
    private static int max=50;
    private static int number=0;

    ImageView back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrach_card);

        GlobalWidgets.scratch_card_recyclerview = findViewById(R.id.scratch_recyclervIew);
        back_btn=findViewById(R.id.back_btn);
        GlobalWidgets.scratch_card_today_earnings = findViewById(R.id.scratch_card_today_earnings);
        GlobalWidgets.scratch_card_total_earnings = findViewById(R.id.scratch_card_total_earnings);
        GlobalWidgets.scratch_card_recyclerview.setHasFixedSize(true);
        GlobalWidgets.scratch_card_recyclerview.setLayoutManager(new GridLayoutManager(this,2));
        // The list is cleared first so that re-entering this screen replaces the previous cards
        // instead of appending to them.
        MyConstents.scratch_card_list.clear();
        GlobalWidgets.scratch_card_total_earnings.setText("Total Earnings : "+MyConstents.user_total_balance+" Coins.");
        GlobalWidgets.scratch_card_today_earnings.setText("Today Earnings : "+MemoryData.getscratchCardTodayEarnings(this));
        // Today's earnings are cut to four characters, e.g. "0.123" shows as "0.12". Shorter
        // values show as stored.
        if(MemoryData.getscratchCardTodayEarnings(this).length() > 4)
        {
            GlobalWidgets.scratch_card_today_earnings.setText("Today Earnings : "+MemoryData.getscratchCardTodayEarnings(this).substring(0,4));
        }


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        final InterstitialAd mInterstitialAd=new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(this.getResources().getString(R.string.g_interstitial));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        // show() is called from onAdLoaded, so the interstitial appears as soon as it finishes
        // loading.
        mInterstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mInterstitialAd.show();
            }
        });


        Random r = new Random();
        // parseInt throws NumberFormatException if the stored value is not an integer. A value of
        // 0 shows the toast and adds no cards.
        MyConstents.get_available_scratches=Integer.parseInt(MemoryData.getScratches(this));
        if (MyConstents.get_available_scratches==0)
        {
            Toast.makeText(this,"No more scratch cards available for today.Please Come back tomorrow",Toast.LENGTH_LONG).show();
        }else {
            for (int i=0;i<MyConstents.get_available_scratches;i++)
            {
                // nextInt(12) gives an index from 0 to 11. For example, 6 picks "0.10".
                number = r.nextInt(12);
                String won_amount = winning_amount[number];
                // Every card starts unused; the adapter decides which side to show from this flag.
                ScratchCardList scratchCard = new ScratchCardList(won_amount, false);
                MyConstents.scratch_card_list.add(scratchCard);
                // A new adapter is set on each pass. Because it reads the static list, the last
                // one covers every card added.
                GlobalWidgets.scratch_card_recyclerview.setAdapter(new ScratchCardsAdapter(ScrachCard.this));
            }
        }
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ScrachCard.this,MainActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(ScrachCard.this,MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These static references are nulled so they don't hold views of the destroyed activity.
        GlobalWidgets.scratch_card_recyclerview = null;
        GlobalWidgets.scratch_card_total_earnings = null;
        GlobalWidgets.scratch_card_today_earnings = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The timer is cancelled only when it is running and the status is "Deactivated". onResume
        // replaces it with a new Timer, because a cancelled one can't be rescheduled.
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
                MyConstents.timer = new Timer();
                MyConstents.activateTimer(this);
            }
        }
    }
}
