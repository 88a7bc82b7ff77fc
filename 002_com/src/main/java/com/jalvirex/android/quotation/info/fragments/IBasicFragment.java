package com.jalvirex.android.quotation.info.fragments;

/**
 * fragment接口类 用于完全自由度activity与fragment之间的对接
 * 
 */
public interface IBasicFragment {
    /**
     * fragment刷新方法
     */
    public void onRefresh();

    /**
     * fragment暂停方法
     */
    public void onFragmentPause();

    /**
     * fragment恢复方法
     */
    public void onFragmentResume();

    /**
     * 切换主题的接口
     */
    public void setTheme();

}
