package com.android.thinkive.invest_sd.base;

import com.android.thinkive.framework.compatible.TKFragmentActivity;

/**
 * SDK页面基类：切换主题时调用setTheme刷新控件
 */
public abstract class BaseActivity extends TKFragmentActivity {

    protected abstract void setTheme();
}
