/*
 * Wraps fragment transactions. showFragment shows a fragment that is already added and otherwise
 * adds it to the container, while replaceFragment swaps out whatever the container holds; both
 * commit the transaction after null checks.
 */
package com.solvimex.mbp.common.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Fragment操作工具类
 */
public class FragmentUtils {

    public static void showFragment(FragmentManager fm, Fragment fragment,int containerId) {
        checkNotNull(fm);
        checkNotNull(fragment);
        FragmentTransaction transaction = fm.beginTransaction();
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        transaction.commit();
    }

    public static void replaceFragment(FragmentManager fm, Fragment fragment,int containerId){
        checkNotNull(fm);
        checkNotNull(fragment);
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.commit();
    }


    /**
     * Throws a NullPointerException with no message on null and otherwise returns the value, so it
     * can be used inline.
     */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
