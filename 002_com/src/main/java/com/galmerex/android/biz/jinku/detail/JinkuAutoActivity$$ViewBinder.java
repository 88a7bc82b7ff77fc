/*
 * Binds the automatic transfer screen's description text, switch image and two layout containers
 * to its fields, and sends debounced clicks on the switch to the activity's onClick. bind has to
 * follow layout inflation, because each id is required and a missing one throws. unbind nulls the
 * same fields afterward.
 */
package com.galmerex.android.biz.jinku.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.AutoChangeLineLayout;

public class JinkuAutoActivity$$ViewBinder<T extends JinkuAutoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_auto_desc, "field 'text_auto_desc'");
    target.text_auto_desc = finder.castView(view, R.id.text_auto_desc, "field 'text_auto_desc'");
    // The switch is the only view given a listener here. Its handler calls the activity's onClick,
    // which compares the view against switch_button.
    view = finder.findRequiredView(source, R.id.switch_button, "field 'switch_button' and method 'onClick'");
    target.switch_button = finder.castView(view, R.id.switch_button, "field 'switch_button'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.auto_lin, "field 'auto_lin'");
    target.auto_lin = finder.castView(view, R.id.auto_lin, "field 'auto_lin'");
    view = finder.findRequiredView(source, R.id.autoChangeLineLayout, "field 'autoChangeLineLayout'");
    target.autoChangeLineLayout = finder.castView(view, R.id.autoChangeLineLayout, "field 'autoChangeLineLayout'");
  }

  @Override public void unbind(T target) {
    target.text_auto_desc = null;
    target.switch_button = null;
    target.auto_lin = null;
    target.autoChangeLineLayout = null;
  }
}
