package org.ixnotec.ojo;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultAllocator;

/**
 * Plays HLS streams through one ExoPlayer and reports load failures to the listener.
 */
class StreamPlayer implements Player.Listener {

    private static final String TAG = "StreamPlayer";

    // The minimum duration of media that the player will attempt to ensure is buffered at all
    // times, in milliseconds.
    private static final int BUFFER_MIN_MS = 10000;

    // The maximum duration of media that the player will attempt to buffer, in milliseconds.
    private static final int BUFFER_MAX_MS = 20000;

    /**
     * 1024 * 64 = 65536 bytes per allocation segment.
     */
    private static final int BUFFER_SEGMENT_SIZE = 1024 * 64;
    // The duration of media that must be buffered for playback to start or resume following a user
    // action such as a seek, in milliseconds.
    private static final int BUFFER_FOR_PLAYBACK_MS = 2000;
    // The default duration of media that must be buffered for playback to resume after a
    // re-buffer, in milliseconds. A re-buffer is defined to be when playback has stopped because
    // the buffer has been emptied, rather than stopping because of a user action or playback
    // reaching the end of the stream.
    private static final int BUFFER_FOR_PLAYBACK_AFTER_RE_BUFFER_MS = 5000;

    private final Context context;
    private final ExoPlayer player;
    private final OnStreamLoadFailureListener failureListener;

    StreamPlayer(Context context, OnStreamLoadFailureListener l) {
        this.context = context;
        failureListener = l;
        // Passing true lets the allocator free its memory when the player resets.
        DefaultAllocator allocator = new DefaultAllocator(true, BUFFER_SEGMENT_SIZE);
        // DefaultLoadControl rejects these durations unless both playback thresholds are at most
        // BUFFER_MIN_MS and min is at most max. Here 2000 and 5000 are both at most 10000, and
        // 10000 is at most 20000.
        DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setAllocator(allocator)
                .setBufferDurationsMs(BUFFER_MIN_MS,
                        BUFFER_MAX_MS,
                        BUFFER_FOR_PLAYBACK_MS,
                        BUFFER_FOR_PLAYBACK_AFTER_RE_BUFFER_MS)
                .build();

        player = new ExoPlayer.Builder(context)
                .setTrackSelector(new DefaultTrackSelector(context))
                .setLoadControl(loadControl)
                .build();
        player.addListener(this);
        // Set once here and never cleared in this class, so every prepare() starts sound as soon
        // as enough is buffered. That is 2 s at first and 5 s after a rebuffer.
        player.setPlayWhenReady(true);

    }

    boolean isPlaying() {
        // Only STATE_READY counts as playing. Buffering, idle and ended all return false.
        return player != null && player.getPlaybackState() == ExoPlayer.STATE_READY;
    }

    boolean isBuffering() {
        return player != null && player.getPlaybackState() == ExoPlayer.STATE_BUFFERING;
    }

    /**
     * Each call replaces the current source and prepares again. The source must be an HLS URL.
     */
    void play(String source) {
        Uri uri = Uri.parse(source);
        // User agent is built from "OJOPlayer" plus the app's version.
        String userAgent = Util.getUserAgent(context, "OJOPlayer");
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
        HlsMediaSource hlsMediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
        player.setMediaSource(hlsMediaSource);
        player.prepare();
    }

    void stop() {
        // Stops without releasing, so play() can be called again on the same player.
        player.stop();
    }

    void release() {
        player.release();
    }

    void setVolume(float volume) {
        player.setVolume(volume);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Player.Listener.super.onPlaybackStateChanged(playbackState);
        Log.d(TAG, "onPlayerStateChanged: " + playbackState);
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.Listener.super.onPlayWhenReadyChanged(playWhenReady, reason);

    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Player.Listener.super.onPlayerError(error);
        Log.d(TAG, "onPlayerError");
        // Only source errors (the stream could not be loaded) reach the failure listener. Every
        // other error is only logged.
        if (error instanceof ExoPlaybackException
                && ((ExoPlaybackException) error).type == ExoPlaybackException.TYPE_SOURCE) {
            failureListener.onStreamLoadFailure();
        }
    }

    interface OnStreamLoadFailureListener {
        void onStreamLoadFailure();
    }
}
