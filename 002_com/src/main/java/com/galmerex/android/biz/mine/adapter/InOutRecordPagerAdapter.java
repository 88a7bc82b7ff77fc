/*
 * Supplies the fragments held in its list to a view pager, one page per element in list order.
 */
package com.galmerex.android.biz.mine.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.galmerex.android.biz.mine.fragment.InOutRecordFragment;

import java.util.List;

public class InOutRecordPagerAdapter extends FragmentPagerAdapter {

	private List<InOutRecordFragment> fragments;
	
	
	@Override
	public Fragment getItem(int index) {
		return fragments.get(index);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	protected InOutRecordPagerAdapter() {
		super(null);
	}

}
