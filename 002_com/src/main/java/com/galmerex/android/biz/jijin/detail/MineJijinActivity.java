/*
 * Shows the logged-in user's fund holdings as one list: a summary header, a no-funds placeholder
 * header, one row per fund and a data-source footer. initData either sends the user to login or
 * builds the views, and building the views starts the first load. setupTitleBar issues the
 * user-fund request; pull-to-refresh and the reload button call it again. The loading flag keeps
 * only one request in flight. On each successful response, summary, funds and recordModCount are
 * replaced, setupContentView repaints the header and placeholders, and refreshList hands the funds
 * to the adapter.
 */
package com.galmerex.android.biz.jijin.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.jijin.detail.adapter.FundListAdapter;
import com.galmerex.android.biz.jijin.mine.AccumulatedIncomeActivity;
import com.galmerex.android.biz.jijin.mine.MineFundRecordActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFInvestUserFund;
import com.galmerex.android.service.model.CFUserFundSummary;
import com.galmerex.android.service.response.CFUserFundInfoResponse;

import java.util.ArrayList;

import unnamed.DateFormatUtil;

/**
 * 我的基金activity
 */
public class MineJijinActivity extends BaseActivity implements RefreshableView.RefreshListener {

    @Bind(R.id.refreshView)
    RefreshableView refreshView;
    @Bind(R.id.list_mine_jijin)
    ListView list_mine_jijin;
    @Bind(R.id.lin_btn_buy)
    LinearLayout lin_btn_buy;
    @Bind(R.id.text_buy)
    TextView text_buy;
    @Bind(R.id.emptyView_no_network)
    EmptyView emptyView_no_network;

    /**
     * Placeholder for an account with no funds; it sits inside a list header below the summary, so
     * the summary stays visible when it shows.
     */
    EmptyView emptyView;
    private LinearLayout headerView;//headerView
    private TextView totalMoneyText;//总金额
    private TextView yesterdayIncomeText;//昨日收入
    private TextView floatIncomeText;//浮动收益
    private ImageView floatIncomeImage;//浮动收益右边问号图片
    private TextView totalIncomeText;//累计收益
    private RelativeLayout dealRecordLayout;//交易记录
    private TextView unreadRecordCountText;//交易记录未读条数
    private TextView footerText;//最终版权
    private FundListAdapter adapter;//fundAdapter
    private ArrayList<CFInvestUserFund> funds = new ArrayList<>();
    private CFUserFundSummary summary;
    /**
     * Last summary values, kept so the sign test that picks each color reads the same number that
     * is displayed.
     */
    private double yesterdayProfit = 0.0D, floatPL = 0.0D;
    /**
     * True from the moment a request is sent until its response arrives; setupTitleBar returns
     * early while it is set.
     */
    private boolean loading;//是否正在请求
    /**
     * Set after the first successful response; from then on, failures leave the shown data in
     * place and only raise an alert.
     */
    private boolean hasLoaded;
    /**
     * Stays 0 until the first response arrives; showLastUpdateTime uses 0 to mean nothing has been
     * fetched yet.
     */
    private long lastUpdateTime;
    /**
     * Count of record changes from the last response; setupContentView shows it as a badge on the
     * trade-record row when it is above zero.
     */
    private int recordModCount;

