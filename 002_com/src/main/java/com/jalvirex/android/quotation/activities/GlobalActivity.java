/*
 * Shows the page named by the GLOBAL_URL intent extra in a WebView, titles the screen by the
 * ending of that URL, and hides a progress layout once loading finishes. onCreate calls findViews,
 * which sets up the WebView, then initData, which loads the URL, then setListeners; initViews is
 * never called. The back image simply finishes the activity.
 */
package com.jalvirex.android.quotation.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;

public class GlobalActivity extends BasicQuotationActivity {
    /**
     * These titles are picked in initData by matching the end of the URL.
     */
    private static final String ASIAN_INDEX = "亚洲指数";
    private static final String EPUS_INDEX = "欧美指数";
    private static final String FGEC_MARKET = "外汇市场";
    private static final String RMB_RATE = "人民币外汇牌价";

    private ImageView mBackIV = null;
    private TextView mTieleTV = null;
    private WebView mWebView = null;
    private RelativeLayout mPro = null;

    private String url;

    @Override
    protected void findViews() {
        mBackIV = (ImageView) findViewById(R.id.activity_global_optional_title_back);
        mTieleTV = (TextView) findViewById(R.id.activity_global_optional_title_tv);
        mPro = (RelativeLayout) findViewById(R.id.activity_global_optional_pro);
        mWebView = (WebView) findViewById(R.id.activity_global_optional_web);
        // The black background is then given alpha 0, so it is fully transparent. On older SDKs
        // the drawable being faded is the one set by setBackgroundColor.
        mWebView.setBackgroundColor(Color.parseColor("#000000"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.setBackground(new ColorDrawable(Color.parseColor("#000000")));
        }
        mWebView.getBackground().setAlpha(0);
        mWebView.setWebViewClient(new WebViewClient() {
            // Hides the progress layout after each page finishes, including later navigations
            // inside the WebView.
            @Override
            public void onPageFinished(WebView view, String url) {
                if (mPro != null) {
                    mPro.setVisibility(View.GONE);
                }
                super.onPageFinished(view, url);
            }
        });
        WebSettings mWebSettings = mWebView.getSettings();

        mWebSettings.setJavaScriptEnabled(true);                             //设置支持或不支持js
        mWebSettings.setAppCacheEnabled(true);                               //设置应用程序缓存
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);         //设置支持或不支持开启新的窗口
        mWebSettings.setUseWideViewPort(true);                              //设置html的viewport属性
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//布局方式

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("GLOBAL_URL");
        // A null or empty URL loads nothing and leaves the progress layout showing. Matching is by
        // exact suffix: "…/pagethree" gives EPUS_INDEX, while "…/pagethree?x=1" matches no branch
        // and still loads with the layout's default title.
        if (url != null && !url.equals("")) {
            if (url.endsWith("pagetwo")) {
                mTieleTV.setText(ASIAN_INDEX);
            } else if (url.endsWith("pagethree")) {
                mTieleTV.setText(EPUS_INDEX);
            } else if (url.endsWith("pagefour")) {
                mTieleTV.setText(FGEC_MARKET);
            } else if (url.endsWith("pagefive")) {
                mTieleTV.setText(RMB_RATE);
            }
            /** 加载传入的页面 **/
            if (mWebView != null) {
                mWebView.loadUrl(url);
            }
        }
    }

    @Override
    protected void initViews() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_optional);
        findViews();
        initData();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Walks the shared mList of open activities and removes this instance whenever an entry is
        // a GlobalActivity.
        for (BasicQuotationActivity activity : mList) {
            if (activity instanceof GlobalActivity) {
                mList.remove(this);
            }
        }
    }

    @Override
    protected void setListeners() {
        mBackIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
