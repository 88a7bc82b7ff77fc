/*
 * Shows a paged list of info articles for one stock or catalog and reloads it by pull-down refresh
 * or extends it by pull-up loading. onCreate reads the query values from the intent extras, then
 * builds views, objects and adapter before the first load starts. onDownRefresh and onUpRefresh
 * set two shared fields: isDownRefresh and mCurrentPage. loadListData sends a request with the
 * current page, and its callback reads isDownRefresh to either replace the adapter's list or
 * append to it. Every request swaps the refresh button for a progress bar, and both callback paths
 * swap it back.
 */
package com.jalvirex.android.quotation.info.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.ITheme;
import com.android.thinkive.framework.util.ScreenUtil;
import com.jalvirex.android.quotation.info.R;
import com.jalvirex.android.quotation.info.listeners.InfoListMoreListener;
import com.jalvirex.android.quotation.info.adapters.InfoListAdapter;
import com.jalvirex.android.quotation.info.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.quotation.info.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.info.beans.InfoBean;
import com.jalvirex.aqf.info.beans.ThemePlan;
import com.jalvirex.aqf.info.beans.parameter.InfoParam;
import com.jalvirex.aqf.info.interfaces.ICallBack;
import com.jalvirex.aqf.info.services.StockDetailInfoServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.info.utils.StringUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;

public class InfoListMoreActivity extends BasicInfoActivity implements ITheme {

    /**
     * 分页的大小
     */
    private final static int PAGESIZE = 20;

    /**
     * 顶栏 条
     */
    private RelativeLayout mRlTopBar;

    /**
     * 返回按钮
     */
    private ImageView mBackImg;

    /**
     * 刷新按钮
     */
    private ImageView mRefreshView;

    /**
     * 页面title
     */
    private TextView mTitleView;

    /**
     * 列表
     */
    private ListView mListView;

    /**
     * 滑动返回布局
     */
    private SwipeBackLinearLayout mSwipeBackLinearLayout;

    /**
     * 下拉刷新列表
     */
    private PullToRefreshListView mPullToRefreshListView;

    /**
     * 列表文章适配器
     */
    private InfoListAdapter mInfoListAdapter;

    /**
     * 列表更多控制类
     */
    private InfoListMoreListener mInfoListMoreController;

    /**
     * 页面标题
     */
    private String mTitle;

    /**
     * 证券市场
     */
    private String stockMarket;

    /**
     * 股票代码
     */
    private String stockCode;

    /**
     * 股票名称
     */
    private String stockName;


    /**
     * 左侧目录 列表 ID
     */
    private String catalogId;

    /**
     * 信息服务IService
     */
    private StockDetailInfoServiceImpl mInfoService;

    /**
     * 当前页
     */
    private int mCurrentPage = 1;
    /**
     * 服务类型
     */
    private int serviceType;
    /**
     * 查询类型
     */
    private int queryFlag;

    /**
     * 列表类型
     */
    private int type;

    /**
     * 是否是下拉刷新标志位True表示下拉刷新,False表示上拉加载
     */
    private boolean isDownRefresh;
    /**
     * 进度条
     */
    private ProgressBar mProgressBar;

