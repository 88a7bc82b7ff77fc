/*
 * Adapter that gives empty bodies for the page-selected and scroll-state callbacks and leaves any
 * other listener methods to subclasses.
 */
package unnamed;

import com.galmerex.android.common.widget.view.ViewPager;

public abstract class PageChangeListener implements ViewPager.PageChangeListener {
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
