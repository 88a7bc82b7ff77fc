/*
 * Finds each view of the ID card authentication screen in a source object and stores it in a field
 * of the activity, then routes clicks on four of those views to the activity's single onClick
 * method. bind must run once the layout holding these ids exists and before the activity reads any
 * of the fields. unbind clears the same eighteen fields afterwards, so the activity keeps no
 * references to views. The quoted strings are only text for error messages when a lookup or cast
 * fails.
 */
package com.galmerex.android.biz.idcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

/**
 * Binder keyed to the activity type; T may be a subclass, because bind and unbind only touch
 * fields and onClick declared on IdCardAuthenticationActivity.
 */
public class IdCardAuthenticationActivity$$ViewBinder<T extends IdCardAuthenticationActivity>
    implements ButterKnife.ViewBinder<T> {

  /**
   * Fails fast: findRequiredView throws if an id is absent from source, so a layout lacking any of
   * these eighteen ids stops binding at that view, and fields bound after it stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // castView converts the found View to the field's declared type; a layout widget of a
    // different class fails here with the field name in the message.
    target.promptText = finder.castView((View) finder.findRequiredView(source, R.id.id_card_authentication_prompt_text, "field 'promptText'"), R.id.id_card_authentication_prompt_text, "field 'promptText'");
    // Reused holder for each clickable view, so the same instance gets both the field assignment
    // and the listener.
    View view;
    // The message names both the field and onClick, because this view is needed for both.
    view = (View) finder.findRequiredView(source, R.id.id_card_authentication_front_image, "field 'frontImage' and method 'onClick'");
    target.frontImage = finder.castView(view, R.id.id_card_authentication_front_image, "field 'frontImage'");
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself, so
    // a fast double tap calls onClick once; the activity must then tell the views apart by v.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    // Same pattern as the front image: field plus shared onClick.
    view = (View) finder.findRequiredView(source, R.id.id_card_authentication_reverse_image, "field 'reverseImage' and method 'onClick'");
    target.reverseImage = finder.castView(view, R.id.id_card_authentication_reverse_image, "field 'reverseImage'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    // The confirm text is clickable too and goes to the same onClick, so that method must handle
    // this view's id alongside the three images.
    view = (View) finder.findRequiredView(source, R.id.id_card_authentication_confirm_text, "field 'confirmText' and method 'onClick'");
    target.confirmText = finder.castView(view, R.id.id_card_authentication_confirm_text, "field 'confirmText'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    // From here on, views without listeners: prompts, add icons, logos and success layouts for
    // front and reverse, which the activity only reads or changes.
    target.frontPromptText = finder.castView((View) finder.findRequiredView(source, R.id.id_card_authentication_front_prompt_text, "field 'frontPromptText'"), R.id.id_card_authentication_front_prompt_text, "field 'frontPromptText'");
    target.frontAddImage = finder.castView((View) finder.findRequiredView(source, R.id.id_card_authentication_front_add_image, "field 'frontAddImage'"), R.id.id_card_authentication_front_add_image, "field 'frontAddImage'");
    target.reversePromptText = finder.castView((View) finder.findRequiredView(source, R.id.id_card_authentication_reverse_prompt_text, "field 'reversePromptText'"), R.id.id_card_authentication_reverse_prompt_text, "field 'reversePromptText'");
    target.reverseAddImage = finder.castView((View) finder.findRequiredView(source, R.id.id_card_authentication_reverse_add_image, "field 'reverseAddImage'"), R.id.id_card_authentication_reverse_add_image, "field 'reverseAddImage'");
    target.personLogoImage = finder.castView((View) finder.findRequiredView(source, R.id.id_card_authentication_person_logo_image, "field 'personLogoImage'"), R.id.id_card_authentication_person_logo_image, "field 'personLogoImage'");
    target.frontLogoImage = finder.castView((View) finder.findRequiredView(source, R.id.id_card_authentication_front_logo_image, "field 'frontLogoImage'"), R.id.id_card_authentication_front_logo_image, "field 'frontLogoImage'");
    target.reverseLogoImage = finder.castView((View) finder.findRequiredView(source, R.id.id_card_authentication_reverse_logo_image, "field 'reverseLogoImage'"), R.id.id_card_authentication_reverse_logo_image, "field 'reverseLogoImage'");
    target.frontSuccessLayout = finder.castView((View) finder.findRequiredView(source, R.id.id_card_authentication_front_success_layout, "field 'frontSuccessLayout'"), R.id.id_card_authentication_front_success_layout, "field 'frontSuccessLayout'");
    target.reverseSuccessLayout = finder.castView((View) finder.findRequiredView(source, R.id.id_card_authentication_reverse_success_layout, "field 'reverseSuccessLayout'"), R.id.id_card_authentication_reverse_success_layout, "field 'reverseSuccessLayout'");
    // Fourth and last clickable view; its listener also calls target.onClick.
    view = (View) finder.findRequiredView(source, R.id.id_card_authentication_person_image, "field 'personImage' and method 'onClick'");
    target.personImage = finder.castView(view, R.id.id_card_authentication_person_image, "field 'personImage'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onClick(v);
          }
        });
    // The remaining person views are bound without listeners, like the front and reverse groups.
    target.personPromptText = finder.castView((View) finder.findRequiredView(source, R.id.id_card_authentication_person_prompt_text, "field 'personPromptText'"), R.id.id_card_authentication_person_prompt_text, "field 'personPromptText'");
    target.personAddImage = finder.castView((View) finder.findRequiredView(source, R.id.id_card_authentication_person_add_image, "field 'personAddImage'"), R.id.id_card_authentication_person_add_image, "field 'personAddImage'");
    target.personSuccessLayout = finder.castView((View) finder.findRequiredView(source, R.id.id_card_authentication_person_success_layout, "field 'personSuccessLayout'"), R.id.id_card_authentication_person_success_layout, "field 'personSuccessLayout'");
    target.personLayout = finder.castView((View) finder.findRequiredView(source, R.id.id_card_authentication_person_layout, "field 'personLayout'"), R.id.id_card_authentication_person_layout, "field 'personLayout'");
  }

  /**
   * Clears exactly the fields set in bind; listeners stay attached to the views themselves and are
   * not removed here.
   */
  @Override
  public void unbind(T target) {
    // After this, any use of these fields by the activity gets null, so code running after unbind
    // must not touch them.
    target.promptText = null;
    target.frontImage = null;
    target.reverseImage = null;
    target.confirmText = null;
    target.frontPromptText = null;
    target.frontAddImage = null;
    target.reversePromptText = null;
    target.reverseAddImage = null;
    target.personLogoImage = null;
    target.frontLogoImage = null;
    target.reverseLogoImage = null;
    target.frontSuccessLayout = null;
    target.reverseSuccessLayout = null;
    target.personImage = null;
    target.personPromptText = null;
    target.personAddImage = null;
    target.personSuccessLayout = null;
    target.personLayout = null;
  }
}
