/*
 * Screen that takes a suggestion and a phone number and posts them as one feedback request.
 * onCreate inflates the layout and then calls findViews, initData, initViews and setListeners in
 * that order; initData and the submit listener use the EditText fields that findViews assigns, so
 * findViews must come first. The phone field is prefilled from the stored mobile_number
 * preference. The submit button checks that both fields are non-empty before requestAdviceFeedback
 * sends the request through NetWorkService, whose callback reports the outcome in a toast.
 */
package com.android.thinkive.invest_sd.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.thinkive.framework.compatible.TKActivity;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.util.PreferencesUtil;
import com.android.thinkive.invest_sd.constants.Constant;
import com.jalvirex.aqf.utils.ToastUtils;
import com.jalvirex.test.zhangshangfuzun.R;

import org.json.JSONObject;

import java.util.HashMap;

public class AdviceFeedbackActivity extends TKActivity {
    EditText et_common_content;
    EditText et_common_phone;
    private Button btn_common_commit;

    @Override
    protected void initViews() {

    }

    @Override
    protected void findViews() {
        et_common_content = (EditText) findViewById(R.id.et_common_content);
        et_common_phone = (EditText) findViewById(R.id.et_common_phone);
        btn_common_commit = (Button) findViewById(R.id.btn_common_commit);
    }

    @Override
    protected void initData() {
        String mobile_number = PreferencesUtil.getString(this,"mobile_number");
        // A missing or empty stored number leaves the field as the layout defines it; a prefilled
        // value can still be edited before submitting.
        if(!TextUtils.isEmpty(mobile_number)){
            et_common_phone.setText(mobile_number);
        }

    }

    @Override
    protected void setListeners() {
        findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AdviceFeedbackActivity.this.finish();
            }
        });

        btn_common_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content is checked before phone, so with both fields empty only the content
                // prompt shows and nothing is sent.
                if (TextUtils.isEmpty(et_common_content.getText())) {
                    ToastUtils.Toast(AdviceFeedbackActivity.this, "请输入建议内容！");
                } else if (TextUtils.isEmpty(et_common_phone.getText())) {
                    ToastUtils.Toast(AdviceFeedbackActivity.this, "请输入手机号码！");
                } else {
                    requestAdviceFeedback(et_common_phone.getText().toString(), et_common_content.getText().toString());

                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advice_feedback);
        findViews();
        initData();
        initViews();
        setListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 建议反馈
     */
    public void requestAdviceFeedback(String phone, String content) {
        RequestBean bean = new RequestBean();
        HashMap<String, String> param = new HashMap<>();
        param.put("funcNo", "1001113");
        // The account comes from the shared Constant.USER_NAME value, not from anything entered on
        // this screen.
        param.put("fund_account", Constant.USER_NAME);
        param.put("entrust_way", "SJWT");
        param.put("content", content);
        param.put("phone", phone);
        bean.setParam(param);
        // Names the target address entry URL_HTTP_LOGIN instead of giving a literal URL.
        bean.setUrlName("URL_HTTP_LOGIN");
        NetWorkService.getInstance().request(bean, new ResponseListener<JSONObject>() {
            @Override
            public void onErrorResponse(Exception error) {
                ToastUtils.Toast(AdviceFeedbackActivity.this, "加载资产失败,请检查网络");
            }

            @Override
            public void onResponse(JSONObject jsonObject) {

                // A null body counts as a failed submit and returns before the log and error_no
                // checks.
                if (jsonObject == null) {
                    ToastUtils.Toast(AdviceFeedbackActivity.this, "提交失败!");
                    return;
                } else {
                    Log.e("LLL", "jsonObject:" + jsonObject.toString());
                }
                // Only an error_no of "0" is success; optString yields an empty string when the
                // key is absent, so a reply without error_no falls through to the failure toast
                // with whatever error_info holds, possibly empty.
                if ("0".equals(jsonObject.optString("error_no"))) {
                    ToastUtils.Toast(AdviceFeedbackActivity.this, "反馈成功，感谢您的建议，我们会继续努力的！");
                    return;
                }
                String error_info = jsonObject.optString("error_info");
                ToastUtils.Toast(AdviceFeedbackActivity.this, "提交失败：" + error_info);
            }
        });

    }
}
