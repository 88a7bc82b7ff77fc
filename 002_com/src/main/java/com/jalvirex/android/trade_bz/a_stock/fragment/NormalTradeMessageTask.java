/*
 * Handles one framework message for NormalTradeFragment. run() reads the message's JSON content,
 * logs it, and acts on the message number: it opens the holdings view, records a marker in
 * mClickBtnBeforeLogin, starts a user-info request, closes the cached web activity, or logs out.
 * Every branch, including unknown numbers and a caught JSONException, ends by building a return
 * message with code 1 through MessageManager. The fragment, message and id are fixed at
 * construction.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

import android.app.Activity;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.android.trade_bz.R;
import com.jalvirex.android.trade_bz.others.tools.TradeWebFragmentManager;
import com.jalvirex.android.trade_bz.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class NormalTradeMessageTask implements Runnable {
    final NormalTradeFragment fragment;
    final AppMessage appMessage;
    final int msgId;

    NormalTradeMessageTask(NormalTradeFragment fragment, AppMessage appMessage, int msgId) {
        this.fragment = fragment;
        this.appMessage = appMessage;
        this.msgId = msgId;
    }

    @Override
    public void run() {
        JSONObject content = this.appMessage.getContent();
        LogUtil.printLog("d", "交易模块收到消息，消息号是：" + this.msgId + "。消息内容是：" + content.toString());
        JSONObject params;
        switch (this.msgId) {
            // The jump happens only when a params object exists and its toPage is "my_stock"; a
            // missing params or any other value leaves the fragment untouched.
            case 50101:
                params = content.optJSONObject("params");
                if (params != null && "my_stock".equals(params.optString("toPage"))) {
                    this.fragment.mClickBtnBeforeLogin = R.id.tv_my_hold;
                    this.fragment.onClickMyHold();
                }
                break;
            // The marker 99990 is stored only when sso_flag is exactly "0"; any other or absent
            // flag does nothing.
            case 50113:
                if ("0".equals(content.optString("sso_flag"))) {
                    this.fragment.mClickBtnBeforeLogin = 99990;
                    break;
                }
                break;
            // Both keys are read with getString, so if either is missing the JSONException is
            // caught and printed, and neither addCheckStatus nor the server request runs.
            case 60200:
                try {
                    String str = content.getString("account_type");
                    String account = content.getString("account");
                    this.fragment.addCheckStatus(str);
                    this.fragment.mServices.requestUserMsgFromServer(account, str);
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            // Finishes the activity hosting the shared static web cache fragment if it is still
            // attached; sWebCacheFragment must be non-null here or the call throws.
            case 60252:
                Activity activity = TradeWebFragmentManager.sWebCacheFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                    break;
                }
                break;
            case 60403:
                this.fragment.setLogout();
                break;
        }
        // Sent for every message id, including ones no case handles.
        MessageManager.getInstance(this.fragment.mActivity).buildMessageReturn(1, null, null);
    }
}
