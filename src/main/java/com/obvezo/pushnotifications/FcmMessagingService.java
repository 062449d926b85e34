/*
 * Turns each incoming Firebase data message into a system notification that opens an activity
 * named by an app resource, and rebroadcasts refreshed registration tokens inside the app.
 * showNotification copies every data entry into the launch intent's extras and posts the
 * notification under the numeric ID from the data. Any exception it throws is swallowed by
 * onMessageReceived, so a message that cannot be shown simply produces nothing.
 */
package com.obvezo.pushnotifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FcmMessagingService extends FirebaseMessagingService {
    private static final String TAG = FcmMessagingService.class.toString();

    private void showNotification(RemoteMessage message) throws ClassNotFoundException {
        // Resources are resolved by name at runtime, so the host app must define a string
        // receiver_class holding a fully qualified activity class name and a drawable
        // ic_notification; otherwise the lookups below throw.
        int receiverClassId = getResources().getIdentifier("receiver_class", "string", getPackageName());
        int iconId = getResources().getIdentifier("ic_notification", "drawable", getPackageName());
        // A missing or non-numeric ID entry throws NumberFormatException here. The parsed value is
        // both the PendingIntent request code and the notification id, so a later message with the
        // same id replaces the earlier notification.
        int id = Integer.parseInt(message.getData().get(PushNotifications.ID));
        // The TITLE entry is shown as the content text, while the visible title is the app's
        // label.
        String body = message.getData().get(PushNotifications.TITLE);

        Intent notificationIntent = new Intent(this, Class.forName(getString(receiverClassId)));
        Bundle extras = new Bundle();
        for (String key : message.getData().keySet()) {
            extras.putString(key, message.getData().get(key));
        }
        notificationIntent.putExtras(extras);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Distinct request codes keep PendingIntents for different ids separate; without
        // FLAG_UPDATE_CURRENT, an existing one for the same id keeps its earlier extras.
        PendingIntent intent = PendingIntent.getActivity(this, id,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE);

        // Notification channels exist only from API 26, and builds below that use no channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("default_notification_channel",
                    "Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "default_notification_channel")
                .setSmallIcon(iconId)
                .setContentTitle(getString(getApplicationInfo().labelRes))
                .setAutoCancel(true)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setContentText(body)
                .setContentIntent(intent);

        notificationManager.notify(id, notificationBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        Log.d(TAG, "onMessageReceived()");
        try {
            showNotification(message);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        // LocalBroadcastManager delivers this only to receivers registered in this process for the
        // action tokenReceiver, and it carries the token under the extra key token.
        Intent intent = new Intent("tokenReceiver");
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
        intent.putExtra("token", token);
        broadcastManager.sendBroadcast(intent);
    }
}
