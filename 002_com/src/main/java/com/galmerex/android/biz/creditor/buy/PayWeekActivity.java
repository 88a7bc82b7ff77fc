/*
 * Runs the bottom payment sheet for a product order. It reads order, coupon and product data from
 * the launching intent, fetches usable coupons and shows the amount still to pay, and lets the
 * user pick a bank card, pick a coupon or go on to password entry. Each choice is made in another
 * screen started for a result, and onActivityResult writes the answer back into shared fields
 * (currentBankDetail, selectedCoupon, couponAmount, bankList) before the matching refresh method
 * redraws the views. Before moving to the password screen, the amount due is checked against the
 * chosen card's single-payment limit, and a dialog offers another card, a new card or a changed
 * amount when that limit is exceeded. Back and the close icon both ask for confirmation before the
 * sheet closes.
 */
package com.galmerex.android.biz.creditor.buy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.async_http.CFBaseResponse;
import com.common.json.JsonSerializer;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.biz.coupon.activity.SelectCouponActivity;
import com.galmerex.android.biz.mine.activity.BindCardProcessActivity;
import com.galmerex.android.common.model.config.ConPayGushou;
import com.galmerex.android.common.model.reference.CFCouponDetailRef;
import com.galmerex.android.common.widget.dialog.CustomDialog.CustomDialogBuilder;
import com.galmerex.android.common.widget.dialog.ListDialog.ListDialogBuilder;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFBankCardDetail;
import com.galmerex.android.service.model.CFBankCardInfo;
import com.galmerex.android.service.model.CFCouponDetail;
import com.galmerex.android.service.model.CFProductDetail;
import com.galmerex.android.service.param.CFAvailCouponListParam;
import com.galmerex.android.service.param.CFChoosePayParam;
import com.galmerex.android.service.response.CFAvailCouponListResponse;
import com.galmerex.android.service.response.CFChoosePayResponse;

import java.util.ArrayList;

/**
 * 类描述：稳盈支付
 */
public class PayWeekActivity extends DialogActivity implements View.OnClickListener {

    private Context context;
    private RelativeLayout payCategory;
    private TextView payTextBank;
    private TextView payTextLimit;
    private TextView buyText;
    private RelativeLayout couponCategory;
    private TextView couponText;
    private ImageView couponArrow;
    private TextView needText;
    private TextView gushouPayButton;
    private ImageView payArrow;
    private ProgressBar payProgress;
    private TextView seePay;
    private LinearLayout payTextLayout;
    private ProgressBar couponProgress;
    private TextView seeCoupon;
    private ImageView payGushouIcon;
    private TextView payGushouText;
    private TextView payTitle;
    private TextView buyTitle;
    private TextView couponTitle;
    private TextView needTitle;

    /**
     * Passed through unchanged to the password screen.
     */
    private String orderId;
    /**
     * Discount of the current coupon. It starts from the intent, is replaced by the first coupon
     * fetched and by each coupon picked, and is subtracted from orderAmount, floored at zero, to
     * give the amount due.
     */
    private double couponAmount;
    private double orderAmount;
    private double deductAmount = 0;
    private CFProductDetail productDetail;
    private boolean hasAvailableCoupon = false;
    private boolean couponLoaded = false;
    private CFCouponDetail selectedCoupon = null;
    /**
     * Stays empty while no coupon is chosen, and is sent as codeIdGushou to the password screen.
     */
    private String selectedCouponId = "";
    /**
     * 稳盈支付页文案配置
     */
    private ConPayGushou payGushouConfig;

    /**
     * 所选银行卡名
     */
    private String selectedBankName = "";

    /**
     * 限额文字
     */
    private String payLimitText = "";

    /**
     * 所选银行卡号
     */
    private String selectedBankCardNo = "";

    /**
     * 优惠劵列表
     */
    private ArrayList<CFCouponDetailRef> couponList = new ArrayList<CFCouponDetailRef>();

