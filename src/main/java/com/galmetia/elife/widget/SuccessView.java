/*
 * In onDraw, fills a green circle sized to the smaller side, then strokes a white tick over it.
 * Every coordinate is a fraction of the view's size, so the mark scales with the view.
 */
package com.galmetia.elife.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * The success mark of the success pages: a green disc with a white tick.
 */
public class SuccessView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();

    public SuccessView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#1cb48e"));
        canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        // The tick's stroke is a twelfth of the smaller side: a 96x96 view gives 8 px.
        paint.setStrokeWidth(Math.min(w, h) / 12);
        paint.setColor(Color.WHITE);
        // The path field is kept between draws, so it is cleared before the tick is rebuilt.
        tick.reset();
        tick.moveTo(w * 0.28f, h * 0.52f);
        tick.lineTo(w * 0.44f, h * 0.68f);
        tick.lineTo(w * 0.74f, h * 0.36f);
        canvas.drawPath(tick, paint);
    }
}
