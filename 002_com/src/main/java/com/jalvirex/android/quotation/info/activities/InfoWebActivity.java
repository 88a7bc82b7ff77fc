package com.jalvirex.android.quotation.info.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import com.android.thinkive.framework.compatible.ITheme;
import com.jalvirex.android.quotation.info.R;

/**
 * Description： 资讯  带WebView 详情
 */
public class InfoWebActivity extends BasicInfoActivity implements ITheme {

    private WebView mWebview;

    private ProgressBar progressBar;
    //单选 字体大
    private RadioGroup mTextgrop ;

    private String Url="";

    //返回
    private ImageView mBack;

    @Override
    protected boolean enableStatusBarColor() {
        return super.enableStatusBarColor();
    }

    @Override
    @SuppressLint("NewApi")
    protected void findViews() {
        progressBar = (ProgressBar) findViewById(R.id.info_html_activity_pro);
        // The WebView starts at normal text size, which matches the smaller option of the radio
        // group.
        mWebview = (WebView) findViewById(R.id.info_html_activity_webview);
        mTextgrop = (RadioGroup) findViewById(R.id.activity_info_web_details_textgrop);
        //返回
        mBack = (ImageView) findViewById(R.id.activity_info_web_details_back_img);
        //入口为正常字体大小
        mWebview.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        //防黑屏
        mWebview.setBackgroundColor(Color.parseColor("#000000"));
        // This ColorDrawable replaces the color set just before it, and alpha 0 makes the
        // background fully transparent.
        mWebview.setBackground(new ColorDrawable(Color.parseColor("#000000")));
        mWebview.getBackground().setAlpha(0);
    }

    @Override
    protected void initData() {
        //获取跳转的链接
        Intent intent = getIntent();
        // If the extra is absent or empty, nothing is loaded and the WebView stays blank.
        Url = intent.getStringExtra("URL");
        //当跳转链接 为空字符串时  中止
        if(Url !=null && !Url.equals("")){
            //设置夜间模式字段 value
            if (Url.indexOf("&h=null")!= -1){
                    // Example: "a?x=1&h=null" becomes "a?x=1&h=0"; replace changes every "null"
                    // substring in the URL, not only the h value.
                    Url = Url.replace("null", "0");
            } else {
                // Example: "a?x=1" becomes "a?x=1&h=0", and the load below then requests
                // "a?x=1&h=0&t=black".
                Url= Url+"&h=0";
            }
            //最终Url
            mWebview.loadUrl(Url+"&t="+"black");
        }
    }

    @Override
    protected int initStatusBarColor() {
        return super.initStatusBarColor();
    }

    @Override
    protected void initViews() {
        // JavaScript is turned on here, before initData calls loadUrl.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hiding the progress bar only after the page finishes keeps it visible during the
                // whole load.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (mWebview != null) {
                    mWebview.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }
            /**
             * 处理跳转的链接
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL keeps the WebView from navigating itself, so each
                // link opens a new activity and the back stack grows by one per link.
                if(url.equals("android://back")){
                    finish();
                }else{
                    Intent intent = new Intent(InfoWebActivity.this , InfoWebActivity.class);
                    intent.putExtra("URL",url);
                    startActivity(intent);
                }
                return true;
            }
        });
        // The progress callback only calls super, so the progress bar does not track the load
        // percentage.
        mWebview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_html_activity);
        findViews();
        initViews();
        initData();
        setListeners();
    }

    @Override
    protected void setListeners(){
        mTextgrop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only these two radio ids change the text size; any other checked id leaves it
                // unchanged.
                if(checkedId== R.id.activity_info_web_details_textgrop_large){
                    mWebview.getSettings().setTextSize(WebSettings.TextSize.LARGER);//字体大

                } else if (checkedId == R.id.activity_info_web_details_textgrop_smaller){
                    mWebview.getSettings().setTextSize(WebSettings.TextSize.NORMAL);//正常，小。
                }
            }
        });
        //返回按钮
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InfoWebActivity.this.finish();
            }
        });
    }

    @Override
    public void setTheme()  {
    }
}
