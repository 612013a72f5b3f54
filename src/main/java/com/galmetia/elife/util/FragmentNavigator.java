/*
 * Runs one fragment transaction on the given manager: it replaces or adds a fragment in container
 * id under tag. It can also push the transaction onto the back stack under the same tag. commit
 * schedules the work asynchronously, and it throws IllegalStateException if the host has already
 * saved its state.
 */
package com.galmetia.elife.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galmetia.elife.R;

/**
 * Fragment工具类
 */

public class FragmentNavigator {
    public static void replaceFragment(FragmentManager manager, int id, Fragment fragment, boolean addToBackStack, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }

        // Replace removes the fragments already in the container before adding this one.
        transaction.replace(id, fragment, tag);
        transaction.commit();
    }

    public static void addFragment(FragmentManager manager, int id, Fragment fragment, boolean addToBackStack, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }

        // Unlike replace, add leaves existing fragments in the container and places the new one
        // over them.
        transaction.add(id, fragment, tag);
        transaction.commit();
    }

    public static void replaceFragmentWithAnimation(FragmentManager manager, int id, Fragment fragment, boolean addToBackStack, String tag) {
        FragmentTransaction transaction = manager.beginTransaction();
        // Custom animations apply only to operations added after this call, so it must come before
        // replace.
        transaction.setCustomAnimations(
                R.anim.fragment_in,
                R.anim.fragment_out,
                R.anim.fragment_pop_in,
                R.anim.fragment_pop_out
        );
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }

        transaction.replace(id, fragment, tag);
        transaction.commit();
    }
}
