/*
 * Single process-wide entry point for ads that forwards each request to the one UnityAdsManager it
 * owns. init must run with an Activity before banners are placed into a view group or popups are
 * shown.
 */
package com.cylatia.kimetsulive.wallpaper.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.cylatia.kimetsulive.wallpaper.ads.callback.PopupAdsListener;
import com.cylatia.kimetsulive.wallpaper.ads.unity.UnityAdsManager;
import com.cylatia.kimetsulive.wallpaper.util.LogDebug;

/**
 * Process-wide front for the ads; it hands every request to UnityAdsManager. init must run first.
 */
public class AdsManager {
    private final String TAG = getClass().getSimpleName();
    private static AdsManager instance;
    private final UnityAdsManager mUnityAdsManager = new UnityAdsManager();

    private AdsManager() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static AdsManager getInstance() {
        if (instance == null) {
            instance = new AdsManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        mUnityAdsManager.init(activity, false);
    }

    public void showBanner(View group) {
        // The view must be a ViewGroup, or the cast throws ClassCastException. A banner that fails
        // to load is only logged under this class's name.
        mUnityAdsManager.showBanner((ViewGroup) group, () -> LogDebug.d(TAG, "banner OnLoadFail"));
    }

    public void showPopup(PopupAdsListener listener) {
        mUnityAdsManager.showPopup(listener);
    }
}
