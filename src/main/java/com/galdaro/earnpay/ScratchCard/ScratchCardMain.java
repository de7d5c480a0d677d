/*
 * Full-screen scratch surface for the card picked in the grid. The amount is read from
 * MyConstents.SELECTED_SCRATCH_CARD_WON_AMOUNT, which ScratchCardsAdapter sets before starting
 * this activity, and is shown under the scratch layer. When the scratch view reports the card
 * revealed, the layer is cleared and VolleyData.saveScratchEarnings is called with that amount.
 * Tapping the root layout closes the screen.
 */
package com.galdaro.earnpay.ScratchCard;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdaro.earnpay.MyConstents;
import com.galdaro.earnpay.R;
import com.galdaro.earnpay.VolleyData;
import com.anupkumarpanwar.scratchview.ScratchView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class ScratchCardMain extends AppCompatActivity
{

    private RelativeLayout root_layout;
    private TextView won_prize_txt;
    private ScratchView scratchView;
    private RewardedAd rewardedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status and navigation bars. IMMERSIVE keeps them hidden until the user swipes
        // in from an edge.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_IMMERSIVE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_scratch_card_main);
        root_layout = findViewById(R.id.root_layout);
        won_prize_txt = findViewById(R.id.won_prize_txt);
        scratchView = findViewById(R.id.scratch_view);
        // The amount is copied once into a final local, so the text and the reveal callback use
        // the same value even if the static field changes later.
        final String finalAmount = MyConstents.SELECTED_SCRATCH_CARD_WON_AMOUNT;

        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppSDK.setUserConsent (this,
                "pas",
                System.currentTimeMillis(),
                true);

        won_prize_txt.setText("You've won\n" + "\u20B9"+finalAmount);
        scratchView.setRevealListener(new ScratchView.IRevealListener() {
            @Override
            public void onRevealed(ScratchView scratchView) {

                // reveal() clears whatever remains of the scratch layer.
                scratchView.reveal();
                VolleyData.saveScratchEarnings(ScratchCardMain.this,finalAmount);

            }

            @Override
            public void onRevealPercentChangedListener(ScratchView scratchView, float v) {

            }
        });

        root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
