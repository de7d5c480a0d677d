/*
 * Drives each earning feature from the home screen as a user would and checks both the screen and
 * the backend's copy of the account. The features covered are scratch cards, the daily reset of
 * scratch earnings, spins, captchas, daily shares and offerwall installs. Helpers sign up a fresh
 * user, open the tapped screen, wait for list rows to be bound and read the newest transaction.
 * Each daily limit is tested by forcing its in-memory counter to zero and expecting a toast.
 */
package com.galdaro.earnpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.earnpay.ScratchCard.ScrachCard;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class EarningTest extends AppTest {

    /**
     * Signs up a fresh user, waits for home to load, taps the given tile and returns the screen
     * that tap started.
     */
    private Activity tile(int id) throws Exception {
        MainActivity main = home();
        main.findViewById(id).performClick();
        return next(main);
    }

    /**
     * Rows are bound only after the backend's list arrives, so this runs the looper until the
     * holder at that position exists.
     */
    private static View row(Activity screen, int list, int position) throws Exception {
        RecyclerView recyclerView = screen.findViewById(list);
        waitFor(() -> recyclerView.findViewHolderForAdapterPosition(position) != null);
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Takes the first entry of the user's transaction list, which these tests treat as the most
     * recent one.
     */
    private JSONObject lastTransaction() throws Exception {
        return post("https://rewards.example/EarnPay/transactions.php", "email", email).getJSONArray("transactions").getJSONObject(0);
    }

    @Test
    public void scratchingACardCreditsItsPrize() throws Exception {
        Activity cards = tile(R.id.daily_task);
        assertEquals(5, ((RecyclerView) cards.findViewById(R.id.scratch_recyclervIew)).getAdapter().getItemCount());
        row(cards, R.id.scratch_recyclervIew, 0).findViewById(R.id.scratch_card_view).performClick();
        // The prize is read before the scratch screen opens, so it can be compared with what gets
        // credited afterwards.
        String prize = MyConstents.scratch_card_list.get(0).getWon_amount();
        Activity scratch = next(cards);
        View cover = scratch.findViewById(R.id.scratch_view);
        for (int i = 0; i < 50; i++) {
            // The 50 moves sweep a 10 by 5 grid of cell centres over the top half of the cover;
            // for i = 23 the point is 3.5 tenths across and 2.5 tenths down.
            float x = (i % 10 + 0.5f) * cover.getWidth() / 10, y = (i / 10 + 0.5f) * cover.getHeight() / 10;
            cover.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The stored scratch count falling from 5 to 4 marks the scratch as handled, so the checks
        // below can expect the card flagged used, the prize shown and added to today's earnings,
        // and a +prize transaction.
        waitFor(() -> MemoryData.getScratches(cards).equals("4"));
        assertTrue(MyConstents.scratch_card_list.get(0).isIs_scratch_card_used());
        assertEquals(prize, MemoryData.getscratchCardTodayEarnings(cards));
        assertEquals("Total Earnings : " + prize + " Coins.", text(cards, R.id.scratch_card_total_earnings));
        assertEquals("+" + prize, lastTransaction().getString(VolleyPostConstents.AMOUNT));
    }

    @Test
    public void aNewDayStartsTodaysScratchEarningsAgain() throws Exception {
        email = signUp("");
        // After the first open the earnings are reset to "0", yet after seeding again a second
        // open keeps "0.50", so home does not clear them on every open.
        MemoryData.savescratchCardTodayEarnings("0.50", RuntimeEnvironment.getApplication());
        open();
        assertEquals("0", MemoryData.getscratchCardTodayEarnings(RuntimeEnvironment.getApplication()));
        MemoryData.savescratchCardTodayEarnings("0.50", RuntimeEnvironment.getApplication());
        open();
        assertEquals("0.50", MemoryData.getscratchCardTodayEarnings(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void noScratchesLeftToasts() throws Exception {
        email = signUp("");
        // With zero scratches stored, starting the screen alone must toast, without any card being
        // tapped.
        MemoryData.saveScratches("0", RuntimeEnvironment.getApplication());
        start(ScrachCard.class);
        assertEquals("No more scratch cards available for today.Please Come back tomorrow", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void spinAddsPointsAndUsesASpin() throws Exception {
        Activity spin = tile(R.id.spin_earn_layout);
        assertEquals("Available Spins : 5", text(spin, R.id.available_spins_txt));
        spin.findViewById(R.id.spin_btn).performClick();
        assertEquals("Available Spins : 4", text(spin, R.id.available_spins_txt));
        // The decrement must also reach the backend, and the backend's spin points must equal the
        // total the app holds in MyConstents.
        backendHas(VolleyPostConstents.AVAILABLE_SPINS, "4");
        assertEquals(String.valueOf(MyConstents.spin_total_points), userData(email).getString(VolleyPostConstents.SPIN_POINTS));
        // Forcing the count to zero tests the limit without spending every spin.
        MyConstents.spin_available_spin = 0;
        spin.findViewById(R.id.spin_btn).performClick();
        assertEquals("No more spins available for today.Please Come back tomorrow", ShadowToast.getTextOfLatestToast());
        spin.findViewById(R.id.back_btn).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(spin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void captchaCreditsOnlyAMatch() throws Exception {
        CaptchaFill captcha = (CaptchaFill) tile(R.id.fill_captcha_layout);
        EditText typed = captcha.findViewById(R.id.captcha_edittxt);
        String shown = text(captcha, R.id.captcha_txt);
        captcha.findViewById(R.id.captcha_submit_btn).performClick();
        assertEquals("Failed! Please enter the captcha", ShadowToast.getTextOfLatestToast());
        // Retyping the captcha in the other letter case must fail, so the match is case-sensitive:
        // an all-lowercase captcha is typed in upper case, anything else in lower case.
        typed.setText(shown.toLowerCase().equals(shown) ? shown.toUpperCase() : shown.toLowerCase());
        captcha.findViewById(R.id.captcha_submit_btn).performClick();
        assertEquals("Failed! Wrong captcha", ShadowToast.getTextOfLatestToast());
        typed.setText(shown);
        captcha.findViewById(R.id.captcha_submit_btn).performClick();
        // A correct entry lowers the count from 10 to 9, pays 0.05 coins, shows a new captcha and
        // brings the backend balance to 0.05.
        waitFor(() -> text(captcha, R.id.available_captcha_txt).equals("Available Captcha : 9"));
        assertEquals("Captcha Earnings : 0.05 Coins.", text(captcha, R.id.captcha_earnings_txt));
        assertNotEquals(shown, text(captcha, R.id.captcha_txt));
        assertEquals("0.05", userData(email).getString("balance"));
        MyConstents.available_capthca_fill = 0;
        captcha.findViewById(R.id.captcha_submit_btn).performClick();
        assertEquals("No more captcha available for today.Please Come back tomorrow", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyShareSharesAndCredits() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.daily_share_earn).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertEquals("Shares left today : 3", ((TextView) share.findViewById(R.id.share_left_txt)).getText().toString());
        share.findViewById(R.id.share_btn).performClick();
        // The started intent wraps the real share intent in EXTRA_INTENT, as a chooser does.
        Intent shared = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MyConstents.app_share_txt + "\n" + MyConstents.app_share_link, shared.getStringExtra(Intent.EXTRA_TEXT));
        // The count drops from 3 to 2 only once the backend answers, which also credits 0.10
        // coins.
        waitFor(() -> MyConstents.share_left == 2);
        assertEquals("Shares left today : 2", ((TextView) share.findViewById(R.id.share_left_txt)).getText().toString());
        assertEquals("0.10", userData(email).getString("balance"));
        MyConstents.share_left = 0;
        share.findViewById(R.id.share_btn).performClick();
        assertEquals("No more shares available for today.Please Come back tomorrow", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offerwallInstallCreditsOncePerApp() throws Exception {
        Activity offerwall = tile(R.id.offerwall_layout);
        View app = row(offerwall, R.id.offerwall_recyclerview, 0);
        assertEquals("Quiz Master", ((TextView) app.findViewById(R.id.app_name)).getText().toString());
        assertEquals("2.00 Coins.", ((TextView) app.findViewById(R.id.amountt)).getText().toString());
        // Installing twice must open the store page both times but credit the 2.00 coins only
        // once, as the balance check after the loop shows.
        for (int time = 0; time < 2; time++) {
            app.findViewById(R.id.app_install_btn).performClick();
            Dialog details = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) details.findViewById(R.id.install_details)).getText().toString().startsWith("Install Quiz Master"));
            details.findViewById(R.id.app_install_btn).performClick();
            // The dialog closing shows that the install tap was handled before the store intent is
            // checked.
            waitFor(() -> !details.isShowing());
            assertEquals("https://store.example/apps/com.example.quizmaster", shadowOf(offerwall).getNextStartedActivity().getDataString());
        }
        assertEquals("2.00", userData(email).getString("balance"));
        assertEquals("App Install", lastTransaction().getString("name"));
    }
}
