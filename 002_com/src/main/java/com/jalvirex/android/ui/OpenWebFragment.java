/*
 * Web fragment whose web view is named "open"; when its view is created, it loads a page bundled
 * in the app's assets and returns the created view.
 */
package com.jalvirex.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.thinkive.framework.fragment.BaseWebFragment;

/**
 * 开户网页：打开开户模块（open）的页面
 */
public class OpenWebFragment extends BaseWebFragment {

    @Override
    public String returnWebViewName() {
        return "open";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = createView();
        loadUrl("file:///android_asset/www/m/project/index.html");
        return view;
    }
}
