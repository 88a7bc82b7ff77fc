/*
 * Ordinary trading host. It reads the start page and stock code from the intent extras, builds
 * eight page fragments in tab order and shows them in a ViewPager driven by the children of
 * ll_trade_tabs. Selecting a page by tab or by swipe highlights its tab. For the revocation,
 * today's-entrust and holdings pages it also re-queries; on the buy and sell pages it reloads the
 * holdings list through the fragment's service.
 */
package com.jalvirex.android.trade_bz.a_stock.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.fragment.BottomRevocationFragment;
import com.jalvirex.android.trade_bz.a_stock.fragment.BuyOrSellFragment;
import com.jalvirex.android.trade_bz.a_stock.fragment.HistoryEntrustFragment;
import com.jalvirex.android.trade_bz.a_stock.fragment.HistoryMoneyFragment;
import com.jalvirex.android.trade_bz.a_stock.fragment.HistoryTradeFragment;
import com.jalvirex.android.trade_bz.a_stock.fragment.HoldPagerFragment;
import com.jalvirex.android.trade_bz.a_stock.fragment.TodayEntrustFragment;

/**
 * 普通交易：买入(0)、卖出(1)、撤单(2)、当日委托(3)、持仓(4)、历史委托(5)、历史成交(6)、资金流水(7) 八页；ViewPagerFragmentPos 为打开的页，stock_code 带入买卖页
 */
public class MultiTradeActivity extends FragmentActivity implements View.OnClickListener {
    private ViewPager mViewPager;
    private LinearLayout mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_trade);
        Bundle extras = getIntent().getExtras();
        // A missing extras bundle falls back to page 0 and no stock code. The position is read as
        // an int, which is how TradeLoginActivity.toTrade stores it.
        int pos = extras == null ? 0 : extras.getInt("ViewPagerFragmentPos", 0);
        String stockCode = extras == null ? null : extras.getString("stock_code");
        // The two order pages differ only in the first argument, 0 or 1, and only the page opened
        // first gets the stock code. For example, pos 0 gives the buy page the code and the sell
        // page null.
        final Fragment[] pages = {BuyOrSellFragment.newInstance(0, pos == 0 ? stockCode : null),
                BuyOrSellFragment.newInstance(1, pos == 1 ? stockCode : null),
                new BottomRevocationFragment(), new TodayEntrustFragment(), new HoldPagerFragment(),
                new HistoryEntrustFragment(), new HistoryTradeFragment(), new HistoryMoneyFragment()};
        mViewPager = (ViewPager) findViewById(R.id.vp_multi_trade);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // No page is dropped while swiping, because the limit equals the page count.
        mViewPager.setOffscreenPageLimit(pages.length);
        mTabs = (LinearLayout) findViewById(R.id.ll_trade_tabs);
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            // The tag is the child's index; onClick casts it to Integer and passes it straight to
            // setCurrentItem.
            mTabs.getChildAt(i).setTag(i);
            mTabs.getChildAt(i).setOnClickListener(this);
        }
        // the page opened first queries in its own onResume; it has no view yet to show an answer in
        mViewPager.setCurrentItem(pos);
        selectTab(pos);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The history entrust, history trade and money flow pages are not re-queried on
                // selection.
                selectTab(position);
                // 列表页和买卖页的我的持仓每次切换到时重新查询
                if (pages[position] instanceof BottomRevocationFragment) {
                    ((BottomRevocationFragment) pages[position]).refresh();
                } else if (pages[position] instanceof TodayEntrustFragment) {
                    ((TodayEntrustFragment) pages[position]).refresh();
                } else if (pages[position] instanceof HoldPagerFragment) {
                    ((HoldPagerFragment) pages[position]).refresh();
                } else if (pages[position] instanceof BuyOrSellFragment) {
                    ((BuyOrSellFragment) pages[position]).mService.getHoldList();
                }
            }
        });
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void selectTab(int position) {
        // Tab children are cast to TextView, and only the one whose index equals the position is
        // marked selected.
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setSelected(i == position);
        }
    }

    @Override
    public void onClick(View v) {
        mViewPager.setCurrentItem((Integer) v.getTag());
    }
}
