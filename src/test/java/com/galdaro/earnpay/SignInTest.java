/*
 * Runs SplashScreen sign-in through both provider buttons, answering each with a prepared result
 * intent, then fills in the UpdateProfile dialog, which collects a name, a mobile number and an
 * optional referral code. signIn() clears the stored email, starts the splash, clicks a button and
 * replies to the activity it started for a result; fill() then submits the dialog.
 * assertSignedIn() waits for the splash to finish, then checks the stored email and that
 * MainActivity was started. The Pictures provider answers name and size queries for a picked
 * picture, so that picture can be read and uploaded during sign-in.
 */
package com.galdaro.earnpay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.widget.EditText;

import com.galdaro.earnpay.SignIn.SplashScreen;
import com.galdaro.earnpay.SignIn.UpdateProfile;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URL;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SignInTest extends AppTest {

    /**
     * Eight fixed bytes served as the picked picture's stream, then compared with what the backend
     * stores.
     */
    private static final byte[] PICTURE = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
    /**
     * Set on each signIn() call. Later checks read the stored email and the started activities
     * from this splash.
     */
    private SplashScreen splash;

    private UpdateProfile signIn(int button, Intent result) {
        // Clearing the stored email means each sign-in starts with no user stored.
        MemoryData.saveEmail("", RuntimeEnvironment.getApplication());
        splash = start(SplashScreen.class);
        splash.findViewById(button).performClick();
        // Replying RESULT_OK with the given extras hands the splash the provider's answer, and the
        // UpdateProfile dialog that this opens is returned.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        return (UpdateProfile) ShadowDialog.getLatestDialog();
    }

    private void fill(UpdateProfile dialog, String mobile, String referral_code) {
        ((EditText) dialog.findViewById(R.id.update_profile_mobile)).setText(mobile);
        ((EditText) dialog.findViewById(R.id.update_profile_referal_code)).setText(referral_code);
        dialog.findViewById(R.id.update_profile_continue).performClick();
    }

    private void assertSignedIn(String email) throws Exception {
        // Sign-in finishes asynchronously after the backend replies, and the splash finishing
        // marks it as done.
        waitFor(() -> splash.isFinishing());
        assertEquals(email, MemoryData.getEmail(splash));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void googleSignInCreatesUserUnderSponsorThenSignsItInAgain() throws Exception {
        // Another user's code is used as the sponsor. The new user must get it as sponsor and get
        // a different code of its own.
        String sponsor_code = userData(signUp("")).getString("referal_code");
        String email = "google" + System.nanoTime() + "@mail.example";
        Intent account = new Intent().putExtra("email", email).putExtra("display_name", "Asha Rao");
        UpdateProfile dialog = signIn(R.id.google_sign_in_btn, account);
        assertEquals("Asha Rao", ((EditText) dialog.findViewById(R.id.update_profile_fullname)).getText().toString());
        fill(dialog, "9876543210", sponsor_code);
        assertSignedIn(email);
        JSONObject user = userData(email);
        assertEquals(sponsor_code, user.getString(VolleyPostConstents.SPONSOR));
        assertNotEquals(sponsor_code, user.getString(VolleyPostConstents.REFERAL_CODE));

        // Signing in again with the same account and no code keeps the existing user, so its
        // referral code stays the same.
        fill(signIn(R.id.google_sign_in_btn, account), "9876543210", "");
        assertSignedIn(email);
        assertEquals(user.getString(VolleyPostConstents.REFERAL_CODE), userData(email).getString(VolleyPostConstents.REFERAL_CODE));
    }

    @Test
    public void googleResultWithoutAccountFails() {
        // An empty result carries no account, which must give a failure toast.
        signIn(R.id.google_sign_in_btn, new Intent());
        assertEquals("Failed! Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownReferralCodeGivesNoSponsor() throws Exception {
        String email = "google" + System.nanoTime() + "@mail.example";
        // A code that matches no user still lets the sign-in through, with an empty sponsor.
        fill(signIn(R.id.google_sign_in_btn, new Intent().putExtra("email", email).putExtra("display_name", "A")), "9876543210", "NOPE");
        assertSignedIn(email);
        assertEquals("", userData(email).getString(VolleyPostConstents.SPONSOR));
    }

    @Test
    public void updateProfileChecksSendNothing() throws Exception {
        // Each wrong entry only shows a toast: an empty name, an empty mobile, then a nine-digit
        // mobile. The sleep and idle give any stray request time to land, and the user must still
        // be absent from the backend.
        UpdateProfile dialog = signIn(R.id.google_sign_in_btn, new Intent().putExtra("email", "checks@mail.example").putExtra("display_name", ""));
        fill(dialog, "9876543210", "");
        assertEquals("Failed! Please enter your Fullname ", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.update_profile_fullname)).setText("Asha");
        fill(dialog, "", "");
        assertEquals("Failed! Please enter your Mobile Number ", ShadowToast.getTextOfLatestToast());
        fill(dialog, "987654321", "");
        assertEquals("Failed! You have entered wrong mobile number", ShadowToast.getTextOfLatestToast());
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.isFinishing());
        // The test expects userData() to throw IOException for an email the backend has no record
        // of.
        assertThrows(IOException.class, () -> userData("checks@mail.example"));
    }

    @Test
    public void facebookSignInWithAndWithoutEmail() throws Exception {
        String email = "fb" + System.nanoTime() + "@mail.example";
        // The first fb_sign_in_btn result holds only an id and names, so the id becomes the stored
        // email. The second result adds an email, which then becomes the key.
        JSONObject user = new JSONObject().put("id", "fb" + System.nanoTime()).put("first_name", "Ravi").put("last_name", "Kumar");
        UpdateProfile dialog = signIn(R.id.fb_sign_in_btn, new Intent().putExtra("user", user.toString()));
        assertEquals("Ravi Kumar", ((EditText) dialog.findViewById(R.id.update_profile_fullname)).getText().toString());
        fill(dialog, "9876543210", "");
        assertSignedIn(user.getString("id"));

        fill(signIn(R.id.fb_sign_in_btn, new Intent().putExtra("user", user.put("email", email).toString())), "9876543210", "");
        assertSignedIn(email);
        assertEquals("Ravi Kumar", userData(email).getString(VolleyPostConstents.FULL_NAME));
    }

    @Test
    public void pickedPictureIsUploadedAtSignIn() throws Exception {
        // Registers Pictures under the authority of the picked URI, so the resolver can query the
        // picture's name and size.
        Robolectric.setupContentProvider(Pictures.class, "com.galdaro.earnpay.pictures");
        String email = "picture" + System.nanoTime() + "@mail.example";
        UpdateProfile dialog = signIn(R.id.google_sign_in_btn, new Intent().putExtra("email", email).putExtra("display_name", "Asha"));
        dialog.findViewById(R.id.update_profile_change_dp).performClick();
        Uri picked = Uri.parse("content://com.galdaro.earnpay.pictures/me.png");
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
        // The dialog keeps the picked URI in MyConstents, and sign-in then uploads it.
        assertEquals(picked, MyConstents.Selected_Profile_Image_Uri);
        // A provider's stream may report nothing available before it is read.
        shadowOf(splash.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(PICTURE) {
            @Override
            public synchronized int available() {
                return 0;
            }
        });
        fill(dialog, "9876543210", "");
        assertSignedIn(email);
        String picture = userData(email).getString(VolleyPostConstents.PROFILE_PIC);
        // The backend returns a stored name, and the file fetched under it is compared byte for
        // byte.
        assertArrayEquals(PICTURE, new URL("https://rewards.example/EarnPay19601198/" + picture).openStream().readAllBytes());
    }

    /** The picker's answer: one picture's name and size; its stream is registered by the test. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // One row: the last path segment as the display name and PICTURE's length as the size,
            // whatever the projection or selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), PICTURE.length});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are not supported: insert gives null, and delete and update change zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
