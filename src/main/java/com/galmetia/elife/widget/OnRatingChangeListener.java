package com.galmetia.elife.widget;

/**
 * Told the new rating of a RatingBarLayout, from 0 (none) to its number of stars.
 */
public interface OnRatingChangeListener {
    void onRatingChanged(int rating);
}
