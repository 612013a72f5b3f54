/*
 * An ImageView that gets its picture through a Glide request instead of setting it directly. When
 * the view is inflated with attributes, loadAttributes reads a starting image, a placeholder, an
 * error image, the fade setting and one bitmap transformation (rounded corners, circle or blur)
 * into fields, then starts a load. setImageFile, setImageResource, setImageUri and setImageUrl
 * each build a new request and call loadIntoView, which applies the stored options and loads into
 * this view. centerCrop, fitCenter, circleCrop, dontTransform and overrideSize only store options,
 * so they affect a load only if called before the next setter.
 */
package cn.talvalia.glideimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galmetia.elife.R;

import cn.talvalia.glideimageview.transformation.BlurTransformation;
import cn.talvalia.glideimageview.transformation.BorderedRoundTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * @ClassName: GlideImageView
 * @Description: glide图片加载控件
 */
public class GlideImageView extends ImageView {
    /**
     * A resource id of zero means no placeholder, because applyOptions only applies ids greater
     * than zero.
     */
    private int placeholderResId = 0;
    /**
     * Zero means no error image, by the same greater-than-zero test in applyOptions.
     */
    private int errorResId = 0;
    /**
     * When true, Glide's noAnimation option replaces the cross-fade transition on every load.
     */
    private boolean noAnimation = false;
    /**
     * Layout value choosing the transformation: 0 none, 1 rounded corners, 2 circle, 3 blur; any
     * other value leaves transformation at null.
     */
    private int transformationType = 0;
    /**
     * Built once in loadAttributes and applied through bitmapTransform on every later load.
     */
    private BitmapTransformation transformation = null;
    /**
     * Pixel size, read only when transformationType is 1; the circle case never reads it.
     */
    private int roundedCornerRadius = 0;
    private int borderWidth = 0;
    private int borderColor = Color.parseColor("#FFFFFF");
    /**
     * Blur radius and sampling default to 1 and are passed unchanged to BlurTransformation when
     * transformationType is 3.
     */
    private int blurRadius = 1;
    private int blurSampling = 1;
    /**
     * The most recent request; each setter replaces it. While it is null, loadIntoView loads
     * nothing.
     */
    private RequestBuilder<Drawable> requestBuilder;
    /**
     * Shared by centerCrop, fitCenter, circleCrop and dontTransform, so whichever ran last is the
     * one applied.
     */
    private RequestOptions scaleOptions = null;
    private RequestOptions overrideOptions = null;

