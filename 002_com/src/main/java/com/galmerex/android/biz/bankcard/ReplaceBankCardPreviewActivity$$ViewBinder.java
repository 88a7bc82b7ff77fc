/*
 * Connects ReplaceBankCardPreviewActivity to its layout. bind looks up the preview image and
 * stores it in previewImage, then gives the gallery and camera texts debouncing click listeners
 * that pass the click to the activity's onClick. unbind clears the stored image reference. Each
 * description string names the field or method that needs that view.
 */
package com.galmerex.android.biz.bankcard;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

// Generated code from Butter Knife. Do not modify!
public class ReplaceBankCardPreviewActivity$$ViewBinder<T extends ReplaceBankCardPreviewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.replace_bank_card_preview_image, "field 'previewImage'");
    target.previewImage = (ImageView) finder.castView(view, R.id.replace_bank_card_preview_image, "field 'previewImage'");
    // Neither the gallery text nor the camera text is stored in a field; each is only looked up to
    // receive its listener.
    view = finder.findRequiredView(source, R.id.replace_bank_card_preview_gallery_text, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.replace_bank_card_preview_camera_text, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field is cleared here; the click listeners stay attached to their views.
    target.previewImage = null;
  }
}
