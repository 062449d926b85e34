/*
 * Drives radio playback end to end: a station tap in MainActivity starts MusicService, whose
 * StreamPlayer plays the stream while now-playing data from StandIn fills the sliding panel, the
 * foreground notification and the media session. Tests reach private state by reflection, namely
 * the ExoPlayer and the session callback, and hand FCM messages straight to
 * OJOFirebaseMessagingService. Main-looper time is advanced with idleFor to set off the refetch
 * the tests expect after 30 s, and Host.idleUntil waits on conditions with a time limit. setUp
 * starts StandIn before the activity, and tearDown stops the music before StandIn and the host.
 */
package org.ixnotec.ojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

import com.google.firebase.messaging.RemoteMessage;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.lang.reflect.Field;
import java.time.Duration;

import org.ixnotec.ojo.stubs.Host;
import org.ixnotec.ojo.stubs.StandIn;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private StandIn standIn;
    private MainActivity activity;
    private MusicService music;
    private Host host;

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start();
        host = Host.start();
        activity = host.activity();
        // host.musicService is the MusicService instance the tests call directly.
        music = host.musicService;
    }

    @After
    public void tearDown() {
        music.stop();
        StandIn.stop();
        Host.finish();
    }

    private void tap(int station) {
        ListView list = activity.findViewById(android.R.id.list);
        // Position and id both take the station index, as the list's click listener receives them.
        list.performItemClick(list.getAdapter().getView(station, null, list), station, station);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ExoPlayer player() throws Exception {
        // Two reflective reads reach the ExoPlayer: MusicService's streamPlayer field, then that
        // StreamPlayer's player field.
        Field streamPlayer = MusicService.class.getDeclaredField("streamPlayer");
        streamPlayer.setAccessible(true);
        Field player = StreamPlayer.class.getDeclaredField("player");
        player.setAccessible(true);
        return (ExoPlayer) player.get(streamPlayer.get(music));
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null once the foreground-service notification has been cancelled, which the stop
        // tests rely on.
        return shadowOf(manager).getNotification(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE);
    }

    /** The stand-in's track whose title the panel shows, of the station's tracks. */
    private JSONObject shownTrack(String tag) throws Exception {
        JSONArray tracks = standIn.nowPlaying.getJSONObject("stations").getJSONArray(tag);
        for (int i = 0; i < tracks.length(); i++) {
            // Matching by title finds which of the station's tracks the panel shows; null means it
            // shows none of them.
            if (tracks.getJSONObject(i).getString("title").equals(text(R.id.now_playing_song))) {
                return tracks.getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void tappingAStationPlaysItsStreamAndShowsWhatItPlays() throws Exception {
        tap(0);
        // Right after the tap, before any fetch, the panel shows the station's default title and
        // "OJO".
        assertEquals("Music for Life 107.7", text(R.id.now_playing_song));
        assertEquals("OJO", text(R.id.selected_track_artist));

        assertTrue(Host.idleUntil(() -> music.isPlaying(), 20000));
        // The stream's audio is expected to decode as AAC.
        assertEquals("audio/mp4a-latm", player().getAudioFormat().sampleMimeType);
        // Waits for fetched metadata to replace the default title.
        assertTrue(Host.idleUntil(() -> !text(R.id.now_playing_song).startsWith("Music for Life"), 10000));
        JSONObject track = shownTrack("music");
        assertNotNull(track);
        assertEquals(track.getString("artist"), text(R.id.now_playing_artist));
        assertEquals(track.getString("title"), text(R.id.selected_track_title));

        Notification notification = notification();
        assertEquals(track.getString("title"), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(track.getString("artist"), notification.extras.getString(Notification.EXTRA_TEXT));
        // While playing, the first notification action is Pause.
        assertEquals("Pause", notification.actions[0].title.toString());
        MixpanelAPI mixpanel = MixpanelAPI.getInstance(activity, activity.getString(R.string.mixpanelAPIToken), true);
        // Mixpanel counts the timed session in whole seconds.
        assertTrue(Host.idleUntil(() -> mixpanel.eventElapsedTime("Listening Session") >= 1, 3000));

        long requests = standIn.count("now-playing");
        // Tapping the station that is already playing must neither raise the now-playing count nor
        // stop playback, and the shown title stays.
        tap(0);
        Host.idle(300);
        assertEquals(requests, standIn.count("now-playing"));
        assertTrue(music.isPlaying());
        assertEquals(track.getString("title"), text(R.id.now_playing_song));
    }

    private void play(int station) {
        tap(station);
        assertTrue(Host.idleUntil(() -> music.isPlaying(), 20000));
    }

    private int icon(int id) {
        // Reads back the drawable resource id, so the play or pause icon can be compared with
        // R.drawable ids.
        return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The host's part of a notification action: its intent goes to MusicService, and the transport
     * command that MusicService sends to its media session comes back to the session's callback
     * (Android's media session service routes it; Robolectric does not).
     */
    private void notificationAction(PendingIntent pendingIntent, String action) throws Exception {
        Intent intent = shadowOf(pendingIntent).getSavedIntent();
        assertEquals(action, intent.getAction());
        // Flags 0 and start id 1 stand for a plain first start of the service.
        music.onStartCommand(intent, 0, 1);
        Field field = MusicService.class.getDeclaredField("mMediaSessionCallback");
        field.setAccessible(true);
        MediaSessionCompat.Callback session = (MediaSessionCompat.Callback) field.get(music);
        // Any action other than play or pause is handled as stop.
        if (action.equals("action_play")) {
            session.onPlay();
        } else if (action.equals("action_pause")) {
            session.onPause();
        } else {
            session.onStop();
        }
        Host.idle(100);
    }

    private int panelHeight() {
        return ((SlidingUpPanelLayout) activity.findViewById(R.id.sliding_layout)).getPanelHeight();
    }

    @Test
    public void panelAndNotificationPauseResumeAndStop() throws Exception {
        play(0);
        activity.findViewById(R.id.now_playing_pause).performClick();
        assertFalse(music.isPlaying());
        // After a pause, player_control shows the play icon; after resuming, now_playing_pause
        // shows the pause icon.
        assertEquals(R.drawable.ic_play, icon(R.id.player_control));
        activity.findViewById(R.id.player_control).performClick();
        assertTrue(Host.idleUntil(() -> music.isPlaying(), 20000));
        assertEquals(R.drawable.ic_pause, icon(R.id.now_playing_pause));

        notificationAction(notification().actions[0].actionIntent, "action_pause");
        assertFalse(music.isPlaying());
        // The notification is rebuilt on pause, its first action now titled Play.
        assertEquals("Play", notification().actions[0].title.toString());
        notificationAction(notification().actions[0].actionIntent, "action_play");
        assertTrue(Host.idleUntil(() -> music.isPlaying(), 20000));

        // The delete intent carries action_stop; stopping clears the station to -1, collapses the
        // panel and cancels the notification.
        notificationAction(notification().deleteIntent, "action_stop");
        assertFalse(music.isPlayingOrBuffering());
        assertEquals(-1, music.getMetadataService().getCurrentStation());
        assertEquals(0, panelHeight());
        assertNull(notification());
    }

    @Test
    public void leavingTheAppWhileIdleStopsTheService() throws Exception {
        play(0);
        activity.findViewById(R.id.now_playing_pause).performClick();
        assertNotNull(notification());
        // Pausing then stopping the activity while playback is paused must stop MusicService,
        // unbind its one connection and remove the notification.
        host.controller.pause().stop();
        assertEquals(MusicService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
        assertEquals(1, shadowOf(activity.getApplication()).getUnboundServiceConnections().size());
        assertNull(notification());
        // Stopped and unbound, the service is destroyed, as Android does; its player goes with it.
        Thread playback = player().getPlaybackLooper().getThread();
        // The playback thread was read before this call so the test can wait for it to end
        // afterwards.
        music.onDestroy();
        assertTrue(Host.idleUntil(() -> !playback.isAlive(), 5000));
    }

    @Test
    public void refetchedArtStaysAndAColourThatIsNoColourIsSkipped() throws Exception {
        play(1);
        // The miniplayer shows the fetched art: a bitmap of the art's own width.
        ImageView miniplayer = activity.findViewById(R.id.selected_track_image);
        // The expected width comes from decoding the art file directly.
        int artWidth = BitmapFactory.decodeFile("stubs/data/images/art-100.png").getWidth();
        assertTrue(Host.idleUntil(() -> text(R.id.now_playing_song).equals("Starlight")
                && miniplayer.getDrawable().getIntrinsicWidth() == artWidth, 10000));
        // The same track again: its colour blanks the miniplayer, and the art comes back.
        long requests = standIn.count("now-playing");
        // Advancing the main looper 30 s sets off the refetch of now-playing data, seen as a rise
        // in its count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(Host.idleUntil(() -> standIn.count("now-playing") > requests, 10000));
        // One second of idling lets the repeated track's colour update run before the art is
        // checked again.
        Host.idle(1000);
        assertTrue(Host.idleUntil(() -> miniplayer.getDrawable().getIntrinsicWidth() == artWidth, 5000));

        // "midnight" is no colour value; the title change must still reach both the panel and the
        // notification.
        standIn.nowPlaying.getJSONObject("stations").getJSONArray("star").getJSONObject(0)
                .put("title", "Starlight Reprise").put("color", "midnight");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(Host.idleUntil(() -> text(R.id.now_playing_song).equals("Starlight Reprise"), 10000));
        assertTrue(Host.idleUntil(() -> "Starlight Reprise".equals(notification().extras.getString(Notification.EXTRA_TITLE)), 5000));
    }

    @Test
    public void aStreamThatCannotBeLoadedHidesThePanelAndToasts() throws Exception {
        // With the station's entry removed from the now-playing data, tapping station 1 first
        // shows the panel, then within 20 s the failure hides it, toasts stream_failure and clears
        // the station.
        standIn.nowPlaying.getJSONObject("stations").remove("star");
        tap(1);
        assertTrue(panelHeight() > 0);
        assertTrue(Host.idleUntil(() -> panelHeight() == 0, 20000));
        assertEquals(activity.getString(R.string.stream_failure), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, music.getMetadataService().getCurrentStation());
    }

    @Test
    public void headsetUnplugAndAudioFocusLossPause() throws Exception {
        play(0);
        // A plug broadcast with state 1 keeps playback going; state 0 pauses it.
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        Host.idle(50);
        assertTrue(music.isPlaying());
        activity.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        Host.idle(50);
        assertFalse(music.isPlaying());

        music.play();
        assertTrue(Host.idleUntil(() -> music.isPlaying(), 20000));
        // Ducking halves the volume and regaining focus restores it in full.
        music.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.5f, player().getVolume(), 0f);
        music.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1f, player().getVolume(), 0f);

        // A transient loss pauses and regaining focus resumes; a permanent loss pauses and
        // regaining focus does not resume, checked after 500 ms.
        music.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(music.isPlaying());
        music.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(Host.idleUntil(() -> music.isPlaying(), 20000));

        music.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(music.isPlaying());
        music.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        Host.idle(500);
        assertFalse(music.isPlayingOrBuffering());
    }

    private static String document(String title, long createdAt, long length) throws Exception {
        // Builds a data document of type now-playing whose attributes give the title, a fixed
        // artist, the start as created-at in seconds and the length in seconds.
        return new JSONObject().put("data", new JSONObject().put("type", "now-playing").put("id", "1")
                .put("attributes", new JSONObject().put("title", title).put("artist", "Pushed Artist")
                        .put("created-at", createdAt).put("length-in-secs", length))).toString();
    }

    /** FCM hands the data message to the app's messaging service, as the host would. */
    private void push(String metadata) {
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("metadata", metadata).build();
        // The service is created by Robolectric and its onMessageReceived is called directly with
        // the data message.
        Robolectric.buildService(OJOFirebaseMessagingService.class).create().get().onMessageReceived(message);
        Host.idle(100);
    }

    private String topicOperations() {
        StringBuilder all = new StringBuilder();
        // Concatenates the contents of every shared-preferences file, so the topic entries can be
        // found in whichever file holds them.
        for (java.io.File file : new java.io.File(activity.getApplicationInfo().dataDir, "shared_prefs").listFiles()) {
            String name = file.getName().replace(".xml", "");
            all.append(activity.getSharedPreferences(name, Context.MODE_PRIVATE).getAll());
        }
        return all.toString();
    }

    @Test
    public void nowPlayingIsRefetchedPushedAndExpires() throws Exception {
        play(0);
        // Playing station 0 must leave an S! entry for the now-playing-music topic; pausing later
        // must leave a U! entry.
        assertTrue(Host.idleUntil(() -> topicOperations().contains("S!now-playing-music"), 5000));
        long now = System.currentTimeMillis() / 1000;
        push(document("Pushed Song", now, 300));
        assertEquals("Pushed Song", text(R.id.now_playing_song));
        assertEquals("Pushed Artist", text(R.id.now_playing_artist));
        // Created 1000 s ago with a 100 s length, this track ended 900 s ago, so the panel keeps
        // Pushed Song.
        push(document("Old Song", now - 1000, 100));
        assertEquals("Pushed Song", text(R.id.now_playing_song));
        // An empty title with zero length brings back the station's default title and artist.
        push(document("", now, 0));
        assertEquals("Music for Life 107.7", text(R.id.now_playing_song));
        assertEquals("OJO", text(R.id.now_playing_artist));

        push(document("Short Song", now, 1));
        // With a 1 s length the expiry runs after 1 + 10 = 11 s, inside the 15 s wait below.
        assertEquals("Short Song", text(R.id.now_playing_song));
        // The expiry timer runs the track's length plus 10 s of real time.
        assertTrue(Host.idleUntil(() -> text(R.id.now_playing_song).equals("Music for Life 107.7"), 15000));

        // A copy of the first music track with a new title replaces the station's whole track
        // list, leaving the original object unchanged.
        JSONObject changed = new JSONObject(standIn.nowPlaying.getJSONObject("stations").getJSONArray("music")
                .getJSONObject(0).toString()).put("title", "Changed Song");
        standIn.nowPlaying.getJSONObject("stations").put("music", new JSONArray().put(changed));
        // Thirty seconds of looper time set off the refetch that picks up the changed title.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(Host.idleUntil(() -> text(R.id.now_playing_song).equals("Changed Song"), 10000));

        music.pause();
        assertTrue(Host.idleUntil(() -> topicOperations().contains("U!now-playing-music"), 5000));
    }
}
