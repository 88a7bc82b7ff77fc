/*
 * Bottom-sheet dialog that confirms paying an order. It reads the order from the launching intent,
 * shows the amount and the return mode, then asks the product service for payment channels and
 * picks a default: account balance if it covers the amount, else the transfer amount, else the
 * first bank card. The user can change the channel (request 1) or the return mode (request 2), and
 * the buy button opens the password page (request 3) with a card ID, where "-1" means balance and
 * "-2" means the transfer amount. A countdown marks the order closed and shows a closing dialog,
 * immediately if the app is in the foreground, otherwise on the next onResume.
 */
package com.galmerex.android.biz.creditor.buy;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.biz.creditor.detail.BankSelectTypeActivity;
import com.galmerex.android.biz.creditor.order.BankOrderDetailActivity;
import com.galmerex.android.biz.mine.activity.MineFinanceActivity;
import com.galmerex.android.common.widget.view.DecreaseTimeTextView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankCardData;
import com.galmerex.android.service.model.CFBankCardDetail;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.param.CFChoosePayParam;
import com.galmerex.android.service.response.CFChoosePayResponse;

import java.util.ArrayList;

/**
 * 债权交易确认订单银行卡支付界面
 */
public class PayBankActivity extends DialogActivity implements View.OnClickListener {

    /**
     * Holds this activity so the anonymous listeners and dialogs can build intents against it.
     */
    private Context context;
    /**
     * 1, 2 or 3; updateBenxiWay turns it into returnWay 30, 10 or 20, and the return-mode page
     * gets it as its current selection.
     */
    private int selectType = 1;
    private int returnWay = 30;//返还方式：10：到帐户余额，20：本金续投，收益返还至余额，30：到金库
    private String orderId;// 订单id
    private double orderAmount;  //需要支付的钱
    private String productId = "";// 产品编号
    /**
     * Written only by the three show methods, and read by openPayWayPage to tell the channel page
     * the current choice.
     */
    private int payWay = 0;// 0:初始化，1:账户余额，2:银行卡，3:立马金库
    private ArrayList<CFBankCardDetail> bankCardList = null;
    private boolean payReady = true; //支付准备是否完成
    /**
     * Set when the channel page reports a newly bound card; the next channel response clears it
     * and selects that card instead of the default order.
     */
    private boolean bindPending = false;//绑卡等待
    private String bankCardNo = "";//当前银行卡号
    private String bankName = "";//当前银行卡名称
    /**
     * Decides which screen goBack returns to and which class name is sent as fromActivity to the
     * channel page.
     */
    private boolean fromMineFinance = false;
    /**
     * Handed to the countdown view; defaults to 0 when the intent has no such extra.
     */
    private long closeOrderTime;//到期时间
    private boolean orderClosed = false;
    /**
     * Set only when the countdown callback itself shows the dialog, so onResume shows it for the
     * case where the countdown ended while the app was in the background.
     */
    private boolean closeDialogShown = false;  // 是否是应用内弹出的订单已关闭弹出框

    /**
     * Filled from the bind result; selectCurrentBank matches it against the reloaded card list.
     */
    private CFBankCardInfo bankCardInfo;// 添加银行卡用到的卡信息
    private CFBankCardData bankCardData;// 所有的银行卡数据
    private CFBankCardDetail currentBankDetail;                               //当前支付的数据
    /**
     * Card ID passed to the password page; "-1" for balance, "-2" for the transfer amount,
     * otherwise the selected card's own ID.
     */
    private String bankCardId; //输入密码要用到的银行卡ID


    /**
     * These fields are assigned by the generated view binder and must not be private.
     */
    @Bind(R.id.pwd_close)
    ImageView pwd_close;//关闭支付，返回

    @Bind(R.id.pwd_title)
    TextView pwd_title;//支付标题

    @Bind(R.id.decrease_time)
    DecreaseTimeTextView decrease_time;//支付剩余时间

    @Bind(R.id.need_money)
    TextView need_money;//需要支付的钱数

    @Bind(R.id.benxi_way_category)
    RelativeLayout benxi_way_category;//还款方式

    @Bind(R.id.benxi_way)
    TextView benxi_way;//已选的还款方式

