/*
 * Shows one financial table for a stock: a fixed left column of row labels linked to a ViewPager
 * of value-column pages, each page a FinanceTableCol2Fragment. onCreate reads the stock and the
 * table title from the intent, builds the views and then asks FinanceDetailTableServiceImpl for
 * the table. The success callback fills the label adapter and creates up to four pages. When a
 * season is chosen, setDataToFragments refills or rebuilds those pages from the stored table
 * without a new request. Clicks on the back arrow and the season radio group go to
 * FinanceDetailListener, and public getters expose the page list and the left list.
 */
package com.jalvirex.android.quotation.info.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.ITheme;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.android.quotation.info.adapters.TableCol2ViewPagerAdapter;
import com.jalvirex.android.quotation.info.fragments.FinanceTableCol2Fragment;
import com.jalvirex.android.quotation.info.listeners.FinanceDetailListener;
import com.jalvirex.android.quotation.info.views.RelationActionListView;
import com.jalvirex.aqf.info.beans.FinanceTable;
import com.jalvirex.aqf.info.beans.FinanceTableCol2Value;
import com.jalvirex.aqf.info.beans.parameter.InfoParam;
import com.jalvirex.aqf.info.interfaces.ICallBack;
import com.jalvirex.aqf.info.services.FinanceDetailTableServiceImpl;
import com.jalvirex.aqf.info.utils.ToastUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class FinanceDetailFragmentActivity extends BasicInfoActivity implements ITheme
{
    /**
     * Caps the number of value-column pages: a table with 6 value columns shows only the first 4,
     * and one with 2 shows 2.
     */
    public static final int MAX_RIGHT_FRAGMENT_PAGER_NUM = 4;

    /**
     * 主Fragment的ListView的适配器
     */
    private ArrayAdapter<String>                      mAdapter;
    /**
     * 点击事件的控制器
     */
    private FinanceDetailListener                     mController;
    /**
     * 从网络获取的原始数据
     */
    private FinanceTable                              mDataFinanceTable;
    /**
     * Fragment缓存Map
     */
    private HashMap<String, ArrayList<FinanceTableCol2Fragment>> mFragmentCache;
    /**
     * 存放Fragment的List
     */
    private ArrayList<FinanceTableCol2Fragment>       mFragmentList;
    /**
     * 返回箭头
     */
    private ImageView                                 mIvBack;
    /**
     * 加载界面
     */
    private LinearLayout                              mLlLoading;
    /**
     * 左右滑动返回
     */
    private LinearLayout                              mLlRootSwipBack;
    /**
     * 联动ListView  --  主控件
     */
    private RelationActionListView                    mLvCol1;
    /**
     * 无数据提示
     */
    private TextView                                  mNovalues;
    /**
     * 分类ViewPager的适配器
     */
    private TableCol2ViewPagerAdapter                 mPagerAdapter;
    /**
     * 年报季报单选按钮组
     */
    private RadioGroup                                mRgSeason;
    /**
     * 标题布局
     */
    private RelativeLayout                            mRlTitle;
    /**
     * 股票基本信息的市场参数
     */
    private String                                    mMarket;
    /**
     * 股票名称
     */
    private TextView                                  mTvStockName;
    /**
     * 表格的标题
     */
    private TextView                                  mTvTitle;
    /**
     * 显示分类表格的pager
     */
    private ViewPager                                 mVpDetailTableCol2;
    /**
     * 股票代码
     */
    private String                                    mStockCode;
    /**
     * 股票名称
     */
    private String                                    mStockName;
    /**
     * 服务的接口
     */
    private FinanceDetailTableServiceImpl             mService;
    /**
     * 当前表格的名字。如盈利能力,偿债能力,现金流量
     */
    private String                                    mTableName;

    /**
     * 从网络请求数据
     */
    private void getDataForTable()
    {
        // The service type is chosen by comparing the title against the three table-name strings;
        // a title that matches none leaves the parameter's default type.
        InfoParam param = new InfoParam();
        param.setMarket(mMarket);
        param.setStockCode(mStockCode);
        if (mTableName.equals(getResources().getString(R.string.finance_table_profit)))
        {
            param.setServiceType(11);
        }
        else if (mTableName.equals(getResources().getString(R.string.finance_table_debt)))
        {
            param.setServiceType(22);
        }
        else if (mTableName.equals(getResources().getString(R.string.finance_table_cashFlow)))
        {
            param.setServiceType(33);
        }


        mService.setDetailParam(param);
        // Both callbacks hide the loading view; on failure the no-data text is shown in place of
        // the table.
        mService.getDataList(new ICallBack()
        {
            @Override
            public void successCallBack(Object o)
            {
                showDataToListView(o);
            }

            @Override
            public void failCallBack(String errorCode, String errorMsg)
            {
                ToastUtils.Toast(FinanceDetailFragmentActivity.this,
                        getResources().getString(R.string.toast_request_error));
                mLlLoading.setVisibility(View.GONE);
                mNovalues.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 展示数据
     * 
     * @param o
     */
    private void showDataToListView(Object o)
    {
        // onDestroy nulls mAdapter, so a response that arrives after the screen is destroyed stops
        // here instead of touching the nulled fields.
        if (mAdapter == null)
        {
            return;
        }
        mLlLoading.setVisibility(View.GONE);
        mNovalues.setVisibility(View.GONE);
        // The raw table is kept so setDataToFragments can re-filter it by season later without
        // another request.
        mDataFinanceTable = (FinanceTable) o;
        // addAll appends to the adapter; getDataForTable runs only from onCreate, so the labels
        // are added once per screen.
        mAdapter.addAll(mDataFinanceTable.getCol1());
        mAdapter.notifyDataSetChanged();
        ArrayList<FinanceTableCol2Value> list = mDataFinanceTable.getValueList();
        int size = list.size();
        // Pages are taken from the first value columns in list order, not filtered by season, up
        // to the cap.
        int length = Math.min(MAX_RIGHT_FRAGMENT_PAGER_NUM, size);

        for (int i = 0; i < length; i++)
        {
            FinanceTableCol2Fragment fg = new FinanceTableCol2Fragment();
            fg.setFinanceTableCol2Value(list.get(i));
            mFragmentList.add(fg);
        }

        // The adapter is set again after its list changes so the pager rebuilds its pages from the
        // new fragments.
        mPagerAdapter.setCol2FragmentList(mFragmentList);
        mVpDetailTableCol2.setAdapter(mPagerAdapter);
    }

    @Override
    protected void findViews()
    {
        mRlTitle = (RelativeLayout) findViewById(R.id.rl_title_finance_details);
        mLlRootSwipBack = (LinearLayout) findViewById(R.id.activity_finance_details_ll);
        mIvBack = (ImageView) findViewById(R.id.activity_info_finance_details_back_img);
        mTvTitle = (TextView) findViewById(R.id.tv_tableTitle);
        mLvCol1 = (RelationActionListView) findViewById(R.id.lv_detailTableCol_1);
        mTvStockName = (TextView) findViewById(R.id.tv_stockNameInFinanceTable);
        mLlLoading = (LinearLayout) findViewById(R.id.ll_finance_detail_list_loading);
        mVpDetailTableCol2 = (ViewPager) findViewById(R.id.vp_detailTableCol_2);
        mRgSeason = (RadioGroup) findViewById(R.id.rg_season);
        mNovalues = (TextView) findViewById(R.id.ll_finance_detail_list_no);
    }

    public ArrayList<FinanceTableCol2Fragment> getFragmentList()
    {
        return mFragmentList;
    }

    public RelationActionListView getLvCol1()
    {
        return mLvCol1;
    }

    @Override
    protected void initData()
    {
        mController = new FinanceDetailListener(this);
        mService = new FinanceDetailTableServiceImpl(this);
        mPagerAdapter = new TableCol2ViewPagerAdapter(getSupportFragmentManager());
        mFragmentList = new ArrayList<FinanceTableCol2Fragment>();
        Intent intent = getIntent();
        mStockName = intent.getStringExtra("stockName");
        mTableName = intent.getStringExtra("tableTitle");
        mMarket = intent.getStringExtra("market");
        mStockCode = intent.getStringExtra("stockCode");
        mAdapter = new ArrayAdapter<>(this,R.layout.item_finance_table_col_1);
        mFragmentCache = new HashMap<>();
    }

    @Override
    protected void initViews()
    {
        // initViews binds the adapter made in initData to views found in findViews. Its offscreen
        // limit of cap minus one keeps every page attached: with 4 pages, the current one plus 3
        // neighbours stay alive, so swiping does not recreate fragments.
        mTvTitle.setText(mTableName);
        mTvStockName.setText(mStockName);
        mLvCol1.setAdapter(mAdapter);
        mLvCol1.setSelected(true);
        //设置最多保留的Fragment数量
        mVpDetailTableCol2.setOffscreenPageLimit(MAX_RIGHT_FRAGMENT_PAGER_NUM - 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acrivity_info_finance_detail);
        // initData runs first because it creates the adapter, pager adapter and controller that
        // initViews and setListeners use; findViews must still come before initViews.
        initData();
        findViews();
        initViews();
        setListeners();
        setTheme();
        // The request goes out last, once the adapter, pager and views exist, because its
        // callbacks write into all of them.
        getDataForTable();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Fields are nulled so a late network callback is stopped by the mAdapter check in
        // showDataToListView.
        mController = null;
        // Removes this screen's service from the shared service list held by QuotationConfigUtils.
        QuotationConfigUtils.sServiceArrayList.remove(mService);
        mFragmentList = null;
        mPagerAdapter = null;
        mAdapter = null;
        mFragmentCache = null;
        // Drops the entry that BasicInfoActivity.startActivity may have added to the shared mList.
        mList.remove(this);
    }

    /**
     * 往所有Fragment添加数据
     * @param season 报告期筛选条件
     */
    public void setDataToFragments(String season)
    {
        // Before the first successful response there is no table to filter, so a season change is
        // ignored.
        if (mDataFinanceTable == null)
        {
            return;
        }
        // A copy is filtered so the stored table keeps every column for later season choices.
        ArrayList<FinanceTableCol2Value> list = new ArrayList<FinanceTableCol2Value>();
        list.addAll(mDataFinanceTable.getValueList());
        // The all-seasons string skips filtering; any other season keeps only the columns whose
        // season text contains it.
        if (!season.equals(getResources().getString(R.string.finance_table_season_all)))
        {
            for (int i = 0; i < list.size(); i++)
            {
                // 分类筛选
                if (!list.get(i).getTableSeason().contains(season))
                {
                    // After a removal the next element shifts into index i, so i-- makes the loop
                    // test it. For example, removing index 1 of 5 moves the old index 2 to 1, and
                    // that element is checked next.
                    list.remove(i);
                    i--;
                }
            }
        }

        //得到数据量
        int length = Math.min(MAX_RIGHT_FRAGMENT_PAGER_NUM, list.size());

        //完全匹配Fragment数量，只需要替换数据就行了
        if(length == MAX_RIGHT_FRAGMENT_PAGER_NUM && length == mFragmentList.size())
        {
            // Reuse path: only when the filtered data and the current pages both number exactly 4
            // does each page take its new column and refresh in place, keeping the pager and the
            // list position.
            int i = 0;
            while(i < length)
            {
                FinanceTableCol2Fragment f = mFragmentList.get(i);
                f.setFinanceTableCol2Value(list.get(i));
                f.updateData();
                i++;
            }
        }
        else
        {
            //清理当前Fragment
            mLvCol1.clearRelatedViews();
            // The left list and each old page's list are unlinked from their related views before
            // new pages are made; a page whose list is not created yet is skipped.
            for(FinanceTableCol2Fragment f : mFragmentList)
            {
                if(f.getLvCol2() != null)
                {
                    f.getLvCol2().clearRelatedViews();
                }
            }
            mFragmentList = new ArrayList<FinanceTableCol2Fragment>();

            for (int i = 0; i < length; i++)
            {
                FinanceTableCol2Fragment fg = new FinanceTableCol2Fragment();
                fg.setFinanceTableCol2Value(list.get(i));
                mFragmentList.add(fg);
            }
            // The new list is stored under the season key and replaces any earlier list for that
            // season.
            mFragmentCache.put(season, mFragmentList);
            //设置数据
            mPagerAdapter.replaceCol2FragmentList(mFragmentList);
            mVpDetailTableCol2.setAdapter(mPagerAdapter);
            // After a rebuild the left column goes back to its first row.
            mLvCol1.setSelection(0);
        }
    }

    @Override
    protected void setListeners()
    {
        registerListener(7974913, mIvBack, mController);
        registerListener(7974914, mRgSeason, mController);
    }

    @Override
    public void setTheme()
    {
        // The title bar uses the same theme_color resource that initStatusBarColor in
        // BasicInfoActivity returns.
        mRlTitle.setBackgroundColor(getResources().getColor(R.color.theme_color));
    }
}
