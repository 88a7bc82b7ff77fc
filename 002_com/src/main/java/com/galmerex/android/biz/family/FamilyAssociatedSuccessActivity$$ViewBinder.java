/*
 * Connects the success screen's views to its fields and handlers. It looks up title_text and
 * share_text into the target's fields. Clicks on share_text, back_image and next_text all go to
 * the one target.onClick through debouncing listeners, which suppress rapid repeat clicks.
 * findRequiredView throws if the layout lacks any of the three ids. unbind nulls only the two
 * fields, because back_image and next_text are bound for clicks alone and their listeners stay
 * attached.
 */
package com.galmerex.android.biz.family;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class FamilyAssociatedSuccessActivity$$ViewBinder<T extends com.galmerex.android.biz.family.FamilyAssociatedSuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.share_text, "field 'share_text' and method 'onClick'");
    target.share_text = finder.castView(view, R.id.share_text, "field 'share_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.back_image, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.next_text, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleText = null;
    target.share_text = null;
  }
}
