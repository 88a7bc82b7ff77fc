/*
 * Shows the signed-in user who manages their account on their behalf: both avatars, both names, a
 * title naming the trustee and three configurable text items. initData first fills the views from
 * the session's CFUserInfo in injectViews, then calls initLayout. initLayout measures both name
 * texts and, on the first global layout, shifts each name by an offset derived from the avatar
 * border's width and position. The title bar's right-hand action asks for confirmation, calls
 * familyUnbind, refreshes user info and leaves the page. Every exit goes through onBackPressed,
 * whether by back, the title bar's left image, know_text or a finished unlink. onBackPressed
 * returns requestCode to a caller that started the page for a result.
 */
package com.galmerex.android.biz.family;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.model.config.FamilyManagementEntrustConfig;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.CircleImageView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFTrusteeInfo;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.param.CFFamilyUnbindInfoParam;

import unnamed.AvatarLoader;
import unnamed.ServiceLocator;
import unnamed.TextEllipsizer;
import unnamed.ToastUtil;
import unnamed.UserInfoCallback;

/**
 * 下委托页面
 */
public class FamilyManagementEntrustActivity extends BaseActivity {
    /**
     * 头像边框view
     */
    @Bind(R.id.avatar_border_image)
    ImageView avatarBorder;
    /**
     * 委托人头像
     */
    @Bind(R.id.entrust_avatar_image)
    CircleImageView entrustAvatarImage;
    /**
     * 第一项文字
     */
    @Bind(R.id.first_item_text)
    TextView firstItemText;
    /**
     * 委托人名字
     */
    @Bind(R.id.entrust_name_text)
    TextView entrustNameText;
    /**
     * 第二项文字
     */
    @Bind(R.id.second_item_text)
    TextView secondItemText;

    /**
     * 第三项文字
     */
    @Bind(R.id.third_item_text)
    TextView thirdItemText;

    /**
     * 标题文字
     */
    @Bind(R.id.title_text)
    TextView titleText;
    /**
     * 受托人头像
     */
    @Bind(R.id.trustee_avatar_image)
    CircleImageView trusteeAvatarImage;
    /**
     * 受托人名字
     */
    @Bind(R.id.trustee_name_text)
    TextView trusteeNameText;
    /**
     * 委托人名字 实际宽度
     */
    private double entrustNameWidth;
    /**
     * 受托人名字 实际宽度
     */
    private double trusteeNameWidth;
    /**
     * 名字显示处理
     */
    private TextEllipsizer nameMasker;
    /**
     * 账号信息
     */
    private CFUserInfo userInfo;
    /**
     * 请求码
     */
    private int requestCode = -1;

    /**
     * Adds no requestCode extra, so requestCode stays -1 and back navigation keeps the default
     * behaviour.
     */
    public static void start(@NonNull Activity activity) {
        activity.startActivity(new Intent(activity, FamilyManagementEntrustActivity.class));
    }

