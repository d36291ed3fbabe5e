/*
 * Keeps one app-wide MediaPlayer behind a singleton made on first use. The first play prepares the
 * asset synchronously and starts it. Later plays reuse the player, so play after a pause resumes
 * at the same place. After stop, the next play builds a new player and starts from the beginning.
 */
package com.kh.chengyu.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * Plays one background track from assets: pause keeps its place, stop releases it.
 */
public class MusicManager {

    private static MusicManager instance;

    private final Context context;
    private MediaPlayer mediaPlayer;

    private MusicManager(Context context) {
        // Only the application context is kept, so the activity passed in is not held by the
        // singleton.
        this.context = context.getApplicationContext();
    }

    public static MusicManager getInstance(Context context) {
        if (instance == null) {
            instance = new MusicManager(context);
        }
        return instance;
    }

    /**
     * assetName is read only when no player exists, so a different name on a later call still
     * plays the first track.
     */
    public void playBackgroundMusic(String assetName, boolean loop) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // try-with-resources closes the descriptor; MediaPlayer allows the caller to close it
            // once setDataSource returns.
            try (AssetFileDescriptor fd = context.getAssets().openFd(assetName)) {
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                mediaPlayer.prepare();
            } catch (IOException e) {
                Log.d("xyc", "playBackgroundMusic: e=" + e.getMessage());
                // Releasing the half-made player sets the field back to null, so the next call
                // tries again from scratch.
                stopBackgroundMusic();
                return;
            }
        }
        // The loop flag is applied on every call, so the latest flag wins even on a reused player.
        mediaPlayer.setLooping(loop);
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void pauseBackgroundMusic() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stopBackgroundMusic() {
        if (mediaPlayer != null) {
            // release frees the native player, and setting the field to null makes the next play
            // build a new one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
