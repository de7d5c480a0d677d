/*
 * Builds and posts the app's status-bar notification and plays a bundled sound.
 * displayNotification chooses the tap action from the NotificationVO's action fields and may
 * download an image. It picks a big-picture or inbox layout, makes sure the channel exists on
 * Android 8.0 and later, and posts under one fixed ID. Each instance keeps the Context it was
 * given and a name-to-activity map that the "activity" action looks up.
 */
package com.galdaro.earnpay.FCM;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import com.galdaro.earnpay.MainActivity;
import com.galdaro.earnpay.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class NotificationUtils {

    private static final String CHANNEL_ID = "myChannel";
    private static final String CHANNEL_NAME = "myChannelName";
    private static final String PUSH_NOTIFICATION = "pushNotification";
    private static final String URL = "url";
    /**
     * Every notification is posted under this one ID, so a new message replaces the one already
     * shown instead of appearing beside it.
     */
    private static final int NOTIFICATION_ID = 200;
    private static final String ACTIVITY = "activity";

    private Context mContext;

    /**
     * Maps an action_destination name to the activity class to launch. Only "MainActivity" is
     * registered, so any other name under the "activity" action falls back to the caller's intent.
     */
    Map<String, Class> activityMap = new HashMap<>();

    public NotificationUtils(Context mContext) {
        this.mContext = mContext;
        // add the activity you want to trigger on notification click
        activityMap.put("MainActivity", MainActivity.class);
    }

    public void displayNotification(NotificationVO notification, Intent intent) {

        String message = notification.getMessage();
        String title = notification.getTitle();
        String iconUrl = notification.getIconUrl();
        String action = notification.getAction();
        String actionDestination = notification.getActionDestination();

        // A failed or undecodable download also leaves this null, which selects the inbox layout
        // below.
        Bitmap bitmap = null;
        if(iconUrl != null) {
            bitmap = getBitmapFromURL(iconUrl);
        }

        PendingIntent resultPendingIntent;
        // Action "url" opens actionDestination with whatever app handles ACTION_VIEW for that URI.
        // Action "activity" with a registered name, such as "MainActivity", starts that class.
        // Anything else, including a null action, uses the caller's intent.
        if (URL.equals(action)) {
            Intent actionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(actionDestination));
            resultPendingIntent = PendingIntent.getActivity(mContext, 0, actionIntent, 0);
        } else if (ACTIVITY.equals(action) && activityMap.containsKey(actionDestination)) {
            Intent actionIntent = new Intent(mContext, activityMap.get(actionDestination));
            resultPendingIntent = PendingIntent.getActivity(mContext, 0, actionIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity to the front and delivers
            // the intent to it, rather than stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            resultPendingIntent = PendingIntent.getActivity(mContext, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID);
        Notification notificationBuild;
        if (bitmap == null) {
            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.addLine(message);
            notificationBuild = mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(title)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentIntent(resultPendingIntent)
                    .setStyle(inboxStyle)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                    .setContentText(message)
                    .build();
        } else {
            // show the downloaded image as a big picture
            NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setBigContentTitle(title);
            // Html.fromHtml turns any markup in the message into plain text for the expanded
            // summary; the collapsed content text still uses the raw message.
            bigPictureStyle.setSummaryText(Html.fromHtml(message).toString());
            bigPictureStyle.bigPicture(bitmap);
            notificationBuild =  mBuilder.setSmallIcon(R.mipmap.ic_launcher)
                    .setTicker(title)
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentIntent(resultPendingIntent)
                    .setStyle(bigPictureStyle)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.ic_launcher))
                    .setContentText(message)
                    .build();
        }

        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);


        // Notification channels exist only from API 26. Creating a channel whose ID already exists
        // does not add a second one, so this runs on every message without duplicating it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // notificationId is a unique int for each notification that you must define
        notificationManager.notify(NOTIFICATION_ID, notificationBuild);
    }

    /**
     * Returns the decoded image, or null on any IOException, including a malformed URL or a failed
     * connection; decodeStream itself yields null for data it cannot decode. The stream is closed
     * by try-with-resources before the finally block disconnects.
     */
    private Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void playNotificationSound() {
        try {
            // Builds an android.resource URI for the raw resource named notification in this
            // package. getRingtone can return null, and that or any other exception is printed and
            // ignored, so a missing sound does not reach the caller.
            Uri alarmSound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + mContext.getPackageName() + "/raw/notification");
            Ringtone r = RingtoneManager.getRingtone(mContext, alarmSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
