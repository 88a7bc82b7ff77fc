/*
 * Shows the payment choices: a buyer-account row, a bank card row, a jinku row, a yue row and a
 * not-supported row. The constructor inflates a fixed layout into the widget and binds its
 * children; the host screen then calls setters to show, hide, dim or fill each row. Taps on the
 * six clickable views reach onClick. For the three rows, onClick first moves the check image with
 * setCheckbox and then reports to the PayWayClickListener. The account name comes from
 * UserSessionManager, and the bank coupon hint comes from a CFProductService request.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.response.CFBindCardCouponInfoResponse;

import unnamed.BankIconLoader;

/**
 * Implementing View.OnClickListener lets the single onClick method serve as the target of the
 * ButterKnife click bindings.
 */
public class PayWayContainer extends LinearLayout implements View.OnClickListener {

    /**
     * This is the constructor's context, and initView uses it only for inflation. setBankInfo
     * takes its own context argument for the icon loader.
     */
    private Context context;
    /**
     * This may stay null. onClick checks it before every callback, so taps still move the check
     * marks when no listener is set.
     */
    private PayWayClickListener clickListener;

    // 买入账号
    @Bind(R.id.buy_account)
    LinearLayout buy_account;


    /**
     * This text is filled by updateBuyAccountName and by setFamilyName.
     */
    @Bind(R.id.buy_account_name)
    TextView buy_account_name;


    // 银行卡支付区域
    @Bind(R.id.pay_bank)
    RelativeLayout pay_bank;

    @Bind(R.id.pay_bank_checkbox)
    ImageView pay_bank_checkbox;
    @Bind(R.id.pay_bank_icon)
    ImageView pay_bank_icon;
    /**
     * setHasBank shows either pay_bank_category or pay_bank_add, never both.
     */
    @Bind(R.id.pay_bank_category)
    LinearLayout pay_bank_category;

    /**
     * Shown or hidden by setBankCouponVisible, or by the answer to getBuyCouponHint.
     */
    @Bind(R.id.pay_bank_coupon)
    TextView pay_bank_coupon;

    @Bind(R.id.pay_bank_add)
    TextView pay_bank_add;
    @Bind(R.id.pay_bank_title)
    TextView pay_bank_title;
    /**
     * setBankInfo fills this with either the limits text or the given description. getPayBankMoney
     * also hands it out for direct changes.
     */
    @Bind(R.id.pay_bank_money)
    TextView pay_bank_money;

    /**
     * setHasBank always gives pay_bank_genghuan and pay_bank_arrow opposite visibility.
     */
    @Bind(R.id.pay_bank_genghuan)
    TextView pay_bank_genghuan;
    @Bind(R.id.pay_bank_arrow)
    ImageView pay_bank_arrow;

    // 金库区域
    @Bind(R.id.pay_jinku_line)
    View pay_jinku_line;
    /**
     * setJinkuVisible toggles this row together with its divider, and setJinkuEnable dims it.
     */
    @Bind(R.id.pay_jinku)
    LinearLayout pay_jinku;
    @Bind(R.id.pay_jinku_icon)
    ImageView pay_jinku_icon;
    @Bind(R.id.pay_jinku_checkbox)
    ImageView pay_jinku_checkbox;
    @Bind(R.id.pay_jinku_title)
    TextView pay_jinku_title;
    @Bind(R.id.pay_jinku_money)
    TextView pay_jinku_money;
    @Bind(R.id.pay_jinku_zhuanru)
    TextView pay_jinku_zhuanru;

    // 零钱账户区域
    @Bind(R.id.pay_yue_line)
    View pay_yue_line;
    /**
     * setYueVisible toggles this row together with its divider, and setYueEnable dims it.
     */
    @Bind(R.id.pay_yue)
    LinearLayout pay_yue;
    @Bind(R.id.pay_yue_icon)
    ImageView pay_yue_icon;
    @Bind(R.id.pay_yue_checkbox)
    ImageView pay_yue_checkbox;
    @Bind(R.id.pay_yue_title)
    TextView pay_yue_title;
    @Bind(R.id.pay_yue_money)
    TextView pay_yue_money;
    @Bind(R.id.pay_yue_chongzhi)
    TextView pay_yue_chongzhi;

    // 暂不支持区域
    @Bind(R.id.not_support)
    LinearLayout not_support;
    @Bind(R.id.not_support_text)
    TextView not_support_text;
    @Bind(R.id.not_support_icon)
    ImageView not_support_icon;

