/*
 * Button whose every constructor passes its attributes to DrawableHelper.applyAttributes after
 * superclass setup; the one-argument constructor passes null.
 */
package com.galmetia.elife.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.galmetia.elife.util.DrawableHelper;

public class DrawableButton extends AppCompatButton {
    public DrawableButton(Context context) {
        super(context);
        DrawableHelper.applyAttributes(this, null);
    }

    public DrawableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        DrawableHelper.applyAttributes(this, attrs);
    }

    public DrawableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DrawableHelper.applyAttributes(this, attrs);
    }
}
