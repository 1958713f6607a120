package com.cylatia.kimetsulive.wallpaper;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatia.kimetsulive.wallpaper.ui.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the app from SplashActivity under Robolectric, against
 * the stand-in server, and prints what a user sees on the main screen. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        HttpServer server = Host.serve();
        try {
            MainActivity main = Host.start().get();
            RecyclerView grid = main.findViewById(R.id.lv_photos);
            Host.idleUntil(() -> grid.getAdapter() != null);
            System.out.println("== " + main.getString(R.string.app_name) + " ==");
            System.out.println("title: " + ((TextView) main.findViewById(R.id.tv_title)).getText());
            System.out.println("photos in the home grid: " + grid.getAdapter().getItemCount());
            System.out.println("fan-page button shows: " + (main.findViewById(R.id.btn_fb).getVisibility() == View.VISIBLE));
        } finally {
            server.stop(0);
        }
    }
}
