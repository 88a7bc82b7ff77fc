/*
 * Fills three regions of one stock-detail layout: an index list for index-type securities, a list
 * area that either hosts one of four LInfoHtmlFragment instances or draws today's capital-flow
 * charts, and an F10 area with company profile, finance or shareholder data. onCreateView reads
 * the stock name, market, code and type from the arguments, then finds views, builds objects,
 * registers listeners and picks default tabs, in that order. Each region has a getInfo...Data
 * method that shows its loading state, stores its InfoParam and, for the types it handles, asks
 * the one shared StockDetailInfoServiceImpl for data. The success callback routes to a show...Data
 * method that fills views, and failures switch to that region's error layout. Sections inside
 * ViewStubs are inflated on their first data, and the stored params let onRefresh and a periodic
 * Timer request the same data again.
 */
package com.jalvirex.android.quotation.info.fragments;

import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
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
import com.jalvirex.android.quotation.info.listeners.StockInfoListener;
import com.jalvirex.android.quotation.info.adapters.FHPSAdapter;
import com.jalvirex.android.quotation.info.adapters.IndexListAdapter;
import com.jalvirex.android.quotation.info.adapters.ShareHolderAdapter;
import com.jalvirex.android.quotation.info.views.ListInScrollView;
import com.jalvirex.android.quotation.info.views.PieChartView;
import com.jalvirex.android.quotation.info.views.RectChartView;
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
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 个股详情集合Fragment
 */
public class StockInfoFragment extends StockDetailBasicFragment {

    /**
     * Layout inflated in onCreateView; the init... helpers look up stub contents through it, so it
     * must be set before any data arrives.
     */
    private View root;

    /**
     * Radio groups for the index list, the list area and the F10 area; setListeners registers the
     * controller on all three and changeColor restyles their buttons.
     */
    private RadioGroup mIndexListRadioGroup;
    private RadioGroup mListRadioGroup;//三个按钮的RadioGroup
    private RadioGroup mF10RadioGroup;//F10三个按钮的RadioGroup

    /**
     * Each region has a loading and an error layout; the show... helpers switch between them and
     * the region's content.
     */
    private LinearLayout mIndexListLoading;
    private LinearLayout mListLoading;
    private LinearLayout mF10Loading;
    private LinearLayout mF10LoadingError;//股票F10加载失败错误

    private LinearLayout mListLoadingError;//近期咨询加载失败错误
    private LinearLayout mIndexListLoadingError;//指数加载失败错误
    /**
     * Container for the embedded html fragments; hidden while loading, on error and whenever the
     * capital-flow charts are shown.
     */
    private LinearLayout mZXll;//咨询的线性布局

    private TextView mChiname;//公司中文名称
    private TextView mEngname;//公司英文名称
    private TextView mChinameabbr;//公司中文简称
    private TextView mStock_code;//a股代码
    private TextView mFounddate;//成立日期
    private TextView mRegaddress;//注册地址
    private TextView mPostalcode;//邮政编码
    private TextView mBusinessscope;//经营范围
    private TextView mLegalrepr;//法人代表
    private TextView mSecurities_ar;//证券事务代表
    private TextView mTelcode;//电话号码
    private TextView mFax;//传真
    private TextView mWebsite;//公司网址
    private TextView mEmail;//电子邮箱

    private TextView mEnddate;//统计截止日期
    private TextView mTotal_assets;//总资产
    private TextView mCompanycode;//公司代码
    private TextView mBasiceps;//每股净资产收益率
    private TextView mStock_name;//股票简称
    private TextView mCStock_code;//股票代码
    private TextView mBvps;//每股净资产
    private TextView mIncome;//最新业务收入
    private TextView mCost;//最新业务成本
    private TextView mProfit;//最新业务利润
    private TextView mTotal_profit;//最新利润总额
    private TextView mNet_profit;//最新净利润
    private TextView mNetcashflowoperps;//每股经营活动的现金流量净额
    private TextView mNetcashflowps;//每股现金流量净额
    private TextView mWeightedroe;//净资产收益率加权(%)


    /**
     * The index list is bound to mIndexInfoListAdapter in initViews; the shareholder list exists
     * only once the shareholder stub is inflated.
     */
    private ListInScrollView mIndexListView;
    private ListInScrollView mTenListInScrollView;

    /**
     * Both endpoints are read from configuration once, when the class loads, and passed to the
     * html fragments in initObject: URL for the first three, F10URL for the fourth.
     */
    public static final String URL = QuotationConfigUtils.getConfigValue("INFO_GET_URL");
    public static final String F10URL = QuotationConfigUtils.getConfigValue("INFO_GETF10_URL");

    /**
     * One service instance serves all three regions, so each request sets its param and then asks
     * for data; onDestroy removes it from QuotationConfigUtils.sServiceArrayList.
     */
    private StockDetailInfoServiceImpl mInfoService;
    private StockInfoListener mStockInfoFragmentController;

    private IndexListAdapter mIndexInfoListAdapter;//指数mInfoListAdapter
    private ShareHolderAdapter mShareHolderAdapter;//十大股东Adapter

    private FHPSAdapter mFHPSAdapter;

    /**
     * tempInfohtmlFragment points at the html fragment shown last, so getInfoListData can hide it
     * before showing another; it is null until the first switch.
     */
    private LInfoHtmlFragment tempInfohtmlFragment;
    private LInfoHtmlFragment xinwenInfohtmlFragment;
    private LInfoHtmlFragment gonggaoInfohtmlFragment;
    private LInfoHtmlFragment yanbaoInfohtmlFragment;
    private LInfoHtmlFragment f10InfohtmlFragment;

