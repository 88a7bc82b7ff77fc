/*
 * Connects the sixteen view fields of ReplaceBankCardActivity to their layout views by id, and
 * disconnects them again. bind looks up each required view in the source and casts it to the
 * field's type. The previous and next text views also get a debouncing click listener that
 * forwards to the target's onClick, so both buttons share one handler that receives the clicked
 * view. unbind nulls the same sixteen fields but does not remove those listeners from the views.
 */
package com.galmerex.android.biz.bankcard;

import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

// Generated code from Butter Knife. Do not modify!
public class ReplaceBankCardActivity$$ViewBinder<T extends ReplaceBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.replace_bank_card_previous_text, "field 'previousText' and method 'onClick'");
    target.previousText = finder.castView(view, R.id.replace_bank_card_previous_text, "field 'previousText'");
    // DebouncingOnClickListener uses one shared flag for all of its instances. A tap on either
    // button after a first tap is dropped until the main thread resets that flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // target is captured as a final parameter, so the listener keeps calling onClick on the
        // activity it was bound to, even after unbind nulls the fields.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.replace_bank_card_next_text, "field 'nextText' and method 'onClick'");
    target.nextText = finder.castView(view, R.id.replace_bank_card_next_text, "field 'nextText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The views that follow have no listener and are only looked up and cast. A missing id or a
    // view of another type fails the whole bind.
    view = finder.findRequiredView(source, R.id.replace_bank_card_first_step_text, "field 'firstStepText'");
    target.firstStepText = finder.castView(view, R.id.replace_bank_card_first_step_text, "field 'firstStepText'");
    view = finder.findRequiredView(source, R.id.replace_bank_card_second_step_text, "field 'secondStepText'");
    target.secondStepText = finder.castView(view, R.id.replace_bank_card_second_step_text, "field 'secondStepText'");
    view = finder.findRequiredView(source, R.id.replace_bank_card_third_step_text, "field 'thirdStepText'");
    target.thirdStepText = finder.castView(view, R.id.replace_bank_card_third_step_text, "field 'thirdStepText'");
    view = finder.findRequiredView(source, R.id.replace_bank_card_first_progress, "field 'firstProgress'");
    target.firstProgress = finder.castView(view, R.id.replace_bank_card_first_progress, "field 'firstProgress'");
    view = finder.findRequiredView(source, R.id.replace_bank_card_second_progress, "field 'secondProgress'");
    target.secondProgress = finder.castView(view, R.id.replace_bank_card_second_progress, "field 'secondProgress'");
    view = finder.findRequiredView(source, R.id.replace_bank_card_progress_layout, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.replace_bank_card_progress_layout, "field 'progressLayout'");
    view = finder.findRequiredView(source, R.id.replace_bank_card_first_step_content_text, "field 'firstStepContentText'");
    target.firstStepContentText = finder.castView(view, R.id.replace_bank_card_first_step_content_text, "field 'firstStepContentText'");
    view = finder.findRequiredView(source, R.id.replace_bank_card_second_step_content_text, "field 'secondStepContentText'");
    target.secondStepContentText = finder.castView(view, R.id.replace_bank_card_second_step_content_text, "field 'secondStepContentText'");
    view = finder.findRequiredView(source, R.id.replace_bank_card_third_step_content_text, "field 'thirdStepContentText'");
    target.thirdStepContentText = finder.castView(view, R.id.replace_bank_card_third_step_content_text, "field 'thirdStepContentText'");
    view = finder.findRequiredView(source, R.id.replace_bank_card_list_layout, "field 'listLayout'");
    target.listLayout = finder.castView(view, R.id.replace_bank_card_list_layout, "field 'listLayout'");
    view = finder.findRequiredView(source, R.id.replace_bank_card_first_class_list_view, "field 'firstListView'");
    target.firstListView = finder.castView(view, R.id.replace_bank_card_first_class_list_view, "field 'firstListView'");
    view = finder.findRequiredView(source, R.id.replace_bank_card_second_class_list_view, "field 'secondListView'");
    target.secondListView = finder.castView(view, R.id.replace_bank_card_second_class_list_view, "field 'secondListView'");
    // Both stubs are looked up by id, so bind must run before either stub is inflated. An inflated
    // stub is removed from the hierarchy and is no longer found under its id.
    view = finder.findRequiredView(source, R.id.replace_bank_card_second_step_view_stub, "field 'secondStepViewStub'");
    target.secondStepViewStub = finder.castView(view, R.id.replace_bank_card_second_step_view_stub, "field 'secondStepViewStub'");
    view = finder.findRequiredView(source, R.id.replace_bank_card_third_step_view_stub, "field 'thirdStepViewStub'");
    target.thirdStepViewStub = finder.castView(view, R.id.replace_bank_card_third_step_view_stub, "field 'thirdStepViewStub'");
  }

  /**
   * Only the fields are cleared. The listeners set in bind stay on the previous and next views and
   * still hold the target.
   */
  @Override public void unbind(T target) {
    target.previousText = null;
    target.nextText = null;
    target.firstStepText = null;
    target.secondStepText = null;
    target.thirdStepText = null;
    target.firstProgress = null;
    target.secondProgress = null;
    target.progressLayout = null;
    target.firstStepContentText = null;
    target.secondStepContentText = null;
    target.thirdStepContentText = null;
    target.listLayout = null;
    target.firstListView = null;
    target.secondListView = null;
    target.secondStepViewStub = null;
    target.thirdStepViewStub = null;
  }
}
