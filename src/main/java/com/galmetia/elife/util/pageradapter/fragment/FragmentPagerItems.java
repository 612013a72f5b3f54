/*
 * Collects fragment pager items into an ordered, context-bound list through a fluent builder; each
 * add appends to the list, and addWithTitle first wraps a title and fragment class with
 * FragmentPagerItem.of.
 */
package com.galmetia.elife.util.pageradapter.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.galmetia.elife.util.pageradapter.PagerItems;

public class FragmentPagerItems extends PagerItems<FragmentPagerItem> {
    public FragmentPagerItems(Context context) {
        super(context);
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final FragmentPagerItems items;

        public Builder(Context context) {
            this.items = new FragmentPagerItems(context);
        }

        public Builder add(FragmentPagerItem item) {
            this.items.add(item);
            return this;
        }

        public Builder addWithTitle(CharSequence title, Class<? extends Fragment> fragment) {
            return this.add(FragmentPagerItem.of(title, fragment));
        }

        /**
         * Returns the builder's own list, not a copy, so adds made after build still change it.
         */
        public FragmentPagerItems build() {
            return this.items;
        }
    }
}
