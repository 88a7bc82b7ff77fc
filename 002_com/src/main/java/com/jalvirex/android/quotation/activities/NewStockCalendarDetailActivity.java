/*
 * Detail screen for one new-stock calendar entry, chosen by the stockName, stockMarket and
 * stockCode extras. initData sends two requests through NewStockListServiceImpl with the same code
 * and market. The request passed 7 fills the detail text fields from the first
 * NewStockCalendarBean. The request passed 8 keeps the first InfoBean's id, title, media and
 * update time, and turns the specification text into a link when the id is non-empty. The stored
 * values are exposed by getters. The back image, the swipe layout, mSgTv and the specification
 * text all report to one NewStockCalendarDetailListener, whose event codes are set in setListeners
 * and the second callback.
 */
package com.jalvirex.android.quotation.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.ITheme;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.listeners.NewStockCalendarDetailListener;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.info.beans.InfoBean;
import com.jalvirex.aqf.bean.NewStockCalendarBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.bean.parameter.NewStockCalendarParam;
import com.jalvirex.aqf.info.services.StockDetailInfoServiceImpl;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.NewStockListServiceImpl;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.List;

public class NewStockCalendarDetailActivity extends BasicQuotationActivity
        implements ITheme {
    private ImageView mBackBtn = null;
    private TextView mTitleView = null;
    private SwipeBackLinearLayout mQuntationDetailLl = null;

    private NewStockListServiceImpl mService = null;
    private StockDetailInfoServiceImpl mInfoService = null;
    private NewStockCalendarDetailListener mController = null;
    private RelativeLayout mRlTopBar;

    // stockCalendarDetail
    private TextView mStockNameTv;
    private TextView mStockCodeTv;
    private TextView mSubscribeCodeTv;
    private TextView mSubscribeDateTv;
    private TextView mBallotDateTv;
    private TextView mBallotRateTv;
    private TextView mBallotNumTv;
    private TextView mRefundmentDateTv;
    private TextView mListDateTv;
    private TextView mIssuePriceTv;
    private TextView mDilutedPeRatioTv;
    private TextView mIssueVolTv;
    private TextView mSharesOnlineTv;
    private TextView mApplyMaxOnlineTv;
    private TextView mSubscribeMaxMoneyTv;

    private TextView mBriefIntroTextTv;
    private TextView mBusinessMajorTv;
    private TextView mSpecificationTv;
    private TextView mSgTv;

    /**
     * These start as "" so the getters return an empty string until the second request answers.
     * setmId may later store null from the bean, which is why mId is null-checked afterwards.
     */
    private String mName = "";
    private String mCode = "";
    private String mMarket = "";
    private String mId = "";
    private String mTitle = "";
    private String mMedia = "";
    private String mUpdateTime = "";

    /**
     * Collapses missing or zero values to "--": null, the literal text "null", "", "0.00", "0.00股"
     * and "0.00元". Because setData appends the unit before calling this, a price formatted as
     * "0.00" becomes "0.00元" and shows "--", while "12.50元" passes through unchanged.
     */
    private String getValue(String var) {
        if ("null".equals(var) || var == null || "".equals(var)
                || "0.00".equals(var) || "0.00股".equals(var)
                || "0.00元".equals(var)) {
            return "--";
        }
        return var;
    }

    /**
     * Services and the controller are created only when still null, so a repeat call reuses them.
     * This must run before setListeners, which registers mController, and before initData, which
     * uses mService and the code and market read here.
     */
    private void initObject() {

        Bundle intent = getIntent().getExtras();
        mName = intent.getString("stockName");
        mMarket = intent.getString("stockMarket");
        mCode = intent.getString("stockCode");

        if (mService == null) {
            mService = new NewStockListServiceImpl(this);
        }
        if (mController == null) {
            mController = new NewStockCalendarDetailListener(this);
        }

        if (mInfoService == null) {
            mInfoService = new StockDetailInfoServiceImpl(this);
        }

    }

    @Override
    protected void findViews() {
        mRlTopBar = (RelativeLayout) findViewById(R.id.activity_new_stock_title_list_details_rl);
        mBackBtn = (ImageView) findViewById(R.id.activity_new_stock_calendar_deail_back_img);

        mTitleView = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_title);
        mQuntationDetailLl = (SwipeBackLinearLayout) findViewById(R.id.activity_new_stock_calendar_detail_ll);
        mStockNameTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_stock_name_tv);
        mStockCodeTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_stock_code_tv);
        mSubscribeCodeTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_subscribe_code_tv);
        mSubscribeDateTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_subscribe_date_tv);
        mBallotDateTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_ballot_date_tv);
        mBallotRateTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_ballot_ratio_tv);
        mBallotNumTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_ballot_num_tv);
        mRefundmentDateTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_refundment_date_tv);
        mListDateTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_list_date_tv);
        mIssuePriceTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_issue_price_tv);
        mDilutedPeRatioTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_diluted_pe_ratio_tv);
        mIssueVolTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_issue_vol_tv);
        mSharesOnlineTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_shares_online_tv);
        mApplyMaxOnlineTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_apply_max_online_tv);
        mSubscribeMaxMoneyTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_subscribe_max_money_tv);

        mBriefIntroTextTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_brief_intro_text_tv);
        mBusinessMajorTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_business_major_tv);
        mSpecificationTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_specification_tv);
        mSgTv = (TextView) findViewById(R.id.activity_new_stock_calendar_detail_sg);
    }

    public String getmCode() {
        return mCode;
    }

    public String getmId() {
        return mId;
    }

    public String getmMarket() {
        return mMarket;
    }

    public String getmMedia() {
        return mMedia;
    }

    public String getmTitle() {
        return mTitle;
    }

    public String getmUpdateTime() {
        return mUpdateTime;
    }

    @Override
    protected void initData() {
        // One parameter object carrying code and market is stored in the service and serves both
        // requests below.
        NewStockCalendarParam param = new NewStockCalendarParam();
        param.setCode(mCode);
        param.setMarket(mMarket);
        mService.setParam(param);
        mService.getDataList(
                7,
                new ICallBack() {
                    @Override
                    public void successCallBack(Object result) {
                        // The result is treated as a List and only its first element is used. An
                        // empty list leaves every detail field as it was.
                        if (((List) result).size() > 0) {
                            NewStockCalendarBean bean = (NewStockCalendarBean) ((List) result)
                                    .get(0);
                            setData(bean);
                        }
                    }

                    @Override
                    public void failCallBack(String errorId, String message) {
                    }
                });

        mService.getDataList(
                8,
                new ICallBack() {
                    @Override
                    public void successCallBack(Object result) {
                        // A null first element ends the callback without touching the stored id,
                        // title, media or update time.
                        if (((List) result).size() > 0) {
                            InfoBean bean = (InfoBean) ((List) result).get(0);
                            if (bean == null) {
                                return;
                            }
                            setmId(bean.getId());
                            setmTitle(bean.getTitle());
                            setmMedia(bean.getMedia());
                            setmUpdateTime(bean.getUpdateTime());
                            // setTheme runs later in onCreate and paints this text black while mId
                            // is still empty. When an id is present here, the text becomes the
                            // "点击查看" link in #009be7, and only then is it registered with the
                            // controller, so an entry without an id is never clickable.
                            if (mId != null && !"".equals(mId)) {
                                mSpecificationTv.setText("点击查看");
                                mSpecificationTv.setTextColor(Color
                                        .parseColor("#009be7"));
                                registerListener(7974913,
                                        mSpecificationTv, mController);
                            }
                        }
                    }

                    @Override
                    public void failCallBack(String errorId, String message) {

                    }
                });
    }

    @Override
    protected void initViews() {
        // Only the exact value "true" shows mSgTv. Any other value leaves the layout's own
        // visibility unchanged rather than hiding it.
        String isVisible = QuotationConfigUtils.getConfigValue("IS_SG");
        if (isVisible.equals("true")) {
            mSgTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order below is needed: views before anything that touches them, objects before
        // setListeners registers mController, and initData before setTheme. Swapping initObject
        // and setListeners would register a null controller.
        setContentView(R.layout.activity_new_stock_calendar_detail);
        /** 找到相应的view **/
        findViews();
        /** 初始化相应的对象 **/
        initObject();
        /** 设置相应的Listener **/
        setListeners();
        /** 初始化控件数据 **/
        initViews();
        /** 初始化相应的数据 **/
        initData();
        /** 设置主题 **/
        setTheme();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both services are removed from the static service list in QuotationConfigUtils before
        // the fields are cleared, so that list no longer refers to this screen's services.
        QuotationConfigUtils.sServiceArrayList.remove(mService);
        QuotationConfigUtils.sServiceArrayList.remove(mInfoService);
        if (mService != null) {
            mService = null;
        }
        if (mInfoService != null) {
            mInfoService = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void refresh() {
    }

    /**
     * A null bean is ignored. The name fills both the title and the name field. Each number is
     * formatted to two decimals, and its unit is appended before getValue, so a zero volume "0.00"
     * + "股" is caught as "0.00股" and shows "--". The diluted P/E ratio has no unit and is caught
     * by the plain "0.00" check.
     */
    public void setData(NewStockCalendarBean bean) {
        if (bean != null) {
            mTitleView.setText(getValue(bean.getName()));
            mStockNameTv.setText(getValue(bean.getName()));
            mStockCodeTv.setText(getValue(bean.getCode()));
            mSubscribeCodeTv.setText(getValue(bean.getSubscribeCode()));
            mSubscribeDateTv.setText(getValue(bean.getSubscribeDate()));
            mBallotDateTv.setText(getValue(bean.getBallotDate()));
            mBallotRateTv.setText(getValue(bean.getBallotRate()));
            mBallotNumTv.setText(getValue(bean.getBallotNum()));
            mRefundmentDateTv.setText(getValue(bean.getRefundmentDate()));
            mListDateTv.setText(getValue(bean.getListDate()));
            mIssuePriceTv.setText(getValue(NumberUtils.format(
                    bean.getIssuePrice(), 2, true) + "元"));
            mDilutedPeRatioTv.setText(getValue(NumberUtils.format(
                    bean.getDilutedPeRatio(), 2, true)));
            mIssueVolTv.setText(getValue(NumberUtils.formatToChinese(
                    bean.getIssueVol(), 2, true) + "股"));
            mSharesOnlineTv.setText(getValue(NumberUtils.formatToChinese(
                    bean.getSharesOnline(), 2, true) + "股"));
            mApplyMaxOnlineTv.setText(getValue(NumberUtils.formatToChinese(
                    bean.getApplyMaxOnline(), 2, true) + "股"));
            mSubscribeMaxMoneyTv.setText(getValue(NumberUtils.formatToChinese(
                    bean.getSubscribeMaxMoney(), 2, true) + "元"));
            mBriefIntroTextTv.setText(getValue(bean.getBriefIntroText()));
            mBusinessMajorTv.setText(getValue(bean.getBusinessMajor()));
        }

    }

    @Override
    protected void setListeners() {
        /** 顶部的作用 **/
        // 1.返回
        registerListener(7974913, mBackBtn, mController);
        // 2.侧滑
        registerListener(1000, mQuntationDetailLl, mController);
        registerListener(7974913, mSgTv, mController);
    }

    /**
     * A title that getValue turns into "--" is shown as "--" with its colour left alone. Otherwise
     * "（点击查看）" is appended, so title "A" becomes "A（点击查看）", and the text turns #0000FF.
     */
    public void setSpecificationTitle(InfoBean bean) {
        String title;
        if (getValue(bean.getTitle()).equals("--")) {
            title = "--";
        } else {
            title = getValue(bean.getTitle()) + "（点击查看）";
            mSpecificationTv.setTextColor(Color.parseColor("#0000FF"));
        }
        mSpecificationTv.setText(title);
    }

    /**
     * 设置主题
     */
    @Override
    public void setTheme() {
        // With a theme present, the top bar and the specification text take the theme colour. The
        // specification text is then switched to black if no info id has been stored yet, so it
        // only keeps a link colour once an id exists.
        ThemePlan themePlan = QuotationConfigUtils.getCurrentTheme();
        if (themePlan != null) {
            mRlTopBar.setBackgroundColor(Color.parseColor(themePlan
                    .getThemeColor()));
            mSpecificationTv.setTextColor(Color.parseColor(themePlan
                    .getThemeColor()));

            if (mId == null || mId.equals("")) {
                mSpecificationTv.setTextColor(Color.parseColor("#000000"));
            }
        }
    }

    public void setmCode(String mCode) {
        this.mCode = mCode;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmMarket(String mMarket) {
        this.mMarket = mMarket;
    }

    public void setmMedia(String mMedia) {
        this.mMedia = mMedia;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setmUpdateTime(String mUpdateTime) {
        this.mUpdateTime = mUpdateTime;
    }
}