    /**
     * 当前所绑银行卡对象
     */
    private CFBankCardDetail currentBankDetail;
    /**
     * 所选银行卡
     */
    private String selectedBankId;
    /**
     * 银行卡列表
     */
    private ArrayList<CFBankCardDetail> bankList = null;
    /**
     * 是否已绑新卡
     */
    private boolean cardBound = false;
    /**
     * 绑卡页返回对象
     */
    private CFBankCardInfo bindCardInfo;
    /**
     * 判断用户是否从产品详情过来的
     */
    private boolean fromListDetail;
    /**
     * 是否可以更改优惠券
     */
    private boolean canChangeCoupon = true;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        // Slide-up entry animation, paired with the slide-down exit applied in finish().
        overridePendingTransition(R.anim.activity_slide_up, 0);
        setContentView(R.layout.activity_pay_week);
        // The text config must be loaded before setTexts and refreshBankCard, since both read it.
        payGushouConfig = AppManager.getGlobalText().getPayGushou();
        context = this;
        // Intent extras are read before anything else because canChangeCoupon and couponAmount
        // decide the coupon branch below.
        readIntentExtras();
        // Views must be looked up before any listener or text is set on them.
        findViews();
        bindClickListeners();
        setTexts();
        // With coupons changeable, the fetch fills the row later. Otherwise the fixed couponAmount
        // from the intent is shown in grey with no arrow, and the row cannot be tapped.
        if (canChangeCoupon) {
            loadAvailableCoupons();
        } else {
            couponProgress.setVisibility(View.GONE);
            couponCategory.setClickable(false);
            couponArrow.setVisibility(View.GONE);
            seeCoupon.setVisibility(View.GONE);
            couponText.setVisibility(View.VISIBLE);
            couponText.setText(NumberUtil.getDisplayNumberFractionMax2(couponAmount));
            couponText.setTextColor(getResources().getColor(R.color.b3_999));
        }
        refreshAmounts();
        // currentBankDetail is not set from the intent, so on creation this takes the no-card
        // branch and the pay button stays disabled until a card comes back from the card picker or
        // from card binding.
        refreshBankCard();
        // Full width, wrap height and bottom gravity make this dialog activity sit as a sheet at
        // the bottom of the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Copies the configurable labels into the titles, the pay button and the two "see" links.
     */
    private void setTexts() {
        payGushouText.setText(payGushouConfig.getPay_gushou_text());
        payTitle.setText(payGushouConfig.getPay_title());
        buyTitle.setText(payGushouConfig.getBuy_title());
        couponTitle.setText(payGushouConfig.getCoupon_title());
        needTitle.setText(payGushouConfig.getNeed_title());
        gushouPayButton.setText(payGushouConfig.getGushou_pay());
        seePay.setText(payGushouConfig.getSee_pay());
        seeCoupon.setText(payGushouConfig.getSee_coupon());
    }

    /**
     * 刷新显示购买金额、还需支付金额
     */
    private void refreshAmounts() {
        buyText.setText(NumberUtil.getDisplayNumberFractionMax2(orderAmount));
        // Amount due is order minus coupon, floored at zero: an order of 1000 with a coupon of 50
        // shows 950, and with a coupon of 1200 shows 0.
        needText.setText("" + NumberUtil.getDisplayNumberFractionMax2((orderAmount - couponAmount) >= 0 ? (orderAmount - couponAmount) : 0));
    }

