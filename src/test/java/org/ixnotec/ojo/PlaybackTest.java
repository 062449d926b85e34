package org.ixnotec.ojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ListView;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.lang.reflect.Field;

import org.ixnotec.ojo.stubs.Host;
import org.ixnotec.ojo.stubs.StandIn;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private StandIn standIn;
    private MainActivity activity;
    private MusicService music;

    @Before
    public void setUp() throws Exception {
        standIn = StandIn.start();
        Host host = Host.start();
        activity = host.activity();
        music = host.musicService;
    }

    @After
    public void tearDown() {
        music.stop();
        StandIn.stop();
    }

    private void tap(int station) {
        ListView list = activity.findViewById(android.R.id.list);
        list.performItemClick(list.getAdapter().getView(station, null, list), station, station);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ExoPlayer player() throws Exception {
        Field streamPlayer = MusicService.class.getDeclaredField("streamPlayer");
        streamPlayer.setAccessible(true);
        Field player = StreamPlayer.class.getDeclaredField("player");
        player.setAccessible(true);
        return (ExoPlayer) player.get(streamPlayer.get(music));
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(101);
    }

    /** The stand-in's track whose title the panel shows, of the station's tracks. */
    private JSONObject shownTrack(String tag) throws Exception {
        JSONArray tracks = standIn.nowPlaying.getJSONObject("stations").getJSONArray(tag);
        for (int i = 0; i < tracks.length(); i++) {
            if (tracks.getJSONObject(i).getString("title").equals(text(R.id.now_playing_song))) {
                return tracks.getJSONObject(i);
            }
        }
        return null;
    }

    private long nowPlayingRequests() {
        synchronized (standIn.requests) {
            return standIn.requests.stream().filter(r -> r.contains("now-playing")).count();
        }
    }

    @Test
    public void tappingAStationPlaysItsStreamAndShowsWhatItPlays() throws Exception {
        tap(0);
        assertEquals("Music for Life 107.7", text(R.id.now_playing_song));
        assertEquals("OJO", text(R.id.selected_track_artist));

        assertTrue(Host.idleUntil(() -> music.isPlaying(), 20000));
        assertEquals("audio/mp4a-latm", player().getAudioFormat().sampleMimeType);
        assertTrue(Host.idleUntil(() -> !text(R.id.now_playing_song).startsWith("Music for Life"), 10000));
        JSONObject track = shownTrack("music");
        assertNotNull(track);
        assertEquals(track.getString("artist"), text(R.id.now_playing_artist));
        assertEquals(track.getString("title"), text(R.id.selected_track_title));

        Notification notification = notification();
        assertEquals(track.getString("title"), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(track.getString("artist"), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Pause", notification.actions[0].title.toString());
        MixpanelAPI mixpanel = MixpanelAPI.getInstance(activity, activity.getString(R.string.mixpanelAPIToken), true);
        // Mixpanel counts the timed session in whole seconds.
        assertTrue(Host.idleUntil(() -> mixpanel.eventElapsedTime("Listening Session") >= 1, 3000));

        long requests = nowPlayingRequests();
        tap(0);
        Host.idle(300);
        assertEquals(requests, nowPlayingRequests());
        assertTrue(music.isPlaying());
        assertEquals(track.getString("title"), text(R.id.now_playing_song));
    }
}
