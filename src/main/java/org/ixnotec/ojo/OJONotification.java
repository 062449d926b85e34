/*
 * Builds and reposts the media-style notification for the music service. The constructor prepares
 * one builder with the session token, a Play action and a stop intent used for swipe-away and the
 * cancel button. Later calls change that same builder and repost it. updateNotificationPlaying
 * swaps the lone action between Play and Pause, and updateNotificationMetadata sets title, artist
 * and large icon. An artwork download reposts when it finishes. Every post goes through
 * startMyOwnForeground under the FOREGROUND_SERVICE id, so each update replaces the one
 * notification.
 */
package org.ixnotec.ojo;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.media.app.NotificationCompat;

import com.android.volley.toolbox.ImageRequest;

class OJONotification
{
    private static final String TAG = "OJONotification";
    String channelName = "Ojo Music Service";
    String MUSIC_NOTIFICATION_CHANNEL_ID = "org.ixnotec.ojo.musicservicechannel";

    private final Context context;
    /**
     * Kept so startMyOwnForeground can reapply the session-linked style on every post.
     */
    private final NotificationCompat.MediaStyle style;
    private final androidx.core.app.NotificationCompat.Builder builder;
    /**
     * The artwork download in flight, held so the next song can cancel it; null when none is
     * pending.
     */
    private ImageRequest request;

    OJONotification(Context context, MediaSessionCompat session)
    {
        this.context = context;

        Intent deleteIntent = new Intent(context, MusicService.class);
        deleteIntent.setAction(Constants.ACTION.ACTION_STOP);
        // This and generateAction both use request code 1, but their intents differ in action, so
        // Intent.filterEquals keeps them as separate PendingIntents.
        PendingIntent delete = PendingIntent.getService(context, 1, deleteIntent, PendingIntent.FLAG_IMMUTABLE);

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        style = new NotificationCompat.MediaStyle();
        style.setMediaSession(session.getSessionToken());
        // Index 0 is always the single Play or Pause action, shown in the collapsed view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            style.setShowActionsInCompactView(0);
        // MediaStyle's cancel button appears only before Lollipop; on later versions the delete
        // intent set on the builder handles swipe-away.
        style.setShowCancelButton(true);
        style.setCancelButtonIntent(delete);

        builder = new androidx.core.app.NotificationCompat.Builder(context, MUSIC_NOTIFICATION_CHANNEL_ID);
        builder.setVisibility(androidx.core.app.NotificationCompat.VISIBILITY_PUBLIC)
                .setSmallIcon(R.drawable.ojo_logo_status)
                .setDeleteIntent(delete)
                .setContentIntent(contentIntent)
                .setStyle(style)
                .setCategory(androidx.core.app.NotificationCompat.CATEGORY_SERVICE)
                .setShowWhen(false)
                .setColor(ContextCompat.getColor(context, R.color.ojo_red));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            builder.setPriority(androidx.core.app.NotificationCompat.PRIORITY_DEFAULT);
        // The constructor posts nothing; the notification first appears when an update method
        // calls startMyOwnForeground.
        builder.addAction(generateAction(R.drawable.ic_play, "Play", Constants.ACTION.ACTION_PLAY));

    }

    private androidx.core.app.NotificationCompat.Action generateAction(int icon, String title, String intentAction)
    {
        Intent intent = new Intent(context, MusicService.class);
        intent.setAction(intentAction);

        // FLAG_UPDATE_CURRENT makes a second call with the same action refresh the existing
        // PendingIntent rather than create another.
        PendingIntent pendingIntent = PendingIntent.getService(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return new androidx.core.app.NotificationCompat.Action.Builder(icon, title, pendingIntent).build();
    }

    Notification updateNotificationPlaying(boolean selected)
    {
        Log.d(TAG, "updateNotificationPlaying");
        // Clearing the builder's public action list keeps exactly one action at index 0; without
        // it each call would append another button.
        builder.mActions.clear();
        if (selected)
            builder.addAction(generateAction(R.drawable.ic_pause, "Pause", Constants.ACTION.ACTION_PAUSE));
        else
            builder.addAction(generateAction(R.drawable.ic_play, "Play", Constants.ACTION.ACTION_PLAY));
        // On API 26 and above startMyOwnForeground then sets ongoing to true, so this value takes
        // effect only below API 26.
        builder.setOngoing(selected);

        return startMyOwnForeground();
    }

    private Notification runBuilder()
    {

        // Posts the builder's current state as is, with no channel, for devices below API 26.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = builder.build();
        // The id is shared with cancelNotification and MusicService's startForeground.
        notificationManager.notify(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, notification);

        return notification;
    }


    /**
     * On API 26+ this path creates the channel, posts the built notification under the foreground
     * service's id (the one, so metadata and artwork updates show) and returns it. Below API 26 it posts
     * through runBuilder.
     */
    private Notification startMyOwnForeground(){

        Notification notification;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Creating the channel on every post is allowed because an existing id is updated, not
            // duplicated.
            NotificationChannel chan = new NotificationChannel(MUSIC_NOTIFICATION_CHANNEL_ID,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT);
            chan.setLightColor(Color.BLUE);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(chan);

            // These setters change the shared builder, so later posts on either path keep ongoing
            // true and this channel id.
            notification = builder.setOngoing(true).setPriority(androidx.core.app.NotificationCompat.PRIORITY_DEFAULT).setCategory(androidx.core.app.NotificationCompat.CATEGORY_SERVICE)
                    .setStyle(style).setChannelId(MUSIC_NOTIFICATION_CHANNEL_ID)
                    .build();
            manager.notify(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, notification);

            return notification;
        }
        else{

           return runBuilder();
        }


    }



    void updateNotificationMetadata(NowPlaying song)
    {
        Log.d(TAG, "updateNotificationMetadata");
        // A null song leaves the notification untouched.
        if (song == null)
            return;

        builder.setContentTitle(song.getTitle())
                .setContentText(song.getArtist());
        setAlbumArt(song);
        startMyOwnForeground();
    }

    private void setAlbumArt(NowPlaying song)
    {
        if (request != null) // Cancel previous request
        {
            request.cancel();
            request = null;
        }
        // The old artwork is dropped first, so a song with no dominant color shows no large icon
        // and starts no download.
        builder.setLargeIcon(null);
        if (song.getArtworkDominantColor() != null)
        {
            // A 100x100 bitmap filled with the dominant color stands in until the artwork arrives.
            // An unparseable color gives no stand-in.
            try {
                Bitmap fill = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
                fill.eraseColor(Color.parseColor(song.getArtworkDominantColor()));
                builder.setLargeIcon(fill);
            } catch (IllegalArgumentException ex) {
                Log.d(TAG, "dominant color not a color");
            }

            request = new ImageRequest(
                    song.getArtworkUrl100(),
                    bitmap -> {
                        builder.setLargeIcon(bitmap);
                        startMyOwnForeground();
                    },
                    0,
                    0,
                    ImageView.ScaleType.CENTER_INSIDE,
                    null,
                    error -> {
                        builder.setLargeIcon(null);
                        startMyOwnForeground();
                    });
            OJOSingleton.getInstance(context).addToRequestQueue(request);
        }
    }

    /**
     * Uses the same FOREGROUND_SERVICE id as every post, so it removes whichever update was shown
     * last.
     */
    void cancelNotification()
    {
        Log.d(TAG, "cancelNotification");
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE);
    }
}
