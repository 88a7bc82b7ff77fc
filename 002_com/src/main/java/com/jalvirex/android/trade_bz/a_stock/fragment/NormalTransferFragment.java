/*
 * Hosts the normal transfer H5 page in a framework web fragment that is also registered as a
 * module receiving app messages. onCreate registers the module and three broadcast receivers
 * (navigation to H5, close and logout), and onDetach unregisters them; onStart loads mUrl, which
 * comes from the NORMAL_TRANSFER_URL address config unless setUrl replaced it. onMessageReceive
 * picks a handler by message id only while canReceive is true. Message 50100 marks the page ready
 * in isH5Prepare, which sendMessage50107 checks before talking to the page. Message 111111 with
 * empty content goes to the page from onStart and 50100 when the TradeFlags check fails, and from
 * every logout broadcast.
 */
package com.jalvirex.android.trade_bz.a_stock.fragment;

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

public class NormalTransferFragment extends BaseWebFragment implements IModule {
    private String mSourceModule;
    private String mUrl;
    /**
     * True from onCreate, and again from each onStart, until onDestroyView; messages arriving
     * outside that window are dropped.
     */
    private boolean canReceive;
    /**
     * Set by message 50100 and cleared whenever the fragment becomes invisible; while it is false,
     * sendMessage50107 finishes the activity instead of messaging the page.
     */
    private boolean isH5Prepare;
    /**
     * Each receiver keeps a back-reference to this fragment; all three are created with it and
     * registered in onCreate.
     */
    private BroadcastReceiver mToH5PageReceiver = new ToH5PageReceiver(this);
    private BroadcastReceiver mH5CloseBroadcastReceiver = new H5CloseReceiver(this);
    private BroadcastReceiver mNormalLogoutReceiver = new NormalLogoutReceiver(this);

    public NormalTransferFragment() {
        // The URL is read once at construction; setUrl changes only the loads made by later
        // onStart calls.
        this.mUrl = ConfigManager.getInstance().getAddressConfigValue("NORMAL_TRANSFER_URL");
        this.canReceive = false;
        this.isH5Prepare = false;
    }

    private void registCloseH5Receiver() {
        IntentFilter closeFilter = new IntentFilter();
        closeFilter.addAction("com.action.close.h5");
        registerAppReceiver(this.mH5CloseBroadcastReceiver, closeFilter);
    }

    private void registNormalLogoutReceiver() {
        IntentFilter closeFilter = new IntentFilter();
        closeFilter.addAction("com.action.normaltrade.logout");
        registerAppReceiver(this.mNormalLogoutReceiver, closeFilter);
    }

    private void registToH5Receiver() {
        IntentFilter toh5FrameFilter = new IntentFilter();
        toh5FrameFilter.addAction("com.toh5.broadcast.action");
        registerAppReceiver(this.mToH5PageReceiver, toh5FrameFilter);
    }

