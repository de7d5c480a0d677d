/*
 * Exercises the main screen and what its drawer and tiles open, driving real views under
 * Robolectric and checking the toasts, started intents, stored preferences and backend records
 * that follow. The tests rely on helpers inherited from AppTest: home() and open() return a
 * MainActivity, drawer() picks a drawer entry, next() returns the activity that a screen started,
 * and waitFor() keeps checking until a condition holds. Static values in MyConstents,
 * GlobalWidgets and MemoryData are read only after the main screen has loaded, because that load
 * fills them.
 */
package com.galdaro.earnpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.galdaro.earnpay.SignIn.SplashScreen;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

    @Test
    public void homeShowsTheUsersData() throws Exception {
        MainActivity main = home();
        assertEquals("9876543210", text(main, R.id.home_profile_mobile));
        assertEquals("Balance : 0 Coins.", text(main, R.id.home_profile_balance));
        assertEquals("Account Status = Deactivated", text(main, R.id.account_status));
        assertEquals("Test User", GlobalWidgets.header_username.getText().toString());
        // The referral code is compared with the backend record, not a literal, because each
        // sign-up gets its own code.
        assertEquals(userData(email).getString(VolleyPostConstents.REFERAL_CODE), MyConstents.My_Referal_Code);
        assertEquals("https://rewards.example/EarnPay/download", MyConstents.app_share_link);
        assertEquals(5, MyConstents.spin_available_spin);
        assertEquals("5", MemoryData.getScratches(main));
    }

    @Test
    public void countdownActivatesTheAccount() throws Exception {
        email = signUp("");
        // Two seconds on the stored timer lets the countdown run out inside the test, and the
        // timer is saved before open() so the screen reads it when it starts.
        MemoryData.saveTimer("00:02", RuntimeEnvironment.getApplication());
        MainActivity main = open();
        assertEquals(View.VISIBLE, main.findViewById(R.id.activate_timer).getVisibility());
        // The countdown reaches 00:00 and ticks on before the screen handles it.
        Thread.sleep(3500);
        // Activation reaches the backend asynchronously, so the status text is polled first, and
        // only then are the toast and the stored account status checked.
        waitFor(() -> text(main, R.id.account_status).equals("Account Status = Activated"));
        assertEquals(View.GONE, main.findViewById(R.id.activate_timer).getVisibility());
        assertEquals("Your account has been Activated", ShadowToast.getTextOfLatestToast());
        backendHas(VolleyPostConstents.ACOUNT_STATUS, "Activated");
    }

    @Test
    public void activatedAccountShowsNoCountdown() throws Exception {
        email = signUp("");
        // With the account activated on the backend before the screen opens, the status loads as
        // Activated and the countdown view stays hidden.
        post("https://rewards.example/EarnPay/update_account_status.php", "email", email, "account_status", "Activated");
        MainActivity main = open();
        assertEquals("Account Status = Activated", text(main, R.id.account_status));
        assertEquals(View.GONE, main.findViewById(R.id.activate_timer).getVisibility());
    }

    @Test
    public void taskDialogShowsUntilCompleted() throws Exception {
        MainActivity main = home();
        // The task dialog appears by itself when home loads, and a continue click closes it only
        // once both link buttons have been tapped.
        TaskDialog task = (TaskDialog) ShadowDialog.getLatestDialog();
        task.findViewById(R.id.youtube_sub_btn).performClick();
        assertEquals("https://video.example/earn-pay-channel", viewed(main));
        task.findViewById(R.id.continuee_btn).performClick();
        assertTrue(task.isShowing());
        task.findViewById(R.id.join_telegram_btn).performClick();
        assertEquals("https://chat.example/earn-pay", viewed(main));
        task.findViewById(R.id.continuee_btn).performClick();
        assertFalse(task.isShowing());
        assertEquals("completed", MemoryData.getTaskComplete(main));
        // Reopening home after the task is completed must not show a new dialog, so the latest
        // dialog is still the one closed above.
        open();
        assertSame(task, ShadowDialog.getLatestDialog());
    }

    @Test
    public void myProfileUpdatesTheBackend() throws Exception {
        Activity profile = next(drawer(home(), R.id.nav_my_profile));
        assertEquals(email, text(profile, R.id.mp_email));
        assertEquals(MyConstents.My_Referal_Code, text(profile, R.id.mp_referral_code));
        // With the address empty, the button only shows a toast. After the address is filled, the
        // update goes to the backend and the new address is read back from the user record.
        profile.findViewById(R.id.update_profile_btn).performClick();
        assertEquals("Fields can't be empty", ShadowToast.getTextOfLatestToast());
        ((EditText) profile.findViewById(R.id.mp_address)).setText("12 Park Street");
        profile.findViewById(R.id.update_profile_btn).performClick();
        waitFor(() -> "Profile Updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("12 Park Street", userData(email).getString("address"));
    }

    @Test
    public void drawerLinksAndCharts() throws Exception {
        MainActivity main = home();
        // The link entries start a view intent whose URL viewed() returns, while the chart entries
        // open an activity that next() follows.
        assertEquals("https://video.example/earn-pay-how-it-works", viewed(drawer(main, R.id.nav_how_it_works)));
        assertEquals("https://tournament.example/", viewed(drawer(main, R.id.nav_play_tournament)));
        assertEquals("http://rewards-app.example/privacy_policy.html", viewed(drawer(main, R.id.nav_about_us)));
        Activity chart = next(drawer(main, R.id.nav_income_chart));
        assertEquals("Income Chart", text(chart, R.id.title_txt));
        chart.findViewById(R.id.watch_video_layout).performClick();
        assertEquals("https://video.example/earn-pay-how-it-works", viewed(chart));
        // The reward chart is reached through the drawer of a new main screen from open(), because
        // the income chart activity is now on top.
        assertEquals("Reward Chart", text(next(drawer(open(), R.id.nav_reward_chart)), R.id.title_txt));
    }

    @Test
    public void exitAsksThenCloses() throws Exception {
        MainActivity main = home();
        drawer(main, R.id.nav_exit_app);
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only dismisses the dialog. The main looper is idled so the
        // dismissal, and any finish, are processed before the checks.
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        drawer(main, R.id.nav_exit_app);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void logOutReturnsToSignIn() throws Exception {
        // Logging out clears the stored email and starts SplashScreen, which must stay open
        // because it now serves as the sign-in screen.
        Activity splash = next(drawer(home(), R.id.nav_log_out));
        assertTrue(splash instanceof SplashScreen);
        assertEquals("", MemoryData.getEmail(splash));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void referAndEarnSharesTheInvite() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.refer_earn_layout).performClick();
        Activity refer = next(main);
        assertEquals(MyConstents.My_Referal_Code, text(refer, R.id.referral_code_txt));
        refer.findViewById(R.id.invite_btn).performClick();
        // The invite goes through a chooser, so the shared text sits in the Intent wrapped under
        // EXTRA_INTENT, not in the chooser itself.
        String invite = shadowOf(refer).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        // contains() is used rather than equals(), so the check holds even if other text surrounds
        // the link and the referral code.
        assertTrue(invite.contains("https://rewards.example/EarnPay/download\n\nUse My Referral Code\n" + MyConstents.My_Referal_Code));
    }
}
