/*
 * Covers the notification and offer lists, how MyFirebaseMessagingService turns incoming pushes
 * into system notifications, and the privacy policy screen. push() starts the service with an
 * intent that carries the message fields, then reads back the notification posted under id 200.
 * Both lists are opened from a main-screen tile, and their rows are read through the activity that
 * hosts them. The picture and sound pushes set up a served image or a registered media resource
 * first, so the service has something real to load or play.
 */
package com.galdaro.earnpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import com.galdaro.earnpay.FCM.MyFirebaseMessagingService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class NotificationTest extends AppTest {

    /**
     * Waits until the row at rows - 1 has a view holder, which means every expected row has been
     * bound before any text is read.
     */
    private RecyclerView tileList(int tile, int rows) throws Exception {
        MainActivity main = home();
        main.findViewById(tile).performClick();
        RecyclerView list = next(main).findViewById(R.id.list_recyclerview);
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(rows - 1) != null);
        return list;
    }

    private static String row(RecyclerView list, int id) {
        // findViewById on the hosting activity returns the first view with this id, so this reads
        // the first row only.
        return text((Activity) list.getContext(), id);
    }

    private static Notification push(Intent push) {
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(200);
    }

    @Test
    public void notificationsListTheBackendsNotifications() throws Exception {
        RecyclerView list = tileList(R.id.notification_icon, 2);
        assertEquals("Welcome to Earn Pay", row(list, R.id.notification_title));
        assertEquals("01-12-2026", row(list, R.id.notification_date));
        Activity notifications = (Activity) list.getContext();
        notifications.findViewById(R.id.back_btn).performClick();
        // The back button must start MainActivity, not just finish the list screen.
        assertEquals(MainActivity.class.getName(), shadowOf(notifications).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offersOpenTheirLinks() throws Exception {
        RecyclerView list = tileList(R.id.offer_discount, 2);
        assertEquals("10% off mobile recharge", row(list, R.id.offer_title));
        // Tapping the first offer row opens its link through a view intent.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://offers.example/recharge", viewed((Activity) list.getContext()));
    }

    @Test
    public void dataPushWithServedImageShowsBigPictureAndOpensUrl() throws Exception {
        // The launcher icon is uploaded as a profile picture, so the backend serves a real image
        // at a known name, which the push then gives as its image URL.
        String picture = Base64.encodeToString(Files.readAllBytes(Paths.get("src/main/res/mipmap/ic_launcher.png")), Base64.DEFAULT);
        email = "push" + System.nanoTime() + "@mail.example";
        post("https://rewards.example/EarnPay/signin.php", "email", email, "fullname", "P", "mobile", "9876543210", "profile_pic", picture);
        String image = "https://rewards.example/EarnPay19601198/" + userData(email).getString(VolleyPostConstents.PROFILE_PIC);
        Notification notification = push(new Intent().putExtra("title", "Bonus").putExtra("message", "Double coins today")
                .putExtra("image", image).putExtra("action", "url").putExtra("action_destination", "https://offers.example/bonus"));
        assertEquals("Bonus", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(notification.extras.containsKey(Notification.EXTRA_PICTURE));
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, tapped.getAction());
        assertEquals("https://offers.example/bonus", tapped.getDataString());

        // An image URL that fails to load still posts the notification, just without the big
        // picture.
        notification = push(new Intent().putExtra("title", "Plain").putExtra("message", "No picture")
                .putExtra("image", "https://rewards.example/EarnPay19601198/missing.png"));
        assertFalse(notification.extras.containsKey(Notification.EXTRA_PICTURE));
    }

    @Test
    public void notificationPushOpensHomeAndPlaysTheSound() {
        Uri sound = Uri.parse("android.resource://com.galdaro.earnpay/raw/notification");
        // The sound is registered with a duration so the shadow player can prepare and start it.
        // The ring volume is set above zero, and the create listener collects each MediaPlayer the
        // service makes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), sound), new ShadowMediaPlayer.MediaInfo(300, 0));
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Fields under the gcm.notification. prefix come in as a notification message, and tapping
        // it opens MainActivity rather than a URL.
        Notification notification = push(new Intent().putExtra("gcm.notification.title", "Hello").putExtra("gcm.notification.body", "Come back"));
        assertEquals("Hello", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(MainActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(players.get(0)).getState());
    }

    @Test
    public void privacyPolicyShowsThePdfOrSaysItCannot() throws Exception {
        // Adding a suffix to the files-directory path names a file beside that directory, not
        // inside it.
        File pdf = new File(RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath() + ".privacy.pdf");
        // Before the file exists, the screen must say it cannot open it.
        assertTrue(text(start(PrivacyPolicy.class), R.id.pdfView).startsWith("Could not open"));
        // The minimal PDF text written here declares two page objects, and the screen then shows
        // the file name followed by the page count.
        Files.write(pdf.toPath(), "%PDF-1.4\n1 0 obj << /Type /Pages /Count 2 >>\n2 0 obj << /Type /Page >>\n3 0 obj << /Type /Page >>\n".getBytes());
        assertEquals(pdf.getName() + "\n2 pages", text(start(PrivacyPolicy.class), R.id.pdfView));
    }
}
