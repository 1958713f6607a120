/*
 * Callback through which a banner reports that it failed to load.
 */
package com.cylatia.kimetsulive.wallpaper.ads.callback;

public interface BannerAdsListener {

    void OnLoadFail();

}
