/*
 * Runs the shared menu actions: open the fan page, rate, privacy policy, share the store link and
 * read the version name. Each action starts an activity or reads package info from the context
 * most recently given to getInstance. The fan-page link comes from the remote config, and the
 * store link is built from the package name.
 */
package com.cylatia.kimetsulive.wallpaper.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.cylatia.kimetsulive.wallpaper.R;
import com.cylatia.kimetsulive.wallpaper.config.ConfigManager;
import com.cylatia.kimetsulive.wallpaper.config.fanpage.Fanpage;

/**
 * The menu actions shared by the main screen and the settings tab.
 */
public class MenuUtil {
    private static MenuUtil instance;
    private Context mContext;

    /**
     * The instance is created once, but each call replaces its context. Later actions use the last
     * caller's context even if it came from another screen.
     */
    public static MenuUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MenuUtil();
        }
        instance.mContext = context;
        return instance;
    }

    public void fb() {
        Fanpage fanpage = ConfigManager.getInstance().getFanpage();
        // When the config has no fan page, the button does nothing.
        if (fanpage != null) {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fanpage.getLink())));
        }
    }

    /**
     * Opens the app's page in the market app, or in the browser when no market app is there.
     */
    public void rate() {
        // The market: scheme is handled by an installed store app; the package name identifies
        // this app's page.
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName()));
        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // With no store app, the same page opens over the web link instead.
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getStoreLink())));
        }
    }

    public void privacyPolicy() {
        mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.privacy_policy_url))));
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is just the web store link, sent to a chooser so the user picks the app.
        intent.putExtra(Intent.EXTRA_TEXT, getStoreLink());
        mContext.startActivity(Intent.createChooser(intent, mContext.getString(R.string.share)));
    }

    public String getVersionName() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be found, this returns an empty string instead of failing.
            return "";
        }
    }

    private String getStoreLink() {
        return "http://play.google.com/store/apps/details?id=" + mContext.getPackageName();
    }
}
