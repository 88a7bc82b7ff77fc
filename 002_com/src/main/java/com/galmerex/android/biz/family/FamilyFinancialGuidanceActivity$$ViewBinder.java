/*
 * Fills the guidance activity's eleven view fields from the inflated layout and clears them again.
 * bind looks up each id with findRequiredView, casts the view to the field's type and stores it on
 * the target. The open and about texts also get click listeners that forward to target.onClick,
 * which then switches on the view id. unbind nulls every field but does not remove those
 * listeners.
 */
package com.galmerex.android.biz.family;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.CircleImageView;

public class FamilyFinancialGuidanceActivity$$ViewBinder<T extends FamilyFinancialGuidanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description if the id is not in source, so a missing layout
    // view stops binding at once rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.first_item_layout, "field 'firstItemLayout'");
    target.firstItemLayout = finder.castView(view, R.id.first_item_layout, "field 'firstItemLayout'");
    view = finder.findRequiredView(source, R.id.second_item_layout, "field 'secondItemLayout'");
    target.secondItemLayout = finder.castView(view, R.id.second_item_layout, "field 'secondItemLayout'");
    view = finder.findRequiredView(source, R.id.avatar_image, "field 'avatarImage'");
    target.avatarImage = finder.castView(view, R.id.avatar_image, "field 'avatarImage'");
    view = finder.findRequiredView(source, R.id.third_item_layout, "field 'thirdItemLayout'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    target.thirdItemLayout = view;
    // The description names both the field and the method because this one view supplies both.
    view = finder.findRequiredView(source, R.id.open_text, "field 'openText' and method 'onClick'");
    target.openText = finder.castView(view, R.id.open_text, "field 'openText'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // double tap does not open two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.about_text, "field 'aboutText' and method 'onClick'");
    target.aboutText = finder.castView(view, R.id.about_text, "field 'aboutText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.love_image, "field 'loveImage'");
    target.loveImage = finder.castView(view, R.id.love_image, "field 'loveImage'");
    view = finder.findRequiredView(source, R.id.bubble_content_text, "field 'bubbleContentText'");
    target.bubbleContentText = finder.castView(view, R.id.bubble_content_text, "field 'bubbleContentText'");
    view = finder.findRequiredView(source, R.id.bubble_layout, "field 'bubbleLayout'");
    target.bubbleLayout = finder.castView(view, R.id.bubble_layout, "field 'bubbleLayout'");
  }

  /**
   * Clears each field set in bind, in the same order, so the activity holds no views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.firstItemLayout = null;
    target.secondItemLayout = null;
    target.avatarImage = null;
    target.thirdItemLayout = null;
    target.openText = null;
    target.aboutText = null;
    target.rootLayout = null;
    target.scrollView = null;
    target.loveImage = null;
    target.bubbleContentText = null;
    target.bubbleLayout = null;
  }
}