    /**
     * 刷新已绑定银行卡
     */
    private void refreshBankCard() {
        // The "see" link is hidden first and shown again only when no card is set.
        seePay.setVisibility(View.GONE);
        if (currentBankDetail != null) {
            payTextLayout.setVisibility(View.VISIBLE);
            payArrow.setVisibility(View.VISIBLE);
            gushouPayButton.setEnabled(true);
            // Caches the card id, name and number so the pay click can pass the id on without
            // rereading the card.
            selectedBankId = currentBankDetail.getId();
            selectedBankName = currentBankDetail.getBankName();
            selectedBankCardNo = currentBankDetail.getBankCardNo();
            // The config format string receives the per-payment limit and the daily limit, each
            // converted to units of ten thousand by formatLimitAmount.
            payLimitText = String.format(payGushouConfig.getPay_text_limit(),
                    formatLimitAmount(currentBankDetail.getPerLimitAmount()),
                    formatLimitAmount(currentBankDetail.getDayLimitAmount()));

            // Without a card number, only the bank name followed by 卡支付 is shown. Otherwise the
            // config format receives the name and the last four characters of the number, so a
            // number ending in 1234 shows 1234.
            if (StringUtil.isEmpty(selectedBankCardNo)) {
                payTextBank.setText(StringUtil.null2Empty(selectedBankName) + "卡支付");
            } else {
                payTextBank.setText(String.format(payGushouConfig.getPay_text_bank(),
                        StringUtil.null2Empty(selectedBankName),
                        selectedBankCardNo.substring(selectedBankCardNo.length() - 4, selectedBankCardNo.length())));
            }
            payTextLimit.setText(StringUtil.null2Empty(payLimitText));
        } else {
            seePay.setVisibility(View.VISIBLE);
            payArrow.setVisibility(View.VISIBLE);
            gushouPayButton.setEnabled(false);
        }
    }

    /**
     * Divides by 10000 and appends the 万元 unit, e.g. 50000 / 10000 = 5.
     */
    private String formatLimitAmount(double amount) {
        return NumberUtil.getDisplayNumberFractionMax2((amount / 10000)) + "万元";
    }

    /**
     * 刷新优惠券状态
     */
    private void refreshCouponState() {
        if (deductAmount > 0) {
        } else {
            // Three states are possible. A chosen coupon shows its discount as a negative orange
            // figure; coupons that are available but not chosen show the coupon_wei text; no
            // coupons shows coupon_wu with the row disabled.
            if (couponAmount > 0) {
                couponCategory.setClickable(true);
                couponArrow.setVisibility(View.VISIBLE);
                seeCoupon.setVisibility(View.GONE);
                couponText.setVisibility(View.VISIBLE);
                couponText.setText("-" + NumberUtil.getDisplayNumberFractionMax2(couponAmount));
                couponText.setTextColor(getResources().getColor(R.color.text_color_orange));
            } else if (hasAvailableCoupon) {
                couponCategory.setClickable(true);
                couponArrow.setVisibility(View.VISIBLE);
                seeCoupon.setVisibility(View.GONE);
                couponText.setVisibility(View.VISIBLE);
                couponText.setText(payGushouConfig.getCoupon_wei());
                couponText.setTextColor(getResources().getColor(R.color.b3_999));
            } else {
                couponCategory.setClickable(false);
                couponArrow.setVisibility(View.GONE);
                seeCoupon.setVisibility(View.GONE);
                couponText.setVisibility(View.VISIBLE);
                couponText.setText(payGushouConfig.getCoupon_wu());
                couponText.setTextColor(getResources().getColor(R.color.b3_999));
            }
        }
        // Recomputes the amount due with the same zero floor as refreshAmounts, because
        // couponAmount may just have changed.
        needText.setText("" + NumberUtil.getDisplayNumberFractionMax2((orderAmount - couponAmount) >= 0 ? (orderAmount - couponAmount) : 0));
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // productDetail is read through getExtras(), so the launching intent must carry an extras
        // bundle.
        productDetail = (CFProductDetail) intent.getExtras().get("productDetail");
        orderId = intent.getStringExtra("orderId");
        couponAmount = intent.getDoubleExtra("couponAmount", 0);// 优惠金额
        orderAmount = intent.getDoubleExtra("orderAmount", 0);// 订单金额
        fromListDetail = intent.getBooleanExtra("fromListDetail", false);
        // Defaults to true, so the coupon row is editable unless the caller turns it off.
        canChangeCoupon = intent.getBooleanExtra("canChangeCoupon", true);
    }

