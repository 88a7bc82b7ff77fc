package com.jalvirex.android.trade_bz.a_stock.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.android.thinkive.framework.CoreApplication;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;
import com.jalvirex.android.trade_bz.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import stub.trade.TradeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3, the change-fund-password screen of the trade module: the passwords go RSA-encrypted with
 * the trade server's key to 306007, and the stand-in server now holds the new password.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class ChangeFundPwdActivityTest {
    private TradeServer mServer;

    @Before
    public void setUp() throws Exception {
        // the stand-in on a free port, the framework's address pointed at it
        mServer = new TradeServer(0, true, "thinkive", "tk2016");
        ConfigManager.getInstance().getAddressConfigBean("URL_TRADE").setPriorityValue("127.0.0.1:" + mServer.getPort());
        mServer.addAccount("1001", "111111", "1000.00", "0");
    }

    @After
    public void tearDown() {
        mServer.stop();
    }

    private static void waitFor(boolean[] done) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!done[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void login(String password, final JSONObject[] reply) throws Exception {
        final boolean[] done = new boolean[1];
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("funcNo", "300100");
        param.put("fund_account", "1001");
        param.put("password", password);
        RequestBean bean = new RequestBean();
        bean.setProtocolType(ProtocolType.SOCKET);
        bean.setUrlName("URL_TRADE");
        bean.setParam(param);
        NetWorkService.getInstance().request(bean, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                reply[0] = response;
                done[0] = true;
            }

            @Override
            public void onErrorResponse(Exception error) {
                done[0] = true;
            }
        });
        waitFor(done);
    }

    private static void type(ChangeFundPwdActivity activity, String oldPwd, String newPwd, String surePwd) {
        ((EditText) activity.findViewById(R.id.edt_old_pwd)).setText(oldPwd);
        ((EditText) activity.findViewById(R.id.edt_new_pwd)).setText(newPwd);
        ((EditText) activity.findViewById(R.id.edt_sure_pwd)).setText(surePwd);
        activity.findViewById(R.id.btn_pwd_click).performClick();
    }

    private static void waitForToast(String text) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void changesFundPasswordOnTheServer() throws Exception {
        JSONObject[] reply = new JSONObject[1];
        login("111111", reply);
        assertEquals("0", reply[0].getString("error_no"));

        Intent intent = new Intent().putExtra("userType", "0");
        ActivityController<ChangeFundPwdActivity> controller =
                Robolectric.buildActivity(ChangeFundPwdActivity.class, intent).setup();
        ChangeFundPwdActivity activity = controller.get();
        assertEquals("修改普通交易资金密码", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        type(activity, "111111", "222222", "333333");
        assertEquals(activity.getString(R.string.change_pwd_not_same), ShadowToast.getTextOfLatestToast());

        type(activity, "999999", "222222", "222222");
        waitForToast("原密码错误");
        assertEquals("", ((EditText) activity.findViewById(R.id.edt_old_pwd)).getText().toString());
        assertFalse(activity.isFinishing());

        type(activity, "111111", "222222", "222222");
        waitForToast(activity.getString(R.string.change_pwd_ok));
        assertTrue(activity.isFinishing());

        JSONObject[] old = new JSONObject[1];
        login("111111", old);
        assertEquals("-2", old[0].getString("error_no"));
        JSONObject[] changed = new JSONObject[1];
        login("222222", changed);
        assertEquals("0", changed[0].getString("error_no"));
    }
}
