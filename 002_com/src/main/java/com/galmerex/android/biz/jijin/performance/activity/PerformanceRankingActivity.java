/*
 * Shows one ranking page per fund category from the global funds config, with a custom row of tabs
 * above a view pager. At startup, initData creates empty lists and then restoreUserInfo fills them
 * with fragments: it builds new ones, or reuses the ones saved under each category's status key.
 * It then builds the tabs and attaches the pager adapter. Tab taps and tab-selected callbacks
 * share updateTabSelection, which recolours the tabs. The title bar's right icon switches between
 * portrait and landscape, and each orientation change resizes the tabs from the width stored for
 * the first tab.
 */
package com.galmerex.android.biz.jijin.performance.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.common.util.DeviceInfo;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.jijin.performance.fragment.PerformanceRankingFragment;
import com.galmerex.android.biz.jijin.search.activity.FundsSearchActivity;
import com.galmerex.android.common.adapter.BaseFragmentPagerAdapter;
import com.galmerex.android.common.model.config.FundsConfig;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.ViewPagerScrollable;
import com.galmerex.android.common.widget.view.ViewPagerTab;

import java.util.ArrayList;
import java.util.List;

public class PerformanceRankingActivity extends BaseActivity implements ViewPagerTab.OnTabSelectedListener {

    @Bind(R.id.performance_ranking_view_pager)
    ViewPagerScrollable viewPager;
    @Bind(R.id.performance_ranking_tab_text_layout)
    LinearLayout        tabTextLayout;

    /**
     * Pages for the pager adapter, in category order and index-aligned with
     * mFragmentCategoryEntries and mTabViewHolders.
     */
    private ArrayList<Fragment> mFragments;

    private List<FundsConfig.FundsCategory> mFundsCategories;

    private List<FragmentCategoryEntry> mFragmentCategoryEntries;

    private List<TabViewHolder> mTabViewHolders;

    private ImageView mRightImageView;

    /**
     * Layout width of the first inflated tab, read in setupLayout. It stays 0 until then and is
     * the base for every later width recalculation.
     */
    private int  mTabWidth = 0;
    private int  mNormalTextColor;
    private int  mSelectedTextColor;
    private List<String> mStatusKeys;

