/*
 * Called when the user taps FiveStarsDialog's "never" button.
 */
package com.cylatia.kimetsulive.wallpaper.ui.helper.rating;

public interface NeverRateAppListener {
    void OnNeverRateApp();
}
