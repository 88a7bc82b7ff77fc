/*
 * Shows a dialog anchored to the bottom of the screen that offers three payment options, marks the
 * preselected one and returns the user's choice to the caller. doCreate reads the intent extras
 * before anything else, because isFromRight picks the entry animation. It then sets the layout,
 * binds the views and applies the selection, icon, hints, optional hiding of option 3 and title.
 * Tapping an option stores selectType, recolours the rows and finishes with RESULT_OK and a
 * "selectType" extra. Tapping the icon finishes without setting a result. finish picks the exit
 * animation from the same isFromRight flag.
 */
package com.galmerex.android.biz.creditor.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.common.model.config.ConBuyBank;

/**
 * 购买方式选择界面
 */
public class BankSelectTypeActivity extends DialogActivity implements View.OnClickListener {
    /**
     * Holds the configured hint texts. It is fetched in doCreate before fillHints reads it.
     */
    private ConBuyBank buyBank;
    @Bind(R.id.pay_way_icon) ImageView pay_way_icon;                // 返回/关闭图标
    @Bind(R.id.pay_way_text) TextView pay_way_text;                  // 标题

    @Bind(R.id.type_1) RelativeLayout type_1;                       // 付款方式1
    @Bind(R.id.checkbox_1) ImageView checkbox_1;
    @Bind(R.id.title_1) TextView title_1;

    @Bind(R.id.type_2) RelativeLayout type_2;                          // 付款方式2
    @Bind(R.id.checkbox_2) ImageView checkbox_2;
    @Bind(R.id.title_2) TextView title_2;

    @Bind(R.id.type_3) RelativeLayout type_3;                          // 付款方式3
    @Bind(R.id.checkbox_3) ImageView checkbox_3;
    @Bind(R.id.title_3) TextView title_3;

    @Bind(R.id.hint_1) TextView hint_1;
    @Bind(R.id.hint_2) TextView hint_2;
    @Bind(R.id.hint_3) TextView hint_3;
    @Bind(R.id.type_3_line) View type_3_line;

    private String title;                                           // 标题

    /**
     * The seven-day annual rate from the index base info, substituted into the first hint.
     */
    private double annualRate;

    private boolean isFromRight = false;     // 界面是否从右边进入
    /**
     * Starts as 1 and is overwritten by the "selectType" extra and by each option tap.
     * updateSelection shows any value other than 1 or 2 as option 3 checked.
     */
    private int selectType = 1;             // 选择的付款方式 1、2、3

    private boolean hideType3 = false;      // 是否隐藏第三个类型，不隐藏=false


    @Override
    protected void doCreate(Bundle savedInstanceState) {
        // If this returns null, the hint calls in fillHints throw. That exception is caught and
        // printed there, and the hints keep their layout text.
        buyBank = AppManager.getGlobalText().getBuyBank();
        readIntent();

        if (isFromRight) {
            // Called during creation so the entry animation replaces the default one; 0 means no
            // exit animation for the previous screen.
            overridePendingTransition(R.anim.activity_slide_in_from_right, 0);
        } else {
            overridePendingTransition(R.anim.activity_slide_up, 0);
        }

        setContentView(R.layout.activity_bank_select_type);
        bindViews();

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. Together with bottom gravity,
        // the window spans the full width and sits at the bottom edge.
        getWindow().setLayout(-1, -2);
        getWindow().setGravity(Gravity.BOTTOM);
        updateSelection(selectType);
        updateBackIcon();
        fillHints();
    }

