/*
 * Shows a looping frame animation as the view's own background: every constructor installs the
 * common_loading drawable, and the animation runs only while the view is attached to a window,
 * starting on attach and stopping on detach.
 */
package com.galmetia.elife.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.galmetia.elife.R;

/**
 * 通用Loading动画控件
 */
public class LoadingView extends View {
    public LoadingView(Context context) {
        super(context);
        setLoadingBackground();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLoadingBackground();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLoadingBackground();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLoadingBackground();
    }

    /**
     * Shared by all four constructors so the background is in place before the view can ever be
     * attached.
     */
    private void setLoadingBackground() {
        setBackgroundResource(R.drawable.common_loading);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Relies on the background still being the AnimationDrawable set at construction; giving
        // the view any other background makes this cast, and the one on detach, throw
        // ClassCastException.
        AnimationDrawable loading = (AnimationDrawable) getBackground();
        loading.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        AnimationDrawable loading = (AnimationDrawable) getBackground();
        loading.stop();
    }
}
