/*
 * Hosts a web page in a fragment and exchanges app messages with it. On creation the fragment
 * registers itself as a module and registers two broadcast receivers: one forwards a target page
 * and credit flag to the page as message 60250, and the other finishes the host activity.
 * onMessageReceive only acts between onCreate and onDestroyView. In that window it sets a
 * readiness flag on 50100 and passes 50101, 50114 and 50041 to handler objects whose string result
 * is returned. sendMessage50107 uses that readiness flag to choose between finishing the activity
 * and messaging the page.
 */
package com.jalvirex.android.trade_bz.a_rr.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.android.thinkive.framework.WebViewManager;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.handler.Message50041;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.android.trade_bz.others.handler.Message50101;
import com.jalvirex.android.trade_bz.others.handler.Message50114;
import com.jalvirex.android.trade_bz.others.tools.TradeFlags;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自助新股申购，webview框架集成
 */
public class CreditNewStockFragment extends BaseWebFragment implements IModule {

    /**
     * Read from configuration once when the fragment is constructed; setUrl can replace it, and
     * onStart loads whichever value is current on each start.
     */
    private String mUrl = ConfigManager.getInstance().getAddressConfigValue("CREDIT_NEWSTOCK_URL");

    // h5是否准备就绪
    private boolean isH5Prepare = false;

    private String mSourceModule;

    // 是否允许接收消息
    private boolean canReceive;

    private BroadcastReceiver mToH5PageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Either extra may be absent; Android's JSONObject.put with a null value removes the
            // key, so the message then lacks that field.
            String toH5Page = intent.getStringExtra("toh5page");
            String stockCreditFlag = intent.getStringExtra("stock_credit_flag");
            try {
                sendMessage60250(CreditNewStockFragment.this, toH5Page, stockCreditFlag);
            } catch (JSONException e) {
                Log.e(e.getMessage());
            }
        }
    };

    private BroadcastReceiver mH5CloseBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            getActivity().finish();
        }
    };

    /**
     * Sends to the page of the fragment passed in, which need not be this one.
     */
    final void sendMessage60250(BaseWebFragment fragment, String toPage, String stockCreditFlag)
            throws JSONException {
        JSONObject content = new JSONObject();
        content.put("moduleName", "trade");
        content.put("to_page", toPage);
        content.put("stock_credit_flag", stockCreditFlag);
        fragment.sendMessageToH5(new AppMessage(60250, content));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModuleManager.getInstance().registerModule(this);

        IntentFilter toH5Filter = new IntentFilter();
        toH5Filter.addAction("com.toh5.broadcast.action");
        registerAppReceiver(mToH5PageReceiver, toH5Filter);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.action.close.h5");
        registerAppReceiver(mH5CloseBroadcastReceiver, filter);
        // Set only after both receivers are registered; onDestroyView clears it again, so messages
        // arriving before creation or after the view is gone are ignored.
        canReceive = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        canReceive = false;
        WebViewManager.getInstance().release();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Any exception from unregistering is swallowed so detach still completes, for example for
        // a receiver not registered with this activity.
        try {
            getActivity().unregisterReceiver(mToH5PageReceiver);
            getActivity().unregisterReceiver(mH5CloseBroadcastReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public String onMessageReceive(AppMessage msg) {
        int msgId =  msg.getMsgId();
        Log.d("home module message = "+ msg.getContent());
        // The source module is recorded from every message, including those ignored because
        // canReceive is false.
        mSourceModule = msg.getContent().optString("moduleName");
        if(canReceive) {
            String result = null;
            IMessageHandler handler = null;
            // Unlisted ids leave handler null, so the method returns null for them.
            switch (msgId) {
                case 50100:
                    isH5Prepare = true;
                    // When flag 131588 is not set, message 222222 with empty content is sent;
                    // runOnUiThread moves the send onto the UI thread.
                    if (!TradeFlags.check(131588)) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject content = new JSONObject();
                                AppMessage msg = new AppMessage(222222, content);
                                sendMessageToH5(msg);
                            }
                        });
                    }
                    break;
                case 50101:
                    handler = new Message50101();
                    break;
                case 50114:
                    handler = new Message50114();
                    break;
                case 50041:
                    handler = new Message50041();
                    break;
            }
            // Each handler receives the activity and the original message, and its string becomes
            // the reply.
            if (handler != null) {
                result = handler.handlerMessage(getActivity(), msg);
            }
            return result;
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        loadUrl(mUrl);
        // The same message 222222 that the 50100 case sends is also sent here right after the load
        // begins, so with the flag unset the page can get it from both paths.
        if (!TradeFlags.check(131588)) {
            JSONObject content = new JSONObject();
            AppMessage msg = new AppMessage(222222, content);
            sendMessageToH5(msg);
        }
    }

    @Override
    public String returnWebViewName() {
        return "new-stock-credit";
    }

    public void sendMessage50107() {
        // Without a 50100 since the fragment was last hidden, the activity is finished; otherwise
        // 50107 is sent only if a web view exists.
        if(!isH5Prepare){
            getActivity().finish();
        }else{
            if(getWebView() != null) {
                JSONObject content = new JSONObject();
                AppMessage msg = new AppMessage(50107, content);
                sendMessageToH5(msg);
            }
        }
    }

    public void setUrl(String url){
        mUrl = url;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding clears readiness, so a later sendMessage50107 finishes the activity until the
        // page sends 50100 again.
        if(!isVisibleToUser){
            isH5Prepare = false;
        }
    }
}
