/*
 * One falling bitmap whose horizontal position follows a cubic Bezier curve in x, driven by how
 * far down the view it has fallen. SnowView sets the four x control points, builds the translation
 * matrix and calls draw once per frame, and each draw moves the flake down by speed pixels.
 */
package com.galmetia.elife.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Snowflake {
    private static Paint paint = new Paint();

    static {
        paint.setAntiAlias(false);
    }

    private int speed = 9;
    private Bitmap bitmap;
    private SnowView view;
    private float y;
    private float offsetX;

    public Snowflake(Bitmap bitmap, SnowView view) {
        this.bitmap = bitmap;
        this.view = view;
        // Starts one bitmap height above the top, so the flake enters from outside the view.
        y = -this.bitmap.getHeight();
    }

    /* 一个三阶贝塞尔公式 t为比例，范围是0~1 */
    public float bezier(float t, float p0, float p1, float p2, float p3) {
        // t=0 gives p0 and t=1 gives p3. At t=0.5 the result is (p0 + 3p1 + 3p2 + p3) / 8.
        float ret = p0 * (1 - t) * (1 - t) * (1 - t) + 3 * p1 * t * (1 - t) * (1 - t) + 3 * p2 * t
                * t * (1 - t) + p3 * t * t * t;
        return ret;
    }

    private float bezierP0;
    private float bezierP1;
    private float bezierP2;
    private float bezierP3;

    /* 设置贝塞尔曲线 y0坐标为0 y3坐标为屏幕高度 */
    public void setControlPoints(float p0, float p1, float p2, float p3) {
        this.bezierP0 = p0;
        this.bezierP1 = p1;
        this.bezierP2 = p2;
        this.bezierP3 = p3;
    }

    public void draw(Canvas canvas, Matrix matrix) {
        // While the flake is still above the top, y is negative, so t is slightly below 0 for the
        // first few frames.
        float percent = y / view.getHeight(); // 将y坐标转化为比例，供贝塞尔计算使用
        offsetX = bezier(percent, bezierP0, bezierP1, bezierP2, bezierP3);
        canvas.drawBitmap(bitmap, matrix, paint);
        y += speed;
    }

    public boolean isOutOfView() {
        return y > view.getHeight();
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getY() {
        return y;
    }
}
