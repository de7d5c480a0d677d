/*
 * Static slots that hold views of whichever screen is open, so that VolleyData's reply handlers,
 * which get no view of their own, can write into them. A null slot means that screen is not
 * showing, and several handlers check one slot before touching the rest of its group.
 */
package com.galdaro.earnpay;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Views that VolleyData fills when an answer arrives. Each screen sets its own and clears them in
 * onDestroy.
 */
public final class GlobalWidgets {

    /**
     * Update_Profile_Dialog_Dp is also filled by SplashScreen when a picked picture comes back.
     */
    public static CircleImageView home_profile_image, header_profile_img, Update_Profile_Dialog_Dp;
    public static TextView home_profile_name, home_profile_main_balance, home_profile_number, account_status, activate_timer;
    public static TextView header_username, header_user_status;

    public static RecyclerView scratch_card_recyclerview;
    public static TextView scratch_card_today_earnings, scratch_card_total_earnings;

    public static RecyclerView offerwall_recyclerview;

    public static RecyclerView my_network_recyclerview;
    public static TextView my_network_activate_user, my_network_estimate_earnings;

    public static RecyclerView direct_referral_recyclervIew;

    public static RecyclerView transaction_history_recyclerview;
    public static TextView TransactionHistory_no_transactions_avaibale;

    public static TextView daily_share_left;
}
