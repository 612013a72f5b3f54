/*
 * Blurs images for Picasso. transform first draws the source into a bitmap shrunk by the sampling
 * factor. It then blurs that copy with RenderScript where the platform allows, or with StackBlur
 * otherwise, and recycles the source. The radius and sampling go into the cache key, so requests
 * with different settings are cached apart.
 */
package com.galmetia.elife.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import com.squareup.picasso.Transformation;

/**
 * Picasso模糊变换
 */

public class BlurTransformation implements Transformation {
    private Context context;
    private int radius;
    private int sampling;
    private static int defaultRadius = 25;
    private static int defaultSampling = 1;

    public BlurTransformation(Context context, int radius, int sampling) {
        // Keeps the application context so the transformation does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Integer division sets the output size: 1000x600 with sampling 4 gives 250x150. A
        // sampling of 0 throws ArithmeticException here.
        Bitmap scaledBitmap = Bitmap.createBitmap(source.getWidth() / sampling, source.getHeight() / sampling, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledBitmap);
        // Scaling the canvas by 1/sampling makes the full-size source fit the smaller bitmap, and
        // the filter flag smooths the downscale.
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);

        Bitmap result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                result = RenderScriptBlur.blurWithRenderScript(context, scaledBitmap, radius);
            } catch (RSRuntimeException e) {
                result = StackBlur.stackBlur(scaledBitmap, radius, true);
            }
        } else {
            result = StackBlur.stackBlur(scaledBitmap, radius, true);
        }

        // Picasso expects transform to recycle the source when it returns a different bitmap.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
