/*
 * Fills and clears the view fields of a MessageCenterAdapter.MyViewHolder. bind finds each of
 * eight required views by id in the source and casts it to the field's type. unbind sets the same
 * eight fields back to null.
 */
package com.galmerex.android.biz.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class MessageCenterAdapter$MyViewHolder$$ViewBinder<T extends MessageCenterAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws with the quoted field name when the row layout lacks the id, and
   * castView throws the same way on a type mismatch.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_body, "field 'layoutBody'");
    target.layoutBody = finder.castView(view, R.id.layout_body, "field 'layoutBody'");
    view = finder.findRequiredView(source, R.id.image_icon, "field 'imageIcon'");
    target.imageIcon = finder.castView(view, R.id.image_icon, "field 'imageIcon'");
    view = finder.findRequiredView(source, R.id.view_dot, "field 'viewDot'");
    target.viewDot = finder.castView(view, R.id.view_dot, "field 'viewDot'");
    view = finder.findRequiredView(source, R.id.layout_icon, "field 'layoutIcon'");
    target.layoutIcon = finder.castView(view, R.id.layout_icon, "field 'layoutIcon'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.text_content, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.text_date, "field 'textDate'");
    target.textDate = finder.castView(view, R.id.text_date, "field 'textDate'");
    view = finder.findRequiredView(source, R.id.line_bottom, "field 'lineBottom'");
    // lineBottom is a plain View, so no cast is needed.
    target.lineBottom = view;
  }

  @Override public void unbind(T target) {
    // Releases the holder's references to the row views. The fields stay null until bind runs
    // again.
    target.layoutBody = null;
    target.imageIcon = null;
    target.viewDot = null;
    target.layoutIcon = null;
    target.textTitle = null;
    target.textContent = null;
    target.textDate = null;
    target.lineBottom = null;
  }
}
