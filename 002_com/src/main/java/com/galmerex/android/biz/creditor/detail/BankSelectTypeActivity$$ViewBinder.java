/*
 * Connects each view field of a BankSelectTypeActivity to its view in the activity's layout and
 * sends clicks on four of those views to the activity's onClick. bind looks up every id through
 * the Finder, casts the view to the field's type and stores it on the target. It also attaches a
 * click listener to the close icon and to the three option rows. unbind nulls every field that
 * bind set, so the target stops holding views after teardown. bind has to run after the layout is
 * set, because each lookup searches the given source.
 */
package com.galmerex.android.biz.creditor.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

/**
 * The generic bound lets one binder serve BankSelectTypeActivity or any subclass of it.
 */
public class BankSelectTypeActivity$$ViewBinder<T extends BankSelectTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent. The description
    // string names the field and method in that failure's message.
    view = finder.findRequiredView(source, R.id.pay_way_icon, "field 'pay_way_icon' and method 'onClick'");
    target.pay_way_icon = finder.castView(view, R.id.pay_way_icon, "field 'pay_way_icon'");
    // DebouncingOnClickListener ignores clicks that follow in quick succession, so a double tap
    // cannot run onClick twice and finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_way_text, "field 'pay_way_text'");
    target.pay_way_text = finder.castView(view, R.id.pay_way_text, "field 'pay_way_text'");
    // The option rows are the clickable views. Their checkbox and title below are bound as plain
    // fields, which onClick later recolours through updateSelection.
    view = finder.findRequiredView(source, R.id.type_1, "field 'type_1' and method 'onClick'");
    target.type_1 = finder.castView(view, R.id.type_1, "field 'type_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox_1, "field 'checkbox_1'");
    target.checkbox_1 = finder.castView(view, R.id.checkbox_1, "field 'checkbox_1'");
    view = finder.findRequiredView(source, R.id.title_1, "field 'title_1'");
    target.title_1 = finder.castView(view, R.id.title_1, "field 'title_1'");
    view = finder.findRequiredView(source, R.id.type_2, "field 'type_2' and method 'onClick'");
    target.type_2 = finder.castView(view, R.id.type_2, "field 'type_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox_2, "field 'checkbox_2'");
    target.checkbox_2 = finder.castView(view, R.id.checkbox_2, "field 'checkbox_2'");
    view = finder.findRequiredView(source, R.id.title_2, "field 'title_2'");
    target.title_2 = finder.castView(view, R.id.title_2, "field 'title_2'");
    view = finder.findRequiredView(source, R.id.type_3, "field 'type_3' and method 'onClick'");
    target.type_3 = finder.castView(view, R.id.type_3, "field 'type_3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox_3, "field 'checkbox_3'");
    target.checkbox_3 = finder.castView(view, R.id.checkbox_3, "field 'checkbox_3'");
    view = finder.findRequiredView(source, R.id.title_3, "field 'title_3'");
    target.title_3 = finder.castView(view, R.id.title_3, "field 'title_3'");
    view = finder.findRequiredView(source, R.id.hint_1, "field 'hint_1'");
    target.hint_1 = finder.castView(view, R.id.hint_1, "field 'hint_1'");
    view = finder.findRequiredView(source, R.id.hint_2, "field 'hint_2'");
    target.hint_2 = finder.castView(view, R.id.hint_2, "field 'hint_2'");
    view = finder.findRequiredView(source, R.id.hint_3, "field 'hint_3'");
    target.hint_3 = finder.castView(view, R.id.hint_3, "field 'hint_3'");
    // The divider is stored as a plain View, so unlike the other fields it needs no cast.
    view = finder.findRequiredView(source, R.id.type_3_line, "field 'type_3_line'");
    target.type_3_line = view;
  }

  @Override
  public void unbind(T target) {
    // This clears the same fifteen fields that bind assigned, and leaves the listeners on the
    // views themselves.
    target.pay_way_icon = null;
    target.pay_way_text = null;
    target.type_1 = null;
    target.checkbox_1 = null;
    target.title_1 = null;
    target.type_2 = null;
    target.checkbox_2 = null;
    target.title_2 = null;
    target.type_3 = null;
    target.checkbox_3 = null;
    target.title_3 = null;
    target.hint_1 = null;
    target.hint_2 = null;
    target.hint_3 = null;
    target.type_3_line = null;
  }
}