    public static void start(Context context) {
        Intent intent = new Intent(context, MineJijinActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_jijin;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("我的基金");
        titleBar.bindBackButton();
        titleBar.setRightImageResource(R.drawable.wenhao_white);
        titleBar.setRightImageClick(this);
        return true;
    }

    /**
     * With no active session the screen builds nothing until onActivityResult sees a successful
     * login under the same request code 4097.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        if (!UserSessionManager.getInstance().isSessionActive()) {
            LoginActivity.startForResult(this, 4097);
        } else {
            injectViews();
        }
    }

    /**
     * Both headers and the footer are added before setAdapter, which older ListView versions
     * require. The summary header is added first, so it sits above the placeholder header. The
     * method ends by starting the first load.
     */
    private void injectViews() {
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this, 381);
        headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.head_mine_jijin, list_mine_jijin, false);
        //init
        totalMoneyText = (TextView) headerView.findViewById(R.id.total_money);
        yesterdayIncomeText = (TextView) headerView.findViewById(R.id.yesterday_income);
        floatIncomeText = (TextView) headerView.findViewById(R.id.float_income);
        floatIncomeImage = (ImageView) headerView.findViewById(R.id.img_float_income);
        totalIncomeText = (TextView) headerView.findViewById(R.id.total_income);
        dealRecordLayout = (RelativeLayout) headerView.findViewById(R.id.rel_deal_record);
        unreadRecordCountText = (TextView) headerView.findViewById(R.id.unread_record_count);
        // The click listeners below send all taps to this activity's onClick, which tells the
        // views apart by identity.
        list_mine_jijin.addHeaderView(headerView);
        //setListener
        floatIncomeImage.setOnClickListener(this);
        totalIncomeText.setOnClickListener(this);
        dealRecordLayout.setOnClickListener(this);
        initLayout();
        setupLayout();
        adapter = new FundListAdapter(this);
        list_mine_jijin.setAdapter(adapter);
        showLoading();
        setupTitleBar();
    }

    private void initLayout() {
        FrameLayout frameLayout = new FrameLayout(this);
        emptyView = new EmptyView(this);
        // The 35 dp top padding is converted to pixels for the current screen density before it is
        // applied.
        emptyView.setPadding(0, Tools.getPixelByDip(activity, 35), 0, 0);
        frameLayout.addView(emptyView);
        list_mine_jijin.addHeaderView(frameLayout);
        emptyView.setVisibility(View.GONE);
    }

    private void setupLayout() {
        footerText = new TextView(this);
        footerText.setText("基金数据由万得信息技术股份有限公司提供");
        footerText.setTextColor(getResources().getColor(R.color.b6_cccccc));
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        footerText.setLineSpacing(0f, 1.3f);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. AbsListView params are used
        // because the view is a list footer.
        footerText.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
        footerText.setGravity(Gravity.CENTER_HORIZONTAL);
        footerText.setPadding(0, Tools.getPixelByDip(activity, 40), 0, 0);
        list_mine_jijin.addFooterView(footerText);
    }

    /**
     * Despite its name, this method fetches the user's fund data. A call made while a request is
     * pending only stops the pull-to-refresh spinner. Otherwise it marks loading, shows the last
     * update time and sends the request. The callback clears loading before it calls refreshList,
     * so refreshList always stops the spinner there.
     */
    private void setupTitleBar() {
        if (loading) {
            refreshView.stopRefresh();
            return;
        }
        loading = true;
        showLastUpdateTime();
        CFProductService.getInstance().userFund(new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                CFUserFundInfoResponse fundresponse = (CFUserFundInfoResponse) response;
                dismissLoading();
                loading = false;
                // The time is recorded on every response, failed or not, so the next pull shows
                // when the last answer came back.
                lastUpdateTime = System.currentTimeMillis();
                if (fundresponse.isSuccess() && fundresponse.getData() != null) {
                    summary = fundresponse.getData().getSummary();
                    // The cast requires getFunds to return an ArrayList at runtime; any other List
                    // type throws ClassCastException here.
                    funds = (ArrayList<CFInvestUserFund>) fundresponse.getData().getFunds();
                    recordModCount = (fundresponse.getData()).getRecordModCount();
                    setupContentView();
                    hasLoaded = true;
                    refreshList(true);
                } else if (!hasLoaded) {
                    emptyView_no_network.setVisibility(View.VISIBLE);
                    emptyView_no_network.setEmptyText(fundresponse.getRetdesc());
                    emptyView_no_network.setEmptyIcon(R.drawable.blank_net);
                    emptyView_no_network.showReloadButton(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!loading){
                                showLoading();
                                setupTitleBar();
                            }else{
                                loading = false;
                            }
                        }
                    });
                    list_mine_jijin.setVisibility(View.GONE);
                    lin_btn_buy.setVisibility(View.GONE);
                    showAlertMessage(fundresponse.getRetdesc());
                    // With false, refreshList only stops the spinner and leaves the adapter's
                    // earlier data untouched.
                    refreshList(false);
                } else {
                    showAlertMessage(fundresponse.getRetdesc());
                    refreshList(false);
                }
            }
        });
    }

    /**
     * Shows the list and buy bar again, which undoes the no-network state set after a failed first
     * load.
     */
    private void setupContentView() {
        emptyView_no_network.setVisibility(View.GONE);
        list_mine_jijin.setVisibility(View.VISIBLE);
        lin_btn_buy.setVisibility(View.VISIBLE);
        text_buy.setOnClickListener(this);

        if (summary != null) {
            // A null summary leaves the header texts, colors and cached values as they were.
            totalMoneyText.setText(NumberUtil.getDisplayNumberFraction2(summary.getTotalFund()));
            //昨日收益
            yesterdayProfit = summary.getYestodayProfit();
            // Zero shows in gray, a positive value in orange with a "+" added, and a negative
            // value in green with nothing added. For example, 12.5 is shown as "+" followed by the
            // formatted 12.5, while -3 is passed straight to the formatter.
            if (yesterdayProfit == 0) {
                yesterdayIncomeText.setTextColor(getResources().getColor(R.color.b2_666));
                yesterdayIncomeText.setText(NumberUtil.getDisplayNumberFraction2(yesterdayProfit));
            } else if (yesterdayProfit > 0) {
                yesterdayIncomeText.setTextColor(getResources().getColor(R.color.text_color_orange));
                yesterdayIncomeText.setText("+" + NumberUtil.getDisplayNumberFraction2(yesterdayProfit));
            } else {
                yesterdayIncomeText.setTextColor(getResources().getColor(R.color.a5_green));
                yesterdayIncomeText.setText(NumberUtil.getDisplayNumberFraction2(yesterdayProfit));
            }
            //浮动盈亏
            floatPL = summary.getFloatPL();
            if (floatPL == 0) {
                floatIncomeText.setTextColor(getResources().getColor(R.color.b2_666));
                floatIncomeText.setText(NumberUtil.getDisplayNumberFraction2(floatPL));
            } else if (floatPL > 0) {
                floatIncomeText.setTextColor(getResources().getColor(R.color.text_color_orange));
                floatIncomeText.setText("+" + NumberUtil.getDisplayNumberFraction2(floatPL));
            } else {
                floatIncomeText.setTextColor(getResources().getColor(R.color.a5_green));
                floatIncomeText.setText(NumberUtil.getDisplayNumberFraction2(floatPL));
            }
        }
        // A null or empty fund list shows the placeholder with no reload button, since the request
        // itself succeeded.
        if (null != funds && funds.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setEmptyText("基生蛋 蛋生基");
            emptyView.setEmptyIcon(R.drawable.no_jijin_order);
            emptyView.showReloadButton(false, null);
        }

        if (recordModCount > 0) {
            unreadRecordCountText.setVisibility(View.VISIBLE);
            unreadRecordCountText.setText(String.valueOf(recordModCount));
        } else {
            unreadRecordCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Before any response has arrived, the current time is shown, so the first pull shows the
     * moment the request started.
     */
    private void showLastUpdateTime() {
        String time = "";
        if (lastUpdateTime == 0) {
            time = DateFormatUtil.formatMillis("MM-dd HH:mm", System.currentTimeMillis());
        } else {
            time = DateFormatUtil.formatMillis("MM-dd HH:mm", lastUpdateTime);
        }
        refreshView.setLastUpdateInfo(true, "上次更新时间 " + time);
    }

    /**
     * Does nothing while a request is pending. Otherwise it stops the spinner, and with refresh
     * true it swaps the adapter's funds for the latest list.
     */
    private void refreshList(boolean refresh) {
        if (!loading) {
            refreshView.stopRefresh();
            if (refresh) {
                adapter.setFunds(funds);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == dealRecordLayout) {//交易记录
            MineFundRecordActivity.start(this);
            // Only the badge view is hidden; recordModCount keeps its value until the next
            // successful response repaints the badge.
            unreadRecordCountText.setVisibility(View.GONE);
        } else if (v == titleBar.getRightImage()) {//右上角问号
            BundleUtil.startWeb(this, "https://help.fundapp.example/web/page/help/133947053-133947094.html", null);
        } else if (v == text_buy) {//购买基金
            openInvestPage();
        } else if (v == floatIncomeImage) {//浮动盈亏右侧问号
            // The pagetype extra "floatIncome" selects which explanation ExplainActivtiy displays.
            Intent i = new Intent(this, ExplainActivtiy.class);
            i.putExtra("pagetype", "floatIncome");
            startActivity(i);
        } else if (v == totalIncomeText) {//累计收益
            AccumulatedIncomeActivity.start(this);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every other result, including a cancelled login, closes this screen, because the views
        // were never built without a session.
        if (requestCode == 4097 && resultCode == Activity.RESULT_OK) {
            injectViews();
        } else {
            finish();
        }
    }

    @Override
    public void onRefresh(RefreshableView view) {
        setupTitleBar();
    }
}
