/*
 * Base class for stock detail fragments that passes pause and resume on to the IBasicFragment
 * hooks. onPause calls onFragmentPause and onResume calls onFragmentResume, each after the
 * superclass call. onAttach casts the host to TKFragmentActivity, so any other host throws a cast
 * exception.
 */
package com.jalvirex.android.quotation.info.fragments;

import android.app.Activity;
import android.view.View;

import com.android.thinkive.framework.compatible.TKFragment;
import com.android.thinkive.framework.compatible.TKFragmentActivity;

/**
 * 股票详情fragment基类 用于完全自由度activity与fragment之间的对接
 * 
 */

public abstract class StockDetailBasicFragment extends TKFragment implements IBasicFragment {
    protected TKFragmentActivity mActivity = null;

    @Deprecated
    @Override
    protected void findViews() {

    }

    /**
     * Subclasses find their views here, using the given root.
     */
    protected abstract void findViews(View view);

    public abstract String getName();

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (TKFragmentActivity) activity;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        onFragmentPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        onFragmentResume();
    }
}
