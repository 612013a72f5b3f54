package com.galmetia.elife.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.galmetia.elife.base.ResponseCallback;

import io.reactivex.k;

import java.util.concurrent.TimeUnit;

public class AutoViewPager extends ViewPager {

    private int startPosition = 0;
    private boolean paused = false;
    private boolean started = false;
    private io.reactivex.disposables.a disposables = new io.reactivex.disposables.a();

    private ResponseCallback<Long> timerObserver = new ResponseCallback<Long>(disposables) {
        @Override
        public void onSuccess(Long aLong) {
            if (!paused && getAdapter() != null) {
                int count = getAdapter().b();
                if (count > 0) {
                    int position = getCurrentItem();
                    count--;
                    if (position == count) {
                        setCurrentItem(startPosition);
                    } else {
                        setCurrentItem(++position);
                    }
                }
            }
        }

        @Override
        public void onFailure(Throwable e) {

        }
    };

    public AutoViewPager(Context context) {
        this(context, null);
    }

    public AutoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void startTimer() {
        k.interval(5, 5, TimeUnit.SECONDS)
                .observeOn(io.reactivex.a.b.a.a())
                .subscribe(timerObserver);
    }

    public void startAutoScroll(int startPosition) {
        this.startPosition = startPosition;
        if (!started) {
            started = true;
            startTimer();
        }
    }

    public void stopAutoScroll() {
        if (disposables != null && !disposables.a()) {
            disposables.dispose();
        }
    }

}
