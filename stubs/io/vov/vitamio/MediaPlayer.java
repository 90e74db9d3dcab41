/*
 * Stand-in for the Vitamio media player (io.vov.vitamio.MediaPlayer).
 * Vitamio is not served by any package registry, so this class wraps one
 * android.media.MediaPlayer and hands each call the app makes on to it. The Vitamio-only
 * tuning calls (cache, adaptive stream, amplification) have no platform equivalent, so they do
 * nothing.
 */
package io.vov.vitamio;

import android.content.Context;

import java.io.IOException;

public class MediaPlayer {

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    private final android.media.MediaPlayer player;

    public MediaPlayer(Context context) {
        player = new android.media.MediaPlayer();
    }

    /** A URL or a local file path. */
    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void start() {
        player.start();
    }

    public void pause() {
        player.pause();
    }

    public void stop() {
        player.stop();
    }

    public void reset() {
        player.reset();
    }

    public void release() {
        player.release();
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /** Position in milliseconds. */
    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    /** Current position in milliseconds. */
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /** Duration in milliseconds. */
    public long getDuration() {
        return player.getDuration();
    }

    public void setVolume(float leftVolume, float rightVolume) {
        player.setVolume(leftVolume, rightVolume);
    }

    public void setWakeMode(Context context, int mode) {
        player.setWakeMode(context, mode);
    }

    /** Vitamio stream cache switch; the platform player has none, so this does nothing. */
    public void setUseCache(boolean useCache) {
    }

    /** Vitamio adaptive-stream switch; does nothing here. */
    public void setAdaptiveStream(boolean adaptive) {
    }

    /** Vitamio volume amplification; the platform player cannot go above 1.0, so this does nothing. */
    public void setAudioAmplify(float ratio) {
    }

    public void setOnCompletionListener(final OnCompletionListener listener) {
        if (listener == null) {
            player.setOnCompletionListener(null);
            return;
        }
        player.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mp) {
                listener.onCompletion(MediaPlayer.this);
            }
        });
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        if (listener == null) {
            player.setOnPreparedListener(null);
            return;
        }
        player.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mp) {
                listener.onPrepared(MediaPlayer.this);
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        if (listener == null) {
            player.setOnErrorListener(null);
            return;
        }
        player.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
                return listener.onError(MediaPlayer.this, what, extra);
            }
        });
    }
}
