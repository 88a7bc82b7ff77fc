/*
 * Shows a successful purchase. initData reads the intent extras into fields and picks one of two
 * result blocks by settleMethod: 2 uses the period_return_* views, anything else the title_/hint_
 * views. It fills that block from buyMoney, resultSuccess and payOrderInfo, then writes either an
 * email hint or a link to set an email. It decides from productSubType and a repayment-calendar
 * query whether to show the calendar row, and loads two images for the order. Taps open the order
 * detail or the index page, or add a calendar reminder.
 */
package com.galmerex.android.biz.creditor.buy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.order.MineOrderDetailActivity;
import com.galmerex.android.biz.mine.activity.SetOrModEmailAuthenticateActivity;
import com.galmerex.android.common.model.config.ConResultSuccess;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.PopupActivityView;
import com.galmerex.android.service.model.CFPayOrderInfo;

import unnamed.CalendarManager;
import unnamed.QueryCompleteListener;
import unnamed.RepaymentCalendarHelper;
import unnamed.ServiceLocator;

public class BuyGushouSuccessActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.result_time)
    RelativeLayout result_time;
    @Bind(R.id.see_order)
    TextView see_order;
    @Bind(R.id.return_home)
    TextView return_home;
    @Bind(R.id.title_1)
    TextView title_1;
    @Bind(R.id.hint_1)
    TextView hint_1;
    @Bind(R.id.title_2)
    TextView title_2;
    @Bind(R.id.hint_2)
    TextView hint_2;
    @Bind(R.id.title_3)
    TextView title_3;
    @Bind(R.id.hint_3)
    TextView hint_3;
    @Bind(R.id.period_return_title1)
    TextView period_return_title1;
    @Bind(R.id.period_return_hint1)
    TextView period_return_hint1;
    @Bind(R.id.period_return_title2)
    TextView period_return_title2;
    @Bind(R.id.period_return_hint2)
    TextView period_return_hint2;
    @Bind(R.id.period_return_title3)
    TextView period_return_title3;
    @Bind(R.id.period_return_hint3)
    TextView period_return_hint3;
    @Bind(R.id.period_return_title4)
    TextView period_return_title4;
    @Bind(R.id.period_return_hint4)
    TextView period_return_hint4;
    @Bind(R.id.popup_activity_view)
    PopupActivityView mPopupView;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.period_return_result_time)
    RelativeLayout period_return_result_time;
    @Bind(R.id.calendar_set)
    LinearLayout calendar_set;
    @Bind(R.id.go_to_set)
    TextView go_to_set;

    private String orderId = "";
    private double buyMoney = 0.0;
    private ConResultSuccess resultSuccess;
    private CFPayOrderInfo payOrderInfo;
    /**
     * settleMethod defaults to 1 when the extra is absent; the value 2 selects the periodic-return
     * block in every method that writes hints.
     */
    private int settleMethod;
    private int productSubType;
    private long interestSettleTime;

    private RepaymentCalendarHelper calendarHelper;

    /**
     * calendarAdded turns true only when addRepaymentReminder returns true; after that, go_to_set
     * taps just show a message instead of adding again.
     */
    private boolean calendarAdded = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_success_gushou;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // resultSuccess is loaded here rather than in initData; showSuccessInfo and
        // setupContentView call methods on it, so it must be set before they run.
        resultSuccess = AppManager.getGlobalText().getResultSuccess();
        titleBar.setLeftText("支付结果");
        titleBar.hideLeftImage();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // readExtras reads the intent extras, so it must run before every later step that uses
        // settleMethod, buyMoney or payOrderInfo.
        readExtras();
        // injectViews writes into hint_1 or period_return_hint1, which the fill methods behind
        // showResultTime never touch, so the two calls do not overwrite each other.
        injectViews();
        // showResultTime picks and fills the result block for settleMethod; injectViews then
        // writes hint text into that block.
        showResultTime();
        setupLayout();

        loadPopupView();
        loadImageView();
    }

    private boolean isSpecialProduct() {
        // A productSubType of 10 makes setupLayout skip the calendar query and hide the reminder
        // row.
        return productSubType == 10;
    }

    private void injectViews() {
        // getUserInfo is checked for null before getEmail is read; a null or empty email falls
        // through to initLayout's clickable prompt.
        if (UserSessionManager.getInstance().getUserInfo() != null
                && !TextUtils.isEmpty(UserSessionManager.getInstance().getUserInfo().getEmail())) {
            String email = UserSessionManager.getInstance().getUserInfo().getEmail();
            if (settleMethod == 2) {
                period_return_hint1.setText("稍后可在" + email + "中查看《产品确认函》");
            } else {
                hint_1.setText("稍后可在" + email + "中查看《产品确认函》");
            }
        } else {
            initLayout();
        }
    }

    private void initLayout() {
        // The prompt is built in three parts, and only the middle phrase carries the
        // ClickableSpan. The span range from 0 to set_mail.length() covers exactly that phrase,
        // and SPAN_EXCLUSIVE_EXCLUSIVE keeps the text appended after it from joining the link.
        SpannableStringBuilder ssb = new SpannableStringBuilder("您可");
        String set_mail = "设置接收邮箱";
        SpannableString spannableString = new SpannableString(set_mail);
        spannableString.setSpan(new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The link is drawn in the app's blue with no underline; super.updateDrawState
                // runs first so these settings override its defaults.
                ds.setColor(getResources().getColor(R.color.text_color_blue));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                //跳转到"绑定邮箱"
                Intent intent = new Intent(activity, SetOrModEmailAuthenticateActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("isEditEmail", 0);
                // Request code 1 must match the check in onActivityResult, which replaces this
                // prompt with the returned email.
                startActivityForResult(intent, 1);
            }
        }, 0, set_mail.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(spannableString);
        ssb.append("，以便接收《产品确认函》");
        if (settleMethod == 2) {
            period_return_hint1.setText(ssb);
            // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan; without
            // it the link text does nothing.
            period_return_hint1.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            hint_1.setText(ssb);
            hint_1.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private void setupLayout() {
        if (isSpecialProduct()) {
            calendar_set.setVisibility(View.GONE);
        } else {
            QueryCompleteListener listener = new QueryCompleteListener() {
                @Override
                public void onQueryComplete(boolean result) {
                    // A true result hides the calendar row and false shows it; for non-special
                    // products the row's visibility is set only by this callback.
                    if (result) {
                        calendar_set.setVisibility(View.GONE);
                    } else {
                        calendar_set.setVisibility(View.VISIBLE);
                    }
                }
            };
            // interestSettleTime is boxed to a Long here and is 0 when the extra was missing.
            calendarHelper.queryRepaymentReminder(this, Long.valueOf(interestSettleTime), listener);
        }
    }

    @OnClick({R.id.see_order,R.id.return_home,R.id.go_to_set})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Views are matched by reference to the bound fields, so this relies on the binder having
        // assigned them.
        if (v == see_order) {
            openOrderDetail(orderId);
        } else if (v == return_home) {
            openIndexPage();
        } else if (v == go_to_set) {
            MobileAnalysis.onEvent("cl_insert_calendar_result");
            if (calendarAdded) {
                showAlertMessage("已成功添加至系统日历");
            } else {
                // Without calendar permission only a tip is shown and calendarAdded stays false,
                // so the next tap tries again.
                if(CalendarManager.getInstance().hasCalendarPermission(this)){
                    calendarAdded = calendarHelper.addRepaymentReminder(this, interestSettleTime);
                }else {
                    CalendarManager.getInstance().showPermissionTip(this);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the request-1 email screen updates the hint; a cancelled
        // result or an empty email leaves it unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String email = data.getStringExtra("email");
            if (!TextUtils.isEmpty(email)) {
                if (settleMethod == 2) {
                    period_return_hint1.setText("稍后可在" + email + "中查看《产品确认函》");
                } else {
                    hint_1.setText("稍后可在" + email + "中查看《产品确认函》");
                }
            }
        }
    }

    private void openOrderDetail(String orderId) {
        // openUserPage runs before the detail screen starts, and the detail intent carries
        // fromList set to false.
        openUserPage();
        Intent intent = new Intent(activity, MineOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("fromList", false);
        startActivity(intent);
    }

    private void readExtras() {
        // calendarHelper is obtained here, so setupLayout and the go_to_set handler depend on
        // readExtras having run first.
        calendarHelper = CalendarManager.getInstance().getRepaymentHelper();
        Intent intent = getIntent();
        orderId = intent.getStringExtra("orderId");
        buyMoney = intent.getDoubleExtra("buyMoney", 0);
        settleMethod = intent.getIntExtra("settle_method", 1);
        // payOrderInfo is null if the extra is missing; both fill methods then blank their
        // order-info fields instead of reading from it.
        payOrderInfo = (CFPayOrderInfo) intent.getSerializableExtra("payOrderInfo");
        interestSettleTime = intent.getLongExtra("interestSettleTime", 0);
        productSubType = intent.getIntExtra("productSubType", 0);
    }

    private void setupContentView() {
        // The first title shows buyMoney formatted by NumberUtil's display helper, between fixed
        // prefix and suffix text.
        period_return_title1.setText("成功购买 " + NumberUtil.getDisplayNumberFractionMax2(buyMoney) + "元");
        period_return_title2.setText(resultSuccess.getText_shouyi_hint());
        if (payOrderInfo != null) {
            period_return_title3.setText(payOrderInfo.getPeriodProfitRedeemDesc());
            period_return_title4.setText(payOrderInfo.getRedeemChannelDesc());
            period_return_hint2.setText(payOrderInfo.getInterestDisplayTime());
            period_return_hint3.setText("预计第一次返息日：" + payOrderInfo.getFirstSettleTime());
            period_return_hint4.setText(payOrderInfo.getInterestSettleTime());
        } else {
            period_return_title3.setText("");
            period_return_title4.setText("");
            period_return_hint2.setText("");
            period_return_hint3.setText("");
            period_return_hint4.setText("");
        }
    }

    private void showSuccessInfo() {
        title_1.setText("成功购买 " + NumberUtil.getDisplayNumberFractionMax2(buyMoney) + "元");
        title_2.setText(resultSuccess.getText_shouyi_hint());
        if (payOrderInfo != null) {
            title_3.setText(payOrderInfo.getRedeemChannelDesc());
            hint_2.setText(payOrderInfo.getInterestDisplayTime());
            hint_3.setText(payOrderInfo.getInterestSettleTime());
        } else {
            title_3.setText("");
            hint_2.setText("");
            hint_3.setText("");
        }
    }

    private void showResultTime() {
        // Exactly one of the two blocks is made visible, and only that block's content is filled.
        if (settleMethod == 2) {
            result_time.setVisibility(View.GONE);
            period_return_result_time.setVisibility(View.VISIBLE);
            setupContentView();
        } else {
            result_time.setVisibility(View.VISIBLE);
            period_return_result_time.setVisibility(View.GONE);
            showSuccessInfo();
        }
    }

    @Override
    public void onBackPressed() {
        openIndexPage();
    }

    private void loadPopupView() {
        ServiceLocator.getInstance().getPopupDisplayer().loadPopupImage(orderId, this, mPopupView, 2);
    }

    private void loadImageView() {
        ServiceLocator.getInstance().getPopupDisplayer().loadImage(orderId, this, imageView, 3);
    }
}
