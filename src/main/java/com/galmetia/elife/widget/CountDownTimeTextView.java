package com.galmetia.elife.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * Shows the time left as HH:MM:SS, counting down each second, and tells its listener when it
 * reaches zero.
 */
public class CountDownTimeTextView extends AppCompatTextView {

    public interface OnCountDownListener {
        void onFinish();
    }

    public interface OnCountdownFinishListener {
        void onCountdownFinished();
    }

    private long millis;
    private OnCountDownListener listener;
    private CountDownTimer timer;
    /** When the running count reaches zero, on the elapsed-realtime clock. */
    private long endsAt;
    /** Set when leaving the window stopped a running count; attaching again resumes it. */
    private boolean resumeOnAttach;

    public CountDownTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDown(long millis, OnCountDownListener listener) {
        this.millis = millis;
        this.listener = listener;
        show(millis);
    }

    public void setCountDownTime(long millis, final OnCountdownFinishListener listener) {
        setCountDown(millis, new OnCountDownListener() {
            @Override
            public void onFinish() {
                listener.onCountdownFinished();
            }
        });
    }

    public void startCountDown() {
        start();
    }

    /**
     * Starts counting from the time set; a running count is replaced.
     */
    public void start() {
        if (timer != null) {
            timer.cancel();
        }
        endsAt = SystemClock.elapsedRealtime() + millis;
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long left) {
                show(left);
            }

            @Override
            public void onFinish() {
                timer = null;
                show(0);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            resumeOnAttach = true;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            millis = endsAt - SystemClock.elapsedRealtime();
            start();
        }
    }

    private void show(long left) {
        long seconds = left / 1000;
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
