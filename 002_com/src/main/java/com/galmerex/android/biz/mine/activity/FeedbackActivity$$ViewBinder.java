/*
 * Binds the feedback screen's six views to the activity's fields by id, casting each to the
 * declared field type, and clears them again in unbind. Only the submit button gets a debounced
 * click listener. That listener forwards to the activity's onClick, where the button is told apart
 * from the title bar's back icon by identity.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.ObservableScrollView;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_content, "field 'text_content'");
    target.text_content = finder.castView(view, R.id.text_content, "field 'text_content'");
    view = finder.findRequiredView(source, R.id.text_count, "field 'text_count'");
    target.text_count = finder.castView(view, R.id.text_count, "field 'text_count'");
    view = finder.findRequiredView(source, R.id.text_contact, "field 'text_contact'");
    target.text_contact = finder.castView(view, R.id.text_contact, "field 'text_contact'");
    view = finder.findRequiredView(source, R.id.text_submit, "field 'text_submit' and method 'onClick'");
    target.text_submit = finder.castView(view, R.id.text_submit, "field 'text_submit'");
    // The forwarded click reaches FeedbackActivity.onClick, which compares the view with
    // text_submit, so this listener is what starts submission.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.top_img, "field 'top_img'");
    target.top_img = finder.castView(view, R.id.top_img, "field 'top_img'");
    view = finder.findRequiredView(source, R.id.observe_scroll, "field 'observe_scroll'");
    target.observe_scroll = finder.castView(view, R.id.observe_scroll, "field 'observe_scroll'");
  }

  /**
   * Nulls every field set in bind, letting the views be released while the activity object lives
   * on.
   */
  @Override public void unbind(T target) {
    target.text_content = null;
    target.text_count = null;
    target.text_contact = null;
    target.text_submit = null;
    target.top_img = null;
    target.observe_scroll = null;
  }
}
