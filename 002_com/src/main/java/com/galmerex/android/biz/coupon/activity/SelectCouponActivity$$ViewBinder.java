/*
 * Wires SelectCouponActivity's view fields to the views found in the source given to bind, and
 * sends taps on three of those views to the activity's onClick. Lookups go through the ButterKnife
 * Finder, so bind must run after the activity's layout is in place. unbind clears the same ten
 * fields that bind sets, and the two methods are used as a pair through ButterKnife.
 */
package com.galmerex.android.biz.coupon.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.EmptyView;

public class SelectCouponActivity$$ViewBinder<T extends SelectCouponActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted description if the id is missing from the
   * source. castView then casts the view to the field's declared type, so an id that is renamed or
   * retyped in the layout fails here rather than later in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    // text_explain, image_back and layout_convert_empty all forward to the same target.onClick,
    // which tells them apart by comparing the clicked view with these fields, so each field is
    // assigned before its listener is attached.
    view = finder.findRequiredView(source, R.id.text_explain, "field 'text_explain' and method 'onClick'");
    target.text_explain = finder.castView(view, R.id.text_explain, "field 'text_explain'");
    // DebouncingOnClickListener does not pass on a tap that comes right after another, so rapid
    // repeated taps do not each start the explain page or the back handling.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.textview_empty, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.textview_empty, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'image_back' and method 'onClick'");
    target.image_back = finder.castView(view, R.id.image_back, "field 'image_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.emptyView_select_coupon, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.emptyView_select_coupon, "field 'mEmptyView'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'layout_empty'");
    target.layout_empty = finder.castView(view, R.id.layout_empty, "field 'layout_empty'");
    // bind runs in doCreate before the list footer is inflated, so this lookup finds the
    // text_convert_desc in the activity layout; the footer's view with the same id is found
    // separately from the inflated footer.
    view = finder.findRequiredView(source, R.id.text_convert_desc, "field 'text_convert_desc_empty'");
    target.text_convert_desc_empty = finder.castView(view, R.id.text_convert_desc, "field 'text_convert_desc_empty'");
    view = finder.findRequiredView(source, R.id.emptyView_select_coupon_empty, "field 'emptyView_empty'");
    target.emptyView_empty = finder.castView(view, R.id.emptyView_select_coupon_empty, "field 'emptyView_empty'");
    view = finder.findRequiredView(source, R.id.layout_convert_empty, "field 'layout_convert_empty' and method 'onClick'");
    target.layout_convert_empty = finder.castView(view, R.id.layout_convert_empty, "field 'layout_convert_empty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.list = null;
    target.text_title = null;
    target.text_explain = null;
    target.mLoadingView = null;
    target.image_back = null;
    target.mEmptyView = null;
    target.layout_empty = null;
    target.text_convert_desc_empty = null;
    target.emptyView_empty = null;
    target.layout_convert_empty = null;
  }
}