    public static void start(@NonNull Context context) {
        context.startActivity(new Intent(context, PerformanceRankingActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_performance_ranking;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titlebar) {
        // Besides setting the title, this keeps the right icon in mRightImageView so
        // onConfigurationChanged can swap its image. Both icons send clicks to this activity's
        // onClick. Returning true keeps the title bar shown.
        titlebar.setTitleText("业绩排行");
        titlebar.showRightImage();
        titlebar.getSecondRightImage().setVisibility(View.VISIBLE);
        titlebar.setRightImageResource(R.drawable.icon_performance_ranking_vertical_screen);
        mRightImageView = titlebar.getRightImage();
        mRightImageView.setOnClickListener(this);
        titlebar.setSecondRightImageResource(R.drawable.icon_search);
        titlebar.getSecondRightImage().setOnClickListener(this);
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This order is required: injectViews creates the lists that restoreUserInfo clears and
        // fills.
        injectViews();
        restoreUserInfo(savedInstanceState);
    }

    private void injectViews() {
        FundsConfig fundsConfig = AppManager.getGlobalText().getFundsConfig();
        // A missing config leaves the categories null, so no fragments or tabs are created and the
        // pager gets an empty adapter.
        mFundsCategories = (fundsConfig != null) ? fundsConfig.getFundsCategory() : null;
        mFragmentCategoryEntries = new ArrayList<>();
        mStatusKeys = new ArrayList<>();
        mFragments = new ArrayList<>();
    }

    private void initLayout() {
        if (mFundsCategories != null) {
            // The lists are cleared before filling, so a repeated call does not duplicate pages.
            mFragments.clear();
            mStatusKeys.clear();
            mFragmentCategoryEntries.clear();
            PerformanceRankingFragment fragment;
            for (FundsConfig.FundsCategory fundsCategory : mFundsCategories) {
                fragment = PerformanceRankingFragment.newInstance(fundsCategory.getFundsType());
                mFragmentCategoryEntries.add(new FragmentCategoryEntry(fragment, fundsCategory));
                mFragments.add(fragment);
                mStatusKeys.add(fundsCategory.getOutStatusKey());
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentManager fm = getSupportFragmentManager();
        if (outState == null || fm == null) {
            return;
        }
        // Each fragment is stored in the state bundle under its category's status key, which is
        // the key restoreUserInfo later looks up.
        for (FragmentCategoryEntry entry : mFragmentCategoryEntries) {
            fm.putFragment(outState, entry.getCategory().getOutStatusKey(), entry.getFragment());
        }

    }

    private void restoreUserInfo(Bundle savedInstanceState) {
        Resources res = getResources();
        // The colours must be loaded before setupLayout, because setupLayout colours the first tab
        // with mSelectedTextColor.
        mNormalTextColor = res.getColor(R.color.b2_666);
        mSelectedTextColor = res.getColor(R.color.text_color_blue_selected);
        FragmentManager fm = getSupportFragmentManager();
        // With no saved state, fresh fragments are created. With saved state, each category's
        // fragment is looked up by its status key.
        if (savedInstanceState == null || fm == null) {
            initLayout();
        } else if (mFundsCategories != null) {
            mFragments.clear();
            mStatusKeys.clear();
            mFragmentCategoryEntries.clear();
            for (FundsConfig.FundsCategory fundsCategory : mFundsCategories) {
                String key = fundsCategory.getOutStatusKey();
                PerformanceRankingFragment fragment =
                        (PerformanceRankingFragment) fm.getFragment(savedInstanceState, key);
                // A key with no saved fragment, for example a category added to the config since
                // the state was saved, gets a new fragment, so every category still has a page.
                if (fragment == null) {
                    fragment = PerformanceRankingFragment.newInstance(fundsCategory.getFundsType());
                }
                mFragmentCategoryEntries.add(new FragmentCategoryEntry(fragment, fundsCategory));
                mFragments.add(fragment);
                mStatusKeys.add(key);
            }
        }

        setupLayout();

        // The offscreen limit equals the tab count, so the pager keeps every page alive instead of
        // recreating pages while the user switches tabs.
        final int count = mTabViewHolders.size();
        viewPager.setAdapter(new BaseFragmentPagerAdapter<>(getSupportFragmentManager(), mFragments));
        viewPager.setOffscreenPageLimit(count);
        viewPager.setCurrentItem(0);
    }

    /**
     * Builds one tab view per entry, in entry order, and adds each one to tabTextLayout. Tab 0
     * starts selected, matching setCurrentItem(0) in restoreUserInfo.
     */
    private void setupLayout() {
        mTabViewHolders = new ArrayList<>();
        PerformanceRankingActivity.FragmentCategoryEntry entry;
        for (int i = 0, size = mFragmentCategoryEntries.size(); i < size; i++) {
            entry = mFragmentCategoryEntries.get(i);
            final FrameLayout textViewLayout =
                    (FrameLayout) LayoutInflater.from(this).inflate(R.layout.view_performance_tab_text_view_layout, null, false);
            final RelativeLayout tabLayout = (RelativeLayout) textViewLayout.findViewById(R.id.view_performance_root_layout);
            final TextView tabTextView = (TextView) textViewLayout.findViewById(R.id.view_performance_tab_text);
            final View indexView = textViewLayout.findViewById(R.id.view_performance_tab_index_view);
            tabTextView.setText(entry.getCategory().getTitleName());
            // The loop index is copied into a final local so each click listener keeps its own tab
            // position.
            final int position = i;
            if (i == 0) {
                tabTextView.setTextColor(mSelectedTextColor);
                indexView.setVisibility(View.VISIBLE);
                // Only the first tab's width is recorded, and it serves as the width for all tabs.
                mTabWidth = tabLayout.getLayoutParams().width;
            }
            tabLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing false switches the page without animation. The tab colours are
                    // updated directly here instead of waiting for a pager callback.
                    viewPager.setCurrentItem(position, false);
                    updateTabSelection(position);
                }
            });

            // A view can have only one parent. The tab is therefore detached from its inflated
            // FrameLayout before addView, which would otherwise throw an IllegalStateException.
            ViewGroup parentView = (ViewGroup) tabLayout.getParent();
            if (parentView != null) {
                parentView.removeView(tabLayout);
            }
            mTabViewHolders.add(new TabViewHolder(tabLayout, tabTextView, indexView));
            tabTextLayout.addView(tabLayout);
        }
        setTabWidths(mTabViewHolders, mTabWidth);
    }

    // Tabs are widened to share the screen width when their total width is smaller than it.
    private void setTabWidths(@NonNull List<TabViewHolder> tabViews, int tabWidth) {
        // The count comes from mTabViewHolders rather than tabViews. Every call in this class
        // passes mTabViewHolders, so the two are the same. With no tabs it returns early, which
        // avoids dividing by zero.
        final int count = mTabViewHolders.size();
        if (count == 0) {
            return;
        }
        final float screenWidth = DeviceInfo.getScreenWidth(this);
        // Example: tabs 200 px wide, 4 tabs, screen 1080 px. The total is 800, which is less than
        // 1080, so each tab becomes 1080 / 4 = 270 px. With 6 tabs the total is 1200, which is not
        // less than 1080, so the tabs keep 200 px.
        if (tabWidth * count < screenWidth) {
            tabWidth = (int)(screenWidth / count);
        }
        for (TabViewHolder holder : tabViews) {
            ViewGroup.LayoutParams lp = holder.getTabLayout().getLayoutParams();
            // The shared LayoutParams object is edited in place. No new params are set on the
            // view.
            lp.width = tabWidth;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_right_titlebar:
                // The icon flips the current orientation. It chooses the opposite of what the
                // configuration reports now, not of what was last requested.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                MobileAnalysis.onEvent("cl_performancerank_horizon");
                break;
            case R.id.imageView_second_right_titlebar:
                FundsSearchActivity.openFundsSearch(this);
                break;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Widths are recalculated from the first tab's original width and the new screen width, so
        // tabs stretched in one orientation are sized again in the other. The icon shows which
        // orientation it will not switch to next.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRightImageView.setImageResource(R.drawable.icon_performance_ranking_vertical_screen);
            setTabWidths(mTabViewHolders, mTabWidth);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRightImageView.setImageResource(R.drawable.icon_performance_ranking_horizontal_screen);
            setTabWidths(mTabViewHolders, mTabWidth);
        }

    }

    @Override
    public void onTabSelected(int index) {
        updateTabSelection(index);
    }

    /**
     * Selects checkedIndex by giving it the selected colour and showing its indicator. Only tabs
     * currently in the selected colour are reset to normal, so an index outside the range just
     * deselects the current tab.
     */
    private void updateTabSelection(int checkedIndex) {
        final int tabCount = mTabViewHolders.size();
        for (int i = 0; i < tabCount; i++) {
            TabViewHolder holder = mTabViewHolders.get(i);
            TextView textView = holder.getTextView();
            View indexView = holder.getIndexView();
            if (i == checkedIndex) {
                textView.setTextColor(mSelectedTextColor);
                indexView.setVisibility(View.VISIBLE);
            } else if (textView.getCurrentTextColor() == mSelectedTextColor) {
                textView.setTextColor(mNormalTextColor);
                indexView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Keeps each fragment with its category so that saving and restoring can use the category's
     * status key for that fragment.
     */
    private static class FragmentCategoryEntry {
        private final
        @NonNull PerformanceRankingFragment fragment;
        private final
        @NonNull FundsConfig.FundsCategory  category;

        FragmentCategoryEntry(@NonNull PerformanceRankingFragment fragment, @NonNull FundsConfig.FundsCategory category) {
            this.fragment = fragment;
            this.category = category;
        }

        @NonNull
        public PerformanceRankingFragment getFragment() {
            return fragment;
        }

        @NonNull
        FundsConfig.FundsCategory getCategory() {
            return category;
        }
    }

    /**
     * Holds the views of one tab: the clickable layout whose width setTabWidths changes, the title
     * text, and the selection indicator that updateTabSelection shows or hides.
     */
    private static class TabViewHolder {
        private final
        @NonNull RelativeLayout tabLayout;
        private final
        @NonNull TextView       textView;
        private final
        @NonNull View           indexView;

        private TabViewHolder(@NonNull RelativeLayout tabLayout, @NonNull TextView textView, @NonNull View indexView) {
            super();
            this.tabLayout = tabLayout;
            this.textView = textView;
            this.indexView = indexView;
        }

        @NonNull
        TextView getTextView() {
            return textView;
        }

        @NonNull
        View getIndexView() {
            return indexView;
        }

        @NonNull
        RelativeLayout getTabLayout() {
            return tabLayout;
        }
    }
}
