/*
 * Two Robolectric tests, with no backend, build widgets on a bare Activity. An anonymous subclass
 * of LoadingDialog3 must be showing after show. A RefreshableView given dialog_loading as its
 * rv_contentLayout attribute must hold two children, with its refresh view first.
 */
package com.galmerex.android.common.widget;

import android.app.Activity;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.dialog.LoadingDialog3;
import com.galmerex.android.common.widget.view.RefreshableView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The common widgets that no screen builds this way yet: a loading dialog subclass, a refresh view with its content layout. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void loadingDialog3Shows() {
        // the empty braces build an anonymous subclass rather than LoadingDialog3 itself
        LoadingDialog3 dialog = new LoadingDialog3(Robolectric.setupActivity(Activity.class)) {
        };
        dialog.show();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void refreshableViewInflatesItsContentLayoutBelowTheHeader() {
        RefreshableView view = new RefreshableView(Robolectric.setupActivity(Activity.class), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.rv_contentLayout, String.valueOf(R.layout.dialog_loading)).build());
        // two children: the header at index 0 and the inflated content after it
        assertEquals(2, view.getChildCount());
        assertEquals(view.getRefreshView(), view.getChildAt(0));
    }
}