    /**
     * 实例化控件
     */
    private void findViews() {
        payGushouIcon = (ImageView) findViewById(R.id.pay_gushou_icon);
        payCategory = (RelativeLayout) findViewById(R.id.pay_category);
        payTextBank = (TextView) findViewById(R.id.pay_text_bank);
        payTextLimit = (TextView) findViewById(R.id.pay_text_limit);
        buyText = (TextView) findViewById(R.id.buy_text);
        couponCategory = (RelativeLayout) findViewById(R.id.coupon_category);
        couponText = (TextView) findViewById(R.id.coupon_text);
        couponArrow = (ImageView) findViewById(R.id.coupon_arrow);
        needText = (TextView) findViewById(R.id.need_text);
        gushouPayButton = (TextView) findViewById(R.id.gushou_pay);
        payArrow = (ImageView) findViewById(R.id.pay_arrow);
        payProgress = (ProgressBar) findViewById(R.id.progressbar_pay);
        seePay = (TextView) findViewById(R.id.see_pay);
        payTextLayout = (LinearLayout) findViewById(R.id.pay_text);
        couponProgress = (ProgressBar) findViewById(R.id.progressbar_coupon);
        seeCoupon = (TextView) findViewById(R.id.see_coupon);
        payGushouText = (TextView) findViewById(R.id.pay_gushou_text);
        payTitle = (TextView) findViewById(R.id.pay_title);
        buyTitle = (TextView) findViewById(R.id.buy_title);
        couponTitle = (TextView) findViewById(R.id.coupon_title);
        needTitle = (TextView) findViewById(R.id.need_title);
    }

    /**
     * 绑定控件监听
     */
    private void bindClickListeners() {
        payGushouIcon.setOnClickListener(this);
        // Clicks on all four views go to onClick, which tells them apart by identity.
        payCategory.setOnClickListener(this);
        couponCategory.setOnClickListener(this);
        gushouPayButton.setOnClickListener(this);
    }

    private void loadAvailableCoupons() {
        // Resets the list and shows the spinner before the request, so a repeated load never
        // appends to an earlier result.
        couponLoaded = false;
        couponList.clear();
        couponProgress.setVisibility(View.VISIBLE);
        CFAvailCouponListParam param = new CFAvailCouponListParam(orderAmount, 0);
        CFProductService.getInstance().getAvailCouponList(param, new CFBaseService.CFServiceListener() {

            @Override
            public void onRequestComplete(CFBaseResponse response) {
                // The generic response is cast to the coupon-list type and handled in
                // handleCouponResponse.
                handleCouponResponse((CFAvailCouponListResponse) response);
            }
        });
    }

    protected void handleCouponResponse(CFAvailCouponListResponse response) {
        // The spinner is hidden on every outcome, success or failure.
        couponProgress.setVisibility(View.GONE);
        couponLoaded = true;
        if (response.isSuccess()) {
            // Null or empty data disables the row and shows the coupon_wu text.
            if (response.getData() == null || response.getData().isEmpty()) {
                hasAvailableCoupon = false;
                couponCategory.setClickable(false);
                couponArrow.setVisibility(View.GONE);
                seeCoupon.setVisibility(View.GONE);
                couponText.setVisibility(View.VISIBLE);
                couponText.setText(payGushouConfig.getCoupon_wu());
                couponText.setTextColor(getResources().getColor(R.color.b3_999));
            } else {
                // Each coupon is wrapped in a CFCouponDetailRef so the list can be handed to the
                // coupon picker. The first coupon is then selected automatically, and its amount
                // replaces the couponAmount taken from the intent.
                for (CFCouponDetail detail : response.getData()) {
                    couponList.add(new CFCouponDetailRef(detail));
                }
                hasAvailableCoupon = true;
                selectedCoupon = couponList.get(0).getCfCouponDetail();
                couponAmount = selectedCoupon.getCodeAmount();
                selectedCouponId = selectedCoupon.getId();
                refreshCouponState();
            }
        } else {
            // After a failed request the row stays tappable and shows the "see coupon" link, so
            // the user can still open the coupon picker.
            couponCategory.setClickable(true);
            couponArrow.setVisibility(View.VISIBLE);
            seeCoupon.setVisibility(View.VISIBLE);
            couponText.setVisibility(View.GONE);
        }

    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish() so that it replaces the default close
        // transition.
        super.finish();
        overridePendingTransition(0, R.anim.activity_slide_down);
    }

