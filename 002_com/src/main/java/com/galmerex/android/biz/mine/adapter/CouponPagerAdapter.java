/*
 * Supplies a given list of coupon-list fragments to a view pager, one page per element in list
 * order.
 */
package com.galmerex.android.biz.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galmerex.android.biz.mine.fragment.CouponListFragment;

import java.util.List;

public class CouponPagerAdapter extends FragmentPagerAdapter {
	
	private List<CouponListFragment> fragments = null;

	public CouponPagerAdapter(FragmentManager fm,
			List<CouponListFragment> fragments) {
		super(fm);
		// Stored by reference, so later changes to the caller's list affect getItem and getCount.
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
