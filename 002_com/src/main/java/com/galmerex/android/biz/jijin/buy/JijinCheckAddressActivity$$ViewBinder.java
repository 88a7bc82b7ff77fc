/*
 * Wires the activity's view fields to layout views found through the ButterKnife Finder, attaches
 * click handlers, and clears those fields again on unbind. bind looks up each id as a required
 * view, casts it to the field's type and stores it on the target. Five ids (text_get_validcode,
 * layout_get_validcode, layout_address, pay_way_top and pay_way_icon) send their clicks to the
 * same onViewClicked, which branches on the view id. The description string passed with each
 * lookup names the field or method that the id serves.
 */
package com.galmerex.android.biz.jijin.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class JijinCheckAddressActivity$$ViewBinder<T extends JijinCheckAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The one local view is reused: when an id both fills a field and takes a click, the same found
   * view is cast for the field and then given the listener, so each id is looked up once.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_get_validcode, "field 'textGetValidcode' and method 'onViewClicked'");
    target.textGetValidcode = finder.castView(view, R.id.text_get_validcode, "field 'textGetValidcode'");
    // DebouncingOnClickListener drops a click that follows too closely on an earlier one, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.progressbar = finder.castView(finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'"), R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.layout_get_validcode, "field 'layoutGetValidcode' and method 'onViewClicked'");
    target.layoutGetValidcode = finder.castView(view, R.id.layout_get_validcode, "field 'layoutGetValidcode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.bankIcon = finder.castView(finder.findRequiredView(source, R.id.bank_icon, "field 'bankIcon'"), R.id.bank_icon, "field 'bankIcon'");
    target.bankText = finder.castView(finder.findRequiredView(source, R.id.bank_text, "field 'bankText'"), R.id.bank_text, "field 'bankText'");
    target.bankHint = finder.castView(finder.findRequiredView(source, R.id.bank_hint, "field 'bankHint'"), R.id.bank_hint, "field 'bankHint'");
    target.textAddress = finder.castView(finder.findRequiredView(source, R.id.text_address, "field 'textAddress'"), R.id.text_address, "field 'textAddress'");
    target.agreementCheckbox = finder.castView(finder.findRequiredView(source, R.id.agreement_checkbox, "field 'agreementCheckbox'"), R.id.agreement_checkbox, "field 'agreementCheckbox'");
    target.protocolLayout = finder.castView(finder.findRequiredView(source, R.id.protocol_layout, "field 'protocolLayout'"), R.id.protocol_layout, "field 'protocolLayout'");
    target.agreementLayout = finder.castView(finder.findRequiredView(source, R.id.agreement_layout, "field 'agreementLayout'"), R.id.agreement_layout, "field 'agreementLayout'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layoutAddress' and method 'onViewClicked'");
    target.layoutAddress = finder.castView(view, R.id.layout_address, "field 'layoutAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // pay_way_top and pay_way_icon have no field on the target; they are looked up only to receive
    // a click listener.
    view = finder.findRequiredView(source, R.id.pay_way_top, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pay_way_icon, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls the eleven fields set in bind, but the click listeners stay on the views. After this,
   * onViewClicked sees a null progressbar and returns at once.
   */
  @Override public void unbind(T target) {
    target.textGetValidcode = null;
    target.progressbar = null;
    target.layoutGetValidcode = null;
    target.bankIcon = null;
    target.bankText = null;
    target.bankHint = null;
    target.textAddress = null;
    target.agreementCheckbox = null;
    target.protocolLayout = null;
    target.agreementLayout = null;
    target.layoutAddress = null;
  }
}
