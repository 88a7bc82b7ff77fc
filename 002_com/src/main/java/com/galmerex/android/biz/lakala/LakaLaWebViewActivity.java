/*
 * Hosts a web page whose address comes from the "url" query parameter of the launching Intent's
 * data URI, and closes at once when that parameter is missing. initWebView sets up the
 * LakalaWebView. URL interception decides which links the page loads itself, which close the
 * screen and which go to the app's UI bus. Page start and finish events drive ProgressAnimHelper
 * and record the URL and title in analysisParams. The back key steps back through web history
 * before it leaves the activity.
 */
package com.galmerex.android.biz.lakala;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.Log.AppLog;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.github.lzyzsd.jsbridge.g;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.LakalaWebView;
import com.galmerex.android.plugin.BundleContextFactory;
import com.netease.tech.uibus.UIBusService;

import java.util.HashMap;
import java.util.Locale;

public class LakaLaWebViewActivity extends BaseActivity {

    @Bind(R.id.title_text)
    TextView titleText;
    @Bind(R.id.webview)
    LakalaWebView webView;
    @Bind(R.id.btn_left)
    ImageView btnLeft;
    @Bind(R.id.progressline)
    View progressline;
    ValueCallback<Uri> filePathCallback;
    private ProgressAnimHelper progressController;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_lakala;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle bundle) {
        // initWebView runs first so the client, the handlers and progressController exist before
        // the first loadUrl fires page callbacks.
        initWebView();
        setupLayout();
    }

    private void setupLayout() {
        Uri uri = getIntent().getData();
        if (uri != null) {
            // A data URI whose url parameter is set loads that page. A URI with no url parameter,
            // or an empty one, finishes the activity without loading anything.
            String url = uri.getQueryParameter("url");
            if(!TextUtils.isEmpty(url)) {
                webView.loadUrl(url);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    public void initWebView() {
        analysisParams = new HashMap<>();
        // ProgressAnimHelper reads progressline in its constructor, so the views must already be
        // bound when this runs.
        progressController = new ProgressAnimHelper(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setDefaultHandler(new DefaultHandler());
        webView.setLakalaClient(new LakalaWebView.LakalaWebViewListener() {
            public String scheme = "cf163";
            public String wechatScheme = "weixin";

            public boolean isNativeUri(Uri uri) {
                String targetScheme = uri.getScheme();
                // Matching is case sensitive: the scheme must equal cf163 or weixin exactly, or
                // start with ntes.
                boolean equalNetsScheme = scheme.equals(targetScheme) || (!TextUtils.isEmpty(targetScheme) && targetScheme.startsWith("ntes"));
                boolean equalWechat = wechatScheme.equals(targetScheme);
                return equalNetsScheme || equalWechat;
            }

            @Override
            public boolean shouldOverrideUrl(WebView view, String url) {

                boolean result = false;
                // This exact URL is the page's signal to close the screen.
                if ("lakala://returnToAPP".equals(url)) {
                    finish();
                    result = true;
                } else if (url != null) {
                    Uri uri = Uri.parse(url);
                    if (uri == null) {
                        result = false;
                    } else if (!TextUtils.isEmpty(url) && url.startsWith("about:")) {
                        result = false;
                    } else if (uri.getScheme() == null || uri.getScheme().toLowerCase(Locale.US).startsWith("http")) {
                        result = false;
                    } else {
                        // Every other scheme is consumed. Only native ones are opened through the
                        // UI bus, and only when the service exists, so a tel: link, for example,
                        // is neither loaded nor opened.
                        result = true;
                        UIBusService uiBusService = BundleContextFactory.getInstance().getUIBusService();
                        if (isNativeUri(uri)) {
                            if (uiBusService != null) {
                                uiBusService.openUri(uri, null);
                            }
                        }
                    }
                }
                return result;
            }

            @Override
            public void onPageStarted2(WebView view, String url, Bitmap favicon) {
                // The start URL is stored under p1. updateTitle stores the title under p0.
                analysisParams.put("p1", url);
                progressController.onPageStarted(url);
            }

            @Override
            public void onPageFinished2(WebView view, String url) {
                // On KitKat and later, a non-empty document title also updates the title when
                // loading ends, in addition to onReceivedTitle.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !TextUtils.isEmpty(view.getTitle())) {
                    updateTitle(view.getTitle());
                }
                progressController.onPageFinished(url);
            }
        });

        try {
            AppLog.info("LKL11", "11111112");
            // A failure during registration is only logged with its message, and the page still
            // loads without that handler.
            webView.registerHandler("submitFromWeb", new g());
        } catch (Exception e) {
            AppLog.error("LKL11", e.getMessage());
        }

        webView.setWebChromeClient(new JsDialogChromeClient() {
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                super.onConsoleMessage(message, lineNumber, sourceID);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                updateTitle(title);
            }
        });
    }


    @OnClick(R.id.btn_left)
    public void onViewClicked() {
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While history remains, only the release of the back key is consumed. The key press and
        // all other keys reach the default handling.
        if (webView != null && webView.canGoBack()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                webView.goBack();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 111 feed filePathCallback.
        if (requestCode == 111) {
            if (filePathCallback != null) {
                // A cancelled pick or missing data delivers null. The callback is then cleared so
                // it is answered only once.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                filePathCallback.onReceiveValue(result);
                filePathCallback = null;
            }
        }
    }

    /**
     * Called from both onReceivedTitle and onPageFinished2, so the same title may be applied
     * twice.
     */
    final void updateTitle(String title) {
        titleText.setText(title);
        setPageName(title);
        analysisParams.put("p0", title);
    }

    public class JsDialogChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }
    }

    public View getProgressLine() {
        return progressline;
    }
}