    /**
     * This is the only constructor, so the widget can only be created from a layout file.
     * Inflation and binding finish here, before any setter can run.
     */
    public PayWayContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // attachToRoot is true, so the layout's children become children of this LinearLayout,
        // which is where bindViews then searches.
        LayoutInflater.from(context).inflate(R.layout.include_pay_way_container, this, true);
        bindViews();
    }

    protected void bindViews() {
        try {
            // A binding failure is printed and swallowed. The widget still constructs, but any
            // field not yet bound stays null, and setters that use it will throw.
            ButterKnife.bind(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 获取控件
    public TextView getPayBankMoney() {
        return pay_bank_money;
    }

    // 设置金库-显示与否
    public void setJinkuVisible(boolean visible) {
        if (visible) {
            // The divider and row change together, and GONE removes them from layout so the rows
            // below move up instead of leaving a gap.
            pay_jinku_line.setVisibility(View.VISIBLE);
            pay_jinku.setVisibility(View.VISIBLE);
        } else {
            pay_jinku_line.setVisibility(View.GONE);
            pay_jinku.setVisibility(View.GONE);
        }
    }

    // 设置零钱账户-显示与否
    public void setYueVisible(boolean visible) {
        if (visible) {
            pay_yue_line.setVisibility(View.VISIBLE);
            pay_yue.setVisibility(View.VISIBLE);
        } else {
            pay_yue_line.setVisibility(View.GONE);
            pay_yue.setVisibility(View.GONE);
        }
    }

    // 设置银行卡优惠券-显示与否
    public void setBankCouponVisible(boolean visible) {
        pay_bank_coupon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    // 设置暂不支持-显示与否
    public void setNotSupportVisible(boolean visible) {
        not_support.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // 设置暂不支持的字符串
    public void setNotSupportText(String str) {
        not_support_text.setText(str);
    }

    public void setNotSupportIconVisible(boolean visible) {
        not_support_icon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // 设置暂不支持图标的点击事件
    public void setNotSupportClickListener(OnClickListener listener) {
        // Only the icon gets this listener, not the whole not_support row. Each call replaces the
        // previous listener.
        not_support_icon.setOnClickListener(listener);
    }

    // 设置银行卡的选择框-显示与否
    public void setCheckboxBankVisible(boolean visible) {
        pay_bank_checkbox.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // 设置银行卡的区域-可用与否
    public void setBankEnable(boolean enable) {
        // Disabling dims the icon and the money text to 30% alpha, turns the title grey, and
        // disables the row. A disabled View does not fire its click listener on touch, so onClick
        // stops receiving pay_bank.
        if (enable) {
            pay_bank_icon.setAlpha(1.0f);
            pay_bank_title.setTextColor(getResources().getColor(R.color.b2_666));
            pay_bank_money.setAlpha(1.0f);
            pay_bank.setEnabled(true);
        } else {
            pay_bank_icon.setAlpha(0.3f);
            pay_bank_title.setTextColor(getResources().getColor(R.color.b6_cccccc));
            pay_bank_money.setAlpha(0.3f);
            pay_bank.setEnabled(false);
        }
    }

    // 设置金库的区域-可用与否
    public void setJinkuEnable(boolean enable) {
        // Uses the same dimming scheme as setBankEnable, applied to the jinku row.
        if (enable) {
            pay_jinku_icon.setAlpha(1.0f);
            pay_jinku_title.setTextColor(getResources().getColor(R.color.b2_666));
            pay_jinku_money.setAlpha(1.0f);
            pay_jinku.setEnabled(true);
        } else {
            pay_jinku_icon.setAlpha(0.3f);
            pay_jinku_title.setTextColor(getResources().getColor(R.color.b6_cccccc));
            pay_jinku_money.setAlpha(0.3f);
            pay_jinku.setEnabled(false);
        }
    }

    // 设置零钱的区域-可用与否
    public void setYueEnable(boolean enable) {
        // Uses the same dimming scheme as setBankEnable, applied to the yue row.
        if (enable) {
            pay_yue_icon.setAlpha(1.0f);
            pay_yue_title.setTextColor(getResources().getColor(R.color.b2_666));
            pay_yue_money.setAlpha(1.0f);
            pay_yue.setEnabled(true);
        } else {
            pay_yue_icon.setAlpha(0.3f);
            pay_yue_title.setTextColor(getResources().getColor(R.color.b6_cccccc));
            pay_yue_money.setAlpha(0.3f);
            pay_yue.setEnabled(false);
        }
    }

    // 设置-银行卡相关内容
    public void setBankInfo(Context context, String bankName, String bankNo, String bankAmount, double winLimit, double dayLimit) {
        //1、银行图标
        String key = bankName;
        // The bank name itself is the key the loader uses to set the image into pay_bank_icon.
        BankIconLoader.getInstance().loadBankIcon(context, pay_bank_icon, key);

        // 2、显示单笔限额/单日限额，或给定的描述
        if (TextUtils.isEmpty(bankAmount)) {
            // With no bankAmount, both limits go through formatAmount. For example, winLimit 5000
            // shows as 5000, and dayLimit 50000 becomes 5.0, which NumberUtil formats before 万 is
            // appended.
            pay_bank_money.setText(String.format("单笔限额%s，单日限额%s",
                    formatAmount(winLimit),
                    formatAmount(dayLimit)
            ));
            pay_bank_money.setTextColor(getResources().getColor(R.color.b3_999));
        } else {
            // A non-empty bankAmount replaces the limits text entirely and is shown in red instead
            // of grey.
            pay_bank_money.setText(bankAmount);
            pay_bank_money.setTextColor(getResources().getColor(R.color.a4_red));
        }

        // 3、Title显示
        if (StringUtil.isEmpty(bankNo)) {
            pay_bank_title.setText(StringUtil.null2Empty(bankName));
        } else {
            // Takes the last four characters. For example, bankNo 62221234 gives 1234, shown as
            // name(尾号1234). A non-empty bankNo must have at least four characters, or substring
            // throws.
            String no = bankNo.substring(bankNo.length() - 4, bankNo.length());
            pay_bank_title.setText(String.format("%s(尾号%s)", StringUtil.null2Empty(bankName), no));
        }
    }

    /**
     * Amounts below 10000, negatives included, are cut to a whole number, so 2999.9 gives 2999.
     * From 10000 up, the amount is shown in units of 万, so 25000 becomes 2.5 passed to NumberUtil.
     */
    private String formatAmount(double amount) {
        if (amount < 10000) {
            return String.valueOf((long) amount);
        } else {
            double dvalue = amount / 10000;
            return NumberUtil.getDisplayNumberFractionMax2(dvalue) + "万";
        }
    }

    // 设置是否有银行卡
    public void setHasBank(boolean hasBank) {
        // The true branch does not restore the bank icon after add_bank_icon has been set.
        // setBankInfo has to load the bank icon again.
        if (hasBank) {//有银行卡
            pay_bank_checkbox.setVisibility(VISIBLE);
            pay_bank_genghuan.setVisibility(VISIBLE);
            pay_bank_arrow.setVisibility(GONE);

            pay_bank_category.setVisibility(VISIBLE);
            pay_bank_add.setVisibility(GONE);
        } else {

            pay_bank_checkbox.setVisibility(GONE);
            pay_bank_genghuan.setVisibility(GONE);
            pay_bank_arrow.setVisibility(VISIBLE);

            pay_bank_category.setVisibility(GONE);
            pay_bank_add.setVisibility(VISIBLE);

            pay_bank_icon.setImageResource(R.drawable.add_bank_icon);
        }
    }

    // 设置金库的金额
    public void setJinkuInfo(double jinkuMoney) {
        // The amount is formatted by NumberUtil and wrapped as 可用…元. setYueInfo does the same for
        // the yue row.
        pay_jinku_money.setText(String.format("可用%s元", NumberUtil.getDisplayNumberFraction2(jinkuMoney)));
    }

    // 设置零钱的金额
    public void setYueInfo(double yueMoney) {
        pay_yue_money.setText(String.format("可用%s元", NumberUtil.getDisplayNumberFraction2(yueMoney)));
    }

    public void updateBuyAccount() {
        // The row is hidden when the session has no token. The name is refreshed in either case,
        // so a logged-out state also blanks the text.
        if (UserSessionManager.getInstance().isTokenEmpty()) {
            buy_account.setVisibility(View.GONE);
        } else {
            buy_account.setVisibility(View.VISIBLE);
        }

        updateBuyAccountName();
    }

    private void updateBuyAccountName() {
        // The text is cleared first, so missing user info or missing trustee info leaves the row
        // blank instead of showing an earlier value.
        buy_account_name.setText("");
        CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
        if (null != userInfo && null != userInfo.getTrusteeInfo()) {
            // When card info is complete the account name is shown; otherwise getLmlcPhone is
            // shown.
            if (UserSessionManager.getInstance().isCardInfoComplete()) {
                buy_account_name.setText(userInfo.getAccountName());
            } else {
                buy_account_name.setText(userInfo.getLmlcPhone());
            }
        }
    }

    /**
     * Unlike updateBuyAccountName, this skips the isCardInfoComplete check and leaves the old text
     * in place when user or trustee info is missing.
     */
    public void setFamilyName() {
        CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
        if (null != userInfo && null != userInfo.getTrusteeInfo()) {
            buy_account_name.setText(userInfo.getAccountName());
        }
    }

    public void getBuyCouponHint() {
        // The request is only sent when there is no user info or the card list is empty. In every
        // other case the coupon view keeps its current state.
        if (UserSessionManager.getInstance().getUserInfo() == null
                || UserSessionManager.getInstance().getUserInfo().getCardList() == null
                || UserSessionManager.getInstance().getUserInfo().getCardList().size() <= 0) {
            CFProductService.getInstance().getBindCardCouponInfo(new CFBaseService.CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    // The cast requires the service to deliver a CFBindCardCouponInfoResponse for
                    // this request.
                    handleBindCardCouponResponse((CFBindCardCouponInfoResponse) response);
                }

                public void handleBindCardCouponResponse(CFBindCardCouponInfoResponse response) {
                    if (response.isSuccess()) {
                        // The coupon shows only when the request succeeded, data is present and
                        // getIsHasBindCoupon is exactly 1. Any other value, missing data or a
                        // failed request hides it.
                        if (response.getData() != null && response.getData().getIsHasBindCoupon() == 1) {
                            pay_bank_coupon.setVisibility(View.VISIBLE);
                            pay_bank_coupon.setText(response.getData().getBindCouponTitleDesc());
                        } else {
                            pay_bank_coupon.setVisibility(View.GONE);
                        }
                    } else {
                        pay_bank_coupon.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    @OnClick({R.id.pay_bank, R.id.pay_bank_genghuan, R.id.pay_jinku, R.id.pay_jinku_zhuanru, R.id.pay_yue, R.id.pay_yue_chongzhi})
    public void onClick(View view) {
        // Row taps set the check mark before notifying, so the listener sees the new selection
        // already drawn. Taps on pay_bank_genghuan, pay_jinku_zhuanru and pay_yue_chongzhi only
        // notify and leave the selection unchanged.
        switch (view.getId()) {
            case R.id.pay_yue:
                setCheckbox(1);
                if (clickListener != null)
                    clickListener.onYueSelected();
                break;
            case R.id.pay_bank:
                setCheckbox(2);
                if (clickListener != null)
                    clickListener.onBankSelected();
                break;
            case R.id.pay_jinku:
                setCheckbox(3);
                if (clickListener != null)
                    clickListener.onJinkuSelected();
                break;

            case R.id.pay_bank_genghuan:
                if (clickListener != null)
                    clickListener.onBankChangeClicked();
                break;
            case R.id.pay_jinku_zhuanru:
                if (clickListener != null)
                    clickListener.onJinkuTransferClicked();
                break;
            case R.id.pay_yue_chongzhi:
                if (clickListener != null)
                    clickListener.onYueRechargeClicked();
                break;
        }
    }

    /**
     * Sets exactly one image to checked: 1 is yue, 2 is bank, 3 is jinku. Any other num changes
     * nothing. Calling this directly preselects a row without firing a callback.
     */
    public void setCheckbox(int num) {
        switch (num) {
            case 1: // 零钱
                pay_bank_checkbox.setImageResource(R.drawable.icon_bank_uncheck);
                pay_jinku_checkbox.setImageResource(R.drawable.icon_bank_uncheck);
                pay_yue_checkbox.setImageResource(R.drawable.icon_bank_checked);
                break;
            case 2: // 银行
                pay_bank_checkbox.setImageResource(R.drawable.icon_bank_checked);
                pay_jinku_checkbox.setImageResource(R.drawable.icon_bank_uncheck);
                pay_yue_checkbox.setImageResource(R.drawable.icon_bank_uncheck);
                break;
            case 3: // 金库
                pay_bank_checkbox.setImageResource(R.drawable.icon_bank_uncheck);
                pay_jinku_checkbox.setImageResource(R.drawable.icon_bank_checked);
                pay_yue_checkbox.setImageResource(R.drawable.icon_bank_uncheck);
                break;
        }
    }

    public void setClickListener(PayWayClickListener listener) {
        // Replaces any earlier listener. Passing null silences every callback.
        this.clickListener = listener;
    }

    /**
     * The three Selected callbacks follow a row tap, after the check mark has moved. The other
     * three come from secondary views and leave the selection as it is.
     */
    public interface PayWayClickListener {

        // 选中时,用银行卡付款
        void onBankSelected();

        // 选中时,用金库付款
        void onJinkuSelected();

        // 选中时,用零钱付款
        void onYueSelected();

        /**
         * Fired by a tap on pay_bank_genghuan.
         */
        void onBankChangeClicked();

        /**
         * Fired by a tap on pay_jinku_zhuanru.
         */
        void onJinkuTransferClicked();

        /**
         * Fired by a tap on pay_yue_chongzhi.
         */
        void onYueRechargeClicked();
    }
}
