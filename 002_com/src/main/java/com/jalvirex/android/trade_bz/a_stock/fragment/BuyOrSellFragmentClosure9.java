package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.jalvirex.android.trade_bz.R;

/**
 * Keeps the page dots and bottom title in step with the bottom pager.
 */
class BuyOrSellFragmentClosure9 implements ViewPager.OnPageChangeListener {
    final BuyOrSellFragment fragment;

    BuyOrSellFragmentClosure9(BuyOrSellFragment fragment1) { fragment = fragment1; }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        ((ImageView) fragment.mBottomIndicator.getChildAt(arg0)).setImageResource(R.drawable.enabletrue);
        ((ImageView) fragment.mBottomIndicator.getChildAt(fragment.preSelectPagePos)).setImageResource(R.drawable.enablefalse);
        fragment.preSelectPagePos = arg0;
        fragment.mBottomIndicator.invalidate();

        // The title follows the page fragment type; any type other than the two checked shows the
        // day's orders.
        Fragment fragment1 = fragment.mTradeBottomFragmentVpAdapter.getItem(arg0);
        if (fragment1 instanceof BottomHoldeFragment) {
            fragment.mTitleOfBottom.setText("我的持仓");
        } else if (fragment1 instanceof BottomRevocationFragment) {
            fragment.mTitleOfBottom.setText("撤单");
        } else {
            fragment.mTitleOfBottom.setText("当日委托");
        }
    }

}
