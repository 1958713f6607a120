/*
 * Receives the stars of a FiveStarsDialog rating below its upper bound.
 */
package com.cylatia.kimetsulive.wallpaper.ui.helper.rating;

public interface NegativeReviewListener {
    void onNegativeReview(int stars);
}
