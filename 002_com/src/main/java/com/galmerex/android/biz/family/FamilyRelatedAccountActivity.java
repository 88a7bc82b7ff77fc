/*
 * Lets the user choose how a family member's account will be linked, for the relationship label
 * passed in by start. injectViews puts that label into the title and the dialog message and fills
 * both options from global config. initData then builds a LoginWayDialog whose actions open the
 * login check page, the URS guidance page or a protocol page. Tapping the first option marks it
 * selected and shows the dialog, and the dialog's dismiss callback clears that selection. Tapping
 * the second option opens phone input with the label as nickname.
 */
package com.galmerex.android.biz.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.InputPhoneActivity;
import com.galmerex.android.common.annotation.Relationship;
import com.galmerex.android.common.model.config.FamilyRelatedAccountConfig;
import com.galmerex.android.common.widget.dialog.LoginWayDialog;
import com.galmerex.android.common.widget.family.RelatedAccountView;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.plugin.utils.BundleUtil;

/**
 * 家庭关联账号页面
 */
public class FamilyRelatedAccountActivity extends BaseActivity implements LoginWayDialog.DismissListener {

    /**
     * 第一种关联方式
     */
    @Bind(R.id.first_way_view)
    RelatedAccountView firstWayView;
    /**
     * 第二种关联方式
     */
    @Bind(R.id.second_way_view)
    RelatedAccountView secondWayView;
    /**
     * 标题文字
     */
    @Bind(R.id.title_text)
    TextView titleText;

    /**
     * 对话框展示信息
     */
    private String dialogMessage;

    /**
     * 选择登录方式对话框
     */
    private LoginWayDialog wayDialog;
    /**
     * 关系名称
     */
    private String relationshipName;

    public static void start(@NonNull Context context, @NonNull Relationship relationship) {
        Intent intent = new Intent(context, FamilyRelatedAccountActivity.class);
        // Only the label string travels in the intent, not the Relationship itself. injectViews
        // reads it back under the same key.
        intent.putExtra("relationship_name", relationship.getLabel());
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_related_account;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("关联账号方式");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run before the builder, because it sets dialogMessage, which setMessage reads.
        injectViews();
        // 对话框
        wayDialog = new LoginWayDialog.Builder(this)
                .setMessage(dialogMessage)
                .setPhoneAction(new LoginWayDialog.ActionListener() {
                    @Override
                    public void onAction(@NonNull LoginWayDialog dialog) {
                        // 跳到登录校验页面
                        FamilyLoginCheckActivity.start(FamilyRelatedAccountActivity.this, relationshipName, null);
                    }
                })
                .setUrsAction(new LoginWayDialog.ActionListener() {
                    @Override
                    public void onAction(@NonNull LoginWayDialog dialog) {
                        // 跳到URS引导页面
                        FamilyUrsGuidanceActivity.start(FamilyRelatedAccountActivity.this);
                    }
                })
                .setProtocolAction(new LoginWayDialog.ActionListener() {
                    @Override
                    public void onAction(@NonNull LoginWayDialog dialog) {
                        // 打开协议页面
                        BundleUtil.jumpByUrl(FamilyRelatedAccountActivity.this, "https://www.wealth-app.example/nfop/fwxy/index.htm");
                    }
                })
                .setDismissListener(this)
                .create();
        // Applied to the first option only, the one that select and deselect toggle around the
        // dialog.
        firstWayView.setSelectedFix(true);
    }

    /**
     * 赋值
     */
    private void injectViews() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, relationshipName stays null, and the format calls below
            // substitute "".
            relationshipName = intent.getStringExtra("relationship_name");
        }
        // Example: a label X gives the title X注册样例钱包账号了吗？ and the message 请选择X的账号登录方式.
        String title = String.format("%s注册样例钱包账号了吗？", TextUtils.isEmpty(relationshipName) ? "" : relationshipName);
        dialogMessage = String.format("请选择%s的账号登录方式", TextUtils.isEmpty(relationshipName) ? "" : relationshipName);
        titleText.setText(title);

        try {
            FamilyRelatedAccountConfig config = AppManager.getGlobalText().getFamilyRelatedAccountConfig();
            firstWayView.setTopText(config.getFirstWayTitle());
            secondWayView.setTopText(config.getSecondWayTitle());
            // The second option keeps its layout bottom text unless the config supplies a
            // non-empty one.
            if (!TextUtils.isEmpty(config.getSecondWayContent())) {
                secondWayView.setBottomText(config.getSecondWayContent());
            }
        } catch (Exception e) {
            // A missing config or a failing setter is printed and caught, and leaves the option
            // texts as they were.
            e.printStackTrace();
        }
    }

    @Override
    @OnClick({
            R.id.first_way_view,
            R.id.second_way_view
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.first_way_view:
                // onDismiss undoes select, so the first option looks selected only while the
                // dialog is open.
                firstWayView.select();
                wayDialog.show();
                break;
            case R.id.second_way_view:
                // Goes straight to phone input without a dialog, so the second option is never
                // marked selected.
                InputPhoneActivity.startWithNickname(FamilyRelatedAccountActivity.this, 0, null, relationshipName);
                break;
        }
    }

    @Override
    public void onDismiss(@NonNull LoginWayDialog dialog) {
        // The null check covers a dismiss that arrives after the field has been cleared.
        if (firstWayView != null) {
            firstWayView.deselect();
        }
    }

}
