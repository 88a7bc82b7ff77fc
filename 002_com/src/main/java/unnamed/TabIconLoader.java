/*
 * Replaces the icons of four TabViews with remote images, all or nothing. bindTabs stores the
 * views and heights. If exactly four tab infos all have focus and unfocus URLs, it requests eight
 * bitmaps through BitmapLoader. Each success fills one field; when all eight are present, every
 * tab gets its pair, its title and the enlarged height. Any failure or unusable list puts every
 * tab back on its default image at the default height and clears the stored bitmaps and titles.
 */
package unnamed;

import android.graphics.Bitmap;

import com.common.util.StringUtil;
import com.galmerex.android.common.widget.view.TabView;
import com.galmerex.android.service.model.CFTabInfo;

import java.util.List;

public class TabIconLoader {

    private Bitmap tab0Normal;
    private Bitmap tab1Normal;
    private Bitmap tab2Normal;
    private Bitmap tab3Normal;
    private Bitmap tab0Focus;
    private Bitmap tab1Focus;
    private Bitmap tab2Focus;
    private Bitmap tab3Focus;
    private String tab0Title;
    private String tab1Title;
    private String tab2Title;
    private String tab3Title;
    private TabView tab0View;
    private TabView tab1View;
    private TabView tab2View;
    private TabView tab3View;
    /**
     * Taken from the first tab only and applied to all four.
     */
    private int defaultIconHeight;
    private int scaledIconHeight;
    private final float iconScale = 1.5f;

    /**
     * 绑定 tab view 并按 URL 加载图片
     * if the list is not 4 tabs or any url is empty, show default image
     */
    public void bindTabs(List<CFTabInfo> tabInfos,
                         TabView tabView0, TabView tabView1, TabView tabView2, TabView tabView3) {
        this.tab0View = tabView0;
        this.tab1View = tabView1;
        this.tab2View = tabView2;
        this.tab3View = tabView3;

        defaultIconHeight = tabView0.getIconHeightDefault();
        // 1.5 times the default, truncated: a default of 25 px gives 37.
        scaledIconHeight = (int) (defaultIconHeight * iconScale);

        // Any other count, or one empty URL, skips loading entirely.
        if (tabInfos == null || tabInfos.size() != 4 || !allTabsHaveIcons(tabInfos)) {
            showDefaultImages();
            return;
        }

        // Titles are stored before loading so showTabImages can pass them once the bitmaps arrive.
        tab0Title = tabInfos.get(0).getTitle();
        tab1Title = tabInfos.get(1).getTitle();
        tab2Title = tabInfos.get(2).getTitle();
        tab3Title = tabInfos.get(3).getTitle();

        loadTabImages(tabInfos.get(0), 0);
        loadTabImages(tabInfos.get(1), 1);
        loadTabImages(tabInfos.get(2), 2);
        loadTabImages(tabInfos.get(3), 3);
    }

    // 同时对两图发起加载
    private void loadTabImages(CFTabInfo tabInfo, int index) {
        String focusUrl = tabInfo.getFocusPic();
        String normalUrl = tabInfo.getUnfocusPic();
        // The focus and normal requests are independent and can finish in any order, so completion
        // is judged by hasAllBitmaps rather than by counting callbacks.
        loadTabImage(focusUrl, index, true);
        loadTabImage(normalUrl, index, false);
    }

    private void loadTabImage(String url, final int index, final boolean focus) {
        BitmapLoader.getInstance().load(url, new BitmapLoader.BitmapLoadCallback() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                // 记录对应 tab 的图片
                setTabBitmap(index, bitmap);

                // 检查完成状态，全部就绪后显示
                if (hasAllBitmaps()) {
                    showTabImages();
                }
            }

            // Uses the captured focus flag to pick the focus or normal field; indexes outside 0 to
            // 3 are ignored.
            private void setTabBitmap(int index, Bitmap bitmap) {
                switch (index) {
                    case 0:
                        if (focus) tab0Focus = bitmap;
                        else tab0Normal = bitmap;
                        break;
                    case 1:
                        if (focus) tab1Focus = bitmap;
                        else tab1Normal = bitmap;
                        break;
                    case 2:
                        if (focus) tab2Focus = bitmap;
                        else tab2Normal = bitmap;
                        break;
                    case 3:
                        if (focus) tab3Focus = bitmap;
                        else tab3Normal = bitmap;
                        break;
                }
            }

            @Override
            public void onFail(String url) {
                // Nulls the slot first so hasAllBitmaps cannot report completion while this tab is
                // missing.
                setTabBitmap(index, null);
                // 任一失败立即降级回默认
                showDefaultImages();
            }
        });
    }

    private void clearBitmaps() {
        tab0Normal = null;
        tab1Normal = null;
        tab2Normal = null;
        tab3Normal = null;
        tab0Focus = null;
        tab1Focus = null;
        tab2Focus = null;
        tab3Focus = null;
        tab0Title = null;
        tab1Title = null;
        tab2Title = null;
        tab3Title = null;
    }

    /**
     * Dereferences all four stored views, so bindTabs must have run with non-null views first.
     */
    private void showDefaultImages() {
        tab0View.setDefaultImage();
        tab1View.setDefaultImage();
        tab2View.setDefaultImage();
        tab3View.setDefaultImage();
        tab0View.setImageHeigt(defaultIconHeight);
        tab1View.setImageHeigt(defaultIconHeight);
        tab2View.setImageHeigt(defaultIconHeight);
        tab3View.setImageHeigt(defaultIconHeight);
        // Because the failed slot stays null, successes still in flight cannot complete the set
        // afterwards.
        clearBitmaps();
    }

    private void showTabImages() {
        // Each TabView receives its normal bitmap, focus bitmap and title together.
        tab0View.setBitmap(tab0Normal, tab0Focus, tab0Title);
        tab1View.setBitmap(tab1Normal, tab1Focus, tab1Title);
        tab2View.setBitmap(tab2Normal, tab2Focus, tab2Title);
        tab3View.setBitmap(tab3Normal, tab3Focus, tab3Title);
        tab0View.setImageHeigt(scaledIconHeight);
        tab1View.setImageHeigt(scaledIconHeight);
        tab2View.setImageHeigt(scaledIconHeight);
        tab3View.setImageHeigt(scaledIconHeight);
    }

    /**
     * All eight must be non-null; seven successes with one still pending keep the defaults on
     * screen.
     */
    private boolean hasAllBitmaps() {
        return tab0Normal != null && tab0Focus != null
                && tab1Normal != null && tab1Focus != null
                && tab2Normal != null && tab2Focus != null
                && tab3Normal != null && tab3Focus != null;
    }

    /**
     * Checks only that both URLs are non-empty, not that they are well formed.
     */
    private boolean allTabsHaveIcons(List<CFTabInfo> infoList) {
        for (CFTabInfo info : infoList) {
            String focusPic = info.getFocusPic();
            String unfocusPic = info.getUnfocusPic();
            if (StringUtil.isEmpty(focusPic) || StringUtil.isEmpty(unfocusPic)) {
                return false;
            }
        }
        return true;
    }
}
