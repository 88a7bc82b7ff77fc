/*
 * Shows the outcome of a bank card replacement request, using the state and failure reason passed
 * to start. initData normalises the state and hands it to ResultStateRenderer, which fills the
 * image and texts. In the failure state the button opens password verification, and a successful
 * verification returns OK to this screen's caller. In the other state the button simply closes the
 * screen.
 */
package com.galmerex.android.biz.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;

public class ReplaceBankCardResultActivity extends BaseActivity {

    @Bind(R.id.bank_card_result_prompt_image)
    ImageView promptImage;
    @Bind(R.id.bank_card_result_prompt_text)
    TextView promptText;
    @Bind(R.id.bank_card_result_content_text)
    TextView contentText;
    @Bind(R.id.bank_card_result_operation_text)
    TextView operationText;
    /**
     * Holds the normalised state, which onClick reads after rendering to choose what the button
     * does.
     */
    private int state;

    public static void start(@NonNull Activity activity, int state, @Nullable String failedReason, int requestCode) {
        Intent intent = new Intent(activity, ReplaceBankCardResultActivity.class);
        intent.putExtra("request_intent_extra_key_result_state", state);
        intent.putExtra("request_intent_extra_key_fail_reason", failedReason);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card_result;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar bar) {
        bar.bindBackButton();
        bar.setTitleText("更换银行卡");
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showResult();
    }

    private void showResult() {
        Intent intent = getIntent();
        if (intent != null) {
            // 261: under manual review, 262: review failed
            int orgState = intent.getIntExtra("request_intent_extra_key_result_state", 261);
            // Any value other than 261 becomes 262, so for example a passed 0 is rendered as a
            // failure.
            state = orgState == 261 ? 261 : 262;
            String failedReason = intent.getStringExtra("request_intent_extra_key_fail_reason");
            ResultStateRenderer renderer = new ResultStateRenderer(state, failedReason);
            renderer.render();
        }
    }

    @OnClick(R.id.bank_card_result_operation_text)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bank_card_result_operation_text:
                // Request code 233 is matched in onActivityResult; returning here skips finish, so
                // this screen stays open under the verification screen.
                if (state == 262) {
                    PasswordVerificationActivity.startForResult(this, 233);
                    return;
                }
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the verification request is passed on as RESULT_OK, and then the
        // screen closes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 233:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    /**
     * Reads the activity's bound views directly, so render must only run after binding.
     */
    private class ResultStateRenderer {

        private final int state;
        @Nullable
        private final String failReason;

        private ResultStateRenderer(int state, @Nullable String failReason) {
            this.state = state;
            this.failReason = failReason;
        }

        void render() {
            switch (state) {
                case 261:
                    contentText.setVisibility(View.VISIBLE);
                    contentText.setText("您提交的换卡申请已进入人工审核阶段，预计3个工作日，审核通过后，我们将通过短信形式通知您，请注意查收。");
                    promptImage.setImageResource(R.drawable.icon_bank_card_resule_audit);
                    promptText.setText("人工审核中");
                    operationText.setText("我知道了");
                    break;
                case 262:
                    contentText.setVisibility(View.VISIBLE);
                    // A null or empty reason falls back to the same generic failure text used as
                    // the prompt.
                    contentText.setText(TextUtils.isEmpty(failReason) ? "审核失败" : failReason);
                    promptImage.setImageResource(R.drawable.icon_id_card_result_failure);
                    promptText.setText("审核失败");
                    operationText.setText("重新认证");
                    break;
            }
        }
    }
}
