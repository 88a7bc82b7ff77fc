/*
 * Binds the ID-card camera screen's views to fields on the target activity. Each required view is
 * looked up by id in the source through the finder, then cast into the matching field. The light,
 * take, reset, confirm and close views also get a debouncing click listener, and each of these
 * listeners forwards to the target's single onClick. unbind clears the seven view fields but
 * leaves the listeners on the views.
 */
package com.galmerex.android.biz.idcard;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class IdCardCameraActivity$$ViewBinder<T extends com.galmerex.android.biz.idcard.IdCardCameraActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only to name this binding in the finder's messages. It does
    // not affect the lookup itself.
    view = finder.findRequiredView(source, R.id.id_card_camera_surface_view, "field 'cameraSurfaceView'");
    target.cameraSurfaceView = finder.castView(view, R.id.id_card_camera_surface_view, "field 'cameraSurfaceView'");
    view = finder.findRequiredView(source, R.id.id_card_surface_preview, "field 'surfacePreview'");
    target.surfacePreview = finder.castView(view, R.id.id_card_surface_preview, "field 'surfacePreview'");
    view = finder.findRequiredView(source, R.id.id_card_camera_operation_layout, "field 'cameraOperationLayout'");
    target.cameraOperationLayout = finder.castView(view, R.id.id_card_camera_operation_layout, "field 'cameraOperationLayout'");
    view = finder.findRequiredView(source, R.id.id_card_camera_top_bar_layout, "field 'topBarLayout'");
    target.topBarLayout = finder.castView(view, R.id.id_card_camera_top_bar_layout, "field 'topBarLayout'");
    // The light image is both a field and a click source, so the same view is first cast into the
    // field and then given a listener.
    view = finder.findRequiredView(source, R.id.id_card_camera_light_image, "field 'lightImage' and method 'onClick'");
    target.lightImage = finder.castView(view, R.id.id_card_camera_light_image, "field 'lightImage'");
    // The debouncing listener collapses rapid repeat clicks before it calls doClick. This stops a
    // quick double tap from reaching onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.id_card_preview_operation_layout, "field 'previewOperationLayout'");
    target.previewOperationLayout = finder.castView(view, R.id.id_card_preview_operation_layout, "field 'previewOperationLayout'");
    view = finder.findRequiredView(source, R.id.id_card_preview_image, "field 'previewImage'");
    target.previewImage = finder.castView(view, R.id.id_card_preview_image, "field 'previewImage'");
    // From here on, each view is bound for clicks only and no field keeps it. The shared onClick
    // receives the clicked view, which is how it can tell the views apart.
    view = finder.findRequiredView(source, R.id.id_card_camera_take_image, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.id_card_preview_reset_text, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.id_card_preview_confirm_text, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.id_card_camera_close_image, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped here. The click listeners set in bind stay attached to
    // their views.
    target.cameraSurfaceView = null;
    target.surfacePreview = null;
    target.cameraOperationLayout = null;
    target.topBarLayout = null;
    target.lightImage = null;
    target.previewOperationLayout = null;
    target.previewImage = null;
  }
}
