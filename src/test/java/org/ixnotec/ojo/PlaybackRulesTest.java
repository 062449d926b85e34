/*
 * Checks two rules without the UI: StreamPlayer reports a stream failure to its callback only for
 * a source error, and NowPlaying expires only once both a start time and a length are set, judged
 * against the current time in seconds.
 */
package org.ixnotec.ojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlaybackException;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaybackRulesTest {

    @Test
    public void onlySourceErrorsReportAStreamFailure() {
        // A one-element array lets the lambda count calls.
        int[] failures = {0};
        StreamPlayer player = new StreamPlayer(RuntimeEnvironment.getApplication(), () -> failures[0]++);
        player.onPlayerError(ExoPlaybackException.createForUnexpected(new RuntimeException("bug"),
                PlaybackException.ERROR_CODE_UNSPECIFIED));
        assertEquals(0, failures[0]);
        player.onPlayerError(ExoPlaybackException.createForSource(new IOException("refused"),
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED));
        assertEquals(1, failures[0]);
    }

    @Test
    public void metadataExpiresOnlyWithAStartAndALength() {
        long now = System.currentTimeMillis() / 1000;
        NowPlaying track = new NowPlaying();
        // Started 100 s ago: with a 60 s length the track is past its end, with 300 s it is not.
        track.setStartedAt(now - 100);
        assertFalse(track.expires());
        track.setLengthInSecs(60);
        assertTrue(track.expires());
        assertTrue(track.expired());
        track.setLengthInSecs(300);
        assertFalse(track.expired());
        // The default for station index 2 carries its title and does not expire.
        NowPlaying station = NowPlaying.defaultForStation(RuntimeEnvironment.getApplication().getResources(), 2);
        assertEquals("WE 96.1", station.getTitle());
        assertFalse(station.expires());
    }
}
