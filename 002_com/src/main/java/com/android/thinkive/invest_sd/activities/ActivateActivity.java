/*
 * Asks for a mobile number. Once one is entered, it stores the number in preferences, returns an
 * OK result that carries isactivite=true, and opens the trade login screen with this screen's
 * extras plus click_view_id taken from clickIdBeforeLogin. The setup steps run in onCreate after
 * the layout is set, because findViews needs its views.
 */
package com.android.thinkive.invest_sd.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.android.thinkive.framework.util.PreferencesUtil;
import com.jalvirex.android.trade_bz.a_stock.activity.TradeLoginActivity;
import com.jalvirex.test.zhangshangfuzun.R;

/**
 * 手机号激活：激活后保存mobile_number，回报isactivite，再进入交易登录
 */
public class ActivateActivity extends TKFragmentActivity {
    private EditText mMobile;
    private Button mActivate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate);
        findViews();
        initViews();
        initData();
        setListeners();
    }

    @Override
    protected void findViews() {
        mMobile = (EditText) findViewById(R.id.et_activate_mobile);
        mActivate = (Button) findViewById(R.id.btn_activate);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void setListeners() {
        mActivate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first makes a number made only of spaces count as empty.
                String mobile = mMobile.getText().toString().trim();
                if (TextUtils.isEmpty(mobile)) {
                    Toast.makeText(ActivateActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Saved synchronously under mobile_number before the result is set.
                PreferencesUtil.putString(ActivateActivity.this, "mobile_number", mobile);
                setResult(RESULT_OK, new Intent().putExtra("isactivite", true));
                Intent login = new Intent(ActivateActivity.this, TradeLoginActivity.class);
                // putExtras(Intent) copies all of this screen's extras into the login intent.
                login.putExtras(getIntent());
                // Defaults to 0 when the caller sent no clickIdBeforeLogin.
                login.putExtra("click_view_id", getIntent().getIntExtra("clickIdBeforeLogin", 0));
                startActivity(login);
                // finish delivers the result set above to the caller and removes this screen from
                // the back stack, so pressing back from login skips it.
                finish();
            }
        });
    }
}
