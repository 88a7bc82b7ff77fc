/*
 * Keeps the bottom pager's dot indicator and title in step with the selected page. On each
 * selection the new dot is lit and the dot at preSelectPagePos is dimmed. That field is then
 * updated so the next change knows which dot to dim, and the title is picked from the type of the
 * adapter's page.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.jalvirex.android.trade_bz.R;

class BuyOrSellBottomPageListener implements ViewPager.OnPageChangeListener {
    final BuyOrSellFragment fragment;

    BuyOrSellBottomPageListener(BuyOrSellFragment buyOrSellFragment) { fragment = buyOrSellFragment; }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ((ImageView) fragment.mBottomIndicator.getChildAt(position)).setImageResource(R.drawable.enabletrue);
        ((ImageView) fragment.mBottomIndicator.getChildAt(fragment.preSelectPagePos)).setImageResource(R.drawable.enablefalse);
        fragment.preSelectPagePos = position;
        fragment.mBottomIndicator.invalidate();

        // Holdings pages get "我的持仓", revocation pages get "撤单", and any other page gets "当日委托".
        Fragment pageFragment = fragment.mTradeBottomFragmentVpAdapter.getItem(position);
        if (pageFragment instanceof BottomHoldeFragment) {
            fragment.mTitleOfBottom.setText("我的持仓");
        } else if (pageFragment instanceof BottomRevocationFragment) {
            fragment.mTitleOfBottom.setText("撤单");
        } else {
            fragment.mTitleOfBottom.setText("当日委托");
        }
    }

}
