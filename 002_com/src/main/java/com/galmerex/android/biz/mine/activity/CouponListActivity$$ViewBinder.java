/*
 * Copies the two required views out of the inflated layout into the activity's fields, matching
 * them by id. If a view is absent, binding fails and the error names the field. unbind clears both
 * fields so the activity stops holding those views.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.MineViewTab;
import com.galmerex.android.common.widget.view.ViewPager;

public class CouponListActivity$$ViewBinder<T extends CouponListActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is missing, and castView then casts the view to the
        // field's type.
        target.mine_view_tab = (MineViewTab) finder.castView((View) finder.findRequiredView(source, R.id.mine_view_tab, "field 'mine_view_tab'"),
            R.id.mine_view_tab, "field 'mine_view_tab'");
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewpager_coupon, "field 'mViewPager'"),
            R.id.viewpager_coupon, "field 'mViewPager'");
    }

    @Override public void unbind(T target) {
        target.mine_view_tab = null;
        target.mViewPager = null;
    }
}
