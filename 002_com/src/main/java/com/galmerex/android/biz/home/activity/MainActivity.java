/*
 * Holds four TabViews and four fragments matched by index 0 to 3. selectTab is the one place that
 * moves the pager, checks the matching tab and records currentTab. The first tab comes from the
 * saved state or, on a fresh start, from the intent's link, and onNewIntent re-reads the link
 * while the screen is running. The public getters and updateTabInfo give other code access to the
 * tab bar, the pager and the popup view.
 */
package com.galmerex.android.biz.home.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galmerex.android.R;
import com.galmerex.android.app.fragment.BaseFragment;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.home.adapter.HomeFragmentPagerAdapter;
import com.galmerex.android.biz.home.fragment.TabCreditorFragment;
import com.galmerex.android.biz.home.fragment.TabIndexFragment;
import com.galmerex.android.biz.home.fragment.TabMiddleFragment;
import com.galmerex.android.biz.home.fragment.TabMineFragment;
import com.galmerex.android.biz.home.fragment.TabZhuanrangFragment;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.PopupActivityView;
import com.galmerex.android.common.widget.view.TabView;
import com.galmerex.android.common.widget.view.ViewPagerScrollable;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.plugin.utils.URIHelper;
import com.galmerex.android.service.model.CFTabInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.TabIconLoader;

/**
 * The main screen: the home tabs (index, creditor, transfer, mine) in a pager that does not swipe,
 * chosen by the tab bar below it or by a cf163 link.
 */
public class MainActivity extends BaseActivity {

    private ViewPagerScrollable viewPager;
    private LinearLayout tabLayout;
    private PopupActivityView popupActivityView;
    private TabView[] tabViews;
    private final TabIconLoader tabIconLoader = new TabIconLoader();
    /**
     * -1 means no tab has been chosen yet; tabFromIntent then falls back to tab 0.
     */
    private int currentTab = -1;

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        viewPager = (ViewPagerScrollable) findViewById(R.id.main_view_pager);
        tabLayout = (LinearLayout) findViewById(R.id.main_tab_layout);
        popupActivityView = (PopupActivityView) findViewById(R.id.main_popup_activity_view);
        // This order must match the fragment list below, since one index selects both.
        tabViews = new TabView[]{
                (TabView) findViewById(R.id.main_tab_index),
                (TabView) findViewById(R.id.main_tab_creditor),
                (TabView) findViewById(R.id.main_tab_zhuanrang),
                (TabView) findViewById(R.id.main_tab_mine)};
        tabViews[0].setDefault(getString(R.string.main_tab_index), R.drawable.tab_index_normal, R.drawable.tab_index_checked);
        tabViews[1].setDefault(getString(R.string.main_tab_creditor), R.drawable.tab_creditor_normal, R.drawable.tab_creditor_checked);
        tabViews[2].setDefault(getString(R.string.main_tab_zhuanrang), R.drawable.tab_zhuanrang_normal, R.drawable.tab_zhuanrang_checked);
        tabViews[3].setDefault(getString(R.string.main_tab_mine), R.drawable.tab_mine_normal, R.drawable.tab_mine_checked);
        for (int i = 0; i < tabViews.length; i++) {
            // Copied into a final local so each listener keeps its own index.
            final int tab = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab);
                }
            });
        }

        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new TabIndexFragment());
        fragments.add(new TabCreditorFragment());
        fragments.add(new TabZhuanrangFragment());
        fragments.add(new TabMineFragment());
        // A limit of 4 keeps every tab's fragment alive while another tab shows.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new HomeFragmentPagerAdapter(getSupportFragmentManager(), fragments));

        if (savedInstanceState == null) {
            selectTab(tabFromIntent(getIntent()));
        } else {
            // If the screen was saved before any tab was chosen, -1 comes back here and selectTab
            // ignores it.
            selectTab(savedInstanceState.getInt("main_current_tab", 0));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("main_current_tab", currentTab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("finish", false)) {
            // the user left the pattern check with back: the app closes with it
            finish();
            return;
        }
        // Stored so that later getIntent calls see this link rather than the one that first
        // started the screen.
        setIntent(intent);
        selectTab(tabFromIntent(intent));
    }

    /** cf163://www.galmerex.com/mainCreditor?transfer=1 and the like name the tab to show; a screen's link opens it too. */
    private int tabFromIntent(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null) {
            // With no link the current tab stays, or tab 0 on first start.
            return currentTab < 0 ? 0 : currentTab;
        }
        String key = uri.getLastPathSegment();
        if (TextUtils.isEmpty(key)) {
            key = uri.getHost();
        }
        int tab = URIHelper.getInstance().getMainTabPosition(key);
        // a link that names a screen (cf163://www.galmerex.com/messageCenter) opens it over its tab
        String className = URIHelper.getInstance().getClassNameByHost(key);
        if (className != null && !className.equals(MainActivity.class.getName())) {
            BundleUtil.jumpByUrl(this, uri.toString().replace(uri.getHost() + "/", ""));
        }
        // transfer=1 moves a link for the creditor tab (1) to the transfer tab (2).
        if (tab == 1 && "1".equals(uri.getQueryParameter("transfer"))) {
            tab = 2;
        }
        return tab;
    }

    public void selectTab(int tab) {
        // Out-of-range values, including the -1 start state, change nothing.
        if (tab < 0 || tab >= tabViews.length) {
            return;
        }
        currentTab = tab;
        // Passing false switches pages without the scroll animation.
        viewPager.setCurrentItem(tab, false);
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setChecked(i == tab);
        }
    }

    /** The tab shown now. */
    public int getCurrentTab() {
        return currentTab;
    }

    /** Tab titles and icons from the backend. */
    public void updateTabInfo(List<CFTabInfo> tabs) {
        // The tabs are passed in index order: index, creditor, transfer, mine.
        tabIconLoader.bindTabs(tabs, tabViews[0], tabViews[1], tabViews[2], tabViews[3]);
    }

    /** The view that shows the start-up and pull-down activity pictures over the tabs. */
    public PopupActivityView getPopupActivityView() {
        return popupActivityView;
    }

    /** The tab bar. */
    public LinearLayout getTabLayout() {
        return tabLayout;
    }

    /** The middle tab with sub-tabs: this screen's tabs have none. */
    public TabMiddleFragment injectViews() {
        // Callers get null here and must check for it before use.
        return null;
    }

    /** The pager that holds the tabs. */
    public ViewGroup getViewPager() {
        return viewPager;
    }
}
