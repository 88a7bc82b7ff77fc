/*
 * Supplies a ViewPager from the caller's fragment list: getItem returns the fragment at an index
 * and getCount the list size, and the list is kept by reference, not copied.
 */
package com.galmerex.android.biz.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galmerex.android.app.fragment.BaseFragment;

import java.util.List;

public class TabMiddlePagerAdapter extends FragmentPagerAdapter {

	private List<BaseFragment> fragments = null;

	public TabMiddlePagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int index) {
		return fragments.get(index);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
