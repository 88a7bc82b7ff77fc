/*
 * Fragment that builds a layout holding one MyWebView, exposes a BaseJsInterface to pages as
 * "external", and registers the page with ModuleManager under returnWebViewName. A URL requested
 * before the view exists is kept and loaded when createView runs, and the cache setting is
 * likewise stored and applied then. sendMessageToH5 posts to the shared Handler and calls the
 * page's callMessage function with the message content.
 */
package com.android.thinkive.framework.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.js.BaseJsInterface;
import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.module.IModule;
import com.android.thinkive.framework.module.IWebModule;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.view.BaseWebViewLinearlayout;
import com.android.thinkive.framework.view.MyWebView;

/**
 * 装一个MyWebView的Fragment：子类在onCreateView中调用createView，用loadUrl加载页面
 */
public abstract class BaseWebFragment extends Fragment {
    private MyWebView mWebView;
    /**
     * Kept in a field so that a choice made before createView is applied when the WebView is
     * built.
     */
    private boolean mDisableWebViewCache = false;
    /**
     * Holds only the latest URL requested before the view existed; each such loadUrl call
     * overwrites it.
     */
    private String mPendingUrl;

    /**
     * 页面的名称，H5通过它找到这个WebView
     */
    public abstract String returnWebViewName();

    public void setDisableWebViewCache(boolean disable) {
        mDisableWebViewCache = disable;
        if (mWebView != null) {
            // LOAD_NO_CACHE makes the view ignore the cache, while LOAD_DEFAULT follows normal
            // HTTP caching.
            mWebView.getSettings().setCacheMode(disable ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        }
    }

    /**
     * 创建装着WebView的布局
     */
    public View createView() {
        BaseWebViewLinearlayout layout = new BaseWebViewLinearlayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        mWebView = new MyWebView(getActivity());
        BaseJsInterface jsInterface = new BaseJsInterface(getActivity(), mWebView);
        // Pages reach BaseJsInterface.callMessage as window.external.callMessage(json).
        mWebView.addJavascriptInterface(jsInterface, "external");
        mWebView.setJsInterface(jsInterface);
        // Applies the cache choice stored before the view existed.
        setDisableWebViewCache(mDisableWebViewCache);
        layout.addView(mWebView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mPendingUrl != null) {
            mWebView.loadUrl(mPendingUrl);
            // Cleared so that a later createView does not load the same URL again.
            mPendingUrl = null;
        }
        // 页面以自己的名称注册为网页模块：发给这个模块的原生消息交给页面，页面以这个名称发的消息交给接收消息的Fragment
        if (returnWebViewName() != null) {
            // A null name skips registration, so ModuleManager cannot route messages to this page.
            ModuleManager.getInstance().registerModule(new IWebModule() {
                @Override
                public void sendMessageByWebModule(AppMessage message) {
                    sendMessageToH5(message);
                }

                @Override
                public String onMessageReceive(AppMessage message) {
                    // Messages sent to this module are handled only when the fragment subclass
                    // also implements IModule; otherwise the result is null.
                    return BaseWebFragment.this instanceof IModule ? ((IModule) BaseWebFragment.this).onMessageReceive(message) : null;
                }
            }, returnWebViewName());
        }
        return layout;
    }

    /**
     * On API 33 and later, receivers must state an export flag; these app-internal actions are
     * registered as not exported.
     */
    protected void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // The fragment must be attached, since getActivity supplies the context that registers the
        // receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, filter);
        }
    }

    /** 子类不自建视图时，页面就是这个WebView */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView();
    }

    public MyWebView getWebView() {
        return mWebView;
    }

    /**
     * 视图还没创建时，在createView时加载
     */
    public void loadUrl(String url) {
        // Before createView runs, the URL is stored instead of loaded.
        if (mWebView == null) {
            mPendingUrl = url;
        } else {
            mWebView.loadUrl(url);
        }
    }

    /**
     * 把消息发给网页：内容加上funcNo，交给页面的callMessage
     */
    public void sendMessageToH5(final AppMessage message) {
        // Callers may send from any thread, because the WebView is touched only inside this
        // runnable on the Handler's thread.
        ThinkiveInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                JSONObject content = message.getContent();
                // A message with no content, or one sent before the view exists, is dropped.
                if (mWebView == null || content == null) {
                    return;
                }
                try {
                    // This changes the message's own JSON content; for example, msgId 50001 adds
                    // "funcNo":50001. A failed put is only printed, and the page is still called.
                    content.put("funcNo", message.getMsgId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The JSON text is placed directly as the argument, so the page receives an object
                // literal, as in javascript:callMessage({"funcNo":50001}).
                mWebView.loadUrl("javascript:callMessage(" + content.toString() + ")");
            }
        });
    }
}
