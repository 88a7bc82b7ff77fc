/*
 * Connects JijinAddressActivity to its layout. The province and city ListViews are looked up, cast
 * and stored in the activity, and the pay_way_top and pay_way_icon views get debounced listeners
 * that call onViewClicked. A missing id or a view of the wrong class fails inside bind. unbind
 * clears only the two list fields and leaves both listeners in place.
 */
package com.galmerex.android.biz.jijin.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class JijinAddressActivity$$ViewBinder<T extends JijinAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_province, "field 'listviewProvince'");
    target.listviewProvince = finder.castView(view, R.id.listview_province, "field 'listviewProvince'");
    view = finder.findRequiredView(source, R.id.listview_city, "field 'listviewCity'");
    target.listviewCity = finder.castView(view, R.id.listview_city, "field 'listviewCity'");
    // These two ids have no field, so they are looked up only to attach the listener, yet they
    // must still exist in the layout.
    view = finder.findRequiredView(source, R.id.pay_way_top, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_way_icon, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listviewProvince = null;
    target.listviewCity = null;
  }
}
