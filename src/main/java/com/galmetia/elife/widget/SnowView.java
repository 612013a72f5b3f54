/*
 * Animates falling bitmaps on a transparent surface placed above the window. A Handler on the
 * creating thread adds one Snowflake every 100 ms. A separate drawing thread clears the surface
 * and draws every live flake in a loop, and each draw moves that flake down. Both sides share the
 * copy-on-write flake list. Drawing happens only while running is set, the surface callbacks have
 * set surfaceReady, and thread still refers to the drawing thread. Call start to begin and stop to
 * end.
 */
package com.galmetia.elife.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.galmetia.elife.R;

import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SnowView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * Identity of the current drawing thread. The loops in run exit once this no longer equals the
     * running thread, which is how stop ends them.
     */
    volatile Thread thread = null;
    AtomicBoolean running = new AtomicBoolean();
    AtomicBoolean surfaceReady = new AtomicBoolean();
    SurfaceHolder holder;
    Canvas canvas;
    Matrix matrix;
    Random random;
    private Bitmap[] snowBitmaps = new Bitmap[11];
    /**
     * Copy-on-write, so the Handler thread can add while the drawing thread iterates and removes
     * without a ConcurrentModificationException.
     */
    private CopyOnWriteArrayList<Snowflake> snowflakes = new CopyOnWriteArrayList<>();

    Runnable drawTask;
    Handler handler;

    public SnowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setZOrderOnTop(true);
        setWillNotDraw(true);
        matrix = new Matrix();

        holder = getHolder();
        holder.addCallback(this);
        holder.setFormat(PixelFormat.TRANSPARENT);
        running.set(false);
        surfaceReady.set(false);

        random = new Random();
        handler = new Handler();
        drawTask = new Runnable() {
            @Override
            public void run() {
                addSnowflake();
                // Reschedules itself, so after one post the task repeats every 100 ms until start
                // or stop removes it.
                handler.postDelayed(this, 100);
            }
        };
        snowBitmaps[0] = BitmapFactory.decodeResource(getResources(), R.mipmap.zhongj_caidai01);
        snowBitmaps[1] = BitmapFactory.decodeResource(getResources(), R.mipmap.zhongj_caidai02);
        snowBitmaps[2] = BitmapFactory.decodeResource(getResources(), R.mipmap.zhongj_caidai03);
        snowBitmaps[3] = BitmapFactory.decodeResource(getResources(), R.mipmap.zhongj_caidai04);
        snowBitmaps[4] = BitmapFactory.decodeResource(getResources(), R.mipmap.zhongj_caidai05);
        snowBitmaps[5] = BitmapFactory.decodeResource(getResources(), R.mipmap.zhongj_caidai06);
        snowBitmaps[6] = BitmapFactory.decodeResource(getResources(), R.mipmap.zhongj_caidai07);
        snowBitmaps[7] = BitmapFactory.decodeResource(getResources(), R.mipmap.zhongj_caidai08);
        snowBitmaps[8] = BitmapFactory.decodeResource(getResources(), R.mipmap.zhongj_caidai09);
        snowBitmaps[9] = BitmapFactory.decodeResource(getResources(), R.mipmap.zhongj_caidai10);
        snowBitmaps[10] = BitmapFactory.decodeResource(getResources(), R.mipmap.zhongj_caidai11);

    }

    private void addSnowflake() {
        Snowflake snowflake = new Snowflake(
                snowBitmaps[random.nextInt(snowBitmaps.length)], SnowView.this);
        // Needs a width of at least 4, because nextInt requires a positive bound and getWidth()/4
        // is zero below that. For width 800 and offsetX 300, p1 and p2 fall in 100..499 and p3 in
        // 200..399.
        int offsetX = random.nextInt(getWidth());
        snowflake.setControlPoints(
                offsetX, offsetX + random.nextInt(getWidth() / 2) - getWidth() / 4,
                offsetX + random.nextInt(getWidth() / 2) - getWidth() / 4, offsetX + random.nextInt(getWidth() / 4) - getWidth() / 8);
        snowflakes.add(snowflake);
    }

    public void start() {
        if (thread == null) {
            running.set(true);
            thread = new Thread(this);
            thread.start();
        }
        // Removing before posting keeps a single chain of drawTask, so repeated start calls do not
        // multiply the flake rate.
        handler.removeCallbacks(drawTask);
        handler.postDelayed(drawTask, 100);
    }

    public void drawSnowflakes(Canvas canvas) {
        for (Snowflake snowflake : snowflakes) {
            if (!snowflake.isOutOfView()) {
                // The matrix is rebuilt for each flake. The offsetX read here comes from that
                // flake's previous draw call, because draw updates it after this.
                matrix.setTranslate(0, 0);
                matrix.postTranslate(snowflake.getOffsetX(), snowflake.getY());
                snowflake.draw(canvas, matrix);
            } else {
                // Removing inside the for-each is allowed because the iterator walks a snapshot of
                // the list.
                snowflakes.remove(snowflake);
            }
        }
    }

    public void stop() {
        running.set(false);
        handler.removeCallbacks(drawTask);
        // Clearing thread makes the identity checks in run fail, so the drawing thread leaves its
        // loop by itself. It is not joined.
        if (thread != null) {
            thread = null;
        }
    }

    @Override
    public void run() {
        // Drawing waits until surfaceChanged has reported a size, or until stop.
        while (running.get() && thread == Thread.currentThread() && !surfaceReady.get()) {
            // Here all we can do is busy wait (we still have to wait)
        }
        while (running.get() && thread == Thread.currentThread()) {
            synchronized (this) {
                if (surfaceReady.get() && thread == Thread.currentThread()) {
                    canvas = holder.lockCanvas();
                    if (canvas != null) {
                        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        drawSnowflakes(canvas);
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Ensure surfaceReady is not set twice
        surfaceReady.compareAndSet(false, true);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new surface has no size yet, so drawing resumes only after the next surfaceChanged.
        surfaceReady.set(false);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Stops canvas locking. The drawing loop keeps cycling without drawing until the surface
        // changes again or stop is called.
        surfaceReady.set(false);
    }
}
