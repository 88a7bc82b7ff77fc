/*
 * Credit trading host. It reads the starting page and stock code from the intent, builds six page
 * fragments in a fixed order and shows them in a ViewPager whose tabs are the children of
 * ll_trade_tabs. The same pages array backs the adapter, the page-change listener and the index
 * constants. Its order must therefore match the tab order and PAGE_HOLD and PAGE_QUAN_DETAIL. Tab
 * clicks and showPage both move the pager, and the listener then highlights the tab and re-queries
 * the holdings or contract page.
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
import com.jalvirex.android.trade_bz.a_rr.fragment.RBuyStockToStockFragment;
import com.jalvirex.android.trade_bz.a_rr.fragment.RCreditBuyFragment;
import com.jalvirex.android.trade_bz.a_rr.fragment.RCreditSaleFragment;
import com.jalvirex.android.trade_bz.a_rr.fragment.RRHolderPagerFragment;
import com.jalvirex.android.trade_bz.a_rr.fragment.RSaleStockToMoneyFragment;
import com.jalvirex.android.trade_bz.a_rr.fragment.RSelectQuanDetailFragment;

/**
 * 信用交易：融资买入(0)、融券卖出(1)、卖券还款(2)、买券还券(3)、持仓(4)、融券合约(5) 六页；pos 为打开的页，stock_code 带入该页
 */
public class MultiCreditTradeActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Index of RRHolderPagerFragment in the pages array; PAGE_QUAN_DETAIL is the index of
     * RSelectQuanDetailFragment.
     */
    public static final int PAGE_HOLD = 4;
    public static final int PAGE_QUAN_DETAIL = 5;
    private ViewPager mViewPager;
    private LinearLayout mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_credit_trade);
        int pos = getIntent().getIntExtra("pos", 0);
        String stockCode = getIntent().getStringExtra("stock_code");
        // Only the page opened first receives the stock code. For example, pos 1 gives
        // RCreditSaleFragment the code and the other three order pages null.
        final Fragment[] pages = {RCreditBuyFragment.newInstance(pos == 0 ? stockCode : null),
                RCreditSaleFragment.newInstance(pos == 1 ? stockCode : null),
                RSaleStockToMoneyFragment.newInstance(pos == 2 ? stockCode : null),
                RBuyStockToStockFragment.newInstance(pos == 3 ? stockCode : null), new RRHolderPagerFragment(),
                new RSelectQuanDetailFragment()};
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
        // A limit equal to the page count keeps every page within range, so no page's view is
        // destroyed when the user swipes away from it.
        mViewPager.setOffscreenPageLimit(pages.length);
        mTabs = (LinearLayout) findViewById(R.id.ll_trade_tabs);
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            // The child index becomes the tag that onClick casts back to Integer and uses as the
            // page number, so tab i opens pages[i].
            mTabs.getChildAt(i).setTag(i);
            mTabs.getChildAt(i).setOnClickListener(this);
        }
        // the page opened first queries when its view is made; it has no view yet to query from
        mViewPager.setCurrentItem(pos);
        selectTab(pos);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // 持仓、合约页每次切换到时重新查询
                if (pages[position] instanceof RRHolderPagerFragment) {
                    ((RRHolderPagerFragment) pages[position]).refresh();
                } else if (pages[position] instanceof RSelectQuanDetailFragment) {
                    ((RSelectQuanDetailFragment) pages[position]).onClickSelectDate();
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

    /**
     * Each tab child is cast to TextView, so every child of ll_trade_tabs must be one.
     */
    private void selectTab(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            ((TextView) mTabs.getChildAt(i)).setSelected(i == position);
        }
    }

    public void showPage(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        showPage((Integer) v.getTag());
    }
}
