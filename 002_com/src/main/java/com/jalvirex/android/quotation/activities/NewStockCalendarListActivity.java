/*
 * Shows a scrolling page of new-stock calendar lists, one four-column list module for each issue
 * state: today's subscriptions, coming issues, today's ballot results, listing today and unlisted.
 * onCreate fixes the call order: it creates the service and listener, finds the views, builds the
 * vertical container inside the pull-to-refresh scroll view, creates the modules, requests their
 * data, then registers listeners and applies the theme. Each module is stored in mModulesMap under
 * the same integer that goes into its tag's "type" entry and into its service request, so each
 * response callback finds its module by that key. refresh() only swaps the refresh button for a
 * spinner for 500 ms and issues no data request itself.
 */
package com.jalvirex.android.quotation.activities;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.android.thinkive.framework.compatible.ITheme;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.listeners.NewStockCalendarListListener;
import com.jalvirex.android.quotation.adapters.FourColList1Adapter;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ModuleFactory;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.NewStockCalendarBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.NewStockListServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @description 新股日历列表页
 * @ClassName NewStockCalendarListActivity
 */
public class NewStockCalendarListActivity extends BasicQuotationActivity implements ITheme{

    /**
     * findViews takes mScrollView from this view, so it has to be looked up first.
     */
    private PullToRefreshScrollView mRefreshView = null;               //下拉刷新实例
    private ScrollView mScrollView = null;                             //滚动区
    /**
     * Built in initViews rather than taken from the layout, and every module view is appended to
     * it, so initViews must run before initModule.
     */
    private LinearLayout mScrollRoot = null;                           //滚动区的容器
    private RelativeLayout mRlTopBar;                                  //titleBar
    private ImageView mBackBtn = null;                                 //返回按钮
    private ImageView mRefreshBtn = null;                              //刷新按钮
    private ProgressBar mProgressBar = null;                           //进度条的圈
    private SwipeBackLinearLayout mQuntationDetailLl = null;           //退出界面的背景容器

    /**********************非UI成员变量***************************************/
    private NewStockListServiceImpl mService = null;                 //提供列表数据的service
    /**
     * One instance handles every module, button and gesture registered in setListeners; it is
     * created in initObject, before setListeners runs.
     */
    private NewStockCalendarListListener mController = null;        //事件监听器

    /**
     * Read from resources in initObject and applied to the code column each time a row binder
     * runs.
     */
    private int mStockSubTitleColor = 0;                               //副标题文本颜色
    /**
     * Keys are the issue-state codes 2 to 6, which initModule, initData and setListeners all look
     * up. onDestroy sets the map to null, and the response callbacks check for that.
     */
    private Map<Integer,ListModule> mModulesMap = new HashMap<Integer,ListModule>(); //列表模块对象的容器,类型-模块

    /**
     * Replaces null, empty text or the literal text "null" with the placeholder "--" and returns
     * any other input unchanged, e.g. "" becomes "--" and "12.30" stays "12.30".
     */
    private String getValue(String str){
        // The constant-first equals calls cannot throw on a null str.
        if("null".equals(str) || str == null || "".equals(str)){
            str = "--";
        }
        return str;
    }

