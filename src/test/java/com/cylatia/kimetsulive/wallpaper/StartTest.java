/*
 * Robolectric checks of what the launch through Host.start sets up. It fills DBHelper with photos
 * from the local server, skipping entries whose detail or video cannot be read. It picks the fan
 * page for the device's country from the remote config, and reports a failed popup ad. setUp
 * starts the HttpServer before any launch, and each check adds its own server failures or
 * Robolectric shadow errors before starting.
 */
package com.cylatia.kimetsulive.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cylatia.kimetsulive.wallpaper.ads.AdsManager;
import com.cylatia.kimetsulive.wallpaper.ads.callback.PopupAdsListener;
import com.cylatia.kimetsulive.wallpaper.config.ConfigManager;
import com.cylatia.kimetsulive.wallpaper.db.DBHelper;
import com.cylatia.kimetsulive.wallpaper.model.Photo;
import com.cylatia.kimetsulive.wallpaper.task.UpdatePhotoTask;
import com.cylatia.kimetsulive.wallpaper.ui.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;

/** The start, the photo update, the remote config and the ads. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.serve();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void startFillsPhotosFromEveryPageOnce() throws Exception {
        // By the time Host.start returns, the photo list is already filled.
        MainActivity main = Host.start().get();
        ArrayList<Photo> photos = DBHelper.getInstance().getPhotoList();
        assertEquals(5, photos.size());
        // newest first, the pin's description kept as its date, durations from the video files
        assertEquals("2024-03-08 lanterns", photos.get(0).getCreated());
        assertEquals("01:02:03", photos.get(0).getDuration());
        assertEquals("00:05", photos.get(4).getDuration());
        assertTrue(photos.get(4).getPath().endsWith("/files/videos/2024-01-05_sunrise.mp4"));

        boolean[] done = new boolean[1];
        // Running the update again leaves five photos, so entries already stored are not added
        // twice.
        new UpdatePhotoTask(main, () -> done[0] = true).execute();
        Host.idleUntil(() -> done[0]);
        assertEquals(5, DBHelper.getInstance().countPhotos());
    }

    @Test
    public void entriesWhoseDetailOrVideoCannotBeReadAreSkipped() {
        // The detail of the embers pin answers 503, so that entry is skipped.
        server.createContext("/pins/2024-02-03_embers", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        // The URL uses the server's real port so that it matches the data source the app hands to
        // the metadata retriever; the registered exception makes that video's duration unreadable.
        String video = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/videos/2024-01-12_river.mp4";
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource(video, new HashMap<>()), new IllegalArgumentException("unreachable"));
        Host.start();
        ArrayList<Photo> photos = DBHelper.getInstance().getPhotoList();
        // Two of the five entries fail, so 5 - 2 = 3 remain, and sunrise is still the oldest, last
        // in the list.
        assertEquals(3, photos.size());
        assertEquals("2024-01-05 sunrise", photos.get(2).getTags());
    }

    @Test
    public void fanpageOfTheUsersCountryWinsOverDefault() {
        Host.start();
        Host.idleUntil(() -> ConfigManager.getInstance().getMoreApp().size() == 2); // saved after the fan page
        // The default test locale is US, so the "us" entry replaces the default one.
        assertEquals("us", ConfigManager.getInstance().getFanpage().getTarget());
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    public void defaultFanpageIsKeptWhenNoCountryMatches() {
        // With a French locale no country entry matches, so the default page and its link are
        // kept.
        Host.start();
        Host.idleUntil(() -> ConfigManager.getInstance().getMoreApp().size() == 2); // saved after the fan page
        assertEquals("def", ConfigManager.getInstance().getFanpage().getTarget());
        assertEquals("https://example.com/fanpage/everyone", ConfigManager.getInstance().getFanpage().getLink());
    }

    @Test
    public void popupRequestEndsInShowFailAndABannerNeedsNoContainer() {
        Host.start();
        // A null container must not throw when a banner is asked for.
        AdsManager.getInstance().showBanner(null);
        boolean[] failed = new boolean[1];
        AdsManager.getInstance().showPopup(new PopupAdsListener() {
            @Override
            public void OnClose() {
                throw new AssertionError("no ad is served");
            }

            @Override
            public void OnShowFail() {
                failed[0] = true;
            }
        });
        // This is checked without idling, so OnShowFail was called before showPopup returned; a
        // call to OnClose would fail the check.
        assertTrue(failed[0]);
    }
}
