/*
 * A configurable rating prompt: the builder-style setters store the text, color, threshold and
 * listeners, and showAfter decides from a persisted counter whether to show the dialog. A star tap
 * closes the dialog and sends the rating through onRated. There a rating at or above mUpperBound
 * goes to the review listener, and in force mode the store page opens. A lower rating goes to the
 * negative listener if one is set, otherwise to an email to the support address. The two buttons
 * only notify their listeners. Nothing here records the outcome, so later showAfter calls still
 * show the dialog.
 */
package com.cylatia.kimetsulive.wallpaper.ui.helper.rating;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.cylatia.kimetsulive.wallpaper.R;
import com.cylatia.kimetsulive.wallpaper.util.MenuUtil;
import com.cylatia.kimetsulive.wallpaper.util.SharedPreferenceUtil;

/**
 * Asks for a rating of one to five stars. A rating at or above the upper bound is a review (then
 * the store page in force mode); a lower one is a negative review, sent to the support email when
 * no listener takes it.
 */
public class FiveStarsDialog {
    /**
     * The ask counter is stored under this key in the app's default preferences, so every
     * FiveStarsDialog shares one count.
     */
    private static final String PREF_ASKED = "five_stars_asked";
    private final Context mContext;
    private final String mSupportEmail;
    private String mTitle;
    private String mRateText;
    private boolean mForceMode;
    /**
     * The default 0 is a fully transparent ARGB color, and it tints the stars as is unless
     * setStarColor is called.
     */
    private int mStarColor;
    /**
     * With the default 4, a rating of 4 or 5 stars is a positive review and a rating of 1 to 3 is
     * negative.
     */
    private int mUpperBound = 4;
    private ReviewListener mReviewListener;
    private NegativeReviewListener mNegativeReviewListener;
    private NeverRateAppListener mNeverRateAppListener;
    private NotNowListener mNotNowListener;

    public FiveStarsDialog(Context context, String supportEmail) {
        mContext = context;
        mSupportEmail = supportEmail;
    }

    public FiveStarsDialog setTitle(String title) {
        mTitle = title;
        return this;
    }

    public FiveStarsDialog setRateText(String rateText) {
        mRateText = rateText;
        return this;
    }

    public FiveStarsDialog setForceMode(boolean forceMode) {
        mForceMode = forceMode;
        return this;
    }

    public FiveStarsDialog setStarColor(int starColor) {
        mStarColor = starColor;
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        mUpperBound = upperBound;
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener listener) {
        mReviewListener = listener;
        return this;
    }

    public FiveStarsDialog setNegativeReviewListener(NegativeReviewListener listener) {
        mNegativeReviewListener = listener;
        return this;
    }

    public FiveStarsDialog setNeverRateAppListener(NeverRateAppListener listener) {
        mNeverRateAppListener = listener;
        return this;
    }

    public FiveStarsDialog setNotNowListener(NotNowListener listener) {
        mNotNowListener = listener;
        return this;
    }

    /**
     * Shows the dialog once it has been asked for n times before; each call counts as one ask.
     */
    public void showAfter(int n) {
        int asked = SharedPreferenceUtil.getInstance().getInt(PREF_ASKED, 0);
        // The counter is raised before the check. Example: showAfter(3) sees 0, 1 and 2 on the
        // first three calls and does not show; on the fourth call and every one after it, it sees
        // 3 or more and shows.
        SharedPreferenceUtil.getInstance().putInt(PREF_ASKED, asked + 1);
        if (asked >= n) {
            show();
        }
    }

    private void show() {
        RatingBar ratingBar = new RatingBar(mContext);
        ratingBar.setNumStars(5);
        // Whole steps keep ratings at 1 to 5, so the int cast in the listener loses nothing.
        ratingBar.setStepSize(1);
        ratingBar.setProgressTintList(ColorStateList.valueOf(mStarColor));
        FrameLayout frame = new FrameLayout(mContext);
        frame.addView(ratingBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // The "not now" text is on the positive button and "never" is on the negative one. Each
        // button only calls its listener, if one is set, and the dialog closes as usual.
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setMessage(mRateText)
                .setView(frame)
                .setPositiveButton(R.string.rate_not_now, (d, which) -> {
                    if (mNotNowListener != null) mNotNowListener.OnNotNowReview();
                })
                .setNegativeButton(R.string.rate_never, (d, which) -> {
                    if (mNeverRateAppListener != null) mNeverRateAppListener.OnNeverRateApp();
                })
                .create();
        // The listener is attached after create because it needs the dialog in order to dismiss
        // it. The fromUser check ignores changes made from code.
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (fromUser) {
                dialog.dismiss();
                onRated((int) rating);
            }
        });
        dialog.show();
    }

    private void onRated(int stars) {
        // Example with mUpperBound 4: 4 stars calls onReview(4), while 3 stars goes to the
        // negative listener or the email.
        if (stars >= mUpperBound) {
            if (mReviewListener != null) mReviewListener.onReview(stars);
            // The MenuUtil singleton is bound to this dialog's context before opening the store
            // page.
            if (mForceMode) MenuUtil.getInstance(mContext).rate();
        } else if (mNegativeReviewListener != null) {
            mNegativeReviewListener.onNegativeReview(stars);
        } else {
            // SENDTO with a mailto URI is handled only by email apps, addressed to mSupportEmail.
            Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mSupportEmail));
            try {
                // If no app handles the intent, ActivityNotFoundException is caught, so a low
                // rating then ends silently.
                mContext.startActivity(email);
            } catch (ActivityNotFoundException ignored) {
                // no mail app: nothing to send the review with
            }
        }
    }
}
