/*
 * Shows the user's network level by level, with active users and earnings per level, a total
 * active count and an estimated per-day figure. onCreate publishes its views in static
 * GlobalWidgets fields, shows a non-cancelable progress dialog and calls getMyNetwork.
 * getMyNetwork renders from the cached MyConstents.mynetwork_jsonobject when it holds "actives",
 * and otherwise hands the fetch to VolleyData. Leaving by the back button or the back key clears
 * that cache and returns to MainActivity. The activity also loads an interstitial ad and stops or
 * restarts the shared timer with its own lifecycle.
 */
package com.galdaro.earnpay.MyNetwork;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galdaro.earnpay.GlobalWidgets;
import com.galdaro.earnpay.MainActivity;
import com.galdaro.earnpay.MyConstents;
import com.galdaro.earnpay.MyProgressDialog;
import com.galdaro.earnpay.R;
import com.galdaro.earnpay.VolleyData;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNetwork extends AppCompatActivity {

    ImageView back_btn;

    private InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_network);

        // Stored statically so getMyNetwork reaches them through GlobalWidgets; onDestroy sets
        // them back to null so the static fields stop holding this activity's views.
        GlobalWidgets.my_network_recyclerview=findViewById(R.id.my_network_recyclerview);
        GlobalWidgets.my_network_activate_user=findViewById(R.id.my_network_active_user);
        GlobalWidgets.my_network_estimate_earnings=findViewById(R.id.my_network_estimates_earnings);

        back_btn=findViewById(R.id.back_btn);
        GlobalWidgets.my_network_recyclerview.setHasFixedSize(true);
        GlobalWidgets.my_network_recyclerview.setLayoutManager(new LinearLayoutManager(this));

        MyProgressDialog myProgressDialog=new MyProgressDialog(this);
        myProgressDialog.setCancelable(false);
        myProgressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        myProgressDialog.show();
        getMyNetwork(myProgressDialog);

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty object has no "actives" key, so the next opening of MyNetwork takes the
                // fetch branch of getMyNetwork instead of reusing these results.
                MyConstents.mynetwork_jsonobject = new JSONObject();
                Intent i=new Intent(MyNetwork.this, MainActivity.class);
                startActivity(i);
                finish();
            }
        });

        interstitialAd=new InterstitialAd(this,getResources().getString(R.string.fb_interstitial));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            public void onError(Ad ad, AdError error) {
                // Interstitial ad failed to load
            }
            // The ad is shown as soon as it finishes loading; a load error is ignored and no ad
            // appears.
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                interstitialAd.show();
            }
            public void onAdClicked(Ad ad) {
                // Interstitial ad clicked
            }
            public void onLoggingImpression(Ad ad) {
                // Interstitial ad impression logged
            }
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed

            }

        };
        interstitialAd.setAdListener(interstitialAdListener);

        interstitialAd.loadAd();
    }

    @Override
    public void onBackPressed() {

        MyConstents.mynetwork_jsonobject = new JSONObject();
        Intent i=new Intent(MyNetwork.this, MainActivity.class);
        startActivity(i);
      finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The shared timer is stopped on pause only while it runs for a "Deactivated" account.
        // purge drops cancelled tasks, then cancel ends the timer.
        if(MyConstents.is_timer_running){
            if(MyConstents.account_status.equals("Deactivated")){
                MyConstents.timer.purge();
                MyConstents.timer.cancel();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(MyConstents.is_timer_running){
            if(MyConstents.account_status.equals("Deactivated")){
                // A cancelled java.util.Timer cannot schedule again, so a fresh one is made before
                // activateTimer restarts it with this activity.
                MyConstents.timer=new Timer();
                MyConstents.activateTimer(MyNetwork.this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GlobalWidgets.my_network_activate_user=null;
        GlobalWidgets.my_network_estimate_earnings=null;
        GlobalWidgets.my_network_recyclerview=null;
    }

    /**
     * "actives" must be a //-separated list of integers, and "earnings" a list of floats with at
     * least as many entries. Otherwise an index or NumberFormatException escapes, because only
     * JSONException is caught, and a caught JSONException leaves the dialog showing.
     */
    public void getMyNetwork(MyProgressDialog myProgressDialog){

        JSONObject jsonObject;

        try {
            jsonObject= MyConstents.mynetwork_jsonobject;
            if(jsonObject.has("actives")){
                // Network data is already loaded; otherwise it is fetched below
                Log.e("asndkahdkjsad","asdadd"+jsonObject.toString());

                // Example: actives "3//0//2" and earnings "12.5//0//4.25" give rows (3, "12.5"),
                // (0, "0") and, since the zero sets the flag, (0, "4.25"), with total_active 3.
                // All earnings still sum to 16.75, which is cut to "16.7".
                String actives[]=jsonObject.getString("actives").split("//");
                String earnings[]=jsonObject.getString("earnings").split("//");

                Log.e("asdadsads","asd"+jsonObject.getString("actives"));
                Log.e("asdadsads","ear"+jsonObject.getString("earnings"));
                // The shared list is cleared first, so a repeat render does not append a second
                // copy of every level.
                MyConstents.my_network_list.clear();


                float total_earnings=0.0f;
                int total_active=0;
                String total_earnings_str="";
                boolean flag=false;

                for(int i=0;i<actives.length;i++){

                    String earning_str=earnings[i];
                    // Row text is cut to its first four characters, not rounded, so "4.256" shows
                    // as "4.25". The total below adds the full value from every level, including
                    // levels shown as "0".
                    if(earning_str.length()>4){
                        earning_str=earnings[i].substring(0,4);
                    }

                    // once a level has no active users, deeper levels count as "0"
                    if(flag==false){
                        if(actives[i].equals("0")){
                            flag=true;
                        }
                        MyNetworkList list=new MyNetworkList(actives[i],earning_str);
                        MyConstents.my_network_list.add(list);
                        total_active=total_active+Integer.parseInt(actives[i]);

                    }else{
                        MyNetworkList list=new MyNetworkList("0",earning_str);
                        MyConstents.my_network_list.add(list);
                    }

                    total_earnings=total_earnings+Float.parseFloat(earnings[i]);
                    total_earnings_str=String.valueOf(total_earnings);
                    if(total_earnings_str.length()>4){
                        total_earnings_str=total_earnings_str.substring(0,4);
                    }

                }

                if(total_active==0){
                    GlobalWidgets.my_network_estimate_earnings.setText("Earnings = 0");
                }else{

                    // The per-day estimate divides the cut total by 30: "16.7" gives 0.5566667,
                    // shown as "0.55" after the same four-character cut.
                    float average=Float.parseFloat(total_earnings_str);

                    float per_day=average/30;

                    String perday_str=String.valueOf(per_day);
                    if(perday_str.length()>4){
                        perday_str=perday_str.substring(0,4);
                        GlobalWidgets.my_network_estimate_earnings.setText("Earnings = "+perday_str);

                    }else{
                        GlobalWidgets.my_network_estimate_earnings.setText("Earnings = "+perday_str);
                    }

                }

                GlobalWidgets.my_network_activate_user.setText("Active Users = "+total_active);
                MyNetworkAdapter adapter=new MyNetworkAdapter(MyConstents.my_network_list,this);
                GlobalWidgets.my_network_recyclerview.setAdapter(adapter);

            }else{
                VolleyData.getMyNetworkdata(MyNetwork.this,"mynetwork");
            }

            // On the fetch branch the dialog is dismissed right after VolleyData.getMyNetworkdata
            // returns.
            myProgressDialog.dismiss();

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
