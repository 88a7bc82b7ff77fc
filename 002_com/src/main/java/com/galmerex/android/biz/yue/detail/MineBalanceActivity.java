/*
 * Runs the account balance screen for a logged-in user. It fetches the balance and a fast-redeem
 * subsidy product from the product service, fills the amount, treasury and creditor rate sections,
 * and routes taps to bill detail, recharge, treasury, product list and withdrawal. Without a
 * session it starts login for result, and onActivityResult repeats the setup steps once login
 * succeeds. Response callbacks store balanceAmount, balanceData and the redeem-plus timing fields,
 * which onWithdrawClick later reads to choose a prompt dialog. A per-account preference holding
 * the server-day string limits those prompts to one per day. EventBus events reload the balance or
 * reapply the amount mask, and the subscription is registered during setup and removed on finish
 * or destroy.
 */
package com.galmerex.android.biz.yue.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.config.AppConfig;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.detail.SalingProductActivity;
import com.galmerex.android.biz.jinku.detail.JinkuActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.FeedbackActivity;
import com.galmerex.android.biz.yue.buy.BuyYueActivity;
import com.galmerex.android.biz.yue.out.OutApplyYueActivity;
import com.galmerex.android.common.model.config.ConMineBalance;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.dialog.ListDialog;
import com.galmerex.android.common.widget.dialog.WithdrawPromptDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.AssetsEyeTextView;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.NumberTextView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBalanceData;
import com.galmerex.android.service.response.CFBalanceInfoResponse;
import com.galmerex.android.service.response.CFRedeemProductInfoResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.UserPreferences;

/**
 * 账号余额页
 */
public class MineBalanceActivity extends BaseActivity implements RefreshableView.RefreshListener {

