/*
 * An ImageView that, in every constructor, sets logo_loading as its background and starts it
 * straight away as a frame animation.
 */
package com.galmetia.elife.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galmetia.elife.R;

/**
 * @FileName: com.galmetia.elife.widget.LogoAnimImageView.java
 */
public class LogoAnimImageView extends ImageView {
    public LogoAnimImageView(Context context) {
        super(context);
        // The cast requires logo_loading to resolve to an AnimationDrawable, meaning a
        // frame-animation resource.
        setBackgroundResource(R.drawable.logo_loading);
        ((AnimationDrawable) getBackground()).start();
    }

    public LogoAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.logo_loading);
        ((AnimationDrawable) getBackground()).start();
    }

    public LogoAnimImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundResource(R.drawable.logo_loading);
        ((AnimationDrawable) getBackground()).start();
    }
}
