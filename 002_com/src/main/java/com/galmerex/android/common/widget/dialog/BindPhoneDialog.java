/*
 * Shows a full-width, centered prompt asking the user to bind a phone number, with banner, title,
 * text and button chosen from bindType and accountName. Callers set both fields through
 * setBindInfo before show(). onCreate then binds the views and sizes the banner, and show() calls
 * updateView to fill them, so both fields must already be set. The action button routes to
 * onPhoneBind or onBindRequest, which are empty here for subclasses to override, and then closes
 * the dialog.
 */
package com.galmerex.android.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.AlertMessage;
import com.common.util.DeviceInfo;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.common.model.config.ConMainUser;

/**
 * 绑定手机号的强提示弹窗
 */

public class BindPhoneDialog extends Dialog {

    // 使用的上下文环境
    private Context context;
    // 绑定类型：1 - QQ，13 - 微信，其他 - 邮箱注册
    private String bindType;
    // 账户名(微信账户名，QQ账户名，邮箱注册账户名)
    private String accountName;

    // 图片
    private ImageView bannerImage;
    // 标题
    private TextView titleText;
    // 内容
    private TextView contentText;
    // 动作按钮
    private TextView actionButton;
    // 关闭按钮
    private ImageView closeButton;

    private ConMainUser mainUser;

    /**
     * The context is kept for resource lookups, for sizing the banner and for the AlertMessage
     * shown when the close button is pressed.
     */
    public BindPhoneDialog(Context context) {
        super(context, R.style.NormalDialog);
        this.context = context;
    }

    /**
     * 设置绑定类型和账户
     *
     * @param bindType    类型 1 - QQ登录，13 - 微信登录
     * @param accountName QQ、微信以及注册账户
     */
    public void setBindInfo(String bindType, String accountName) {
        this.bindType = bindType;
        this.accountName = accountName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_phone);
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.gravity = Gravity.CENTER;
        // 设置宽度为屏幕宽度
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels;
        // FLAG_ALT_FOCUSABLE_IM is passed as both value and mask, so only that bit changes; it
        // alters how this window relates to the input method.
        w.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        w.setAttributes(lp);
        // Touching outside does not close the dialog; the user has to use its buttons or the back
        // key.
        setCanceledOnTouchOutside(false);
        // initViews must run after setContentView, since findViewById only finds views once the
        // layout is in place.
        initViews();
    }

    /**
     * Sizes the banner from the email banner bitmap's aspect ratio, whichever image updateView
     * sets later. Example: on a 1080px screen where getPixelByDip(context, 60) gives 180px, the
     * width is 900px; a 750×300 bitmap has ratio 2.5, so the height is 360px. The cast requires
     * the banner's parent in the layout to be a LinearLayout.
     */
    private void adjustImageRatio() {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.img_email_bind_phone);
        double ratio = bitmap.getWidth() * 1.0 / bitmap.getHeight();
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) bannerImage.getLayoutParams();
        // 宽度取屏幕宽度减去左右边距(30)
        params.width = DeviceInfo.getScreenWidth(context) - Tools.getPixelByDip(context, 60);
        // 高度取宽度除以图片比例
        params.height = (int) (params.width / ratio);
        bannerImage.setLayoutParams(params);
    }

    private void initViews() {
        bannerImage = (ImageView) findViewById(R.id.img_bind_phone);
        titleText = (TextView) findViewById(R.id.bind_phone_title);
        contentText = (TextView) findViewById(R.id.bind_phone_text);
        actionButton = (TextView) findViewById(R.id.btn_bind_phone);
        closeButton = (ImageView) findViewById(R.id.img_close);
        // Runs after bannerImage is bound, because adjustImageRatio reads its layout params.
        adjustImageRatio();
        // 更新绑定或升级的手机号
        if (actionButton != null) {
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 通过163账号升级的情况
                    if (accountName.startsWith("m1") && accountName.endsWith("@163.com")) {
                        onPhoneBind(accountName.substring(1, 12));
                    } else {
                        onBindRequest();
                    }
                    // The dialog closes after either callback returns, so the callbacks run while
                    // it is still showing.
                    dismiss();
                }
            });
        }
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertMessage.show(context, "您可稍后点击头像，进行手机号绑定");
                    dismiss();
                }
            });
        }
    }

    /**
     * 点击确认之后手机更新绑定[通过163账号升级]
     *
     * @param phone 从账号中取出的手机号
     */
    protected void onPhoneBind(String phone) {
    }

    /**
     * 点击确认之后手机号绑定[通过其他第三方]
     */
    protected void onBindRequest() {

    }

    /**
     * 更新界面
     */
    public void updateView() {
        // Does nothing if the views are not bound yet. show() calls this only after super.show(),
        // which runs onCreate first, so the views exist by then.
        if (bannerImage != null && contentText != null) {
            String content;
            // 微信登录
            if ("13".equals(bindType)) {
                bannerImage.setImageResource(R.drawable.img_wechat_bind_phone);
                titleText.setText("手机号也可以登录啦");
                content = "当前为微信账号(" + accountName + ")，绑定后可用手机号快捷登录。";
                actionButton.setText("立即绑定");
            }
            // QQ登录
            else if ("1".equals(bindType)) {
                bannerImage.setImageResource(R.drawable.img_qq_bind_phone);
                titleText.setText("手机号也可以登录啦");
                content = "当前为QQ账号(" + accountName + ")，绑定后可用手机号快捷登录。";
                actionButton.setText("立即绑定");
            } else {
                // 通过163账号升级
                if (accountName.startsWith("m1") && accountName.endsWith("@163.com")) {
                    bannerImage.setImageResource(R.drawable.img_update_bind_phone);
                    titleText.setText("账号系统全面升级");
                    // The upgrade text comes from the global main-user config as a format string,
                    // which is filled with accountName.
                    mainUser = AppManager.getGlobalText().getMainUser();
                    content = String.format(mainUser.getPhoneUpdateDialog(), accountName);
                    actionButton.setText("立即绑定升级");
                }
                // 邮箱注册的
                else {
                    bannerImage.setImageResource(R.drawable.img_email_bind_phone);
                    titleText.setText("手机号也可以登录啦");
                    content = "当前为邮箱账号(" + accountName + ")，绑定后可用手机号快捷登录。";
                    actionButton.setText("立即绑定");
                }
            }
            SpannableStringBuilder sb = new SpannableStringBuilder(content);
            ColorStateList csl = ColorStateList.valueOf(context.getResources().getColor(R.color.b1_333));
            TextAppearanceSpan span =
                    new TextAppearanceSpan(null, 0, 0, csl, null);
            // Colors the text from '(' through ')' with b1_333; the +1 takes in the closing
            // bracket. In the built-in messages this covers the account name in parentheses.
            sb.setSpan(span, content.indexOf("("), content.indexOf(")") + 1,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            contentText.setText(sb);
        }
    }

    @Override
    public void dismiss() {
        // Exceptions from super.dismiss are printed and not rethrown, so a failed dismiss does not
        // reach the caller.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            // updateView sits inside the try, so an exception while filling the views is also
            // printed rather than thrown, and the dialog may stay visible with the layout's
            // default content.
            super.show();
            updateView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
