/*
 * Assigns ProductRedeemDialog2's eight annotated views from its layout. bind looks up each id as a
 * required view and casts it into the matching field, attaching no listeners. unbind sets the same
 * eight fields back to null. The dialog installs its own click and touch handling in
 * setupListeners.
 */
package com.galmerex.android.common.widget.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class ProductRedeemDialog2$$ViewBinder<T extends ProductRedeemDialog2> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if dialog_product_redeem2 lacks that id,
    // so the layout ids and these fields must change together.
    view = finder.findRequiredView(source, R.id.image_close, "field 'imageClose'");
    target.imageClose = finder.castView(view, R.id.image_close, "field 'imageClose'");
    view = finder.findRequiredView(source, R.id.image_light, "field 'imageLight'");
    target.imageLight = finder.castView(view, R.id.image_light, "field 'imageLight'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_desc, "field 'textDesc'");
    target.textDesc = finder.castView(view, R.id.text_desc, "field 'textDesc'");
    view = finder.findRequiredView(source, R.id.text_benxi, "field 'textBenxi'");
    target.textBenxi = finder.castView(view, R.id.text_benxi, "field 'textBenxi'");
    view = finder.findRequiredView(source, R.id.text_money, "field 'textMoney'");
    target.textMoney = finder.castView(view, R.id.text_money, "field 'textMoney'");
    view = finder.findRequiredView(source, R.id.layout_benxi, "field 'layoutBenxi'");
    target.layoutBenxi = finder.castView(view, R.id.layout_benxi, "field 'layoutBenxi'");
    // layoutContent is typed as ViewGroup, so any container in the layout fits here; the dialog
    // later resizes it through its LayoutParams.
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
  }

  @Override
  public void unbind(T target) {
    target.imageClose = null;
    target.imageLight = null;
    target.textTitle = null;
    target.textDesc = null;
    target.textBenxi = null;
    target.textMoney = null;
    target.layoutBenxi = null;
    target.layoutContent = null;
  }
}