    @Bind(R.id.text_buy)
    TextView text_buy;//立刻支付

    @Bind(R.id.pay_category)
    RelativeLayout pay_category;//支付方式

    @Bind(R.id.pay_title)
    TextView pay_title;//支付方式标题

    @Bind(R.id.pay_arrow)
    ImageView pay_arrow;//支付方式仿IOS箭头

    @Bind(R.id.progressbar_pay)
    ProgressBar progressbar_pay;//加载支付方式等待圈圈

    @Bind(R.id.see_pay)
    TextView see_pay;//立即查看。。。字样

    @Bind(R.id.pay_text)
    LinearLayout pay_text;//支付内容

    @Bind(R.id.pay_text_bank)
    TextView pay_text_bank;//银行卡名称(尾号)

    @Bind(R.id.pay_text_limit)
    TextView pay_text_limit;//银行卡暂不可用提示


    /**
     * Order matters: the extras are read first because setupViews needs orderAmount and returnWay
     * and loadPayChannels needs productId, and the views are bound before setupViews touches any
     * of them.
     */
    @Override
    protected void doCreate(Bundle savedInstanceState) {
        context = this;
        loadIntentExtras();

        // The slide-up entry animation pairs with the slide-down exit set in finish.
        overridePendingTransition(R.anim.activity_slide_up, 0);
        setContentView(R.layout.activity_pay_bank);
        bindViews();

        // Full width with content height, anchored to the bottom of the screen, so the activity
        // appears as a sheet over the previous screen.
        getWindow().setLayout(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        setupViews();
        loadPayChannels();

        // 设置归0回调方法
        decrease_time.setDecreaseTimeEndListener(new DecreaseTimeTextView.OnCountdownEndListener() {
            @Override
            public void onCountdownEnd() {
                // The flag is set whether or not the dialog appears, so onResume can show it once
                // the app returns to the foreground.
                orderClosed = true;
                if (AppManager.getInstance().isForeground()) {
                    showOrderClosedDialog();
                    closeDialogShown = true;
                }
            }
        });
        decrease_time.setCloseOrderTime(closeOrderTime);
    }

    /**
     * 返回或者进入其他界面
     */
    private void goBack() {
        // CLEAR_TOP removes the activities stacked above the target; the order-detail path adds
        // SINGLE_TOP so an existing instance at the top is reused rather than recreated.
        if (fromMineFinance) {
            Intent intent = new Intent(context, MineFinanceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, BankOrderDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        finish();
    }

    /**
     * 因时间结束弹出的对话框
     */
    private void showOrderClosedDialog() {
        // The confirm button and a first back press both leave through goBack, so the closed order
        // cannot be paid from this sheet.
        showToastDialog("支付倒计时已结束", "该订单已关闭，请重新下单购买", "我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goBack();
            }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                        && context != null && dialog != null) {
                    dialog.dismiss();
                    goBack();
                }
                // Returning false leaves the key event unconsumed, so the dialog's normal back
                // handling still runs after goBack.
                return false;
            }
        });
    }

    /**
     * Missing extras fall back to returnWay 30, amount 0, closeOrderTime 0 and fromMineFinance
     * false; orderId and productId become null when absent, overwriting the "" initial value.
     */
    protected void loadIntentExtras() {
        Intent intent = getIntent();
        returnWay = intent.getIntExtra("ieReturnWay", 30);
        orderId = intent.getStringExtra("orderId");
        orderAmount = intent.getDoubleExtra("orderAmount", 0);
        productId = intent.getStringExtra("productId");
        fromMineFinance = intent.getBooleanExtra("fromMineFinance", false);
        closeOrderTime = intent.getLongExtra("closeOrderTime", 0);
    }

    private void setupViews() {

        need_money.setText(NumberUtil.getDisplayNumberFractionMax2(orderAmount));  //添加逗号分隔符/保留两位小数
        // Any returnWay other than 30 or 10 is treated as 3, and updateBenxiWay then writes
        // returnWay back, so an extra of 25 is normalised to 20.
        if (30 == returnWay) {//到金库
            selectType = 1;
        } else if (10 == returnWay) {//到帐户余额
            selectType = 2;
        } else { //本金续投
            selectType = 3;
        }
        updateBenxiWay(selectType);//选择本息返还方式
    }

    private void bindViews() {
        try {
            // An exception from binding is printed and not rethrown, so doCreate carries on with
            // whatever fields were set.
            ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择当前选择的银行卡
     */
    private void selectCurrentBank() {
        // Matches the newly bound card by bank name and its last four digits against the list
        // entries' card numbers; for card number ending 1234, the first entry with the same bank
        // name and number "1234" wins. With no match, or a number shorter than four digits,
        // currentBankDetail keeps its previous value.
        if (bankCardInfo != null && this.bankCardList != null && this.bankCardList.size() > 0) {
            String bankCardNo = bankCardInfo.getBankCardNo();
            String endStr = "";
            if (bankCardNo != null && bankCardNo.length() >= 4) {
                endStr = bankCardNo.substring(bankCardNo.length() - 4);
            }
            for (int i = 0; i < this.bankCardList.size(); i++) {
                if (bankCardInfo.getBankName() != null && bankCardInfo.getBankName().equals(this.bankCardList.get(i).getBankName())
                        && endStr.equals(this.bankCardList.get(i).getBankCardNo())) {
                    currentBankDetail = this.bankCardList.get(i);
                    return;
                }
            }
        }
    }

    /**
     * 加载支付列表
     */
    private void loadPayChannels() {
        // Disables the channel row and the buy button until the response arrives; the buy button
        // is enabled again only when a non-empty card list comes back.
        progressbar_pay.setVisibility(View.VISIBLE);
        pay_category.setClickable(false);
        text_buy.setEnabled(false);
        payReady = false;

        // The same product type 9 is sent to the channel page in openPayWayPage.
        CFChoosePayParam param = new CFChoosePayParam(productId, 9);//获取支付方式
        CFProductService.getInstance().choosePay(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleResponse((CFChoosePayResponse) response);
            }

            public void handleResponse(CFChoosePayResponse response) {
                progressbar_pay.setVisibility(View.GONE);
                pay_category.setClickable(true);
                // On failure, missing data or an empty card list, the row shows the prompt and
                // arrow, and the buy button stays disabled while the row becomes clickable again.
                if (response.isSuccess()) {
                    bankCardData = response.getData();
                    if (bankCardData != null) {
                        bankCardList = (ArrayList<CFBankCardDetail>) bankCardData.getBankCardList();
                        if (bankCardList != null && bankCardList.size() > 0) {
                            // After a bind, the reloaded list is searched for the new card and the
                            // balance checks are skipped.
                            if (bindPending) {
                                bindPending = false;
                                selectCurrentBank();
                                showBankCardPay();
                            } else {
                                // 选择账户余额进行支付，如果账户余额不足，
                                // 再判断转投金额是否足够支付，如果大于订单总金额，
                                // 则使用转投金额进行支付，默认都不足，使用首位银行卡支付
                                if (bankCardData.getBalance() >= orderAmount) {
                                    // Checks use >=, so an exact match qualifies: with amount 500,
                                    // balance 300 and transfer amount 600, the transfer amount is
                                    // chosen (payWay 3, card ID "-2"); with balance 500 the
                                    // balance is chosen.
                                    showBalancePay();
                                } else {
                                    // 账户余额不足
                                    // 判断转投金额是否足够
                                    if (bankCardData.getMfAmount() >= orderAmount) {
                                        // 转投金额足够，使用转投金额支付，支付信息展示转投金额
                                        showMfPay();
                                    } else {
                                        // 账户余额,转投金额都不足
                                        // 默认使用第一张卡支付
                                        currentBankDetail = bankCardList.get(0);
                                        showBankCardPay();
                                    }
                                }
                            }
                            text_buy.setEnabled(true);
                        } else {
                            see_pay.setVisibility(View.VISIBLE);
                            pay_arrow.setVisibility(View.VISIBLE);
                        }
                    } else {
                        see_pay.setVisibility(View.VISIBLE);
                        pay_arrow.setVisibility(View.VISIBLE);
                    }
                } else {
                    see_pay.setVisibility(View.VISIBLE);
                    pay_arrow.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 显示银行卡支付
     */
    private void showBankCardPay() {
        // If no card is selected, for example when selectCurrentBank found no match and nothing
        // was chosen before, only the prompt and arrow are shown and payWay is left unchanged.
        see_pay.setVisibility(View.GONE);
        if (currentBankDetail != null) {
            pay_text.setVisibility(View.VISIBLE);
            pay_arrow.setVisibility(View.VISIBLE);

            payReady = true;
            bankCardId = currentBankDetail.getId(); //输入密码要用到的银行卡ID
            bankName = currentBankDetail.getBankName();
            bankCardNo = currentBankDetail.getBankCardNo();
            // The label is the bank name alone, or for a card number of "1234" the bank name
            // followed by "(尾号1234)".
            if (StringUtil.isEmpty(bankCardNo)) {
                pay_text_bank.setText(StringUtil.null2Empty(bankName));
            } else {
                pay_text_bank.setText(StringUtil.null2Empty(bankName) + "(尾号"
                        + bankCardNo + ")");
            }

            // A not-in-service message is shown in red, but payWay and bankCardId are still set to
            // this card.
            if (TextUtils.isEmpty(currentBankDetail.getNotInServiceMsg())) {
                pay_text_limit.setVisibility(View.GONE);
            } else {
                pay_text_limit.setVisibility(View.VISIBLE);
                pay_text_limit.setText(currentBankDetail.getNotInServiceMsg());
                pay_text_limit.setTextColor(getResources().getColor(R.color.a4_red));
            }
            payWay = 2;
        } else {
            see_pay.setVisibility(View.VISIBLE);
            pay_arrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示余额支付
     */
    private void showBalancePay() {
        see_pay.setVisibility(View.GONE);
        pay_text.setVisibility(View.VISIBLE);
        pay_arrow.setVisibility(View.VISIBLE);

        payReady = true;
        // "-1" tells the password page to pay from the account balance instead of a card.
        bankCardId = "-1"; //输入密码要用到的银行卡ID
        pay_text_bank.setText("账户余额");
        pay_text_limit.setVisibility(View.GONE);
        payWay = 1;
    }

    /**
     * 显示转投金额支付
     */
    private void showMfPay() {
        see_pay.setVisibility(View.GONE);
        pay_text.setVisibility(View.VISIBLE);
        pay_arrow.setVisibility(View.VISIBLE);

        payReady = true;
        // "-2" tells the password page to pay from the transfer amount.
        bankCardId = "-2"; //输入密码要用到的银行卡ID
        pay_text_bank.setText("立马金库");
        pay_text_limit.setVisibility(View.GONE);
        payWay = 3;
    }

    @Override
    @OnClick({R.id.text_buy, R.id.pwd_close, R.id.pay_category, R.id.benxi_way_category})
    public void onClick(View view) {

        // The four IDs are the same views the binder attaches debouncing listeners to.
        switch (view.getId()) {

            // 叉按钮
            case R.id.pwd_close:
                confirmCancelPay();
                break;

            //支付按钮
            case R.id.text_buy:
                openPasswordPage();
                break;

            //选择支付方式
            case R.id.pay_category:
                openPayWayPage();
                break;

            //选择本息返还方式
            case R.id.benxi_way_category:
                openBenxiWayPage();
                break;
        }

    }


    /**
     * 打开支付方式页面
     */
    private void openPayWayPage() {
        // The current choice is sent so the channel page can mark it; with payWay 0 no payWay
        // extra is added. The result returns to onActivityResult under request code 1.
        Intent intent = new Intent(this, PayWayActivity2.class);
        intent.putExtra("productType", 9);
        intent.putExtra("productId", productId);
        intent.putExtra("payWayData", bankCardData);
        intent.putExtra("minBuyMoney", orderAmount);
        if (payWay == 1) {
            intent.putExtra("payWay", 1);//用户原来选择的支付方式
        } else if (payWay == 2) {
            intent.putExtra("payWay", 2);//用户原来选择的支付方式
            intent.putExtra("currentBank", currentBankDetail);
        } else if (payWay == 3) {
            intent.putExtra("payWay", 3);//用户原来选择的支付方式
        }

        if (fromMineFinance) {
            intent.putExtra("fromActivity", MineFinanceActivity.class.getName());
        } else {
            intent.putExtra("fromActivity", BankOrderDetailActivity.class.getName());
        }
        intent.putExtra("high", false);

        startActivityForResult(intent, 1);
    }


    /**
     * 打开还款方式页面
     */
    private void openBenxiWayPage() {
        // The result comes back under request code 2 with the new selectType.
        Intent intent = new Intent(this, BankSelectTypeActivity.class);
        intent.putExtra("selectType", selectType);
        intent.putExtra("fromRight", true);
        startActivityForResult(intent, 2);
    }

    /**
     * 打开支付页面
     */
    private void openPasswordPage() {
        // The password page receives returnWay as already normalised by updateBenxiWay, and a
        // successful result under request code 3 finishes this sheet.
        Intent intent = new Intent(this, PayBankPwdActivity.class);
        intent.putExtra("payAgain", true);
        intent.putExtra("bankCardId", bankCardId);
        intent.putExtra("ieReturnWay", returnWay);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderAmount", orderAmount);
        intent.putExtra("productId", productId);
        startActivityForResult(intent, 3);
    }


    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the close button rather than leaving
        // directly.
        confirmCancelPay();
    }

    /**
     * 确认是否取消支付
     */
    private void confirmCancelPay() {
        // The first button ("暂不支付") dismisses the dialog and finishes the sheet; the second
        // ("继续支付") does nothing, so the user stays on the sheet.
        this.showAlertDialog("", "金主，确定要取消支付吗？",
                "暂不支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                }, "继续支付", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
    }

    @Override
    public void finish() {
        // Every exit path, including the cancel dialog and a successful payment, plays the
        // slide-down animation because it is set here.
        super.finish();
        overridePendingTransition(0, R.anim.activity_slide_down);
    }

    /**
     * 获取从其他页面返回时的消息
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1, 2 and 3 match openPayWayPage, openBenxiWayPage and openPasswordPage.
        if (requestCode == 2) { //选择还款方式页面返回
            if (resultCode == RESULT_OK && data != null) {
                selectType = data.getIntExtra("selectType", 1);
                updateBenxiWay(selectType);
            }
        } else if (requestCode == 1) { //选择支付方式页面返回
            if (resultCode == RESULT_OK && data != null) {
                String where = data.getStringExtra("where");
                if ("click".equals(where)) {
                    // The returned channel data replaces the stored copy; if it is null the
                    // current display is kept.
                    bankCardData = (CFBankCardData) data.getSerializableExtra("payWayData");
                    if (bankCardData != null) {
                        currentBankDetail = (CFBankCardDetail) data.getSerializableExtra("currentBank");
                        if (currentBankDetail != null) {
                            showBankCardPay();
                        } else {// 选择的是账户余额/转投
                            // This local shadows the field; the field is updated by the show
                            // method called below, and values other than 1 or 3 leave the display
                            // unchanged.
                            int payWay = data.getIntExtra("payWay", 0);
                            if (payWay == 1) { // 账户余额
                                showBalancePay();
                            } else if (payWay == 3) { // 转投金额
                                showMfPay();
                            }
                        }
                    }
                } else if ("bind".equals(where)) {
                    bankCardInfo = (CFBankCardInfo) data.getSerializableExtra("cardInfo");
                    if (bankCardInfo != null) {
                        // The reload triggered next sees bindPending and selects the bound card in
                        // its response.
                        bindPending = true;
                        loadPayChannels();
                    }
                }
            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * 更新本息返还方式描述
     */
    private void updateBenxiWay(int selectType) {
        // This parameter shadows the field; any value other than 1 or 2 gives returnWay 20.
        if (selectType == 1) {
            returnWay = 30;
            benxi_way.setText("本息自动返还至金库");
        } else if (selectType == 2) {
            returnWay = 10;
            benxi_way.setText("本息自动返还至余额");
        } else {
            returnWay = 20;
            benxi_way.setText("本金续投，收益返还至余额");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is stopped so its end callback cannot fire after the activity is gone; the
        // null check covers a failed binding.
        if (decrease_time != null) {
            decrease_time.stopCountdown();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Covers a countdown that ended while the app was in the background, when the callback set
        // orderClosed but showed no dialog.
        if (AppManager.getInstance().isForeground() && orderClosed && !closeDialogShown) {
            showOrderClosedDialog();
        }
    }


}
