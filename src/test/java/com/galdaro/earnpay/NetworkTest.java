/*
 * Checks the referral network, direct referrals, transaction history and withdraw screens against
 * the backend, plus two admin screens that list users and settle withdraw requests. Users come
 * from sign-up, some sponsored by another user's referral code, and a balance is seeded by posting
 * one daily share straight to the backend. Each screen loads its list asynchronously, so list()
 * waits for an exact row count, and row() scrolls to a position and waits for its view holder
 * before reading text. tile() stores the current email before opening the main screen, so the
 * screen works for that user.
 */
package com.galdaro.earnpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.earnpay.AdminPanel.ViewUser.ViewUser;
import com.galdaro.earnpay.AdminPanel.WithdrawRequests.WithdrawRequests;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class NetworkTest extends AppTest {

    /**
     * Base address of the backend endpoints that the tests post to directly.
     */
    private static final String URL = "https://rewards.example/EarnPay/";

    /**
     * Waits until the adapter exists and has exactly size rows. A size of zero is met as soon as
     * an empty adapter is set, which the empty-history check relies on.
     */
    private static RecyclerView list(Activity screen, int id, int size) throws Exception {
        RecyclerView recyclerView = screen.findViewById(id);
        waitFor(() -> recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == size);
        return recyclerView;
    }

    private static String row(RecyclerView recyclerView, int position, int id) throws Exception {
        // Scrolling first makes RecyclerView lay out the row, so a view holder exists for the
        // position; a row that has not been laid out has none and the lookup would return null.
        recyclerView.scrollToPosition(position);
        waitFor(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** A user whose balance holds one daily share, 0.10. */
    private String userWithShare(String sponsor) throws Exception {
        String user = signUp(sponsor);
        userData(user);
        // The share is posted after sign-up, so the new user's balance and history each hold
        // exactly this one credit of 0.10.
        post(URL + "daily_share.php", "email", user);
        return user;
    }

    private String code(String user) throws Exception {
        return userData(user).getString(VolleyPostConstents.REFERAL_CODE);
    }

    private Activity tile(int id) throws Exception {
        // The email is saved before open(), so the tile belongs to the chosen user and not to one
        // left from an earlier sign-up.
        MemoryData.saveEmail(email, RuntimeEnvironment.getApplication());
        MainActivity main = open();
        main.findViewById(id).performClick();
        return next(main);
    }

    @Test
    public void myNetworkShowsActiveUsersByLevelOnce() throws Exception {
        // Builds two levels: email sponsors first and one more user, and first sponsors second.
        // Only first and second are activated, so two active users are spread over two levels.
        email = signUp("");
        String first = signUp(code(email));
        signUp(code(email));
        String second = signUp(code(first));
        for (String active : new String[]{first, second}) {
            post(URL + "update_account_status.php", "email", active, "account_status", "Activated");
        }
        // Two visits, plus a rebind through notifyDataSetChanged, check that the counts and
        // earnings are not added again when the screen reloads or a row is rebound.
        for (int visit = 0; visit < 2; visit++) {
            Activity network = tile(R.id.my_network_layout);
            RecyclerView levels = list(network, R.id.my_network_recyclerview, 5);
            assertEquals("Active Users = 2", text(network, R.id.my_network_active_user));
            assertEquals("Earnings = 0.4", text(network, R.id.my_network_estimates_earnings));
            assertEquals("8 Coins.", row(levels, 0, R.id.earnings));
            assertEquals("Level 2", row(levels, 1, R.id.level_name));
            assertEquals("1", row(levels, 1, R.id.user_active));
            levels.getAdapter().notifyDataSetChanged();
            assertEquals("8 Coins.", row(levels, 0, R.id.earnings));
            network.findViewById(R.id.back_btn).performClick();
        }
    }

    @Test
    public void directReferralsListsSponsoredUsers() throws Exception {
        email = signUp("");
        String referred = signUp(code(email));
        MemoryData.saveEmail(email, RuntimeEnvironment.getApplication());
        Activity referrals = next(drawer(open(), R.id.nav_share));
        RecyclerView users = list(referrals, R.id.direct_referral_recyclervIew, 1);
        assertEquals(referred, row(users, 0, R.id.emaill));
        assertEquals("Test User", row(users, 0, R.id.user_namee));
    }

    @Test
    public void transactionHistoryShowsSignedAmountsOrNone() throws Exception {
        email = signUp("");
        Activity history = tile(R.id.transaction_history_layout);
        // A new user with no transactions gives an empty list, and the no-transactions text must
        // show in its place.
        list(history, R.id.transaction_history_recyclerview, 0);
        assertEquals(View.VISIBLE, history.findViewById(R.id.no_transactions_txt).getVisibility());

        email = userWithShare("");
        history = tile(R.id.transaction_history_layout);
        RecyclerView transactions = list(history, R.id.transaction_history_recyclerview, 1);
        assertEquals("Daily Share", row(transactions, 0, R.id.transaction_name));
        assertEquals("+0.10", row(transactions, 0, R.id.transaction_amount));
        TextView amount = transactions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.transaction_amount);
        // A credit is shown with a plus sign in green. The date cell holds two digits, a newline
        // and a three-letter month.
        assertEquals(Color.parseColor("#009C3C"), amount.getCurrentTextColor());
        assertTrue(row(transactions, 0, R.id.transaction_date).matches("\\d\\d\n[A-Z][a-z][a-z]"));
        assertEquals(View.GONE, history.findViewById(R.id.no_transactions_txt).getVisibility());
    }

    @Test
    public void withdrawTakesTheBalanceIntoAPendingRequest() throws Exception {
        email = userWithShare("");
        Activity withdraw = tile(R.id.withdraw_layout);
        // With no payment type chosen, the request is refused on the device. Then 0.50 is more
        // than the 0.10 balance and is refused too, and only 0.10, the whole balance, is sent.
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        assertEquals("Fields can't be empty", ShadowToast.getTextOfLatestToast());
        withdraw.findViewById(R.id.paytm_radio).performClick();
        ((EditText) withdraw.findViewById(R.id.withdraw_account)).setText("9876543210");
        ((EditText) withdraw.findViewById(R.id.withdraw_amount)).setText("0.50");
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        assertEquals("Failed! Insufficient balance", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.withdraw_amount)).setText("0.10");
        withdraw.findViewById(R.id.withdraw_btn).performClick();
        waitFor(() -> "Withdraw request sent".equals(ShadowToast.getTextOfLatestToast()));
        // After the request, the balance is zero, the request is the last one in the admin list,
        // and the second transaction records -0.10 after the daily share.
        assertEquals("0.00", userData(email).getString("balance"));
        JSONArray requests = post(URL + "Admin/withdraw_requests.php").getJSONArray("requests");
        assertEquals("9876543210", requests.getJSONObject(requests.length() - 1).getString("paytm_number"));
        assertEquals("-0.10", post(URL + "transactions.php", "email", email).getJSONArray("transactions").getJSONObject(1).getString("amount"));
    }

    @Test
    public void adminSearchesUsers() throws Exception {
        email = signUp("");
        signUp(code(email));
        String nobody = signUp(code(email));
        ViewUser users = start(ViewUser.class);
        // The search only starts once every user has loaded. Typing the email in upper case must
        // still find exactly one row, so matching ignores case.
        waitFor(() -> ((RecyclerView) users.findViewById(R.id.view_user_recyclerview)).getAdapter().getItemCount() > 2);
        ((EditText) users.findViewById(R.id.view_user_search)).setText(email.toUpperCase());
        RecyclerView found = list(users, R.id.view_user_recyclerview, 1);
        assertEquals(email, row(found, 0, R.id.view_user_email));
        assertEquals("Referred Users : 2", row(found, 0, R.id.view_user_referred));
        ((EditText) users.findViewById(R.id.view_user_search)).setText(nobody);
        found = list(users, R.id.view_user_recyclerview, 1);
        assertEquals("Referred Users : 0", row(found, 0, R.id.view_user_referred));
    }

    @Test
    public void adminDeclineRefundsAndAcceptKeeps() throws Exception {
        // Each pass makes a new user holding 0.10, files a 0.10 request for it directly, and
        // settles the request from the admin list. Declining gives the 0.10 back to the balance,
        // and accepting leaves the balance at 0.00.
        for (String decision : new String[]{"decline_btn", "accept_btn"}) {
            email = userWithShare("");
            post(URL + "withdraw.php", "email", email, "type", "PayPal", "account", "me@pay.example", "amount", "0.10");
            JSONArray pending = post(URL + "Admin/withdraw_requests.php").getJSONArray("requests");
            WithdrawRequests requests = start(WithdrawRequests.class);
            RecyclerView rows = list(requests, R.id.list_recyclerview, pending.length());
            // The newest request comes last among the pending ones, so its row is at
            // pending.length() - 1.
            int position = pending.length() - 1;
            assertEquals("Paypal Email : me@pay.example", row(rows, position, R.id.paypal_email));
            rows.findViewHolderForAdapterPosition(position).itemView
                    .findViewById(decision.equals("accept_btn") ? R.id.accept_btn : R.id.decline_btn).performClick();
            // Either decision removes the row, so the list shrinks by exactly one.
            waitFor(() -> rows.getAdapter().getItemCount() == pending.length() - 1);
            assertEquals(decision.equals("accept_btn") ? "0.00" : "0.10", userData(email).getString("balance"));
        }
        // Once the loop ends, the latest toast comes from the accept pass, which ran second.
        assertEquals("Request Accepted", ShadowToast.getTextOfLatestToast());
    }
}
