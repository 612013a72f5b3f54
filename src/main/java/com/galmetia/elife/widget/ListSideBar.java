/*
 * A vertical index strip that draws LETTERS in equal bands and maps the y position of a touch to
 * one of them. dispatchTouchEvent turns y into a band index and reports each change of letter to
 * the listener and to an optional overlay text view. It clears the highlight on release or cancel.
 * onDraw paints every letter and highlights the band held in touchIndex.
 */
package com.galmetia.elife.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.galmetia.elife.util.DensityUtil;

/**
 * sidebar
 */
public class ListSideBar extends View {
    /**
     * Public and non-final, so changing this array changes both the band height and the letters
     * reported.
     */
    public static String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
    private TextView overlayView;
    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no letter is highlighted; otherwise the value is a valid index into LETTERS.
     */
    private int touchIndex = -1;
    private Paint paint = new Paint();
    private Context context;

    public ListSideBar(Context context) {
        super(context);
    }

    public ListSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor stores context; onDraw reads it through getContext().
        this.context = context;
    }

    public ListSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldTouchIndex = touchIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // With a 540 px bar and 27 letters, y = 100 gives (100 / 540) * 27 = 5, which is F. A y at
        // or past the bottom gives 27 or more, and the range check below skips it.
        final int touchIndex = (int) (y / getHeight() * LETTERS.length);
        switch (action) {
        // Only ACTION_UP and ACTION_CANCEL clear the selection and hide the overlay; every other
        // action goes to default.
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            setBackgroundDrawable(new ColorDrawable(Color.parseColor("#01000000")));
            this.touchIndex = -1;
            invalidate();
            if (overlayView != null) {
                overlayView.setVisibility(View.INVISIBLE);
            }
            break;

        default:
            setBackgroundColor(Color.parseColor("#EFEFF4"));
            // Nothing is reported while the finger stays within one band, so the listener sees
            // each letter once per change.
            if (oldTouchIndex != touchIndex) {
                if (touchIndex >= 0 && touchIndex < LETTERS.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[touchIndex]);
                    }
                    if (overlayView != null) {
                        overlayView.setText(LETTERS[touchIndex]);
                        overlayView.setVisibility(View.VISIBLE);
                    }

                    this.touchIndex = touchIndex;
                    invalidate();
                }
            }
            break;
        }
        // Returning true consumes every event, including the first down, so the following moves
        // and the up keep arriving here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Each baseline sits at the bottom of its band. With a height of 540, singleHeight is 20,
        // so A is drawn at y 20 and # at y 540.
        int singleHeight = height / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.parseColor("#1abce8"));
            paint.setAntiAlias(true);
            paint.setTextSize(DensityUtil.spToPx(getContext(), 12));
            if (i == touchIndex) {
                paint.setColor(Color.parseColor("#EFEFF4"));
                paint.setFakeBoldText(true);
            }
            // Centres the letter by subtracting half its measured width from the horizontal
            // midpoint.
            float xPos = width / 2 - paint.measureText(LETTERS[i]) / 2;
            float yPos = singleHeight * i + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // reset clears the colour, size and bold setting after every letter, which is why they
            // are set again at the top of the loop.
            paint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Optional: when set, touches show the current letter in this view and a release hides it.
     */
    public void setTextView(TextView textView) {
        this.overlayView = textView;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
