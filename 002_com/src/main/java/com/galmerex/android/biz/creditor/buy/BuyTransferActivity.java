/*
 * Runs the purchase screen for a transferred product. It loads the product detail for the
 * productId extra, shows amount, return and tax, then asks the server for payment choices and
 * preselects balance, quick pay or bank card. The calls chain from requestProductDetail to
 * setupLayout to requestPayChoices, whose reply sets payWayType, selectedBankCard, balance and
 * mfAmount; selectPayWay, showAgreements and updateBuyButton read that shared state and run again
 * whenever it changes. The buy button creates an order through transferAdd and passes the order
 * id, amount and pay-way id to PayGushouPwdActivity. Results from the card picker, card binding
 * and payment screens return through onActivityResult, which either refreshes the pay choices or
 * cancels the order.
 */
package com.galmerex.android.biz.creditor.buy;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.json.JsonSerializer;
import com.common.util.ComputeNumberUtil;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.detail.ProductContractActivity;
import com.galmerex.android.biz.jinku.buy.BuyJinkuActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
import com.galmerex.android.biz.yue.buy.BuyYueActivity;
import com.galmerex.android.common.model.config.ConBuyYue;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.uibars.TitleBarJijin;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.PayWayContainer;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankCardData;
import com.galmerex.android.service.model.CFBankCardDetail;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.model.CFProductFacade;
import com.galmerex.android.service.model.CFTransferProductDetail;
import com.galmerex.android.service.param.CFChoosePayParam;
import com.galmerex.android.service.param.CFTransfeAddInfoParam;
import com.galmerex.android.service.response.CFCancelOrderResponse;
import com.galmerex.android.service.response.CFChoosePayResponse;
import com.galmerex.android.service.response.CFTradeProductDetailInfoResponse;
import com.galmerex.android.service.response.CFTransfeAddInfoResponse;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.BreakBankLinkHelper;

public class BuyTransferActivity extends BaseActivity {

    @Bind(R.id.error_hint)
    TextView error_hint;
    @Bind(R.id.titlebar)
    TitleBarJijin titlebar;
    @Bind(R.id.invest_amount)
    TextView invest_amount;
    @Bind(R.id.text_shuishou)
    TextView text_shuishou;
    @Bind(R.id.text_cal_amount)
    TextView text_cal_amount;
    @Bind(R.id.redeem_way)
    TextView redeem_way;
    @Bind(R.id.text_buy)
    TextView text_buy;
    @Bind(R.id.transfer_buy_layout)
    ScrollView transfer_buy_layout;
    @Bind(R.id.lin_btn_buy)
    LinearLayout lin_btn_buy;

    @Bind(R.id.emptyView)
    EmptyView emptyView;


    /**
     * Assigned from a successful detail reply before setupLayout runs; setupLayout,
     * checkProductStatus and startPayPwdActivity all read it after that point.
     */
    private CFTransferProductDetail transferProductDetail;
    private CFProductFacade productFacade;
    /**
     * The order amount. It is shown as the investment, sent to transferAdd, and compared with
     * balance, mfAmount and the selected card's per-transaction limit.
     */
    private double financeTotalAmount;
    /**
     * Expected return from the detail reply. getTaxBuyer is subtracted from it only for display,
     * while the full value goes into benxiMoney.
     */
    private double totalReturnAmount;
    private String redeemApproach;
    private String productId;
    /**
     * The product's own agreement entry; showAgreements may join a config entry to it with a
     * comma.
     */
    private String purchaseAgreement;// 购买协议


    private ConBuyYue buyYueConfig;
    /**
     * Set when transferAdd succeeds; onActivityResult sends it to cancelOrder when the payment
     * screen returns under request code 4097.
     */
    private String orderId;
    private boolean fromProductDetail = false;//是否是从产品详情进入的标记;

    @Bind(R.id.payWayContainer)
    PayWayContainer payWayContainer;
    @Bind(R.id.xieyi_category)
    LinearLayout xieyi_category;
    @Bind(R.id.xieyi_all)
    TextView xieyi_all;

