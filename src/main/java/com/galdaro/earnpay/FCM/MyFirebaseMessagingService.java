/*
 * Turns each incoming Firebase Cloud Messaging message into a status-bar notification.
 * onMessageReceived picks one payload: a non-empty data map goes to handleData, otherwise a
 * notification block goes to handleNotification, and a message with neither is only logged. Both
 * handlers copy fields into a NotificationVO and build an Intent for MainActivity as the default
 * tap target. They then pass both to a new NotificationUtils, first to show the notification and
 * then to play the sound.
 */
package com.galdaro.earnpay.FCM;

import android.content.Intent;
import android.util.Log;

import com.galdaro.earnpay.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgingService";
    private static final String TITLE = "title";
    private static final String MESSAGE = "message";
    private static final String IMAGE = "image";
    private static final String DATA = "data";
    private static final String EMPTY = "";
    private static final String ACTION = "action";
    private static final String ACTION_DESTINATION = "action_destination";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e(TAG, "From: " + remoteMessage.getFrom());
        // A message carrying both a data map and a notification block takes only the data path, so
        // its notification title and body are not used here.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Message data payload: " + remoteMessage.getData());

            handleData(remoteMessage.getData());

        } else if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            handleNotification(remoteMessage.getNotification());
        }
    }

    @Override
    public void onNewToken(String token) {
        // The new registration token is only passed to the base class; nothing here stores or
        // sends it.
        super.onNewToken(token);
    }

    /**
     * Only title and body are copied, so this path has no icon URL or action and always opens the
     * default MainActivity intent.
     */
    private void handleNotification(RemoteMessage.Notification remoteNotification) {
        String message = remoteNotification.getBody();
        NotificationVO notification = new NotificationVO();
        notification.setTitle(remoteNotification.getTitle());
        notification.setMessage(message);
        Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);

        // pass the notification object to NotificationUtils
        NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());

        // Show notification on status bar
        notificationUtils.displayNotification(notification, resultIntent);
        notificationUtils.playNotificationSound();

    }

    private void handleData(Map<String,String> data) {

        // Keys missing from the map come back null. A null image skips the download, and a null or
        // unknown action falls back to the default tap target.
        String message = data.get(MESSAGE);
        String iconUrl = data.get(IMAGE);
        String action = data.get(ACTION);
        String actionDestination = data.get(ACTION_DESTINATION);

        NotificationVO notification = new NotificationVO();
        notification.setTitle(data.get(TITLE));
        notification.setMessage(message);
        notification.setIconUrl(iconUrl);
        notification.setAction(action);
        notification.setActionDestination(actionDestination);

        Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);

        // pass the notification object to NotificationUtils
        NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());

        // Show notification on status bar
        notificationUtils.displayNotification(notification, resultIntent);
        notificationUtils.playNotificationSound();
    }
}
