/*
 * Serves a fixed list of fragments to a ViewPager: FragmentPagerAdapter calls getItem to create
 * the fragment for a page and getCount to learn how many pages exist.
 */
package com.galmerex.android.common.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持 Fragment 的 PagerAdapter
 */
public class BaseFragmentPagerAdapter<V extends Fragment> extends FragmentPagerAdapter {

    private final List<V> fragments;

    public BaseFragmentPagerAdapter(@NonNull FragmentManager fragmentManager,
                                    @NonNull ArrayList<V> fragments) {
        super(fragmentManager);
        // Keeps the caller's list itself, so later edits to it change the pages seen on the next
        // getItem or getCount.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
