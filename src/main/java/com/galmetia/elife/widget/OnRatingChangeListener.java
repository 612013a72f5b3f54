package com.galmetia.elife.widget;

/**
 * Told the new score when the user taps a star of a RatingBarLayout.
 */
public interface OnRatingChangeListener {
    void onRatingChanged(int rating);
}
