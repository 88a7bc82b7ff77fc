/*
 * Connects the eight view fields of a ConfirmGuohuaFlexActivtiy to the views in its layout and
 * sends taps on button and img_close_right to the activity's onClick, while unbind clears the same
 * fields. The ids and field names here must match the activity's @Bind and @OnClick declarations.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class ConfirmGuohuaFlexActivtiy$$ViewBinder<T extends ConfirmGuohuaFlexActivtiy> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted field description if the id is absent from the
    // layout, and castView fails if the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.text_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.text_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'txtContent'");
    target.txtContent = finder.castView(view, R.id.text_content, "field 'txtContent'");
    view = finder.findRequiredView(source, R.id.img_close, "field 'imgClose'");
    target.imgClose = finder.castView(view, R.id.img_close, "field 'imgClose'");
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onClick'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    // Debounced, so a quick double tap on button reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.img_close_right, "field 'imgCloseReight' and method 'onClick'");
    // imgCloseReight is a plain View field, so it is assigned without castView, unlike img_close,
    // which is cast to ImageView.
    target.imgCloseReight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_agreement, "field 'rel_agreement'");
    target.rel_agreement = view;
    view = finder.findRequiredView(source, R.id.agreement_checked, "field 'agreement_checked'");
    target.agreement_checked = finder.castView(view, R.id.agreement_checked, "field 'agreement_checked'");
    view = finder.findRequiredView(source, R.id.text_agreement, "field 'text_agreement'");
    target.text_agreement = finder.castView(view, R.id.text_agreement, "field 'text_agreement'");
  }

  @Override
  public void unbind(T target) {
    target.txtTitle = null;
    target.txtContent = null;
    target.imgClose = null;
    target.button = null;
    target.imgCloseReight = null;
    target.rel_agreement = null;
    target.agreement_checked = null;
    target.text_agreement = null;
  }
}