    /**
     * updateBuyButton enables the buy button only when this is not 0, and requestPayChoices resets
     * it to 0 before applying each reply.
     */
    private int payWayType = 0; //支付方式类型：0: 未知; 1: 余额支付; 2: 用户绑卡支付(银行卡支付); 3:快捷支付;
    private double balance; // 用户余额
    private double mfAmount; //用户快捷支付额度
    private ArrayList<CFBankCardDetail> bankCardList = null;
    /**
     * Set just before requestPayChoices once a card has been bound, and cleared by that reply's
     * handler. Only the next reply therefore selects the bound card and forces bank-card payment.
     */
    private boolean pendingBankCardSelect = false;
    /**
     * Card returned by the bind flow or the picker's bind result; selectBoundCard matches it
     * against the refreshed card list.
     */
    private CFBankCardInfo bindCardInfo;
    private CFBankCardData cardData;
    private CFBankCardDetail selectedBankCard;//选中的bank

    /**
     * Set to false when the pay-choices reply has no cards. Tapping the bank option then starts
     * the bind-card flow instead of selecting bank payment.
     */
    private boolean hasBank = true;
    private String bankName = "";
    private String bankCardNo = "";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_transfer;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        return false;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The registration here pairs with unregisterEventBus in onDestroy, so onEventMainThread
        // receives events only while the screen exists.
        registerEventBus();
        injectViews();
    }

    private void injectViews() {
        // The config must be loaded before any reply arrives, because showAgreements and
        // buildContractUrls read its entries.
        buyYueConfig = AppManager.getGlobalText().getBuyYue();
        titlebar.setTitle("购买");
        titlebar.bindBackButton();

        final Intent intent = getIntent();
        String intentproductId = intent.getStringExtra("productId");
        productId = StringUtil.null2Empty(intentproductId);
        fromProductDetail = intent.getBooleanExtra("fromProductDetail", false);
        showLoading();
        // Starts the load chain; the form only becomes visible once the pay-choices reply
        // succeeds.
        requestProductDetail();
        payWayContainer.updateBuyAccount();
        initPayWayListener();
    }

    /**
     * Blocks a second transferAdd while one is in flight; the reply handler clears it before
     * acting on the result.
     */
    private boolean orderSubmitting = false;

    /**
     * Fetches the detail for productId. On success it stores the amounts, replaces productId with
     * the id from the reply, then calls setupLayout. On failure it hides the form and buy bar and
     * shows the empty view, whose reload button repeats this request. A successful reply without a
     * transfer detail only dismisses the loading indicator.
     */
    private void requestProductDetail() {
        CFProductService.getInstance().tradeProductDetail(productId, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleProductDetailResponse((CFTradeProductDetailInfoResponse) response);
            }

            public void handleProductDetailResponse(CFTradeProductDetailInfoResponse response) {
                dismissLoading();
                if (response.isSuccess() && response.getData() != null) {
                    transferProductDetail = response.getData().getTransferProductDetail();
                    totalReturnAmount = response.getData().getTotalReturnAmount();
                    redeemApproach = response.getData().getRedeemApproach();
                    if (transferProductDetail != null) {
                        productId = transferProductDetail.getId();
                        productFacade = transferProductDetail.getProductFacade();
                        financeTotalAmount = transferProductDetail.getFinanceTotalAmount();
                        setupLayout();
                    }

                } else {
                    showAlertMessage(response.getRetdesc());
                    transfer_buy_layout.setVisibility(View.GONE);
                    lin_btn_buy.setVisibility(View.GONE);

                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setEmptyText(response.getRetdesc());
                    emptyView.setEmptyIcon(R.drawable.blank_net);
                    emptyView.showReloadButton(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            requestProductDetail();
                        }
                    });

                }
            }
        });
    }

    private void setupLayout() {
        titlebar.setTitleHint("买入" + transferProductDetail.getName());
        invest_amount.setText(NumberUtil.getDisplayNumberFraction2(financeTotalAmount));
        // Example: totalReturnAmount 300 with getTaxBuyer 20 shows 280元 plus the deducted-tax
        // note. With tax 0 the note is hidden and 300元 is shown.
        if (transferProductDetail != null && transferProductDetail.getTaxBuyer() > 0) {
            text_shuishou.setVisibility(View.VISIBLE);
            text_shuishou.setText("（已扣除税收" + NumberUtil.getDisplayNumberFraction2(transferProductDetail.getTaxBuyer()) + "元）");
            text_cal_amount.setText(NumberUtil.getDisplayNumberFraction2(totalReturnAmount - transferProductDetail.getTaxBuyer()) + "元");
        } else {
            text_shuishou.setVisibility(View.GONE);
            text_cal_amount.setText(NumberUtil.getDisplayNumberFraction2(totalReturnAmount) + "元");

        }
        // This request is asynchronous, so showAgreements below still sees the previous pay way.
        // The reply calls showAgreements again with the new one.
        requestPayChoices();
        redeem_way.setText(redeemApproach);
        purchaseAgreement = transferProductDetail.getPurchaseAgreement();
        showAgreements();
        text_buy.setText("确认支付" + NumberUtil.getDisplayNumberFraction2(financeTotalAmount) + "元");

        checkProductStatus();
    }

    /**
     * Chooses which config agreement is joined, after a comma, to the product agreement. The
     * bank-selection entry applies when the user has never purchased and geteSign is not 1, or
     * when geteSign is 1 and the pay way is neither balance nor quick pay. The balance entry
     * applies for balance or quick pay, or for a past buyer with geteSign not 1 paying by card.
     * Example: geteSign 1 with payWayType 2 takes the bank entry; hasPurchased 1, geteSign 0 and
     * payWayType 0 get the product agreement alone.
     */
    private void showAgreements() {
        if (UserSessionManager.getInstance().getUserInfo() != null) {
            if ((UserSessionManager.getInstance().getUserInfo().getHasPurchased() == 0 && UserSessionManager.getInstance().getUserInfo().geteSign() != 1)
                    || (UserSessionManager.getInstance().getUserInfo().geteSign() == 1 && payWayType != 1 && payWayType != 3)) {
                // An empty config entry, like missing user info, leaves just the product
                // agreement; when that is empty too, setAgreement hides the row.
                if (StringUtil.isNotEmpty(buyYueConfig.getJinku_select_bank())) {
                    if (TextUtils.isEmpty(purchaseAgreement)) {
                        setAgreement(buyYueConfig.getJinku_select_bank());
                    } else {
                        setAgreement(purchaseAgreement + "," + buyYueConfig.getJinku_select_bank());
                    }
                } else {
                    setAgreement(purchaseAgreement);
                }
            } else if ((UserSessionManager.getInstance().getUserInfo().getHasPurchased() > 0 && UserSessionManager.getInstance().getUserInfo().geteSign() != 1 && payWayType == 2) || payWayType == 1 || payWayType == 3) {
                if (StringUtil.isNotEmpty(buyYueConfig.getJinku_select_yue())) {
                    if (TextUtils.isEmpty(purchaseAgreement)) {
                        setAgreement(buyYueConfig.getJinku_select_yue());
                    } else {
                        setAgreement(purchaseAgreement + "," + buyYueConfig.getJinku_select_yue());
                    }
                } else {
                    setAgreement(purchaseAgreement);
                }
            } else {
                setAgreement(purchaseAgreement);
            }
        } else {
            setAgreement(purchaseAgreement);
        }
    }

    /**
     * Asks choosePay, with type 0, for the user's balance, quick-pay amount and cards for
     * productId. Each reply first resets the pay-way state, so a failed reply leaves payWayType 0.
     * Both branches end in updateBuyButton and showAgreements.
     */
    private void requestPayChoices() {
        CFChoosePayParam param = new CFChoosePayParam(productId, 0);
        CFProductService.getInstance().choosePay(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                handleChoosePayResponse((CFChoosePayResponse) response);
            }

            public void handleChoosePayResponse(CFChoosePayResponse response) {
                payWayType = 0;
                cardData = null;
                balance = 0;
                mfAmount = 0;
                selectedBankCard = null;

                if (response.isSuccess()) {
                    // Success is what makes the form and buy bar visible, undoing the hidden state
                    // left by an earlier failed load.
                    emptyView.setVisibility(View.GONE);
                    transfer_buy_layout.setVisibility(View.VISIBLE);
                    lin_btn_buy.setVisibility(View.VISIBLE);
                    cardData = response.getData();
                    if (cardData != null) {
                        balance = cardData.getBalance();
                        mfAmount = cardData.getMfAmount();
                        bankCardList = (ArrayList<CFBankCardDetail>) cardData.getBankCardList();
                        if (bankCardList != null && bankCardList.size() > 0) {
                            hasBank = true;
                            payWayContainer.setHasBank(true);
                            payWayContainer.setJinkuVisible(true);
                            payWayContainer.setYueVisible(true);

                            // After a new card is bound, selectBoundCard picks it from the fresh list by
                            // bank name and last four digits. If nothing matches, the first card
                            // stays selected.
                            if (pendingBankCardSelect) {
                                pendingBankCardSelect = false;
                                selectedBankCard = bankCardList.get(0);
                                selectBoundCard();
                                selectPayWay(2);
                            } else {
                                // Without a pending bind, the first card is selected and the pay
                                // way is tried in the order balance, quick pay, bank card.
                                // Example: amount 5000, balance 3000 and quick pay supported with
                                // mfAmount 6000 picks quick pay; with mfAmount 4000 it falls to
                                // bank card.
                                selectedBankCard = bankCardList.get(0);
                                if (balance >= financeTotalAmount) { //余额足够支付
                                    selectPayWay(1);
                                } else {
                                    if (cardData.getIsSupportMf() == 1) {//是否支持快捷支付
                                        if (mfAmount >= financeTotalAmount) { //是否满足快捷支付额度
                                            selectPayWay(3);
                                        } else {
                                            selectPayWay(2);
                                        }
                                    } else {
                                        selectPayWay(2);
                                    }
                                }
                            }
                            // The card, quick-pay and balance rows are refreshed from the reply
                            // after the pay way is set. showBalance disables the balance option
                            // when the balance is 0 or less.
                            showSelectedBankCard();
                            showJinkuInfo();
                            showBalance();
                        } else {
                            /*显示绑卡提示和快捷不支持*/
                            payWayType = 0;
                            // With no cards, the quick-pay and balance options are hidden too and
                            // payWayType stays 0, so the buy button stays disabled until a card is
                            // bound.
                            hasBank = false;
                            payWayContainer.setHasBank(false);
                            payWayContainer.setJinkuVisible(false);
                            payWayContainer.setYueVisible(false);
                        }
                    }

                } else {
                    // The reload button restarts at requestProductDetail, which reaches this
                    // request again through setupLayout.
                    transfer_buy_layout.setVisibility(View.GONE);
                    lin_btn_buy.setVisibility(View.GONE);


                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setEmptyText(response.getRetdesc());
                    emptyView.setEmptyIcon(R.drawable.blank_net);
                    emptyView.showReloadButton(true, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showLoading();
                            requestProductDetail();
                        }
                    });
                }

                updateBuyButton();
                showAgreements();
            }
        });
    }

    // 按新绑卡的银行名和卡号后四位选中列表中对应的银行卡
    private void selectBoundCard() {
        if (bindCardInfo == null || bankCardList == null || bankCardList.size() <= 0) {
            return;
        }


        // Only the last four characters of the bound number are kept, and a number shorter than
        // four becomes empty. A list card matches when its bank name equals the bound bank name
        // and its card number equals those four characters exactly. Example: a bound number ending
        // 1234 matches an entry whose number is "1234". The first match wins.
        String bankTailNo = bindCardInfo.getBankCardNo();
        if (bankTailNo != null && bankTailNo.length() >= 4) {
            bankTailNo = bankTailNo.substring(bankTailNo.length() - 4);
        } else {
            bankTailNo = "";
        }

        for (int i = 0; i < bankCardList.size(); i++) {
            if ((bindCardInfo.getBankName() != null && bindCardInfo.getBankName().equals(bankCardList.get(i).getBankName()))
                    && (bankTailNo.equals(bankCardList.get(i).getBankCardNo()))) {
                selectedBankCard = bankCardList.get(i);
                return;
            }
        }
    }

    /**
     * Records the pay way, ticks it in payWayContainer, and shows or hides error_hint by comparing
     * financeTotalAmount with that way's funds. Balance is used for 1, the selected card's
     * per-transaction limit for 2 and mfAmount for 3. Example: amount 5000 with a card limit of
     * 2000 shows the limit hint with its link; equal amounts hide the hint. updateBuyButton must
     * run after the hint is set, since it reads the hint's visibility.
     */
    private void selectPayWay(int payWayType) {
        this.payWayType = payWayType;
        payWayContainer.setCheckbox(payWayType);
        if (payWayType == 1) {
            if (financeTotalAmount > balance) {
                error_hint.setVisibility(View.VISIBLE);
                error_hint.setText("可用余额低于购买金额，建议更换支付方式");
            } else {
                error_hint.setVisibility(View.GONE);
            }
        } else if (payWayType == 2) {
            if (selectedBankCard.getPerLimitAmount() < financeTotalAmount) {
                error_hint.setVisibility(View.VISIBLE);
                BreakBankLinkHelper.linkBreakBankText(this, error_hint, "所选银行卡单笔限额低于购买金额，如何突破限额买更爽？点击查看");
            } else {
                error_hint.setVisibility(View.GONE);
            }
        } else if (payWayType == 3) {
            if (financeTotalAmount > mfAmount) {
                error_hint.setVisibility(View.VISIBLE);
                error_hint.setText("可用余额低于购买金额，建议更换支付方式");
            } else {
                error_hint.setVisibility(View.GONE);
            }
        }
        showAgreements();
        updateBuyButton();

    }

    // 显示选中银行卡的信息
    private void showSelectedBankCard() {
        // Caches the bank name and number and passes the card's service message and its
        // per-transaction and daily limits to payWayContainer. A null card leaves the display
        // unchanged.
        if (selectedBankCard != null) {
            bankName = selectedBankCard.getBankName();
            bankCardNo = selectedBankCard.getBankCardNo();
            payWayContainer.setBankInfo(this, bankName, bankCardNo, selectedBankCard.getNotInServiceMsg(), selectedBankCard.getPerLimitAmount(), selectedBankCard.getDayLimitAmount());
        }
    }

    private void showBalance() {
        if (cardData != null) {
            // Re-reads the balance from the reply, so the shown value matches cardData even if the
            // field was changed elsewhere.
            balance = cardData.getBalance();
        }
        payWayContainer.setYueInfo(balance);
        if (balance <= 0) {
            payWayContainer.setYueEnable(false);
        } else {
            payWayContainer.setYueEnable(true);
        }
    }

    private void showJinkuInfo() {
        if (cardData != null) {
            // When getIsSupportMf is 0, the quick-pay row gives way to a not-supported row whose
            // tap opens ExplainActivtiy with pagetype jinkuPayDesc. Otherwise the row shows
            // mfAmount and is disabled when that is 0 or less.
            if (cardData.getIsSupportMf() == 0) {
                payWayContainer.setJinkuVisible(false);
                payWayContainer.setNotSupportVisible(true);
                payWayContainer.setNotSupportText(AppManager.getGlobalText().getBuyGushou().getNot_support_jinku());
                payWayContainer.setNotSupportIconVisible(true);
                payWayContainer.setNotSupportClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, ExplainActivtiy.class);
                        intent.putExtra("pagetype", "jinkuPayDesc");
                        startActivity(intent);
                    }
                });
            } else {
                payWayContainer.setJinkuVisible(true);
                payWayContainer.setNotSupportVisible(false);
                payWayContainer.setJinkuInfo(mfAmount);
                if (mfAmount <= 0) {
                    payWayContainer.setJinkuEnable(false);
                } else {
                    payWayContainer.setJinkuEnable(true);
                }
            }
        }
    }

    private void initPayWayListener() {
        payWayContainer.setClickListener(new PayWayContainer.PayWayClickListener() {
            @Override
            public void onBankSelected() {
                // Without cards, the bank option opens the bind flow under request code 4 instead
                // of selecting bank payment.
                if (hasBank) {
                    selectPayWay(2);
                } else {
                    BindCardProcessActivity.startForResult(activity, 4);
                }
            }

            @Override
            public void onJinkuSelected() {
                selectPayWay(3);
            }

            @Override
            public void onYueSelected() {
                selectPayWay(1);
            }

            @Override
            public void onBankChangeClicked() {
                // The picker receives the current card and the card list as JSON. It answers under
                // request code 1, with where set to click or bind.
                Intent intent = new Intent(activity, PayWayActivity1.class);
                intent.putExtra("type", "gushou");
                intent.putExtra("currentBank", selectedBankCard);
                intent.putExtra("bankList", JsonSerializer.getInstance().serialize(bankCardList));
                intent.putExtra("title", "选择银行卡");
                intent.putExtra("productType", 0);
                intent.putExtra("productId", productId);
                startActivityForResult(intent, 1);
            }

            @Override
            public void onJinkuTransferClicked() {
                Intent intent = new Intent(activity, BuyJinkuActivity.class);
                intent.putExtra("fromBuyType", BuyTransferActivity.class.getName());
                // autoInput is sent only when the amount exceeds mfAmount, built by
                // ComputeNumberUtil.sub from the two; otherwise the recharge screen opens without
                // a prefill.
                if (financeTotalAmount > mfAmount) {
                    intent.putExtra("autoInput", ComputeNumberUtil.sub(financeTotalAmount, mfAmount));
                }
                startActivity(intent);
            }

            @Override
            public void onYueRechargeClicked() {
                Intent intent = new Intent(activity, BuyYueActivity.class);
                intent.putExtra("fromBuyType", BuyTransferActivity.class.getName());
                // The same prefill rule as quick pay, here against the balance.
                if (financeTotalAmount > balance) {
                    intent.putExtra("autoInput", ComputeNumberUtil.sub(financeTotalAmount, balance));
                }
                startActivity(intent);
            }
        });
    }


    /**
     * Last value passed to setAgreement: a comma-joined list of agreement entries, or empty, which
     * hides the agreement row.
     */
    private String agreementRaw = "";

    private void setAgreement(String content) {
        agreementRaw = content;
        if (TextUtils.isEmpty(content)) {
            xieyi_category.setVisibility(View.GONE);
        } else {
            xieyi_category.setVisibility(View.VISIBLE);
        }
    }

    private String contractUrls = "";

    /**
     * Returns the second '|'-separated field, e.g. "a|b" gives "b". Input without '|' gives an
     * empty string, and so does "a|", because String.split drops trailing empty fields and leaves
     * one element.
     */
    private String parseContractUrl(String raw) {
        String value = "";

        if (!TextUtils.isEmpty(raw) && raw.contains("|")) {
            String[] arr = raw.split("\\|");
            if (arr != null && arr.length > 1) {
                value = arr[1];
            }
        }
        return value;
    }

    /**
     * View.isShown is true only when error_hint and every ancestor are visible and attached, so
     * the button is enabled exactly when a pay way is set and no hint is on screen.
     */
    private void updateBuyButton() {
        if ((payWayType != 0) && !error_hint.isShown()) {
            text_buy.setEnabled(true);
        } else {
            text_buy.setEnabled(false);
        }
    }


    /**
     * Status 2 shows the dialog that leads to the transfer list. A product whose can-buy and
     * already-bought amounts are both 0 shows the one that returns to the previous screen.
     */
    private void checkProductStatus() {
        if (transferProductDetail.getStatus() == 2) {
            showTipDialog("晚来一步，被抢光啦，看看其他商品吧", true);
        } else if (transferProductDetail.getCanBuyAmount() == 0 && transferProductDetail.getAlreadyBuyAmount() == 0) {
            showTipDialog("当前产品已有用户下单还没支付哦，现在刷新还有机会！", false);
        }
    }

    /**
     * The flag decides what OK does. True opens the creditor transfer page and posts
     * EVENT_UPDATE_TRAN_LIST; false leaves through onBackPressed and posts
     * EVENT_UPDATE_TRAN_DETAIL so other subscribers refresh.
     */
    private void showTipDialog(String message, final boolean goToTransferList) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
        builder.setMessage((CharSequence) message);
        builder.setOkButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (goToTransferList) {
                    openCreditorTransferPage();
                    EventBus.getDefault().post(E_EventBusType.EVENT_UPDATE_TRAN_LIST);
                } else {
                    onBackPressed();
                    EventBus.getDefault().post(E_EventBusType.EVENT_UPDATE_TRAN_DETAIL);
                }
            }
        });
        builder.build().show();
    }

    @Override
    @OnClick({R.id.text_buy, R.id.xieyi_all})
    public void onClick(View v) {
        super.onClick(v);
        if (v == text_buy) {
            submitBuy();
        } else if (v == xieyi_all) {
            // The URLs are rebuilt on each tap so they carry the card and amount selected at that
            // moment.
            buildContractUrls();
            openContract();
        }
    }

    private void openContract() {
        Intent intent = new Intent();
        intent.setClass(this, ProductContractActivity.class);
        intent.putExtra("contracts", contractUrls);
        startActivity(intent);
    }

    /**
     * Starts from agreementRaw. Every occurrence of the bank-selection config URL gets bankCardId
     * (empty when the card has no id) and orderAmount appended; the balance config URL gets only
     * orderAmount. Example: URL u, card id 7 and amount 1000 become
     * u?bankCardId=7&orderAmount=1000.0, since the double is appended with Java's default
     * formatting.
     */
    private void buildContractUrls() {
        contractUrls = agreementRaw;
        if (contractUrls != null) {
            String jinkuConfigUrl = parseContractUrl(buyYueConfig.getJinku_select_bank());
            if ((!TextUtils.isEmpty(jinkuConfigUrl)) && contractUrls.contains(jinkuConfigUrl)) {
                String newJinkuConfigUrl = jinkuConfigUrl;
                if (selectedBankCard != null && (!TextUtils.isEmpty(selectedBankCard.getId()))) {
                    newJinkuConfigUrl = newJinkuConfigUrl + "?bankCardId=" + selectedBankCard.getId();
                } else {
                    newJinkuConfigUrl = newJinkuConfigUrl + "?bankCardId=";
                }
                newJinkuConfigUrl = newJinkuConfigUrl + "&orderAmount=" + financeTotalAmount;
                contractUrls = contractUrls.replace(jinkuConfigUrl, newJinkuConfigUrl);
            }

            String yueConfigUrl = parseContractUrl(buyYueConfig.getJinku_select_yue());
            if (contractUrls != null && (!TextUtils.isEmpty(yueConfigUrl)) && contractUrls.contains(yueConfigUrl)) {
                String newYueConfigUrl = yueConfigUrl;
                newYueConfigUrl = newYueConfigUrl + "?orderAmount=" + financeTotalAmount;
                contractUrls = contractUrls.replace(yueConfigUrl, newYueConfigUrl);
            }
        }
    }

    private void submitBuy() {
        // A logged-out user is sent to LoginActivity and no order is created.
        if (!UserSessionManager.getInstance().isLoggedIn()) {
            LoginActivity.start(activity);
        } else {
            if (orderSubmitting) {
                return;
            }
            orderSubmitting = true;
            showLoading();
            // The order is created for the whole financeTotalAmount of productId; the pay way is
            // chosen only later, on the password screen.
            CFTransfeAddInfoParam param = new CFTransfeAddInfoParam(financeTotalAmount, productId);
            CFProductService.getInstance().transferAdd(param, new CFBaseService.CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    handleTransferAddResponse((CFTransfeAddInfoResponse) response);
                }

                public void handleTransferAddResponse(CFTransfeAddInfoResponse response) {
                    dismissLoading();
                    orderSubmitting = false;
                    if (response.isSuccess()) {
                        orderId = response.getData().getOrderId();
                        startPayPwdActivity(orderId);
                    } else if (response.getRetcode() == 442) {
                        showTipDialog(response.getRetdesc(), true);
                    } else if (response.getRetcode() == 470) {
                        showTipDialog(response.getRetdesc(), false);
                    } else if (response.getRetcode() == 501) {
                        showTipDialog(response.getRetdesc(), true);
                    } else if (response.getRetcode() == 502) {
                        showTipDialog(response.getRetdesc(), true);
                    } else if (response.getRetcode() == 507) {
                        showTipDialog(response.getRetdesc(), true);
                    } else {
                        showAlertMessage(response.getRetdesc());
                    }
                }
            });
        }
    }

    /**
     * bankIdGushou tells the payment screen the source: "-1" for balance, the card id plus the
     * card itself for bank card, "-2" for quick pay. With payWayType 0 the extra is left out. The
     * screen answers under request code 4097.
     */
    private void startPayPwdActivity(String orderId) {
        Intent intent = new Intent(this, PayGushouPwdActivity.class);
        intent.putExtra("transferProduct", true);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderAmount", financeTotalAmount);
        intent.putExtra("productId", productId);
        intent.putExtra("interestSettleTime", productFacade.getInterestSettleTime());
        intent.putExtra("fromProductDetail", fromProductDetail);//是否从产品详情点击购买
        if (payWayType == 1) {//余额
            intent.putExtra("bankIdGushou", "-1");
        } else if (payWayType == 2) {
            intent.putExtra("bankIdGushou", selectedBankCard.getId());
            intent.putExtra("currentBank", selectedBankCard);
        } else if (payWayType == 3) {
            intent.putExtra("bankIdGushou", "-2");
        }
        intent.putExtra("codeIdGushou", "");
        intent.putExtra("couponAmount", 0); //优惠券
        intent.putExtra("fromListDetail", false);
        // Principal plus return; for example, 10000 and 300 give 10300.0.
        intent.putExtra("benxiMoney", financeTotalAmount + totalReturnAmount);
        intent.putExtra("settle_method", productFacade.getSettleMethod());
        // The tax extra is added only when it is positive, matching the display rule in
        // setupLayout.
        if (transferProductDetail != null && transferProductDetail.getTaxBuyer() > 0) {
            intent.putExtra("shuishou", transferProductDetail.getTaxBuyer());
        }
        startActivityForResult(intent, 4097);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the card picker. With click, the returned card replaces the selection
        // and bank payment is chosen; with bind, the new card is stored and pendingBankCardSelect
        // is set before requestPayChoices, so the reply selects it.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                if (data == null)
                    return;
                String where = data.getStringExtra("where");
                if ("click".equals(where)) {
                    selectedBankCard = (CFBankCardDetail) data.getSerializableExtra("currentBank");
                    if (selectedBankCard != null) {
                        showSelectedBankCard();
                        selectPayWay(2);
                    }
                } else if ("bind".equals(where)) {
                    bindCardInfo = (CFBankCardInfo) data.getSerializableExtra("cardInfo");
                    if (bindCardInfo != null) {
                        pendingBankCardSelect = true;
                        requestPayChoices();
                    }
                }
                // Runs even when the bind path is still waiting for its reply, so the button and
                // agreements reflect the state at this moment.
                updateBuyButton();
                showAgreements();
            }
        } else if (requestCode == 4) {
            // Request code 4 is the bind flow started from the bank option; it reads the card
            // under the key cardinfo and refreshes the same way.
            if (resultCode == RESULT_OK && data != null) {
                bindCardInfo = (CFBankCardInfo) data.getSerializableExtra("cardinfo");
                if (bindCardInfo != null) {
                    pendingBankCardSelect = true;
                    requestPayChoices();
                }
            }
        } else if (requestCode == 4097 && resultCode == RESULT_CANCELED) {
            CFProductService.getInstance().cancelOrder(orderId, new CFBaseService.CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    handleCancelOrderResponse((CFCancelOrderResponse) response);
                }

                public void handleCancelOrderResponse(CFCancelOrderResponse response) {
                }
            });
        } else if (requestCode == 4097 && resultCode == RESULT_OK) {
            CFProductService.getInstance().cancelOrder(orderId, new CFBaseService.CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    handleCancelOrderResponse((CFCancelOrderResponse) response);
                }

                public void handleCancelOrderResponse(CFCancelOrderResponse response) {
                    requestProductDetail();
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads with the productId already held, which reruns the whole chain down to
        // requestPayChoices.
        showLoading();
        requestProductDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerEventBus in initData.
        unregisterEventBus();
    }

    @Subscribe
    public void onEventMainThread(final E_EventBusType type) {
        switch (type) {
            case EVENT_BIND_CARD_SUCCESS:
                payWayContainer.setFamilyName();
                break;
            default:
                break;
        }
    }

}
