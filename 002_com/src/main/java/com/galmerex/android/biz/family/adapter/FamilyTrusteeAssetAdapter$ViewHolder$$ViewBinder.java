/*
 * Finds the three row views of an asset list item by id in the source view and stores them in the
 * adapter's ViewHolder fields; unbind nulls the same three fields.
 */
package com.galmerex.android.biz.family.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.AutoResizeTextView;

public class FamilyTrusteeAssetAdapter$ViewHolder$$ViewBinder<T extends FamilyTrusteeAssetAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // imageCircle is a plain View whose background the adapter replaces with a colored oval, so it
    // needs no cast.
    target.imageCircle = (View) finder.findRequiredView(source, R.id.image_circle, "field 'imageCircle'");
    target.textName = finder.castView((View) finder.findRequiredView(source, R.id.text_name, "field 'textName'"), R.id.text_name, "field 'textName'");
    target.textMoney = finder.castView((View) finder.findRequiredView(source, R.id.text_money, "field 'textMoney'"), R.id.text_money, "field 'textMoney'");
  }

  @Override public void unbind(T target) {
    target.imageCircle = null;
    target.textName = null;
    target.textMoney = null;
  }
}
