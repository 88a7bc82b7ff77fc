/*
 * Shows a stock's information screen in three sections: a list of index members for certain
 * indices, a news-style list or a fund-flow pie chart, and F10 company data (profile, financial
 * summary, top shareholders). Each section has its own radio group, loading view and error view.
 * onCreateView reads the stock fields from the arguments, finds the views, builds one shared
 * StockDetailInfoServiceImpl and the adapters, registers a StockInfoBackupListener, and hides the
 * sections that do not apply to the stock type. Each getInfo*Data method shows its section's
 * loading view, stores the param and asks the shared service for data, and the callbacks route the
 * result to a show*Data method. F10 and fund-flow panels sit in ViewStubs that are inflated on
 * first use, so their view fields stay null until the matching init method runs.
 */
package com.jalvirex.android.quotation.info.fragments;

import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvirex.android.quotation.info.R;
import com.jalvirex.android.quotation.info.listeners.StockInfoBackupListener;
import com.jalvirex.android.quotation.info.adapters.FHPSAdapter;
import com.jalvirex.android.quotation.info.adapters.FinanceListAdapter;
import com.jalvirex.android.quotation.info.adapters.IndexListAdapter;
import com.jalvirex.android.quotation.info.adapters.InfoListAdapter;
import com.jalvirex.android.quotation.info.adapters.ShareHolderAdapter;
import com.jalvirex.android.quotation.info.views.ListInScrollView;
import com.jalvirex.android.quotation.info.views.PieChartView;
import com.jalvirex.aqf.info.beans.InfoFinanceBean;
import com.jalvirex.aqf.info.beans.InfoProfileBean;
import com.jalvirex.aqf.info.beans.ZijiSBean;
import com.jalvirex.aqf.info.beans.parameter.InfoParam;
import com.jalvirex.aqf.info.interfaces.ICallBack;
import com.jalvirex.aqf.info.services.StockDetailInfoServiceImpl;
import com.jalvirex.aqf.info.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Overrides lifecycle hooks declared by StockDetailBasicFragment and uses its mActivity for
 * adapters, the service and listener registration.
 */
public class StockInfoFragmentBackup extends StockDetailBasicFragment {

    /**
     * A list page of at least this many items shows the "more" link and a shorter page hides it.
     * getPageSize also exposes the value.
     */
    private static final int PAGESIZE = 5; // 列表一次请求数目

    private int curPage = 1;

    private LinearLayout mIndexListLoading;/* 指数列表loading */

    private LinearLayout mIndexListLoadingError;/* 指数列表请求错误信息view */

    private ListInScrollView mIndexListView; /* 指数listview */

    private RadioGroup mIndexListRadioGroup; /* 指数listview头 */

    private LinearLayout mListLoading; /* 列表loading */

    private LinearLayout mListLoadingError; /* 列表请求错误信息view */

    private ListInScrollView mListView; /* listview */

    private RadioGroup mListRadioGroup; /* listview头 */

    private LinearLayout mF10Loading; /* F10 loading */

    private LinearLayout mF10LoadingError; /* F10请求错误信息view */

    private RadioGroup mF10RadioGroup; /* F10列表头 */

    private StockDetailInfoServiceImpl mInfoService; /* 列表服务 */

    private InfoListAdapter mInfoListAdapter; /* 公告、新闻、报告 */

    private IndexListAdapter mIndexInfoListAdapter; /* 指数列表 */

    private FinanceListAdapter mProfitListAdapter; /* 盈利列表 */

    private FinanceListAdapter mDebtListAdapter; /* 偿债列表 */

    private FinanceListAdapter mCashFlowListAdapter; /* 现金流量表 */

    private FHPSAdapter mFHPSAdapter; /* 分红配送 */

    /**
     * Empty until onCreateView copies the "stockName" argument. getStockName exposes it.
     */
    private String mName = "";

    private String mStockCode = "";

    /**
     * Filled from the "stockMarket" argument. isNeedShowZDH joins it with mStockCode as
     * "market:code".
     */
    private String mMarket = "";

    /**
     * Filled from "stockType". setInfoByStockType treats "7" and "15" as an index.
     */
    private String mType = "";

    /**
     * The last param given to getInfoIndexListData. onRefresh replays it only when it is non-null.
     */
    private InfoParam mIndexListInfoParam; /* 传入参数 */

    /**
     * Null until the first getInfoListData call. While it is null, onRefresh stops before
     * refreshing the list and F10 sections.
     */
    private InfoParam mListInfoParam; /* 传入参数 */

    /**
     * Set by getInfoF10Data and replayed by onRefresh.
     */
    private InfoParam mF10InfoParam; /* f10传入参数 */

    /**
     * Layout inflated in onCreateView. The init methods look up ViewStubs and their inflated
     * children in it, because an inflated stub is replaced by its layout inside this tree.
     */
    private View root; /* 总view */

    /**
     * Built in initObject with this fragment and the activity. setListeners registers it on the
     * radio groups, the more link and both lists.
     */
    private StockInfoBackupListener mStockInfoFragmentController; // 参数控制层

    /**
     * Null until initProfile inflates it. The show F10 methods null-check it before hiding it.
     * After inflation, ViewStub.setVisibility is applied to the inflated layout, which is how the
     * panel is shown and hidden.
     */
    private ViewStub mProfileVS;

    private ViewStub mFinancialAffairsVS;

    private ViewStub mShareholderVS;

    /**
     * Non-null only after initZijinfile. showListLoadingError reads its visibility to decide
     * whether the list error view may appear.
     */
    private ViewStub mZijinVS; // 资金分布