    /**
     * Passes null attributes, so loadAttributes returns at once and nothing loads until a setter
     * is called.
     */
    public GlideImageView(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public GlideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    public GlideImageView(Context context, AttributeSet attrs,
                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(context, attrs);
    }

    /**
     * Reads every option before the single loadIntoView at the end, so the order of reads inside
     * the try does not matter. If a read throws, the stack trace is printed, the fields read so
     * far keep their values, the TypedArray is still recycled in finally, and the load still runs.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.GlideImageView);
            try {
                // Only a resource id is accepted here; without this attribute requestBuilder stays
                // null and the loadIntoView call at the end loads nothing.
                if (typedArray.hasValue(R.styleable.GlideImageView_imageResource)) {
                    int imageResId = typedArray
                            .getResourceId(
                                    R.styleable.GlideImageView_imageResource, 0);

                    requestBuilder = Glide
                            .with(getContext())
                            .load(imageResId);
                }

                if (typedArray
                        .hasValue(R.styleable.GlideImageView_placeholderImageResource)) {
                    placeholderResId = typedArray
                            .getResourceId(
                                    R.styleable.GlideImageView_placeholderImageResource,
                                    0);
                }
                if (typedArray
                        .hasValue(R.styleable.GlideImageView_errorImageResource)) {
                    errorResId = typedArray.getResourceId(
                            R.styleable.GlideImageView_errorImageResource, 0);
                }
                if (typedArray.hasValue(R.styleable.GlideImageView_noAnimation)) {
                    noAnimation = typedArray.getBoolean(
                            R.styleable.GlideImageView_noAnimation, false);
                }
                if (typedArray.hasValue(R.styleable.GlideImageView_transformation)) {
                    transformationType = typedArray
                            .getInt(R.styleable.GlideImageView_transformation, 0);
                }
                // 清除已有变换器
                if (this.transformationType == 0) {
                    this.transformation = null;
                }
                // 圆角变换
                if (this.transformationType == 1) {
                    // Radius, width and colour each keep their field default when the attribute is
                    // absent: 0, 0 and white.
                    if (typedArray
                            .hasValue(R.styleable.GlideImageView_roundedCornerRadius)) {
                        this.roundedCornerRadius = typedArray
                                .getDimensionPixelSize(
                                        R.styleable.GlideImageView_roundedCornerRadius,
                                        0);
                    }
                    if (typedArray.hasValue(R.styleable.GlideImageView_borderWidth)) {
                        this.borderWidth = typedArray
                                .getDimensionPixelSize(
                                        R.styleable.GlideImageView_borderWidth, 0);
                    }
                    if (typedArray.hasValue(R.styleable.GlideImageView_borderColor)) {
                        this.borderColor = typedArray
                                .getColor(
                                        R.styleable.GlideImageView_borderColor,
                                        Color.parseColor("#FFFFFF"));
                    }
                    // Differs from the circle case only in passing the corner radius and calling
                    // setOval(false).
                    BorderedRoundTransformation roundTransformation = new BorderedRoundTransformation();
                    roundTransformation.setBorderColor(this.borderColor);
                    roundTransformation.setBorderWidth(this.borderWidth);
                    roundTransformation.setCornerRadius(this.roundedCornerRadius);
                    roundTransformation.setOval(false);
                    this.transformation = roundTransformation;
                }
                // 圆形变换
                if (this.transformationType == 2) {
                    if (typedArray.hasValue(R.styleable.GlideImageView_borderWidth)) {
                        this.borderWidth = typedArray
                                .getDimensionPixelSize(
                                        R.styleable.GlideImageView_borderWidth, 0);
                    }
                    if (typedArray.hasValue(R.styleable.GlideImageView_borderColor)) {
                        this.borderColor = typedArray
                                .getColor(
                                        R.styleable.GlideImageView_borderColor,
                                        Color.parseColor("#FFFFFF"));
                    }
                    BorderedRoundTransformation circleTransformation = new BorderedRoundTransformation();
                    circleTransformation.setBorderColor(this.borderColor);
                    circleTransformation.setBorderWidth(this.borderWidth);
                    // The circle case passes no corner radius, so roundedCornerRadius has no
                    // effect for type 2.
                    circleTransformation.setOval(true);
                    this.transformation = circleTransformation;
                }
                // 模糊变换
                if (this.transformationType == 3) {
                    if (typedArray.hasValue(R.styleable.GlideImageView_blurRadius)) {
                        this.blurRadius = typedArray.getInt(
                                R.styleable.GlideImageView_blurRadius, 1);
                    }
                    if (typedArray.hasValue(R.styleable.GlideImageView_blurSampling)) {
                        this.blurSampling = typedArray.getInt(
                                R.styleable.GlideImageView_blurSampling, 1);
                    }
                    // BlurTransformation is given the view's context along with the two int
                    // values; without the attributes it receives 1 and 1.
                    this.transformation = new BlurTransformation(getContext(),
                            this.blurRadius, this.blurSampling);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                typedArray.recycle();
            }
            // Runs only when attributes were given, and after the TypedArray is recycled.
            this.loadIntoView();
        }
    }

    /**
     * Applies options in a fixed order: transition, layout transformation, placeholder, error
     * image, scale, size. A scale option set by centerCrop and the others is therefore merged
     * after the layout transformation, and overrideSize after everything else.
     */
    private void applyOptions(RequestBuilder<Drawable> requestBuilder) {
        if (requestBuilder != null) {
            // 淡入效果
            if (this.noAnimation) {
                requestBuilder.apply(RequestOptions.noAnimation());
            } else {
                requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
            }
            // 变换器效果
            if (this.transformation != null) {
                requestBuilder.apply(RequestOptions.bitmapTransform(transformation));
            }
            // 占位图
            if (this.placeholderResId > 0) {
                requestBuilder.apply(RequestOptions.placeholderOf(placeholderResId));
            }
            // 错误图
            if (this.errorResId > 0) {
                requestBuilder.apply(RequestOptions.errorOf(errorResId));
            }
            // 缩放
            if (this.scaleOptions != null) {
                requestBuilder.apply(this.scaleOptions);
            }
            // 尺寸
            if (this.overrideOptions != null) {
                requestBuilder.apply(this.overrideOptions);
            }
        }
    }

    /**
     * Each setter hands over a fresh builder, so options are applied once per request rather than
     * stacking up across loads.
     */
    private void loadIntoView() {
        applyOptions(this.requestBuilder);
        if (this.requestBuilder != null) {
            this.requestBuilder.into(this);
        }
    }

    /**
     * Takes effect only on the next load; it replaces any choice made earlier by fitCenter,
     * circleCrop or dontTransform.
     */
    public void centerCrop() {
        this.scaleOptions = RequestOptions.centerCropTransform();
    }

    /**
     * 重新定义图片大小的配置
     */
    public void overrideSize(int width, int height) {
        // Both values go to Glide's overrideOf and are kept for every later load until this is
        // called again.
        this.overrideOptions = RequestOptions.overrideOf(width, height);
    }

    /**
     * Stored in scaleOptions, so it replaces centerCrop, circleCrop or dontTransform if one of
     * them was called earlier.
     */
    public void fitCenter() {
        this.scaleOptions = RequestOptions.fitCenterTransform();
    }

    /**
     * Stored in scaleOptions, the same field as the other scale options; applied on the next load
     * after the layout transformation.
     */
    public void circleCrop() {
        this.scaleOptions = RequestOptions.circleCropTransform();
    }

    /**
     * Stored in scaleOptions like the other three, so it also replaces whichever of them was
     * called before.
     */
    public void dontTransform() {
        this.scaleOptions = RequestOptions.noTransformation();
    }

    /**
     * 设置要加载的图片文件
     */
    public void setImageFile(File file) {
        // The load starts at once with the options stored at this moment.
        this.requestBuilder = Glide.with(getContext()).load(file);
        this.loadIntoView();
    }

    @Override
    public void setImageResource(int resId) {
        // Overrides ImageView's direct resource set, so callers of setImageResource get a Glide
        // load with the stored options instead.
        this.requestBuilder = Glide.with(getContext()).load(resId);
        this.loadIntoView();
    }

    /**
     * 设置要加载的图片uri
     */
    public void setImageUri(Uri uri) {
        this.requestBuilder = Glide.with(getContext()).load(uri);
        this.loadIntoView();
    }

    /**
     * 设置要加载的图片url
     */
    public void setImageUrl(String url) {
        this.requestBuilder = Glide.with(getContext())
                .load(url);
        this.loadIntoView();
    }
}
