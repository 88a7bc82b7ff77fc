/*
 * Reports page start and end events to MobileAnalysis, using a static list of started page names,
 * so a page is never started twice in a row and an end is sent only for a page that was started.
 * Tab pages are named after the simple class name of the tab's fragment; tab 1 splits into two
 * pages by sub-tab.
 */
package unnamed;

import android.text.TextUtils;

import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.biz.home.fragment.TabIndexFragment;
import com.galmerex.android.biz.home.fragment.TabInvestFragment;
import com.galmerex.android.biz.home.fragment.TabMiddleFragment;
import com.galmerex.android.biz.home.fragment.TabMineFragment;
import com.galmerex.android.biz.news.fragment.NewsFragment;
import com.galmerex.android.biz.news.fragment.QuickInfoFragment;

import java.util.ArrayList;

/**
 * 页面统计器
 */
public class PageTracker {

    /**
     * Names of pages started but not yet ended, shared by all callers through the static methods.
     */
    private static ArrayList<String> pageStack = new ArrayList<String>();


    /**
     * 开始统计当前tab对应的页面
     */
    public static void trackPageStart(MainActivity activity, int tabNo) {
        String pageName = resolvePageName(activity, tabNo);
        onPageStart(pageName);
    }

    /**
     * 结束统计当前tab对应的页面
     */
    public static void trackPageEnd(MainActivity activity, int tabNo) {
        String pageName = resolvePageName(activity, tabNo);
        onPageEnd(pageName);
    }
    /**
     * 开始统计指定名称的页面
     */
    public static void startPage(String activity) {
        onPageStart(activity);
    }
    /**
     * 结束统计指定名称的页面
     */
    public static void endPage(String activity) {
        onPageEnd(activity);
    }
    /**
     * 捕获tab界面的页面捕获
     */
    public static void trackTab(boolean isStart, int tabNo, int tabNoSub) {
        // Unlike trackPageStart, the sub-tab comes from the caller rather than from the activity.
        String pageName = pageNameFor(tabNo, tabNoSub);
        if (isStart) {
            onPageStart(pageName);
        } else {
            onPageEnd(pageName);
        }
    }

    private static void onPageStart(String pageName){
        if (!TextUtils.isEmpty(pageName)){
            // A duplicate start is dropped, so a single end closes the page.
            if (pageStack.contains(pageName)) {
                return;
            }
            MobileAnalysis.onPageStart(pageName, "", null);
            pageStack.remove(pageName);
            pageStack.add(pageName);
        }
    }

    private static void onPageEnd(String pageName){
        if (!TextUtils.isEmpty(pageName)){
            // An end for a page never started, or already ended, is dropped.
            if (pageStack.contains(pageName)) {
                MobileAnalysis.onPageEnd(pageName, "", null);
                pageStack.remove(pageName);
            }
        }
    }

    private static String resolvePageName(MainActivity activity, int tabNo) {
        int tabNoSub = 0;
        // Only tab 1 has sub-tabs; the other tabs keep sub-tab 0.
        if (tabNo == 1 && activity != null) {
            TabMiddleFragment discover = activity.injectViews();
            if (discover != null) {
                tabNoSub = discover.getCurrentSubTab();
                // Sub-tabs other than 0 or 1 fall back to the last sub-tab; current 2 with last 1
                // names QuickInfoFragment.
                if (tabNoSub != 0 && tabNoSub != 1) {
                    tabNoSub = discover.getLastSubTab();
                }
            }
        }
        return pageNameFor(tabNo, tabNoSub);
    }

    private static String pageNameFor(int tabNo, int tabNoSub) {
        String pageName = null;
        switch (tabNo) {
            case 0:
                pageName = TabIndexFragment.class.getSimpleName();
                break;
            case 1:
                // Any sub-tab other than 1 maps to NewsFragment.
                pageName = tabNoSub == 1 ? QuickInfoFragment.class.getSimpleName() : NewsFragment.class.getSimpleName();
                break;
            case 2:
                pageName = TabInvestFragment.class.getSimpleName();
                break;
            case 3:
                pageName = TabMineFragment.class.getSimpleName();
                break;
        }
        // Tabs outside 0 to 3 give null, which onPageStart and onPageEnd ignore.
        return pageName;
    }

}
