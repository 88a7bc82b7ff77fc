/*
 * Shows the outcome of an identity card check and decides where the user goes next. A caller
 * starts it through one of the static launch methods, which put a result state and an optional
 * account name and failure reason into the intent. initData reads them back in showResult, sets
 * the title and hands state and reason to ResultViewUpdater to fill the bound views. The stored
 * resultState also steers onClick, the back key and the title bar's left image. These lead to
 * initLayout or, for state 262, to a new authentication attempt whose success closes this screen.
 */
package com.galmerex.android.biz.idcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.plugin.utils.BundleUtil;

/**
 * 提示认证结果页面
 *
 */
public class IdCardResultActivity extends BaseActivity {
    @Bind(R.id.id_card_result_operation_text)
    TextView operationText;
    @Bind(R.id.id_card_result_prompt_image)
    ImageView promptImage;
    @Bind(R.id.id_card_result_prompt_text)
    TextView promptText;
    @Bind(R.id.id_card_result_audit_layout)
    RelativeLayout auditLayout;
    @Bind(R.id.id_card_result_failure_text)
    TextView failureText;
    @Bind(R.id.id_card_result_first_step_text)
    TextView firstStepText;
    @Bind(R.id.id_card_result_second_step_text)
    TextView secondStepText;
    @Bind(R.id.id_card_result_third_step_text)
    TextView thirdStepText;
    @Bind(R.id.id_card_result_second_bottom_line_view)
    View secondBottomLineView;
    @Bind(R.id.id_card_result_third_step_image)
    View thirdStepImage;
    /**
     * Set in showResult and read by onClick and initLayout to pick the exit path.
     */
    private int resultState;
    @Nullable
    private String failReason;
    private String accountName;
    private TitleBar titleBar;

    /**
     * 启动 Activity
     */
    public static void launch(@NonNull Context context, int resultState) {
        // Puts only the result state into the intent, so accountName and failReason read as null
        // in showResult, and no result is delivered back to the caller.
        Intent intent = new Intent(context, IdCardResultActivity.class);
        intent.putExtra("request_intent_extra_key_result_state", resultState);
        context.startActivity(intent);
    }

    /**
     * 启动 Activity
     */
    public static void launchForResult(@NonNull Activity activity, int resultState, @Nullable String accountName, int requestCode) {
        // Passes a null failure reason, so state 262 then shows the generic failure text.
        launchWithReason(activity, resultState, accountName, null, requestCode);
    }

    public static void launchWithReason(@NonNull Activity activity, int resultState, @Nullable String accountName, @Nullable String failReason, int requestCode) {
        // These extra keys must match the ones read in showResult.
        Intent intent = new Intent(activity, IdCardResultActivity.class);
        intent.putExtra("request_intent_extra_key_result_state", resultState);
        intent.putExtra("request_intent_extra_key_account_name", accountName);
        intent.putExtra("request_intent_extra_key_id_card_fail_reason", failReason);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_id_card_result;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // The left image behaves like the back key: both go through initLayout, so they leave by
        // the same per-state rule.
        titleBar.showLeftImage();
        titleBar.hideRightImage();
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initLayout();
            }
        });
        // Kept so showResult can set the title. This relies on shouldShowTitleBar running before
        // initData.
        this.titleBar = titleBar;
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showResult();
    }

    private void showResult() {
        Intent intent = getIntent();
        if (null != intent) {
            // A missing state extra falls back to 261, so an intent with no extras shows the audit
            // layout and, on exit, reports RESULT_OK.
            resultState = intent.getIntExtra("request_intent_extra_key_result_state", 261);
            accountName = intent.getStringExtra("request_intent_extra_key_account_name");
            failReason = intent.getStringExtra("request_intent_extra_key_id_card_fail_reason");
            // Only state 263 gets the first title; every other value, unknown ones included, gets
            // the second.
            titleBar.setTitleText(resultState == 263 ? "验证身份证" : "身份认证");
            new ResultViewUpdater(resultState, failReason).updateView();
        }
    }

    /**
     * For 261 and 263 the button leaves the same way as the back key. For 262 it opens the
     * authentication screen with request code 609, which onActivityResult watches. Other states do
     * nothing.
     */
    @OnClick({R.id.id_card_result_operation_text})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_card_result_operation_text:
                switch (resultState) {
                    case 261:
                    case 263:
                        initLayout();
                        break;
                    case 262:
                        IdCardAuthenticationActivity.startForResult(this, accountName, 2, 609);
                        break;
                    default:
                        break;
                }
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 609, the retry started from onClick, closes this screen;
        // any other result leaves the failure page showing.
        if (resultCode == RESULT_OK && requestCode == 609) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        initLayout();
    }

    /**
     * Chooses how to leave by state. 261 reports RESULT_OK to the caller before finishing. 263
     * finishes, opens the index page and then jumps to a login route by URL. Any other state just
     * finishes without setting a result.
     */
    private void initLayout() {
        switch (resultState) {
            case 261:
                setResult(RESULT_OK);
                finish();
                break;
            case 263:
                finish();
                openIndexPage();
                BundleUtil.jumpByUrl(this, "cfapp://www.finance.example/urslogin");
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * IdCardResultActivity 界面视图更新器
     */
    private class ResultViewUpdater {
        /**
         * Copies of the outer state and reason taken at construction; updateView reads only these,
         * while writing the outer activity's bound views.
         */
        private final int resultState;
        @Nullable
        private final String failReason;

        /**
         * 构造一个新的视图更新器
         */
        private ResultViewUpdater(int resultState, @Nullable String failReason) {
            this.resultState = resultState;
            this.failReason = failReason;
        }

        /**
         * Only shows or fills views for the three known states and never hides any, so everything
         * else keeps the layout's own defaults; an unknown state leaves the layout untouched.
         */
        public void updateView() {
            switch (resultState) {
                case 261:
                    auditLayout.setVisibility(View.VISIBLE);
                    promptImage.setImageResource(R.drawable.icon_id_card_result_audit);
                    promptText.setText("您的身份证照片正在审核中\n请耐心等待");
                    promptText.setTextSize(17.3f);
                    operationText.setText("我知道了");
                    break;
                case 262:
                    failureText.setVisibility(View.VISIBLE);
                    // A null or empty reason falls back to the generic failure text, so the label
                    // is never blank.
                    failureText.setText(TextUtils.isEmpty(failReason) ? "认证失败" : failReason);
                    promptImage.setImageResource(R.drawable.icon_id_card_result_failure);
                    promptText.setText("认证失败");
                    promptText.setTextSize(24f);
                    operationText.setText("重新认证");
                    break;
                case 263:
                    auditLayout.setVisibility(View.VISIBLE);
                    promptImage.setImageResource(R.drawable.icon_replace_phone_upload_success);
                    promptText.setText("上传成功");
                    promptText.setTextSize(24f);
                    operationText.setText("我知道了");

                    // State 263 alone reveals the third step text, its image and the second bottom
                    // line view, adding a third step to the progress shown.
                    thirdStepText.setVisibility(View.VISIBLE);
                    thirdStepImage.setVisibility(View.VISIBLE);
                    secondBottomLineView.setVisibility(View.VISIBLE);
                    firstStepText.setText("后台正在审核您的身份证照片");

                    secondStepText.setText("2个工作日后可收到审核结果短信\n请注意查收");
                    thirdStepText.setText("成功后可使用新的手机号登录");
                    break;
                default:
                    break;
            }
        }
    }
}
