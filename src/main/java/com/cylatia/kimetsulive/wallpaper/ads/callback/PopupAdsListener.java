/*
 * Callbacks for a full-screen ad that completed or could not be shown.
 */
package com.cylatia.kimetsulive.wallpaper.ads.callback;

public interface PopupAdsListener {

    void OnClose();
    void OnShowFail();

}
