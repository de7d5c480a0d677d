/*
 * Every backend call goes through post, which sends a form POST to a page under URL on one shared
 * Volley queue. post parses the answer as a JSON object and hands it to a Reply. Most calls start
 * from params, which carries the signed-in email from MemoryData, and add their own fields.
 * Replies write results into MyConstents and MemoryData first and then into views. Those views are
 * either held in GlobalWidgets, checked for null where the screen may be gone, or found on the
 * calling activity, whose context is then cast to that screen's class. A failed request and a
 * reply missing a key both end in the same toast.
 */
package com.galdaro.earnpay;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galdaro.earnpay.AdminPanel.ViewUser.ViewUser;
import com.galdaro.earnpay.AdminPanel.ViewUser.ViewUserList;
import com.galdaro.earnpay.AdminPanel.WithdrawRequests.WithdrawRequestsAdapter;
import com.galdaro.earnpay.AdminPanel.WithdrawRequests.WithdrawRequestsList;
import com.galdaro.earnpay.DirectReferrall.DirectReferralAdapter;
import com.galdaro.earnpay.DirectReferrall.DirectReferralList;
import com.galdaro.earnpay.MyNetwork.MyNetwork;
import com.galdaro.earnpay.Notifications.NotificationsAdapter;
import com.galdaro.earnpay.Notifications.NotificationsList;
import com.galdaro.earnpay.OffersAndDiscounts.OffersDiscountAdapter;
import com.galdaro.earnpay.OffersAndDiscounts.OffersDiscountList;
import com.galdaro.earnpay.Offerwall.OfferwallAdapter;
import com.galdaro.earnpay.Offerwall.OfferwallList;
import com.galdaro.earnpay.TransactionHistory.TransactionHistoryAdapter;
import com.galdaro.earnpay.TransactionHistory.TransactionHistoryList;
import com.squareup.picasso.Picasso;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's calls to its backend. Each posts a form and fills MyConstents, and the views held in
 * GlobalWidgets, from the JSON it answers. A failed call shows a toast.
 */
public final class VolleyData {

    /**
     * Each page name is appended to this base, for example "signin.php" or "Admin/view_users.php".
     */
    private static final String URL = "https://rewards.example/EarnPay/";
    /**
     * Profile pictures are loaded from here, with the file name from user_data appended.
     */
    private static final String PICTURES = "https://rewards.example/EarnPay19601198/";

    /**
     * Created on first use and kept for the life of the process.
     */
    private static RequestQueue requestQueue;

