/*
 * Draws a red circular badge holding a count over the top-right corner of a floating action
 * button's content area. The badge scales in when the count changes to a positive value and scales
 * out when it drops to zero. setCount clamps and stores the value, updateText turns it into the
 * label, and startAnimation drives the shared scale field through a custom Property. onDraw reads
 * count, countText and scale on every frame. The badge size is fixed once in the constructor from
 * the widest label, and the count survives state saving through SavedState.
 */
package com.galmetia.elife.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

public class CountFloatingActionButton extends FloatingActionButton {

  /**
   * Translucent black painted over the red circle at the same radius, which darkens the whole
   * badge rather than casting an offset shadow.
   */
  private static final int SHADOW_COLOR = Color.parseColor("#33000000");

  private static final Interpolator INTERPOLATOR = new OvershootInterpolator();

  private final float textSize;
  private final Paint textPaint;
  private final Paint circlePaint;
  private final Paint shadowPaint;
  private final Rect badgeBounds;
  private final Rect anchorBounds;
  private final int animDuration;

  private int count;
  private String countText;
  private float textHeight;
  private float scale;
  private ObjectAnimator animator;

  /**
   * The getter always returns 0, which is harmless because the animator is always given explicit
   * start and end values. The setter writes the outer scale field, not the object argument, and
   * schedules a redraw. From API 16 that redraw is tied to the next animation frame.
   */
  private final Property<CountFloatingActionButton, Float> scaleProperty =
      new Property<CountFloatingActionButton, Float>(Float.class, "animation") {
        @Override public Float get(CountFloatingActionButton object) {
          return 0f;
        }

        @Override public void set(CountFloatingActionButton object, Float value) {
          scale = value;

          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            postInvalidateOnAnimation();
          } else {
            postInvalidate();
          }
        }
      };

  public CountFloatingActionButton(Context context) {
    this(context, null, 0);
  }

  public CountFloatingActionButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CountFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    setUseCompatPadding(true);

    final float density = getResources().getDisplayMetrics().density;
    // The base size in pixels (11dp) is kept because onDraw rescales textPaint on every frame.
    textSize = density * 11f;

    final float horizontalPadding = density * 2f;

    animDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
    scale = 1f;

    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setColor(Color.WHITE);
    textPaint.setTextSize(textSize);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setTypeface(Typeface.SANS_SERIF);

    circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    circlePaint.setStyle(Paint.Style.FILL);
    circlePaint.setColor(Color.parseColor("#FF5555"));

    shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    shadowPaint.setStyle(Paint.Style.FILL);
    shadowPaint.setColor(SHADOW_COLOR);

    final Rect textBounds = new Rect();
    // "99+" is measured as the widest label the badge can show, so the badge never needs resizing.
    // Radius is 2dp of padding plus half the larger of text width and height. Example: a width of
    // 18 px and a height of 8 px at density 1 give 2 + 9 = 11, so the badge is 22 by 22.
    textPaint.getTextBounds("99+", 0, "99+".length(), textBounds);

    textHeight = textBounds.height();

    float textWidth = textPaint.measureText("99+");
    float radius = horizontalPadding + Math.max(textWidth, textHeight) / 2f;

    badgeBounds = new Rect(0, 0, (int) (radius * 2f), (int) (radius * 2f));

    anchorBounds = new Rect();

    // count is still 0 here, so countText starts as "0".
    updateText();
  }

  private void updateText() {
    // Counts above 99 share the "99+" label, which matches the width the badge was sized for.
    if (count > 99) {
      countText = String.valueOf("99+");
    } else {
      countText = String.valueOf(count);
    }
  }

  /**
   * A positive count grows the badge from 0 to 1 and zero shrinks it from 1 to 0. Any change
   * between positive counts, such as 3 to 5, replays the grow animation. A running animator is
   * cancelled first so two animators never write scale at once.
   */
  private void startAnimation() {
    float startFrom = 0f;
    float endTo = 1f;

    if (count == 0) {
      startFrom = 1f;
      endTo = 0f;
    }

    if (isAnimating()) {
      animator.cancel();
    }

    animator = ObjectAnimator.ofObject(this, scaleProperty, null, startFrom, endTo);
    animator.setInterpolator(INTERPOLATOR);
    animator.setDuration(animDuration);
    animator.start();
  }

  private boolean isAnimating() {
    return animator != null && animator.isRunning();
  }

  public int getCount() {
    return count;
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Drawing continues while an animation runs, so the shrink animation stays visible even though
    // count is already 0.
    if (count > 0 || isAnimating()) {
      // When getContentRect fails, the badge keeps its previous offset, which starts at (0,0).
      // Otherwise its right edge is aligned to the content's right edge and its top to the
      // content's top.
      if (getContentRect(anchorBounds)) {
        badgeBounds.offsetTo(anchorBounds.left + anchorBounds.width() - badgeBounds.width(),
            anchorBounds.top);
      }

      final float cx = badgeBounds.centerX();
      final float cy = badgeBounds.centerY();
      // The overshoot interpolator pushes scale briefly past 1, so the circle and text momentarily
      // grow beyond badgeBounds.
      final float radius = badgeBounds.width() / 2f * scale;

      canvas.drawCircle(cx, cy, radius, circlePaint);
      canvas.drawCircle(cx, cy, radius, shadowPaint);

      textPaint.setTextSize(textSize * scale);
      // Adding half the height of "99+" to the centre moves the baseline down so the text sits
      // roughly centred vertically.
      canvas.drawText(countText, cx, cy + textHeight / 2f, textPaint);
    }
  }

  /**
   * The cast requires the state to come from this class's onSaveInstanceState. Restoring through
   * setCount reapplies clamping and animates if the view is already laid out.
   */
  @Override public void onRestoreInstanceState(Parcelable state) {
    CountFloatingActionButton.SavedState ss = (CountFloatingActionButton.SavedState) state;
    super.onRestoreInstanceState(ss.getSuperState());
    setCount(ss.count);
    requestLayout();
  }

  @Override public Parcelable onSaveInstanceState() {
    Parcelable superState = super.onSaveInstanceState();

    CountFloatingActionButton.SavedState ss =
        new CountFloatingActionButton.SavedState(superState);
    ss.count = count;

    return ss;
  }

  /**
   * Negative values are stored as 0. Before layout the badge simply appears or disappears on the
   * next draw without animating.
   */
  public void setCount(int count) {
    if (count != this.count) {
      this.count = count > 0 ? count : 0;
      updateText();
      if (ViewCompat.isLaidOut(this)) {
        startAnimation();
      }
    }
  }

  /**
   * writeToParcel writes count after the superclass state, and the Parcel constructor reads it
   * back in the same order.
   */
  private static class SavedState extends View.BaseSavedState {

    public static final Parcelable.Creator<CountFloatingActionButton.SavedState> CREATOR =
        new Parcelable.Creator<CountFloatingActionButton.SavedState>() {
          @Override public CountFloatingActionButton.SavedState createFromParcel(Parcel in) {
            return new CountFloatingActionButton.SavedState(in);
          }

          @Override public CountFloatingActionButton.SavedState[] newArray(int size) {
            return new CountFloatingActionButton.SavedState[size];
          }
        };

    private int count;

    private SavedState(Parcel source) {
      super(source);
      count = source.readInt();
    }

    private SavedState(Parcelable superState) {
      super(superState);
    }

    @Override public String toString() {
      return CountFloatingActionButton.class.getSimpleName()
          + "."
          + CountFloatingActionButton.SavedState.class.getSimpleName()
          + "{"
          + Integer.toHexString(System.identityHashCode(this))
          + " count="
          + count
          + "}";
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeInt(count);
    }
  }
}
