package com.galmetia.elife.util.viewpageradapter.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.o;
import android.support.v4.app.r;
import android.support.v4.f.j;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

public class FragmentPagerItemAdapter extends r {

    private final FragmentPagerItems items;
    /**
     * Fragments are held through WeakReference so this table alone does not keep them alive.
     */
    private final j<WeakReference<Fragment>> registeredFragments;

    @SuppressWarnings("WeakerAccess")
    public FragmentPagerItemAdapter(o fm, FragmentPagerItems items) {
        super(fm);
        this.items = items;
        // Initial capacity matches the page count.
        this.registeredFragments = new j<WeakReference<Fragment>>(items.size());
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
    public Fragment a(int position) {
        // Each page is built from its item's class name and arguments, with the position added to
        // those arguments.
        return getPagerItem(position).createFragment(items.getContext(), position);
    }

    /**
     * Return the number of views available.
     * 
     */
    @Override
    public int b() {
        return this.items.size();
    }

    /**
     * Return the title of the page at the specified position.
     */
    @Override
    public CharSequence c(int position) {
        return getPagerItem(position).getTitle();
    }

    @Override
    public float d(int position) {
        return super.d(position);
    }

    @Override
    public Object a(ViewGroup container, int position) {
        Object obj = super.a(container, position);
        // Only Fragment results are recorded; anything else is passed back untouched.
        if (obj instanceof Fragment) {
            Fragment fragment = (Fragment) obj;
            registeredFragments.b(position, new WeakReference<Fragment>(fragment));
        }
        return obj;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        registeredFragments.c(position);
        super.a(container, position, object);
    }
}
