package cn.talvalia.glideimageview.transformation;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * Glide transformation: the image is centre-cropped and drawn with rounded corners, or as a
 * circle when oval, with a border of borderWidth px in borderColor.
 */
public class BorderedRoundTransformation extends BitmapTransformation {
    private int borderColor;
    private int borderWidth;
    private int cornerRadius;
    private boolean oval;

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setOval(boolean oval) {
        this.oval = oval;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = oval ? Math.min(outWidth, outHeight) : outWidth;
        int height = oval ? width : outHeight;
        Bitmap image = TransformationUtils.centerCrop(pool, toTransform, width, height);
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        float inset = borderWidth / 2f;
        RectF rect = new RectF(inset, inset, width - inset, height - inset);
        float radius = oval ? width / 2f : cornerRadius;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            canvas.drawRoundRect(rect, radius, radius, border);
        }
        return result;
    }

    private String key() {
        return "cn.talvalia.glideimageview.BorderedRoundTransformation(" + borderColor + "," + borderWidth
                + "," + cornerRadius + "," + oval + ")";
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BorderedRoundTransformation && key().equals(((BorderedRoundTransformation) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
