/*
 * Finds the eleven views of a trustee member row by id in the source view and stores them in the
 * adapter's ViewHolder fields, casting each to its declared type; unbind nulls the same fields.
 * findRequiredView throws if any id is missing, so a change to the row layout must keep all eleven
 * ids. The adapter sizes slide_layout and layoutItemBody, toggles the text and check views, and
 * attaches listeners to layoutItemBody, textModify and textRemove.
 */
package com.galmerex.android.biz.family.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.SlideLayout2;

public class FamilyTrusteeMemberAdapter$ViewHolder$$ViewBinder<T extends FamilyTrusteeMemberAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView throws with the field description if the element with this id is not of the field's
    // declared class, for example a slide_layout that is not a SlideLayout2.
    target.slide_layout = finder.castView((View) finder.findRequiredView(source, R.id.slide_layout, "field 'slide_layout'"), R.id.slide_layout, "field 'slide_layout'");
    target.textNickname = finder.castView((View) finder.findRequiredView(source, R.id.text_nickname, "field 'textNickname'"), R.id.text_nickname, "field 'textNickname'");
    target.textName = finder.castView((View) finder.findRequiredView(source, R.id.text_name, "field 'textName'"), R.id.text_name, "field 'textName'");
    target.text_name_desc = finder.castView((View) finder.findRequiredView(source, R.id.text_name_desc, "field 'text_name_desc'"), R.id.text_name_desc, "field 'text_name_desc'");
    target.text_asset_desc = finder.castView((View) finder.findRequiredView(source, R.id.text_asset_desc, "field 'text_asset_desc'"), R.id.text_asset_desc, "field 'text_asset_desc'");
    target.imageChecked = finder.castView((View) finder.findRequiredView(source, R.id.image_checked, "field 'imageChecked'"), R.id.image_checked, "field 'imageChecked'");
    target.textModify = finder.castView((View) finder.findRequiredView(source, R.id.text_modify, "field 'textModify'"), R.id.text_modify, "field 'textModify'");
    target.textRemove = finder.castView((View) finder.findRequiredView(source, R.id.text_remove, "field 'textRemove'"), R.id.text_remove, "field 'textRemove'");
    target.layoutChange = finder.castView((View) finder.findRequiredView(source, R.id.layout_change, "field 'layoutChange'"), R.id.layout_change, "field 'layoutChange'");
    target.layoutItemBody = finder.castView((View) finder.findRequiredView(source, R.id.layout_item_body, "field 'layoutItemBody'"), R.id.layout_item_body, "field 'layoutItemBody'");
    // viewLine is a plain View divider, assigned without a cast; the adapter hides it on the last
    // row.
    target.viewLine = (View) finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  /**
   * Only fields are cleared; the listeners the adapter put on the views stay.
   */
  @Override public void unbind(T target) {
    target.slide_layout = null;
    target.textNickname = null;
    target.textName = null;
    target.text_name_desc = null;
    target.text_asset_desc = null;
    target.imageChecked = null;
    target.textModify = null;
    target.textRemove = null;
    target.layoutChange = null;
    target.layoutItemBody = null;
    target.viewLine = null;
  }
}
