/*
 * Draws a grey full ring and, over it, a red arc from 12 o'clock whose sweep is progress/max of
 * 360 degrees. setProgress clamps the value to 0..max, and setMax re-clamps the current value;
 * both redraw.
 */
package com.galmetia.elife.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise with the progress, 0 to max (100 unless set).
 */
public class CircularProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;
    private int max = 100;
    private float circleWidth;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamped so the sweep stays within one turn: with max 100, setProgress(150) stores 100
        // and setProgress(-5) stores 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        setProgress(progress);
    }

    /** The ring's stroke width in pixels; without one it is a twelfth of the view's width. */
    public void setCircleWidth(int width) {
        circleWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = circleWidth > 0 ? circleWidth : getWidth() / 12f;
        paint.setStrokeWidth(stroke);
        // Insetting by half the stroke keeps the ring, which is drawn centred on the bounds,
        // inside the view.
        float inset = stroke / 2f;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(Color.parseColor("#e0e0e0"));
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#E5343B"));
        // -90 degrees is the top; a progress of 25 out of 100 sweeps 90 degrees, ending at 3
        // o'clock.
        canvas.drawArc(bounds, -90, 360f * progress / max, false, paint);
    }
}
