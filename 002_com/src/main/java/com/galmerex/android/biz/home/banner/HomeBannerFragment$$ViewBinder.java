/*
 * Looks up the banner fragment's views by id during a ButterKnife bind pass, assigns them to its
 * fields, and attaches a click listener to the placeholder image; unbind clears the same four
 * fields.
 */
package com.galmerex.android.biz.home.banner;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.galmerex.android.R;

public class HomeBannerFragment$$ViewBinder<T extends HomeBannerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted description if the id is absent, so each of these
        // views must exist in the fragment's layout.
        target.layout_banner = finder.findRequiredView(source, R.id.layout_banner_fragment, "field 'layout_banner'");
        target.layout_dot = finder.castView(finder.findRequiredView(source, R.id.layout_dot, "field 'layout_dot'"), R.id.layout_dot, "field 'layout_dot'");
        View view;
        view = finder.findRequiredView(source, R.id.img_banner_holder, "field 'img_banner_holder' and method 'onClick'");
        target.img_banner_holder = view;
        view.setOnClickListener(new BannerHolderClickListener(this, target));

        target.pager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields after unbind stops the fragment from holding on to views of a layout
        // that is gone.
        target.layout_banner = null;
        target.layout_dot = null;
        target.img_banner_holder = null;
        target.pager = null;
    }
}
