package com.jalvirex.android.quotation.fragments;

/**
 * 定义了一些常用的方法，在界面显示还有刷新的时候调用
 */
public interface IBasicFragment {
	 /**
     * 当界面显示出来时调用
     */
    public void onFragmentResume();
    /**
     * 当界面不可见时调用
     */
    public void onFragmentPause();
    /**
     * 当重新显示出来时需要去刷新
     */
    public void onRefresh();
    /**
     * 用于通知界面适应主题
     */
    public void setTheme();
    
}
