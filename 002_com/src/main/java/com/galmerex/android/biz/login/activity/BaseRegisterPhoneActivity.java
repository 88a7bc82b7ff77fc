/*
 * Base screen for entering a phone number, verification code and password during registration or
 * phone binding, holding the shared view fields and helpers that subclasses build on. initData
 * links focus changes of the phone and password fields to showing or hiding the soft keyboard, and
 * scrolls the form to the bottom when the layout is resized. One handler, created with the
 * activity, runs the deferred scroll and the delayed redirect after a successful bind, and
 * onDestroy clears it so neither runs on a dead screen. Helpers cover clickable coloured text, a
 * check against a fixed set of error codes, and an error banner that the close icon hides again.
 */
package com.galmerex.android.biz.login.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.mine.activity.PersonalInformationActivity;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.ResizeRelativeLayout;
import com.galmerex.android.common.widget.view.VerifyCodeView;
import com.galmerex.android.service.model.CFUserInfo;

import unnamed.ServiceLocator;
import unnamed.ToastUtil;
import unnamed.UserInfoCallback;

/**
 * Implements OnFocusChangeListener so the phone and password fields can share one focus handler
 * that drives the soft keyboard.
 */
public class BaseRegisterPhoneActivity extends BaseActivity implements View.OnFocusChangeListener  {
    @Bind(R.id.scrollview_register)
    ObservableScrollView scrollview_register;

    @Bind(R.id.image_back)
    ImageView image_back;

    @Bind(R.id.layout_register)
    RelativeLayout layout_register;

    @Bind(R.id.register_title)
    TextView register_title;
    @Bind(R.id.register_msg_tips)
    TextView register_msg_tips;

    @Bind(R.id.lin_tel_num)
    LinearLayout lin_tel_num;
    @Bind(R.id.tel_num)
    ClearableEditText tel_num;

    @Bind(R.id.lin_verify_code)
    LinearLayout lin_verify_code;
    @Bind(R.id.verify_code)
    VerifyCodeView verify_code;
    @Bind(R.id.send_again)
    TextView send_again;

    @Bind(R.id.lin_password)
    LinearLayout lin_password;
    @Bind(R.id.img_password_type)
    ImageView img_password_type;
    @Bind(R.id.text_password)
    ClearableEditText text_password;

    @Bind(R.id.register_btn)
    TextView register_btn;

    @Bind(R.id.lin_error_tips)
    LinearLayout lin_error_tips;
    @Bind(R.id.error_tips)
    TextView error_tips;
    @Bind(R.id.close_error_tips)
    ImageView close_error_tips;

    @Bind(R.id.lin_change_phone)
    LinearLayout lin_change_phone;
    @Bind(R.id.change_phone)
    TextView change_phone;

    @Bind(R.id.lin_agreement)
    LinearLayout lin_agreement;
    @Bind(R.id.text_agreement)
    TextView text_agreement;

    @Bind(R.id.phone_label_text)
    TextView phone_label_text;
    @Bind(R.id.text_family_call)
    TextView text_family_call;

