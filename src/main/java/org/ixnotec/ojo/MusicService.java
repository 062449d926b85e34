/*
 * Runs radio playback as a started and bound service around a MediaSessionCompat: play, pause and
 * stop requests from intents and media buttons reach play(), pause() and stop() through the
 * session callback. It creates its own MetadataService instance rather than binding one, and
 * forwards each metadata change to the notification. Headset unplug and audio focus loss pause
 * playback, stream load failures stop it, and a bound AnalyticsService, once connected, records
 * listening sessions. A station must be chosen on getMetadataService() before play() does
 * anything.
 */
package org.ixnotec.ojo;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import androidx.media.session.MediaButtonReceiver;

public class MusicService extends Service implements MetadataService.MetadataServiceCallbacks,
        AudioManager.OnAudioFocusChangeListener, StreamPlayer.OnStreamLoadFailureListener {
    private final String TAG = MusicService.class.getSimpleName();
    private StreamPlayer streamPlayer;
    private AudioManager ojoAudioManager;
    private OJONotification ojoNotification;
    /**
     * Single UI listener; setCallbacks replaces any previous one, and every call checks it for
     * null.
     */
    private MusicServiceCallbacks serviceCallbacks;
    private MetadataService metadataService;
    private MediaSessionCompat mSession;
    private AnalyticsService analyticsService;
    private boolean mBoundedAnalytics;
    private final IBinder mBinder = new LocalBinder();
    /**
     * Set only on a transient focus loss, so that the next focus gain resumes playback.
     */
    private boolean wasPlaying = false;
    private MediaControllerCompat mController;
    private BroadcastReceiver headsetConnectionReceiver;


    public MusicService() {
    }

    public class LocalBinder extends Binder {
        MusicService getServiceInstance() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        return mBinder;
    }

    public void setCallbacks(MusicServiceCallbacks callbacks) {
        serviceCallbacks = callbacks;
    }

    interface MusicServiceCallbacks {
        void onServiceStop();
        void onStreamLoadFailure();
        void setPlaying(Boolean isPlaying);
    }

    @Override
    public void onCreate() {
        // Called when the Service instance is first created
        ojoAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        // FLAG_IMMUTABLE is required for PendingIntents on API 31 and later.
        PendingIntent mbrIntent = PendingIntent.getBroadcast(getBaseContext(), 0, mediaButtonIntent,
                PendingIntent.FLAG_IMMUTABLE);

        mSession = new MediaSessionCompat(getBaseContext(), "OJO Media Session", null, mbrIntent);
        mSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        mSession.setCallback(mMediaSessionCallback);
        mSession.setActive(true);

        // Created directly rather than bound, so this service owns it and receives its updates
        // through onNewMetadata.
        metadataService = new MetadataService(getBaseContext());
        metadataService.register(this);

        // OJONotification posts through its own path below API 26, so it exists on every API.
        ojoNotification = new OJONotification(getBaseContext(), mSession);
        // A controller on this service's own session lets onStartCommand route actions through the
        // session callback, the same path media buttons take.
        mController = new MediaControllerCompat(getBaseContext(), mSession);
        streamPlayer = new StreamPlayer(getBaseContext(), this);

        headsetConnectionReceiver = new HeadsetConnectionReceiver();

        // ACTION_HEADSET_PLUG is sent by the system, so on API 33 and later the receiver is
        // registered as exported to receive it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(headsetConnectionReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG),
                    Context.RECEIVER_EXPORTED);
        } else {
            this.registerReceiver(headsetConnectionReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        }

        Intent it = new Intent(this, AnalyticsService.class);
        // BIND_AUTO_CREATE creates AnalyticsService if needed; until onServiceConnected runs,
        // analytics calls are skipped.
        bindService(it, analyticsConnection, Context.BIND_AUTO_CREATE);
    }

    public class HeadsetConnectionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!action.equals(Intent.ACTION_HEADSET_PLUG)) {
                return;
            }
            // state is 0 on unplug and 1 on plug; a missing extra gives -1 and is ignored.
            // Plugging in never resumes playback.
            int state = intent.getIntExtra("state", -1);
            if (state == 0) {
                // Headset was disconnected
                if (MusicService.this.isPlaying()) {
                    // If we are playing, pause.
                    pause();
                }
            }
        }
    }

    private final ServiceConnection analyticsConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder binder) {
            // mBoundedAnalytics guards every use of analyticsService, which is null while
            // disconnected.
            mBoundedAnalytics = true;
            AnalyticsService.LocalBinder b = (AnalyticsService.LocalBinder) binder;
            analyticsService = b.getServiceInstance();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            mBoundedAnalytics = false;
            analyticsService = null;
        }
    };

    @Override
    public void onNewMetadata(NowPlaying newData, int stationIndex) {
        Log.d(TAG, "onNewMetadata");
        ojoNotification.updateNotificationMetadata(newData);
    }

    @Override
    public void onStreamLoadFailure() {
        Log.d(TAG, "onStreamLoadFailure");
        // stop() clears the station, so one must be chosen again before play() works.
        this.stop();
        if (serviceCallbacks != null) {
            serviceCallbacks.onStreamLoadFailure();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later a started service must enter the foreground promptly. The same id
            // is used in every call so each one replaces the same notification.
            startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, ojoNotification.updateNotificationPlaying(true));
        }
        // Turns media button key events in the intent into session callbacks; other intents fall
        // through to the action check below.
        MediaButtonReceiver.handleIntent(mSession, intent);

        // The intent is null when the system recreates the sticky service, hence the check.
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            if (action.equalsIgnoreCase(Constants.ACTION.ACTION_PLAY)) {
                mController.getTransportControls().play();
            } else if (action.equalsIgnoreCase(Constants.ACTION.ACTION_PAUSE)) {
                mController.getTransportControls().pause();
            } else if (action.equalsIgnoreCase(Constants.ACTION.ACTION_STOP)) {
                mController.getTransportControls().stop();
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    public MetadataService getMetadataService() {
        return metadataService;
    }

    @Override
    public void onDestroy() {
        // stop() uses the player, session and notification, so it runs before they are released.
        this.stop();
        streamPlayer.release();
        mSession.release();
        this.unregisterReceiver(headsetConnectionReceiver);
        if (mBoundedAnalytics) {
            unbindService(analyticsConnection);
        }
    }

    private final MediaSessionCompat.Callback mMediaSessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPlay() {
            play();
        }

        @Override
        public void onPause() {
            pause();
        }

        @Override
        public void onStop() {
            stop();
        }
    };

    public void play() {
        Log.d(TAG, "play");
        if (metadataService.getCurrentStation() == -1) return;

        int success = ojoAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // Nothing starts unless focus is granted; a denied request leaves the state unchanged.
        if (success == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            metadataService.startUpdates();
            // station_streams is indexed by the same station index as station_tags and
            // station_names.
            String streamUrl = getResources().getStringArray(R.array.station_streams)[metadataService.getCurrentStation()];
            streamPlayer.play(streamUrl);
            if (mBoundedAnalytics) {
                analyticsService.trackListeningSessionBegin(metadataService.getCurrentStation());
            }
            if (serviceCallbacks != null) serviceCallbacks.setPlaying(true);
            try {
                // Posts the playing notification and enters the foreground; a failure is only
                // logged, so playback continues.
                startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, ojoNotification.updateNotificationPlaying(true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void pause() {
        Log.d(TAG, "pause");
        // Pausing keeps the station and audio focus, so play() can resume; only stop() clears
        // them.
        metadataService.stopUpdates();
        streamPlayer.stop();
        if (mBoundedAnalytics) {
            analyticsService.trackListeningSessionEnd();
        }
        if (serviceCallbacks != null) serviceCallbacks.setPlaying(false);
        try {
            // Updates the notification to the paused state before leaving the foreground.
            startForeground(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE, ojoNotification.updateNotificationPlaying(false));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // false keeps the notification on screen while the service leaves the foreground.
        stopForeground(false);
    }

    /**
     * Pauses first, then clears the station and metadata and gives up audio focus. Since reset
     * sets the station to -1, a later play() does nothing until a station is chosen again.
     */
    public void stop() {
        this.pause();
        metadataService.reset();
        // reset leaves the 30-second poll running, so it is cancelled here.
        metadataService.cancelCountDownTimer();
        ojoAudioManager.abandonAudioFocus(this);
        ojoNotification.cancelNotification();
        if (serviceCallbacks != null) serviceCallbacks.onServiceStop();
    }

    public boolean isPlayingOrBuffering() {
        return this.isPlaying() || this.isBuffering();
    }

    public boolean isPlaying() {
        // streamPlayer is null until onCreate runs, and the check reports false in that case.
        return streamPlayer != null && streamPlayer.isPlaying();
    }

    public boolean isBuffering() {
        return streamPlayer != null && streamPlayer.isBuffering();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Losses are acted on only while playing; during buffering they are ignored.
        if (this.isPlaying()) {
            // Example: a phone call brings a transient loss, playback pauses with wasPlaying set,
            // and the later AUDIOFOCUS_GAIN restores full volume and calls play() again.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                wasPlaying = true;
                pause();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                // Ducking halves the volume instead of pausing; the next gain sets it back to 1.
                streamPlayer.setVolume(.5f);
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // A permanent loss does not set wasPlaying, so gaining focus later does not resume
                // on its own.
                pause();
            }

        }
        // Checked whether or not playback is running, so volume is restored even after a pause.
        if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
            streamPlayer.setVolume(1f);
            if (wasPlaying) {
                wasPlaying = false;
                play();
            }
        }
    }
}