    /**
     * Found in initZijinfile. It is null until the first fund-flow result (service type 14)
     * arrives.
     */
    private PieChartView pieChartView; // 资金分布饼图

    /**
     * Found in initShareholder. The adapter is set per type 9 result.
     */
    private ListInScrollView mTenListInScrollView; // 十大股东列表

    private ListInScrollView mFHPSLv; // 分红配送列表

    private ShareHolderAdapter mShareHolderAdapter;

    private LinearLayout mFHPSll;

    /**
     * Profile text fields. initProfile finds them after the profile stub inflates, so they are
     * null until the first service type 7 result.
     */
    private TextView mChiname;

    private TextView mEngname;

    private TextView mChinameabbr;

    private TextView mStock_code;

    private TextView mFounddate;

    private TextView mRegaddress;

    private TextView mPostalcode;

    private TextView mBusinessscope;

    private TextView mLegalrepr;

    private TextView mSecurities_ar;

    private TextView mTelcode;

    private TextView mFax;

    private TextView mWebsite;

    private TextView mEmail;

    /**
     * Financial summary fields. initFinancialAffairs finds them, so they are null until the first
     * service type 8 result.
     */
    private TextView mEnddate;

    private TextView mTotal_assets;

    private TextView mCompanycode;

    private TextView mBasiceps;

    private TextView mStock_name;

    private TextView mCStock_code;

    private TextView mBvps;

    private TextView mIncome;

    private TextView mCost;

    private TextView mProfit;

    private TextView mTotal_profit;

    private TextView mNet_profit;

    private TextView mNetcashflowoperps;

    private TextView mNetcashflowps;

    private TextView mWeightedroe;

    /**
     * Hidden while loading and on error. showInfoListData shows it only for a full page of
     * news-type results.
     */
    private TextView mMoreListTv;// 查看更多

    /**
     * Exact "market:code" strings that isNeedShowZDH compares against. Only stocks listed here
     * keep the index list section when their type is an index. onDestroy sets the array to null.
     */
    private String[] indexs = {
            "SZ:399300",
            "SZ:399905",
            "SH:000002",
            "SH:000003",
            "SH:000010",
            "SH:000016",
            "SH:000009",
            "SH:000001",
            "SH:000011",
            "SH:000012",
            "SH:000013",
            "SZ:399001",
            "SZ:399006",
            "SZ:399005",
            "SZ:399106" };

