/*
 * A fragment page list with a fluent builder. with or builder wraps a new list in a Builder, add
 * appends items in call order, which becomes the pager order, and build returns that same list.
 */
package com.galmetia.elife.util.viewpageradapter.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.galmetia.elife.util.viewpageradapter.PagerItems;

public class FragmentPagerItems extends PagerItems<FragmentPagerItem> {

	public FragmentPagerItems(Context context) {
		super(context);
	}

	public static class Builder {
		private final FragmentPagerItems items;

		public Builder(Context context) {
			this.items = new FragmentPagerItems(context);
		}

		public Builder add(FragmentPagerItem target) {
			items.add(target);
			return this;
		}

		public Builder add(CharSequence title, Class<? extends Fragment> fragmentClass) {
			// Uses the default weight of 1.0 from FragmentPagerItem.of.
			return add(FragmentPagerItem.of(title, fragmentClass));
		}

		/**
		 * Returns the live list, not a copy, so later add calls on this Builder still change it.
		 */
		public FragmentPagerItems build() {
			return items;
		}
	}

	/**
	 * Static Factory
	 */
	public static Builder with(Context context) {
		return new Builder(context);
	}

	public static Builder builder(Context context) {
		return with(context);
	}
}
