/*
 * Base screen that sends view inflation, content setup, view lookup and the toolbar action bar
 * through an AppCompatDelegate. Subclasses get AppCompat widgets and a Toolbar action bar while
 * still extending TKFragmentActivity. The delegate's lifecycle calls are kept in step with the
 * activity's onCreate, onPostCreate and onDestroy.
 */
package com.android.thinkive.invest_sd.base;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.android.thinkive.framework.compatible.TKFragmentActivity;

/**
 * SDK页面基类：带标题栏（Toolbar作ActionBar）；切换主题时调用setTheme刷新控件
 */
public abstract class BaseActivity extends TKFragmentActivity {
    /**
     * Created lazily on first use, so that every override below shares the same delegate.
     */
    private AppCompatDelegate mDelegate;

    protected abstract void setTheme();

    private AppCompatDelegate getDelegate() {
        if (mDelegate == null) {
            mDelegate = AppCompatDelegate.create(this, null);
        }
        return mDelegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view factory is installed before super.onCreate so that it is already in place when
        // any layout is inflated.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Both this and findViewById go through the delegate, so views are looked up in the same
        // content the delegate inflated.
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public <T extends View> T findViewById(int id) {
        return (T) getDelegate().findViewById(id);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        getDelegate().setSupportActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }
}