    /**
     * 初始化对象
     */
    private void initObject() {
        // The service is built with this activity as context; onDestroy removes it from
        // QuotationConfigUtils.sServiceArrayList and clears the reference.
        mInfoService = new StockDetailInfoServiceImpl(this);
        mInfoListMoreController = new InfoListMoreListener(this);
        mInfoListAdapter = new InfoListAdapter(this);
    }
    /**
     * 加载
     */
    private void loadListData() {
        // startRefresh hides the refresh button so it cannot be tapped again until a callback
        // calls stopRefresh.
        startRefresh();
        // A fresh InfoParam is built on each call, so the only value that changes between requests
        // is the page set by onDownRefresh or onUpRefresh.
        InfoParam infoParam = new InfoParam();
        infoParam.setIsNeedCach(false);
        infoParam.setMarket(stockMarket);
        infoParam.setServiceType(serviceType);
        infoParam.setStockCode(stockCode);
        infoParam.setPageSize(PAGESIZE);//每页大小
        infoParam.setCurPage(mCurrentPage);// 当前页
        infoParam.setCatalogId(catalogId);//栏目ID
        infoParam.setQueryFlag(queryFlag);
        infoParam.setStockName(stockName);
        infoParam.setType(type);
        // The parameters are handed to the service as state before getDataList, so this call must
        // come first.
        mInfoService.setDetailParam(infoParam);
        mInfoService.getDataList(new ICallBack() {

            @Override
            public void successCallBack(Object object) {
                // onDestroy sets the adapter to null, so a response that arrives after the screen
                // is gone is dropped here.
                if (mInfoListAdapter == null) {
                    return;
                }
                // The cast assumes the service delivers an ArrayList of InfoBean on success.
                ArrayList<InfoBean> mList = (ArrayList<InfoBean>) object;
                if(isDownRefresh){// 下拉刷新
                    // Pull-down replaces the whole list, so earlier pages are discarded and the
                    // list restarts at page 1.
                    mInfoListAdapter.setList(mList);// 先清空列表数据，再添加
                } else {// 上拉加载
                    // Pull-up appends the new page; for example, 20 items from page 1 plus a full
                    // page 2 give 40 rows.
                    for (InfoBean info_list : mList) {
                        mInfoListAdapter.getList().add(info_list);
                    }
                }
                // The adapter is told of the change after both branches so the ListView redraws.
                mInfoListAdapter.notifyDataSetChanged();
                // 刷新上拉，下拉状态
                refreshComplete();
                // 隐藏刷新进度条
                stopRefresh();
            }

            // On failure the list is left as it was. After a failed pull-up the page counter is
            // moved back, so the next pull-up requests that page again.
            @Override
            public void failCallBack(String errorNo, String errorMessage) {
                if (!isDownRefresh) {
                    mCurrentPage--;
                }
                // 刷新上拉，下拉状态
                refreshComplete();
                // 隐藏刷新进度条
                stopRefresh();
            }
        });
    }
    @Override
    protected void findViews() {
        // findViews must run before initObject and initViews, which use these view fields.
        mRlTopBar= (RelativeLayout) this.findViewById(R.id.rl_title_info_list_more);
        mBackImg = (ImageView) this.findViewById(R.id.activity_info_list_more_btn_back);
        mTitleView = (TextView) this.findViewById(R.id.activity_info_list_more_tv_title);
        //设置自定义控件
        mPullToRefreshListView = (PullToRefreshListView) this.findViewById(R.id.activity_info_list_more_lv);
        //增加更多列表
        mListView = mPullToRefreshListView.getRefreshableView();
        // mListView is the inner list owned by the pull-to-refresh view, so the adapter and item
        // listener attach to it rather than to the wrapper.
        mListView.setDivider(null);

        //刷新 按钮
        mRefreshView = (ImageView) this.findViewById(R.id.activity_info_list_more_btn_refresh);
        //进度条
        mProgressBar = (ProgressBar) this.findViewById(R.id.activity_info_list_more_pb_progressbar_btn);
        //滑动返回布局
        mSwipeBackLinearLayout= (SwipeBackLinearLayout) findViewById(R.id.activity_info_list_more_ll);
    }

    public int getServiceType() {
        return serviceType;
    }

    public String getStockCode() {
        return stockCode;
    }

    public String getStockMarket() {
        return stockMarket;
    }

    @Override
    protected void initData() {
        // 加载数据
        onDownRefresh();
    }

