/*
 * Binds the four banner views of a BannerFragment to its package-visible fields. bind looks each
 * view up by id in the source through findRequiredView, passing a field description for error
 * reporting, and then casts it to the field's widget type. unbind nulls the same four fields so
 * the fragment no longer holds the views. bind must run before the fragment reads these fields,
 * and both methods must cover the fields marked @Bind.
 */
package com.galmerex.android.biz.banner;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.GalleryViewPager;

public class BannerFragment$$ViewBinder<T extends BannerFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.banner_root_layout, "field \'mBannerRootLayout\'");
        target.mBannerRootLayout = (FrameLayout) finder.castView(view, R.id.banner_root_layout, "field \'mBannerRootLayout\'");
        view = finder.findRequiredView(source, R.id.banner_layout, "field 'mBannerLayout'");
        target.mBannerLayout = (RelativeLayout) finder.castView(view, R.id.banner_layout, "field 'mBannerLayout'");
        view = finder.findRequiredView(source, R.id.banner_dot_layout, "field 'mBannerDotLayout'");
        target.mBannerDotLayout = (LinearLayout) finder.castView(view, R.id.banner_dot_layout, "field 'mBannerDotLayout'");
        view = finder.findRequiredView(source, R.id.banner_view_pager, "field 'mBannerViewPager'");
        target.mBannerViewPager = (GalleryViewPager) finder.castView(view, R.id.banner_view_pager, "field 'mBannerViewPager'");
    }

    @Override
    public void unbind(T target) {
        target.mBannerRootLayout = null;
        target.mBannerLayout = null;
        target.mBannerDotLayout = null;
        target.mBannerViewPager = null;
    }
}
