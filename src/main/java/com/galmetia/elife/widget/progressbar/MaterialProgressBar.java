/*
 * ProgressBar whose constructors all funnel into the three-argument one, defaulting to the
 * platform progressBarStyle, which swaps in a castorflex CircularProgressDrawable built with its
 * default settings as the indeterminate drawable.
 */
package com.galmetia.elife.widget.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import fr.castorflex.android.circularprogressbar.CircularProgressDrawable;

/**
 * 进度条（风格与 Material Design 风格接近）
 */
public class MaterialProgressBar extends ProgressBar {
    public MaterialProgressBar(Context context) {
        this(context, null);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public MaterialProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setIndeterminateDrawable(new CircularProgressDrawable.Builder(context).build());
    }
}