    @Override
    protected void initViews() {
        // 打开上拉加载功能
        mPullToRefreshListView.setPullLoadEnabled(true);
        // listview与adapter关联
        mListView.setAdapter(mInfoListAdapter);
        // An empty or missing title leaves the layout's own title text in place.
        if(StringUtils.isNotEmptyAsString(mTitle)){
            mTitleView.setText(mTitle);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_list_more);
        // Missing string extras come back as null and are passed to InfoParam as they are.
        mTitle = getIntent().getStringExtra("title");
        stockMarket = getIntent().getStringExtra("stockMarket");
        stockCode = getIntent().getStringExtra("stockCode");
        stockName = getIntent().getStringExtra("stockName");

        // Missing int extras fall back to serviceType 0, queryFlag 2 and type 1.
        serviceType = getIntent().getIntExtra("serviceType",0);
        catalogId = getIntent().getStringExtra("catalogId");
        queryFlag = getIntent().getIntExtra("queryFlag",2);
        type = getIntent().getIntExtra("type",1);
        // 查找控件
        findViews();
        // 初始化对象
        initObject();
        // 初始化界面
        initViews();
        // 加载页面数据
        initData();
        // 监听事件集合
        setListeners();
        //对于界面的控件设置特定的主题
        setTheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service is taken out of the shared static list, and the adapter is cleared so late
        // success callbacks return early.
        QuotationConfigUtils.sServiceArrayList.remove(mInfoService);// 释放掉对象
        mInfoListMoreController = null;
        mInfoListAdapter = null;
        mInfoService = null;
        mList.remove(this);
    }

    /**
     * 下拉刷新
     */
    public void onDownRefresh() {
        isDownRefresh = true;// 设置标志位为下拉刷新
        // The page is reset to 1 however many pages were loaded before.
        mCurrentPage = 1;
        loadListData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 上拉加载更多
     */
    public void onUpRefresh() {
        isDownRefresh = false;// 设置标志位为上拉加载
        // The page is raised before the request; if that request fails, failCallBack lowers it
        // again, e.g. a failed page 3 leaves the counter at 2.
        mCurrentPage++;
        loadListData();
    }


    // 刷新上拉，下拉状态
    public void refreshComplete() {
        // Both directions are stopped whichever one was active, and the label shows the finish
        // time in MM/dd HH:mm:ss form.
        mPullToRefreshListView.stopPullDownRefresh();
        mPullToRefreshListView.stopPullUpRefresh();
        mPullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
    }

    /**
     * All five views report to the same InfoListMoreController.
     */
    @Override
    protected void setListeners() {
        //返回键监听
        registerListener(7974913, mBackImg, mInfoListMoreController);
        //刷新 布局
        registerListener(7974913, mRefreshView, mInfoListMoreController);
        //监听 具体条目
        registerListener(7974916, mListView, mInfoListMoreController);
        //上拉下拉列表
        registerListener(999, mPullToRefreshListView, mInfoListMoreController);
        //滑动 返回
        registerListener(1000, mSwipeBackLinearLayout, mInfoListMoreController);
    }


    @Override
    public void setTheme() {
        ThemePlan themePlan = com.jalvirex.aqf.info.utils.QuotationConfigUtils.getCurrentTheme();
        // With no current theme the layout's own colors are kept.
        if(themePlan != null){
            // Color.parseColor throws IllegalArgumentException if the theme color string is not a
            // recognized color.
            mRlTopBar.setBackgroundColor(Color.parseColor(themePlan.getThemeColor()));
            Drawable refreshDrawable = getResources().getDrawable(themePlan.getRefreshResourcesId());
            refreshDrawable.setBounds(0, 0, (int)ScreenUtil.dpToPx(this,20), (int)ScreenUtil.dpToPx(this,20));
        }
    }

    /**
     * 开始刷新
     */
    public void startRefresh() {
        // Acting only when the button is visible makes repeated startRefresh calls harmless.
        if (mRefreshView.getVisibility() == View.VISIBLE) {
            mRefreshView.setVisibility(View.GONE);
            mRefreshView.setClickable(false);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 结束刷新
     */
    public void stopRefresh() {
        // This mirrors startRefresh: it only acts when the button is hidden, so a call without an
        // earlier startRefresh changes nothing.
        if (mRefreshView.getVisibility() == View.GONE) {
            mRefreshView.setVisibility(View.VISIBLE);
            mRefreshView.setClickable(true);
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
