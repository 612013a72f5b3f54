/*
 * Feeds a ViewPager from a FragmentPagerItems list: the page count and titles come straight from
 * the list, and each fragment is built by its item using the list's Context. instantiateItem
 * records whatever fragment the base adapter returns in a position-keyed sparse array of weak
 * references, and destroyItem drops that entry. getPage can therefore return a live page without
 * holding it in memory.
 */
package com.galmetia.elife.util.viewpageradapter.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    private final FragmentPagerItems items;
    private final SparseArrayCompat<WeakReference<Fragment>> registeredFragments;

    @SuppressWarnings("WeakerAccess")
    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems items) {
        super(fm);
        this.items = items;
        // The list size only presizes the sparse array; it still grows if more positions are
        // registered.
        this.registeredFragments = new SparseArrayCompat<WeakReference<Fragment>>(items.size());
    }

    /**
     * The fragment shown at position, or null while that page is not instantiated.
     */
    public Fragment getPage(int position) {
        WeakReference<Fragment> ref = registeredFragments.get(position);
        return ref == null ? null : ref.get();
    }

    protected FragmentPagerItem getPagerItem(int position) {
        return this.items.get(position);
    }

    /**
     * Instantiate by {@link FragmentPagerItem}
     *
     * @param position
     *            Position index
     * @return Instantiated Fragment
     */
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for the
        // position yet, so returning a new instance each time is expected.
        return getPagerItem(position).createFragment(items.getContext(), position);
    }

    /**
     * Return the number of views available.
     * 
     */
    @Override
    public int getCount() {
        return this.items.size();
    }

    /**
     * Return the title of the page at the specified position.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return getPagerItem(position).getTitle();
    }

    @Override
    public float getPageWidth(int position) {
        return super.getPageWidth(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base may hand back a fragment reattached from the FragmentManager without calling
        // getItem, so registering here rather than in getItem also covers restored pages.
        Object obj = super.instantiateItem(container, position);
        if (obj instanceof Fragment) {
            Fragment fragment = (Fragment) obj;
            registeredFragments.put(position, new WeakReference<Fragment>(fragment));
        }
        return obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The entry goes before the base detaches the fragment, so from here on getPage returns
        // null for this position.
        registeredFragments.remove(position);
        super.destroyItem(container, position, object);
    }
}
