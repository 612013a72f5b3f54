/*
 * Collects shape and border options, and build() copies them into a Picasso Transformation. Its
 * transform draws the image through a BitmapShader clipped to a rounded-rect or oval path, strokes
 * the border on that same path, and recycles the source. Because build() takes a copy, changing
 * the builder afterwards leaves transformations already built unchanged.
 */
package com.galmetia.elife.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

import java.util.Arrays;

/**
 * Builds a Picasso transformation that rounds corners (0 top-left, 1 top-right, 2 bottom-right,
 * 3 bottom-left; radii in px), draws the image as an oval, or crops it to a centred circle, with
 * an optional border.
 */
public class ImageOptionsBuilder {
    private final float[] radii = new float[4];
    private int borderColor = Color.BLACK;
    private float borderWidth = 0;
    private boolean oval = false;
    private boolean circleCrop = false;

    public ImageOptionsBuilder cornerRadius(int corner, float radius) {
        // corner must be 0 to 3; any other index throws ArrayIndexOutOfBoundsException.
        radii[corner] = radius;
        return this;
    }

    public ImageOptionsBuilder allCornersRadius(float radius) {
        Arrays.fill(radii, radius);
        return this;
    }

    public ImageOptionsBuilder borderColor(int color) {
        borderColor = color;
        return this;
    }

    public ImageOptionsBuilder borderWidth(float width) {
        borderWidth = width;
        return this;
    }

    public ImageOptionsBuilder oval(boolean oval) {
        this.oval = oval;
        return this;
    }

    public ImageOptionsBuilder circleCrop(boolean circleCrop) {
        this.circleCrop = circleCrop;
        return this;
    }

    public Transformation build() {
        // Values are copied here so the returned transformation and its key stay fixed even if
        // this builder is reused.
        final float[] corners = radii.clone();
        final int color = borderColor;
        final float width = borderWidth;
        // circleCrop implies an oval path, and on the square crop that oval is a circle.
        final boolean round = oval || circleCrop;
        final boolean crop = circleCrop;
        return new Transformation() {
            @Override
            public Bitmap transform(Bitmap source) {
                Bitmap image = source;
                if (crop) {
                    // Centred square crop: for a 300x200 source, size is 200 and the crop starts
                    // at x = 50, y = 0.
                    int size = Math.min(source.getWidth(), source.getHeight());
                    image = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                            (source.getHeight() - size) / 2, size, size);
                }
                Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                // The path is inset by half the border width so the stroke, which straddles the
                // path, stays inside the bitmap; with width 4 on a 100x100 image the rect spans 2
                // to 98.
                RectF rect = new RectF(width / 2, width / 2, image.getWidth() - width / 2, image.getHeight() - width / 2);
                Path path = new Path();
                if (round) {
                    path.addOval(rect, Path.Direction.CW);
                } else {
                    // Path takes an x and a y radius per corner, clockwise from top-left, so each
                    // radius is given twice.
                    path.addRoundRect(rect, new float[]{corners[0], corners[0], corners[1], corners[1],
                            corners[2], corners[2], corners[3], corners[3]}, Path.Direction.CW);
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(image, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                canvas.drawPath(path, paint);
                if (width > 0) {
                    Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
                    border.setStyle(Paint.Style.STROKE);
                    border.setStrokeWidth(width);
                    border.setColor(color);
                    canvas.drawPath(path, border);
                }
                // The cropped copy is recycled only when it is a separate bitmap. The source is
                // recycled in every case, as Picasso expects when transform returns a different
                // bitmap.
                if (image != source) {
                    image.recycle();
                }
                source.recycle();
                return result;
            }

            @Override
            public String key() {
                // Picasso uses this key to tell transformations apart in its cache, so it includes
                // every value that changes the output.
                return "ImageOptions(radii=" + Arrays.toString(corners) + ", border=" + width + "/" + color
                        + ", oval=" + round + ", crop=" + crop + ")";
            }
        };
    }
}
