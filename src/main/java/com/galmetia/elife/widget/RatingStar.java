/*
 * Clickable star image that holds its own rating value. When tapped, it asks its parent
 * RatingBarLayout to set that rating if the parent allows changes. The parent assigns both the
 * value and the back reference when the star is added.
 */
package com.galmetia.elife.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import com.galmetia.elife.R;

public class RatingStar extends AppCompatImageView {
    private RatingBarLayout parentBar;
    /**
     * Stays 1 until RatingBarLayout.addView assigns the star's place in the row.
     */
    private int rating = 1;

    public RatingStar(Context context) {
        super(context);
        this.init();
    }

    public RatingStar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public RatingStar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.init();
    }

    private void init(){
        this.setClickable(true);
        this.setScaleType(ScaleType.FIT_XY);
        this.setImageResource(R.mipmap.ic_rating_star_default);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // parentBar is set only by setParent, so the star must be added to a
                // RatingBarLayout before it is clicked.
                if (parentBar.isChangeable())
                    parentBar.setRating(rating);
            }
        });
    }

    public int getRating() {
        return rating;
    }

    public void setParent(RatingBarLayout parent) {
        parentBar = parent;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }
}
