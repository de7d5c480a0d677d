/*
 * Shows the user's transaction list in a vertical RecyclerView and also loads and shows a StartApp
 * ad. The list view and the no-transactions text are put into static GlobalWidgets fields before
 * VolleyData.getTransactionHistory is called with this activity, and those fields are cleared
 * again in onDestroy. Both the back button and the system back key open MainActivity and close
 * this screen.
 */
package com.galdaro.earnpay.TransactionHistory;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdaro.earnpay.GlobalWidgets;
import com.galdaro.earnpay.MainActivity;
import com.galdaro.earnpay.R;
import com.galdaro.earnpay.VolleyData;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

public class TransactionHistory extends AppCompatActivity {
    private ImageView back_btn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);

        back_btn = findViewById(R.id.back_btn);
        // Both shared views are assigned before the history request starts below, so they are
        // already set when that request is made.
        GlobalWidgets.TransactionHistory_no_transactions_avaibale = findViewById(R.id.no_transactions_txt);
        GlobalWidgets.transaction_history_recyclerview = findViewById(R.id.transaction_history_recyclerview);


        GlobalWidgets.transaction_history_recyclerview.setHasFixedSize(true);
        GlobalWidgets.transaction_history_recyclerview.setLayoutManager(new LinearLayoutManager(TransactionHistory.this));

        VolleyData.getTransactionHistory(TransactionHistory.this);



        /*  StartApp Ads  */

        final StartAppAd startAppAd = new StartAppAd(this);
        // Consent is recorded with the current time before the ad load starts.
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                true);

        // In automatic mode the ad is shown as soon as it arrives; a failed load is ignored and
        // the screen carries on without an ad.
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                startAppAd.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {

            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TransactionHistory.this, MainActivity.class));
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // A new MainActivity is started and this one finished, rather than relying on the default
        // back behaviour to return to an earlier screen.
        startActivity(new Intent(TransactionHistory.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dropping the static references keeps the shared fields from pointing at views of an
        // activity that no longer exists.
        super.onDestroy();
        GlobalWidgets.TransactionHistory_no_transactions_avaibale = null;
        GlobalWidgets.transaction_history_recyclerview = null;
    }
}
