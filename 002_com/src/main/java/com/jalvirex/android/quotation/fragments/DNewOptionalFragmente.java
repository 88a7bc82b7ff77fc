/*
 * Shows an optional-stock page inside a ViewPager whose adapter currently holds a single
 * OptionalFragment. The root view is inflated and wired only on the first onCreateView and reused
 * after that. onResume resumes the page at index 0 and onStop stops every page, both through
 * notifyFragmentIsResume. App messages are forwarded to the first page.
 */
package com.jalvirex.android.quotation.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.thinkive.framework.compatible.ITheme;
import com.android.thinkive.framework.compatible.TKFragment;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.module.IModule;
import com.jalvirex.android.quotation.R;

import java.util.ArrayList;
import java.util.List;

public class DNewOptionalFragmente extends TKFragment implements ITheme,
        IModule {
    private View mRoot;
    private TKFragmentActivity mActivity;
    private ViewPager mPager;
    private FragmentAdapter mPagerAdapter;

    /**
     * Must run after findViews and before initViews, because initViews hands this adapter to the
     * pager.
     */
    private void initObject() {
        mPagerAdapter = new FragmentAdapter(getChildFragmentManager());
        mPagerAdapter.addFragment(new OptionalFragment());
    }

    @Override
    protected void findViews() {
    	mPager = (ViewPager)mRoot.findViewById(R.id.quntation_optional_pagecontent);
    }

    @Override
    protected void initViews() {
        mPager.setAdapter(mPagerAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListeners() {

    }

    /**
     * Calls the lifecycle methods directly, bypassing the FragmentManager. For example, position 0
     * resumes the first page and stops all the others, while -1 matches no index and stops every
     * page.
     */
    public void notifyFragmentIsResume(int position) {
        int size = mPagerAdapter.getFragments().size();
        for (int i = 0; i < size; i++) {
            TKFragment fragment = mPagerAdapter.getFragments().get(i);
            if (fragment != null) {
                if (position != i) {
                    fragment.onStop();
                } else {
                    fragment.onResume();
                }
            }
        }
    }

    public class FragmentAdapter extends FragmentPagerAdapter {

        // 页面列表
        private final List<TKFragment> mFragments;

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
            mFragments = new ArrayList<TKFragment>();
        }

        public void addFragment(TKFragment tfragment) {
            mFragments.add(tfragment);
        }

        /**
         * 获取所有的Fragment
         * 
         * @return mFragments
         */
        public List<TKFragment> getFragments() {
            return mFragments;
        }

        @Override
        public TKFragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mActivity = (TKFragmentActivity) getActivity();
        // On recreation the cached root is returned without rebuilding, which keeps the existing
        // pager and adapter.
        if (mRoot == null) {
            mRoot = inflater.inflate(R.layout.new_fragment_optional, null);
            findViews();
            initObject();
            initViews();
            setListeners();
        }
        return mRoot;
    }

    @Override
    public String onMessageReceive(AppMessage msg) {
        // Assumes onCreateView has already run and that page 0 is an OptionalFragment; otherwise
        // this throws.
        OptionalFragment fragment = (OptionalFragment) mPagerAdapter
                .getFragments().get(0);
        fragment.onMessageReceive(msg);
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyFragmentIsResume(0);
    }

    @Override
    public void onStop() {
        super.onStop();
        notifyFragmentIsResume(-1);
    }

    @Override
    public void setTheme() {
    }

}
