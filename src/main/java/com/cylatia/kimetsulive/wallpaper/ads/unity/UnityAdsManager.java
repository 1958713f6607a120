/*
 * Wraps the Unity Ads SDK for one activity. init starts the SDK and keeps the activity, which
 * showBanner uses to put a banner into a given container, and showPopup uses to load a full-screen
 * placement and show it at once. App and placement ids come from string resources. Banner load
 * failures go to a BannerAdsListener, and popup outcomes go to the PopupAdsListener held in a
 * field, so init must run before either show method.
 */
package com.cylatia.kimetsulive.wallpaper.ads.unity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.cylatia.kimetsulive.wallpaper.R;
import com.cylatia.kimetsulive.wallpaper.ads.callback.BannerAdsListener;
import com.cylatia.kimetsulive.wallpaper.ads.callback.PopupAdsListener;
import com.cylatia.kimetsulive.wallpaper.util.LogDebug;

public class UnityAdsManager {

    private final String TAG = getClass().getSimpleName();
    private Activity mActivity;
    private PopupAdsListener mPopupListener;

    /**
     * The context is cast to Activity, so an application or service context throws
     * ClassCastException. Both init callbacks only log, so callers never learn whether the start
     * failed.
     */
    public void init(Context context, boolean testMode) {
        mActivity = (Activity) context;
        UnityAds.initialize(mActivity, context.getString(R.string.unity_app), testMode, new IUnityAdsInitializationListener() {
            @Override
            public void onInitializationComplete() {
                LogDebug.d(TAG, "onInitializationComplete");
            }

            @Override
            public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
                LogDebug.d(TAG, "onInitializationFailed");

            }

        });
    }

    /**
     * Clears the container first, so repeated calls leave one banner instead of stacking them.
     * Only a load failure reaches the listener, which is called without a null check.
     */
    public void showBanner(ViewGroup group, BannerAdsListener listener) {
        if (group!=null) {
            group.removeAllViews();
        }
        BannerView bottomBanner = new BannerView(mActivity, mActivity.getString(R.string.unity_banner), UnityBannerSize.getDynamicSize(mActivity));

        bottomBanner.setListener(new BannerView.Listener() {
            @Override
            public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
                super.onBannerFailedToLoad(bannerView, errorInfo);
                listener.OnLoadFail();
            }
        });
        // Full width, natural height, centered horizontally; the rule takes effect when the
        // container is a RelativeLayout.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);

        if (group != null) {
            group.addView(bottomBanner, params);
        }

        // The load runs 300 ms later on a Handler bound to the calling thread's looper, so this
        // must be called from a looper thread such as the main thread. It also runs when group is
        // null, and the banner then loads but is never attached.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bottomBanner.load();
            }
        }, 300);
    }

    /**
     * Each call replaces the stored listener, and the callbacks read the field only when they
     * fire. A second call made before the first ad ends therefore sends the first ad's outcome to
     * the second listener.
     */
    public void showPopup(PopupAdsListener listener) {
        this.mPopupListener = listener;
        LogDebug.i(TAG, "showPopup");
        UnityAds.load(mActivity.getString(R.string.unity_popup), new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                // The ad is shown as soon as loading succeeds. OnShowFail covers both a failed
                // load and a failed show, and OnClose fires on completion whatever the completion
                // state; start and click are only logged.
                UnityAds.show(mActivity, mActivity.getString(R.string.unity_popup), new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
                        LogDebug.d(TAG, "onUnityAdsShowFailure");
                        if (mPopupListener!=null) {
                            mPopupListener.OnShowFail();
                        }
                    }

                    @Override
                    public void onUnityAdsShowStart(String placementId) {
                        LogDebug.d(TAG, "onUnityAdsShowStart");
                    }

                    @Override
                    public void onUnityAdsShowClick(String placementId) {
                        LogDebug.d(TAG, "onUnityAdsShowClick");
                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                        LogDebug.d(TAG, "onUnityAdsShowComplete");
                        if (mPopupListener!=null) {
                            mPopupListener.OnClose();
                        }
                    }
                });
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
                LogDebug.d(TAG, "onUnityAdsFailedToLoad");
                if (mPopupListener!=null) {
                    mPopupListener.OnShowFail();
                }
            }
        });
    }


}
