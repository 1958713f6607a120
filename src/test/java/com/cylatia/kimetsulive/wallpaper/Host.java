package com.cylatia.kimetsulive.wallpaper;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.cylatia.kimetsulive.wallpaper.config.ConfigConstants;
import com.cylatia.kimetsulive.wallpaper.ui.activity.MainActivity;
import com.cylatia.kimetsulive.wallpaper.ui.activity.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The host's part of a start under Robolectric, as a device would do it: the stand-in server on
 * 127.0.0.1, the setting that points the app at it, and the videos' durations (read from their
 * mvhd boxes) registered with the host's MediaMetadataRetriever. It creates none of the app's
 * classes: the app starts from SplashActivity.
 */
public final class Host {
    public static final File DATA = new File("stubs/server/data");

    private Host() {
    }

    /** Starts the stand-in server, points the app at it and registers the sample durations. */
    public static HttpServer serve() throws IOException {
        HttpServer server = StubServer.start(0, DATA.toPath());
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(ConfigConstants.PREF_SERVER_URL, base).commit();
        for (File video : new File(DATA, "videos").listFiles()) {
            ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(base + "/files/videos/" + video.getName(), new HashMap<>()),
                    MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMillis(video)));
        }
        return server;
    }

    /** Launches SplashActivity and waits until it opens MainActivity, which is then started. */
    public static ActivityController<MainActivity> start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // earlier screens' intents (a permission request, say) may still be queued: skip them
        idleUntil(() -> {
            Intent intent = shadowOf(splash).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(MainActivity.class.getName())) {
                next[0] = intent;
            }
            return next[0] != null;
        });
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
        idle();
        return main;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock going on, until the condition holds, as background work posts to it. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** The duration that an MP4 file's movie header gives, in milliseconds. */
    static long durationMillis(File mp4) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(Files.readAllBytes(mp4.toPath()));
        for (int i = 4; i + 24 <= buffer.limit(); i++) {
            if (buffer.getInt(i) == 0x6d766864) { // "mvhd"
                boolean v1 = buffer.get(i + 4) == 1;
                long timescale = buffer.getInt(i + (v1 ? 24 : 16)) & 0xffffffffL;
                long duration = v1 ? buffer.getLong(i + 28) : buffer.getInt(i + 20) & 0xffffffffL;
                return duration * 1000 / timescale;
            }
        }
        throw new IOException("no movie header in " + mp4);
    }
}
