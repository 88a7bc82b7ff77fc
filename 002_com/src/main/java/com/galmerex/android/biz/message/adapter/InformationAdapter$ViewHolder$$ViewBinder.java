/*
 * Copies the views of one message row into the fields of an InformationAdapter.ViewHolder, and
 * clears them again later. bind looks up each required view by id in the source, casts it to the
 * field's type and stores it on the target. unbind sets the same fields back to null. The two
 * methods must stay in step with the holder's annotated fields, so that every field bind fills is
 * one that unbind releases.
 */
package com.galmerex.android.biz.message.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class InformationAdapter$ViewHolder$$ViewBinder<T extends InformationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, naming the quoted field, when an id is absent from the row layout, so
   * a layout missing any of these fourteen ids cannot be bound. castView throws the same way when
   * the found view's class does not match the field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_date, "field 'textDate'");
    target.textDate = finder.castView(view, R.id.text_date, "field 'textDate'");
    view = finder.findRequiredView(source, R.id.image_message, "field 'imageMessage'");
    target.imageMessage = finder.castView(view, R.id.image_message, "field 'imageMessage'");
    view = finder.findRequiredView(source, R.id.text_invalid, "field 'textInvalid'");
    target.textInvalid = finder.castView(view, R.id.text_invalid, "field 'textInvalid'");
    view = finder.findRequiredView(source, R.id.text_tag, "field 'textTag'");
    target.textTag = finder.castView(view, R.id.text_tag, "field 'textTag'");
    view = finder.findRequiredView(source, R.id.layout_tag, "field 'layoutTag'");
    target.layoutTag = finder.castView(view, R.id.layout_tag, "field 'layoutTag'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.text_content, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.line_below_title, "field 'lineBelowTitle'");
    // The two divider fields are declared as plain View, so the found view is assigned without a
    // cast.
    target.lineBelowTitle = view;
    view = finder.findRequiredView(source, R.id.line_horizontal, "field 'lineHorizontal'");
    target.lineHorizontal = view;
    view = finder.findRequiredView(source, R.id.text_see_detail, "field 'textSeeDetail'");
    target.textSeeDetail = finder.castView(view, R.id.text_see_detail, "field 'textSeeDetail'");
    view = finder.findRequiredView(source, R.id.image_see_detail, "field 'imageSeeDetail'");
    target.imageSeeDetail = finder.castView(view, R.id.image_see_detail, "field 'imageSeeDetail'");
    view = finder.findRequiredView(source, R.id.arrow_title, "field 'arrowTitle'");
    target.arrowTitle = finder.castView(view, R.id.arrow_title, "field 'arrowTitle'");
    view = finder.findRequiredView(source, R.id.layout_see_detail, "field 'layoutSeeDetail'");
    target.layoutSeeDetail = finder.castView(view, R.id.layout_see_detail, "field 'layoutSeeDetail'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
  }

  @Override public void unbind(T target) {
    // Dropping every reference lets the inflated views be released even if the holder object lives
    // on. After this the holder's fields must not be used until bind runs again.
    target.textDate = null;
    target.imageMessage = null;
    target.textInvalid = null;
    target.textTag = null;
    target.layoutTag = null;
    target.textTitle = null;
    target.textContent = null;
    target.lineBelowTitle = null;
    target.lineHorizontal = null;
    target.textSeeDetail = null;
    target.imageSeeDetail = null;
    target.arrowTitle = null;
    target.layoutSeeDetail = null;
    target.layoutContent = null;
  }
}
