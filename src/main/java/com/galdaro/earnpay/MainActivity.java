/*
 * Runs the home screen of the app. It shows a fullscreen layout whose tiles and drawer items each
 * lead to another screen. Before asking VolleyData for the signed-in user's data, it puts the
 * profile and header views into static GlobalWidgets fields. Most of the routes start their target
 * and finish this activity, while external links and the share dialog leave it running underneath.
 * A timer shared through MyConstents is stopped on pause and rebuilt on resume while the account
 * is "Deactivated". onDestroy drops the static view references again.
 */
package com.galdaro.earnpay;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.galdaro.earnpay.DirectReferrall.DirectReferral;
import com.galdaro.earnpay.MyNetwork.MyNetwork;
import com.galdaro.earnpay.Notifications.Notifications;
import com.galdaro.earnpay.OffersAndDiscounts.OfferAndDiscount;
import com.galdaro.earnpay.Offerwall.Offerwall;
import com.galdaro.earnpay.ScratchCard.ScrachCard;
import com.galdaro.earnpay.SignIn.SplashScreen;
import com.galdaro.earnpay.TransactionHistory.TransactionHistory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.startapp.android.publish.ads.banner.BannerListener;

import java.util.Timer;

/**
 * Implements the StartApp BannerListener, whose four callbacks at the end of the class each show a
 * short toast.
 */
public class MainActivity extends AppCompatActivity implements BannerListener {

    /**
     * AdMob banner view from the layout, loaded once in onCreate.
     */
    private AdView mAdView;
    /**
     * Dashboard tiles; each gets a click listener in onCreate, and only daily_share_earn keeps
     * this activity open.
     */
    private LinearLayout daily_task,spin_earn_layout,my_network_layout,withdraw_layout,transaction_history_layout,
            fill_captcha_layout,offerwall_layout,daily_share_earn,refer_earn_layout,offer_discount;
    private ImageView notification_icon,navigation_icon;
    private NavigationView nav_view;
    private DrawerLayout drawerLayout;

