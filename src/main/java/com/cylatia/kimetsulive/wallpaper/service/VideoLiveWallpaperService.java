/*
 * Plays the copied live.mp4 on a loop behind the home screen, with one MediaPlayer per engine,
 * each bound to that engine's surface. A player starts in onSurfaceCreated, pauses and resumes
 * with visibility, and is released in onSurfaceDestroyed. A static set of running engines lets
 * muteMusic and unmuteMusic change the volume of every wallpaper instance at once. The "mute"
 * preference is read only when a surface is created, so later volume changes go through the static
 * calls.
 */
package com.cylatia.kimetsulive.wallpaper.service;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import com.cylatia.kimetsulive.wallpaper.util.LogDebug;
import com.cylatia.kimetsulive.wallpaper.util.SharedPreferenceUtil;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Live wallpaper that plays files/live.mp4 (the copy LiveCopyToCacheTask makes) on a loop, silent
 * while the pref "mute" is set, and paused while hidden.
 */
public class VideoLiveWallpaperService extends WallpaperService {
    private static final String TAG = "VideoLiveWallpaper";
    /**
     * Holds only engines whose player has started. It is a copy-on-write set so that the static
     * volume calls can iterate over it while engines are added or removed.
     */
    private static final Set<VideoEngine> sEngines = new CopyOnWriteArraySet<>();

    /**
     * Opens the system screen that sets this service as the live wallpaper.
     */
    public static void setToWallPaper(Context context) {
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, VideoLiveWallpaperService.class));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Silences each engine now in sEngines. An engine whose surface is created later takes its
     * volume from the "mute" pref instead.
     */
    public static void muteMusic(Context context) {
        for (VideoEngine engine : sEngines) {
            engine.setVolume(0f);
        }
    }

    public static void unmuteMusic(Context context) {
        for (VideoEngine engine : sEngines) {
            engine.setVolume(1f);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The preference store must exist before any engine's onSurfaceCreated reads "mute", since
        // the wallpaper can run when no activity has called init.
        SharedPreferenceUtil.init(this);
    }

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        private MediaPlayer mMediaPlayer;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setSurface(holder.getSurface());
            try {
                mMediaPlayer.setDataSource(new File(getFilesDir(), "live.mp4").getAbsolutePath());
                mMediaPlayer.setLooping(true);
                // A set "mute" pref gives volume 0 on both channels; otherwise the volume is full
                // (1).
                setVolume(SharedPreferenceUtil.getInstance().getBoolean("mute") ? 0f : 1f);
                mMediaPlayer.prepare();
                mMediaPlayer.start();
                // The engine is added only after start succeeds, so onVisibilityChanged and the
                // volume calls ignore an engine whose file could not be played.
                sEngines.add(this);
            } catch (IOException e) {
                // After a failure the player keeps existing without playing until
                // onSurfaceDestroyed releases it.
                LogDebug.e(TAG, "cannot play live.mp4: " + e.getMessage());
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Skips engines with no player or with a player that never started, because calling
            // start or pause on an unprepared MediaPlayer is an illegal state.
            if (mMediaPlayer == null || !sEngines.contains(this)) {
                return;
            }
            if (visible) {
                mMediaPlayer.start();
            } else {
                mMediaPlayer.pause();
            }
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // The engine leaves the set before its player is released, so later mute and unmute
            // calls no longer reach it.
            sEngines.remove(this);
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
        }

        /**
         * Sets both stereo channels to the same level; it does nothing once the player has been
         * released.
         */
        void setVolume(float volume) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setVolume(volume, volume);
            }
        }
    }
}
