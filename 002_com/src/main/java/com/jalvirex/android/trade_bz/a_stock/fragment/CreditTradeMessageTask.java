/*
 * Runnable that handles one AppMessage for the fragment, switching on the message number passed
 * in. Handling registers an account and fetches user data, logs out, finishes the cached web
 * fragment's activity, or stores in mClickBtnBeforeLogin what to act on after login. Unknown
 * numbers do nothing, and every run that gets past the log line ends by sending a return message
 * with code 1.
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

class CreditTradeMessageTask implements Runnable {
    final int msgId;
    final AppMessage appMessage;
    final CreditTradeFragment fragment;

    CreditTradeMessageTask(CreditTradeFragment fragment, AppMessage msg,int msgNo) {
        this.fragment = fragment;
        this.appMessage = msg;
        this.msgId = msgNo;
    }

    @Override
    public void run() {

        AppMessage msg = appMessage;
        // The content must be non-null; jb.toString() in the log line would throw before any
        // handling or reply.
        JSONObject jb = msg.getContent();

        LogUtil.printLog("d", "交易模块收到消息，消息号是：" + msgId + "。消息内容是：" + jb.toString());
        switch (msgId) {
            case 60200:
                try {

                    // getString throws if either key is missing, skipping both calls below; the
                    // exception is caught, so the reply still goes out.
                    String accountType = jb.getString("account_type");
                    String account = jb.getString("account");

                    fragment.addCheckStatus(accountType);
                    fragment.mServices.requestUserMsgFromServer(account,accountType);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 60403:
                fragment.setLogout();
                break;
            case 60252:
                // sWebCacheFragment must already be set; a detached fragment gives a null
                // activity, which is skipped.
                Activity activity = TradeWebFragmentManager.sWebCacheFragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            case 50113:
                // optString does not throw on a missing key, so only an sso_flag of exactly "0"
                // stores 99991.
                if ("0".equals(jb.optString("sso_flag"))) {
                    fragment.mClickBtnBeforeLogin = 99991;
                }
                break;
            case 50101:
                // A missing or non-object params is ignored; only a toPage of my_stock stores the
                // tv_my_hold view id.
                JSONObject tempJsonObject = jb.optJSONObject("params");
                if (tempJsonObject != null) {
                    String toPage = tempJsonObject.optString("toPage");
                    if ("my_stock".equals(toPage)) {
                        fragment.mClickBtnBeforeLogin = R.id.tv_my_hold;
                    }
                }
                break;
        }

        // 主动回复
        MessageManager.getInstance(fragment.mActivity).buildMessageReturn(1, null, null);
    }
}
