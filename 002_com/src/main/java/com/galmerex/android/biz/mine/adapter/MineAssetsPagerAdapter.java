/*
 * Supplies the fragments held in its list to a view pager, one page per element in list order.
 */
package com.galmerex.android.biz.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.galmerex.android.app.fragment.BaseFragment;

import java.util.List;

/**
 * 我的资产适配器
 */
public class MineAssetsPagerAdapter extends FragmentPagerAdapter {
	
	
	private List<BaseFragment> fragments;
	
	
	@Override
	public Fragment getItem(int index) {
		return fragments.get(index);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	protected MineAssetsPagerAdapter() {
		super(null);
	}

}
