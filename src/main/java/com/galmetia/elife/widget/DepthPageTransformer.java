/*
 * Scales and fades ViewPager pages by their position relative to the centre. The centred page is
 * full size and fully opaque. Pages shrink toward 0.9 scale and 0.9 alpha as they move a page
 * away, and stay there beyond one page. The constructor stores the pager, but transformPage works
 * only from its arguments and the constants.
 */
package com.galmetia.elife.widget;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewCompat;
import android.view.View;

public class DepthPageTransformer implements ViewPager.PageTransformer {
    private ViewPager pager;
    private static final float MIN_SCALE = 0.9f;
    private static final float MIN_ALPHA = 0.9f;


    public DepthPageTransformer(ViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) { // [-∞,-1) 最左侧页面状态
            ViewCompat.setScaleX(page, MIN_SCALE);
            ViewCompat.setScaleY(page, MIN_SCALE);
            ViewCompat.setAlpha(page, MIN_ALPHA);
        } else if (position <= 1) { // [-1,1] (0,1]为右侧页面状态
            // Position 0 gives 1 and position 0.05 gives 0.95. From 0.1 outward the 0.9 floor
            // wins, so at 0.5 the scale is 0.9.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            ViewCompat.setScaleX(page, scaleFactor);
            ViewCompat.setScaleY(page, scaleFactor);
            // With both minimums 0.9 this reduces to scaleFactor itself: with 0.95,
            // (0.05 / 0.1) * 0.1 + 0.9 = 0.95.
            ViewCompat.setAlpha(page, (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA) + MIN_ALPHA);
        } else { // (1,+∞]  最右侧页面状态
            ViewCompat.setScaleX(page, MIN_SCALE);
            ViewCompat.setScaleY(page, MIN_SCALE);
            ViewCompat.setAlpha(page, MIN_ALPHA);
        }
    }
}
