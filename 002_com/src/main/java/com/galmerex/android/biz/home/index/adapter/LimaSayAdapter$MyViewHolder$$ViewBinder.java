/*
 * Binds the image, container and subtitle views of one LimaSayAdapter card into MyViewHolder's
 * fields, and unbind sets the same three fields back to null. Each lookup goes through the
 * finder's required-view call, which is given the field name for reporting a missing id. castView
 * then converts the found view to the field's declared type.
 */
package com.galmerex.android.biz.home.index.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class LimaSayAdapter$MyViewHolder$$ViewBinder<T extends LimaSayAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.img_lima_say = finder.castView((View) finder.findRequiredView(source, R.id.img_lima_say, "field 'img_lima_say'"), R.id.img_lima_say, "field 'img_lima_say'");

    target.layout_lima_say = finder.castView((View) finder.findRequiredView(source, R.id.layout_lima_say, "field 'layout_lima_say'"), R.id.layout_lima_say, "field 'layout_lima_say'");

    target.subtitle_lima_say_index = finder.castView((View) finder.findRequiredView(source, R.id.subtitle_lima_say_index, "field 'subtitle_lima_say_index'"), R.id.subtitle_lima_say_index, "field 'subtitle_lima_say_index'");
  }

  @Override public void unbind(T target) {
    target.img_lima_say = null;
    target.layout_lima_say = null;
    target.subtitle_lima_say_index = null;
  }
}