    /**
     * 从其它页面跳转过来时，返回时需要把requestCode带回给调用方
     */
    public static void startForResult(@NonNull Activity activity, int requestCode) {
        Intent intent = new Intent(activity, FamilyManagementEntrustActivity.class);
        // The code is also stored as an extra so that injectViews can read it and onBackPressed
        // can echo it back.
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_family_management_entrust;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // The title means family finance, and the right-hand text means unlink.
        titleBar.setTitleText("家庭理财");
        titleBar.bindBackButton();
        titleBar.setRightText("解除关联");
        titleBar.setRightTextClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog warns that after unlinking the other person can no longer manage the
                // account. The negative button "取消" is given no listener.
                showDialogWithTwoButtons("解除关联", "解除关联后，TA将无法继续打理您的账户", "确认解除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoading();
                        // Sends the unlink for the current accountId with a fixed second argument
                        // of 1. The loading shown above is dismissed on each outcome handled
                        // below.
                        CFProductService.getInstance().familyUnbind(new CFFamilyUnbindInfoParam(userInfo.getAccountId(), 1), new CFBaseService.CFServiceListener<CFBaseResponse>() {
                            @Override
                            public void onRequestComplete(CFBaseResponse response) {
                                // Only a successful response goes on to refresh user info.
                                // Otherwise the server's retdesc is shown and the page stays open.
                                if (response.isSuccess()) {
                                    // 同步用户账户信息
                                    ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {
                                        @Override
                                        public void onSuccess(int statusCode, CFUserInfo userInfo) {
                                            dismissLoading();
                                            ToastUtil.showToast(FamilyManagementEntrustActivity.this, R.drawable.toast_success, "解除成功", false);
                                            // Leaving through onBackPressed rather than finish
                                            // keeps the requestCode result path.
                                            onBackPressed();
                                        }

                                        @Override
                                        public void onFail(int statusCode, String message) {
                                            // 虽然同步用户信息失败，但解除请求已成功，依然提示解除成功
                                            dismissLoading();
                                            ToastUtil.showToast(FamilyManagementEntrustActivity.this, R.drawable.toast_success, "解除成功", false);
                                            onBackPressed();
                                        }
                                    });
                                } else {
                                    dismissLoading();
                                    showShortAlert(response.getRetdesc());
                                }
                            }
                        });
                    }
                }, "取消", null);
            }
        });

        // Routes the left image to onBackPressed, so leaving from the title bar also returns
        // requestCode to a caller.
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Order matters: initLayout measures the text that injectViews has just set. Swapped, it
        // would measure the layout's initial text instead of the names.
        injectViews();
        initLayout();
    }

    /**
     * 赋值操作
     */
    private void injectViews() {
        // -1 marks a plain start; any other value means a caller expects a result.
        requestCode = getIntent().getIntExtra("requestCode", -1);
        userInfo = UserSessionManager.getInstance().getUserInfo();
        // The ellipsizer built with 4 is applied only to the user's own account name in
        // getUserDisplayName, never to the trustee's name.
        nameMasker = new TextEllipsizer(4);

        // Names default to empty and the title to "TA". A missing user or trustee therefore still
        // yields a complete title and blank name labels.
        String entrustName = "";
        String trusteeName = "";
        String titleTrusteeName = "TA";
        if (userInfo != null) {
            entrustName = getUserDisplayName(userInfo);
            // Turns a null result into an empty string before it reaches setText.
            if (TextUtils.isEmpty(entrustName)) {
                entrustName = "";
            }
            // The user's avatar loads even when there is no trustee; icon_head_login is the
            // placeholder passed for a missing picture.
            AvatarLoader.loadAvatarOrPlaceholder(this, userInfo.getUserPic(), entrustAvatarImage, R.drawable.icon_head_login);
            CFTrusteeInfo trusteeInfo = userInfo.getTrusteeInfo();
            if (trusteeInfo != null) {
                trusteeName = getTrusteeDisplayName(trusteeInfo);
                if (TextUtils.isEmpty(trusteeName)) {
                    trusteeName = "";
                }
                AvatarLoader.loadAvatarOrPlaceholder(this, trusteeInfo.getUserPic(), trusteeAvatarImage, R.drawable.icon_head_login);
                // Example: a trustee with no account name, phone or accountId yields "", so the
                // title keeps "TA". A trustee named Wang yields "Wang正在帮您打理您的账户".
                titleTrusteeName = TextUtils.isEmpty(trusteeName) ? "TA" : trusteeName;
            }
        }
        titleText.setText(String.format("%s正在帮您打理您的账户", titleTrusteeName));
        entrustNameText.setText(entrustName);
        trusteeNameText.setText(trusteeName);

        // 配置文字项
        try {
            // Any exception here, including a null config or null global text, is printed and
            // caught. The three items then keep the text from the layout.
            FamilyManagementEntrustConfig config = AppManager.getGlobalText().getFamilyManagementEntrustConfig();
            firstItemText.setText(config.getFirstItem());
            secondItemText.setText(config.getSecondItem());
            thirdItemText.setText(config.getThirdItem());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * view布局处理操作
     */
    private void initLayout() {
        // Widths are measured in pixels with each TextView's own paint, using the text set in
        // injectViews, before layout has run.
        entrustNameWidth = entrustNameText.getPaint().measureText(entrustNameText.getText().toString());
        trusteeNameWidth = trusteeNameText.getPaint().measureText(trusteeNameText.getText().toString());

        // Screen positions exist only after layout, so the margins are computed in the first
        // global layout callback. The firstLayout flag stops the layouts triggered by
        // requestLayout below from recomputing. The listener stays registered and does nothing on
        // later layouts.
        avatarBorder.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean firstLayout = true;

            @Override
            public void onGlobalLayout() {
                if (firstLayout) {
                    firstLayout = false;
                    // 头像边框宽度
                    double avatarBorderWidth = avatarBorder.getMeasuredWidth();
                    // border view在屏幕上的xy坐标
                    int[] avatarBorderLocation = new int[2];
                    // getLocationOnScreen fills the array with screen x and y; only x is used
                    // below.
                    avatarBorder.getLocationOnScreen(avatarBorderLocation);
                    // border x坐标
                    int avatarBorderRectX = avatarBorderLocation[0];
                    // 卡片布局margin
                    double entrustCardMargin = getResources().getDimension(R.dimen.family_management_entrust_card_margin);
                    // 横向位置减去卡片布局的margin
                    double avatarBorderRealRectX = avatarBorderRectX - entrustCardMargin;
                    // 受托人文字的左margin
                    double trusteeNameMargin = avatarBorderRealRectX + Math.abs(avatarBorderWidth / 2.0 - trusteeNameWidth / 2.0);
                    // 委托人文字的右margin
                    double entrustNameMargin = avatarBorderRealRectX + Math.abs(avatarBorderWidth / 2.0 - entrustNameWidth / 2.0);
                    ViewGroup.MarginLayoutParams trusteeNameTextLayoutParams = (ViewGroup.MarginLayoutParams) trusteeNameText.getLayoutParams();
                    ViewGroup.MarginLayoutParams entrustNameTextLayoutParams = (ViewGroup.MarginLayoutParams) entrustNameText.getLayoutParams();
                    // The int cast truncates, so a margin of 300.7 becomes 300.
                    trusteeNameTextLayoutParams.leftMargin = (int) trusteeNameMargin;
                    entrustNameTextLayoutParams.rightMargin = (int) entrustNameMargin;
                    // requestLayout is needed because editing the margin fields alone does not lay
                    // the views out again.
                    trusteeNameText.requestLayout();
                    entrustNameText.requestLayout();
                }
            }
        });
    }

    /**
     * 获取显示名称
     */
    private String getUserDisplayName(@NonNull CFUserInfo userInfo) {
        // Returns the first non-empty of three values: the ellipsized account name, then
        // getLmlcPhone, then the part of accountId before the first "@". It returns "" when all
        // are empty.
        String name;
        if (!TextUtils.isEmpty(userInfo.getAccountName())) {
            name = nameMasker.ellipsize(userInfo.getAccountName());
        } else {
            name = userInfo.getLmlcPhone();
            if (TextUtils.isEmpty(name)) {
                if (TextUtils.isEmpty(userInfo.getAccountId())) {
                    name = "";
                } else {
                    // Example: accountId "abc@123" gives "abc"; an id with no "@" is returned
                    // whole.
                    name = userInfo.getAccountId().split("@")[0];
                }
            }
        }
        return name;
    }

    /**
     * 获取受托人显示名称
     */
    private String getTrusteeDisplayName(@NonNull CFTrusteeInfo trusteeInfo) {
        // Same fallback order as getUserDisplayName, except that the account name is used in full
        // without the ellipsizer.
        String name;
        if (!TextUtils.isEmpty(trusteeInfo.getAccountName())) {
            name = trusteeInfo.getAccountName();
        } else {
            name = trusteeInfo.getLmlcPhone();
            if (TextUtils.isEmpty(name)) {
                if (TextUtils.isEmpty(trusteeInfo.getAccountId())) {
                    name = "";
                } else {
                    name = trusteeInfo.getAccountId().split("@")[0];
                }
            }
        }
        return name;
    }

    @OnClick({
            R.id.know_text,
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // know_text is the only id bound to this handler. It leaves through onBackPressed so
            // that requestCode is returned.
            case R.id.know_text:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A page opened by startForResult sends back RESULT_CANCELED with the requestCode extra,
        // even after a successful unlink. A plain start falls back to the default back behaviour.
        if (requestCode != -1) {
            Intent intent = new Intent();
            intent.putExtra("requestCode", requestCode);
            setResult(RESULT_CANCELED, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