    @Override
    public void onClick(View widget) {

        if (widget == payGushouIcon) {
            confirmQuitPay();
        } else if (widget == payCategory) {
            // the card chosen comes back under request code 1
            Intent intent = new Intent(context, PayWayActivity.class);
            // bankList is sent as a serialized string, while currentBankDetail is sent as the
            // object itself.
            intent.putExtra("type", "gushou");
            intent.putExtra("currentBank", currentBankDetail);
            intent.putExtra("bankList", JsonSerializer.getInstance().serialize(bankList));
            startActivityForResult(intent, 1);
        } else if (widget == couponCategory) {
            // When the caller fixed the coupon, the tap is ignored.
            if (canChangeCoupon) {
                Intent intent = new Intent(context, SelectCouponActivity.class);
                // The current coupon id is passed only when a coupon is selected.
                if (selectedCoupon != null) {
                    intent.putExtra("couponId", selectedCoupon.getId());
                }
                intent.putExtra("productType", 0);
                intent.putExtra("orderAmount", orderAmount);
                /**
                 * 优惠券列表数据
                 */
                intent.putExtra("couponList", JsonSerializer.getInstance().serialize(couponList));
                startActivityForResult(intent, 2);
                overridePendingTransition(R.anim.activity_slide_in_from_right, 0);
            }
        } else if (widget == gushouPayButton) {// 稳盈支付
            // Goes to password entry under request code 4 only when the amount due fits the card's
            // per-payment limit.
            if (isWithinBankLimit()) {
                Intent intent = new Intent(context, PayWeekPwdActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("codeIdGushou", selectedCouponId);
                intent.putExtra("bankIdGushou", selectedBankId);
                intent.putExtra("orderAmount", orderAmount);
                intent.putExtra("productDetail", productDetail);
                intent.putExtra("couponAmount", couponAmount);
                // firstSet is true exactly when no discount applies, that is when couponAmount is
                // 0 or less.
                intent.putExtra("firstSet", couponAmount > 0 ? false : true);
                intent.putExtra("fromListDetail", fromListDetail);
                startActivityForResult(intent, 4);
            } else {
                // The hint names the bank and both limits, in units of ten thousand.
                String hintMsg = StringUtil.null2Empty(currentBankDetail.getBankName())
                        + "：单笔限额"
                        + formatLimitAmount(currentBankDetail.getPerLimitAmount())
                        + "，单日限额"
                        + formatLimitAmount(currentBankDetail.getDayLimitAmount())
                        + "。";
                // With more than one card in the list, the dialog offers another payment method;
                // with one card or none, it offers binding a new card.
                if (hasMultipleBanks()) {
                    showBankLimitDialogWithChange("您支付的金额超过银行卡限额\n" + hintMsg);
                } else {
                    showBankLimitDialogWithNewCard("您支付的金额超过银行卡限额\n" + hintMsg);
                }
            }
        }
    }

    /**
     * Dialog for users with at most one card. Its choices are binding a new card under request
     * code 3, changing the amount, or cancelling.
     */
    private void showBankLimitDialogWithNewCard(String msg) {
        ListDialogBuilder builder = new ListDialogBuilder(this);
        builder.setTitle("提示");
        builder.setContent(msg);
        builder.addItem("使用新银行卡", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                BindCardProcessActivity.startForResult(PayWeekActivity.this, 3);
            }
        });
        builder.addItem("修改购买金额", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Coming from the product detail, the user is sent to a fresh order page for that
                // product; otherwise closing the sheet returns to the previous screen.
                if (fromListDetail) {// 从产品详情过来
                    gotoBuyWeek();
                } else {
                    finish();
                }
            }
        });
        builder.addItem("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.build().show();
    }

    /**
     * 描述：跳转到生成订单页
     */
    private void gotoBuyWeek() {
        Intent intent = new Intent();
        intent.setClass(context, BuyWeekActivity.class);
        // The product id is added only when productDetail is known. The sheet finishes right after
        // so it does not stay behind the order page.
        if (productDetail != null) {
            intent.putExtra("productId", productDetail.getId());
        }
        startActivity(intent);
        finish();
    }

    /**
     * Dialog for users with several cards. Its amount and cancel choices behave as in the
     * single-card dialog.
     */
    private void showBankLimitDialogWithChange(String msg) {
        ListDialogBuilder builder = new ListDialogBuilder(this);
        builder.setTitle("提示");
        builder.setContent(msg);
        builder.addItem("更换付款方式", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.addItem("修改购买金额", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (fromListDetail) {// 从产品详情过来
                    gotoBuyWeek();
                } else {
                    finish();
                }
            }
        });
        builder.addItem("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.build().show();
    }

    /**
     * Compares the amount due, order minus coupon floored at zero, with the card's per-payment
     * limit only. For example, an order of 60000 with a coupon of 100 gives 59900, which fails a
     * 50000 limit. It reads currentBankDetail, so a card must be set.
     */
    private boolean isWithinBankLimit() {
        double payAmount = orderAmount - couponAmount >= 0 ? orderAmount - couponAmount : 0;
        if (payAmount > currentBankDetail.getPerLimitAmount()) {
            return false;
        }
        return true;
    }

    private boolean hasMultipleBanks() {
        // A null list counts as no cards.
        return bankList != null && bankList.size() > 1;
    }

    /**
     * 绑卡返回后重新获取银行卡列表，选中新绑的卡（银行名相同、卡号为其尾号）并刷新付款方式
     */
    private void loadBoundCard() {
        // Without productDetail, the request is sent with a null id and product type 0.
        CFChoosePayParam param = new CFChoosePayParam(productDetail != null ? productDetail.getId() : null,
                productDetail != null ? productDetail.getProductType() : 0);
        CFProductService.getInstance().choosePay(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                CFChoosePayResponse res = (CFChoosePayResponse) response;
                // Any failure or missing card list leaves the current card unchanged.
                if (!res.isSuccess() || res.getData() == null || res.getData().getBankCardList() == null) {
                    return;
                }
                bankList = (ArrayList<CFBankCardDetail>) res.getData().getBankCardList();
                String cardNo = StringUtil.null2Empty(bindCardInfo.getBankCardNo());
                // Only the last four characters of the bound card number are compared, e.g.
                // 6222001234 gives 1234. A number shorter than four characters gives an empty
                // tail.
                String tailNo = cardNo.length() >= 4 ? cardNo.substring(cardNo.length() - 4) : "";
                // When several cards match, the last one wins. When none match, currentBankDetail
                // keeps its earlier value and is simply redrawn.
                for (CFBankCardDetail card : bankList) {
                    if (card.getBankName() != null && card.getBankName().equals(bindCardInfo.getBankName())
                            && tailNo.equals(card.getBankCardNo())) {
                        currentBankDetail = card;
                    }
                }
                refreshBankCard();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2 is the coupon picker.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // RESULT_OK without a coupon extra clears the selection and the discount.
                selectedCoupon = data != null ? (CFCouponDetail) data.getExtras().get("coupon") : null;
                couponAmount = selectedCoupon == null ? 0 : selectedCoupon.getCodeAmount();
                selectedCouponId = selectedCoupon == null ? "" : selectedCoupon.getId();
            } else if (resultCode == RESULT_CANCELED) {
                // On cancel, a returned coupon is still adopted. The chakan flag restores the "see
                // coupon" link and returns before the amounts are redrawn.
                if (data != null) {
                    CFCouponDetail detail = (CFCouponDetail) data.getExtras().get("coupon");
                    if (detail != null) {
                        selectedCoupon = detail;
                        couponAmount = selectedCoupon == null ? 0 : selectedCoupon.getCodeAmount();
                        selectedCouponId = selectedCoupon == null ? "" : selectedCoupon.getId();
                    }
                    boolean chakan = data.getBooleanExtra("chakan", false);// 用于标识是否点击的是查看可用优惠券
                    if (chakan == true) {
                        couponCategory.setClickable(true);
                        couponArrow.setVisibility(View.VISIBLE);
                        seeCoupon.setVisibility(View.VISIBLE);
                        couponText.setVisibility(View.GONE);
                        return;
                    }

                }
            }
            if (data != null) {
                // 用于标识是否有可用优惠券
                boolean canUse = data.getBooleanExtra("hasAvalibleCoupon", false);
                // This flag can only turn hasAvailableCoupon on, never off.
                if (canUse == true) {
                    hasAvailableCoupon = true;
                }
                // The returned list is adopted only when none is held yet, and each entry is then
                // unchecked.
                if (couponList == null || couponList.isEmpty()) {
                    @SuppressWarnings("unchecked")
                    ArrayList<CFCouponDetailRef> refList = (ArrayList<CFCouponDetailRef>) data
                            .getSerializableExtra("couponRefList");
                    if (refList != null) {
                        couponList = refList;
                        for (CFCouponDetailRef cou : couponList) {
                            cou.setChecked(false);
                        }
                    }
                }

            }
            refreshCouponState();
            needText.setText(NumberUtil.getDisplayNumberFractionMax2((orderAmount - couponAmount) >= 0 ? (orderAmount - couponAmount) : 0));
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                String where = data.getStringExtra("where");
                if ("click".equals(where)) {
                    // bankList is replaced even when the returned card is null, in which case the
                    // card display is left as it was.
                    bankList = (ArrayList<CFBankCardDetail>) data.getSerializableExtra("bankList");
                    currentBankDetail = (CFBankCardDetail) data.getSerializableExtra("currentBank");
                    if (currentBankDetail != null) {
                        refreshBankCard();
                    }
                } else if ("bind".equals(where)) {
                    bindCardInfo = (CFBankCardInfo) data.getSerializableExtra("cardInfo");
                    if (bindCardInfo != null) {
                        cardBound = true;
                        loadBoundCard();
                    }
                }

            }
        } else if (requestCode == 3) {
            if (resultCode == RESULT_OK) {
                // The binding screen returns its card under the key cardinfo in lower case, unlike
                // the cardInfo key of the card-picker result.
                bindCardInfo = (CFBankCardInfo) data.getSerializableExtra("cardinfo");
                if (bindCardInfo != null) {
                    cardBound = true;
                    loadBoundCard();
                }
            }
        } else if (requestCode == 4) {
            // Request 4 is the password screen; a fromLock result closes this sheet as well.
            if (resultCode == RESULT_OK) {
                String where = data.getStringExtra("where");
                if (where != null && "fromLock".equals(where)) {
                    finish();
                }
            }
        }
    }

    /**
     * 描述：确认退出支付
     */
    private void confirmQuitPay() {
        // Continue keeps the sheet open. Abandon dismisses the dialog, logging any error from
        // that, and then finishes.
        Dialog exitDialog = buildConfirmDialog("是否放弃付款？", "继续支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, "放弃", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
        // No dialog is shown once the activity is finishing, since showing one on a finishing
        // activity can fail.
        if (!isFinishing()) {
            exitDialog.show();
        }
    }

    /**
     * Each button is added only when its label is non-empty and its listener is non-null, so
     * passing a null listener drops that button.
     */
    private Dialog buildConfirmDialog(final String content, final String ok, DialogInterface.OnClickListener listener1, final String cancle,
            DialogInterface.OnClickListener listener2) {
        CustomDialogBuilder builder = new CustomDialogBuilder(context);
        builder.setMessage((CharSequence) content);
        if (!StringUtil.isEmpty(ok) && listener1 != null) {
            builder.setOkButton(ok, listener1);
        }
        if (!StringUtil.isEmpty(cancle) && listener2 != null) {
            builder.setCancelButton(cancle, listener2);
        }
        return builder.build();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the same quit confirmation as the close icon instead of closing at once.
        confirmQuitPay();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
