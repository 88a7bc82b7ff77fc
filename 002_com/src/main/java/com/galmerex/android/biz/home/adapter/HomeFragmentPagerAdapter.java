/*
 * Feeds a ViewPager from the caller's fragment list: getItem returns the fragment at that index
 * and getCount the list size. The list is kept by reference, not copied, so the caller's later
 * changes to it reach the pager only after the adapter is told to refresh.
 */
package com.galmerex.android.biz.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.galmerex.android.app.fragment.BaseFragment;

import java.util.List;

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter{

	List<BaseFragment> fragments;
	public HomeFragmentPagerAdapter(FragmentManager fm,List<BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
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
