/*
 * Applies to a LinearLayout the same measuring rule as FixRatioFrameLayout. One side is fixed at
 * ratio times the other, widthBased chooses which side drives, and the derived side is passed down
 * as EXACTLY.
 */
package com.galmetia.elife.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.galmetia.elife.R;

public class FixRatioLinearLayout extends LinearLayout {
    private boolean widthBased = true;
    private float ratio = 1;

    public FixRatioLinearLayout(Context context) {
        super(context);
    }

    public FixRatioLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixRatioLinearLayout(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);

        // Reads the attribute set declared for FixRatioFrameLayout, so both layouts accept the
        // same ratio and widthBased attributes. Left unset, they give a width-based square.
        TypedArray a = context.obtainStyledAttributes(set, R.styleable.FixRatioFrameLayout);
        ratio = a.getFloat(R.styleable.FixRatioFrameLayout_ratio, 1f);
        widthBased = a.getBoolean(R.styleable.FixRatioFrameLayout_widthBased, true);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (widthBased) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
        } else {
            // A 300 px height with ratio 1.5 gives an exact 450 px width. A height spec of size 0
            // gives width 0.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * ratio), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
