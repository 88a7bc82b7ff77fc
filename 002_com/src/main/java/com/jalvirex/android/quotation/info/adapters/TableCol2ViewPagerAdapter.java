/*
 * Pages a list of FinanceTableCol2Fragment instances in a ViewPager and lets the whole set be
 * replaced while the app runs.
 */
package com.jalvirex.android.quotation.info.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.jalvirex.android.quotation.info.fragments.FinanceTableCol2Fragment;

import java.util.ArrayList;

public class TableCol2ViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<FinanceTableCol2Fragment> mCol2FragmentList;
    private FragmentManager mFragmentManager;

    public TableCol2ViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        mFragmentManager = fragmentManager;
    }

    @Override
    public int getCount() {
        return mCol2FragmentList.size();
    }

    @Override
    public Fragment getItem(int i) {
        return mCol2FragmentList.get(i);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every item as gone makes notifyDataSetChanged rebuild all pages instead of
        // keeping the old fragments in their slots.
        return POSITION_NONE;
    }

    public void replaceCol2FragmentList(ArrayList<FinanceTableCol2Fragment> col2FragmentList) {
        // FragmentPagerAdapter finds existing pages in the FragmentManager by tag. The old
        // fragments are therefore removed, and executePendingTransactions applies that removal at
        // once; without it the pager could reattach an old fragment at a position instead of the
        // new one.
        if (mCol2FragmentList != null) {
            //先将所有原来的Fragment删除
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            for (FinanceTableCol2Fragment f : mCol2FragmentList) {
                fragmentTransaction.remove(f);
            }
            fragmentTransaction.commit();
            mFragmentManager.executePendingTransactions();
        }
        //再将新创建的Fragment放入员并更新Adapter
        mCol2FragmentList = col2FragmentList;
        notifyDataSetChanged();
    }

    /**
     * Neither removes old fragments nor notifies the pager. The list starts null, so this method
     * or replaceCol2FragmentList must run before getCount is called.
     */
    public void setCol2FragmentList(ArrayList<FinanceTableCol2Fragment> col2FragmentList) {
        mCol2FragmentList = col2FragmentList;
    }

}
