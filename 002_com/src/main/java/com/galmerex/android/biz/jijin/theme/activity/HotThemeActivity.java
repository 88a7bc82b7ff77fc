/*
 * Hosts a single HotThemeFragment, created with argument 1, in hot_theme_container below a base
 * title bar titled "热门主题".
 */
package com.galmerex.android.biz.jijin.theme.activity;

import android.os.Bundle;

import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.jijin.theme.fragment.HotThemeFragment;
import com.galmerex.android.common.widget.uibars.TitleBar;

/**
 * 热门主题: 承载 HotThemeFragment
 */
public class HotThemeActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hot_theme;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("热门主题");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The fragment is added only on first creation; after a recreation the fragment manager
        // restores the existing one, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            HotThemeFragment fragment = HotThemeFragment.newInstance(1);
            // The hint is set before the commit, so the fragment sees itself as visible from its
            // first callbacks.
            fragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().add(R.id.hot_theme_container, fragment).commit();
        }
    }
}