    /**
     * Last param requested for each region; onRefresh reuses any that are non-null and the index
     * timer reuses mIndexListInfoParam.
     */
    private InfoParam mIndexListInfoParam;
    private InfoParam mListInfoParam;
    private InfoParam mF10InfoParam;

    /**
     * Exposed only through getPageSize.
     */
    private static final int PAGESIZE = 5;//默认单页显示条数

    private PieChartView pieChartView;
    private RectChartView rectChartView;

    /**
     * Each stub field stays null until its section is first inflated, which is how the init...
     * helpers and the loading helpers tell inflated sections apart. After inflation
     * ViewStub.setVisibility forwards to the inflated view, so these fields also show and hide the
     * sections.
     */
    private ViewStub mProfileVS;//公司简介视图的ViewStub
    private ViewStub mFinancialAffairsVS;//公司财务视图的ViewStub
    private ViewStub mShareholderVS;//公司股东视图的ViewStub
    private ViewStub mZijinVS; // 今日资金视图的ViewStub

    private int curPage = 1;
    private String mName = "";//股票名称
    private String mStockCode = "";//股票代码
    private String mMarket = "";//股票市场
    private String mType = "";//股票类型

    /**
     * Created with the fragment, then cancelled and nulled in onDestroy, so getTimer returns null
     * afterwards; only index securities found in indexs get a scheduled task.
     */
    private Timer timer = new Timer();

    /**
     * 支持的指数 +创业板和中小板
     */
    private String[] indexs = {"SZ:399300", // 沪深300
            "SZ:399905", // 中证500
            "SH:000002", // A股
            "SH:000003", // B股
            "SH:000010", // 180
            "SH:000016", // 50
            "SH:000009", // 380
            "SH:000001", // 综指
            "SH:000011", // 基金
            "SH:000012", // 国债
            "SH:000013", // 企债
            "SZ:399001", // 深成
            "SZ:399006", // 创业
            "SZ:399005", // 中小
            "SZ:399106", // 深综
    };

