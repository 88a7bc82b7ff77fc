/*
 * Shows the result of a successful monthly purchase and sends the user onward. initData copies the
 * details from Intent extras into fields and fills the bound views. It then asks the
 * ServiceLocator's popup displayer to load a popup and an image, both keyed by orderId. Taps on
 * the details row or the order link open the order's earnings page. The title-bar back icon goes
 * to the product detail page or the finance page, depending on fromProductDetail. The "完成" text
 * and the system back key both call openIndexPage.
 */
package com.galmerex.android.biz.creditor.buy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.detail.ProductDetailActivity;
import com.galmerex.android.biz.creditor.order.InsuranceMonthEarnActivity;
import com.galmerex.android.biz.mine.activity.MineFinanceActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.PopupActivityView;

import unnamed.ServiceLocator;

public class BuyMonthSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.not_first_category)
    RelativeLayout not_first_category;
    @Bind(R.id.not_first_title)
    TextView not_first_title;
    @Bind(R.id.text_name)
    TextView text_name;
    @Bind(R.id.text_amount)
    TextView text_amount;
    @Bind(R.id.text_shouyi_date)
    TextView text_shouyi_date;//收益起息日
    @Bind(R.id.text_daozhang_date)
    TextView text_daozhang_date;// 到账日期
    @Bind(R.id.text_insurance_order)
    TextView text_insurance_order;//订单号
    @Bind(R.id.text_insurance_id)
    TextView text_insurance_id;
    @Bind(R.id.text_daozhang_hint)
    TextView text_daozhang_hint;//到账说明
    @Bind(R.id.text_goumai_hint)
    TextView text_goumai_hint;// 购买说明
    @Bind(R.id.text_goumai_date)
    TextView text_goumai_date;// 购买日期
    @Bind(R.id.text_shouyi_hint)
    TextView text_shouyi_hint;//收益起息日说明

    @Bind(R.id.rel_info)
    View rel_info;//跳到 购买明细
    @Bind(R.id.popup_activity_view)
    PopupActivityView mPopupView;
    @Bind(R.id.see_order)
    TextView see_order;//查看订单
    @Bind(R.id.imageView)
    ImageView imageView;
    private TitleBar mTitleBar;
    private String name = "";
    private String amount = "";
    private String shouyiDate = "";
    private String daozhangDate = "";
    private String orderId = "";
    private double buyMoney = 0.00;
    private String policyId = "";

    private Handler handler = new Handler();
    private int retryCount = 3;
    /**
     * Starts as true, but readExtras replaces it with the extra's value, which defaults to false.
     * So an Intent without "isFirst" hides the first-buy section.
     */
    private boolean isFirst = true;
    private int alreadyCallback = 0;//是否已经回访

    private boolean fromProductDetail = false;//从产品详情中进入
    private String productId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_success_month;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        mTitleBar = titleBar;
        mTitleBar.setTitleText("支付结果");
        // The back icon and the right text both call this activity's onClick, which tells them
        // apart by comparing against getLeftImageView and getRightText. This only works while
        // those getters return the same views the listeners were set on.
        mTitleBar.getLeftImageView().setOnClickListener(this);
        mTitleBar.setRightText("完成");
        mTitleBar.setRightTextClick(this);
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // readExtras must run first, because showFirstBuyInfo and both loaders read the fields it
        // fills, orderId included.
        readExtras();
        showFirstBuyInfo();
        loadActivityPopup();
        loadImage();
    }


    @Override
    @OnClick({R.id.see_order, R.id.rel_info})
    public void onClick(View v) {
        super.onClick(v);
        if (v == rel_info) {
            setupLayout();
        } else if (v == see_order) {
            setupLayout();
        } else if (v == mTitleBar.getLeftImageView()) {
            if (fromProductDetail) {
                openProductDetail();//从产品详情进入 返回产品详情
            } else {
                initLayout();//否则默认返回理财页
            }
        } else if (v == mTitleBar.getRightText()) {
            openIndexPage();
        }
    }

    /**
     * 返回到产品详情界面
     */
    private void openProductDetail() {
        Intent intent = new Intent(this, ProductDetailActivity.class);
        intent.putExtra("productId", productId);
        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing ProductDetailActivity in
        // the task, so going back does not stack a second copy on top of this page.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    //跳转到这个界面默认	返回到理财页
    private void initLayout() {
        openUserPage();
        Intent intent = new Intent(this, MineFinanceActivity.class);
        intent.putExtra("tab", 1);
        startActivity(intent);
    }


    //跳转到理财人理财详情界面
    private void setupLayout() {
        openUserPage();
        // The earnings page is keyed only by orderId; a missing orderId is passed on as null.
        Intent intent = new Intent(activity, InsuranceMonthEarnActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
    }


    //读取传入的参数
    private void readExtras() {
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        amount = intent.getStringExtra("amount");
        shouyiDate = intent.getStringExtra("shouyiDate");
        daozhangDate = intent.getStringExtra("daozhangDate");
        orderId = intent.getStringExtra("orderId");
        policyId = intent.getStringExtra("policyId");
        productId = intent.getStringExtra("productId");
        // Missing extras fall back to the defaults given in these calls, not to the field
        // initialisers: isFirst false, alreadyCallback 0, buyMoney 0.0, fromProductDetail false,
        // and null for each string.
        isFirst = intent.getBooleanExtra("isFirst", false);
        alreadyCallback = intent.getIntExtra("alreadyCallback", 0);
        buyMoney = intent.getDoubleExtra("buyMoney", 0.00);
        fromProductDetail = intent.getBooleanExtra("fromProductDetail", false);
    }

    //初始化新用户的 回访
    private void setupContentView() {
        SpannableStringBuilder spannableString = new SpannableStringBuilder("已确认在线回访，点击");
        SpannableString spannableString1 = new SpannableString("查看");
        // The span covers the whole appended word, from 0 to its length of two characters.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link.
        spannableString1.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.text_color_blue));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, ConfirmInsuranceMonthActivtiy.class);
                intent.putExtra("pagetype", "monthBackVisit");
                // The opened page receives alreadyCallback 1, whatever value this activity read
                // from its own extras.
                intent.putExtra("alreadyCallback", 1);
                startActivity(intent);
            }
        }, 0, "查看".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append(spannableString1);
        not_first_title.setText(spannableString);
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan, and
        // the link would do nothing.
        not_first_title.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showFirstBuyInfo(){

        if (!isFirst) {
            not_first_category.setVisibility(View.GONE);
        } else {
            not_first_category.setVisibility(View.VISIBLE);
            setupContentView();
        }
        text_shouyi_date.setText(shouyiDate);
        text_daozhang_date.setText(daozhangDate);
        text_name.setText(name);
        text_amount.setText(amount);
        // The order line is made visible only when orderId has text; otherwise it keeps the
        // visibility set in the layout.
        if (StringUtil.isNotEmpty(orderId)) {
            text_insurance_order.setText("订单号：" + orderId);
            text_insurance_order.setVisibility(View.VISIBLE);
        }
        // Html.fromHtml lets the no-policy case show placeholder text inside an orange font tag;
        // when policyId is present, the plain id follows the label.
        text_insurance_id.setText(Html.fromHtml("保单号：" + (StringUtil.isNotEmpty(policyId) ? policyId : "<font color=\"#ff6600\">正在生成...</font>")));
        text_insurance_id.setVisibility(View.VISIBLE);
        // rel_info gets its listener here rather than from the view binder, so its taps reach
        // onClick only after this line has run.
        rel_info.setOnClickListener(this);

        // buyMoney defaults to 0 when the extra is missing, so in that case the hint shows
        // NumberUtil's rendering of zero.
        text_goumai_hint.setText("成功购买 " + NumberUtil.getDisplayNumberFractionMax2(buyMoney) + "元");


    }


    @Override
    public void onBackPressed() {
        // System back skips the title-bar logic and always goes through openIndexPage, whatever
        // fromProductDetail holds.
        openIndexPage();
    }

    private void loadActivityPopup() {
        // Loading is handed to the displayer from ServiceLocator's shared instance; this method
        // only supplies orderId, the activity and mPopupView.
        ServiceLocator.getInstance().getPopupDisplayer().loadPopupImage(orderId, this,mPopupView, 2);
    }

    private void loadImage() {
        ServiceLocator.getInstance().getPopupDisplayer().loadImage(orderId, this, imageView, 3);
    }
}