    @Bind(R.id.empty_view)
    EmptyView emptyView;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.assets_text)
    AssetsEyeTextView assetsText;
    @Bind(R.id.recharge_text)
    TextView rechargeText;
    @Bind(R.id.layout_zhangdan)
    LinearLayout layout_zhangdan;
    @Bind(R.id.zhangdan_hint)
    TextView zhangdan_hint;
    @Bind(R.id.eye_image)
    ImageView eyeImage;
    @Bind(R.id.withdraw_text)
    TextView withdrawText;
    @Bind(R.id.treasury_title_text)
    TextView treasuryTitleText;
    @Bind(R.id.treasury_desc_text)
    TextView treasuryDescText;
    @Bind(R.id.creditor_title_text)
    TextView creditorTitleText;
    @Bind(R.id.creditor_desc_text)
    TextView creditorDescText;
    @Bind(R.id.refreshable_view)
    RefreshableView refreshableView;
    @Bind(R.id.view_stub_balance_guide)
    ViewStubCompat guideStub;

    @Bind(R.id.treasury_rate_layout)
    RelativeLayout treasuryRateLayout;
    @Bind(R.id.creditor_layout)
    RelativeLayout creditorLayout;
    @Bind(R.id.creditor_rate_layout)
    LinearLayout creditorRateLayout;
    @Bind(R.id.creditor_top_view)
    View creditorTopView;
    @Bind(R.id.creditor_upper_rate_layout)
    RelativeLayout creditorUpperRateLayout;


    @Bind(R.id.treasury_rate_text)
    NumberTextView treasuryRateText;     //金库年化利率
    @Bind(R.id.creditor_lower_rate_text)
    NumberTextView creditorLowerRateText;
    @Bind(R.id.creditor_scope_text)
    TextView creditorScopeText;
    @Bind(R.id.creditor_upper_rate_text)
    NumberTextView creditorUpperRateText;


    /**
     * Filled lazily from the global text config by setupContentView or loadMineBalanceConfig, and
     * reused once it is non-null.
     */
    private ConMineBalance mineBalanceConfig;

    /**
     * Default button texts; setupContentView replaces both with whatever the config returns, null
     * included.
     */
    private String treasuryOpenText = "立即开启";
    private String treasuryStartText = "查看金库";

    /**
     * Formats server time as a day string, which is the unit the once-per-day withdraw prompt
     * compares against the stored preference.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", AppConfig.defloc);

    /**
     * Set only by a successful redeem-plus response that carries a product; otherwise it stays 0.
     */
    private double redeemPlusRate;

    private boolean assetsVisible;

    /**
     * Stays true after the first successful balance load, so later failures show a toast instead
     * of replacing the page with the empty view.
     */
    private boolean balanceLoaded = false;

    private boolean isRefreshing = false;

    /**
     * The redeem-plus start time and the server's current time both come from the server, while
     * redeemPlusRequestTime is the local clock when that response arrived; onWithdrawClick
     * combines all three.
     */
    private long redeemPlusStartTime;
    private long redeemPlusCurrentTime;
    private long redeemPlusRequestTime;
    View balanceGuideView;
    /**
     * A value of -1 marks the balance as not loaded yet: updateAmountDisplay skips writing it and
     * updateWithdrawButton keeps withdrawal disabled.
     */
    private double balanceAmount = -1.0;

    /**
     * Posts the delayed rating dialog; onDestroy clears its pending callbacks.
     */
    private Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_balance;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Request code 1 is matched in onActivityResult, which runs the skipped setup only if
        // login returns RESULT_OK.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            LoginActivity.startForResult(this, 1);
        } else {
            // The views are configured before registering and before any request, so callbacks and
            // events always find a prepared layout.
            setupLayout();
            setupTitleBar();
            setupContentView();
            EventBus.getDefault().register(this);
            requestRedeemPlusProduct();
            requestBalance(true);
            loadEyeState();
            showEvaluateDialogIfNeeded();
        }
    }

    /**
     * Shows the rating dialog at most once per account and app version. It requires that the
     * screen was opened through a fromBack URI and that the user has purchased more than once.
     */
    private void showEvaluateDialogIfNeeded() {
        if(isFromBackIntent()){
            if(UserSessionManager.getInstance().getUserInfo()!= null && UserSessionManager.getInstance().getUserInfo().getPurchasedMoreThanOnce()== 1 ){
                final String accountId = UserSessionManager.getInstance().getAccountId2();
                final String version = AppConfig.VERSION;
                if(StringUtil.isEmpty(accountId) || StringUtil.isEmpty(version)){
                    return;
                }
                // Because the key joins the account id and version, the dialog can appear again
                // after a version change or for another account.
                final String showStateKey = accountId + version+ "showEvaluateDialog";
                boolean alreadyShowed = UserPreferences.getInstance().getBoolean(showStateKey);
                if(!alreadyShowed){
                    // The flag is saved inside the 2000 ms delayed task, so if the activity is
                    // destroyed first, onDestroy drops the task and the dialog stays eligible next
                    // time.
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            showRateDialog();
                            UserPreferences.getInstance().save(showStateKey,true);
                        }
                    }, 2000);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler != null){
            // A null token removes every pending callback and message on this handler, including
            // the rating dialog task.
            handler.removeCallbacksAndMessages(null);
        }
        // Guarded because finish() may already have unregistered this subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 判断是否是从返回意图栈进入的
     * @return  是否
     */
    private boolean isFromBackIntent() {
        Uri uri = getIntent().getData();
        // For example, data with query type=fromBack returns true; no data or any other type value
        // returns false.
        return uri != null && "fromBack".equals(uri.getQueryParameter("type"));
    }

    private void setupLayout() {
        // Pull-to-refresh stays off until the first successful balance response turns it on.
        refreshableView.setRefreshEnabled(false);
        refreshableView.setRefreshListener(this, -1);

    }

    private void setupTitleBar() {
        titleBar.setTitleText("账户余额");
        titleBar.getRightText().setVisibility(View.GONE);
        titleBar.bindBackButton();
    }

    private void setupContentView() {
        if (mineBalanceConfig == null) {
            // Each config text overrides the layout text only when it is non-null, so the layout's
            // own strings remain as fallbacks.
            mineBalanceConfig = AppManager.getGlobalText().getMineBalance();
        }
        if (mineBalanceConfig != null) {
            // 设置文本
            String treasuryTitle = mineBalanceConfig.getTreasuryTitle();
            if (treasuryTitle != null) {
                treasuryTitleText.setText(treasuryTitle);
            }
            String treasuryDesc = mineBalanceConfig.getTreasuryDesc();
            if (treasuryDesc != null) {
                treasuryDescText.setText(treasuryDesc);
            }
            String creditorTitle = mineBalanceConfig.getCreditorTitle();
            if (creditorTitle != null) {
                creditorTitleText.setText(creditorTitle);
            }
            String creditorDesc = mineBalanceConfig.getCreditorDesc();
            if (creditorDesc != null) {
                creditorDescText.setText(creditorDesc);
            }

            treasuryOpenText = mineBalanceConfig.getTreasuryOpen();
            treasuryStartText = mineBalanceConfig.getTreasuryStart();
        }
    }


    @Override
    public void finish() {
        super.finish();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks the cached config on every return to the screen, since it may still be null
        // from earlier.
        loadMineBalanceConfig();
    }


    private void updateAmountDisplay() {
        // Negative amounts, such as the -1 not-loaded marker, are not written here.
        // updateAssetsVisibility runs afterwards and sets the final text, masking it when the eye
        // is off.
        if (balanceAmount >= 0.0d && balanceAmount < 1.0d) {
            assetsText.setText(NumberUtil.getDisplayNumberFraction2(balanceAmount));
        } else if (balanceAmount >= 1.0d) {
            assetsText.setText(NumberUtil.getDisplayNumberFraction2(balanceAmount));
        }
        updateAssetsVisibility();
        updateWithdrawButton();
    }

    /**
     * The test is strictly greater than zero, so a balance of 0 or the -1 marker leaves the button
     * disabled.
     */
    private void updateWithdrawButton() {
        // 无可提余额时，“取出”按钮点击无效
        withdrawText.setEnabled(balanceAmount > 0.0d);
    }


    /**
     * 请求急速赎回产品
     */
    private void requestRedeemPlusProduct() {
        // If the response fails or has no product, the timing fields stay 0, and onWithdrawClick's
        // redeemPlusStartTime > 0 check then skips the bonus dialog.
        CFProductService.getInstance().getRedeemPlusProduct(new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleRedeemProductResponse((CFRedeemProductInfoResponse) response);
            }

            /**
             * 处理赎回产品信息响应
             * @param response  响应对象
             */
            public void handleRedeemProductResponse(CFRedeemProductInfoResponse response) {
                if (response.isSuccess() && response.getData() != null && response.getData().getProduct() != null) {
                    redeemPlusStartTime = response.getData().getRedeemPlusStartTime();
                    redeemPlusCurrentTime = response.getData().getCurrentSysTime();
                    // Capturing the local clock on arrival lets onWithdrawClick add the time
                    // elapsed since then to the server's snapshot of the current time.
                    redeemPlusRequestTime = System.currentTimeMillis(); // 纪录请求时间
                    redeemPlusRate = response.getData().getProduct().getRedeemPlusRate(); // 急速赎回利率
                }
            }
        });
    }

    /**
     * 请求用户余额信息
     */
    private void requestBalance(final boolean isLoading) {
        // The initial load and reload button pass true for a blocking overlay; pull-to-refresh,
        // the post-login path and asset events pass false.
        if (isLoading) {
            showLoading();
        }
        CFProductService.getInstance().getBalance(new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleBalanceResponse((CFBalanceInfoResponse) response);
            }

            /**
             * 处理用户余额信息响应
             * @param response  响应对象
             */
            public void handleBalanceResponse(CFBalanceInfoResponse response) {
                // Called on every response, success or failure, so the pull-to-refresh indicator
                // always ends.
                refreshableView.stopRefresh();
                if (isLoading) {
                    dismissLoading();
                }
                // The assignment inside the condition stores the data in the field, and
                // onWithdrawClick reads it later for product limits and rates.
                if (response.isSuccess() && (balanceData = response.getData()) != null) {
                    balanceLoaded = true;
                    refreshableView.setRefreshEnabled(true);
                    hideEmptyState();

                    // Saved before the display is refreshed; gotoOutApply also passes this value
                    // to the withdrawal form.
                    balanceAmount = balanceData.getBalanceAmount();
                    // 更新资产金额显示
                    assetsText.setText(NumberUtil.getDisplayNumberFraction2(balanceAmount));
                    // 更新“取出”按钮状态
                    updateWithdrawButton();
                    // 把我的余额存一份到Pref
                    UserPreferences.getInstance().setMyBalance(balanceAmount);
                    // Repeats the text update through the eye-mask path, so a hidden balance is
                    // shown as asterisks rather than the figure written just above.
                    updateAmountDisplay();
                    // 加载配置
                    loadMineBalanceConfig();
                    // 更新年化利率
                    updateYearReturnRates(balanceData);

                    // Reads the count of withdrawals in progress from the same response data.
                    updateWithdrawingHint(response.getData());
                } else if (!balanceLoaded) {
                    // 加载失败
                    emptyView.setVisibility(View.VISIBLE);
                    // Shown only while no load has ever succeeded. The server message fills the
                    // empty view, and its reload button retries with the overlay.
                    emptyView.setEmptyText(response.getRetdesc());
                    emptyView.setEmptyIcon(R.drawable.blank_net);
                    emptyView.showReloadButton(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestBalance(true);
                        }
                    });
                } else {
                    // A failure after an earlier success keeps the displayed data and only shows
                    // the server message.
                    showShortAlert(response.getRetdesc());
                }
            }
        });

    }
    /**
     * Null until the first successful balance response; onWithdrawClick treats null as zero limits
     * and rates.
     */
    private CFBalanceData balanceData;

    /**
     * With a count of 2 the hint reads "2笔资金提现处理中"; zero or null data clears the hint.
     */
    private void updateWithdrawingHint(CFBalanceData response) {
        if (response != null && response.getWithdrawingOrderCount()>0) {
            this.zhangdan_hint.setText(response.getWithdrawingOrderCount()+"笔资金提现处理中");
        } else {
            this.zhangdan_hint.setText("");
        }
    }

    /**
     * 加载余额页配置
     */
    private void loadMineBalanceConfig() {
        // Only fetches the cached config when a user session has user info.
        if (UserSessionManager.getInstance().getUserInfo() != null) {
            if (mineBalanceConfig == null) {
                mineBalanceConfig = AppManager.getGlobalText().getMineBalance();
            }
            if (mineBalanceConfig != null) {
            }
        }
    }

    /**
     * 更新年化范围介绍
     */
    private void updateYearReturnRates(CFBalanceData response) {
        // Rates above zero are shown, and a zero or negative rate hides its section. For
        // creditors, min 6 and max 0 show only "6"; min 0 and max 12 show "12" in the lower field;
        // min 6 and max 12 show both with the scope text; both zero hide the creditor block.
        double mfYearReturnRate = response.getMfYearReturnRate(); // 金库利率
        double minYearReturnRate = response.getMinYearReturnRate(); // 债权利率起点
        double maxYearReturnRate = response.getMaxYearReturnRate(); // 债权利率终点
        // 金库利率
        if (mfYearReturnRate > 0){
            treasuryRateLayout.setVisibility(View.VISIBLE);
            treasuryRateText.setText(NumberUtil.formatDouble2Delete0(mfYearReturnRate));
        }else {
            treasuryRateLayout.setVisibility(View.INVISIBLE);  // 占位但不显示
        }

        // 债权利率
        if (minYearReturnRate > 0 || maxYearReturnRate > 0){
            // The creditor layout, top divider and rate row are made visible together so that a
            // response which previously hid them can restore them.
            creditorLayout.setVisibility(View.VISIBLE);
            creditorTopView.setVisibility(View.VISIBLE);
            creditorRateLayout.setVisibility(View.VISIBLE);
            if (minYearReturnRate > 0 && !(maxYearReturnRate > 0)){
                creditorLowerRateText.setText(NumberUtil.formatDouble2Delete0(minYearReturnRate));
                creditorScopeText.setVisibility(View.GONE);
                creditorUpperRateLayout.setVisibility(View.GONE);
            }else if (!(minYearReturnRate > 0)&& maxYearReturnRate > 0){
                creditorLowerRateText.setText(NumberUtil.formatDouble2Delete0(maxYearReturnRate));
                creditorScopeText.setVisibility(View.GONE);
                creditorUpperRateLayout.setVisibility(View.GONE);
            }else {
                creditorLowerRateText.setText(NumberUtil.formatDouble2Delete0(minYearReturnRate));
                creditorScopeText.setVisibility(View.VISIBLE);
                creditorUpperRateLayout.setVisibility(View.VISIBLE);
                creditorUpperRateText.setText(NumberUtil.formatDouble2Delete0(maxYearReturnRate));
            }
        }else {
            creditorLayout.setVisibility(View.GONE);
            creditorTopView.setVisibility(View.GONE);
            creditorRateLayout.setVisibility(View.INVISIBLE);   // 占位但不显示
        }

    }

    @Override
    protected void showEmptyState(String title, int iconRes) {
        // Only changes the icon and text; visibility is left to showEmptyStateWithAction and
        // hideEmptyState.
        emptyView.setEmptyIcon(iconRes);
        emptyView.setEmptyText(title);
    }

    @Override
    protected void showEmptyStateWithAction(boolean showReload, View.OnClickListener onReloadClick) {
        emptyView.setVisibility(View.VISIBLE);
        // The scroll view becomes INVISIBLE rather than GONE, so the layout keeps its space while
        // the empty view sits over it.
        scrollView.setVisibility(View.INVISIBLE);
        emptyView.showReloadButton(showReload, onReloadClick);

    }

    @Override
    protected void hideEmptyState() {
        emptyView.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);
    }

    // 显示最大利率对话框
    private void showMaxRateDialog(double maxYearReturnRate, @NonNull final String nowDay) {
        // The rate is formatted by NumberUtil and followed by a literal percent sign from the %%
        // escape.
        new WithdrawPromptDialog.WithdrawPromptBuilder(this)
                .setContent(String.format(Locale.CHINA, "现在用余额投资定期产品，最高享%s%%年化收益！是否还要继续提现？",
                        NumberUtil.formatDouble2Delete0(maxYearReturnRate)))
                .setTopText("去看看")
                .setBottomText("继续提现")
                .setTopListener(new WithdrawPromptDialog.PromptCallback() {
                    @Override
                    public void onPromptClick(@NonNull WithdrawPromptDialog dialog) {
                        // The top button leads to the product list; the bottom button still
                        // continues to the withdrawal form.
                        gotoSalingProduct();
                        dialog.dismiss();
                    }
                })
                .setBottomListener(new WithdrawPromptDialog.PromptCallback() {
                    @Override
                    public void onPromptClick(@NonNull WithdrawPromptDialog dialog) {
                        gotoOutApply();
                        dialog.dismiss();
                    }
                })
                .create().show();
        // The day is saved when the dialog opens, regardless of which button is chosen, so the
        // next tap today goes straight to the withdrawal form.
        UserPreferences.getInstance().save("balance_tixian_day" + UserSessionManager.getInstance().getAccountId2(), nowDay);
    }

    private void showTransferToJinkuDialog(@NonNull final String nowDay) {
        // Shown when fixed products exist but the balance is below their minimum; the top button
        // opens the treasury screen.
        new WithdrawPromptDialog.WithdrawPromptBuilder(this)
                .setContent("余额转入活期-恒远钱箱，随存随取，每日有收益。")
                .setTopText("去金库")
                .setBottomText("继续提现")
                .setTopListener(new WithdrawPromptDialog.PromptCallback() {
                    @Override
                    public void onPromptClick(@NonNull WithdrawPromptDialog dialog) {
                        startActivity(new Intent(MineBalanceActivity.this, JinkuActivity.class));
                        dialog.dismiss();
                    }
                })
                .setBottomListener(new WithdrawPromptDialog.PromptCallback() {
                    @Override
                    public void onPromptClick(@NonNull WithdrawPromptDialog dialog) {
                        gotoOutApply();
                        dialog.dismiss();
                    }
                })
                .create().show();
        // Saves the same per-account day key as the other two prompt dialogs, so all three share
        // one daily limit.
        UserPreferences.getInstance().save("balance_tixian_day" + UserSessionManager.getInstance().getAccountId2(), nowDay);
    }

    /**
     * 显示额外收益利率对话框
     */
    private void showBonusRateDialog(double bonusRate, @NonNull final String nowDay) {
        // Used while the redeem-plus subsidy is active; the rate shown is the product's
        // redeem-plus rate.
        new WithdrawPromptDialog.WithdrawPromptBuilder(this)
                .setContent(String.format(Locale.CHINA, "您已获得%s%%补贴特权！限时专享，是否还要继续提现？",
                        NumberUtil.formatDouble2Delete0(bonusRate)))
                .setTopText("立即投资")
                .setBottomText("继续提现")
                .setTopListener(new WithdrawPromptDialog.PromptCallback() {
                    @Override
                    public void onPromptClick(@NonNull WithdrawPromptDialog dialog) {
                        gotoSalingProduct();
                        dialog.dismiss();
                    }
                })
                .setBottomListener(new WithdrawPromptDialog.PromptCallback() {
                    @Override
                    public void onPromptClick(@NonNull WithdrawPromptDialog dialog) {
                        gotoOutApply();
                        dialog.dismiss();
                    }
                })
                .create().show();
        // Saves the same per-account day key as the other two prompt dialogs, so all three share
        // one daily limit.
        UserPreferences.getInstance().save("balance_tixian_day" + UserSessionManager.getInstance().getAccountId2(), nowDay);
    }

    /**
     * 跳转提现申请界面
     */
    private void gotoOutApply() {
        // The withdrawal form receives the current balanceAmount as the "balance" extra.
        Intent outApplyIntent = new Intent(MineBalanceActivity.this,
                OutApplyYueActivity.class);
        outApplyIntent.putExtra("balance", balanceAmount);
        startActivity(outApplyIntent);
    }

    private void gotoSalingProduct() {
        SalingProductActivity.start(activity, 6);
    }

    /**
     * “取出”按钮点击事件，按急速赎回补贴和定期产品情况给出提示
     */
    private void onWithdrawClick() {
        // Worked example: 172,800,000 ms minus 36,000,000 ms of server-side elapsed time minus
        // 60,000 ms of local elapsed time leaves 136,740,000 ms, so the subsidy is still active. A
        // result of 0 or below means it has ended.
        double bonusRate = 0.0d;
        long redeemPlusTime = 0;
        long redeemPlusTotalDays = 172800000L; // 活动时长为2天（毫秒）
        long currentTime = System.currentTimeMillis();
        long startTimeOfServer = redeemPlusStartTime;
        long currentTimeOfServer = redeemPlusCurrentTime;
        long requestTime = redeemPlusRequestTime; // 请求时间
        // 剩余活动时间 = 活动时长 - （服务器当前时间 - 活动开始时间）- （当前时间 - 请求时间）
        redeemPlusTime = redeemPlusTotalDays - (currentTimeOfServer - startTimeOfServer) - (currentTime-requestTime);
        /** 最低可投的金额 */
        double fixBuyAmountLower = balanceData != null ? balanceData.getFixBuyAmountLower() : 0.0d;
        /** 最高定期年化利率 */
        double maxYearReturnRate = balanceData != null ? balanceData.getMaxYearReturnRate() : 0.0d;

        // The day comes from the session's server time rather than the device clock, so the daily
        // limit follows the server's date.
        Date date = new Date(UserSessionManager.getInstance().getServerTime());
        String nowDay = dateFormat.format(date); // 当前时间，yyyy-MM-dd
        String tixianDay = UserPreferences.getInstance().getString("balance_tixian_day" + UserSessionManager.getInstance().getAccountId2()); // 读取提示日期，yyyy-MM-dd

        // 今天已提示过，直接跳转提现申请界面
        if (nowDay.equals(tixianDay)) {
            // Branch order sets priority: the daily check comes first, then the active subsidy,
            // then fixed-product prompts, and finally a direct jump when no product data exists.
            gotoOutApply();
        } else if (balanceData != null && redeemPlusStartTime > 0 && redeemPlusCurrentTime > 0 && fixBuyAmountLower > 0.0d
                && balanceAmount >= fixBuyAmountLower && redeemPlusTime > 0) {
            // 急速赎回补贴活动进行中，余额不低于定期产品最低可投额度，显示额外收益Dialog
            bonusRate = redeemPlusRate;
            // This branch requires both server timestamps to be positive, so it is reached only
            // after a successful redeem-plus response.
            showBonusRateDialog(bonusRate, nowDay);
        } else if (balanceData != null && fixBuyAmountLower > 0.0d && maxYearReturnRate > 0.0d) {
            // 余额不低于定期产品最低可投额度，有定期产品，显示最大收益Dialog
            if (balanceAmount >= fixBuyAmountLower) {
                // Requires both a positive minimum investment and a positive maximum rate;
                // balances below that minimum get the treasury prompt instead.
                showMaxRateDialog(maxYearReturnRate, nowDay);
            } else {
                // 余额小于定期产品起投额度，显示转入金库Dialog
                showTransferToJinkuDialog(nowDay);
            }
        } else {
            // Reached when no balance data was loaded or when no fixed-product minimum or rate is
            // positive.
            gotoOutApply();
        }
    }

    @OnClick({R.id.layout_zhangdan, R.id.withdraw_text, R.id.recharge_text, R.id.eye_image, R.id.treasury_layout,
            R.id.creditor_layout, R.id.view_stub_balance_guide_root_layout })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_zhangdan:
                startActivity(new Intent(this, YueInOutDetailActivity.class));
                break;
            case R.id.withdraw_text:
                onWithdrawClick();
                break;
            case R.id.recharge_text:
                startActivity(new Intent(this, BuyYueActivity.class));
                break;
            case R.id.eye_image:
                // Sets the new state to the opposite of the icon's current selection and saves it
                // per account. The event posted next is also received by this activity, which
                // calls updateAssetsVisibility to redraw the icon and amount.
                assetsVisible=!eyeImage.isSelected();
                UserPreferences.getInstance().setAssetsEye(
                        UserSessionManager.getInstance().getAccountId2(),
                        assetsVisible);
                EventBus.getDefault().post(E_EventBusType.MAIN_ASSETS_EYE_CHANGED);
                break;
            case R.id.treasury_layout:
                startActivity(new Intent(this, JinkuActivity.class));
                break;
            case R.id.creditor_layout:
                gotoSalingProduct();
                break;
            case R.id.view_stub_balance_guide_root_layout:
                // Tapping the guide overlay hides it.
                balanceGuideView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the guide overlay first and leaves the screen only when no overlay is
        // visible.
        if(balanceGuideView != null && balanceGuideView.getVisibility() == View.VISIBLE){
            balanceGuideView.setVisibility(View.GONE);
        }else{
            super.onBackPressed();
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK closes the screen, whatever the request code, so a
        // cancelled login returns the user to where they came from.
        if (resultCode != RESULT_OK) {
            finish();
        } else {
            switch (requestCode) {
                case 1: // 登录后返回
                    // On this path the rating-dialog check from initData is not run, and
                    // registration is guarded because the subscriber may already exist.
                    setupLayout();
                    setupTitleBar();
                    setupContentView();
                    if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                    }
                    loadEyeState();
                    requestRedeemPlusProduct();
                    // This uses false because no loading overlay is wanted here. The setup skipped
                    // in initData is done just above on this path.
                    requestBalance(false);
                    break;
            }
        }
    }

    @Subscribe
    public void onEventMainThread(E_EventBusType type) {
        switch (type) {
            case EVENT_UPDATE_ASSET:
                // An asset change reloads quietly, with no overlay, and keeps the current content
                // on failure if data was loaded before.
                requestBalance(false);
                break;
            case MAIN_ASSETS_EYE_CHANGED:
                updateAssetsVisibility();
                break;
        }
    }

    /**
     * 加载眼睛的显示状态，true 为显示，false 为不显示
     */
    private void loadEyeState() {
        // Only restores the icon state from preferences; updateAssetsVisibility does the same and
        // also rewrites the amount text.
        assetsVisible = UserPreferences.getInstance().isAssetsEye(
                UserSessionManager.getInstance().getAccountId2());
        eyeImage.setSelected(assetsVisible);
    }

    private void updateAssetsVisibility() {
        assetsVisible = UserPreferences.getInstance().isAssetsEye(
                UserSessionManager.getInstance().getAccountId2());
        eyeImage.setSelected(assetsVisible);
        // When hidden, the amount is replaced by four asterisks; when shown, it is formatted to
        // two decimals.
        assetsText.setText(assetsVisible?NumberUtil.getDisplayNumberFraction2(balanceAmount):"****");
    }

    // 下拉，刷新数据
    @Override
    public void onRefresh(RefreshableView refreshableView) {
        // No overlay here; the response handler stops the refresh indicator.
        requestBalance(false);
    }


    private void showRateDialog(){
        // Builds a three-choice dialog: rate in the market, send feedback, or decline with no
        // action.
        ListDialog.ListDialogBuilder dialogBuilder = new ListDialog.ListDialogBuilder(this);
        dialogBuilder.setHeaderBackground(R.drawable.icon_comment);
        dialogBuilder.setTitle("为“恒远财富”评分");
        dialogBuilder.setContent("亲爱的财主，可否花费您短暂的时间为我们进行评价？您的评价是对我们最大的鼓励！");
        dialogBuilder.addItemWithColor("马上好评",0xFFFF6600,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openMarketRating();
            }
        });
        dialogBuilder.addItemWithColor("我要吐槽",0xFF666666,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent feedbackIntent=new Intent(activity, FeedbackActivity.class);
                feedbackIntent.putExtra("fromResult", true);
                startActivity(feedbackIntent);
                // Feedback closes this screen after starting the feedback activity, which is
                // flagged with fromResult.
                MineBalanceActivity.this.finish();
            }
        });
        dialogBuilder.addItemWithColor("残忍拒绝",0xFF666666,new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 不做处理
            }
        });
        dialogBuilder.build().show();
    }

    /**
     * 打开应用市场进入评分界面，失败时尝试通过浏览器打开
     */
    private void openMarketRating() {
        // Tries the market-scheme URI for this package first. If starting it throws, for example
        // because no app handles it, it falls back to a web details page for the same package, and
        // a second failure is ignored.
        String marketRatingUrl="market://details?id="+getPackageName();
        String commonUrl="http://market.android.com/details?id="+getPackageName();
        boolean gotoShopSuccess=true ;
        try{
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketRatingUrl)));
        }
        catch(Exception ex){
            gotoShopSuccess=false;
        }
        if(!gotoShopSuccess){
            //尝试通过浏览器跳转
            try{
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(commonUrl)));
            }
            catch(Exception ex){
                //暂不处理
            }
        }
    }
}
