/*
 * Wraps support-library fragment transactions for an activity or a given fragment manager. Each
 * fragment is tagged with its class's simple name, which also serves as its back-stack name, so a
 * lookup by tag finds one fragment per class. Every transaction is committed with
 * commitAllowingStateLoss. It therefore goes through even after the activity saved its state, but
 * the change is lost if that state is later restored.
 */
package com.sina.wabei.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.sina.wabei.R;

public class FragmentHelper {

    public static void replaceFragment(FragmentActivity activity, final Fragment fragment,
                                       final int replacePosition, final boolean addToBackStack,
                                       final boolean commitNow) {
        // A null activity or fragment makes the call a no-op.
        if (activity == null || fragment == null) {
            return;
        }

        {
            final FragmentManager fm = activity.getSupportFragmentManager();
            final FragmentTransaction ft = fm.beginTransaction();

            // Two fragments of the same class share this tag.
            final String fragmentTag = fragment.getClass().getSimpleName();
            if (addToBackStack) {
                ft.addToBackStack(fragmentTag);
            }

            // -1 selects the default container
            ft.replace(-1 == replacePosition ? R.id.container : replacePosition, fragment, fragmentTag).commitAllowingStateLoss();
        }
    }

    public static void replaceFragmentInContainer(FragmentActivity activity, final Fragment fragment) {
        replaceFragment(activity, fragment, -1, false/*addToBackStack*/, false/*commitNow*/);
    }

    public static void addFragment(FragmentActivity activity, final Fragment fragment,
                                   final int replacePosition, final boolean addToBackStack,
                                   final boolean commitNow) {
        if (activity == null || fragment == null) {
            return;
        }
        // An earlier fragment of the same class is found by tag and removed in the same
        // transaction, so the add does not leave two fragments under one tag.
        final String fragmentTag = fragment.getClass().getSimpleName();
        final FragmentManager fm = activity.getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        Fragment fra = fm.findFragmentByTag(fragmentTag);
        if (null != fra) {
            ft.remove(fra);
        }

        if (addToBackStack) {
            ft.addToBackStack(fragmentTag);
        }

        // Unlike replaceFragment, the container id is used as given, and -1 is not mapped to the
        // default container.
        ft.add(replacePosition, fragment, fragmentTag).commitAllowingStateLoss();
    }

    public static void addFragmentToContainer(FragmentActivity activity, final Fragment fragment) {
        addFragment(activity, fragment, R.id.container, false/*addToBackStack*/, false/*commitNow*/);
    }

    /**
     * Works like addFragment but on any manager, such as a fragment's child manager, and takes no
     * commit-mode flag.
     */
    public static void addFragmentToManager(FragmentManager fm, final Fragment fragment,
                                            final int replacePosition, final boolean addToBackStack) {
        if (fm == null || fragment == null) {
            return;
        }
        final String fragmentTag = fragment.getClass().getSimpleName();
        final FragmentTransaction ft = fm.beginTransaction();

        Fragment fra = fm.findFragmentByTag(fragmentTag);
        if (null != fra) {
            ft.remove(fra);
        }

        if (addToBackStack) {
            ft.addToBackStack(fragmentTag);
        }
        ft.add(replacePosition, fragment, fragmentTag).commitAllowingStateLoss();
    }
}