    /** One queue for the whole app, so each call doesn't start dispatcher threads of its own. */
    public static RequestQueue requestQueue(Context context) {
        if (requestQueue == null) {
            // The application context keeps the queue from holding on to whichever activity asked
            // for it first.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Allowed to throw JSONException so that a handler can read keys with getString and getInt
     * directly. post turns any missing or mistyped key into a toast, and whatever the handler did
     * before reaching that key stays done.
     */
    private interface Reply {
        void onReply(JSONObject json) throws JSONException;
    }

    /**
     * Returns a new mutable map on each call, so callers may add their own keys without touching
     * other requests.
     */
    private static Map<String, String> params(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put(VolleyPostConstents.EMAIL, MemoryData.getEmail(context));
        return params;
    }

    /**
     * Volley delivers both listeners on the main thread, so replies may touch views and show
     * toasts directly.
     */
    private static void post(final Context context, String page, final Map<String, String> params, final Reply reply) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL + page, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // An answer that is not a JSON object throws here and shows the same toast as
                    // a network failure.
                    reply.onReply(new JSONObject(response));
                } catch (JSONException e) {
                    Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley reads the form fields from here when it sends the request.
                return params;
            }
        };
        // A credit must not be sent twice, so a slow answer is waited for rather than retried.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        requestQueue(context).add(stringRequest);
    }

    /**
     * Unlike the other calls it takes the email as an argument, because MemoryData holds no email
     * until this call succeeds.
     */
    public static void signIn(final Context context, final String email, String fullname, String mobile, String referal_code) {
        Map<String, String> params = new HashMap<>();
        params.put(VolleyPostConstents.EMAIL, email);
        params.put(VolleyPostConstents.FULL_NAME, fullname);
        params.put(VolleyPostConstents.MOBILE, mobile);
        params.put(VolleyPostConstents.SPONSOR, referal_code);
        // Only a picture picked on the device is uploaded; an account's own picture stays a link.
        Uri picture = MyConstents.Selected_Profile_Image_Uri;
        if (picture != null && ContentResolver.SCHEME_CONTENT.equals(picture.getScheme())) {
            params.put(VolleyPostConstents.PROFILE_PIC, MyConstents.encodeFileToBase64Binary(MyConstents.convertUriToPath(picture, context)));
        }
        // The answer's contents are not read; any JSON object counts as success.
        post(context, "signin.php", params, new Reply() {
            @Override
            public void onReply(JSONObject json) {
                // The email is saved only after the backend accepts the account, so a failed
                // sign-in leaves the app signed out and SplashScreen asks again on the next
                // launch.
                MemoryData.saveEmail(email, context);
                // Opens MainActivity and then finishes the splash screen kept in MyConstents, so
                // that back does not return to sign-in.
                context.startActivity(new Intent(context, MainActivity.class));
                ((Activity) MyConstents.splash_activity).finish();
            }
        });
    }

    /**
     * Refreshes the whole profile and today's counters, then updates the home screen if it is
     * still showing. Keys are read in order, so a missing key stops the rest of the handler:
     * values already written to MyConstents stay replaced and the later ones keep their old
     * values.
     */
    public static void getSingleUserData(final Context context) {
        post(context, "user_data.php", params(context), new Reply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                MyConstents.user_total_balance = json.getString("balance");
                MyConstents.account_status = json.getString(VolleyPostConstents.ACOUNT_STATUS);
                MyConstents.My_Referal_Code = json.getString(VolleyPostConstents.REFERAL_CODE);
                MyConstents.user_fullname = json.getString(VolleyPostConstents.FULL_NAME);
                MyConstents.user_mobile = json.getString(VolleyPostConstents.MOBILE);
                MyConstents.user_address = json.getString("address");
                // The answer carries only the picture's file name, so "a.jpg" becomes PICTURES +
                // "a.jpg".
                MyConstents.user_image_url = PICTURES + json.getString(VolleyPostConstents.PROFILE_PIC);
                MyConstents.get_sponsor = json.getString(VolleyPostConstents.SPONSOR);
                MyConstents.how_it_works_vid_link = json.getString("how_it_works");
                MyConstents.app_share_link = json.getString("share_link");
                MyConstents.app_share_txt = json.getString("share_text");
                MyConstents.spin_available_spin = json.getInt(VolleyPostConstents.AVAILABLE_SPINS);
                MyConstents.spin_total_points = json.getInt(VolleyPostConstents.SPIN_POINTS);
                MyConstents.available_capthca_fill = json.getInt("captchas");
                MyConstents.captcha_fill_earnings = json.getString("captcha_earnings");
                MyConstents.share_left = json.getInt("shares");
                MyConstents.app_installs = json.getString("app_installs");
                MyConstents.login_date = json.getString("login_date");
                MyConstents.today_date = json.getString("today_date");
                // A new day starts today's scratch earnings again.
                if (!MyConstents.login_date.equals(MyConstents.today_date)) {
                    MemoryData.savescratchCardTodayEarnings("0", context);
                }
                // Saved before the screen check, so the scratch count is kept even when no view is
                // left to update.
                MemoryData.saveScratches(json.getString("scratches"), context);

                // The home screen may have been left before the answer came.
                if (GlobalWidgets.home_profile_name == null) {
                    return;
                }
                GlobalWidgets.home_profile_name.setText(MyConstents.user_fullname);
                GlobalWidgets.home_profile_number.setText(MyConstents.user_mobile);
                GlobalWidgets.home_profile_main_balance.setText("Balance : " + MyConstents.user_total_balance + " Coins.");
                GlobalWidgets.account_status.setText("Account Status = " + MyConstents.account_status);
                GlobalWidgets.header_username.setText(MyConstents.user_fullname);
                GlobalWidgets.header_user_status.setText(MyConstents.account_status);
                // The same picture fills both profile image views.
                Picasso.get().load(MyConstents.user_image_url).into(GlobalWidgets.home_profile_image);
                Picasso.get().load(MyConstents.user_image_url).into(GlobalWidgets.header_profile_img);

                // The timer label is shown or hidden on every refresh, so an account activated
                // since the last refresh loses the label.
                if (MyConstents.account_status.equals("Deactivated")) {
                    GlobalWidgets.activate_timer.setVisibility(View.VISIBLE);
                    // Started once; from then on each screen pauses and resumes it.
                    if (!MyConstents.is_timer_running) {
                        MyConstents.is_timer_running = true;
                        MyConstents.activateTimer(context);
                    }
                } else {
                    GlobalWidgets.activate_timer.setVisibility(View.GONE);
                }

                // Shows TaskDialog on every refresh, with the two links from this answer, until
                // "completed" has been saved.
                if (!MemoryData.getTaskComplete(context).equals("completed")) {
                    new TaskDialog(context, json.getString("youtube_link"), json.getString("telegram_link")).show();
                }
            }
        });
    }

    /**
     * Sends the new status and ignores the answer; MyConstents.account_status is not changed here
     * and is refreshed only by getSingleUserData.
     */
    public static void updateAccountStatus(Context context, String account_status) {
        Map<String, String> params = params(context);
        params.put(VolleyPostConstents.ACOUNT_STATUS, account_status);
        post(context, "update_account_status.php", params, new Reply() {
            @Override
            public void onReply(JSONObject json) {
            }
        });
    }

    /**
     * Records one scratch card's win and updates the stored counts from the answer.
     */
    public static void saveScratchEarnings(final Context context, final String amount) {
        Map<String, String> params = params(context);
        params.put(VolleyPostConstents.AMOUNT, amount);
        post(context, "save_scratch.php", params, new Reply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                MemoryData.saveScratches(json.getString("scratches"), context);
                // BigDecimal keeps decimal amounts exact: "0.1" today plus "0.2" gives "0.3",
                // where double would give 0.30000000000000004. toPlainString avoids exponent forms
                // such as "1E+1".
                BigDecimal today = new BigDecimal(MemoryData.getscratchCardTodayEarnings(context)).add(new BigDecimal(amount));
                MemoryData.savescratchCardTodayEarnings(today.toPlainString(), context);
                MyConstents.user_total_balance = json.getString("balance");
                // Marks the card chosen on the scratch screen as used;
                // SELECTED_SCRATCH_CARD_POSITION must still point at that card when the answer
                // arrives.
                MyConstents.scratch_card_list.get(MyConstents.SELECTED_SCRATCH_CARD_POSITION).setIs_scratch_card_used(true);
                // One null check guards the list and both earnings labels, which the scratch
                // screen sets together.
                if (GlobalWidgets.scratch_card_recyclerview != null) {
                    GlobalWidgets.scratch_card_recyclerview.getAdapter().notifyDataSetChanged();
                    GlobalWidgets.scratch_card_total_earnings.setText("Total Earnings : " + MyConstents.user_total_balance + " Coins.");
                    GlobalWidgets.scratch_card_today_earnings.setText("Today Earnings : " + today.toPlainString());
                }
            }
        });
    }

    /**
     * Posts the spin counts that SpinEarn has already changed; the answer is not read.
     */
    public static void updateSpins(Context context) {
        Map<String, String> params = params(context);
        params.put(VolleyPostConstents.AVAILABLE_SPINS, String.valueOf(MyConstents.spin_available_spin));
        params.put(VolleyPostConstents.SPIN_POINTS, String.valueOf(MyConstents.spin_total_points));
        post(context, "update_spins.php", params, new Reply() {
            @Override
            public void onReply(JSONObject json) {
            }
        });
    }

    /**
     * The context must be the CaptchaFill screen, because the reply calls its showCaptcha to draw
     * the next code with the new counts.
     */
    public static void fillCaptcha(final Context context) {
        post(context, "fill_captcha.php", params(context), new Reply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                MyConstents.available_capthca_fill = json.getInt("captchas");
                MyConstents.captcha_fill_earnings = json.getString("captcha_earnings");
                MyConstents.user_total_balance = json.getString("balance");
                Toast.makeText(context, "Captcha filled", Toast.LENGTH_SHORT).show();
                ((CaptchaFill) context).showCaptcha();
            }
        });
    }

    /**
     * The reply writes the new shares-left count into the label that DailyShareAndEarn put in
     * GlobalWidgets.
     */
    public static void dailyShare(Context context) {
        post(context, "daily_share.php", params(context), new Reply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                MyConstents.share_left = json.getInt("shares");
                MyConstents.user_total_balance = json.getString("balance");
                GlobalWidgets.daily_share_left.setText("Shares left today : " + MyConstents.share_left);
            }
        });
    }

    /**
     * type names the payout method, account is where the money goes, and amount is sent as given.
     * The context must be an activity, since the reply closes it after opening MainActivity.
     */
    public static void withdrawMoney(final Context context, String type, String account, String amount) {
        Map<String, String> params = params(context);
        params.put("type", type);
        params.put("account", account);
        params.put(VolleyPostConstents.AMOUNT, amount);
        post(context, "withdraw.php", params, new Reply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                MyConstents.user_total_balance = json.getString("balance");
                Toast.makeText(context, "Withdraw request sent", Toast.LENGTH_SHORT).show();
                context.startActivity(new Intent(context, MainActivity.class));
                ((Activity) context).finish();
            }
        });
    }

    /**
     * Refills MyConstents.offerwall_list in place, so the list keeps its identity and the latest
     * answer even when the offerwall screen is gone.
     */
    public static void getOfferwall(final Context context) {
        post(context, "offerwall.php", params(context), new Reply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                MyConstents.offerwall_list.clear();
                JSONArray apps = json.getJSONArray("apps");
                for (int i = 0; i < apps.length(); i++) {
                    JSONObject app = apps.getJSONObject(i);
                    MyConstents.offerwall_list.add(new OfferwallList(app.getString("app_img"), app.getString("app_link"),
                            app.getString(VolleyPostConstents.AMOUNT), app.getString("package"), app.getString("details"), app.getString("name")));
                }
                if (GlobalWidgets.offerwall_recyclerview != null) {
                    // A new adapter is attached on each answer rather than notifying the old one.
                    GlobalWidgets.offerwall_recyclerview.setAdapter(new OfferwallAdapter(MyConstents.offerwall_list, context));
                }
            }
        });
    }

    /**
     * type is passed through to the backend, and the whole answer is kept in
     * MyConstents.mynetwork_jsonobject for MyNetwork to read.
     */
    public static void getMyNetworkdata(final Context context, String type) {
        Map<String, String> params = params(context);
        params.put("type", type);
        post(context, "my_network.php", params, new Reply() {
            @Override
            public void onReply(JSONObject json) {
                MyConstents.mynetwork_jsonobject = json;
                // The context is cast to MyNetwork only while its list is showing, and a new
                // progress dialog is handed to getMyNetwork.
                if (GlobalWidgets.my_network_recyclerview != null) {
                    ((MyNetwork) context).getMyNetwork(new MyProgressDialog(context));
                }
            }
        });
    }

    /**
     * Rebuilds MyConstents.direct_referral_list from the users array, each entry with a name,
     * email, mobile and picture file name.
     */
    public static void getDirectReferral(final Context context) {
        post(context, "direct_referral.php", params(context), new Reply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                MyConstents.direct_referral_list.clear();
                JSONArray users = json.getJSONArray("users");
                for (int i = 0; i < users.length(); i++) {
                    JSONObject user = users.getJSONObject(i);
                    MyConstents.direct_referral_list.add(new DirectReferralList(user.getString(VolleyPostConstents.FULL_NAME),
                            user.getString(VolleyPostConstents.EMAIL), user.getString(VolleyPostConstents.MOBILE), user.getString(VolleyPostConstents.PROFILE_PIC)));
                }
                if (GlobalWidgets.direct_referral_recyclervIew != null) {
                    GlobalWidgets.direct_referral_recyclervIew.setAdapter(new DirectReferralAdapter(MyConstents.direct_referral_list, context));
                }
            }
        });
    }

    /**
     * Each transaction's fields are copied as strings, in the order the backend lists them.
     */
    public static void getTransactionHistory(final Context context) {
        post(context, "transactions.php", params(context), new Reply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                MyConstents.transaction_history_list.clear();
                JSONArray transactions = json.getJSONArray("transactions");
                for (int i = 0; i < transactions.length(); i++) {
                    JSONObject transaction = transactions.getJSONObject(i);
                    MyConstents.transaction_history_list.add(new TransactionHistoryList(transaction.getString("date"),
                            transaction.getString("name"), transaction.getString(VolleyPostConstents.AMOUNT)));
                }
                if (GlobalWidgets.transaction_history_recyclerview != null) {
                    // The empty-state label shows only when the answer holds zero transactions;
                    // three entries, for example, hide it.
                    GlobalWidgets.TransactionHistory_no_transactions_avaibale.setVisibility(transactions.length() == 0 ? View.VISIBLE : View.GONE);
                    GlobalWidgets.transaction_history_recyclerview.setAdapter(new TransactionHistoryAdapter(MyConstents.transaction_history_list, context));
                }
            }
        });
    }

    public static void getNotifications(final Context context) {
        post(context, "notifications.php", params(context), new Reply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                MyConstents.notifications_list.clear();
                JSONArray notifications = json.getJSONArray("notifications");
                for (int i = 0; i < notifications.length(); i++) {
                    JSONObject notification = notifications.getJSONObject(i);
                    MyConstents.notifications_list.add(new NotificationsList(notification.getString("title"),
                            notification.getString("message"), notification.getString("date")));
                }
                // Unlike the GlobalWidgets lookups, the list is found on the calling activity, so
                // the context must be an Activity whose layout has list_recyclerview.
                RecyclerView list = ((Activity) context).findViewById(R.id.list_recyclerview);
                list.setAdapter(new NotificationsAdapter(MyConstents.notifications_list, context));
            }
        });
    }

    /**
     * Clears and refills MyConstents.offer_discount_list, then attaches a new adapter to the
     * calling activity's list_recyclerview.
     */
    public static void getOffersAndDiscounts(final Context context) {
        post(context, "offers_discounts.php", params(context), new Reply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                MyConstents.offer_discount_list.clear();
                JSONArray offers = json.getJSONArray("offers");
                for (int i = 0; i < offers.length(); i++) {
                    JSONObject offer = offers.getJSONObject(i);
                    MyConstents.offer_discount_list.add(new OffersDiscountList(offer.getString("title"),
                            offer.getString("details"), offer.getString("image"), offer.getString("link")));
                }
                RecyclerView list = ((Activity) context).findViewById(R.id.list_recyclerview);
                list.setAdapter(new OffersDiscountAdapter(MyConstents.offer_discount_list, context));
            }
        });
    }

    /**
     * Builds a new list for each answer and hands it to ViewUser.showUsers, which reapplies the
     * current search; the context must be the ViewUser screen.
     */
    public static void getAllUsers(final Context context) {
        post(context, "Admin/view_users.php", params(context), new Reply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                List<ViewUserList> list = new ArrayList<>();
                JSONArray users = json.getJSONArray("users");
                for (int i = 0; i < users.length(); i++) {
                    JSONObject user = users.getJSONObject(i);
                    list.add(new ViewUserList(user.getString(VolleyPostConstents.EMAIL), user.getString(VolleyPostConstents.FULL_NAME),
                            user.getString(VolleyPostConstents.MOBILE), user.getString("balance"),
                            user.getString(VolleyPostConstents.REFERAL_CODE), user.getString("referred")));
                }
                ((ViewUser) context).showUsers(list);
            }
        });
    }

    /**
     * Reads each request's serial number, payout type, email, amount and three account fields into
     * a new list, which a new adapter shows on the calling activity's list.
     */
    public static void getWithdrawRequests(final Context context) {
        post(context, "Admin/withdraw_requests.php", params(context), new Reply() {
            @Override
            public void onReply(JSONObject json) throws JSONException {
                List<WithdrawRequestsList> list = new ArrayList<>();
                JSONArray requests = json.getJSONArray("requests");
                for (int i = 0; i < requests.length(); i++) {
                    JSONObject request = requests.getJSONObject(i);
                    list.add(new WithdrawRequestsList(request.getString("sno"), request.getString("type"), request.getString(VolleyPostConstents.EMAIL),
                            request.getString("paytm_number"), request.getString(VolleyPostConstents.AMOUNT),
                            request.getString("bitcoin_address"), request.getString("paypal_email")));
                }
                RecyclerView recyclerView = ((Activity) context).findViewById(R.id.list_recyclerview);
                recyclerView.setAdapter(new WithdrawRequestsAdapter(list, context));
            }
        });
    }
}