    /**
     * 分红配送
     */
    private void getFHPS() {
        InfoParam model = new InfoParam();
        model.setServiceType(13);
        model.setStockCode(mStockCode);
        model.setMarket(mMarket);
        mInfoService.setDetailParam(model);
        mInfoService.getDataList(new ICallBack() {

            @Override
            public void successCallBack(Object object) {
                ArrayList resultList = (ArrayList) object;
                if (resultList.size() == 0) {
                    mFHPSll.setVisibility(View.GONE);
                } else {
                    mFHPSll.setVisibility(View.VISIBLE);
                    mFHPSAdapter = new FHPSAdapter(mActivity, resultList);
                    mFHPSLv.setAdapter(mFHPSAdapter);
                    mFHPSLv.setDividerColor(getResources().getColor(android.R.color.transparent));
                    mFHPSAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failCallBack(String result, String message) {
            }
        });
    }

    /**
     * Inflates the financial summary stub once. The null check turns repeat calls into no-ops,
     * which is needed because a ViewStub that has already been inflated has no parent and cannot
     * be inflated again.
     */
    private void initFinancialAffairs() {
        if (mFinancialAffairsVS == null) {
            mFinancialAffairsVS = ((ViewStub) root.findViewById(R.id.vs_info_financial_affairs));
            mFinancialAffairsVS.inflate();
            // 摘要
            mEnddate = (TextView) root.findViewById(R.id.fragment_info_profile_company_enddate);
            mTotal_assets = (TextView) root.findViewById(R.id.fragment_info_profile_company_total_assets);
            mCompanycode = (TextView) root.findViewById(R.id.fragment_info_profile_company_companycode);
            mBasiceps = (TextView) root.findViewById(R.id.fragment_info_profile_company_basiceps);
            mStock_name = (TextView) root.findViewById(R.id.fragment_info_profile_company_stock_name);
            mCStock_code = (TextView) root.findViewById(R.id.fragment_info_profile_company_cstock_code);
            mBvps = (TextView) root.findViewById(R.id.fragment_info_profile_company_bvps);
            mIncome = (TextView) root.findViewById(R.id.fragment_info_profile_company_business_income);
            mCost = (TextView) root.findViewById(R.id.fragment_info_profile_company_business_cost);
            mProfit = (TextView) root.findViewById(R.id.fragment_info_profile_company_business_profit);
            mTotal_profit = (TextView) root.findViewById(R.id.fragment_info_profile_company_total_profit);
            mNet_profit = (TextView) root.findViewById(R.id.fragment_info_profile_company_net_profit);
            mNetcashflowoperps = (TextView) root.findViewById(R.id.fragment_info_profile_company_netcashflowoperps);
            mNetcashflowps = (TextView) root.findViewById(R.id.fragment_info_profile_company_netcashflowps);
            mWeightedroe = (TextView) root.findViewById(R.id.fragment_info_profile_company_weightedroe);
        }
    }

    /**
     * No views are used here, but setListeners needs the controller and initViews needs the
     * adapters. onCreateView therefore calls this method before both.
     */
    private void initObject() {
        // 初始化控制器、服务和Adapter
        mStockInfoFragmentController = new StockInfoBackupListener(this, mActivity);
        mInfoService = new StockDetailInfoServiceImpl(mActivity);
        mIndexInfoListAdapter = new IndexListAdapter(mActivity);
        mProfitListAdapter = new FinanceListAdapter(mActivity);
        mDebtListAdapter = new FinanceListAdapter(mActivity);
        mInfoListAdapter = new InfoListAdapter(mActivity);
        mCashFlowListAdapter = new FinanceListAdapter(mActivity);
    }

    /**
     * Same one-time pattern as initFinancialAffairs. showInfoF10Data calls it before writing the
     * profile fields, so the fields are never written while null.
     */
    private void initProfile() {
        if (mProfileVS == null) {
            mProfileVS = ((ViewStub) root.findViewById(R.id.vs_info_profile));
            mProfileVS.inflate();
            mChiname = (TextView) root.findViewById(R.id.fragment_info_profile_company_chiname);
            mEngname = (TextView) root.findViewById(R.id.fragment_info_profile_company_enname);
            mChinameabbr = (TextView) root.findViewById(R.id.fragment_info_profile_company_chinameabbr);
            mStock_code = (TextView) root.findViewById(R.id.fragment_info_profile_company_stock_code);
            mFounddate = (TextView) root.findViewById(R.id.fragment_info_profile_company_founddate);
            mRegaddress = (TextView) root.findViewById(R.id.fragment_info_profile_company_regaddress);
            mPostalcode = (TextView) root.findViewById(R.id.fragment_info_profile_company_postalcode);
            mBusinessscope = (TextView) root.findViewById(R.id.fragment_info_profile_company_businessscope);
            mLegalrepr = (TextView) root.findViewById(R.id.fragment_info_profile_company_legalrepr);
            mSecurities_ar = (TextView) root.findViewById(R.id.fragment_info_profile_company_securities_ar);
            mTelcode = (TextView) root.findViewById(R.id.fragment_info_profile_company_telcode);
            mFax = (TextView) root.findViewById(R.id.fragment_info_profile_company_fax);
            mWebsite = (TextView) root.findViewById(R.id.fragment_info_profile_company_website);
            mEmail = (TextView) root.findViewById(R.id.fragment_info_profile_company_email);
        }
    }

    /**
     * One-time inflation of the shareholder stub. It must run before a type 9 result sets an
     * adapter on the list.
     */
    private void initShareholder() {
        if (mShareholderVS == null) {
            mShareholderVS = ((ViewStub) root.findViewById(R.id.vs_info_shareholder));
            mShareholderVS.inflate();
            mTenListInScrollView = (ListInScrollView) root.findViewById(R.id.fragment_info_shareholder_ten_lv);
        }
    }

    // 初始化资金分布
    private void initZijinfile() {
        // showInfoListData calls it for service type 14 just before pieChartView is used.
        if (mZijinVS == null) {
            mZijinVS = ((ViewStub) root.findViewById(R.id.vs_info_zijin));
            mZijinVS.inflate();
            pieChartView = ((PieChartView) root.findViewById(R.id.fragment_info_zijin_chart));
        }
    }

    /**
     * 是否为需要显示指数列表的指数
     */
    private boolean isNeedShowZDH(String market, String stockCode) {
        boolean flag = false;

        for (int i = 0; i < indexs.length; i++) {
            if (indexs[i].equals(market + ":" + stockCode)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Index types whose code is in indexs keep only the index section and preselect its first
     * button. Other index types hide every section's header, loading view and error view.
     * Non-index types hide the index section and preselect buttons in the list and F10 groups.
     * onCreateView runs this after setListeners, so any check-change handling attached there
     * already sees these default checks.
     */
    private void setInfoByStockType(View view) {
        if (mType.equals("7") || mType.equals("15")) { // 指数
            if (isNeedShowZDH(mMarket, mStockCode)) {
                // 隐藏无关radiogroup
                mListRadioGroup.setVisibility(View.GONE);
                mListLoading.setVisibility(View.GONE);
                mListLoadingError.setVisibility(View.GONE);
                // 隐藏无关radiogroup
                mF10RadioGroup.setVisibility(View.GONE);
                mF10Loading.setVisibility(View.GONE);
                mF10LoadingError.setVisibility(View.GONE);

                // 设置涨跌幅为默认选中项
                ((RadioButton) mIndexListRadioGroup.findViewById(R.id.fragment_info_radio_zfb)).setChecked(true);

            } else {
                // 隐藏无关radiogroup
                mListRadioGroup.setVisibility(View.GONE);
                mListLoading.setVisibility(View.GONE);
                mListLoadingError.setVisibility(View.GONE);
                // 隐藏无关radiogroup
                mF10RadioGroup.setVisibility(View.GONE);
                mF10Loading.setVisibility(View.GONE);
                mF10LoadingError.setVisibility(View.GONE);
                // 隐藏无关radiogroup
                mIndexListRadioGroup.setVisibility(View.GONE);
                mIndexListLoading.setVisibility(View.GONE);
                mIndexListLoadingError.setVisibility(View.GONE);
            }

        } else { // 非指数
            // 隐藏指数
            mIndexListRadioGroup.setVisibility(View.GONE);
            mIndexListLoading.setVisibility(View.GONE);
            mIndexListLoadingError.setVisibility(View.GONE);

            // equals is called on the returned config value, so the value must be non-null. Any
            // value other than the exact string "true" hides the fund-flow button and preselects
            // the profile button instead.
            if (QuotationConfigUtils.getConfigValue("ZIJIN_SHOW").equals("true")) {
                ((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_zijin)).setVisibility(View.VISIBLE);
                // 设置资金流向为默认选中项
                ((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_zijin)).setChecked(true);
            } else {
                // 设置简介为默认选中项
                ((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_profile)).setChecked(true);
                ((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_zijin)).setVisibility(View.GONE);
            }
            // 设置简介为默认选中项
            ((RadioButton) mF10RadioGroup.findViewById(R.id.fragment_info_radio_profile)).setChecked(true);
        }
    }

    /**
     * Stubs that are still null were never inflated, so they have nothing to hide. Only inflated
     * F10 panels are hidden before the spinner appears.
     */
    private void showF10Loading() {
        if (mProfileVS != null) {
            mProfileVS.setVisibility(View.GONE);
        }
        if (mFinancialAffairsVS != null) {
            mFinancialAffairsVS.setVisibility(View.GONE);
        }
        if (mShareholderVS != null) {
            mShareholderVS.setVisibility(View.GONE);
        }
        mF10LoadingError.setVisibility(View.GONE);
        mF10Loading.setVisibility(View.VISIBLE);

    }

    /**
     * Hides the same inflated panels as showF10Loading, but shows the error view in place of the
     * spinner.
     */
    private void showF10LoadingError() {

        if (mProfileVS != null) {
            mProfileVS.setVisibility(View.GONE);
        }
        if (mFinancialAffairsVS != null) {
            mFinancialAffairsVS.setVisibility(View.GONE);
        }
        if (mShareholderVS != null) {
            mShareholderVS.setVisibility(View.GONE);
        }
        mF10Loading.setVisibility(View.GONE);
        mF10LoadingError.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals only the panel for the given type: 7 for profile, 8 for financial summary, 9 for
     * shareholders. Any other type only hides the spinner and error. The matching stub must
     * already be inflated, which showInfoF10Data ensures by calling the init method first.
     */
    private void showF10LoadingFinish(int ServiceType) {
        switch (ServiceType) {
            case 7:
                mProfileVS.setVisibility(View.VISIBLE);
                break;
            case 8:
                mFinancialAffairsVS.setVisibility(View.VISIBLE);
                break;
            case 9:
                mShareholderVS.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        mF10Loading.setVisibility(View.GONE);
        mF10LoadingError.setVisibility(View.GONE);
    }

    /**
     * A null result, an empty List or an empty Bundle ends in the error view before any stub is
     * inflated. Otherwise the type picks an init method, the data fills the panel, and
     * showF10LoadingFinish reveals that panel. The type comes from the request's param and not
     * from the result, so the cast below must match what the service returns for that type.
     */
    private void showInfoF10Data(Object object, int ServiceType) {
        if (object == null) {
            showF10LoadingError();
        } else {
            if (object instanceof List) {
                ArrayList<?> t = (ArrayList<?>) object;
                if (t.size() == 0) {
                    showF10LoadingError();
                    return;
                }
            } else if (object instanceof Bundle) {
                if (((Bundle) object).size() == 0) {
                    showF10LoadingError();
                    return;
                }
            }
            switch (ServiceType) {
                case 7:
                    initProfile();
                    ArrayList<InfoProfileBean> profileDatalist = (ArrayList<InfoProfileBean>) object;
                    if (profileDatalist.size() > 0) {
                        // 简介
                        InfoProfileBean model = profileDatalist.get(0);
                        mChiname.setText(model.getChiname());
                        mEngname.setText(model.getEngname());
                        mChinameabbr.setText(model.getChinameabbr());
                        mStock_code.setText(model.getStock_code());
                        mFounddate.setText(model.getFounddate());
                        mRegaddress.setText(model.getRegaddress());
                        mPostalcode.setText(model.getPostalcode());
                        mBusinessscope.setText(model.getBusinessscope());
                        mLegalrepr.setText(model.getLegalrepr());
                        mSecurities_ar.setText(model.getSecurities_ar());
                        mTelcode.setText(model.getTelcode());
                        mFax.setText(model.getFax());
                        mWebsite.setText(model.getWebsite());
                        mEmail.setText(model.getEmail());
                        // 简介
                    } else {
                        showF10LoadingError();
                    }
                    break;
                case 8:
                    // 财务摘要bean
                    initFinancialAffairs();
                    // Same shape as the profile case, but this cast expects InfoFinanceBean
                    // records for type 8.
                    ArrayList<InfoFinanceBean> financialAffairsDatalist = (ArrayList<InfoFinanceBean>) object;
                    if (financialAffairsDatalist.size() > 0) {
                        // 摘要
                        InfoFinanceBean model = financialAffairsDatalist.get(0);
                        mEnddate.setText(model.getEnddate());
                        // Money amounts go through NumberUtils.formatToChinese with arguments 2
                        // and true. Codes, names, dates and per-share values are shown as the bean
                        // returns them.
                        mTotal_assets.setText(NumberUtils.formatToChinese(model.getTotal_assets(), 2, true));
                        mCompanycode.setText(model.getCompanycode());
                        mBasiceps.setText(model.getBasiceps());
                        mStock_name.setText(model.getStock_name());
                        mCStock_code.setText(model.getStock_code());
                        mBvps.setText(model.getBvps());
                        mIncome.setText(NumberUtils.formatToChinese(model.getBusiness_income(), 2, true));
                        mCost.setText(NumberUtils.formatToChinese(model.getBusiness_cost(), 2, true));
                        mProfit.setText(NumberUtils.formatToChinese(model.getBusiness_profit(), 2, true));
                        mTotal_profit.setText(NumberUtils.formatToChinese(model.getTotal_profit(), 2, true));
                        mNet_profit.setText(NumberUtils.formatToChinese(model.getNet_profit(), 2, true));
                        mNetcashflowoperps.setText(model.getNetcashflowoperps());
                        mNetcashflowps.setText(model.getNetcashflowps());
                        // A "%" is appended to the weighted ROE value as returned.
                        mWeightedroe.setText(model.getWeightedroe() + "%");
                        // 摘要
                    } else {
                        showF10LoadingError();
                    }
                    break;
                case 9:
                    // 十大表
                    initShareholder();
                    ArrayList tenDatalist = (ArrayList) object;
                    if (tenDatalist.size() > 0) {
                        // A new adapter is built for each type 9 result rather than refilling the
                        // old one, so the list always shows exactly the latest data.
                        mShareHolderAdapter = new ShareHolderAdapter(mActivity, tenDatalist);
                        mTenListInScrollView.setAdapter(mShareHolderAdapter);
                        mShareHolderAdapter.notifyDataSetChanged();
                    } else {
                        showF10LoadingError();
                    }
                    break;
                default:
                    break;
            }
            showF10LoadingFinish(ServiceType);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the list's space in the layout while the spinner shows.
     */
    private void showListIndexLoading() {
        mIndexListView.setVisibility(View.INVISIBLE);
        mIndexListLoadingError.setVisibility(View.GONE);
        mIndexListLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Used only on a non-empty index result. An empty result takes the hide-everything path in
     * showInfoIndexListData instead.
     */
    private void showListIndexLoadingFinish() {
        mIndexListView.setVisibility(View.VISIBLE);
        mIndexListLoading.setVisibility(View.GONE);
        mIndexListLoadingError.setVisibility(View.GONE);
    }

    /**
     * Also hides the more link and any fund-flow panel, so neither stays on screen from an earlier
     * tab while a new request loads.
     */
    private void showListLoading() {
        mListView.setVisibility(View.INVISIBLE);
        mListLoadingError.setVisibility(View.GONE);
        mListLoading.setVisibility(View.VISIBLE);
        mMoreListTv.setVisibility(View.GONE);

        if (mZijinVS != null) {
            mZijinVS.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the fund-flow panel, so a news-type result replaces a chart that was shown before.
     */
    private void showListLoadingFinish() {
        mListView.setVisibility(View.VISIBLE);
        mListLoadingError.setVisibility(View.GONE);
        mListLoading.setVisibility(View.GONE);

        if (mZijinVS != null) {
            mZijinVS.setVisibility(View.GONE);
        }

    }

    /**
     * Picks one background and one text-color selector for every radio button from the price
     * color. An exact match with the up color selects red, the down color selects green, and the
     * neutral color or 0 selects gray. Any other value keeps the blue background with the red text
     * selector. If the configured up and down colors were equal, the up branch would win because
     * it is tested first. The config strings are parsed again on every call.
     */
    public void changeColor(int currentColor) {
        int redColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int greenColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int grayColor = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
        int backgroundResid = R.drawable.theme_blue_selector_radiobutton_threeline_bg;
        int textColorResid = R.drawable.theme_red_selector_radiobutton_textcolor;
        if (currentColor == redColor) {
            backgroundResid = R.drawable.theme_red_selector_radiobutton_threeline_bg;
            textColorResid = R.drawable.theme_red_selector_radiobutton_textcolor;
        } else if (currentColor == greenColor) {
            backgroundResid = R.drawable.theme_green_selector_radiobutton_threeline_bg;
            textColorResid = R.drawable.theme_green_selector_radiobutton_textcolor;
        } else if (currentColor == grayColor || currentColor == 0) {
            backgroundResid = R.drawable.theme_gray_selector_radiobutton_threeline_bg;
            textColorResid = R.drawable.theme_gray_selector_radiobutton_textcolor;
        }
        try {

            // The text color resource is a selector, so it is parsed into a ColorStateList that
            // gives per-state colors. Parsing happens before any button is touched, so an
            // XmlPullParserException or IOException leaves every button unchanged and is only
            // printed.
            XmlResourceParser parser = getResources().getXml(textColorResid);
            ColorStateList stateList = ColorStateList.createFromXml(getResources(), parser);

            // Set line status
            // Set item color
            ((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_new)).setBackgroundResource(backgroundResid);
            ((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_new)).setTextColor(stateList);

            ((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_report)).setBackgroundResource(backgroundResid);
            ((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_report)).setTextColor(stateList);

            ((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_notice)).setBackgroundResource(backgroundResid);
            ((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_notice)).setTextColor(stateList);

            ((RadioButton) mF10RadioGroup.findViewById(R.id.fragment_info_radio_profile)).setBackgroundResource(backgroundResid);
            ((RadioButton) mF10RadioGroup.findViewById(R.id.fragment_info_radio_profile)).setTextColor(stateList);

            ((RadioButton) mF10RadioGroup.findViewById(R.id.fragment_info_radio_zijin)).setBackgroundResource(backgroundResid);
            ((RadioButton) mF10RadioGroup.findViewById(R.id.fragment_info_radio_zijin)).setTextColor(stateList);

            ((RadioButton) mF10RadioGroup.findViewById(R.id.fragment_info_radio_financial_affairs)).setBackgroundResource(backgroundResid);
            ((RadioButton) mF10RadioGroup.findViewById(R.id.fragment_info_radio_financial_affairs)).setTextColor(stateList);

            ((RadioButton) mF10RadioGroup.findViewById(R.id.fragment_info_radio_shareholder)).setBackgroundResource(backgroundResid);
            ((RadioButton) mF10RadioGroup.findViewById(R.id.fragment_info_radio_shareholder)).setTextColor(stateList);

            ((RadioButton) mIndexListRadioGroup.findViewById(R.id.fragment_info_radio_zfb)).setBackgroundResource(backgroundResid);
            ((RadioButton) mIndexListRadioGroup.findViewById(R.id.fragment_info_radio_zfb)).setTextColor(stateList);

            ((RadioButton) mIndexListRadioGroup.findViewById(R.id.fragment_info_radio_dfb)).setBackgroundResource(backgroundResid);
            ((RadioButton) mIndexListRadioGroup.findViewById(R.id.fragment_info_radio_dfb)).setTextColor(stateList);

            ((RadioButton) mIndexListRadioGroup.findViewById(R.id.fragment_info_radio_hslb)).setBackgroundResource(backgroundResid);
            ((RadioButton) mIndexListRadioGroup.findViewById(R.id.fragment_info_radio_hslb)).setTextColor(stateList);

        } catch (XmlPullParserException xmlException) {
            xmlException.printStackTrace();
        } catch (IOException ioException) {
            ioException.printStackTrace();
        }
    }

    /**
     * Looks up only the views that are always present in the main layout. ViewStub content is
     * found later by the init methods. onCreateView calls this first because every later setup
     * step reads these fields.
     */
    @Override
    protected void findViews(View v) {
        mIndexListRadioGroup = (RadioGroup) v.findViewById(R.id.fragment_info_index_radiogroup);
        mIndexListView = (ListInScrollView) v.findViewById(R.id.fragment_info_index_lv);
        mIndexListLoading = (LinearLayout) v.findViewById(R.id.fragment_info_list_index_loading);
        mIndexListLoadingError = (LinearLayout) v.findViewById(R.id.fragment_info_index_list_loading_error);

        mListRadioGroup = (RadioGroup) v.findViewById(R.id.fragment_info_list_radiogroup);

        mMoreListTv = (TextView) v.findViewById(R.id.fragment_info_more_list);
        mListLoading = (LinearLayout) v.findViewById(R.id.fragment_info_list_loading);
        mListView = (ListInScrollView) v.findViewById(R.id.fragment_info_lv);
        mListLoadingError = (LinearLayout) v.findViewById(R.id.fragment_info_list_loading_error);

        mF10RadioGroup = (RadioGroup) v.findViewById(R.id.fragment_info_f10_radiogroup);
        mF10Loading = (LinearLayout) v.findViewById(R.id.fragment_info_f10_loading);
        mF10LoadingError = (LinearLayout) v.findViewById(R.id.fragment_info_f10_loading_error);
    }

    public int getCurPage() {
        return curPage;
    }

    /**
     * The spinner is shown and the param is stored before the type is checked, so a type other
     * than 7, 8 or 9 sends no request and changes nothing else. The type is copied into a final
     * local, so the callback routes the result by this request's type.
     */
    public void getInfoF10Data(InfoParam model) {
        showF10Loading();
        this.mF10InfoParam = model;
        final int ServiceType = mF10InfoParam.getServiceType();

        switch (ServiceType) {
            case 7:
            case 8:
            case 9:
                // The param is handed to the shared service right before the request starts. Every
                // section uses the same service and calls setDetailParam before getDataList.
                mInfoService.setDetailParam(model);
                mInfoService.getDataList(new ICallBack() {

                    @Override
                    public void successCallBack(Object object) {
                        showInfoF10Data(object, ServiceType);
                    }

                    @Override
                    public void failCallBack(String result, String message) {
                        showF10LoadingError();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Same flow as getInfoF10Data for the index list. Only types 10, 11 and 12 send a request, and
     * a failure shows the index error view.
     */
    public void getInfoIndexListData(InfoParam model) {
        showListIndexLoading();
        this.mIndexListInfoParam = model;
        final int ServiceType = mIndexListInfoParam.getServiceType();
        switch (ServiceType) {
            case 10:
            case 11:
            case 12:
                mInfoService.setDetailParam(model);
                mInfoService.getDataList(new ICallBack() {

                    @Override
                    public void successCallBack(Object object) {
                        showInfoIndexListData(object, ServiceType);
                    }

                    @Override
                    public void failCallBack(String result, String message) {
                        showListIndexLoadingError();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Types 1 to 6 are news-type lists and type 14 is the fund-flow chart. Both groups send the
     * same request and route the result to showInfoListData, which tells them apart by type.
     */
    public void getInfoListData(InfoParam model) {
        showListLoading();
        this.mListInfoParam = model;
        final int ServiceType = mListInfoParam.getServiceType();

        switch (ServiceType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                mInfoService.setDetailParam(model);
                mInfoService.getDataList(new ICallBack() {

                    @Override
                    public void successCallBack(Object object) {
                        showInfoListData(object, ServiceType);
                    }

                    @Override
                    public void failCallBack(String result, String message) {
                        showListLoadingError();
                    }
                });
                break;
            case 14:
                mInfoService.setDetailParam(model);
                mInfoService.getDataList(new ICallBack() {

                    @Override
                    public void successCallBack(Object object) {
                        showInfoListData(object, ServiceType);
                    }

                    @Override
                    public void failCallBack(String result, String message) {
                        showListLoadingError();

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Returns null until getInfoListData has run once.
     */
    public InfoParam getListInfoParam() {
        return mListInfoParam;
    }

    public String getMarket() {
        return mMarket;
    }

    /**
     * Returns a fixed title string, not the stock name.
     */
    @Override
    public String getName() {
        return "行情资讯";
    }

    public int getPageSize() {
        return PAGESIZE;
    }

    public String getStockCode() {
        return mStockCode;
    }

    public String getStockName() {
        return mName;
    }

    public String getType() {
        return mType;
    }

    public RadioGroup getmIndexListRadioGroup() {
        return mIndexListRadioGroup;
    }

    public RadioGroup getmListRadioGroup() {
        return mListRadioGroup;
    }

    @Override
    protected void initData() {

    }

    /**
     * Attaches the adapters built in initObject, so initObject must run first. These two adapters
     * are kept for the fragment's life and are refilled through setDataList and setList.
     */
    @Override
    protected void initViews() {
        mIndexListView.setAdapter(mIndexInfoListAdapter);
        mListView.setAdapter(mInfoListAdapter);
    }

    /**
     * The layout is inflated with a null parent, so the root's layout_* attributes are not applied
     * from container. getArguments must return a Bundle, and the four string keys fill the stock
     * fields before setInfoByStockType reads mType. The call order matters: listeners need the
     * views and the controller, initViews needs the adapters, and the default checks come last.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_info_layout_bg, null);

        // 获取从Activity传过来的值
        Bundle bundle = getArguments();
        mName = bundle.getString("stockName");
        mMarket = bundle.getString("stockMarket");
        mStockCode = bundle.getString("stockCode");
        mType = bundle.getString("stockType");

        findViews(root);
        initObject();
        setListeners();
        initViews();
        setTheme();
        setInfoByStockType(root);

        return root;
    }

    /**
     * Removes this fragment's service from the shared QuotationConfigUtils.sServiceArrayList, then
     * drops references to the service, controller, params, adapters and index list.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        QuotationConfigUtils.sServiceArrayList.remove(mInfoService);
        mInfoService = null;
        mStockInfoFragmentController = null;
        /* InfoParam */
        mIndexListInfoParam = null;
        mListInfoParam = null;
        /* adapter */
        mProfitListAdapter = null;
        mDebtListAdapter = null;
        mCashFlowListAdapter = null;
        mIndexInfoListAdapter = null;
        mFHPSAdapter = null;
        indexs = null;

    }

    @Override
    public void onFragmentPause() {

    }

    @Override
    public void onFragmentResume() {

    }

    /**
     * A null index param skips only the index list; a null list or F10 param returns early and
     * skips the later sections too. All three requests share one service and call
     * setDetailParam in turn.
     */
    @Override
    public void onRefresh() {
        // 依次刷新指数列表、资讯列表和F10数据
        if (null != mIndexListInfoParam) {
            // The callback reads mIndexListInfoParam when the result arrives, not when the request
            // started, so it routes by whatever param is stored at that moment.
            mInfoService.setDetailParam(mIndexListInfoParam);
            mInfoService.getDataList(new ICallBack() {

                @Override
                public void successCallBack(Object object) {
                    showInfoIndexListData(object, mIndexListInfoParam.getServiceType());
                }

                @Override
                public void failCallBack(String result, String message) {
                    showListIndexLoadingError();
                }
            });
        }
        if (null == mListInfoParam) {
            return;
        } else {
            // No loading step runs before this request, so the list section keeps showing its old
            // content until the result or error arrives.
            mInfoService.setDetailParam(mListInfoParam);
            mInfoService.getDataList(new ICallBack() {

                @Override
                public void successCallBack(Object object) {
                    showInfoListData(object, mListInfoParam.getServiceType());
                }

                @Override
                public void failCallBack(String result, String message) {
                    showListLoadingError();
                }
            });
        }

        if (null == mF10InfoParam) {
            return;
        } else {
            // As with the list refresh, no F10 loading view is shown first, and the result goes
            // through the same showInfoF10Data checks.
            mInfoService.setDetailParam(mF10InfoParam);
            mInfoService.getDataList(new ICallBack() {

                @Override
                public void successCallBack(Object object) {
                    showInfoF10Data(object, mF10InfoParam.getServiceType());
                }

                @Override
                public void failCallBack(String result, String message) {
                    showF10LoadingError();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Registers the controller with the activity under numeric codes. All three radio groups share
     * one code, the more link has its own, and both lists share a third. The activity decides what
     * each code wires up.
     */
    @Override
    protected void setListeners() {
        mActivity.registerListener(10066321, mIndexListRadioGroup, mStockInfoFragmentController);

        mActivity.registerListener(10066321, mListRadioGroup, mStockInfoFragmentController);

        mActivity.registerListener(10066321, mF10RadioGroup, mStockInfoFragmentController);

        mActivity.registerListener(7974913, mMoreListTv, mStockInfoFragmentController);

        mActivity.registerListener(7974916, mIndexListView, mStockInfoFragmentController);

        mActivity.registerListener(7974916, mListView, mStockInfoFragmentController);

    }

    /**
     * Only swaps the stored reference and does not call setListeners again, so this class does not
     * register the new group with the controller.
     */
    public void setmIndexListRadioGroup(RadioGroup mIndexListRadioGroup) {
        this.mIndexListRadioGroup = mIndexListRadioGroup;
    }

    public void setmListRadioGroup(RadioGroup mListRadioGroup) {
        this.mListRadioGroup = mListRadioGroup;
    }

    @Override
    public void setTheme() {
        // 加载相应的资源
    }

    /**
     * Types 10 and 11 turn the adapter's HSLB flag off and type 12 turns it on. Other types leave
     * the flag as it was. An empty result hides the whole index section, header included, rather
     * than showing the error view, so an index with no data loses that block.
     */
    public void showInfoIndexListData(Object object, int ServiceType) {
        switch (ServiceType) {
            case 10:
                mIndexInfoListAdapter.setIsHSLB(false);
                break;
            case 11:
                mIndexInfoListAdapter.setIsHSLB(false);
                break;
            case 12:
                mIndexInfoListAdapter.setIsHSLB(true);
                break;
            default:
                break;
        }

        ArrayList dataList;
        dataList = (ArrayList) object;
        if (dataList.size() == 0) {
            mIndexListRadioGroup.setVisibility(View.GONE);
            mIndexListView.setVisibility(View.GONE);
            mIndexListLoading.setVisibility(View.GONE);
            mIndexListLoadingError.setVisibility(View.GONE);
            return;
        } else {
            mIndexInfoListAdapter.setDataList(dataList);
            mIndexInfoListAdapter.notifyDataSetChanged();
            showListIndexLoadingFinish();
        }
    }

    /**
     * A null result, an empty List or an empty Bundle shows the list error. Types 1 to 6 fill the
     * news adapter and set the more link. Type 14 inflates the fund-flow panel and draws a pie
     * chart from the last record. Other types leave the loading view as it is.
     */
    public void showInfoListData(Object object, int ServiceType) {
        if (object == null) {
            showListLoadingError();
        } else {
            if (object instanceof List) {
                ArrayList<?> t = (ArrayList<?>) object;
                if (t.size() == 0) {
                    showListLoadingError();
                    return;
                }
            } else if (object instanceof Bundle) {
                if (((Bundle) object).size() == 0) {
                    showListLoadingError();
                    return;
                }
            }

            switch (ServiceType) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    ArrayList dataList;
                    dataList = (ArrayList) object;
                    // With PAGESIZE 5, a 3-item page hides the more link and a page of 5 or more
                    // shows it.
                    if (dataList.size() < PAGESIZE) {
                        mMoreListTv.setVisibility(View.GONE);
                    } else {
                        mMoreListTv.setVisibility(View.VISIBLE);
                    }
                    if (mInfoListAdapter != null) {
                        mInfoListAdapter.setList(dataList);
                        mInfoListAdapter.notifyDataSetChanged();
                        showListLoadingFinish();
                    } else {
                        showListLoadingError();
                    }

                    if (dataList.size() > 0) {
                        showListLoadingFinish();
                    } else {
                        showListLoadingError();
                        return;
                    }
                    break;
                case 14:
                    initZijinfile();
                    List<ZijiSBean> items = ((ArrayList<ZijiSBean>) object);

                    if (items.size() > 0) {
                        pieChartView.title = "今日资金";
                        List<PieChartView.PieItem> pieItems = new ArrayList<PieChartView.PieItem>();

                        // Only the last record feeds the chart, and countSize is the sum of its
                        // four flows. Each slice value is that flow's share scaled to thousandths
                        // and truncated to int. For example, flows of 300, 100, 50 and 50 give
                        // countSize 500 and slices 600, 200, 100 and 100.
                        float countSize = items.get(items.size() - 1).getLargeInflow() + items.get(items.size() - 1).getSmallFlow() + items.get(items.size() - 1).getLargeOutFlow() + items.get(items.size() - 1).getSmallOutflow();

                        // Zero flows are skipped, so no empty slice is added. If all four flows
                        // are zero, no division runs and the chart gets an empty list.
                        if (items.get(items.size() - 1).getLargeInflow() != 0) {
                            pieItems.add(new PieChartView.PieItem("主力流入", (int) ((items.get(items.size() - 1).getLargeInflow() / countSize) * 1000), Color.parseColor("#ff5556")));
                        }

                        if (items.get(items.size() - 1).getSmallFlow() != 0) {
                            pieItems.add(new PieChartView.PieItem("散户流入", (int) (items.get(items.size() - 1).getSmallFlow() / countSize * 1000), Color.parseColor("#f1a54c")));
                        }

                        if (items.get(items.size() - 1).getLargeOutFlow() != 0) {
                            pieItems.add(new PieChartView.PieItem("主力流出", (int) (items.get(items.size() - 1).getLargeOutFlow() / countSize * 1000), Color.parseColor("#22cc23")));
                        }

                        if (items.get(items.size() - 1).getSmallOutflow() != 0) {
                            pieItems.add(new PieChartView.PieItem("散户流出", (int) (items.get(items.size() - 1).getSmallOutflow() / countSize * 1000), Color.parseColor("#a0d058")));
                        }
                        pieChartView.setPieItems(pieItems);
                        pieChartView.startAnimation(1400, 1400, new DecelerateInterpolator());
                    }
                    // The panel is shown whether or not items was empty, and mListView stays
                    // INVISIBLE from showListLoading, so the chart takes the list's place in the
                    // section.
                    mZijinVS.setVisibility(View.VISIBLE);
                    mListLoading.setVisibility(View.GONE);
                    mListLoadingError.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Uses GONE for the list, unlike the INVISIBLE used while loading, so the error view takes the
     * list's space.
     */
    public void showListIndexLoadingError() {
        mIndexListLoading.setVisibility(View.GONE);
        mIndexListView.setVisibility(View.GONE);
        mIndexListLoadingError.setVisibility(View.VISIBLE);
    }

    /**
     * Because showListLoading already hid the fund-flow panel, a failed request started through
     * getInfoListData always shows the error view. The panel check matters for failures that
     * arrive without a new loading step, such as one from onRefresh while the chart is on screen.
     */
    public void showListLoadingError() {
        mListView.setVisibility(View.GONE);
        mListLoading.setVisibility(View.GONE);
        mMoreListTv.setVisibility(View.GONE);

        // 资金分布未加载或未显示时才显示错误信息
        if (mZijinVS == null || mZijinVS.getVisibility() != View.VISIBLE) {
            mListLoadingError.setVisibility(View.VISIBLE);
        } else {
            mListLoadingError.setVisibility(View.GONE);
        }
    }

}