    /**
     * 初始化财务信息
     */
    private void initFinancialAffairs() {
        // A ViewStub can be inflated only once, so the null field guards against a second inflate;
        // the TextViews are looked up after inflate because they exist only from then on.
        if (mFinancialAffairsVS == null) {
            mFinancialAffairsVS = (ViewStub) root.findViewById(R.id.vs_info_financial_affairs);
            mFinancialAffairsVS.inflate();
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
     * 初始化参数
     */
    private void initObject() {
        // The controller gets both this fragment and the activity; setListeners later registers it
        // on the radio groups, the index list and the report button.
        mStockInfoFragmentController = new StockInfoListener(this, mActivity);

        mInfoService = new StockDetailInfoServiceImpl(mActivity);

        mIndexInfoListAdapter = new IndexListAdapter(mActivity);

        // The html fragments are built once here rather than per tab switch, so switching reuses
        // the same instances; the trailing int differs for each (1 to 4), and mStockCode must
        // already hold the argument value, which onCreateView ensures.
        xinwenInfohtmlFragment =
                LInfoHtmlFragment.newInstance(URL, mStockCode, mActivity, 1);

        gonggaoInfohtmlFragment =
                LInfoHtmlFragment.newInstance(URL, mStockCode, mActivity, 2);
        yanbaoInfohtmlFragment =
                LInfoHtmlFragment.newInstance(URL, mStockCode, mActivity, 3);
        f10InfohtmlFragment = LInfoHtmlFragment.newInstance(F10URL, mStockCode, mActivity, 4);

        // Each html fragment is handed this fragment's arguments, so it sees the same stockName,
        // stockMarket, stockCode and stockType keys read in onCreateView.
        xinwenInfohtmlFragment.setArguments(getArguments());
        gonggaoInfohtmlFragment.setArguments(getArguments());
        yanbaoInfohtmlFragment.setArguments(getArguments());
        f10InfohtmlFragment.setArguments(getArguments());
    }

    /**
     * 初始化公司简介
     */
    private void initProfile() {
        // Same one-shot inflation as initFinancialAffairs; mProfileVS is also the handle
        // showF10LoadingFinish uses for type 7.
        if (mProfileVS == null) {
            mProfileVS = (ViewStub) root.findViewById(R.id.vs_info_profile);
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
     * 初始化股东
     */
    private void initShareholder() {
        // Inflates the shareholder section once and keeps the list that showInfoF10Data fills for
        // type 9.
        if (mShareholderVS == null) {
            mShareholderVS = (ViewStub) root.findViewById(R.id.vs_info_shareholder);
            mShareholderVS.inflate();
            mTenListInScrollView = (ListInScrollView) root.findViewById(R.id.fragment_info_shareholder_ten_lv);
        }
    }

    /**
     * 初始化资金（左侧）
     */
    private void initZijinfile() {
        // Inflated on the first capital-flow result; both chart views exist only after this, so
        // showInfoListData calls it before touching them.
        if (mZijinVS == null) {
            mZijinVS = (ViewStub) root.findViewById(R.id.vs_info_zijin);
            mZijinVS.inflate();
            pieChartView = (PieChartView) root.findViewById(R.id.fragment_info_zijin_chart);
            rectChartView = (RectChartView) root.findViewById(R.id.fragment_info_zijin_rectchart);
        }
    }

    /**
     * Joins market and code as MARKET:CODE and scans indexs for an exact, case-sensitive match,
     * stopping at the first hit. For market SH and code 000001 it builds SH:000001, which is in
     * the array, so the result is true.
     */
    private boolean isNeedShowZDH(String market, String stokeCode) {
        boolean isNeed = false;
        for (int i = 0; i < indexs.length; i++) {
            if (indexs[i].equals(market + ":" + stokeCode)) {
                isNeed = true;
                break;
            }
        }
        return isNeed;
    }

    /**
     * 设置不同的类型显示数据加载中
     */
    private void setInfoByStockType(View root) {
        // Types 7 and 15 are treated as indexes. A listed index hides the list and F10 regions and
        // checks the zfb button of the index group; an unlisted one hides all three regions. Any
        // other type hides the index region and picks a default tab in the list group.
        if (mType.equals("7")
                || mType.equals("15")) {
            if (isNeedShowZDH(mMarket, mStockCode)) {
                mListRadioGroup.setVisibility(View.GONE);
                mListLoading.setVisibility(View.GONE);
                mListLoadingError.setVisibility(View.GONE);
                mF10RadioGroup.setVisibility(View.GONE);
                mF10Loading.setVisibility(View.GONE);
                mF10LoadingError.setVisibility(View.GONE);
                ((RadioButton) mIndexListRadioGroup.findViewById(R.id.fragment_info_radio_zfb)).setChecked(true);
            } else {
                mListRadioGroup.setVisibility(View.GONE);
                mListLoading.setVisibility(View.GONE);
                mListLoadingError.setVisibility(View.GONE);
                mF10RadioGroup.setVisibility(View.GONE);
                mF10Loading.setVisibility(View.GONE);
                mF10LoadingError.setVisibility(View.GONE);
                mIndexListRadioGroup.setVisibility(View.GONE);
                mIndexListLoading.setVisibility(View.GONE);
                mIndexListLoadingError.setVisibility(View.GONE);
            }
        } else {
            mIndexListRadioGroup.setVisibility(View.GONE);
            mIndexListLoading.setVisibility(View.GONE);
            mIndexListLoadingError.setVisibility(View.GONE);
            // Only the exact string true enables the capital-flow tab and selects it; any other
            // value hides that tab and selects the profile tab instead.
            if (QuotationConfigUtils.getConfigValue("ZIJIN_SHOW").equals("true")) {
                ((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_zijin)).setVisibility(View.VISIBLE);
                ((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_zijin)).setChecked(true);
            } else {
                ((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_profile)).setChecked(true);// 默认选中公司简介
                ((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_zijin)).setVisibility(View.GONE);
            }
        }

    }

    /**
     * 股票F10数据正在加载中
     */
    private void showF10Loading() {
        // The null checks let this run before any F10 section has been inflated.
        if (null != mProfileVS) {
            mProfileVS.setVisibility(View.GONE);
        }
        if (null != mFinancialAffairsVS) {
            mFinancialAffairsVS.setVisibility(View.GONE);
        }
        if (null != mShareholderVS) {
            mShareholderVS.setVisibility(View.GONE);
        }
        mF10LoadingError.setVisibility(View.GONE);
        mF10Loading.setVisibility(View.VISIBLE);
    }

    /**
     * 股票F10数据加载错误
     */
    private void showF10LoadingError() {
        if (null != mProfileVS) {
            mProfileVS.setVisibility(View.GONE);
        }
        if (null != mFinancialAffairsVS) {
            mFinancialAffairsVS.setVisibility(View.GONE);
        }
        if (null != mShareholderVS) {
            mShareholderVS.setVisibility(View.GONE);
        }
        mF10Loading.setVisibility(View.GONE);
        mF10LoadingError.setVisibility(View.VISIBLE);
    }

    /**
     * 股票F10数据加载完成
     *
     * @param serviceType
     */
    private void showF10LoadingFinish(int serviceType) {
        // No null check here: showInfoF10Data has already called the matching init... method, so
        // the stub for types 7, 8 and 9 is inflated by this point. Other types leave every section
        // as it is and only clear the loading and error layouts.
        if (serviceType == 7) {//公司简介
            mProfileVS.setVisibility(View.VISIBLE);
        } else if (serviceType == 8) {//财务数据
            mFinancialAffairsVS.setVisibility(View.VISIBLE);
        } else if (serviceType == 9) {//股东
            mShareholderVS.setVisibility(View.VISIBLE);
        }
        mF10Loading.setVisibility(View.GONE);
        mF10LoadingError.setVisibility(View.GONE);
    }

    /**
     * 显示信息的详细内容
     *
     * @param data
     * @param serviceType
     */
    private void showInfoF10Data(Object data, int serviceType) {
        // a null result is treated like a list
        if (data != null && !(data instanceof List)) {
            // A non-list result fails early only when it is an empty Bundle; an empty list fails
            // early too, so it reaches the error layout without inflating any section.
            if (data instanceof Bundle && ((Bundle) data).size() == 0) {
                showF10LoadingError();
                return;
            }
        } else if (((ArrayList) data).size() == 0) {
            showF10LoadingError();
            return;
        }
        // Profile and finance use just the first item of the list; a result with three profile
        // beans still shows only the first.
        if (serviceType == 7) {//公司简介
            initProfile();
            ArrayList<InfoProfileBean> infoProfileBeans = (ArrayList<InfoProfileBean>) data;
            if (infoProfileBeans.size() > 0) {
                InfoProfileBean infoProfileBean = infoProfileBeans.get(0);
                mChiname.setText(infoProfileBean.getChiname());
                mEngname.setText(infoProfileBean.getEngname());
                mChinameabbr.setText(infoProfileBean.getChinameabbr());
                mStock_code.setText(infoProfileBean.getStock_code());
                mFounddate.setText(infoProfileBean.getFounddate());
                mRegaddress.setText(infoProfileBean.getRegaddress());
                mPostalcode.setText(infoProfileBean.getPostalcode());
                mBusinessscope.setText(infoProfileBean.getBusinessscope());
                mLegalrepr.setText(infoProfileBean.getLegalrepr());
                mSecurities_ar.setText(infoProfileBean.getSecurities_ar());
                mTelcode.setText(infoProfileBean.getTelcode());
                mFax.setText(infoProfileBean.getFax());
                mWebsite.setText(infoProfileBean.getWebsite());
                mEmail.setText(infoProfileBean.getEmail());
            } else {
                showF10LoadingError();
            }
        } else if (serviceType == 8) {//财务信息
            initFinancialAffairs();
            ArrayList<InfoFinanceBean> infoFinanceBeans = (ArrayList<InfoFinanceBean>) data;
            if (infoFinanceBeans.size() > 0) {
                InfoFinanceBean infoFinanceBean = infoFinanceBeans.get(0);
                mEnddate.setText(infoFinanceBean.getEnddate());
                // Money amounts pass through NumberUtils.formatToChinese(value, 2, true), while
                // codes, names, per-share figures and the end date are set unchanged.
                mTotal_assets.setText(NumberUtils.formatToChinese(infoFinanceBean.getTotal_assets(), 2, true));
                mCompanycode.setText(infoFinanceBean.getCompanycode());
                mBasiceps.setText(infoFinanceBean.getBasiceps());
                mStock_name.setText(infoFinanceBean.getStock_name());
                mCStock_code.setText(infoFinanceBean.getStock_code());
                mBvps.setText(infoFinanceBean.getBvps());
                mIncome.setText(NumberUtils.formatToChinese(infoFinanceBean.getBusiness_income(), 2, true));
                mCost.setText(NumberUtils.formatToChinese(infoFinanceBean.getBusiness_cost(), 2, true));
                mProfit.setText(NumberUtils.formatToChinese(infoFinanceBean.getBusiness_profit(), 2, true));
                mTotal_profit.setText(NumberUtils.formatToChinese(infoFinanceBean.getTotal_profit(), 2, true));
                mNet_profit.setText(NumberUtils.formatToChinese(infoFinanceBean.getNet_profit(), 2, true));
                mNetcashflowoperps.setText(infoFinanceBean.getNetcashflowoperps());
                mNetcashflowps.setText(infoFinanceBean.getNetcashflowps());
                // A percent sign is appended to the weighted ROE text as returned by the bean.
                mWeightedroe.setText(infoFinanceBean.getWeightedroe() + "%");
            } else {
                showF10LoadingError();
            }
        } else if (serviceType == 9) {//股东信息
            initShareholder();
            ArrayList infoShareHolderBeans = (ArrayList) data;
            if (infoShareHolderBeans.size() > 0) {
                // A new adapter is created for each result instead of updating the old one, so
                // each load replaces all shareholder rows.
                mShareHolderAdapter = new ShareHolderAdapter(mActivity, infoShareHolderBeans);
                mTenListInScrollView.setAdapter(mShareHolderAdapter);
                mShareHolderAdapter.notifyDataSetChanged();
            } else {
                showF10LoadingError();
            }
        }
        // Runs for every type, so the section just filled becomes visible and both F10 loading and
        // error layouts are hidden.
        showF10LoadingFinish(serviceType);
    }

    /**
     * 指数列表数据正在加载中
     */
    private void showListIndexLoading() {
        // INVISIBLE keeps the list's space while loading, whereas the error path uses GONE.
        mIndexListView.setVisibility(View.INVISIBLE);
        mIndexListLoadingError.setVisibility(View.GONE);
        mIndexListLoading.setVisibility(View.VISIBLE);
    }

    /**
     * 指数列表数据加载完成
     */
    private void showListIndexLoadingFinish() {
        mIndexListView.setVisibility(View.VISIBLE);
        mIndexListLoading.setVisibility(View.GONE);
        mIndexListLoadingError.setVisibility(View.GONE);
    }

    /**
     * 近期咨询和研报数据正在加载中
     */
    private void showListLoading() {
        // Hides the html container and, once it exists, the capital-flow section, since both share
        // the list region.
        mZXll.setVisibility(View.GONE);
        mListLoadingError.setVisibility(View.GONE);
        mListLoading.setVisibility(View.VISIBLE);
        if (null != mZijinVS) {
            mZijinVS.setVisibility(View.GONE);
        }
    }

    /**
     * 近期咨询和研报数据加载完成
     */
    private void showListLoadingFinish() {
        // Shown after an html fragment is switched in; the capital-flow section is hidden because
        // the two never share the region at once.
        mZXll.setVisibility(View.VISIBLE);
        mListLoadingError.setVisibility(View.GONE);
        mListLoading.setVisibility(View.GONE);
        if (null != mZijinVS) {
            mZijinVS.setVisibility(View.GONE);
        }
    }

    /**
     * 资金数据正在加载中
     */
    private void showzijinLoading() {
        // Called after the charts are filled: it shows the capital-flow section and hides the html
        // container and both status layouts.
        mZXll.setVisibility(View.GONE);
        mListLoadingError.setVisibility(View.GONE);
        mListLoading.setVisibility(View.GONE);
        if (null != mZijinVS) {
            mZijinVS.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更改TabButton的颜色
     */
    @SuppressWarnings("deprecation")
    public void changeColor(int flag) {
        // flag is compared with the configured up, down and normal price colours parsed by
        // Color.parseColor. Up is checked first, then down, then normal or 0, so if two configured
        // colours are equal the earlier branch wins; any other flag keeps the initial resources.
        int priceUpColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
        int priceDownColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
        int priceNorColor = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
        int radioBg = R.drawable.theme_blue_selector_radiobutton_threeline_bg;
        int radioRes = R.drawable.theme_red_selector_radiobutton_textcolor;
        if (flag == priceUpColor) {
            radioBg = R.drawable.theme_red_selector_radiobutton_threeline_bg;
            radioRes = R.drawable.theme_red_selector_radiobutton_textcolor;
        } else if (flag == priceDownColor) {
            radioBg = R.drawable.theme_green_selector_radiobutton_threeline_bg;
            radioRes = R.drawable.theme_green_selector_radiobutton_textcolor;
        } else if (flag == priceNorColor || flag == 0) {
            radioBg = R.drawable.theme_gray_selector_radiobutton_threeline_bg;
            radioRes = R.drawable.theme_gray_selector_radiobutton_textcolor;
        }
        try {
            // The text-colour resource is an XML selector parsed into a ColorStateList; if parsing
            // throws, the exception is printed and no button is restyled, because every setter
            // follows the parse.
            XmlResourceParser pullParser = getResources().getXml(radioRes);
            ColorStateList colorStateList = ColorStateList.createFromXml(getResources(), pullParser);
            ((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_new)).setBackgroundResource(radioBg);
            ((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_new)).setTextColor(colorStateList);
            ((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_report)).setBackgroundResource(radioBg);
            ((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_report)).setTextColor(colorStateList);
            ((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_notice)).setBackgroundResource(radioBg);
            ((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_notice)).setTextColor(colorStateList);
            ((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_f10)).setBackgroundResource(radioBg);
            ((RadioButton) mListRadioGroup.findViewById(R.id.fragment_info_radio_f10)).setTextColor(colorStateList);

            ((RadioButton) mF10RadioGroup.findViewById(R.id.fragment_info_radio_profile)).setBackgroundResource(radioBg);
            ((RadioButton) mF10RadioGroup.findViewById(R.id.fragment_info_radio_profile)).setTextColor(colorStateList);
            ((RadioButton) mF10RadioGroup.findViewById(R.id.fragment_info_radio_zijin)).setBackgroundResource(radioBg);
            ((RadioButton) mF10RadioGroup.findViewById(R.id.fragment_info_radio_zijin)).setTextColor(colorStateList);
            ((RadioButton) mF10RadioGroup.findViewById(R.id.fragment_info_radio_financial_affairs)).setBackgroundResource(radioBg);
            ((RadioButton) mF10RadioGroup.findViewById(R.id.fragment_info_radio_financial_affairs)).setTextColor(colorStateList);
            ((RadioButton) mF10RadioGroup.findViewById(R.id.fragment_info_radio_shareholder)).setBackgroundResource(radioBg);
            ((RadioButton) mF10RadioGroup.findViewById(R.id.fragment_info_radio_shareholder)).setTextColor(colorStateList);
            ((RadioButton) mIndexListRadioGroup.findViewById(R.id.fragment_info_radio_zfb)).setBackgroundResource(radioBg);
            ((RadioButton) mIndexListRadioGroup.findViewById(R.id.fragment_info_radio_zfb)).setTextColor(colorStateList);
            ((RadioButton) mIndexListRadioGroup.findViewById(R.id.fragment_info_radio_dfb)).setBackgroundResource(radioBg);
            ((RadioButton) mIndexListRadioGroup.findViewById(R.id.fragment_info_radio_dfb)).setTextColor(colorStateList);
            ((RadioButton) mIndexListRadioGroup.findViewById(R.id.fragment_info_radio_hslb)).setBackgroundResource(radioBg);
            ((RadioButton) mIndexListRadioGroup.findViewById(R.id.fragment_info_radio_hslb)).setTextColor(colorStateList);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void findViews(View root) {
        // Only views in the main layout are looked up here; views inside ViewStubs do not exist
        // until their section is inflated.
        mIndexListRadioGroup = (RadioGroup) root.findViewById(R.id.fragment_info_index_radiogroup);
        mIndexListView = (ListInScrollView) root.findViewById(R.id.fragment_info_index_lv);
        mIndexListLoading = (LinearLayout) root.findViewById(R.id.fragment_info_list_index_loading);
        mIndexListLoadingError = (LinearLayout) root.findViewById(R.id.fragment_info_index_list_loading_error);
        mListRadioGroup = (RadioGroup) root.findViewById(R.id.fragment_info_list_radiogroup);
        mListLoading = (LinearLayout) root.findViewById(R.id.fragment_info_list_loading);
        mListLoadingError = (LinearLayout) root.findViewById(R.id.fragment_info_list_loading_error);
        mZXll = (LinearLayout) root.findViewById(R.id.fragment_info_zxfragment);

        mF10RadioGroup = (RadioGroup) root.findViewById(R.id.fragment_info_f10_radiogroup);
        mF10Loading = (LinearLayout) root.findViewById(R.id.fragment_info_f10_loading);
        mF10LoadingError = (LinearLayout) root.findViewById(R.id.fragment_info_f10_loading_error);
    }

    public int getCurPage() {
        return curPage;
    }

    /**
     * F10数据
     *
     * @param infoParam
     */
    public void getInfoF10Data(InfoParam infoParam) {
        // Loading is shown before the type check, so a type other than 7, 8 or 9 leaves the
        // loading layout up with no request made. serviceType is a final local so the callback
        // routes by this request's type.
        showF10Loading();
        mF10InfoParam = infoParam;
        final int serviceType = mF10InfoParam.getServiceType();
        switch (serviceType) {
            case 7://公司简介
            case 8://财务数据
            case 9://股东
                // setDetailParam must come before getDataList because the same service object
                // carries the param for all regions.
                mInfoService.setDetailParam(infoParam);
                mInfoService.getDataList(new ICallBack() {
                    @Override
                    public void successCallBack(Object resultData) {
                        showInfoF10Data(resultData, serviceType);
                    }

                    @Override
                    public void failCallBack(String code, String msg) {
                        showF10LoadingError();
                    }
                });
                break;
        }
    }

    /**
     * 指数数据
     *
     * @param infoParam
     */
    public void getInfoIndexListData(InfoParam infoParam, boolean isClick) {
        // isClick is false for timer refreshes, so periodic reloads update the list without
        // showing the loading layout; types other than 10, 11 and 12 are stored but not requested.
        if (isClick)
            showListIndexLoading();
        mIndexListInfoParam = infoParam;
        final int serviceType = mIndexListInfoParam.getServiceType();
        switch (serviceType) {
            case 10:
            case 11:
            case 12:
                mInfoService.setDetailParam(infoParam);
                mInfoService.getDataList(new ICallBack() {
                    @Override
                    public void successCallBack(Object resultData) {
                        showInfoIndexListData(resultData, serviceType);
                    }

                    @Override
                    public void failCallBack(String code, String msg) {
                        showListIndexLoadingError();
                    }
                });
                break;
        }
    }

    /**
     * 资讯和研报数据
     *
     * @param infoParam
     */
    public void getInfoListData(InfoParam infoParam) {
        // The transaction is begun for every type but committed only in the html cases; type 14
        // fetches through the service and ends in showInfoListData.
        showListLoading();
        FragmentTransaction fragmentTransaction = mActivity.getSupportFragmentManager().beginTransaction();
        mListInfoParam = infoParam;
        final int serviceType = mListInfoParam.getServiceType();
        switch (serviceType) {
            case 14://个股的资金
                mInfoService.setDetailParam(infoParam);
                mInfoService.getDataList(new ICallBack() {
                    @Override
                    public void successCallBack(Object resultData) {
                        showInfoListData(resultData, serviceType);
                    }

                    @Override
                    public void failCallBack(String code, String msg) {
                        showListLoadingError();
                    }
                });
                break;
            case 1://咨询
            case 2://咨询
                // Hides the previously shown html fragment; if it is the same one, the later show
                // in this transaction leaves it visible.
                if (tempInfohtmlFragment == null) {
                    tempInfohtmlFragment = xinwenInfohtmlFragment;
                } else {
                    fragmentTransaction.hide(tempInfohtmlFragment);
                    tempInfohtmlFragment = xinwenInfohtmlFragment;
                }
                // Adds the fragment to the container only the first time; later switches just hide
                // and show, so each fragment keeps its state.
                if (!xinwenInfohtmlFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fragment_info_zxfragment_info, xinwenInfohtmlFragment);
                }
                // commitAllowingStateLoss lets the switch go through even after the activity has
                // saved its state, at the cost of the change not being kept in that saved state.
                fragmentTransaction.show(xinwenInfohtmlFragment).commitAllowingStateLoss();
                showListLoadingFinish();
                break;
            case 5://公告
            case 6://公告
                if (tempInfohtmlFragment == null) {
                    tempInfohtmlFragment = gonggaoInfohtmlFragment;
                } else {
                    fragmentTransaction.hide(tempInfohtmlFragment);
                    tempInfohtmlFragment = gonggaoInfohtmlFragment;
                }
                if (!gonggaoInfohtmlFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fragment_info_zxfragment_info, gonggaoInfohtmlFragment);
                }
                fragmentTransaction.show(gonggaoInfohtmlFragment).commitAllowingStateLoss();
                showListLoadingFinish();
                break;
            case 3://研报
            case 4://研报
                if (tempInfohtmlFragment == null) {
                    tempInfohtmlFragment = yanbaoInfohtmlFragment;
                } else {
                    fragmentTransaction.hide(tempInfohtmlFragment);
                    tempInfohtmlFragment = yanbaoInfohtmlFragment;
                }
                if (!yanbaoInfohtmlFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fragment_info_zxfragment_info, yanbaoInfohtmlFragment);
                }
                fragmentTransaction.show(yanbaoInfohtmlFragment).commitAllowingStateLoss();
                showListLoadingFinish();
                break;
            // Type 15 shows the html fragment built with F10URL, inside the same container as the
            // other three.
            case 15://F10
                if (tempInfohtmlFragment == null) {
                    tempInfohtmlFragment = f10InfohtmlFragment;
                } else {
                    fragmentTransaction.hide(tempInfohtmlFragment);
                    tempInfohtmlFragment = f10InfohtmlFragment;
                }
                if (!f10InfohtmlFragment.isAdded()) {
                    fragmentTransaction.add(R.id.fragment_info_zxfragment_info, f10InfohtmlFragment);
                }
                fragmentTransaction.show(f10InfohtmlFragment).commitAllowingStateLoss();
                showListLoadingFinish();
                break;
        }
    }

    public InfoParam getListInfoParam() {
        return mListInfoParam;
    }

    public String getMarket() {
        return mMarket;
    }

    @Override
    public String getName() {
        // Returns a fixed label written as Unicode escapes.
        return "\u884c\u60c5\u8d44\u8baf";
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

    public Timer getTimer() {
        return timer;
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

    @Override
    protected void initViews() {
        // The adapter already exists because initObject ran first; it has no rows until
        // showInfoIndexListData sets its data.
        mIndexListView.setAdapter(mIndexInfoListAdapter);

        if (mType.equals("7")
                || mType.equals("15")) {// 个股指数请求
            if (isNeedShowZDH(mMarket, mStockCode)) {
                // Only listed index securities get this repeating task: first run after 500 ms,
                // then every QuotationConfigUtils.sPriceRefreshInterval ms. It runs on the Timer's
                // own thread and uses whatever mIndexListInfoParam holds at that moment.
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        getInfoIndexListData(mIndexListInfoParam, false);
                    }
                }, 500, QuotationConfigUtils.sPriceRefreshInterval);
            }
        }

        // Runs after setListeners (see onCreateView), so the controller is already registered on
        // the groups when a default button is checked here.
        setInfoByStockType(root);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's params are not resolved against the
        // container.
        root = inflater.inflate(R.layout.fragment_info_layout, null);
        Bundle mBundle = getArguments();
        // The keys stockName, stockMarket, stockCode and stockType are read before initObject,
        // which passes mStockCode to the html fragments.
        mName = mBundle.getString("stockName");
        mMarket = mBundle.getString("stockMarket");
        mStockCode = mBundle.getString("stockCode");
        mType = mBundle.getString("stockType");
        // Order matters: views first, then the objects the listeners and adapter need, then
        // listener registration, then defaults that may check radio buttons.
        findViews(root);
        initObject();// 初始化变量
        setListeners();
        initViews();
        setTheme();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the service from the shared static list so that list no longer holds it.
        QuotationConfigUtils.sServiceArrayList.remove(mInfoService);
        // Cancelling stops the index refresh task; nulling the adapter below makes any late index
        // result return early in showInfoIndexListData.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        mInfoService = null;
        mStockInfoFragmentController = null;
        mIndexListInfoParam = null;
        mListInfoParam = null;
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

    @Override
    public void onRefresh() {
        // Each part whose param has been set refreshes on its own: the index list, the list and
        // F10.
        if (mIndexListInfoParam != null) {
            // The success callback reads mIndexListInfoParam when the result arrives, not when the
            // request was made, so a param replaced in between decides the service type.
            mInfoService.setDetailParam(mIndexListInfoParam);
            mInfoService.getDataList(new ICallBack() {
                @Override
                public void successCallBack(Object resultData) {
                    showInfoIndexListData(resultData, mIndexListInfoParam.getServiceType());
                }

                @Override
                public void failCallBack(String code, String msg) {
                    showListIndexLoadingError();
                }
            });
        }
        if (mListInfoParam != null) {
            mInfoService.setDetailParam(mListInfoParam);
            mInfoService.getDataList(new ICallBack() {
                @Override
                public void successCallBack(Object resultData) {
                    showInfoListData(resultData, mListInfoParam.getServiceType());
                }

                @Override
                public void failCallBack(String code, String msg) {
                    showListLoadingError();
                }
            });
        }
        if (mF10InfoParam != null) {
            // Refresh reuses the F10 param without showing the loading layout first, unlike
            // getInfoF10Data.
            mInfoService.setDetailParam(mF10InfoParam);
            mInfoService.getDataList(new ICallBack() {
                @Override
                public void successCallBack(Object resultData) {
                    showInfoF10Data(resultData, mF10InfoParam.getServiceType());
                }

                @Override
                public void failCallBack(String code, String msg) {
                    showF10LoadingError();
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void resetScrollViewHead() {

    }

    @Override
    protected void setListeners() {
        // The three radio groups share one registration code, the index list uses another and the
        // report button a third; all route to the same controller.
        mActivity.registerListener(10066321, mIndexListRadioGroup, mStockInfoFragmentController);
        mActivity.registerListener(10066321, mListRadioGroup, mStockInfoFragmentController);
        mActivity.registerListener(10066321, mF10RadioGroup, mStockInfoFragmentController);

        mActivity.registerListener(7974916, mIndexListView, mStockInfoFragmentController);

        //近期研报  --可点击二级菜单
        mActivity.registerListener(
                7974913, mListRadioGroup.findViewById(R.id.fragment_f10info_radio_report),
                mStockInfoFragmentController);
    }

    public void setScrollViewChange(int index, int top) {

    }

    @Override
    public void setTheme() {

    }

    public void setmIndexListRadioGroup(RadioGroup mIndexListRadioGroup) {
        this.mIndexListRadioGroup = mIndexListRadioGroup;
    }

    public void setmListRadioGroup(RadioGroup mListRadioGroup) {
        this.mListRadioGroup = mListRadioGroup;
    }

    /**
     * 成功显示指数信息列表的数据
     *
     * @param resultData
     */
    public void showInfoIndexListData(Object resultData, int serviceType) {
        // Returns early once onDestroy has cleared the adapter, so results arriving after
        // destruction touch no views.
        if (mIndexInfoListAdapter == null) {
            return;
        }

        // Only type 12 switches the adapter to turnover mode; 10 and 11 both clear it, and other
        // types keep the previous mode.
        switch (serviceType) {
            case 10:
                mIndexInfoListAdapter.setIsHSLB(false);

                break;
            case 11:
                mIndexInfoListAdapter.setIsHSLB(false);

                break;
            case 12://换手率
                mIndexInfoListAdapter.setIsHSLB(true);
                break;
        }

        ArrayList infoIndexListBeans = (ArrayList) resultData;
        // An empty result hides the whole index region, radio group included, rather than showing
        // the error layout.
        if (infoIndexListBeans.size() == 0) {
            mIndexListRadioGroup.setVisibility(View.GONE);
            mIndexListView.setVisibility(View.GONE);
            mIndexListLoading.setVisibility(View.GONE);
            mIndexListLoadingError.setVisibility(View.GONE);
        } else {
            mIndexInfoListAdapter.setDataList(infoIndexListBeans);
            mIndexInfoListAdapter.notifyDataSetChanged();
            showListIndexLoadingFinish();
        }
    }

    @SuppressWarnings("null")
    public void showInfoListData(Object resultData, int serviceType) {

        // a null result is treated like a list
        if (resultData != null && !(resultData instanceof List)) {
            if (resultData instanceof Bundle && ((Bundle) resultData).size() == 0) {
                showListLoadingError();
                return;
            }
        } else if (((ArrayList) resultData).size() == 0) {
            showListLoadingError();
            return;
        }

        // Only type 14 is handled; other types pass the checks above and leave the list region
        // unchanged.
        switch (serviceType) {
            case 14://个股资金
                initZijinfile();
                ArrayList<ZijiSBean> zijiSBeans = (ArrayList<ZijiSBean>) resultData;
                if (zijiSBeans.size() > 0) {
                    pieChartView.title = "\u4eca\u65e5\u8d44\u91d1";
                    List<PieChartView.PieItem> pieItems = new ArrayList<PieChartView.PieItem>();
                    // Only the last bean feeds the pie; each slice is its part of the four-way
                    // total in thousandths, truncated by the int cast. With inflows 30 and 20 and
                    // outflows 40 and 10 the total is 100 and the slices are 300, 200, 400 and
                    // 100.
                    float totalPie = zijiSBeans.get(zijiSBeans.size() - 1).getLargeInflow() + zijiSBeans.get(zijiSBeans.size() - 1).getSmallFlow()
                            + zijiSBeans.get(zijiSBeans.size() - 1).getLargeOutFlow() + zijiSBeans.get(zijiSBeans.size() - 1).getSmallOutflow();
                    // Zero parts are left out so the pie has no empty slices; if all four are zero
                    // the list stays empty and setPieItems is skipped.
                    if (zijiSBeans.get(zijiSBeans.size() - 1).getLargeInflow() != 0) {
                        pieItems.add(new PieChartView.PieItem("\u4e3b\u529b\u6d41\u5165",
                                (int) (zijiSBeans.get(zijiSBeans.size() - 1).getLargeInflow() / totalPie * 1000), Color.parseColor("#ff5556")));        // 主力流入
                    }
                    if (zijiSBeans.get(zijiSBeans.size() - 1).getSmallFlow() != 0) {
                        pieItems.add(new PieChartView.PieItem("\u6563\u6237\u6d41\u5165",
                                (int) (zijiSBeans.get(zijiSBeans.size() - 1).getSmallFlow() / totalPie * 1000), Color.parseColor("#f1a54c")));        // 散户流入
                    }
                    if (zijiSBeans.get(zijiSBeans.size() - 1).getLargeOutFlow() != 0) {
                        pieItems.add(new PieChartView.PieItem("\u4e3b\u529b\u6d41\u51fa",
                                (int) (zijiSBeans.get(zijiSBeans.size() - 1).getLargeOutFlow() / totalPie * 1000), Color.parseColor("#22cc23")));        // 主力流出
                    }
                    if (zijiSBeans.get(zijiSBeans.size() - 1).getSmallOutflow() != 0) {
                        pieItems.add(new PieChartView.PieItem("\u6563\u6237\u6d41\u51fa",
                                (int) (zijiSBeans.get(zijiSBeans.size() - 1).getSmallOutflow() / totalPie * 1000), Color.parseColor("#a0d058")));    // 散户流出
                    }

                    if (pieItems.size() > 0) {
                        pieChartView.setPieItems(pieItems);
                    }

                    // The animation runs even when no new items were set.
                    pieChartView.startAnimation(1400, 1400, new DecelerateInterpolator());


                    List<RectChartView.RectItem> rectItems = new ArrayList<RectChartView.RectItem>();
                    // topmax is the largest absolute net flow over all beans and scales every bar;
                    // for net flows -50, 20 and 100 it is 100, giving ratios 0.5, 0.2 and 1.0.
                    float topmax = 0;
                    for (ZijiSBean zijiSBean : zijiSBeans) {
                        if (Math.abs(zijiSBean.getNetCapitalFlows()) > topmax) {
                            topmax = Math.abs(zijiSBean.getNetCapitalFlows());
                        }
                    }
                    for (ZijiSBean zijiSBean : zijiSBeans) {
                        RectChartView.RectItem rectItem = new RectChartView.RectItem();
                        // The label joins characters 4-5 and 6-7 of getDate with a dash, so each
                        // date string needs at least eight characters or substring throws.
                        rectItem.setLabel(zijiSBean.getDate().substring(4, 6) + "-" + zijiSBean.getDate().substring(6, 8));
                        // The bar value is the absolute flow, formatted by NumberUtils.format and
                        // parsed back, so the formatted text must be a plain float; the sign
                        // survives only in setFlow through the int cast.
                        rectItem.setValue(Float.parseFloat(NumberUtils.format(Math.abs(zijiSBean.getNetCapitalFlows()), 1, true)));
                        rectItem.setFlow((int) zijiSBean.getNetCapitalFlows());
                        rectItem.setRatio(Math.abs(zijiSBean.getNetCapitalFlows()) / topmax);
                        rectItems.add(rectItem);
                    }

                    rectChartView.setRectChartPiems(rectItems);
                    rectChartView.animateChart(1400, 1400, new DecelerateInterpolator());
                }

                // Reveals the capital-flow section once the charts have their data.
                showzijinLoading();
                break;
        }
    }

    public void showListIndexLoadingError() {
        // The list goes GONE on error, unlike the INVISIBLE used while loading.
        mIndexListLoading.setVisibility(View.GONE);
        mIndexListView.setVisibility(View.GONE);
        mIndexListLoadingError.setVisibility(View.VISIBLE);
    }

    public void showListLoadingError() {
        mZXll.setVisibility(View.GONE);
        mListLoading.setVisibility(View.GONE);
        // The error layout is shown only when the capital-flow section has been inflated and is
        // not visible; before that stub exists, mListLoadingError keeps its current visibility.
        if (null != mZijinVS) {
            if (mZijinVS.getVisibility() != View.VISIBLE) {
                mListLoadingError.setVisibility(View.VISIBLE);
            } else {
                mListLoadingError.setVisibility(View.GONE);
            }
        }
    }
}
