/*
 * Pager adapter over a list held by reference, so the page count always follows the list's current
 * size.
 */
package com.solvimex.mbp.common.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListPagerAdapter<T> extends FragmentPagerAdapter {

    private List<T> items;

    public FragmentListPagerAdapter(FragmentManager fm, List<T> items) {
        super(fm);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Each element must be a Fragment despite the generic type; anything else throws
        // ClassCastException here.
        return (Fragment) items.get(position);
    }

}
