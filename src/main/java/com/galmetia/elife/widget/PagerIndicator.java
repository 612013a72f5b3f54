/*
 * Draws a row of dots, one per page, and animates the selected dot when the bound ViewPager
 * changes page. setViewPager and its count-taking variants set pageCount and currentPage and
 * register this view as a page listener. onPageSelected then passes the new page, taken modulo
 * pageCount, to animateToPage. That method animates currentRadius towards twice the resting radius
 * while previousRadius moves the opposite way, and onDraw picks each dot's radius from these
 * values. All dot sizes and spacing derive from radius.
 */
package com.galmetia.elife.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galmetia.elife.R;

/**
 * PagerIndicator - like UIPageControl implement in Android.
 */
public class PagerIndicator extends View implements ViewPager.OnPageChangeListener {

    /**
     * Base size in pixels: it sets the dot spacing and the measured size, while the drawn radii
     * are fractions or multiples of it.
     */
    private float radius;
    private int fillColor;
    private int strokeColor;

    private Paint fillPaint = new Paint();
    private Paint strokePaint = new Paint();

    private float defaultRadius, currentRadius, previousRadius;
    private int currentPage = 0;
    private int pageCount = 0;
    /**
     * 99 marks that no page change has happened yet. While it holds, onDraw doubles the current
     * dot and onPageSelected does not halve currentRadius.
     */
    private int previousPage = 99;

    private ViewPager viewPager;

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 30 px is used when XML gives no radius.
        radius = 30;
        final Resources.Theme theme = context.getTheme();
        final TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.PagerIndicator, 0, 0);
        try {
            radius = a.getDimension(R.styleable.PagerIndicator_android_radius, radius);
            fillColor = a.getColor(R.styleable.PagerIndicator_android_fillColor, Color.DKGRAY);
            strokeColor = a.getColor(R.styleable.PagerIndicator_android_strokeColor, Color.BLACK);
        } finally {
            a.recycle();
        }

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);

        // A resolved stroke colour of 0 is replaced by the fill colour, so the outline matches the
        // dot.
        if (strokeColor == 0) {
            strokeColor = fillColor;
        }
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        // With radius 30 the stroke is 6 px wide and the resting dot radius is 12 px.
        strokePaint.setStrokeWidth(radius / 10 * 2);

        currentRadius = radius / 10 * 4;
        defaultRadius = currentRadius;
    }

    public void animateToPage(final int newPage, float newRadiusValue) {
        previousPage = currentPage;
        currentPage = newPage;

        // With defaultRadius 12, the selected dot grows towards 24 over 350 ms, and previousRadius
        // = 36 - currentRadius falls towards 12, so the old dot returns to resting size just as
        // the new one finishes.
        ValueAnimator animation = ValueAnimator.ofFloat(currentRadius, newRadiusValue);
        animation.setDuration(350);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentRadius = (Float) animation.getAnimatedValue();
                previousRadius = defaultRadius * 2 - (currentRadius - defaultRadius);
                invalidate();
            }
        });
        animation.start();

        invalidate(); // redraw
        requestLayout(); // call onMeasure
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * This method will be invoked when a new page becomes selected.
     * 
     * @param position
     *            Position index of the new selected page.
     */
    @Override
    public void onPageSelected(int position) {
        // From the second change on, the radius is halved first, so each animation starts from
        // half the last dot's size: 24 becomes 12 and grows back to 24.
        if (previousPage != 99)
            currentRadius = currentRadius / 2;

        // The modulo keeps the positions of a repeating adapter inside the dot count. With 5 dots,
        // position 12 selects dot 2.
        animateToPage(position % pageCount, defaultRadius * 2);
    }

    public void drawDot(Canvas canvas, float centerX, float centerY, float radius) {
        // Fill first, then outline at the same radius, so the stroke is centred on the dot's edge.
        canvas.drawCircle(centerX, centerY, radius, fillPaint);
        canvas.drawCircle(centerX, centerY, radius, strokePaint);
    }

    public int getFillColor() {
        return fillColor;
    }

    public float getRadius() {
        return radius;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        fillPaint.setColor(fillColor);
        strokePaint.setColor(strokeColor);

        for (int i = 0; i < pageCount; i++) {
            // Dot i is centred at x = 2r + 3r * i. With radius 30, the dots sit at 60, 150, 240,
            // and all centres share y = 60.
            float marginLeft = i * 2 * radius + i * radius + radius * 2; // left direction
            float marginTop = radius * 2; // top

            if (i == currentPage) {
                // Before any page change, the selected dot is drawn at twice the resting radius,
                // the same size every animation ends at.
                if (previousPage == 99)
                    drawDot(canvas, marginLeft, marginTop, currentRadius * 2);
                else
                    drawDot(canvas, marginLeft, marginTop, currentRadius);
            } else if (i == previousPage) {
                drawDot(canvas, marginLeft, marginTop, previousRadius);
            } else {
                drawDot(canvas, marginLeft, marginTop, defaultRadius);
            }
        }
    }

    /**
     * Calculate the space of indicator.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is 4r, and width is 3r * (pageCount - 1) + 4r. With radius 30 and 5 pages that is
        // 120 by 480 px, whatever super measured from the parent's specs.
        int newHeight = (int) (radius * 2) * 2;
        float firstDotWidth = radius * 2;
        float dotWidth = radius * 3;
        int newWidth = (int) ((pageCount - 1) * dotWidth + firstDotWidth);
        newWidth += (radius * 2);

        setMeasuredDimension(newWidth, newHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        invalidate();
    }

    /**
     * Derives the resting radius and stroke width the same way the constructor does, and requests
     * a new measure because the size scales with radius.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        currentRadius = this.radius / 10 * 4;
        defaultRadius = currentRadius;
        strokePaint.setStrokeWidth(this.radius / 10 * 2);
        invalidate();
        requestLayout();
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    public void setViewPager(ViewPager view) {
        viewPager = view;
        // The pager must already have an adapter. The count is read once, here.
        pageCount = viewPager.getAdapter().getCount();
        currentPage = view.getCurrentItem();

        invalidate(); // redraw view
        requestLayout(); // onLayout

        viewPager.addOnPageChangeListener(this);
    }

    /**
     * For pagers whose adapter repeats count pages (endless banners) or is filled later: the dots
     * show count pages and the pager position is taken modulo count.
     */
    public void setupWithViewPager(ViewPager view, int count) {
        viewPager = view;
        pageCount = count;
        // With count 5 and the pager at item 1000, the first lit dot is 0.
        currentPage = view.getCurrentItem() % count;
        invalidate();
        requestLayout();
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Same as setupWithViewPager.
     */
    public void setViewPager(ViewPager view, int count) {
        setupWithViewPager(view, count);
    }

    /**
     * Same as setupWithViewPager.
     */
    public void bindViewPager(ViewPager view, int count) {
        setupWithViewPager(view, count);
    }
}