    /**
     * 初始化Modules
     */
    private void initModule(){
        // Each init method appends its view to mScrollRoot, so this call order is the on-screen
        // order: subscription, coming, ballot, listing, unlisted. The HashMap keys play no part in
        // the order.
        initNewStockCalendarSubscribeModule();             //今日申购
        initNewStockCalendarComingModule();             //即将发行
        initNewStockCalendarRefundmentModule();             //今日中签公布
        initNewStockCalendarModule();                       //今日上市
        initNewStockCalendarUnlistedModule();               //未上市的新股
        // All five modules start hidden, and initData reveals a module only when its request
        // returns a non-empty list. Each get(k) depends on the matching init method above having
        // put key k.
        mModulesMap.get(3).getView().setVisibility(View.GONE);   //今日上市列表 一开始先隐藏
        mModulesMap.get(2).getView().setVisibility(View.GONE);   //今日申购列表 一开始先隐藏
        mModulesMap.get(6).getView().setVisibility(View.GONE);   //今日中签公布列表 一开始先隐藏
        mModulesMap.get(4).getView().setVisibility(View.GONE);   //即将发行列表 一开始先隐藏
        mModulesMap.get(5).getView().setVisibility(View.GONE);   //未上市的新股列表 一开始先隐藏

    }
    /**
     * 即将发行
     */
    private void initNewStockCalendarComingModule(){
        // Every module on this page uses factory code 1003, and the FourColList1Adapter cast below
        // depends on the adapter the factory returns for it.
        ListModule coming =  ModuleFactory.createModule(this,1003); //创建即将发行的新股Module
        mScrollRoot.addView(coming.getView());
        ((FourColList1Adapter)coming.getAdapter()).setOnGetViewListener(new FourColList1Adapter.OnGetViewListener() {
            // Called for each row with one element of the list passed to setData, which initData
            // fills with NewStockCalendarBean objects.
            @Override
            public void onGetView(Object object, int position, FourColList1Adapter.ViewHolder holder) {
                NewStockCalendarBean bean = (NewStockCalendarBean)object;
                holder.col1_1.setText(bean.getName());                          //标题：股票名称
                holder.col1_2.setText(bean.getSubscribeCode());                 //副标题：股票代码
                // Only a non-empty issue price is formatted and written to col2; if there is none,
                // this binder leaves col2's text as it was.
                if(bean.getIssuePrice()!=null && !bean.getIssuePrice().equals("")){
                    // Formats to 2 decimals, and getValue turns an empty or "null" result into
                    // "--".
                    holder.col2.setText(getValue(NumberUtils.format(bean.getIssuePrice(),2,true)));    //发行价
                }
                holder.col3.setText(getValue(NumberUtils.format(bean.getDilutedPeRatio(),2,true)));  //发行市盈率
                holder.col4.setText(getValue(bean.getSubscribeDate()));             //申购日期

                // The typeface and colors are set on every call, not once per holder; "#666666" is
                // the gray shared by the three data columns.
                holder.col2.setTypeface(Typeface.DEFAULT_BOLD);                 //发行价加粗
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);               //股票名只加粗不变大

                holder.col1_2.setTextColor(mStockSubTitleColor);                //股票代码
                holder.col2.setTextColor(Color.parseColor("#666666"));          //发行价
                holder.col3.setTextColor(Color.parseColor("#666666"));          //发行市盈率
                holder.col4.setTextColor(Color.parseColor("#666666"));          //申购日期
            }
        });
        // The title, the hidden "more" link and the four column names are fixed for this module.
        coming.setTitle("即将发行");                                 //标题
        coming.setMoreVisible(false);                                      //'更多'不可见
        coming.setSubtitles("申购代码","发行价","发行市盈率","申购日期");      //列表Module内部副标题（四个栏目名称）
        // The tag carries this module's request parameters. Its "type" value 4 matches the key
        // this module is stored under and the code initData requests for it.
        Map mapTag = new HashMap();
        mapTag.put("type", 4);                          //接口参数：新股状态
        mapTag.put("sortBy",1);                                             //接口参数：排序字段
        mapTag.put("order", 0);                           //接口参数：排序顺序
        mapTag.put("sortByColIndex",3);                                     //接口参数：排序栏目
        coming.setTag(mapTag);
        // Key 4 must match the lookups in initModule and initData.
        mModulesMap.put(4,coming);                             //将新股即将发行的Module对象存入容器
    }



    /**
     * 今日上市
     */
    private void initNewStockCalendarModule(){
        // The variable named subscribe holds the listing-today module, which is stored under key
        // 3.
        ListModule subscribe =  ModuleFactory.createModule(this,1003); //创建今日上市的新股Module
        mScrollRoot.addView(subscribe.getView());
        ((FourColList1Adapter)subscribe.getAdapter()).setOnGetViewListener(new FourColList1Adapter.OnGetViewListener() {
            @Override
            public void onGetView(Object object, int position, FourColList1Adapter.ViewHolder holder) {
                NewStockCalendarBean bean = (NewStockCalendarBean)object;
                holder.col1_1.setText(bean.getName());                          //标题：股票名称
                holder.col1_2.setText(bean.getSubscribeCode());                 //副标题：股票代码
                // Unlike the other binders, this one formats price and P/E with bean.getType() as
                // the second argument instead of a fixed 2 decimals, and it does not pass the
                // result through getValue.
                holder.col2.setText(NumberUtils.format(bean.getIssuePrice(), bean.getType()));    //发行价
                holder.col3.setText(NumberUtils.format(bean.getDilutedPeRatio(),bean.getType()));  //发行市盈率
                // The ballot rate is formatted to 2 decimals and then gets a percent sign
                // appended.
                holder.col4.setText(NumberUtils.format(bean.getBallotRate(),2,true) + "%");            //中签率

                holder.col2.setTypeface(Typeface.DEFAULT_BOLD);                 //发行价加粗
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);               //股票名只加粗不变大

                holder.col1_2.setTextColor(mStockSubTitleColor);                //股票代码
                holder.col2.setTextColor(Color.parseColor("#666666"));          //发行价
                holder.col3.setTextColor(Color.parseColor("#666666"));          //发行市盈率
                holder.col4.setTextColor(Color.parseColor("#666666"));          //中签率
            }
        });
        subscribe.setTitle("今日上市");                                 //标题
        subscribe.setMoreVisible(false);                                      //'更多'不可见
        subscribe.setSubtitles("申购代码","发行价","发行市盈率","中签率");      //列表Module内部副标题（四个栏目名称）
        Map mapTag = new HashMap();
        // State code 3 matches the map key below and the first request in initData.
        mapTag.put("type", 3);                          //接口参数：新股状态
        mapTag.put("sortBy",1);                                             //接口参数：排序字段
        mapTag.put("order", 0);                           //接口参数：排序顺序
        mapTag.put("sortByColIndex",3);                                     //接口参数：排序栏目
        subscribe.setTag(mapTag);
        mModulesMap.put(3,subscribe);                             //将新股今日上市的Module对象存入容器
    }
    /**
     * 今日中签公布
     */
    private void initNewStockCalendarRefundmentModule(){
        // Stored under key 6.
        ListModule refundment = ModuleFactory.createModule(this,1003); //创建今日中签公布的新股Module
        mScrollRoot.addView(refundment.getView());
        ((FourColList1Adapter)refundment.getAdapter()).setOnGetViewListener(new FourColList1Adapter.OnGetViewListener() {
            @Override
            public void onGetView(Object object, int position, FourColList1Adapter.ViewHolder holder) {
                NewStockCalendarBean bean = (NewStockCalendarBean)object;
                holder.col1_1.setText(bean.getName());                                  //标题：股票名称
                holder.col1_2.setText(bean.getSubscribeCode());                         //副标题：股票代码
                holder.col2.setText(getValue(NumberUtils.format(bean.getIssuePrice(),2,true)));    //发行价
                holder.col3.setText(getValue(NumberUtils.format(bean.getDilutedPeRatio(),2,true)));  //发行市盈率
                // The last column shows the listing date through getValue, so a missing date shows
                // as "--".
                holder.col4.setText(getValue(bean.getListDate()));             //上市日期

                holder.col2.setTypeface(Typeface.DEFAULT_BOLD);                 //发行价加粗
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);               //股票名只加粗不变大

                holder.col1_2.setTextColor(mStockSubTitleColor);                //股票代码
                holder.col2.setTextColor(Color.parseColor("#666666"));          //发行价
                holder.col3.setTextColor(Color.parseColor("#666666"));          //发行市盈率
                holder.col4.setTextColor(Color.parseColor("#666666"));          //上市日期
            }
        });
        refundment.setTitle("今日中签公布");                                   //标题
        refundment.setMoreVisible(false);                                      //'更多'不可见
        refundment.setSubtitles("申购代码","发行价","发行市盈率","上市日期");     //列表Module内部副标题（四个栏目名称）
        Map mapTag = new HashMap();
        // State code 6 matches the map key below and the request made for it in initData.
        mapTag.put("type",6);                              //接口参数：新股状态
        mapTag.put("sortBy",1);                                             //接口参数：排序字段
        mapTag.put("order", 0);                               //接口参数：排序顺序
        mapTag.put("sortByColIndex",3);                                     //接口参数：排序栏目
        refundment.setTag(mapTag);
        mModulesMap.put(6,refundment);                               //将新股今日中签公布的Module对象存入容器
    }

    /**
     * 今日申购
     */
    private void initNewStockCalendarSubscribeModule(){
        // Stored under key 2.
        ListModule list =  ModuleFactory.createModule(this, 1003); //创建今日申购的新股Module
        mScrollRoot.addView(list.getView());
        ((FourColList1Adapter)list.getAdapter()).setOnGetViewListener(new FourColList1Adapter.OnGetViewListener() {
            @Override
            public void onGetView(Object object, int position, FourColList1Adapter.ViewHolder holder) {
                NewStockCalendarBean bean = (NewStockCalendarBean)object;
                holder.col1_1.setText(bean.getName());                          //标题：股票名称
                holder.col1_2.setText(bean.getSubscribeCode());                 //副标题：股票代码
                holder.col2.setText(getValue(NumberUtils.format(bean.getIssuePrice(),2,true)));    //发行价
                holder.col3.setText(getValue(NumberUtils.format(bean.getDilutedPeRatio(),2,true)));  //发行市盈率
                // The online subscription limit is formatted with Chinese unit scaling to 1
                // decimal, and the share unit is appended before getValue.
                holder.col4.setText(getValue(NumberUtils.formatToChinese(bean.getApplyMaxOnline(),1,true)+"股"));        //申购上限

                holder.col2.setTypeface(Typeface.DEFAULT_BOLD);                 //发行价加粗
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);               //股票名只加粗不变大

                holder.col1_2.setTextColor(mStockSubTitleColor);                //股票代码
                holder.col2.setTextColor(Color.parseColor("#666666"));          //发行价
                holder.col3.setTextColor(Color.parseColor("#666666"));          //发行市盈率
                holder.col4.setTextColor(Color.parseColor("#666666"));          //申购上限
            }
        });
        list.setTitle("今日申购");                                 //标题
        list.setMoreVisible(false);                                      //'更多'不可见
        list.setSubtitles("申购代码","发行价","发行市盈率","申购上限");      //列表Module内部副标题（四个栏目名称）
        Map mapTag = new HashMap();
        // State code 2 matches the map key below and the request made for it in initData.
        mapTag.put("type", 2);                             //接口参数：新股状态
        mapTag.put("sortBy", 1);                                            //接口参数：排序字段
        mapTag.put("order", 0);                               //接口参数：排序顺序
        mapTag.put("sortByColIndex",3);                                     //接口参数：排序栏目
        list.setTag(mapTag);
        mModulesMap.put(2,list);                             //将新股今日申购的Module对象存入容器
    }

    /**
     * 未上市
     */
    private void initNewStockCalendarUnlistedModule(){
        // Stored under key 5.
        ListModule unlisted =  ModuleFactory.createModule(this,1003); //创建未上市的新股Module
        mScrollRoot.addView(unlisted.getView());
        ((FourColList1Adapter)unlisted.getAdapter()).setOnGetViewListener(new FourColList1Adapter.OnGetViewListener() {
            @Override
            public void onGetView(Object object, int position, FourColList1Adapter.ViewHolder holder) {
                NewStockCalendarBean bean = (NewStockCalendarBean)object;
                holder.col1_1.setText(bean.getName());                          //标题：股票名称
                holder.col1_2.setText(bean.getSubscribeCode());                 //副标题：股票代码
                holder.col2.setText(getValue(NumberUtils.format(bean.getIssuePrice(),2,true)));    //发行价
                // The ballot date and the listing date are shown as the bean gives them, with "--"
                // when empty.
                holder.col3.setText(getValue(bean.getBallotDate()));         //中签公布日期
                holder.col4.setText(getValue(bean.getListDate()));           //上市时间

                holder.col2.setTypeface(Typeface.DEFAULT_BOLD);                 //发行价加粗
                holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);               //股票名只加粗不变大

                holder.col1_2.setTextColor(mStockSubTitleColor);                //股票代码
                holder.col2.setTextColor(Color.parseColor("#666666"));          //发行价
                holder.col3.setTextColor(Color.parseColor("#666666"));          //中签公布日期
                holder.col4.setTextColor(Color.parseColor("#666666"));          //上市时间
            }
        });
        unlisted.setTitle("未上市");                                   //标题
        unlisted.setMoreVisible(false);                                      //'更多'不可见
        unlisted.setSubtitles("申购代码","发行价","中签公布","上市时间");      //列表Module内部副标题（四个栏目名称）
        Map mapTag = new HashMap();
        // State code 5 matches the map key below and the request made for it in initData.
        mapTag.put("type", 5);                                   //接口参数：新股状态
        mapTag.put("sortBy",1);                                             //接口参数：排序字段
        mapTag.put("order",0);                               //接口参数：排序顺序
        mapTag.put("sortByColIndex",3);                                     //接口参数：排序栏目
        unlisted.setTag(mapTag);
        mModulesMap.put(5,unlisted);                                 //将新股未上市的Module对象存入容器
    }

    /**
     * The null checks mean the service and controller are created only once. onCreate calls this
     * first, so both exist before initData and setListeners use them.
     */
    private void initObject(){                  //初始化非UI相关的变量
        if(mService == null){
            mService = new NewStockListServiceImpl(this);
        }
        if(mController == null){
            mController = new NewStockCalendarListListener(this);
        }
        // Must be read before any row is bound, because the binders read this field.
        mStockSubTitleColor = getResources().getColor(R.color.NewStockListFragment_tv_subtitle);
    }

    /**
     * 下拉刷新完成 更新时间
     */
    private void refreshComplete() {
        // Ends the pull-to-refresh state, then stamps the header with the current month/day and
        // time.
        mRefreshView.onRefreshComplete();
        mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
    }
    /**
     * 刷新按钮变为progressbar
     */
    private void startRefresh() {
        // The guard means repeated calls while the spinner shows do nothing, and the button cannot
        // be clicked until stopRefresh runs.
        if(mRefreshBtn.getVisibility() == View.VISIBLE){
            mRefreshBtn.setVisibility(View.GONE);
            mRefreshBtn.setClickable(false);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }
    /**
     * ProgressBar变为刷新按钮
     */
    private void stopRefresh() {
        // Mirrors startRefresh and acts only when the button is hidden, so the spinner and the
        // button are never both visible.
        if(mRefreshBtn.getVisibility() == View.GONE){
            mRefreshBtn.setVisibility(View.VISIBLE);
            mRefreshBtn.setClickable(true);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    protected void findViews() {
        // This lookup comes first because the next line takes the inner ScrollView from it.
        mRefreshView = (PullToRefreshScrollView)findViewById(R.id.activity_new_stock_calendar_scroll);
        mScrollView = mRefreshView.getRefreshableView();
        mRlTopBar = (RelativeLayout)findViewById(R.id.rl_title_new_stock_calendar);
        mBackBtn = (ImageView)findViewById(R.id.activity_new_stock_calendar_list_btn_back);
        mRefreshBtn = (ImageView)findViewById(R.id.activity_new_stock_calendar_list_btn_refresh);
        mProgressBar = (ProgressBar)findViewById(R.id.activity_new_stock_calendar_list_pb_progressbar_btn);
        mQuntationDetailLl = (SwipeBackLinearLayout)findViewById(R.id.new_stock_calendar_ll);
        // Sets the header's last-updated text when the page opens, before any pull.
        mRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
    }

    @Override
    protected void initData() {
        //今日上市
        mService.getDataList(3, new ICallBack() {
            // A failure is ignored, so the listing-today module stays hidden.
            @Override
            public void failCallBack(String s, String s1) {
            }

            @Override
            public void successCallBack(Object o) {
                // An empty result leaves the module hidden. The map null check skips responses
                // that arrive after onDestroy.
                ArrayList arrayList = (ArrayList) o;
                if (mModulesMap != null && arrayList.size() > 0) {
                    mModulesMap.get(3).setData(arrayList);
                    mModulesMap.get(3).getView().setVisibility(View.VISIBLE);
                }
            }
        });
        //今日申购
        mService.getDataList(2, new ICallBack() {
            // A failure is ignored, so the subscription module stays hidden.
            @Override
            public void failCallBack(String s, String s1) {

            }

            @Override
            public void successCallBack(Object o) {
            // Same rule as the others: only a non-empty list for key 2 fills and reveals its
            // module.
            ArrayList arrayList = (ArrayList) o;
            if(mModulesMap != null && arrayList.size() > 0){
                mModulesMap.get(2).setData(arrayList);
                mModulesMap.get(2).getView().setVisibility(View.VISIBLE);
            }
            }
        });
        //今日中签公布
        mService.getDataList(6, new ICallBack() {
            // A failure is ignored, so the ballot module stays hidden.
            @Override
            public void failCallBack(String s, String s1) {

            }

            @Override
            public void successCallBack(Object o) {
                // Only a non-empty list for key 6 fills and reveals its module.
                ArrayList arrayList = (ArrayList) o;
                if(mModulesMap != null && arrayList.size() > 0){
                    mModulesMap.get(6).setData(arrayList);
                    mModulesMap.get(6).getView().setVisibility(View.VISIBLE);
                }
            }
        });
        //即将发行
        mService.getDataList(4, new ICallBack() {
            // A failure is ignored, so the coming-issues module stays hidden.
            @Override
            public void failCallBack(String s, String s1) {

            }

            @Override
            public void successCallBack(Object o) {
                // Only a non-empty list for key 4 fills and reveals its module.
                ArrayList arrayList = (ArrayList) o;
                if(mModulesMap != null && arrayList.size() > 0){
                    mModulesMap.get(4).setData(arrayList);
                    mModulesMap.get(4).getView().setVisibility(View.VISIBLE);
                }
            }
        });
        //未上市
        mService.getDataList(5, new ICallBack() {
            // A failure is ignored, so the unlisted module stays hidden.
            @Override
            public void failCallBack(String s, String s1) {

            }

            @Override
            public void successCallBack(Object o) {
                // Only a non-empty list for key 5 fills and reveals its module.
                ArrayList arrayList = (ArrayList) o;
                if(mModulesMap != null && arrayList.size() > 0){
                    mModulesMap.get(5).setData(arrayList);
                    mModulesMap.get(5).getView().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void initViews() {
        // A ScrollView takes only one direct child, so all module views go into this single
        // vertical container.
        mScrollRoot = new LinearLayout(this);
        ViewGroup.LayoutParams lll = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mScrollRoot.setLayoutParams(lll);
        mScrollRoot.setOrientation(LinearLayout.VERTICAL);
        // mScrollView comes from findViews, so findViews must run before this method.
        mScrollView.addView(mScrollRoot);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: initModule needs mScrollRoot from initViews, initData's
        // callbacks look up modules by key, and setListeners iterates the filled map.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_stock_calendar);
        initObject();
        findViews();
        initViews();
        initModule();
        initData();
        setListeners();
        setTheme();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this page's service from the shared static list in QuotationConfigUtils. Setting
        // the map to null afterwards makes late responses fail their null check and change
        // nothing.
        QuotationConfigUtils.sServiceArrayList.remove(mService);
        mModulesMap = null;
        mService = null;
        mController = null;
    }

    /**
     * Shows the spinner, then after 500 ms updates the pull header time and restores the refresh
     * button.
     */
    public void refresh(){
        startRefresh();
        // 延迟500毫秒后结束刷新
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshComplete();
                stopRefresh();
            }
        }, 500);
    }

    @Override
    protected void setListeners() {
        // Every module gets the same two event codes and the same controller; the raw iterator
        // requires the cast below.
        Iterator iter = mModulesMap.values().iterator();
        ListModule module = null;
        while(iter.hasNext()){
            module = (ListModule)iter.next();
            // 为每一个Module注册监听
            registerListener(1002, module, mController);
            registerListener(1001, module, mController);
        }
        // The back and refresh buttons share one event code and the same controller instance.
        registerListener(7974913, mBackBtn, mController);                      //返回按钮
        registerListener(7974913, mRefreshBtn, mController);                   //刷新按钮
        // The pull-to-refresh view and the swipe-back container each get their own event code,
        // again with the same controller.
        registerListener(999, mRefreshView, mController);                           //下拉刷新监听器
        registerListener(1000,mQuntationDetailLl,mController);          //页面滑动监听器
    }

    @Override
    public void setTheme() {
        // With no current theme, the title bar and spinner keep their layout defaults.
        ThemePlan themePlan = QuotationConfigUtils.getCurrentTheme();
        if (themePlan != null) {
            // Color.parseColor throws IllegalArgumentException if the theme color string cannot be
            // parsed.
            mRlTopBar.setBackgroundColor(Color.parseColor(themePlan.getThemeColor()));
            mProgressBar.setIndeterminateDrawable(this.getResources().getDrawable(themePlan.getRefreshResourcesId()));
        }
    }

}
