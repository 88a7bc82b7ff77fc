/*
 * Trading login screen. login checks the account and password fields and sends them through
 * Request300100. On success it saves the returned accounts, opens either the credit or the
 * ordinary trade host, and finishes itself so that back does not return here. The login_type extra
 * chooses the credit path, both for the server URL and for the success handling. toTrade turns the
 * launcher's page hints into the int ViewPagerFragmentPos and the zero-padded stock_code that
 * MultiTradeActivity reads.
 */
package com.jalvirex.android.trade_bz.a_stock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.a_stock.bean.LoginInfo;
import com.jalvirex.android.trade_bz.a_stock.bean.MoneySelectBean;
import com.jalvirex.android.trade_bz.interfaces.IRequestAction;
import com.jalvirex.android.trade_bz.others.tools.TradeLoginManager;
import com.jalvirex.android.trade_bz.request.Request300100;
import com.jalvirex.android.trade_bz.utils.LoadingDialogUtil;
import com.jalvirex.android.trade_bz.utils.ToastUtils;

import java.util.HashMap;

/**
 * 普通交易登录：资金账号、交易密码；登录成功后进入交易，打开的页由 click_view_id(2000+页) 或 ViewPagerFragmentPos 指定；
 * login_type 为 1 时登录信用账户，进信用交易的第 pos 页
 */
public class TradeLoginActivity extends Activity {
    private EditText mEdFundAccount;
    private EditText mEdPassword;
    private LoadingDialogUtil mLoadingDialogUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_login);
        mEdFundAccount = (EditText) findViewById(R.id.edt_fund_account);
        mEdPassword = (EditText) findViewById(R.id.edt_trade_pwd);
        mLoadingDialogUtil = new LoadingDialogUtil(this);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        // Only the account is trimmed; the password is sent exactly as typed.
        String account = mEdFundAccount.getText().toString().trim();
        String password = mEdPassword.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.toast(this, getString(R.string.trade_login_input_account));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.toast(this, getString(R.string.trade_login_input_pwd));
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("fund_account", account);
        map.put("password", password);
        mLoadingDialogUtil.showLoadingDialog(0);
        // login_type 1：信用账户登录
        final boolean credit = "1".equals(getIntent().getStringExtra("login_type"));
        Request300100 request = new Request300100(map, new IRequestAction() {
            @Override
            public void onFailed(Context context, Bundle bundle) {
                mLoadingDialogUtil.hideDialog();
                // After a failure the password field is cleared, so the next try needs it typed
                // again; the account is kept.
                mEdPassword.setText("");
                ToastUtils.toast(TradeLoginActivity.this, bundle.getString("error_info"));
            }

            @Override
            public void onSuccess(Context context, Bundle bundle) {
                mLoadingDialogUtil.hideDialog();
                if (credit) {
                    // A credit login stores the account list as credit user info and passes the
                    // pos extra on unchanged as an int.
                    TradeLoginManager.getInstance().setCreditUserInfo(bundle.<MoneySelectBean>getParcelableArrayList("accounts"));
                    startActivity(new Intent(TradeLoginActivity.this, MultiCreditTradeActivity.class)
                            .putExtra("pos", getIntent().getIntExtra("pos", 0)));
                    finish();
                    return;
                }
                TradeLoginManager.getInstance().setNormalUserInfo(bundle.getString("fund_account"));
                LoginInfo.setHolderAccounts(bundle.<MoneySelectBean>getParcelableArrayList("accounts"));
                toTrade();
            }
        });
        // The URL name must be set before request() so that a credit login goes to the address
        // configured under CREDIT_URL_TRADE.
        if (credit) {
            request.setUrlName("CREDIT_URL_TRADE");
        }
        request.request();
    }

    private void toTrade() {
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        int pos = 0;
        // click_view_id wins when it is 2000 or more; for example, 2004 gives page 4, the holdings
        // page. Otherwise ViewPagerFragmentPos is read as a String, not an int, and parsed.
        if (extras.getInt("click_view_id", 0) >= 2000) {
            pos = extras.getInt("click_view_id") - 2000;
        } else if (!TextUtils.isEmpty(extras.getString("ViewPagerFragmentPos"))) {
            // parseInt throws NumberFormatException on a non-numeric value.
            pos = Integer.parseInt(extras.getString("ViewPagerFragmentPos"));
        }
        Bundle bundle = new Bundle();
        bundle.putInt("ViewPagerFragmentPos", pos);
        if (extras.containsKey("code")) {
            // The code arrives as an int and is padded to six digits: 1 becomes 000001, and 600519
            // stays 600519.
            bundle.putString("stock_code", String.format("%06d", extras.getInt("code")));
        }
        startActivity(new Intent(this, MultiTradeActivity.class).putExtras(bundle));
        finish();
    }
}
