/*
 * Receives the stars of a FiveStarsDialog rating at or above its upper bound.
 */
package com.cylatia.kimetsulive.wallpaper.ui.helper.rating;

public interface ReviewListener {
    void onReview(int stars);
}
