/*
 * Robolectric checks of LivePhotoViewActivity and VideoLiveWallpaperService. setUp launches
 * MainActivity against the local server, taps the first grid row and builds the viewer from the
 * intent that tap started. It then waits until the video view has a path, which is the downloaded
 * file in the viewer's lives folder. The checks then drive the like, save, share, set-wallpaper
 * and audio buttons and read the results from DBHelper, the files, toasts, started intents and the
 * wallpaper engine's player.
 */
package com.cylatia.kimetsulive.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.service.wallpaper.WallpaperService;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatia.kimetsulive.wallpaper.db.DBHelper;
import com.cylatia.kimetsulive.wallpaper.service.VideoLiveWallpaperService;
import com.cylatia.kimetsulive.wallpaper.ui.activity.LivePhotoViewActivity;
import com.cylatia.kimetsulive.wallpaper.ui.activity.MainActivity;
import com.cylatia.kimetsulive.wallpaper.util.SharedPreferenceUtil;
import com.ramijemli.percentagechartview.PercentageChartView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;

/** The viewer, opened from the home grid, and the live wallpaper. */
@RunWith(RobolectricTestRunner.class)
public class ViewerTest {
    private HttpServer server;
    private MainActivity main;
    private LivePhotoViewActivity viewer;
    /**
     * The folder under the viewer's files dir where the opened photo's video is downloaded.
     */
    private File lives;

    @Before
    public void setUp() throws Exception {
        server = Host.serve();
        main = Host.start().get();
        RecyclerView grid = main.findViewById(R.id.lv_photos);
        // Row 0 is the newest photo, the lanterns video.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        viewer = Robolectric.buildActivity(LivePhotoViewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        lives = new File(viewer.getFilesDir(), "lives");
        // The video view gets its path only once the download has finished, so every check starts
        // with the file in place.
        Host.idleUntil(() -> shadowOf((VideoView) viewer.findViewById(R.id.video_view)).getVideoPath() != null);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private File video() {
        // Takes the first file found; the download check asserts that there is exactly one.
        return lives.listFiles()[0];
    }

    private Intent nextStarted(String action) {
        Intent[] found = new Intent[1];
        // getNextStartedActivity removes each intent it returns, so intents with other actions are
        // dropped while waiting for the wanted one.
        Host.idleUntil(() -> {
            Intent intent = shadowOf(viewer).getNextStartedActivity();
            if (intent != null && action.equals(intent.getAction())) found[0] = intent;
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void downloadsTheVideoWithProgressThenPlaysIt() {
        assertEquals(1, lives.listFiles().length);
        assertTrue(video().getName().endsWith(".mp4"));
        // The downloaded file has the same length as the source video in Host.DATA, so it was
        // written in full.
        assertEquals(new File(Host.DATA, "videos/2024-03-08_lanterns.mp4").length(), video().length());
        // The progress ring ends at 100 after the download.
        assertEquals(100f, ((PercentageChartView) viewer.findViewById(R.id.prgBar)).getProgress(), 0f);
        assertEquals(video().getAbsolutePath(), shadowOf((VideoView) viewer.findViewById(R.id.video_view)).getVideoPath());
    }

    @Test
    public void likeAddsToFavouritesAndASecondTapRemoves() {
        // Like toggles: the first tap stores the photo as a favourite, and the second tap removes
        // it again.
        viewer.findViewById(R.id.btn_like).performClick();
        assertEquals(1, DBHelper.getInstance().getFavouriteList().size());
        assertEquals("2024-03-08 lanterns", DBHelper.getInstance().getFavouriteList().get(0).getTags());
        viewer.findViewById(R.id.btn_like).performClick();
        assertEquals(0, DBHelper.getInstance().getFavouriteList().size());
    }

    @Test
    public void saveCopiesTheVideoUnderPictures() {
        viewer.findViewById(R.id.btn_save).performClick();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Kimetsu-Wallpaper");
        // Waits until exactly one file appears in the gallery folder.
        Host.idleUntil(() -> folder.list() != null && folder.list().length == 1);
        assertTrue(folder.listFiles()[0].getName().endsWith(".mp4"));
        assertEquals(video().length(), folder.listFiles()[0].length());
    }

    @Test
    public void failedSaveAndFailedDownloadAreReported() throws Exception {
        // a file holds the gallery folder's name, so the save cannot write
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        assertTrue(new File(pictures, "Kimetsu-Wallpaper").createNewFile());
        viewer.findViewById(R.id.btn_save).performClick();
        Host.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Could not save the wallpaper: "));
        // After the failed save, the progress dialog is not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The second photo's video answers 404, so opening it must end in the download failure
        // toast.
        server.createContext("/files/videos/2024-02-20_snowfall.mp4", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        ((RecyclerView) main.findViewById(R.id.lv_photos)).findViewHolderForAdapterPosition(1).itemView.performClick();
        Robolectric.buildActivity(LivePhotoViewActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Host.idleUntil(() -> main.getString(R.string.download_fail).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void shareStartsAChooserWithAContentUri() {
        viewer.findViewById(R.id.img_share).performClick();
        // Share starts a chooser that wraps the send intent; the stream is a content URI under the
        // app's package as authority.
        Intent send = nextStarted(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.cylatia.kimetsulive.wallpaper", uri.getAuthority());
    }

    @Test
    public void setAsWallpaperPlaysTheVideoLoopedAndMuteSilencesIt() throws Exception {
        viewer.findViewById(R.id.btn_set_wallpaper).performClick();
        // Setting the wallpaper opens the system's live wallpaper picker for
        // VideoLiveWallpaperService.
        Intent intent = nextStarted(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        ComponentName component = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(VideoLiveWallpaperService.class.getName(), component.getClassName());
        File live = new File(viewer.getFilesDir(), "live.mp4");
        // The downloaded video is copied to live.mp4, which the wallpaper service plays.
        assertEquals(video().length(), live.length());

        // the host's part: the media player learns the file as a device would read it
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(live.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Creating the surface makes the engine start its player.
        WallpaperService.Engine engine = Robolectric.setupService(VideoLiveWallpaperService.class).onCreateEngine();
        engine.onSurfaceCreated(engine.getSurfaceHolder());
        // The player is a private field of the engine, so it is read by reflection.
        Field field = engine.getClass().getDeclaredField("mMediaPlayer");
        field.setAccessible(true);
        MediaPlayer player = (MediaPlayer) field.get(engine);
        assertTrue(player.isPlaying());
        assertTrue(player.isLooping());
        // While mute is false, the volume is full.
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0f);

        // Without this idle, the audio click would be dropped by the debounce left from the
        // set-wallpaper click.
        Host.idle();
        viewer.findViewById(R.id.img_audio).performClick();
        assertTrue(SharedPreferenceUtil.getInstance().getBoolean("mute"));
        // The running player goes silent at once, so the engine follows the mute preference while
        // it plays.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        Host.idle();
        viewer.findViewById(R.id.img_audio).performClick();
        assertFalse(SharedPreferenceUtil.getInstance().getBoolean("mute"));
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0f);
        Host.idle(); // re-enables ButterKnife's debounced clicks, which share one switch
    }
}
