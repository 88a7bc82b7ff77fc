/*
 * Creates MyWebView instances that load pages from the app's assets, each tagged with its module
 * name. Every view goes into one list, and views marked fixed also go into a second list. release
 * destroys the views that are not fixed and keeps only the fixed ones tracked. The H5 upgrade and
 * unzip-state queries return constants.
 */
package com.android.thinkive.framework;

import com.android.thinkive.framework.view.MyWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 预加载网页：按模块名创建并保存WebView（常驻的放进固定列表），release时销毁
 */
public class WebViewManager {
    /** H5包的解压状态 */
    public enum unZipState {
        STATUS_UNZIPPING, STATUS_FINISHED
    }

    private static WebViewManager sInstance;
    /**
     * Every fixed view is also in mWebViewList, and release relies on that overlap to keep fixed
     * views alive.
     */
    private final List<MyWebView> mFixedWebViewList = new ArrayList<MyWebView>();
    private final List<MyWebView> mWebViewList = new ArrayList<MyWebView>();

    public static synchronized WebViewManager getInstance() {
        if (sInstance == null) {
            sInstance = new WebViewManager();
        }
        return sInstance;
    }

    public List<MyWebView> getFixedWebViewList() {
        return mFixedWebViewList;
    }

    /** H5包随应用发布在assets中，不在线升级 */
    public boolean isSupportH5Upgrade() {
        return false;
    }

    public unZipState getH5UnZipState() {
        return unZipState.STATUS_FINISHED;
    }

    /**
     * @param url assets中的页面路径
     * @param moduleName 页面所属模块
     * @param isFixed 是否常驻
     */
    public void preLoad(String url, String moduleName, boolean isFixed) {
        MyWebView webView = new MyWebView(ThinkiveInitializer.getInstance().getContext());
        webView.setTag(moduleName);
        webView.loadUrl("file:///android_asset/" + url);
        mWebViewList.add(webView);
        if (isFixed) {
            mFixedWebViewList.add(webView);
        }
    }

    /** 销毁预加载的非常驻网页 */
    public void release() {
        for (MyWebView webView : mWebViewList) {
            if (!mFixedWebViewList.contains(webView)) {
                webView.destroy();
            }
        }
        // retainAll drops the views just destroyed, so a second release does not destroy them
        // again, while fixed views stay listed.
        mWebViewList.retainAll(mFixedWebViewList);
    }
}
