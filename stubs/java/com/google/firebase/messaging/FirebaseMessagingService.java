// Stand-in for Firebase Messaging (a push service): a push arrives as an Intent to this
// service. Its extras "gcm.notification.title" and "gcm.notification.body" become the notification,
// "from" the sender, and every other extra the data; then onMessageReceived runs.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

public abstract class FirebaseMessagingService extends Service {
    private static final String NOTIFICATION = "gcm.notification.";

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            if (!key.startsWith(NOTIFICATION) && !key.equals("from")) data.put(key, extras.getString(key));
        }
        String title = extras.getString(NOTIFICATION + "title"), body = extras.getString(NOTIFICATION + "body");
        RemoteMessage.Notification notification = title == null && body == null ? null : new RemoteMessage.Notification(title, body);
        onMessageReceived(new RemoteMessage(extras.getString("from"), data, notification));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
