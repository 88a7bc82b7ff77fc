/*
 * Looks up each widget of the trustee screen in the source view by id and stores it in the
 * matching activity field. It also wires four of them (text_edit, layout_add_family,
 * layout_family_asset, layout_asset_chart) to the activity's single onViewClicked handler, which
 * must tell them apart by view id. bind must run after the activity's layout is in place and
 * before any of these fields is read; unbind clears every field that bind set.
 */
package com.galmerex.android.biz.family;

import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.NoScrollListView;
import com.galmerex.android.common.widget.view.RingChart;

/**
 * The type parameter lets one binder serve FamilyTrusteeActivity and any subclass, since it only
 * touches fields and the onViewClicked method declared on the activity.
 */
public class FamilyTrusteeActivity$$ViewBinder<T extends FamilyTrusteeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the id is absent from the source, so
    // a layout change that drops any of these ids fails at bind time instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.text_edit, "field 'textEdit' and method 'onViewClicked'");
    target.textEdit = finder.castView(view, R.id.text_edit, "field 'textEdit'");
    // DebouncingOnClickListener swallows a click that arrives before its previous click has been
    // reset on the next main-thread pass, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // castView converts the found view to the field's declared type and throws with the
    // description if the layout element is of another class.
    target.listviewFamily = finder.castView((View) finder.findRequiredView(source, R.id.listview_family, "field 'listviewFamily'"), R.id.listview_family, "field 'listviewFamily'");
    view = finder.findRequiredView(source, R.id.layout_add_family, "field 'layoutAddFamily' and method 'onViewClicked'");
    target.layoutAddFamily = finder.castView(view, R.id.layout_add_family, "field 'layoutAddFamily'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.text_max_count = finder.castView((View) finder.findRequiredView(source, R.id.text_max_count, "field 'text_max_count'"), R.id.text_max_count, "field 'text_max_count'");
    target.textFamilyAsset = finder.castView((View) finder.findRequiredView(source, R.id.text_family_asset, "field 'textFamilyAsset'"), R.id.text_family_asset, "field 'textFamilyAsset'");
    view = finder.findRequiredView(source, R.id.layout_family_asset, "field 'layoutFamilyAsset' and method 'onViewClicked'");
    target.layoutFamilyAsset = finder.castView(view, R.id.layout_family_asset, "field 'layoutFamilyAsset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_body = finder.castView((View) finder.findRequiredView(source, R.id.layout_body, "field 'layout_body'"), R.id.layout_body, "field 'layout_body'");
    target.layout_edit = finder.castView((View) finder.findRequiredView(source, R.id.layout_edit, "field 'layout_edit'"), R.id.layout_edit, "field 'layout_edit'");
    target.ring_chart = finder.castView((View) finder.findRequiredView(source, R.id.ring_chart, "field 'ring_chart'"), R.id.ring_chart, "field 'ring_chart'");
    // Fields declared as plain View are assigned straight from findRequiredView with no castView
    // step, since any view fits.
    target.line_below_all_asset = (View) finder.findRequiredView(source, R.id.line_below_all_asset, "field 'line_below_all_asset'");
    view = finder.findRequiredView(source, R.id.layout_asset_chart, "field 'layout_asset_chart' and method 'onViewClicked'");
    // layout_asset_chart is also a plain View, so the found view is stored as is before its click
    // listener is attached.
    target.layout_asset_chart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layout_asset_money = (View) finder.findRequiredView(source, R.id.layout_asset_money, "field 'layout_asset_money'");
    target.layout_asset_empty = (View) finder.findRequiredView(source, R.id.layout_asset_empty, "field 'layout_asset_empty'");
    target.image_money_arrow = finder.castView((View) finder.findRequiredView(source, R.id.image_money_arrow, "field 'image_money_arrow'"), R.id.image_money_arrow, "field 'image_money_arrow'");
    target.listviewAsset = finder.castView((View) finder.findRequiredView(source, R.id.listview_asset, "field 'listviewAsset'"), R.id.listview_asset, "field 'listviewAsset'");
    target.view_stub_family_guide = finder.castView((View) finder.findRequiredView(source, R.id.view_stub_family_guide, "field 'view_stub_family_guide'"), R.id.view_stub_family_guide, "field 'view_stub_family_guide'");
    target.title_bar = finder.castView((View) finder.findRequiredView(source, R.id.title_bar, "field 'title_bar'"), R.id.title_bar, "field 'title_bar'");
    target.emptyView_family = finder.castView((View) finder.findRequiredView(source, R.id.emptyView_family, "field 'emptyView_family'"), R.id.emptyView_family, "field 'emptyView_family'");
  }

  /**
   * Nulls each field set in bind so the activity no longer holds the views; the click listeners
   * stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.textEdit = null;
    target.listviewFamily = null;
    target.layoutAddFamily = null;
    target.text_max_count = null;
    target.textFamilyAsset = null;
    target.layoutFamilyAsset = null;
    target.layout_body = null;
    target.layout_edit = null;
    target.ring_chart = null;
    target.line_below_all_asset = null;
    target.layout_asset_chart = null;
    target.layout_asset_money = null;
    target.layout_asset_empty = null;
    target.image_money_arrow = null;
    target.listviewAsset = null;
    target.view_stub_family_guide = null;
    target.title_bar = null;
    target.emptyView_family = null;
  }
}
