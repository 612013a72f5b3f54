/*
 * Row that highlights RatingStar children up to the current rating. addView numbers each star 1,
 * 2, 3 and so on as it is added, and gives it a back reference. That lets a star's click call
 * setRating, which takes effect only when changeable is true there. setRating refreshes every
 * star's image and notifies the listener.
 */
package com.galmetia.elife.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galmetia.elife.R;

public class RatingBarLayout extends LinearLayout {
    private int rating;
    /**
     * After n stars have been added this is n + 1, one above the highest rating a star can give.
     */
    private int nextStarValue = 1;
    private boolean changeable = false;
    private OnRatingChangeListener listener;

    public RatingBarLayout(Context context) {
        super(context);
        rating = 0;
    }

    public RatingBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        rating = 0;
    }

    public RatingBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        rating = 0;
    }

    @TargetApi(21)
    public RatingBarLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        rating = 0;
    }

    private void updateStars(){
        int children = this.getChildCount();
        for (int i = 0; i < children; i++) {
            View child = this.getChildAt(i);
            if (child instanceof RatingStar) {
                RatingStar star = (RatingStar)child;
                // Example: rating 3 with five stars selects stars 1 to 3 and leaves 4 and 5 at the
                // default image.
                if (star.getRating() > rating) {
                    star.setImageResource(R.mipmap.ic_rating_star_default);
                } else {
                    star.setImageResource(R.mipmap.ic_rating_star_selected);
                }
            }
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Removing a star never lowers nextStarValue, so later stars keep counting up.
        if(child instanceof RatingStar){
            RatingStar star = (RatingStar)child;
            star.setParent(this);
            star.setRating(nextStarValue);
            nextStarValue++;
        }
        super.addView(child, index, params);
    }
    public boolean isChangeable() {
        return changeable;
    }
    public void setChangeable(boolean changeable) {
        this.changeable = changeable;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener l) {
        listener = l;
    }

    public void setRating(int rating) {
        // Any value below nextStarValue is accepted, including zero and negatives; larger values
        // are silently ignored. The listener is notified even when the rating does not change.
        if (rating < nextStarValue) {
            this.rating = rating;
            updateStars();
            if (null != listener)
                listener.onRatingChanged(rating);
        }
    }
}
