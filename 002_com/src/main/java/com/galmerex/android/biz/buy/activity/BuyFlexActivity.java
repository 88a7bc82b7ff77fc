/*
 * A purchase screen that loads a product's detail for the "productId" extra and derives amount
 * limits and a default amount from it. On a first order it also collects phone, email, region and
 * address, and the purchaser statement, agreement and risk checks gate submission. A successful
 * add-order call opens the trade password screen. Request codes 4097, 4098 and 4099 bring back the
 * region, the statement answer and the payment result. The static nested listeners and callbacks
 * hold the activity and read or write its flags, such as currentAmount, firstOrder, submitting and
 * orderSubmitted. initData must run first: loadProductDetail only runs once the detail request
 * succeeds.
 */
package com.galmerex.android.biz.buy.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.model.EventWatcher;
import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.activity.PayHuoqiPwdActivity;
import com.galmerex.android.biz.select.region.SelectRegionActivity;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.OnScrollChangedListener;
import com.galmerex.android.service.model.CFHKBasicAddress;
import com.common.async_http.CFBaseResponse;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFProductDetail;
import com.galmerex.android.service.param.CFHKAddOrderParam;
import com.galmerex.android.service.param.CFProductDetailParam;
import com.galmerex.android.service.response.CFAreaListResponse;
import com.galmerex.android.service.response.CFHKAddOrderResponse;
import com.galmerex.android.service.response.CFProductDetailResponse;
import com.galmerex.android.common.model.reference.CFHKBasicAddressRef;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.app.UserSessionManager;

public class BuyFlexActivity extends BaseActivity implements View.OnClickListener, OnScrollChangedListener {

    @Bind(R.id.lin_minus)
    View lin_minus;
    @Bind(R.id.lin_plus)
    View lin_plus;
    @Bind(R.id.image_warn)
    View image_warn;

    @Bind(R.id.image_minus)
    ImageView image_minus;
    @Bind(R.id.image_plus)
    ImageView image_plus;
    @Bind(R.id.agreement_checked)
    ImageView agreement_checked;
    //保险说明
    @Bind(R.id.text_insurance_1)
    AutoResizeTextView text_insurance_1;
    @Bind(R.id.text_insurance_2)
    AutoResizeTextView text_insurance_2;
    @Bind(R.id.text_insurance_3)
    AutoResizeTextView text_insurance_3;
    @Bind(R.id.text_insurance_4)
    AutoResizeTextView text_insurance_4;
    @Bind(R.id.text_insurance_5)
    AutoResizeTextView text_insurance_5;
    @Bind(R.id.text_zone)
    TextView text_zone;
    @Bind(R.id.text_bank_amount)
    TextView text_bank_amount;

    @Bind(R.id.text_cal_amount)
    TextView text_cal_amount;

    @Bind(R.id.text_cal_result)
    TextView text_cal_result;
    @Bind(R.id.text_buy)
    TextView text_buy;
    @Bind(R.id.text_hint)
    TextView text_hint;
    @Bind(R.id.text_agreement)
    TextView text_agreement;
    @Bind(R.id.edit_money)
    ClearableEditText edit_money;
    @Bind(R.id.edit_email)
    EditText edit_email;
    @Bind(R.id.edit_amount)
    EditText edit_amount;
    @Bind(R.id.text_amount_hint)
    TextView text_amount_hint;
    @Bind(R.id.edit_address)
    EditText edit_address;
    @Bind(R.id.edit_tel)
    EditText edit_tel;
    @Bind(R.id.text_purchaser_info)
    TextView text_purchaser_info;
    @Bind(R.id.observeView)
    ObservableScrollView observeView;
    @Bind(R.id.error_hint)
    TextView error_hint;

    /**
     * Set to true only when loadAddressInfo filled the fields from an address saved in the
     * session.
     */
    private boolean addressLoaded;
    /**
     * The five contract views in display order; fillProductAdditions writes the n-th contract of
     * the product into the n-th entry.
     */
    List<AutoResizeTextView> insuranceTexts = new ArrayList<AutoResizeTextView>();
    private String productId = "";
    /**
     * Stays null until ProductDetailCallback succeeds, which is why AmountTextWatcher tests it
     * before computing earnings.
     */
    CFProductDetail productDetail = null;
    private double canBuyAmount = 0d;//当前可用金额
    private double minBuyAmount = 0d;//最小购买金额
    double limitAmount = 0d;//最大购买金额
    /**
     * Used only for maxAmountHint; checkAmount compares against limitAmount instead.
     */
    private double maxAmount = 0d;//最大可购买金额(最大购买金额和可购买金额的较小值)
    private double incrAmount = 0d;//购买增量
    private double currentAmount = 0d;//当前投入金额
    private String[] cityNames = new String[]{ "北京", "上海", "天津", "重庆" };
    private String minAmountHint = "";
    private String maxAmountHint = "";
    private String amountHint = "";
    String limitHint = "";

