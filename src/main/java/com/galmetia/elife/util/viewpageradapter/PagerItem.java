/*
 * Immutable base for one page entry: a title and a float weight, both set once through the
 * protected constructor.
 */
package com.galmetia.elife.util.viewpageradapter;

public abstract class PagerItem {

	private final CharSequence title;
	private final float weight;

	protected PagerItem(CharSequence title, float weight) {
		this.title = title;
		this.weight = weight;
	}

	public CharSequence getTitle() {
		return title;
	}
}
