/*
 * Describes one fragment page by its class name and an argument Bundle, and builds a new fragment
 * from them whenever asked. The of factories supply defaults: an empty Bundle when none is given,
 * and a weight of 1.0 when none is given. Only the class name is stored, so createFragment
 * instantiates by name through Fragment.instantiate.
 */
package com.galmetia.elife.util.viewpageradapter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galmetia.elife.util.viewpageradapter.PagerItem;

public class FragmentPagerItem extends PagerItem {

    private final Bundle arguments;
    private final String className;

    protected FragmentPagerItem(CharSequence title, float weight, String className, Bundle args) {
        super(title, weight);
        this.className = className;
        this.arguments = args;
    }

    public static FragmentPagerItem of(CharSequence title, float weight, Class<? extends Fragment> fragmentClass) {
        return of(title, weight, fragmentClass, new Bundle());
    }

    public static FragmentPagerItem of(CharSequence title, float weight, Class<? extends Fragment> fragmentClass,
            Bundle args) {
        // Fragment.instantiate rebuilds the class from this name, so the fragment class needs a
        // public no-argument constructor.
        return new FragmentPagerItem(title, weight, fragmentClass.getName(), args);
    }

    public static FragmentPagerItem of(CharSequence title, Class<? extends Fragment> fragmentClass) {
        return of(title, 1.0f, fragmentClass);
    }

    static void putPosition(Bundle bundle, int position) {
        // The key is fixed, and putInt replaces any value already stored under it in the same
        // bundle.
        bundle.putInt("FragmentPagerItem:Position", position);
    }

    public Fragment createFragment(Context context, int position) {
        // The position is written into a copy of the Bundle on every call, so each fragment holds
        // its own position.
        Bundle args = new Bundle(this.arguments);
        putPosition(args, position);
        return Fragment.instantiate(context, this.className, args);
    }
}