    /**
     * When true, loadProductDetail starts currentAmount at canBuyAmount instead of defaultAmount.
     */
    private boolean belowMinAmount = false;//低于最小购买金额的

    /**
     * Created on the UI thread, so DelayedAmountCheck runs there and can touch edit_money.
     */
    private Handler handler = new Handler();
    /**
     * Raised by onScrollChanged before it posts a DelayedAmountCheck; the first check to run
     * lowers it, so the remaining queued checks do nothing.
     */
    private boolean amountPending = false;

    private boolean agreementChecked = false;
    private boolean autoFill = true;
    /**
     * Guards against a second add-order request while one is in flight; OrderSubmitCallback clears
     * it whatever the outcome.
     */
    boolean submitting = false;//正在提交订单
    /**
     * The true default is replaced in loadIntentData by the "isFirstOrder" extra, which itself
     * defaults to false.
     */
    private boolean firstOrder = true;//首单
    boolean purchaserStatementAgreed = false;
    /**
     * Marks that a scroll swapped a zero or unreadable amount for defaultAmount, so the next plus
     * tap is absorbed.
     */
    boolean zeroAmountEntered = false;
    private boolean amountEditing = false;
    boolean showRiskWarning = true;
    /**
     * Set when an order is added, then overwritten by the result of the password screen (4099);
     * while true, text_buy asks before starting another order.
     */
    private boolean orderSubmitted = false;//已提交订单

    /**
     * Read from the session in loadAddressInfo for every order, and replaced by saveAddressInfo on
     * a first order; its address goes into the order.
     */
    private CFHKBasicAddressRef orderAddress = null;
    private String province = "";//所在省
    private String city = "";//所在市
    private String district = "";

