/*
 * Receives push traffic from Firebase Cloud Messaging. A refreshed token goes to
 * PushNotifications.register, whose handler only logs the outcome. A data message with a metadata
 * field is rebroadcast inside the app. Any other message needs title and message fields, which
 * notification turns into a high-priority notification that opens MainActivity when tapped. A
 * message missing either field shows nothing.
 */
package org.ixnotec.ojo;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.obvezo.pushnotifications.PushNotifications;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OJOFirebaseMessagingService extends FirebaseMessagingService
{
    /**
     * EXTRA_METADATA is built from INTENT_FILTER, giving "org.ixnotec.ojo.firebase.metadata", so
     * renaming the filter also renames the extra key.
     */
    public static final String
            INTENT_FILTER = "org.ixnotec.ojo.firebase",
            EXTRA_METADATA = INTENT_FILTER + ".metadata";

    private static final String TAG = "OJOFBMS";

    @Override
    public void onNewToken(String token)
    {
        super.onNewToken(token);

        // Null is passed as the second argument, and both callbacks only write to the log under
        // the tag "register", so a failed registration leaves no other trace.
        PushNotifications.register(token, null, new PushNotifications.RegisterHandler() {
            @Override
            public void onRegistered() {
                Log.d("register", "onRegistered: ");
            }

            @Override
            public void onRegisterFailed(String err) {
                Log.d("register", err);
            }
        });
    }


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Log.d(TAG, "message received");

        // A null message is dropped after the log line, before any broadcast or notification.
        if (remoteMessage == null)
            return;

        Map<String, String> fields = remoteMessage.getData();

        Log.d(TAG, "Data: " +fields);

        // Now-playing metadata goes to MetadataService as a broadcast within the app, not to a
        // notification.
        if (fields.containsKey("metadata")) {
            // setPackage limits the broadcast to receivers in this app's own package. The value is
            // passed on as the raw string from the data map.
            sendBroadcast(new Intent(INTENT_FILTER).setPackage(getPackageName())
                    .putExtra(EXTRA_METADATA, fields.get("metadata")));
            return;
        }

        // Wrapping the map in a JSONObject makes getString throw JSONException for a missing key,
        // so a payload such as {title=Hi} with no message posts nothing and only prints the stack
        // trace.
        JSONObject jsonObject = new JSONObject(fields);


        try {
           String title = jsonObject.getString("title");
           String message = jsonObject.getString("message");

            notification(title,message);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void  notification(String title,String message){

        Intent resultIntent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK starts MainActivity at the root of a fresh task, finishing any
        // activities already in it.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // FLAG_ONE_SHOT lets the tap fire once; an explicit mutability flag such as FLAG_IMMUTABLE
        // is required when targeting API 31 and above.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


        NotificationCompat.Builder builder;

        // The two branches differ only in whether the content intent is attached.
        if (resultPendingIntent!= null){

           builder = new NotificationCompat.Builder(this, "chanel id")
                    .setSmallIcon(R.drawable.logo) //set icon for notification
                    .setContentTitle(title) //set title of notification
                    .setContentText(message)//this is notification message
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setAutoCancel(true) // makes auto cancel of notification
                   .setSound(sound)
                    .setPriority(NotificationCompat.PRIORITY_HIGH); //set priority of notification

            builder.setContentIntent(resultPendingIntent);

        }else {

            builder = new NotificationCompat.Builder(this, "chanel id")
                    .setSmallIcon(R.drawable.logo) //set icon for notification
                    .setContentTitle(title) //set title of notification
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setContentText(message)//this is notification message
                    .setAutoCancel(true) // makes auto cancel of notification
                    .setPriority(NotificationCompat.PRIORITY_HIGH) //set priority of notification
                    .setSound(sound);

        }


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from API 26. There, creating a channel with an existing id updates
        // it rather than adding another, and its IMPORTANCE_DEFAULT, not the builder's
        // PRIORITY_HIGH, decides how the notification alerts. The id must equal the builder's
        // "chanel id" or the notification is not shown.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
        {
            String channelId = "chanel id";
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);

        }

        // The fixed id 0 makes each new push replace the previous notification instead of
        // stacking.
        notificationManager.notify(0 /* ID of notification */, builder.build());



    }
}
