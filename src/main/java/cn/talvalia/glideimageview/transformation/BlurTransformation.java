package cn.talvalia.glideimageview.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.renderscript.RSRuntimeException;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.galmetia.elife.util.RenderScriptBlur;
import com.galmetia.elife.util.StackBlur;

import java.security.MessageDigest;

/**
 * Glide blur: the image is scaled down by sampling (not 0), then blurred with radius, by
 * RenderScript where it runs, else by StackBlur.
 */
public class BlurTransformation extends BitmapTransformation {
    private final Context context;
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius, int sampling) {
        this.context = context.getApplicationContext();
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap scaled = pool.get(toTransform.getWidth() / sampling, toTransform.getHeight() / sampling,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaled);
        canvas.scale(1 / (float) sampling, 1 / (float) sampling);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, 0, 0, paint);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                return RenderScriptBlur.blurWithRenderScript(context, scaled, radius);
            } catch (RSRuntimeException e) {
                return StackBlur.stackBlur(scaled, radius, true);
            }
        }
        return StackBlur.stackBlur(scaled, radius, true);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(CHARSET));
    }

    private String key() {
        return "cn.talvalia.glideimageview.BlurTransformation(" + radius + "," + sampling + ")";
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && key().equals(((BlurTransformation) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
