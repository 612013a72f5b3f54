/*
 * A FrameLayout that, during measurement, fixes one side at a multiple of the other. With
 * widthBased the height becomes width times ratio; otherwise the width becomes height times ratio.
 * The derived side goes down as an EXACTLY spec, while the driving side keeps the spec its parent
 * gave.
 */
package com.galmetia.elife.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.galmetia.elife.R;

public class FixRatioFrameLayout extends FrameLayout {
    private boolean widthBased = true;
    private float ratio = 1;

    public FixRatioFrameLayout(Context context) {
        super(context);
    }

    public FixRatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixRatioFrameLayout(Context context, AttributeSet set, int defStyle) {
        super(context, set, defStyle);

        TypedArray a = context.obtainStyledAttributes(set, R.styleable.FixRatioFrameLayout);
        // widthBased picks which side drives the other; the defaults give a square.
        ratio = a.getFloat(R.styleable.FixRatioFrameLayout_ratio, 1f);
        widthBased = a.getBoolean(R.styleable.FixRatioFrameLayout_widthBased, true);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        if (widthBased) {
            // Only the size of the incoming spec is read, not its mode. A 400 px width with ratio
            // 0.5 gives an exact 200 px height, and the int cast drops any fraction.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * ratio), MeasureSpec.EXACTLY);
        } else {
            // Height-driven case: a 300 px height with ratio 2 gives an exact 600 px width.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * ratio), MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