    private void fillHints() {
        try {
            // When the base info is null, hint_1 keeps whatever text the layout gave it.
            if (UserSessionManager.getInstance().getIndexBaseInfo() != null) {
                annualRate = UserSessionManager.getInstance().getIndexBaseInfo().getAnnualRate7ds();
                // Every "%s" in the configured first hint is replaced with the rate as formatted
                // by formatDouble4.
                hint_1.setText(buyBank.getSelectHint1().replace("%s", NumberUtil.formatDouble4(annualRate)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This is a separate try, so a failure in the first hint does not skip hints 2 and 3, the
        // hiding of option 3 or the title. A failure in setText on hint_2, however, does skip
        // everything after it.
        try {
            hint_2.setText(buyBank.getSelectHint2());
            hint_3.setText(buyBank.getSelectHint3());
            if (hideType3) {
                hideType3Option();
            }

            // A null or empty title extra leaves the layout's title text in place.
            if (!TextUtils.isEmpty(title)) {
                pay_way_text.setText(title);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected void bindViews() {
        try {
            // A binding failure is only printed and not rethrown, so doCreate continues with
            // whatever fields were bound.
            ButterKnife.bind(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readIntent() {
        Intent intent = getIntent();
        // The defaults apply when the caller omits an extra: option 1, slide-up entry, option 3
        // shown, and no title override.
        selectType = intent.getIntExtra("selectType", 1);
        isFromRight = intent.getBooleanExtra("fromRight", false);
        hideType3 = intent.getBooleanExtra("hide", false);
        title = intent.getStringExtra("title");

    }

    // 箭头还是X
    private void updateBackIcon() {
        if (isFromRight) {
            pay_way_icon.setImageResource(R.drawable.arrow_left_grey);
        } else {
            pay_way_icon.setImageResource(R.drawable.cuohao_grey_14dp);
        }
    }

    @Override
    public void finish() {
        // The transition is set after super.finish so it replaces the default exit animation. Both
        // branches mirror the entry animation chosen in doCreate.
        super.finish();
        if (isFromRight) {
            overridePendingTransition(0, R.anim.activity_slide_out_from_left);
        } else {
            overridePendingTransition(0, R.anim.activity_slide_down);
        }
    }

    @Override
    @OnClick({R.id.pay_way_icon, R.id.type_1, R.id.type_2, R.id.type_3})
    public void onClick(View v) {
        // Matches by identity against the bound fields. This works because the binder sends clicks
        // only from these four views.
        if (v == pay_way_icon) {
            finish();

        } else if (v == type_1) {
            // Options 1 and 2 each log an analytics event before selecting; option 3 logs none.
            MobileAnalysis.onEvent("cl_bank_purchase_redemption");
            selectType = 1;
            // The recolour shows only briefly, during the exit animation, because the activity
            // finishes right after.
            updateSelection(selectType);
            setResultAndFinish();

        } else if (v == type_2) {
            MobileAnalysis.onEvent("cl_bank_purchase_continue");
            selectType = 2;
            updateSelection(selectType);
            setResultAndFinish();

        } else if (v == type_3) {
            selectType = 3;
            updateSelection(selectType);
            setResultAndFinish();
        }
    }

    private void updateSelection(int selectType) {
        if (selectType == 1) {
            checkbox_1.setImageResource(R.drawable.icon_bank_checked);
            checkbox_2.setImageResource(R.drawable.icon_bank_uncheck);
            checkbox_3.setImageResource(R.drawable.icon_bank_uncheck);
            title_1.setTextColor(getResources().getColor(R.color.text_color_blue));
            title_2.setTextColor(getResources().getColor(R.color.b1_333));
            title_3.setTextColor(getResources().getColor(R.color.b1_333));

        } else if (selectType == 2) {
            checkbox_1.setImageResource(R.drawable.icon_bank_uncheck);
            checkbox_2.setImageResource(R.drawable.icon_bank_checked);
            checkbox_3.setImageResource(R.drawable.icon_bank_uncheck);
            title_1.setTextColor(getResources().getColor(R.color.b1_333));
            title_2.setTextColor(getResources().getColor(R.color.text_color_blue));
            title_3.setTextColor(getResources().getColor(R.color.b1_333));

        } else {
            // This branch covers 3 and any other value passed in, including an unexpected extra.
            checkbox_1.setImageResource(R.drawable.icon_bank_uncheck);
            checkbox_2.setImageResource(R.drawable.icon_bank_uncheck);
            checkbox_3.setImageResource(R.drawable.icon_bank_checked);
            title_1.setTextColor(getResources().getColor(R.color.b1_333));
            title_2.setTextColor(getResources().getColor(R.color.b1_333));
            title_3.setTextColor(getResources().getColor(R.color.text_color_blue));
        }
    }

    private void setResultAndFinish() {
        Intent intent = new Intent();
        // The caller reads this extra from the result intent, with the same key that readIntent
        // uses for the preselection.
        intent.putExtra("selectType", selectType);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void hideType3Option() {
        // Hides both the row and its divider line. If option 3 was preselected, its checkbox stays
        // checked while hidden.
        type_3.setVisibility(View.GONE);
        type_3_line.setVisibility(View.GONE);
    }
}