    /**
     * Written into edit_money in initData and loadProductDetail, and substituted by
     * onScrollChanged when the amount reads as zero.
     */
    private int defaultAmount = 10000;
    /**
     * Region ids that go into the saved address, filled from the stored address or from the region
     * selector result.
     */
    private String provinceCode;
    private String cityCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_flex;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("转入");
        titleBar.showLeftImage();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // This text is set before the watcher is bound on the next lines, so it does not reach
        // AmountTextWatcher and currentAmount keeps its initial zero.
        edit_money.setText(AppUtils.formatAmount(defaultAmount));
        edit_money.setSelection(AppUtils.formatAmount(defaultAmount).length());
        // The watcher is bound before loadIntentData starts the detail request, so later amount
        // changes, including the one loadProductDetail makes, update currentAmount.
        bindAmountWatcher();
        loadIntentData();

    }

    @Override
    @OnClick( { 2131296453, 2131296451, 2131296447, 2131296324, 2131296325, 2131296460, 2131296484, 2131296463,
            2131296491, 2131296492, 2131296493, 2131296494, 2131296495 })
    public void onClick(View v) {
        // The base class handles every click first; the branches below then match v against the
        // bound fields by identity, so a view acts only if its field is one of them.
        super.onClick(v);
        // When an order was already submitted, a first order only gets an information dialog and
        // stops. A repeat order gets a yes/no dialog, where yes runs the same amount check and
        // submission as below through ContinueBuyConfirmListener.
        if (v == text_buy) {//转入
            EventWatcher.addActionEvent("AC_GMHZhuanRu");
            if (orderSubmitted) {
                if (firstOrder) {
                    showDialogWithButton("",
                            "首次购买时，购买次日保单生效后才能继续转入",
                            "我知道了",
                            new FirstBuyConfirmListener(this));
                    return;
                }
                if(orderSubmitted){
                    showDialogWithTwoButtons("",
                            "您将发起一笔新的订单,是否继续转入？",
                            "是",
                            new ContinueBuyConfirmListener(this),
                            "否",
                            new CancelBuyConfirmListener(this)
                            );
                    return;
                }

            }
            // When no order was submitted, the amount is checked here and again inside
            // validateInputs on a first order; repeat orders rely on this call alone.
            if (checkAmount()) {
                submitOrder();
            }
        } else if (v == image_minus || v == lin_minus) {//金额减
            // The step is the product's increment, so before the detail arrives incrAmount is 0
            // and the tap changes nothing; no lower bound is applied in this method.
            currentAmount -= incrAmount;
        } else if (v == image_plus || v == lin_plus) {//金额加
            // After a scroll replaced a zero amount with 10000, the first plus tap only clears the
            // flag, so currentAmount stays 10000 instead of becoming 10000 plus one increment.
            if (zeroAmountEntered && currentAmount == defaultAmount) {
                //从0第一次点击加号不做处理
                zeroAmountEntered = false;
            } else {
                currentAmount += incrAmount;
            }
        } else if (v == text_agreement) {//合同协议

        } else if (v == image_warn) {//收益查询
            EventWatcher.addActionEvent("AC_GMHShouYi");
            Intent intent = new Intent(this, ConfirmInsuranceActivtiy.class);
            intent.putExtra("pagetype", "insurance_profit_statement");
            startActivity(intent);
        } else if (v == agreement_checked) {//同意产品协议
            EventWatcher.addActionEvent("AC_GMHTongYi");
            agreementChecked = !agreementChecked;
            agreement_checked.setImageResource(agreementChecked ? R.drawable.purple_icon_checked : R.drawable.purple_icon_unchecked);
        } else if (v == text_zone) {//选择地区
            // Level-2 area data is fetched only once and cached in the session;
            // RegionSelectCallback stores it and then opens the selector, so later taps open it at
            // once.
            if (UserSessionManager.getInstance().getAreaData(2) == null) {
                showLoading();
                CFInsuranceService.getInstance().getAreaList(2, new RegionSelectCallback(this));
            } else {
                selectRegion();
            }
        } else if (v == text_insurance_1 || v == text_insurance_2 || v == text_insurance_3 || v == text_insurance_4
                || v == text_insurance_5) {
            EventWatcher.addActionEvent("AC_GMHHeTong");
            // The tag holds the contract address set by fillProductAdditions; views left without a
            // contract have no tag and ignore taps.
            if (v.getTag() != null) {
                BundleUtil.startWeb(activity,
                        (String) v.getTag(),
                        null);
            }
        } else if (v == titleBar.getLeftImageView()) {//返回
            onBackPressed();
        }
    }

    /**
     * The current names go to the selector as extras, type 2 matches the area level requested in
     * onClick, and the answer returns under 4097, where onActivityResult copies names and ids.
     */
    final void selectRegion() {
        Intent intent = new Intent(activity, SelectRegionActivity.class);
        intent.putExtra("province", province);
        intent.putExtra("city", city);
        intent.putExtra("district", district);
        intent.putExtra("showDistrict", false);
        intent.putExtra("type", 2);
        startActivityForResult(intent, 4097);
        overridePendingTransition(R.anim.activity_slide_up, 0);
    }

    //加载产品信息
    final void loadProductDetail() {
        canBuyAmount = productDetail.getCanBuyAmount();
        // The minimum is floored at 1: a threshold of 0.5 becomes 1, while a threshold of 100
        // stays 100.
        minBuyAmount = productDetail.getBuyThresholdAmount() > 1d ? productDetail.getBuyThresholdAmount() : 1d;
        limitAmount = productDetail.getBuyLimitAmount();
        incrAmount = productDetail.getBuyIncrAmount();
        // For example, a limit of 50000 with 20000 still available gives maxAmount 20000 and a
        // hint naming 20000.
        maxAmount = Math.min(limitAmount, canBuyAmount);
        belowMinAmount = canBuyAmount < minBuyAmount;
        minAmountHint = "最少购买" + AppUtils.formatAmount(minBuyAmount) + "元哦";
        maxAmountHint = "金额不能高于" + AppUtils.formatAmount(maxAmount) + "元";
        limitHint = "金额不能高于" + AppUtils.formatAmount(limitAmount) + "元";
        amountHint = "";
        // With 300 available and a minimum of 1000, belowMinAmount is true and currentAmount
        // starts at 300.
        currentAmount = belowMinAmount ? canBuyAmount : defaultAmount;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //滚动监听
        observeView.setUncontrolViews(edit_money, edit_tel, edit_email, edit_address);
        observeView.setOnScrollListener(new ObservableScrollListener(this));
        //输入监听
        edit_money.setText(AppUtils.formatAmount(defaultAmount));
        edit_money.setSelection(AppUtils.formatAmount(defaultAmount).length());
        // Each contact field gets its own watcher, which turns its text back to black once it
        // changes after a failed check.
        edit_address.addTextChangedListener(new FieldTextWatcher(this,edit_address));
        edit_email.addTextChangedListener(new FieldTextWatcher(this,edit_email));
        edit_tel.addTextChangedListener(new FieldTextWatcher(this,edit_tel));

        // The order of these additions fixes which view receives which contract.
        insuranceTexts.add(text_insurance_1);
        insuranceTexts.add(text_insurance_2);
        insuranceTexts.add(text_insurance_3);
        insuranceTexts.add(text_insurance_4);
        insuranceTexts.add(text_insurance_5);
        showPurchaserInfo();
        loadAddressInfo();
        // A product without additions passes null, which fillProductAdditions treats as empty and
        // so leaves the views untouched.
        fillProductAdditions(productDetail.getProductAddition() != null
                ? productDetail.getProductAddition().getProductContracts()
                : null);
    }

    /**
     * The string has the form "name|address,name|address". For example, "A|u1,B|u2" gives view 1
     * the text A with tag u1, and view 2 the text B with tag u2.
     */
    private void fillProductAdditions(String string) {
        if (AppUtils.isNotEmpty(string)) {
            String[] productAdditionArray = string.split(",");//所有产品协议
            int iterator = 0;
            for (String addition : productAdditionArray) {
                try {
                    // An entry without "|" gets its name but then throws on index 1. An entry
                    // beyond the fifth throws on get. Both are caught, and the counter still
                    // advances, so later contracts keep their positions.
                    String[] additionArray = addition.split("\\|");//每条产品协议(名称|地址)
                    insuranceTexts.get(iterator).setText(additionArray[0]);//设置协议名称
                    insuranceTexts.get(iterator).setTag(additionArray[1]);//设置协议地址
                } catch (Exception e) {
                    e.printStackTrace();
                }
                iterator++;
            }
        }
    }

    /**
     * Shows the account name and certificate number separated by four spaces; with no user info
     * the view keeps its layout text.
     */
    private void showPurchaserInfo() {
        if (UserSessionManager.getInstance().getUserInfo() != null) {
            String cardId = UserSessionManager.getInstance().getUserInfo().getCertNo();
            text_purchaser_info.setText(UserSessionManager.getInstance().getUserInfo().getAccountName() + "    " + cardId);
        }
    }

    /**
     * orderAddress is taken from the session even for repeat orders, but the fields are filled
     * only on a first order.
     */
    private void loadAddressInfo() {
        orderAddress = UserSessionManager.getInstance().getOrderAddress();
        if (firstOrder && orderAddress != null) {
            addressLoaded = true;
            edit_tel.setText(AppUtils.nullToEmpty(orderAddress.getAddress().getPhone()));
            edit_email.setText(AppUtils.nullToEmpty(orderAddress.getAddress().getEmail()));
            text_zone.setText(AppUtils.nullToEmpty(orderAddress.getProvinceName() + orderAddress.getCityName()));
            province = orderAddress.getProvinceName();
            city = orderAddress.getCityName();
            edit_address.setText(AppUtils.nullToEmpty(orderAddress.getAddress().getAddr()));
            // REGION
            provinceCode = orderAddress.getAddress().getProvince(); 
            cityCode = orderAddress.getAddress().getCity();
        }
    }

    /**
     * On a first order a fresh address is built from the current fields and stored in the session,
     * so the next first-order visit is prefilled. Repeat orders keep the session address read in
     * loadAddressInfo.
     */
    private void saveAddressInfo() {
        if (firstOrder) {
            CFHKBasicAddressRef address = new CFHKBasicAddressRef(new CFHKBasicAddress());
            address.getAddress().setPhone(edit_tel.getText().toString());
            address.getAddress().setEmail(edit_email.getText().toString());
            address.getAddress().setProvince(provinceCode);
            address.getAddress().setCity(cityCode);
            address.getAddress().setAddr(edit_address.getText().toString());
            address.setProvinceName(province);
            address.setCityName(city);
            orderAddress = address;
            UserSessionManager.getInstance().setOrderAddress(orderAddress);
        }
    }

    /**
     * The loading indicator shown here is dismissed in ProductDetailCallback; only the product id
     * is sent, and the other three parameters are null.
     */
    private void requestProductDetail(String productId) {
        showLoading();
        CFProductDetailParam request = new CFProductDetailParam(productId, null, null, null);
        CFProductService.getInstance().productDetail(request, new ProductDetailCallback(this));
    }

    private CFHKAddOrderParam buildOrder(String productId, CFHKBasicAddress address, double amount) {
        // The order amount is always parsed from edit_money, so the amount parameter is ignored.
        // Thousands separators, such as those in the formatted default, are stripped before
        // parsing.
        double data = Double.parseDouble(edit_money.getText().toString().replace(",", "").replace("，", ""));
        // Product type and yearly rate come from productDetail, so this needs the detail to be
        // loaded.
        return new CFHKAddOrderParam(address, 0, data, productId, productDetail.getProductType(), productDetail.getYearReturnRate());
    }

    /**
     * Checks, in order: something must be buyable, the text must not be empty, and the value must
     * be above 0 and at most limitAmount. For example, with a limit of 50000, "60,000" is rejected
     * and "20,000" passes; minBuyAmount is not checked here.
     */
    final boolean checkAmount() {

        boolean result = false;
        if (canBuyAmount <= 0) {
            showShortAlert("购买产品金额为0");
            return result;
        } else {
            String amountText = edit_money.getText().toString();
            if (TextUtils.isEmpty(amountText)) {
                showShortAlert("金额不能为空");
                return result;
            } else {
                // parseDouble throws NumberFormatException for text that is still not a number
                // after the commas are removed; nothing in this method catches it.
                double amount = Double.parseDouble(amountText.replace(",", "").replace("，", ""));
                if (amount <= 0 || amount > limitAmount) {
                    showShortAlert("请输入正确的金额");
                    return result;
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Steps: validate, require a token and account id or open login, save the address, send a
     * first order without the statement to the statement screen, stop if a request is pending,
     * then add the order.
     */
    final void submitOrder() {
        if (validateInputs()) {
            if (AppUtils.isEmpty(UserSessionManager.getInstance().getToken())
                    || AppUtils.isEmpty(UserSessionManager.getInstance().getAccountId2())) {
                startActivity(new Intent(activity, LoginActivity.class));
                return;
            }
            saveAddressInfo();
            // Returning here leaves submitting false. A RESULT_OK under 4098 sets
            // purchaserStatementAgreed and calls this method again, which then gets past this
            // gate.
            if (firstOrder && !purchaserStatementAgreed) {
                openInsuranceStatement();
                return;
            } else {
                if (submitting) {
                    return;
                }
                submitting = true;
                showLoading();
            }
            double data = Double.parseDouble(edit_money.getText().toString().replace(",", "").replace("，", ""));
            CFHKAddOrderParam order = buildOrder(productId,
                    orderAddress != null ? orderAddress.getAddress() : null,
                    data);
            // OrderSubmitCallback clears submitting and, on success, opens the password screen
            // with the order id.
            CFInsuranceService.getInstance().HKAddOrder(order, new OrderSubmitCallback(this));
        }
    }

    /**
     * Turns a yearly percentage into a compounded daily rate, (1 + r/100)^(1/365) - 1, and
     * multiplies it by the amount. For example, r = 3.65 gives about 0.0000982, so 10000 earns
     * about 0.98 a day.
     */
    private double calcEarnings(double yearReturnRate, double amount) {
        BigDecimal baseDecimal = new BigDecimal(amount);
        double d = Math.pow(1 + yearReturnRate / 100, 1d / 365) - 1;
        BigDecimal incrDecimal = new BigDecimal(d);
        return baseDecimal.multiply(incrDecimal).doubleValue();
    }

    /**
     * The amount is parsed again from edit_money, and no coupon, payment way 2, no address
     * reference and the firstOrder flag are passed on.
     */
    final void openPayPassword(String orderId) {
        startPayPwdActivity(orderId,
                Double.parseDouble(edit_money.getText().toString().replace(",", "").replace("，", "")),
                productDetail,
                "",
                0d,
                false,
                false,
                2,
                null,
                firstOrder);
    }

    public void startPayPwdActivity(String orderId,
                                    double orderAmount,
                                    CFProductDetail productDetail,
                                    String couponId,
                                    double couponAmount,
                                    boolean wipeData,
                                    boolean fromListDetail,
                                    int payWay,
                                    CFHKBasicAddressRef addressRef,
                                    boolean isFirstFlex) {
        Intent intent = new Intent(this, PayHuoqiPwdActivity.class);
        intent.putExtra("orderAmount", orderAmount);
        intent.putExtra("productDetail", productDetail);
        intent.putExtra("orderId", orderId);
        intent.putExtra("couponId", couponId);
        intent.putExtra("couponAmount", couponAmount);
        // firstSet is true whenever there is no positive coupon amount, as with the 0 passed by
        // openPayPassword.
        intent.putExtra("firstSet", !(couponAmount > 0d));
        intent.putExtra("fromListDetail", fromListDetail);
        intent.putExtra("payWay", payWay);
        intent.putExtra("orderInfo", addressRef);
        intent.putExtra("firstFlex", isFirstFlex);
        // CLEAR_TOP is used only on request; openPayPassword always passes false.
        if (wipeData) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // The outcome returns under 4099, which sets orderSubmitted.
        startActivityForResult(intent, 4099
        );
        overridePendingTransition(R.anim.activity_slide_up, 0);
    }

    /**
     * The answer comes back under 4098 in onActivityResult, where acceptance resumes submitOrder.
     */
    private void openInsuranceStatement() {
        Intent intent = new Intent(this, ConfirmInsuranceActivtiy.class);
        intent.putExtra("pagetype", "insurance_purchaser_statement");
        startActivityForResult(intent, 4098);
        overridePendingTransition(R.anim.activity_slide_up, 0);
    }

    /**
     * A first order reveals the purchaser, purchase, insurance and agreement sections and hides
     * the suggestion view. A repeat order opens the keyboard and treats the statement and
     * agreement as already accepted, so validateInputs skips every check for it.
     */
    private void loadIntentData() {
        productId = AppUtils.nullToEmpty(getIntent().getStringExtra("productId"));
        if (getIntent().getBooleanExtra("isFirstOrder", false)) {
            purchaserStatementAgreed = false;
            firstOrder = true;

            findViewById(R.id.lin_info).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_buyInfo).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_insurance_info).setVisibility(View.VISIBLE);
            findViewById(R.id.lin_agreement).setVisibility(View.VISIBLE);
            findViewById(R.id.suggestion).setVisibility(View.GONE);
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            purchaserStatementAgreed = true;
            firstOrder = false;
            agreementChecked = true;
        }
        // The detail request comes last, after firstOrder is known, because loadAddressInfo reads
        // that flag when the response arrives.
        requestProductDetail(productId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An accepted statement also switches off the risk dialog and resumes submission; a
        // refusal re-arms both.
        if (requestCode == 4098) {//投资人声明
            if (resultCode == RESULT_OK) {
                purchaserStatementAgreed = true;
                showRiskWarning = false;
                submitOrder();
            } else {
                purchaserStatementAgreed = false;
                showRiskWarning = true;
            }
        } else if (requestCode == 4097) {//选择地区
            if (resultCode == RESULT_OK) {
                // Names and ids are read only on RESULT_OK, which relies on the selector returning
                // data with that result.
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                text_zone.setText(province + city);
                // REGION
                provinceCode = data.getStringExtra("provinceId");
                cityCode = data.getStringExtra("cityId");
            }
        } else if (requestCode == 4099) {//输入密码
            // The password screen decides the final flag, so cancelling it clears the
            // orderSubmitted that OrderSubmitCallback had set.
            if (resultCode == RESULT_OK) {
                orderSubmitted = true;
            } else {
                orderSubmitted = false;
            }
        } else if (requestCode == 420) {
            if (resultCode == RESULT_OK) {
                submitOrder();
            } else {
                return;
            }
        }
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Scrolling down, or not moving, takes the edit_amount value. With nothing to buy it is
        // forced to "0" and made unfocusable. Otherwise an empty or unreadable value counts as 0
        // and becomes defaultAmount. For example, empty text gives currentAmount 10000, which a
        // DelayedAmountCheck writes into edit_money 50 ms later.
        if (y >= oldy) {
            amountPending = false;
            if (canBuyAmount <= 0) {
                if (edit_amount.getText().toString().equals("0")) {
                    edit_amount.setFocusable(false);
                } else {
                    edit_amount.setText("0");
                    edit_amount.setFocusable(false);
                }
            } else {
                String text = edit_amount.getText().toString().replaceAll(",", "").replaceAll("，", "");
                double amount = 0d;
                try {
                    amount = Double.parseDouble(text);
                } catch (Exception e) {
                }
                if (amount <= 0d) {
                    amount = defaultAmount;
                    zeroAmountEntered = true;
                }
                if (amount != currentAmount) {
                    currentAmount = amount;
                }
                amountPending = true;
                handler.postDelayed(new DelayedAmountCheck(this), 50L);
            }
        } else {
            // Scrolling up while edit_amount has focus clears it and zeroes currentAmount, so the
            // earnings line shows "--.--" without calling calcEarnings.
            if (edit_amount.isFocused()) {
                currentAmount = 0d;
                amountEditing = false;
                edit_amount.setText("");

                text_cal_amount.setText(currentAmount <= 0 ? "--.--" : AppUtils.formatDecimal(calcEarnings(
                        productDetail.getYearReturnRate(),
                        currentAmount))
                );
            }
        }
    }

    /**
     * On a first order the checks run in this order and stop at the first failure, so only one
     * alert shows; a repeat order passes at once.
     */
    private boolean validateInputs() {
        return !firstOrder
                || (checkAmount()
                && checkPhone()
                && checkEmail()
                && checkZone()
                && checkAddress()
                && checkAgreement() && checkRiskEvaluation());
    }

    private boolean checkPhone() {
        boolean result = false;
        // A valid phone restores black text. An invalid one turns red, with separate alerts for
        // empty and malformed input.
        if (AppUtils.isPhone(edit_tel.getText().toString())) {
            result = true;
            edit_tel.setTextColor(getResources().getColor(R.color.text_color_black));
        } else {
            edit_tel.setTextColor(getResources().getColor(R.color.red));
            if (AppUtils.isEmpty(edit_tel.getText().toString())) {
                showShortAlert("电话不能为空");
            } else {
                showShortAlert("请输入正确的电话");
            }
        }
        return result;
    }

    private boolean checkEmail() {
        boolean result = false;
        // Same pattern as checkPhone, applied to the email field.
        if (AppUtils.isEmail(edit_email.getText().toString())) {
            result = true;
            edit_email.setTextColor(getResources().getColor(R.color.text_color_black));
        } else {
            edit_email.setTextColor(getResources().getColor(R.color.red));
            if (AppUtils.isEmpty(edit_email.getText().toString())) {
                showShortAlert("邮箱不能为空");
            } else {
                showShortAlert("请输入正确的邮箱");
            }
        }
        return result;
    }

    private boolean checkZone() {
        boolean result = false;
        // The zone text is filled either from the stored address or from the selector result.
        if (AppUtils.isNotEmpty(text_zone.getText().toString())) {
            result = true;
            text_zone.setTextColor(getResources().getColor(R.color.text_color_black));
        } else {
            showShortAlert("所在地区不能为空");
        }
        return result;
    }

    private boolean checkAddress() {
        boolean result = false;
        if (AppUtils.isNotEmpty(edit_address.getText().toString())) {
            result = true;
            edit_address.setTextColor(getResources().getColor(R.color.text_color_black));
        } else {
            showShortAlert("详细地址不能为空");
            edit_address.setTextColor(getResources().getColor(R.color.red));
        }
        return result;
    }

    private boolean checkAgreement() {
        boolean result = false;
        if (!agreementChecked) {
            showShortAlert("请同意相关条款");
        } else {
            result = true;
        }
        return result;
    }

    private boolean checkRiskEvaluation() {
        boolean result = false;
        // The dialog appears only while showRiskWarning is true. Agreeing to the statement clears
        // it, and a refusal sets it again. getUserInfo() may be null when no user is logged in.
        if (firstOrder && UserSessionManager.getInstance().getUserInfo() != null
                && "保守型".equals(UserSessionManager.getInstance().getUserInfo().getEvalutionResult()) && showRiskWarning) {
            // The dialog leaves result false, so this submission stops; it resumes only through
            // RiskConfirmListener, which clears the flag first.
            Spanned spanned = Html.fromHtml("您的风险评估结果为<font color=\"#ff6600\">保守型</font>"
                    + ",该产品风险等级已超出您的风险承受能力。如果您仍然购买，则视为您愿意承担该产品的风险");
            showDialogWithTwoButtons("",
                    spanned,
                    "仍然购买",
                    new RiskConfirmListener(this),
                    "稍后购买",
                    new RiskCancelListener(this));
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Called once from initData; a second call would add a second watcher that repeats the same
     * parsing.
     */
    private void bindAmountWatcher() {
        edit_money.addTextChangedListener(new AmountTextWatcher(this));
    }

    @Override
    public void onBackPressed() {
        // The action event is logged before the default back handling closes the screen.
        EventWatcher.addActionEvent("AC_GMHFanH");
        super.onBackPressed();
    }

    /**
     * Without a product detail the screen cannot compute limits, so a failed or empty response
     * shows the server message and finishes the activity.
     */
    static class ProductDetailCallback implements CFBaseService.CFServiceListener<CFProductDetailResponse> {
        final BuyFlexActivity a;

        ProductDetailCallback(BuyFlexActivity a) {
            this.a = a;
        }

        @Override
        public void onRequestComplete(CFProductDetailResponse response) {
            a.dismissLoading();
            if (response.isSuccess() && response.getData() != null) {
                a.productDetail = response.getData();
                a.loadProductDetail();
            } else {
                a.showShortAlert(response.getRetdesc());
                a.finish();
            }
        }
    }

    /** The regions are kept in the session and the selector opens. */
    static class RegionSelectCallback implements CFBaseService.CFServiceListener<CFAreaListResponse> {
        final BuyFlexActivity a;

        RegionSelectCallback(BuyFlexActivity a) {
            this.a = a;
        }

        @Override
        public void onRequestComplete(CFAreaListResponse response) {
            // Loading is dismissed on both outcomes; on failure the cache stays empty, so the next
            // tap on the zone requests the list again.
            a.dismissLoading();
            if (response.isSuccess() && response.getData() != null) {
                UserSessionManager.getInstance().setAreaData(2, response.getData());
                a.selectRegion();
            } else {
                a.showShortAlert(response.getRetdesc());
            }
        }
    }

    /** The order is added: the trade password screen pays it. */
    static class OrderSubmitCallback implements CFBaseService.CFServiceListener<CFHKAddOrderResponse> {
        final BuyFlexActivity a;

        OrderSubmitCallback(BuyFlexActivity a) {
            this.a = a;
        }

        @Override
        public void onRequestComplete(CFHKAddOrderResponse response) {
            // submitting is cleared before the response is checked, so the user can retry after a
            // failure.
            a.submitting = false;
            a.dismissLoading();
            if (response.isSuccess() && response.getData() != null) {
                a.orderSubmitted = true;
                a.openPayPassword(response.getData().getOrderId());
            } else {
                a.showShortAlert(response.getRetdesc());
            }
        }
    }

    /** A dialog button that only closes its dialog. */
    static class FirstBuyConfirmListener implements DialogInterface.OnClickListener {
        /**
         * Base for the dialog listeners, holding the activity for the subclasses.
         */
        final BuyFlexActivity a;

        FirstBuyConfirmListener(BuyFlexActivity a) {
            this.a = a;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * Inherits the dismiss-only behavior, so choosing no leaves every flag unchanged.
     */
    static class CancelBuyConfirmListener extends FirstBuyConfirmListener {
        CancelBuyConfirmListener(BuyFlexActivity a) {
            super(a);
        }
    }

    /** Another order after a paid one: its amount is checked and it is added. */
    static class ContinueBuyConfirmListener extends FirstBuyConfirmListener {
        ContinueBuyConfirmListener(BuyFlexActivity a) {
            super(a);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // orderSubmitted stays true here, and a successful add sets it again, so the next tap
            // on text_buy asks once more.
            if (a.checkAmount()) {
                a.submitOrder();
            }
        }
    }

    /** Buying in spite of the risk warning: it is not shown again and the order is added. */
    static class RiskConfirmListener extends FirstBuyConfirmListener {
        RiskConfirmListener(BuyFlexActivity a) {
            super(a);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // The flag is cleared before submitOrder so that checkRiskEvaluation lets this second
            // pass through.
            a.showRiskWarning = false;
            a.submitOrder();
        }
    }

    static class RiskCancelListener extends FirstBuyConfirmListener {
        RiskCancelListener(BuyFlexActivity a) {
            super(a);
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // Re-arms the warning so the next submission asks again.
            a.showRiskWarning = true;
        }
    }

    /** The amount typed while scrolling is checked once scrolling has settled. */
    static class DelayedAmountCheck implements Runnable {
        final BuyFlexActivity a;

        DelayedAmountCheck(BuyFlexActivity a) {
            this.a = a;
        }

        @Override
        public void run() {
            // Several checks may be queued by successive scroll events; only one finds the flag
            // raised. Its write to edit_money then passes through AmountTextWatcher.
            if (a.amountPending) {
                a.amountPending = false;
                a.edit_money.setText(AppUtils.formatAmount(a.currentAmount));
            }
        }
    }

    /** Typing into a field marked red takes the mark off. */
    static class FieldTextWatcher implements TextWatcher {
        final BuyFlexActivity a;
        final EditText field;

        FieldTextWatcher(BuyFlexActivity a, EditText field) {
            this.a = a;
            this.field = field;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This also runs for the text set in loadAddressInfo, which only colors the field
            // black.
            field.setTextColor(a.getResources().getColor(R.color.text_color_black));
        }
    }

    /** The typed amount is taken and its daily earnings shown. */
    static class AmountTextWatcher implements TextWatcher {
        final BuyFlexActivity a;

        AmountTextWatcher(BuyFlexActivity a) {
            this.a = a;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                // Commas are removed before parsing, so "12,000" becomes 12000. Empty or
                // non-numeric text gives 0, which shows "--.--".
                a.currentAmount = Double.parseDouble(s.toString().replace(",", "").replace("，", ""));
            } catch (NumberFormatException e) {
                a.currentAmount = 0;
            }
            // Before the detail arrives productDetail is null, so no rate exists and the
            // placeholder is shown.
            a.text_cal_amount.setText(a.currentAmount <= 0 || a.productDetail == null ? "--.--"
                    : AppUtils.formatDecimal(a.calcEarnings(a.productDetail.getYearReturnRate(), a.currentAmount)));
        }
    }

    /** A tap on the page outside the fields hides the keyboard. */
    static class ObservableScrollListener implements ObservableScrollView.OnScrollListener {
        final BuyFlexActivity a;

        ObservableScrollListener(BuyFlexActivity a) {
            this.a = a;
        }

        @Override
        public void onChildClick() {
            a.hideSoftInputFromFocus();
        }
    }
}
