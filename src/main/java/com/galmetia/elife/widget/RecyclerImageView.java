/*
 * Image view that clears its drawable whenever it is detached from the window, before the
 * superclass handles the detach, so the image is not held while detached.
 */
package com.galmetia.elife.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

public class RecyclerImageView extends AppCompatImageView {
    public RecyclerImageView(Context context){
        super(context);
    }

    @Override
    protected void onDetachedFromWindow() {
        setImageDrawable(null);
        super.onDetachedFromWindow();
    }
}