    /**
     * Sets up the window, binds every view, starts push and ad setup, requests user data and wires
     * all click handlers, in that order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the platform
        // throws, so these two calls stay first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // findViewById only finds these views after setContentView has inflated the layout above.
        daily_task = findViewById(R.id.daily_task);
        spin_earn_layout = findViewById(R.id.spin_earn_layout);
        my_network_layout = findViewById(R.id.my_network_layout);
        withdraw_layout = findViewById(R.id.withdraw_layout);
        transaction_history_layout = findViewById(R.id.transaction_history_layout);
        fill_captcha_layout = findViewById(R.id.fill_captcha_layout);
        notification_icon = findViewById(R.id.notification_icon);
        offerwall_layout = findViewById(R.id.offerwall_layout);
        daily_share_earn = findViewById(R.id.daily_share_earn);
        refer_earn_layout = findViewById(R.id.refer_earn_layout);
        nav_view = findViewById(R.id.nav_view);
        navigation_icon = findViewById(R.id.navigation_icon);
        drawerLayout = findViewById(R.id.drawer_layout);
        offer_discount = findViewById(R.id.offer_discount);

        // Static slots let other classes reach this activity's views; they are assigned before
        // getSingleUserData below, so that call finds them set.
        GlobalWidgets.home_profile_image = findViewById(R.id.home_profile_image);
        GlobalWidgets.home_profile_name = findViewById(R.id.home_profilename);
        GlobalWidgets.home_profile_main_balance = findViewById(R.id.home_profile_balance);
        GlobalWidgets.home_profile_number = findViewById(R.id.home_profile_mobile);
        GlobalWidgets.account_status = findViewById(R.id.account_status);
        GlobalWidgets.activate_timer = findViewById(R.id.activate_timer);

        // Subscribes this device to a fixed messaging topic on every creation; the completion
        // listener is empty, so neither success nor failure is acted on.
        FirebaseMessaging.getInstance().subscribeToTopic("earn_payyyy")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                });

        // Toggles the start-side drawer: one tap opens it and the next tap closes it.
        navigation_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }

            }
        });

        // The initialization callback is empty, and the banner request below is sent without
        // waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The listener is attached after loadAd; only load failure (with its error code), open and
        // load are logged, under one shared tag.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

                Log.e("ahsdjkadad", "failedtoload " + errorCode);
            }

            @Override
            public void onAdLeftApplication() {

            }

            @Override
            public void onAdOpened() {
                Log.e("ahsdjkadad", "opened");

            }

            @Override
            public void onAdLoaded() {
                Log.e("ahsdjkadad", "onAdLoaded");
            }

            @Override
            public void onAdClicked() {

            }
        });

        // Marks the first drawer item as checked when the screen opens; the exit confirmation
        // restores the same mark.
        nav_view.getMenu().getItem(0).setChecked(true);

        // Runs after the GlobalWidgets assignments above, so the profile views are already in
        // place when the data request starts.
        VolleyData.getSingleUserData(this);

        // Each tile starts its screen and then calls finish(), so this activity is no longer on
        // the back stack beneath the new screen.
        daily_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, ScrachCard.class));
                finish();
            }
        });

        spin_earn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, SpinEarn.class));
                finish();
            }
        });

        my_network_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, MyNetwork.class));
                finish();
            }
        });

        withdraw_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, WithdrawMoney.class));
                finish();
            }
        });

        transaction_history_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, TransactionHistory.class));
                finish();
            }
        });

        fill_captcha_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, CaptchaFill.class));
                finish();
            }
        });

        notification_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Notifications.class));
                finish();
            }
        });

        offerwall_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Offerwall.class));
                finish();
            }
        });

        // The only tile that does not navigate: it shows a dialog over this activity and does not
        // finish it.
        daily_share_earn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                new DailyShareAndEarn(MainActivity.this).show();
            }
        });

        refer_earn_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                startActivity(new Intent(MainActivity.this, ReferAndEarnings.class));
                finish();
            }
        });

        offer_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, OfferAndDiscount.class));
                finish();
            }
        });

        // Runs last, once nav_view has been bound, to set up the drawer header and menu handling.
        navigation_view();

    }

    /**
     * Stores the drawer header views in GlobalWidgets and routes each drawer menu selection by
     * item id.
     */
    private void navigation_view() {

        // Uses the first header view; the header fields come from it, not from the activity
        // layout.
        View headerView = nav_view.getHeaderView(0);
        GlobalWidgets.header_username = headerView.findViewById(R.id.header_username);
        GlobalWidgets.header_user_status = headerView.findViewById(R.id.header_user_status);
        GlobalWidgets.header_profile_img = headerView.findViewById(R.id.header_profile_img);

        nav_view.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {

                // Compares against one id after another; the home entry does nothing here, but the
                // drawer still closes at the end.
                if (item.getItemId() == R.id.nav_home) {
                    // already on the home screen
                } else if (item.getItemId() == R.id.nav_my_profile) {
                    startActivity(new Intent(MainActivity.this, MyProfile.class));
                    finish();
                } else if (item.getItemId() == R.id.nav_my_network) {
                    startActivity(new Intent(MainActivity.this, MyNetwork.class));
                    finish();
                } else if (item.getItemId() == R.id.nav_how_it_works) {
                    // External links open in whatever app handles ACTION_VIEW, without finish(),
                    // so back returns to this screen.
                    Uri uri = Uri.parse(MyConstents.how_it_works_vid_link);
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else if (item.getItemId() == R.id.nav_income_chart) {
                    // Both chart items open the same viewer, and only the "type" extra
                    // ("income_chart" or "reward_chart") tells it which to show.
                    startActivity(new Intent(MainActivity.this, MyPdfFileViewer.class).putExtra("type", "income_chart"));
                    finish();
                } else if (item.getItemId() == R.id.nav_reward_chart) {
                    startActivity(new Intent(MainActivity.this, MyPdfFileViewer.class).putExtra("type", "reward_chart"));
                    finish();
                } else if (item.getItemId() == R.id.nav_refer_and_earn) {
                    startActivity(new Intent(MainActivity.this, ReferAndEarnings.class));
                    finish();
                } else if (item.getItemId() == R.id.nav_play_tournament) {
                    Uri uri = Uri.parse("https://tournament.example/");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else if (item.getItemId() == R.id.nav_exit_app) {

                    // Not cancelable, so back or an outside tap will not dismiss it; the user must
                    // pick Yes or No.
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setMessage("Are you sure want to exit App?");
                    builder.setCancelable(false);
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Sets the first item as checked again before finishing this activity.
                            nav_view.getMenu().getItem(0).setChecked(true);
                            finish();
                        }
                    });

                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.show();

                } else if (item.getItemId() == R.id.nav_about_us) {
                    Uri uri = Uri.parse("http://rewards-app.example/privacy_policy.html");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else if (item.getItemId() == R.id.nav_log_out) {
                    // Logs out by storing an empty email through MemoryData and restarting from
                    // SplashScreen; this screen is finished, so back cannot return to it.
                    MemoryData.saveEmail("", MainActivity.this);
                    startActivity(new Intent(MainActivity.this, SplashScreen.class));
                    finish();
                } else if (item.getItemId() == R.id.nav_share) {
                    startActivity(new Intent(MainActivity.this, DirectReferral.class));
                    finish();
                }

                // Looks up the drawer again instead of using the field and closes it after every
                // item, even the ones that finished the activity.
                DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
                drawerLayout.closeDrawer(GravityCompat.START);
                // Returning true tells NavigationView to show the chosen item as selected.
                return true;
            }
        });

    }

    /**
     * Stops the shared timer only when it is marked running and the account status is exactly
     * "Deactivated"; purge removes cancelled tasks and cancel ends the timer's thread.
     */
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
        // A cancelled java.util.Timer cannot take new tasks, so a fresh Timer is built before
        // activateTimer restarts the countdown. The condition holds again here because onPause
        // leaves is_timer_running unchanged.
        if (MyConstents.is_timer_running && MyConstents.account_status.equals("Deactivated")) {
            MyConstents.timer = new Timer();
            MyConstents.activateTimer(MainActivity.this);
        }
    }

    /**
     * Called by StartApp when a banner is received; each of these callbacks only shows a toast and
     * changes no state.
     */
    @Override
    public void onReceiveAd(View view) {
        Toast.makeText(this, "Recieved", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailedToReceiveAd(View view) {
        Toast.makeText(this, "Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onImpression(View view) {
        Toast.makeText(this, "Impression", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(this, "Click", Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears the profile and header image references set in onCreate and navigation_view so the
     * static fields do not keep this activity's views after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        GlobalWidgets.home_profile_image = null;
        GlobalWidgets.home_profile_name = null;
        GlobalWidgets.home_profile_main_balance = null;
        GlobalWidgets.home_profile_number = null;

        GlobalWidgets.header_profile_img = null;
    }

}
