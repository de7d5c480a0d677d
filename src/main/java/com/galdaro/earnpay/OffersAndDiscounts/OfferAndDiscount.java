/*
 * Lists offers and discounts on the shared list layout, with the title set in code.
 * VolleyData.getOffersAndDiscounts fills MyConstents.offer_discount_list and then attaches the
 * adapter by finding list_recyclerview on this activity, so nothing shows before its answer or
 * after a failure. Both back paths reopen MainActivity and finish this screen. While a deactivated
 * account's timer is running, onPause cancels it and onResume starts a new one, so only the screen
 * in front drives it.
 */
package com.galdaro.earnpay.OffersAndDiscounts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.earnpay.MainActivity;
import com.galdaro.earnpay.MyConstents;
import com.galdaro.earnpay.R;
import com.galdaro.earnpay.VolleyData;

import java.util.Timer;

public class OfferAndDiscount extends AppCompatActivity {

    private ImageView back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        back_btn = findViewById(R.id.back_btn);
        ((TextView) findViewById(R.id.title_txt)).setText("Offers & Discounts");
        RecyclerView recyclerView = findViewById(R.id.list_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        VolleyData.getOffersAndDiscounts(this);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OfferAndDiscount.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(OfferAndDiscount.this, MainActivity.class));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (MyConstents.is_timer_running && MyConstents.account_status.equals("Deactivated")) {
            MyConstents.timer.purge();
            MyConstents.timer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (MyConstents.is_timer_running && MyConstents.account_status.equals("Deactivated")) {
            // A new Timer is needed because a cancelled one cannot schedule tasks again.
            MyConstents.timer = new Timer();
            MyConstents.activateTimer(this);
        }
    }
}