    public int retryCount;
    /**
     * Created when the activity is constructed, so its callbacks run on the main thread and may
     * touch views.
     */
    public Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_phone;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        return false;
    }

    /**
     * Runs after the layout from getLayoutId is set up, so the bound fields are expected to be
     * non-null here.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Setting even a null listener marks the banner clickable, so taps on it are taken by the
        // banner and do nothing.
        lin_error_tips.setOnClickListener(null);
        tel_num.setOnFocusChangeListener(this);
        text_password.setOnFocusChangeListener(this);
        // A tap on the form drops the soft keyboard for whichever view holds focus.
        scrollview_register.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onChildClick() {
                hideSoftInputFromFocus();
            }
        });
        //布局高度变小（如软键盘弹出）时滚动到底部
        setResizeListener(new ResizeRelativeLayout.OnResizeListener() {
            @Override
            public void onResize(int i, int t, int i2, int b) {
                // Scrolls only when b is at least 5 above t; with t = 100, b = 105 it scrolls,
                // with b = 104 it does not.
                if (b >= t + 5) {
                    // Posting defers the scroll until this resize callback has returned, instead
                    // of scrolling in the middle of the resize.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollview_register.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    });
                }
            }
        });
    }

    /**
     * Gaining focus opens the input method for that field; losing it hides the keyboard using the
     * view's window token.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus){
            openInputMethod(v);
        } else {
            hideSoftInputFromBinder(v.getWindowToken());
        }
    }

    /**
     * Non-static inner class, so each span also holds the enclosing activity; subclasses supply
     * onSpanClick for the click action.
     */
    public abstract class ColorClickableSpan extends ClickableSpan {
        Activity activity;

        public ColorClickableSpan(Activity activity) {
            this.activity = activity;
        }
        @Override
        public void onClick(View view) {
            onSpanClick();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super is not called, so the span text gets the blue colour without the default link
            // underline.
            ds.setColor(activity.getResources().getColor(R.color.text_color_blue));
        }

        public abstract void onSpanClick();
    }

    /**
     * &#x8f6c;&#x6362;&#x6210;&#x53ef;&#x70b9;&#x51fb;&#x7684;text
     * @param textView
     * @param srcText
     * @param start
     * @param end
     * @param colorClickableSpan
     */
    public void setClickableText(TextView textView, String srcText, int start, int end, ColorClickableSpan colorClickableSpan){
        SpannableString spanText = new SpannableString(srcText);
        // start and end index into srcText and must lie within it or setSpan throws; e.g. srcText
        // "Read terms" with 5 and 10 makes "terms" clickable, and exclusive flags keep text
        // inserted at either edge outside the span.
        spanText.setSpan(colorClickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanText);
        //removing background color when clicking
        clearHighlightColor(textView);
        // Without LinkMovementMethod the TextView does not dispatch taps to ClickableSpan, so
        // onSpanClick would never run.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * note: how to remove backgroud color when click text view
     * @param tv
     */
    private void clearHighlightColor(View tv) {
        if (tv instanceof TextView) {
            final TextView view = (TextView) tv;
            // A transparent highlight removes the coloured background shown while a span is
            // pressed; views that are not TextViews are left unchanged.
            view.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
    }

    //绑定成功后刷新用户信息，再去完善个人信息
    public void bindPhone(final Activity activity) {
        // Both callbacks call onBindSuccess, so the success toast and the redirect happen
        // whichever result the user info request returns.
        ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {
            @Override
            public void onSuccess(int code, CFUserInfo userInfo) {
                onBindSuccess(activity);
            }

            @Override
            public void onFail(int code, String msg) {
                onBindSuccess(activity);
            }
        });
    }

    private void onBindSuccess(final Activity activity) {
        ToastUtil.showToast(activity, R.drawable.toast_success, "\u7ed1\u5b9a\u6210\u529f", false);
        //完善个人信息
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 2000 ms after the toast; it opens the personal information screen, then
                // finishes this one with RESULT_OK so the caller sees a completed bind.
                PersonalInformationActivity.start(activity);
                setResult(Activity.RESULT_OK);
                finish();
            }
        }, 2000);
    }


    /**
     * Called from the ButterKnife click listeners; views are told apart by identity against the
     * bound fields, so ids not listed here get only the base class handling.
     */
    @Override
    @OnClick({R.id.image_back, R.id.close_error_tips})
    public void onClick(View view) {
        super.onClick(view);
        if (view == image_back) {//返回
            onBackPressed();
        } else if (view == close_error_tips) {//关闭错误提示
            lin_error_tips.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending posts, including the delayed redirect, so start and finish are not invoked
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * True only for the 17 codes listed; e.g. 431 gives true and 436 gives false. Duplicate case
     * labels would not compile, so each code appears once.
     */
    protected boolean isSpecialErrorCode(int errorCode){
        boolean isSpecialCode = false;
        switch (errorCode){
            case 214:
            case 400:
            case 420:
            case 431:
            case 432:
            case 433:
            case 434:
            case 435:
            case 439:
            case 444:
            case 445:
            case 521:
            case 522:
            case 531:
            case 210:
            case 440:
            case 817:
                isSpecialCode = true;
                break;
            default:
                break;
        }
        return isSpecialCode;
    }

    protected void showErrorTips(CharSequence tips) {
        // Null or text ending in " ERR(-10)" leaves the banner as it is; "Network ERR(-10)" is
        // skipped, but "ERR(-10)" without the leading space is shown. An empty string still shows
        // an empty banner.
        if (null == tips || tips.toString().endsWith(" ERR(-10)")) {
            return;
        }
        lin_error_tips.setVisibility(View.VISIBLE);
        error_tips.setText(tips);
    }
}
