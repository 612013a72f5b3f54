/*
 * A ViewPager whose height is always set from its width at five eighths, whatever height the
 * parent offers.
 */
package com.galmetia.elife.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class HaiwanViewPager extends ViewPager {

	public HaiwanViewPager(Context context) {
		super(context);
	}

	public HaiwanViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);

		// The division happens first. A 1080 px width gives 135 * 5 = 675 px, and for widths not
		// divisible by 8 the remainder is dropped before scaling.
		heightMeasureSpec = (width / 8) * 5;
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.EXACTLY);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
