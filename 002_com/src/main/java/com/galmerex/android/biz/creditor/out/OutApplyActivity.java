/*
 * Shows a withdrawal application screen in one of two flows, chosen by the "type" intent extra.
 * Flow 1 starts from a policy value passed in as "dataIn" and checks the cost with the server
 * before moving on; flow 2 loads the withdrawable balance from the server and passes the typed
 * amount on. shouldShowTitleBar reads the extras and the configured limits, then initData attaches
 * the text watcher for that flow and fills the views. On each edit the watcher enables or disables
 * the confirm button, and onClick sends confirm to requestRedeemCost or openGetOutPage, both of
 * which open GetOutActivity. Server results are kept in fields that the watchers and click
 * handlers read, and ActivityHandler applies label updates posted after a cost check.
 */
package com.galmerex.android.biz.creditor.out;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.model.CFHKRefundApplyPage;
import com.galmerex.android.service.model.CFYMRedeemCost;
import com.galmerex.android.service.model.CFYMRedeemPolicyValue;
import com.galmerex.android.service.model.CFYMRedeemPolicyValueInfo;
import com.galmerex.android.service.param.CFHKRefundApplyPageParam;
import com.galmerex.android.service.param.CFYMRedeemCostParam;
import com.galmerex.android.service.response.CFHKRefundApplyPageResponse;
import com.galmerex.android.service.response.CFYMRedeemCostResponse;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;

import unnamed.AppbiConfigHolder;
import unnamed.BankIconLoader;

public class OutApplyActivity extends BaseActivity {
    @Bind(R.id.help)
    ImageView help;
    @Bind(R.id.product_name)
    TextView product_name;
    @Bind(R.id.bank_name)
    TextView bank_name;
    @Bind(R.id.bank_type_num)
    TextView bank_type_num;
    @Bind(R.id.factorage_category)
    LinearLayout factorage_category;
    @Bind(R.id.sure_to_get)
    TextView sure_to_get;
    @Bind(R.id.can_get_category)
    LinearLayout can_get_category;
    @Bind(R.id.edit_money_category)
    LinearLayout edit_money_category;
    @Bind(R.id.can_get_money)
    TextView can_get_money;
    @Bind(R.id.can_get_title)
    TextView can_get_title;
    @Bind(R.id.edit_money_title)
    TextView edit_money_title;
    @Bind(R.id.edit_money)
    ClearableEditText edit_money;
    @Bind(R.id.sure_money_category)
    LinearLayout sure_money_category;
    @Bind(R.id.sure_money_title)
    TextView sure_money_title;
    @Bind(R.id.sure_money)
    TextView sure_money;
    @Bind(R.id.lingqu_bank_icon)
    ImageView lingqu_bank_icon;
    @Bind(R.id.can_get_money_hint)
    TextView can_get_money_hint;
    @Bind(R.id.get_all)
    TextView get_all;
    @Bind(R.id.hint)
    TextView hint;
    @Bind(R.id.factorage_money)
    TextView factorage_money;
    @Bind(R.id.factorage_title)
    TextView factorage_title;

    @Bind(R.id.observe_scroll)
    ObservableScrollView observe_scroll;

    @Bind(R.id.image_warn)
    ImageView image_warn;

    @Bind(R.id.suggestion)
    LinearLayout suggestion;
    @Bind(R.id.suggestion_text)
    TextView suggestion_text;

