/*
 * Loads a stock diagnosis web page for the code, market and name passed in the arguments.
 * onCreateView builds the web container and inserts a loading overlay at the top.
 * onActivityCreated then configures the WebView, reads the arguments and loads the page, so the
 * overlay must exist before that step. An empty or missing code shows a toast instead of loading.
 */
package com.jalvirex.android.quotation.fragments;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.view.BaseWebViewLinearlayout;
import com.jalvirex.android.quotation.R;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.ToastUtils;

public class DiagnoseFragment extends BaseWebFragment {
    private String code = "";
    private String market = "";
    private String name = "";
    /**
     * Read once when the fragment is constructed; the stock code is appended directly to this
     * string, so it must already end where the code belongs.
     */
    private String diagnoseUrl = QuotationConfigUtils
            .getConfigValue("DIAGNOSE_ADDRESS");
    private BaseWebViewLinearlayout view;
    private LinearLayout layout_3;

    private void initObject() {
        // Without arguments the fields stay "", so loadUrl shows the empty-code toast; a missing
        // key returns null, which the null check also covers.
        if(getArguments()!=null){
        	code = getArguments().getString("code");
        	market = getArguments().getString("market");
        	name = getArguments().getString("name");
        }
     
    }

    private void loadUrl() {
        if (code == null || code.equals("")) {
            ToastUtils.Toast(getActivity(), "股票代码不能为空");
        } else {
            // For example, with code 600000, market SH and name N, this appends
            // "600000&market=SH&stockName=N&type=gg" to the base string.
            StringBuffer buffer = new StringBuffer();
            buffer.append(diagnoseUrl);
            buffer.append(code).append("&market=").append(market)
                    .append("&stockName=").append(name).append("&type=gg");
            loadUrl(buffer.toString());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before any load, so the overlay is hidden right away; the onPageFinished handler
        // hides it again.
        layout_3.setVisibility(View.GONE);
        getWebView().setBackgroundColor(getResources().getColor(R.color.theme_color));
        getWebView().setLayerType(View.LAYER_TYPE_NONE, null);
        getWebView().setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from navigating to links clicked inside the
                // page; only URLs loaded through loadUrl are shown.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                Log.d("-------------onLoadResource---------------" + url);
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.d("-------------onPageFinished---------------");
                layout_3.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.d("----------------onReceivedSslError------------------" + error.toString());
                // Any SSL error cancels the load, and the error is only logged.
                handler.cancel();
            }
        });
        initObject();
        loadUrl();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Called before createView, so the setting is in place when the web container is built.
        setDisableWebViewCache(true);
        layout_3 = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.diagnoseloading, null);
        view = (BaseWebViewLinearlayout) createView();
        layout_3.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Index 0 places the overlay first among the container's children.
        view.addView(layout_3, 0);
        return view;
    }

    @Override
    public String returnWebViewName() {
        return null;
    }
}
