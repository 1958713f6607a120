/*
 * Robolectric checks of MainActivity's four tabs, its back press with the rating dialog, and its
 * fan page button. Before each check, setUp starts a local HttpServer and then the activity, so
 * the photos and remote config that the launch loads are there to assert on. Each check clicks
 * views found by id, or sets the ViewPager directly. It then reads the shared title, the current
 * page, the intents the activity started, the latest dialog and the stored preferences.
 */
package com.cylatia.kimetsulive.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cylatia.kimetsulive.wallpaper.config.ConfigManager;
import com.cylatia.kimetsulive.wallpaper.db.DBHelper;
import com.cylatia.kimetsulive.wallpaper.model.Photo;
import com.cylatia.kimetsulive.wallpaper.observables.ThemeChangeObservable;
import com.cylatia.kimetsulive.wallpaper.ui.activity.LivePhotoViewActivity;
import com.cylatia.kimetsulive.wallpaper.ui.activity.MainActivity;
import com.cylatia.kimetsulive.wallpaper.util.SharedPreferenceUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Observer;

/** The main screen, back press and rating, and the four tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private HttpServer server;
    /**
     * Kept beside main because recreate() swaps the activity instance; checks that recreate read
     * the new one through controller.get().
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The server must be up before Host.start, because the launch fetches the photos and the
        // config from it.
        server = Host.serve();
        controller = Host.start();
        main = controller.get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String title() {
        // A single title TextView outside the pager, rewritten whenever the page changes.
        return ((TextView) main.findViewById(R.id.tv_title)).getText().toString();
    }

    private static View item(View list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // throws for rows off screen; the callers only touch the first rows.
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void bottomBarAndSwipesChangeThePageAndTitle() {
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals("Home", title());
        // The launch asks for the notification permission, which shows as the last permission
        // requested.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // The bottom bar is a RecyclerView, so clicking its second row selects page 1 and the
        // title becomes "Favorite".
        item(main.findViewById(R.id.InstagramBottomBar), 1).performClick();
        Host.idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Favorite", title());

        // A swipe is imitated by setting the pager's page; the title still follows, here to the
        // fourth page, "Settings".
        pager.setCurrentItem(3);
        Host.idle();
        assertEquals("Settings", title());
    }

    @Test
    public void backExitsFirstThenAsksForARating() {
        // On the first launch back finishes at once, with no rating dialog.
        main.onBackPressed();
        assertTrue(main.isFinishing());

        // A further launch shares the same stored preferences; from this second launch, back shows
        // the rating dialog first.
        MainActivity second = Host.start().get();
        second.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button finishes the activity but leaves never_show_rate_app false, so the
        // dialog can come again.
        Host.idle();
        assertTrue(second.isFinishing());
        assertFalse(SharedPreferenceUtil.getInstance().getBoolean("never_show_rate_app"));

        MainActivity third = Host.start().get();
        third.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button stores never_show_rate_app and keeps the activity open.
        Host.idle();
        assertTrue(SharedPreferenceUtil.getInstance().getBoolean("never_show_rate_app"));
        assertFalse(third.isFinishing());
        // After that, back finishes directly: the latest dialog is still the one shown before, so
        // no new dialog was made.
        Dialog shown = ShadowDialog.getLatestDialog();
        third.onBackPressed();
        assertTrue(third.isFinishing());
        assertTrue(shown == ShadowDialog.getLatestDialog());
    }

    @Test
    public void fanpageButtonOpensTheSavedPageAndHidesWithoutOne() {
        Host.idleUntil(() -> ConfigManager.getInstance().getMoreApp().size() == 2); // saved after the fan page
        // Recreating makes the activity read the fan page saved after its first start; the US page
        // is chosen because the default test locale's country is US.
        controller.recreate();
        main = controller.get();
        main.findViewById(R.id.btn_fb).performClick();
        Host.idle();
        assertEquals("https://example.com/fanpage/us", shadowOf(main).getNextStartedActivity().getDataString());

        // With an empty fan page saved, the next creation hides the button.
        ConfigManager.getInstance().saveFanpage("");
        controller.recreate();
        assertEquals(View.GONE, controller.get().findViewById(R.id.btn_fb).getVisibility());
    }

    @Test
    public void homeGridShowsEveryPhotoAndOpensTheViewer() {
        RecyclerView grid = main.findViewById(R.id.lv_photos);
        // All five served photos are listed; the first row shows its duration as stored in
        // DBHelper, hours included.
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals("01:02:03", ((TextView) item(grid, 0).findViewById(R.id.tv_duration)).getText().toString());

        // Row 1 passes DBHelper's photo at index 1 to the viewer as a parcel, so the grid keeps
        // the DB order.
        item(grid, 1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LivePhotoViewActivity.class.getName(), intent.getComponent().getClassName());
        Photo photo = intent.getParcelableExtra("extra_photo");
        assertEquals(DBHelper.getInstance().getPhotoList().get(1).getPath(), photo.getPath());
    }

    @Test
    public void favoritesShowTextWhenEmptyAndGridWhenLiked() {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        Host.idle();
        TextView empty = main.findViewById(R.id.tv_no_favorite);
        // The grid is searched under the empty text's parent because the home page also holds a
        // view with the id lv_photos, which main.findViewById could return instead.
        RecyclerView grid = ((View) empty.getParent()).findViewById(R.id.lv_photos);
        assertEquals(View.VISIBLE, empty.getVisibility());

        Photo photo = DBHelper.getInstance().getPhotoList().get(0);
        // No idle is needed: inserting into DBHelper updates the open favourites page at once.
        DBHelper.getInstance().insertFavourite(photo);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(1, grid.getAdapter().getItemCount());

        DBHelper.getInstance().removeFavourite(photo);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Removing the last favourite drops the adapter instead of leaving an empty one.
        assertNull(grid.getAdapter());
    }

    @Test
    public void moreAppsListTheConfigAndInstallOpensTheMarket() {
        Host.idleUntil(() -> ConfigManager.getInstance().getMoreApp().size() == 2);
        controller.recreate();
        main = controller.get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        Host.idle();
        RecyclerView list = main.findViewById(R.id.lv_more_app);
        // The two apps come from the saved config, which is why the activity was recreated after
        // it arrived.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Sunrise Clock", ((TextView) item(list, 0).findViewById(R.id.tv_title)).getText().toString());

        item(list, 0).findViewById(R.id.btn_install).performClick();
        // Install opens the store's details URI built from that app's package id.
        assertEquals("market://details?id=com.example.sunriseclock", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void settingsSwitchesWriteMuteAndRecreateDark() {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        Host.idle();
        Switch audio = main.findViewById(R.id.swt_audio);
        // The audio switch starts on, meaning sound on; switching it off stores mute as true.
        assertTrue(audio.isChecked());
        audio.performClick();
        assertTrue(SharedPreferenceUtil.getInstance().getBoolean("mute"));

        ((Switch) main.findViewById(R.id.swt_theme)).performClick();
        Host.idle();
        // The theme switch stores theme_dark and recreates the activity, so the controller now
        // holds a new instance.
        assertTrue(SharedPreferenceUtil.getInstance().getBoolean("theme_dark"));
        MainActivity recreated = controller.get();
        assertNotSame(main, recreated);
        TypedValue light = new TypedValue();
        recreated.getTheme().resolveAttribute(R.attr.isLightTheme, light, true);
        // isLightTheme resolving to 0 shows that the recreated activity uses the dark theme.
        assertEquals(0, light.data);

        // the theme button flips it back: one notice, one recreate
        int[] notices = new int[1];
        // The count lives in an array so the lambda can change it; the observer is removed right
        // after the click so the shared ThemeChangeObservable does not keep it.
        Observer counter = (observable, arg) -> notices[0]++;
        ThemeChangeObservable.getInstance().addObserver(counter);
        recreated.findViewById(R.id.btn_theme).performClick();
        Host.idle();
        ThemeChangeObservable.getInstance().deleteObserver(counter);
        assertFalse(SharedPreferenceUtil.getInstance().getBoolean("theme_dark"));
        assertEquals(1, notices[0]);
    }
}
