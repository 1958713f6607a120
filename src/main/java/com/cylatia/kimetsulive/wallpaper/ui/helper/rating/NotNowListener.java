/*
 * Called when the user taps FiveStarsDialog's "not now" button.
 */
package com.cylatia.kimetsulive.wallpaper.ui.helper.rating;

public interface NotNowListener {
    void OnNotNowReview();
}