    /**
     * Sends content {moduleName "trade", to_page, stock_credit_flag} as message 60250 to the given
     * fragment's page; a null toPage or flag leaves that key out, because JSONObject.put with a
     * null value removes the mapping.
     */
    final void sendMessage60250(BaseWebFragment fragment, String toPage, String stockCreditFlag) throws JSONException {
        JSONObject param = new JSONObject();
        param.put("moduleName", "trade");
        param.put("to_page", toPage);
        param.put("stock_credit_flag", stockCreditFlag);
        fragment.sendMessageToH5(new AppMessage(60250, param));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModuleManager.getInstance().registerModule(this);
        registToH5Receiver();
        registCloseH5Receiver();
        registNormalLogoutReceiver();
        this.canReceive = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Messages are dropped from here until the next onStart, and the shared WebView manager is
        // released together with the view.
        this.canReceive = false;
        WebViewManager.getInstance().release();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The unregister calls run in order, and the first exception, for example for a receiver
        // not registered with this activity, skips the remaining calls and is ignored.
        try {
            getActivity().unregisterReceiver(this.mToH5PageReceiver);
            getActivity().unregisterReceiver(this.mH5CloseBroadcastReceiver);
            getActivity().unregisterReceiver(this.mNormalLogoutReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public String onMessageReceive(AppMessage appMessage) {
        IMessageHandler handler;
        String reStr = null;
        int msgId = appMessage.getMsgId();
        Log.d("home module message = " + appMessage.getContent());
        // mSourceModule is overwritten by every message, even ones dropped because canReceive is
        // false.
        this.mSourceModule = appMessage.getContent().optString("moduleName");
        if (this.canReceive) {
            switch (msgId) {
                case 50041:
                    handler = new Message50041();
                    break;
                case 50100:
                    // 50100 never yields a handler, so it returns null. It only marks the page
                    // ready and, when the TradeFlags check fails, posts LogoutMessageTask to the
                    // UI thread to send 111111.
                    this.isH5Prepare = true;
                    if (TradeFlags.check(65796)) {
                        handler = null;
                        break;
                    } else {
                        getActivity().runOnUiThread(new LogoutMessageTask(this));
                        handler = null;
                        break;
                    }
                case 50101:
                    handler = new Message50101();
                    break;
                case 50114:
                    handler = new Message50114();
                    break;
                default:
                    handler = null;
                    break;
            }
            if (handler != null) {
                // Only 50041, 50101 and 50114 produce a handler, whose string is returned; every
                // other id returns null.
                reStr = handler.handlerMessage(getActivity(), appMessage);
            }
        }
        return reStr;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set again here because onDestroyView clears it; the page is reloaded on every start, not
        // only the first.
        this.canReceive = true;
        loadUrl(this.mUrl);
        if (!TradeFlags.check(65796)) {
            sendMessageToH5(new AppMessage(111111, new JSONObject()));
        }
    }

    @Override
    public String returnWebViewName() {
        return "yzzz-normal";
    }

    public void sendMessage50107() {
        // If the page has not reported 50100 since it was last hidden, the host activity is closed
        // instead. Otherwise 50107 is sent only when a WebView exists.
        if (!this.isH5Prepare) {
            getActivity().finish();
        } else if (getWebView() != null) {
            sendMessageToH5(new AppMessage(50107, new JSONObject()));
        }
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the fragment forgets readiness, so sendMessage50107 finishes the activity until
        // 50100 arrives again.
        if (!isVisibleToUser) {
            this.isH5Prepare = false;
        }
    }

    /**
     * Passes the toh5page and stock_credit_flag extras of com.toh5.broadcast.action on to
     * sendMessage60250; JSON errors are only logged.
     */
    static class ToH5PageReceiver extends BroadcastReceiver {
        final NormalTransferFragment fragment;

        ToH5PageReceiver(NormalTransferFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String toh5page = intent.getStringExtra("toh5page");
            String stockCreditFlag = intent.getStringExtra("stock_credit_flag");
            try {
                this.fragment.sendMessage60250(this.fragment, toh5page, stockCreditFlag);
            } catch (JSONException e) {
                Log.e(e.getMessage());
            }
        }
    }

    /**
     * Any com.action.close.h5 broadcast closes the whole host activity, not just this fragment.
     */
    static class H5CloseReceiver extends BroadcastReceiver {
        final NormalTransferFragment fragment;

        H5CloseReceiver(NormalTransferFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            this.fragment.getActivity().finish();
        }
    }

    /**
     * Each com.action.normaltrade.logout broadcast sends 111111 to the page regardless of the
     * TradeFlags check, unlike onStart and message 50100.
     */
    static class NormalLogoutReceiver extends BroadcastReceiver {
        final NormalTransferFragment fragment;

        NormalLogoutReceiver(NormalTransferFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            AppMessage logoutMessage = new AppMessage(111111, new JSONObject());
            this.fragment.sendMessageToH5(logoutMessage);
        }
    }

    /**
     * Wraps the 111111 send so that onMessageReceive can post it through runOnUiThread.
     */
    static class LogoutMessageTask implements Runnable {
        final NormalTransferFragment fragment;

        LogoutMessageTask(NormalTransferFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            AppMessage logoutMessage = new AppMessage(111111, new JSONObject());
            this.fragment.sendMessageToH5(logoutMessage);
        }
    }
}