    /**
     * Flow 2 state, replaced on each successful requestRefundApplyPage; while it is null or has no
     * available money, the flow 2 watcher keeps confirm disabled.
     */
    private CFHKRefundApplyPage refundApplyPage;
    /**
     * Flow 1 input read from the "dataIn" extra; requestRedeemCost overwrites its policy value in
     * place when the server reports a different one, so later validation uses the new value.
     */
    private CFYMRedeemPolicyValue redeemPolicyValue;
    /**
     * Last successful redeem-cost result, which is forwarded to GetOutActivity as "fixedCost".
     */
    private CFYMRedeemCost redeemCost;
    /**
     * 1 selects the fixed-amount flow and 2 the flexible flow; readExtras defaults to 1 when the
     * extra is missing.
     */
    private int activityType;
    /**
     * Set to 1 when the confirmed amount equals the whole policy value and 0 otherwise, then sent
     * as "is_withdraw_all".
     */
    private int withdrawAllFlag;  //是否是全部提取
    private Context context;
    /**
     * Read from the "orderId" extra and used by flow 2 requests and intents; orderNumber comes
     * from the separate "order_id" extra and is used only for the flow 1 cost request.
     */
    private String orderId;
    private String orderNumber;
    private String  productId;
    /**
     * Flow 1 minimum withdrawal, also used by isPolicyHesitating as half the threshold for the
     * whole-value-only layout.
     */
    private double fixedMinAmount;
    // 提取最小余额金额
    private double fixedMinBalance;
    /**
     * Flow 2 minimum amount; a balance at or below it can only be withdrawn in full (see
     * canWithdrawAll).
     */
    private double minWithdrawAmount;
    private String productName;
    /**
     * Set only in bindNormalPolicyValue; while it stays 0, every flow 1 fee shows as 0.00元.
     */
    private double feeRate;
    /**
     * Runs the delayed keyboard opening and applies label updates sent by requestRedeemCost.
     */
    OutApplyActivity.ActivityHandler handler = new OutApplyActivity.ActivityHandler(this);
    @Override
    protected int getLayoutId() {
        return R.layout.activity_out_apply;
    }
    /**
     * Besides setting up the title, this reads the extras and limits, and initData depends on
     * activityType being set here first; both flow values give the same title text.
     */
    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        context = this;
        readExtras();
        readLimits();
        titleBar.bindBackButton();
        if (1 == activityType) {
            titleBar.setTitleText("领取申请");
        } else if (2 == activityType) {
            titleBar.setTitleText("领取申请");
        }
        return true;
    }
    /**
     * Loads the three limits from the shared app config; all of them are read again every time the
     * activity is created.
     */
    private void readLimits() {
        // 获取定期、活期领取限额
        fixedMinAmount = AppbiConfigHolder.getConfig().getDqlq();
        fixedMinBalance = AppbiConfigHolder.getConfig().getDqye();
        minWithdrawAmount = AppbiConfigHolder.getConfig().getHqlq();
    }
    @Override
    protected void initData(Bundle bundle) {
        // Flow 1 attaches its watcher before binding, so the setText in bindHesitatingPolicyValue
        // already runs through its validation.
        if (1 == activityType) {
            addRefundTextWatcher();

            sure_to_get.setText("确认领取");
            sure_money_title.setText("领取金额");
            edit_money_title.setText("领取金额");
            get_all.setText("全部领取");
            can_get_title.setText("可领取金额");
            // With no "dataIn" extra, none of the product, bank or amount views are filled in flow
            // 1.
            if (null != redeemPolicyValue) {
                if (isPolicyHesitating(redeemPolicyValue)) {
                    bindHesitatingPolicyValue(redeemPolicyValue);
                } else {
                    bindNormalPolicyValue(redeemPolicyValue);
                }
            }
        } else if (2 == activityType) {
            // The hint drops any fraction because of the long cast: 100.0 becomes "100元起" and 1.5
            // becomes "1元起"; with a limit of 0 no hint is set.
            if(minWithdrawAmount>0){
                edit_money.setHint((long)minWithdrawAmount+"元起");
            }
            // Subscribes only in flow 2, which matches the unregister in onDestroy.
            registerEventBus();
            // This installs the input validator for flow 2. It is never added in
            // flow 1, so only one watcher is ever attached.
            addAmountWatcher();
            product_name.setText(productName);
            sure_to_get.setText("确认领取");
            sure_money_title.setText("领取金额");
            edit_money_title.setText("领取金额");
            get_all.setText("全部领取");
            can_get_title.setText("可领取金额");
            factorage_category.setVisibility(View.GONE);
            suggestion.setVisibility(View.VISIBLE);
            suggestion_text.setText("领取银行卡为首次购买使用的银行卡");
            // 隐藏软键盘
            setupLayout();
            // The page data arrives later through initLayout, so until then the watcher sees a
            // null refundApplyPage and keeps confirm disabled.
            requestRefundApplyPage(productId);

        }
    }

    @Override
    protected void onDestroy() {
        // Only flow 2 registered with the event bus, so only flow 2 unregisters.
        if (1 == activityType) {

        } else if (2 == activityType) {
            unregisterEventBus();
        }
        super.onDestroy();
    }

    /**
     * Receives bus events only in flow 2, because only flow 2 registers; a flexible balance change
     * reloads the page.
     */
    @Subscribe
    public void onEventMainThread(E_EventBusType eventTypeValue) {
        switch (eventTypeValue) {
            case EVENT_MONEY_CHANGE_FLEXIBLE:
                // Clearing the field first runs the watcher with empty text, which disables
                // confirm until the reloaded page is bound.
                edit_money.setText("");
                requestRefundApplyPage(productId);
                break;
            default:
                break;
        }

    }

    /**
     * Binds a freshly loaded refund page: a balance at or below minWithdrawAmount shows a fixed
     * full amount, otherwise the keyboard opens on the input after a delay.
     */
    private void initLayout() {
        if (refundApplyPage != null) {
            if (canWithdrawAll(refundApplyPage)) {
                bindRefundAmount(refundApplyPage);
            } else {
                showInputMethodDelayed(refundApplyPage);
            }
            product_name.setText(refundApplyPage.getProductName());
            bank_name.setText(refundApplyPage.getBankName() + "卡");
            image_warn.setVisibility(View.VISIBLE);
            bank_type_num.setText("(尾号" + refundApplyPage.getCardNo() + ")");
            BankIconLoader.getInstance().loadBankIcon(this, lingqu_bank_icon, refundApplyPage.getBankName());
            // An empty string leaves the label unchanged; a non-numeric value is logged and also
            // leaves it unchanged.
            String available = refundApplyPage.getAvailableMoney();
            try {
                if (!TextUtils.isEmpty(available)) {
                    double availableAmount = Double.parseDouble(available);
                    can_get_money.setText(NumberUtil.getDisplayNumberFraction2(availableAmount) + "元");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * True when policy info exists and either the hesitation flag is 1 or the value is below twice
     * fixedMinAmount; for example, with a minimum of 100 a value of 150 is under 200 and gets the
     * whole-value-only layout.
     */
    private boolean isPolicyHesitating(CFYMRedeemPolicyValue redeemPolicyValue) {
        return (null != redeemPolicyValue && null != redeemPolicyValue.getPolicyValueInfo() && 1 == redeemPolicyValue.getPolicyValueInfo().getIsHesitation()
                || null != redeemPolicyValue && null != redeemPolicyValue.getPolicyValueInfo() && redeemPolicyValue.getPolicyValueInfo().getPolicyValue() < 2 * fixedMinAmount);
    }

    /**
     * 绑定犹豫期时的可提取金额
     */
    private void bindHesitatingPolicyValue(CFYMRedeemPolicyValue redeemPolicyValue) {
        // Hides the input, fee and hint rows and shows a fixed amount, so the whole policy value
        // is the only possible withdrawal here.
        sure_to_get.setEnabled(true);
        factorage_category.setVisibility(View.GONE);
        hint.setVisibility(View.GONE);
        edit_money_category.setVisibility(View.GONE);
        suggestion.setVisibility(View.GONE);
        sure_money_category.setVisibility(View.VISIBLE);
        if (null != redeemPolicyValue.getProduct()) {
            product_name.setText(redeemPolicyValue.getProduct().getName());
        }
        if (null != redeemPolicyValue.getUserInfo()) {
            bank_name.setText(redeemPolicyValue.getUserInfo().getBankName());
            bank_type_num.setText(redeemPolicyValue.getUserInfo().getCardType() + "(尾号" + redeemPolicyValue.getUserInfo().getBankCardNo() + ")");
        }
        if (null != redeemPolicyValue.getPolicyValueInfo()) {
            can_get_money.setText(NumberUtil.formatDouble2(redeemPolicyValue.getPolicyValueInfo().getPolicyValue()) + "元");
            sure_money.setText(NumberUtil.formatDouble2(redeemPolicyValue.getPolicyValueInfo().getPolicyValue()) + "元");
            // confirm reads the amount from edit_money: in this period it is the whole value
            edit_money.setText(NumberUtil.formatDouble2(redeemPolicyValue.getPolicyValueInfo().getPolicyValue()));
        }
    }

    /**
     * Binds the editable layout for a normal policy: the keyboard is shown and the window resizes
     * for it, and the fee rate is stored for the watcher and the "get all" action.
     */
    private void bindNormalPolicyValue(CFYMRedeemPolicyValue redeemPolicyValue) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        feeRate = redeemPolicyValue.getFeeRate();
        if (null != redeemPolicyValue.getProduct()) {
            product_name.setText(redeemPolicyValue.getProduct().getName());
        }
        if (null != redeemPolicyValue.getUserInfo()) {
            bank_name.setText(redeemPolicyValue.getUserInfo().getBankName());
            bank_type_num.setText(redeemPolicyValue.getUserInfo().getCardType() + "(尾号" + redeemPolicyValue.getUserInfo().getBankCardNo() + ")");
        }
        if (null != redeemPolicyValue.getPolicyValueInfo()) {
            can_get_money.setText(NumberUtil.formatDouble2(redeemPolicyValue.getPolicyValueInfo().getPolicyValue()) + "元");
        }
        // Only an exact empty string hides the suggestion row; any other value, null included,
        // takes the visible branch.
        if (!"".equals(redeemPolicyValue.getTips())) {
            suggestion.setVisibility(View.VISIBLE);
            suggestion_text.setText(redeemPolicyValue.getTips());
        } else {
            suggestion.setVisibility(View.GONE);
        }

    }

    /**
     * Returns false for a null page, an empty or unparsable balance, or a balance above the
     * minimum; for example, with a minimum of 100 a balance of 80 returns true and 120 returns
     * false.
     */
    private boolean canWithdrawAll(CFHKRefundApplyPage refundPage) {
        try {
            if (null != refundPage && !TextUtils.isEmpty(refundPage.getAvailableMoney())) {
                double availableAmount = Double.parseDouble(refundPage.getAvailableMoney());
                boolean needBind = availableAmount <= minWithdrawAmount;
                if (needBind) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Replaces the input with a read-only amount equal to the whole balance, and enables confirm
     * without waiting for the watcher.
     */
    private void bindRefundAmount(final CFHKRefundApplyPage refundPage) {
        sure_to_get.setEnabled(true);
        hint.setVisibility(View.GONE);
        edit_money_category.setVisibility(View.GONE);
        sure_money_category.setVisibility(View.VISIBLE);
        String available = refundPage.getAvailableMoney();
        try {
            if (!TextUtils.isEmpty(available)) {
                double availableAmount = Double.parseDouble(available);
                sure_money.setText(NumberUtil.getDisplayNumberFraction2(availableAmount));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A balance of exactly zero leaves nothing to withdraw, so confirm is disabled and the
        // amount row is hidden again.
        if (null != refundPage && !TextUtils.isEmpty(refundPage.getAvailableMoney()) && Double.parseDouble(refundPage.getAvailableMoney()) == 0.00) {
            sure_to_get.setEnabled(false);
            sure_money_category.setVisibility(View.GONE);
        }
    }

    /**
     * The 500 ms delay lets the layout settle before the soft keyboard is requested for
     * edit_money.
     */
    private void showInputMethodDelayed(final CFHKRefundApplyPage refundPage) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openInputMethod(edit_money);
            }
        }, 500);
    }

    /**
     * 设置布局
     * 滚动时软键盘收起
     */
    private void setupLayout() {
        // Flow 2 starts with the keyboard hidden; it is opened later by showInputMethodDelayed
        // when partial input is allowed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Touches on edit_money itself are left alone, while a tap elsewhere in the scroll view
        // hides the keyboard through onChildClick.
        observe_scroll.setUncontrolViews(edit_money);
        observe_scroll.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onChildClick() {
                hideSoftInputFromBinder(edit_money.getWindowToken());
            }
        });
    }

    /**
     * Reads every launch extra in one place; "type" defaults to 1, and the other values stay null
     * when missing.
     */
    private void readExtras() {
        Intent intent = getIntent();
        activityType = intent.getIntExtra("type", 1);
        productId =intent.getStringExtra("productId");
        productName=intent.getStringExtra("productName");
        orderId = intent.getStringExtra("orderId");
        // "order_id" is a different key from "orderId" above, and the two values feed different
        // requests.
        orderNumber = intent.getStringExtra("order_id");
        redeemPolicyValue = (CFYMRedeemPolicyValue) intent.getSerializableExtra("dataIn");
    }
    /**
     * Shows loading until the response arrives; on success it stores the page and rebinds the
     * layout, so it can be called again to refresh.
     */
    private void requestRefundApplyPage(String productIdValue) {
        showLoading();
        CFHKRefundApplyPageParam refundParam = new CFHKRefundApplyPageParam(orderId , productIdValue);
        CFInsuranceService.getInstance().HKRefundApplyPage(refundParam, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleResponse((CFHKRefundApplyPageResponse) response);
            }

            public void handleResponse(CFHKRefundApplyPageResponse refundResponse) {
                dismissLoading();
                if (refundResponse.isSuccess()) {
                    refundApplyPage = refundResponse.getData();
                    initLayout();
                } else if (refundResponse.getRetcode() == 497 || 483 == refundResponse.getRetcode()) {
                    showErrorAndFinish(refundResponse.getRetdesc());
                } else {
                    showAlertMessage(refundResponse.getRetdesc());
                }
            }
        });
    }

    /**
     * The numeric ids bind the clicks, and the handler then tells the views apart by comparing
     * against the bound view fields.
     */
    @Override
    @OnClick({ 2131691073, 2131691074, 2131690470, 2131690378 })
    public void onClick(View v) {
        super.onClick(v);
        if (v == help) {
            Intent toHelp = new Intent(OutApplyActivity.this, ExplainActivtiy.class);
            toHelp.putExtra("pagetype", "refundPremiumIllustrate");
            startActivity(toHelp);

        } else if (v == sure_to_get) {
            //点击确认领取
            if (1 == activityType) {
                requestRedeemCost();
            } else if (2 == activityType) {
                openGetOutPage();
            }

        } else if (v == get_all) {
            if (1 == activityType) {
                // Fills in the whole policy value and sets the fee directly as feeRate times that
                // value, for example 0.005 × 1000 = 5.00元; the watcher also recalculates it from
                // the new text.
                if (null != redeemPolicyValue && null != redeemPolicyValue.getPolicyValueInfo()) {
                    edit_money.setText(NumberUtil.formatDouble2(redeemPolicyValue.getPolicyValueInfo().getPolicyValue()));
                    factorage_money.setText(NumberUtil.formatDouble2(feeRate * redeemPolicyValue.getPolicyValueInfo().getPolicyValue()) + "元");
                }
            } else if (2 == activityType) {
                if (null != refundApplyPage) {
                    String available = refundApplyPage.getAvailableMoney();
                    try {
                        if (!TextUtils.isEmpty(available)) {
                            double availableAmount = Double.parseDouble(available);
                            // Setting the text runs the flow 2 watcher, and the selection then
                            // moves the cursor to the end of the formatted amount.
                            edit_money.setText(NumberUtil.formatDouble2(availableAmount));
                            if (null != NumberUtil.formatDouble2(availableAmount))
                                edit_money.setSelection(NumberUtil.formatDouble2(availableAmount).length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else if(v==image_warn){
            Intent toHelp = new Intent(OutApplyActivity.this, ExplainActivtiy.class);
            toHelp.putExtra("pagetype","huoqiOutBankIllustrate");
            startActivity(toHelp);
        }
    }

    /**
     * 跳转到领取确认页，区分全部领取和部分领取
     */
    private void openGetOutPage() {
        // The typed text is read even when the fixed full-amount layout is shown; that branch
        // sends the page balance instead.
        String drawMoney = edit_money.getText().toString();
        Intent intent = new Intent(context, GetOutActivity.class);
        intent.putExtra("payWay", 4);
        if (null != refundApplyPage) {
            intent.putExtra("productId", refundApplyPage.getProductId());
        }
        intent.putExtra("orderId", orderId);
        intent.putExtra("isCancelPolicy", "");
        //如果是全部可提取金额
        if (canWithdrawAll(refundApplyPage)) {
            if (null != refundApplyPage)
                intent.putExtra("withdrawMoney", refundApplyPage.getAvailableMoney());
            intent.putExtra("isWithdrawAll", "true");
        } else {
            intent.putExtra("withdrawMoney", drawMoney);
            // The flag is a string compared by numeric value, so typing "500" against a balance of
            // "500.00" still sends "true".
            if (null != refundApplyPage && !TextUtils.isEmpty(drawMoney) && !TextUtils.isEmpty(refundApplyPage.getAvailableMoney()) && Double.parseDouble(drawMoney) == Double.parseDouble(refundApplyPage.getAvailableMoney())) {
                intent.putExtra("isWithdrawAll", "true");
            } else {
                intent.putExtra("isWithdrawAll", "false");
            }
        }
        startActivity(intent);
        overridePendingTransition(R.anim.activity_slide_up, 0);
    }


    /**
     * Does nothing when the field is empty; otherwise it asks the server for the cost of this
     * amount against the current policy value and goes to the next page only if nothing has
     * changed.
     */
    private void requestRedeemCost() {
        // 提取金额字符串
        String amount = edit_money.getText().toString();
        if (!TextUtils.isEmpty(amount)) {
            showLoading();
            // The request carries orderNumber (from "order_id"), the locally known policy value
            // and the typed amount.
            CFYMRedeemCostParam redeemCostParam = new CFYMRedeemCostParam(orderNumber, redeemPolicyValue.getPolicyValueInfo().getPolicyValue(),
                    Double.parseDouble(amount));
            CFInsuranceService.getInstance().YMRedeemCost(redeemCostParam, new CFBaseService.CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    handleResponse((CFYMRedeemCostResponse) response);
                }

                public void handleResponse(CFYMRedeemCostResponse redeemCostResponse) {
                    dismissLoading();
                    if (redeemCostResponse.isSuccess()) {
                        redeemCost = redeemCostResponse.getData();
                        if (redeemCost != null) {
                            // A changed policy value is written back into redeemPolicyValue, the
                            // label is updated through the handler and the user is asked to
                            // confirm again; the next press sends the new value.
                            if (redeemCost.getPolicyValue() != redeemPolicyValue.getPolicyValueInfo().getPolicyValue()) {
                                CFYMRedeemPolicyValueInfo valueInfo = redeemPolicyValue.getPolicyValueInfo();
                                valueInfo.setPolicyValue(redeemCost.getPolicyValue());
                                redeemPolicyValue.setPolicyValueInfo(valueInfo);
                                Message msg = handler.obtainMessage();
                                msg.what = 1;
                                msg.obj = redeemCost;
                                handler.sendMessage(msg);
                                showAlertMessage("可领取金额发生变化，请重新确认领取信息。");
                                return;
                            } else {
                                String str = factorage_money.getText().toString().replace("元", "");
                                // The expected fee is withdrawMoney minus availableMoney,
                                // formatted to two places; for example 1000 − 998 gives "2.00",
                                // and a displayed "1.50元" becomes "1.50", which differs and
                                // triggers the update.
                                String withDrawalMoney = NumberUtil.formatDouble2(redeemCost.getWithdrawMoney() - redeemCost.getAvailableMoney());
                                if (null != str && !str.equals(withDrawalMoney)) {
                                    Message msg = handler.obtainMessage();
                                    msg.what = 2;
                                    msg.obj = redeemCost;
                                    handler.sendMessage(msg);
                                    showAlertMessage("当前领取，手续费将变为" + withDrawalMoney + "元，请重新确认手续费。");
                                    return;
                                }
                            }
                        }
                        // 没有不同，跳转到下一页
                        Intent intent = new Intent(context, GetOutActivity.class);
                        // A successful response without data skips both checks above and arrives
                        // here with a null fixedCost.
                        intent.putExtra("payWay", 3);
                        intent.putExtra("fixedCost", redeemCost);
                        // A full withdrawal means the typed amount numerically equals the possibly
                        // updated policy value.
                        if (null != redeemPolicyValue && null != redeemPolicyValue.getPolicyValueInfo() && Double.parseDouble(amount) == redeemPolicyValue.getPolicyValueInfo().getPolicyValue()) {
                            withdrawAllFlag = 1;
                            intent.putExtra("is_withdraw_all", withdrawAllFlag);
                        } else {
                            withdrawAllFlag = 0;
                            intent.putExtra("is_withdraw_all", withdrawAllFlag);
                        }
                        startActivity(intent);
                        overridePendingTransition(R.anim.activity_slide_up, 0);

                    } else if (redeemCostResponse.getRetcode() == 456) {
                        showAlertMessage("您当前有一笔订单正在领取中，金额到账后可再次领取。");
                    } else if (redeemCostResponse.getRetcode() == 458) {
                        showAlertMessage("当前为保险公司结算时间，暂时无法领取，请1分钟后重试。");
                    } else if (redeemCostResponse.getRetcode() == 459) {
                        showAlertMessage("每张银行卡单个交易日限制领取10笔，您已到达上限。");
                    } else {
                        showAlertMessage("系统出了些小状况，请稍后重试。");
                    }
                }
            });

        }
    }
    /**
     * Treats a missing page or a missing balance as no data; an empty balance string does not
     * count as empty here.
     */
    private boolean isRefundPageEmpty(CFHKRefundApplyPage refundPage) {
        return null == refundPage || null == refundPage.getAvailableMoney();
    }
    /**
     * Flow 2 validation, run on every edit: it normalizes the text, then enables confirm only for
     * an amount between minWithdrawAmount and the page balance, and only once a page has loaded.
     */
    private void addAmountWatcher() {
        edit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String max = edit_money.getText().toString();
                // Any text starting with "." or "0" is cleared at once, so amounts such as "0.5"
                // cannot be entered in this flow.
                if (max.startsWith(".") || max.startsWith("0")) {
                    edit_money.setText("");
                    return;
                }
                //判断小数点后多少位
                if (s.toString().contains(".") && ((s.length() - 1) - (s.toString().indexOf(".")) > 2)) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    edit_money.setText(s);
                    edit_money.setSelection(s.length());
                    max = edit_money.getText().toString();
                }
                // Caps the text at 12 characters by cutting off the end.
                if (s.toString().length() > 12) {
                    s = s.toString().subSequence(0, 12);
                    edit_money.setText(s);
                    edit_money.setSelection(s.length());
                    max = edit_money.getText().toString();
                }
                //首位为0时不能输入并且提示重新输入
                if (max.startsWith("0") && !max.startsWith("0.") && max.length() >= 2) {
                    sure_to_get.setEnabled(false);
                    hint.setText("请输入正确的金额");
                } else {
                    //如果不输入的时候
                    if (TextUtils.isEmpty(max)) {
                        sure_to_get.setEnabled(false);
                        hint.setText("");
                        //如果输入的小于最小金额禁用
                    } else if (!TextUtils.isEmpty(max)
                            && Double.parseDouble(max) < minWithdrawAmount) {
                        sure_to_get.setEnabled(false);
                        hint.setText("领取金额不能小于" + NumberUtil.formatDouble2(minWithdrawAmount) + "元");
                        //如果输入的大于最大金额禁用

                    } else if (null != refundApplyPage && !TextUtils.isEmpty(max) && !TextUtils.isEmpty(refundApplyPage.getAvailableMoney()) && Double.parseDouble(max) > Double.parseDouble(refundApplyPage.getAvailableMoney())) {
                        sure_to_get.setEnabled(false);

                        hint.setText("领取金额不能大于" + NumberUtil.getDisplayNumberFraction2(Double.parseDouble(refundApplyPage.getAvailableMoney())) + "元");
                        //其余的不禁用
                    } else {
                        sure_to_get.setEnabled(true);
                        hint.setText("");

                    }
                    //接口中获取到的可以提取金额为空
                    if (isRefundPageEmpty(refundApplyPage)) {
                        // Applied after the range checks, so a missing page or balance disables
                        // confirm even for an amount that is otherwise valid.
                        sure_to_get.setEnabled(false);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    /**
     * Flow 1 validation: it trims the text to two decimals, checks the amount against the policy
     * value and both fixed limits, and updates the fee label on every edit.
     */
    private void addRefundTextWatcher() {
        edit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String result = edit_money.getText().toString();
                // Only a leading "." is cleared here; unlike flow 2, a leading "0" is allowed.
                if (result.startsWith(".")) {
                    edit_money.setText("");
                    return;
                }
                // Same two-decimal cut as in flow 2; setText runs this listener again on the
                // shortened text.
                if (s.toString().contains(".") && ((s.length() - 1) - (s.toString().indexOf(".")) > 2)) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    edit_money.setText(s);
                    edit_money.setSelection(s.length());
                }
                // Blocks a partial withdrawal that would leave less than fixedMinBalance: with a
                // value of 1000 and a minimum balance of 100, the amount 950 leaves 50 and is
                // blocked, while 1000 leaves 0 and is allowed as a full withdrawal.
                if (null != redeemPolicyValue && null != redeemPolicyValue.getPolicyValueInfo() && !TextUtils.isEmpty(result) && redeemPolicyValue.getPolicyValueInfo().getPolicyValue() - Double.parseDouble(result) < fixedMinBalance && redeemPolicyValue.getPolicyValueInfo().getPolicyValue() - Double.parseDouble(result) > 0) {
                    sure_to_get.setEnabled(false);

                    hint.setText("部分领取，剩余金额不能小于" + NumberUtil.formatDouble2(fixedMinBalance) + "元");
                } else if (TextUtils.isEmpty(result)) {
                    sure_to_get.setEnabled(false);
                    hint.setText("");
                } else if (!TextUtils.isEmpty(result) && Double.parseDouble(result) < fixedMinAmount) {
                    sure_to_get.setEnabled(false);
                    hint.setText("领取金额不能小于" + NumberUtil.formatDouble2(fixedMinAmount) + "元");

                } else if (null != redeemPolicyValue && null != redeemPolicyValue.getPolicyValueInfo() && !TextUtils.isEmpty(result) && Double.parseDouble(result) > redeemPolicyValue.getPolicyValueInfo().getPolicyValue()) {
                    sure_to_get.setEnabled(false);
                    hint.setText("领取金额不能大于" + NumberUtil.formatDouble2(redeemPolicyValue.getPolicyValueInfo().getPolicyValue()) + "元");
                } else {
                    sure_to_get.setEnabled(true);
                    hint.setText("");
                }
                // The fee shown is feeRate times the typed amount, for example 0.005 × 200 =
                // 1.00元, and "0.00元" when the field is empty.
                if (!TextUtils.isEmpty(result)) {
                    factorage_money.setText(NumberUtil.formatDouble2(feeRate * Double.parseDouble(result)) + "元");
                } else {
                    factorage_money.setText("0.00元");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Both flow branches are empty, so resuming only runs the base class behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (1 == activityType) {
        } else if (2 == activityType) {
        }
    }
    /**
     * Static so that queued messages do not hold the activity; it reaches the activity through a
     * weak reference.
     */
    public static class ActivityHandler extends Handler {
        private WeakReference<OutApplyActivity> activityRef;

        public ActivityHandler(OutApplyActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.activityRef == null) {
                return;
            }

            OutApplyActivity activity = activityRef.get();
            if (activity == null) {
                // Once the activity has been collected, any pending messages and callbacks are
                // dropped instead of touching its views.
                removeCallbacksAndMessages(null);
                return;
            }

            // Message 1 shows the server's new policy value in the available label; message 2
            // shows the new fee as withdrawMoney minus availableMoney, the same formula
            // requestRedeemCost compares with.
            switch (msg.what) {
                case 1:
                    activity.can_get_money.setText(NumberUtil.formatDouble2(((CFYMRedeemCost) msg.obj).getPolicyValue()) + "元");
                    break;
                case 2:
                    activity.factorage_money.setText(NumberUtil.formatDouble2(((CFYMRedeemCost) msg.obj).getWithdrawMoney() - ((CFYMRedeemCost) msg.obj).getAvailableMoney()) + "元");
                    break;
                default:
                    break;
            }

        }
    }
    /**
     * Shows a dialog with a single button that closes the screen; nothing is shown if the activity
     * is already finishing.
     */
    public void showErrorAndFinish(String message) {
        Dialog alert = buildDialog(message, "我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, null, null);
        if (!isFinishing())
            alert.show();
    }
    /**
     * Builds a dialog on the base class's activity field; each button is added only when both its
     * text is non-empty and its listener is non-null, so showErrorAndFinish gets just the OK
     * button.
     */
    private Dialog buildDialog(String message, String okText, DialogInterface.OnClickListener okListener, String cancelText, DialogInterface.OnClickListener cancelListener) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this.activity);
        builder.setMessage(message);
        if (!StringUtil.isEmpty(okText))
            if (okListener != null) {
                builder.setOkButton(okText, okListener);
            }
        if (!StringUtil.isEmpty(cancelText)) {
            if (cancelListener != null)
                builder.setCancelButton(cancelText, cancelListener);
        }
        return builder.build();
    }
}
