/*
 * Binds the three views of NoApplicableCouponActivity by id into its fields, and unbind sets them
 * back to null. bind fails when any of the three is missing from source or has the wrong view
 * type.
 */
package com.galmerex.android.biz.coupon.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class NoApplicableCouponActivity$$ViewBinder<T extends NoApplicableCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The "field 'text_title'" text names the field in the error raised when the id is absent or
    // the cast fails.
    target.text_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_title, "field 'text_title'"), R.id.text_title, "field 'text_title'");
    target.image_back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_back, "field 'image_back'"), R.id.image_back, "field 'image_back'");
    target.list = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views once they are released.
    target.text_title = null;
    target.image_back = null;
    target.list = null;
  }
}
