/*
 * Attaches SettingsActivity's twelve view fields to the views with matching ids in the source. It
 * also routes clicks on six of those views to the activity's single onClick, which tells them
 * apart by id. Every lookup is a required one, so bind must run after the activity's layout is in
 * place. unbind nulls the same twelve fields.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

/**
 * The type parameter accepts SettingsActivity or any subclass. Fields are written directly from
 * this class, so they must stay non-private in the activity.
 */
public class SettingsActivity$$ViewBinder<T extends com.galmerex.android.biz.mine.activity.SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, using the quoted field and
    // method names in the message. A renamed or removed id therefore fails at bind time rather
    // than as a later null. The description string only feeds that message.
    view = finder.findRequiredView(source, R.id.settings_message_image, "field 'messageImage' and method 'onClick'");
    // castView checks the view against the field's declared type, so changing messageImage's type
    // in the activity means changing this cast too.
    target.messageImage = (ImageView) finder.castView(view, R.id.settings_message_image, "field 'messageImage'");
    // ButterKnife's debouncing listener ignores further clicks on any such listener until the main
    // thread runs a re-enable posted by the first click, so a fast double tap gives one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Text and layout views that have no click handler are only stored.
    view = finder.findRequiredView(source, R.id.setting_gesture_state_text, "field 'gestureStateText'");
    target.gestureStateText = (TextView) finder.castView(view, R.id.setting_gesture_state_text, "field 'gestureStateText'");
    view = finder.findRequiredView(source, R.id.setting_gesture_layout, "field 'gestureLayout' and method 'onClick'");
    target.gestureLayout = (RelativeLayout) finder.castView(view, R.id.setting_gesture_layout, "field 'gestureLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.settings_gesture_track_image, "field 'gestureTrackImage' and method 'onClick'");
    target.gestureTrackImage = (ImageView) finder.castView(view, R.id.settings_gesture_track_image, "field 'gestureTrackImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.settings_screenshots_image, "field 'screenshotsImage' and method 'onClick'");
    target.screenshotsImage = (ImageView) finder.castView(view, R.id.settings_screenshots_image, "field 'screenshotsImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.settings_gesture_track_layout, "field 'gestureTrackLayout'");
    target.gestureTrackLayout = (RelativeLayout) finder.castView(view, R.id.settings_gesture_track_layout, "field 'gestureTrackLayout'");
    view = finder.findRequiredView(source, R.id.text_pwd_status, "field 'text_pwd_status'");
    target.text_pwd_status = (TextView) finder.castView(view, R.id.text_pwd_status, "field 'text_pwd_status'");
    view = finder.findRequiredView(source, R.id.line_gesture, "field 'line_gesture'");
    // line_gesture, line_gesture_track, layout_pwd, layout_fingerprint and
    // image_fingerprint_switch are declared as plain View in the activity, so no cast is needed.
    target.line_gesture = view;
    view = finder.findRequiredView(source, R.id.line_gesture_track, "field 'line_gesture_track'");
    target.line_gesture_track = view;
    view = finder.findRequiredView(source, R.id.layout_pwd, "field 'layout_pwd' and method 'onClick'");
    target.layout_pwd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_fingerprint, "field 'layout_fingerprint'");
    target.layout_fingerprint = view;
    view = finder.findRequiredView(source, R.id.image_fingerprint_switch, "field 'image_fingerprint_switch' and method 'onClick'");
    target.image_fingerprint_switch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears every field that bind set, so the activity stops holding the views. The click listeners
   * stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.messageImage = null;
    target.gestureStateText = null;
    target.gestureLayout = null;
    target.gestureTrackImage = null;
    target.screenshotsImage = null;
    target.gestureTrackLayout = null;
    target.text_pwd_status = null;
    target.line_gesture = null;
    target.line_gesture_track = null;
    target.layout_pwd = null;
    target.layout_fingerprint = null;
    target.image_fingerprint_switch = null;
  }
}
