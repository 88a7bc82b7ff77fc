/*
 * Wires the views of an OutApplyZhuanrangActivity layout into the activity's fields and sends
 * clicks from ten of them to the activity's single onClick method. bind resolves each id through
 * the supplied Finder and checks its type with castView where the field is typed. It stores the
 * view on the target and attaches a debouncing listener to the clickable ones, and unbind then
 * nulls the same thirty-one fields. bind must run once the layout holding these ids exists.
 * Because fields are filled in order, a missing or mistyped view stops bind partway with the
 * earlier fields already set.
 */
package com.galmerex.android.biz.creditor.out;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

/**
 * T lets the binder fill the fields of OutApplyZhuanrangActivity or of a subclass of it.
 */
public class OutApplyZhuanrangActivity$$ViewBinder<T extends OutApplyZhuanrangActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws when the id is absent, so no field is left null after a
   * successful bind. The quoted text names the field, plus the method when a listener is wired,
   * and appears in that error.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.titlebar_jijin = finder.castView((View) finder.findRequiredView(source, R.id.titlebar_jijin, "field 'titlebar_jijin'"), R.id.titlebar_jijin, "field 'titlebar_jijin'");
    target.emptyView = finder.castView((View) finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'"), R.id.emptyView, "field 'emptyView'");
    target.annual_rate = finder.castView((View) finder.findRequiredView(source, R.id.annual_rate, "field 'annual_rate'"), R.id.annual_rate, "field 'annual_rate'");
    target.order_amount = finder.castView((View) finder.findRequiredView(source, R.id.order_amount, "field 'order_amount'"), R.id.order_amount, "field 'order_amount'");
    target.remain_days = finder.castView((View) finder.findRequiredView(source, R.id.remain_days, "field 'remain_days'"), R.id.remain_days, "field 'remain_days'");
    target.holding_amount = finder.castView((View) finder.findRequiredView(source, R.id.holding_amount, "field 'holding_amount'"), R.id.holding_amount, "field 'holding_amount'");
    // Reused for each clickable view so that the listener goes on the same object that was cast
    // and stored.
    View view;
    view = finder.findRequiredView(source, R.id.zhuanrang_wenhao, "field 'zhuanrang_wenhao' and method 'onClick'");
    target.zhuanrang_wenhao = finder.castView(view, R.id.zhuanrang_wenhao, "field 'zhuanrang_wenhao'");
    // The debouncing listener ignores clicks on any debounced view until the re-enable it posts to
    // the main thread has run. All ten listeners forward to the same target.onClick, so that
    // method has to branch on clickedView's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.zhuanrang_gantanhao, "field 'zhuanrang_gantanhao' and method 'onClick'");
    target.zhuanrang_gantanhao = finder.castView(view, R.id.zhuanrang_gantanhao, "field 'zhuanrang_gantanhao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // recommend_set_rate and zhuanrang_how get no listener, so this binder does not route any
    // clicks on them to target.onClick.
    target.recommend_set_rate = finder.castView((View) finder.findRequiredView(source, R.id.recommend_set_rate, "field 'recommend_set_rate'"), R.id.recommend_set_rate, "field 'recommend_set_rate'");
    target.zhuanrang_how = finder.castView((View) finder.findRequiredView(source, R.id.zhuanrang_how, "field 'zhuanrang_how'"), R.id.zhuanrang_how, "field 'zhuanrang_how'");
    view = finder.findRequiredView(source, R.id.zhuanrang_more, "field 'zhuanrang_more' and method 'onClick'");
    target.zhuanrang_more = finder.castView(view, R.id.zhuanrang_more, "field 'zhuanrang_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.text_buy_category = finder.castView((View) finder.findRequiredView(source, R.id.text_buy_category, "field 'text_buy_category'"), R.id.text_buy_category, "field 'text_buy_category'");
    target.observeView = finder.castView((View) finder.findRequiredView(source, R.id.observeView, "field 'observeView'"), R.id.observeView, "field 'observeView'");
    target.zhuanrang_rate = finder.castView((View) finder.findRequiredView(source, R.id.zhuanrang_rate, "field 'zhuanrang_rate'"), R.id.zhuanrang_rate, "field 'zhuanrang_rate'");
    view = finder.findRequiredView(source, R.id.agreement_checked, "field 'agreement_checked' and method 'onClick'");
    target.agreement_checked = finder.castView(view, R.id.agreement_checked, "field 'agreement_checked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.autoChangeLineLayout = finder.castView((View) finder.findRequiredView(source, R.id.autoChangeLineLayout, "field 'autoChangeLineLayout'"), R.id.autoChangeLineLayout, "field 'autoChangeLineLayout'");
    target.zhuanrang_root = finder.castView((View) finder.findRequiredView(source, R.id.zhuanrang_root, "field 'zhuanrang_root'"), R.id.zhuanrang_root, "field 'zhuanrang_root'");
    view = finder.findRequiredView(source, R.id.text_buy, "field 'text_buy' and method 'onClick'");
    target.text_buy = finder.castView(view, R.id.text_buy, "field 'text_buy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // jian_hao and jia_hao are bound with separate listener instances, yet both land in the same
    // onClick, which can tell them apart only by view id.
    view = finder.findRequiredView(source, R.id.jian_hao, "field 'jian_hao' and method 'onClick'");
    target.jian_hao = finder.castView(view, R.id.jian_hao, "field 'jian_hao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.jia_hao, "field 'jia_hao' and method 'onClick'");
    target.jia_hao = finder.castView(view, R.id.jia_hao, "field 'jia_hao'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // zhuanrang_money through lin_agreement are display fields with no listener. Each still goes
    // through castView, so if the layout changes to a different view type it fails here at bind
    // time instead of later at use.
    target.zhuanrang_money = finder.castView((View) finder.findRequiredView(source, R.id.zhuanrang_money, "field 'zhuanrang_money'"), R.id.zhuanrang_money, "field 'zhuanrang_money'");
    target.zhuanrang_fee_rate = finder.castView((View) finder.findRequiredView(source, R.id.zhuanrang_fee_rate, "field 'zhuanrang_fee_rate'"), R.id.zhuanrang_fee_rate, "field 'zhuanrang_fee_rate'");
    target.zhuanrang_fee = finder.castView((View) finder.findRequiredView(source, R.id.zhuanrang_fee, "field 'zhuanrang_fee'"), R.id.zhuanrang_fee, "field 'zhuanrang_fee'");
    target.lin_tax_amount = finder.castView((View) finder.findRequiredView(source, R.id.lin_tax_amount, "field 'lin_tax_amount'"), R.id.lin_tax_amount, "field 'lin_tax_amount'");
    target.tax_amount = finder.castView((View) finder.findRequiredView(source, R.id.tax_amount, "field 'tax_amount'"), R.id.tax_amount, "field 'tax_amount'");
    target.zhuanrang_daozhang = finder.castView((View) finder.findRequiredView(source, R.id.zhuanrang_daozhang, "field 'zhuanrang_daozhang'"), R.id.zhuanrang_daozhang, "field 'zhuanrang_daozhang'");
    target.zhuanrang_error = finder.castView((View) finder.findRequiredView(source, R.id.zhuanrang_error, "field 'zhuanrang_error'"), R.id.zhuanrang_error, "field 'zhuanrang_error'");
    target.lin_agreement = finder.castView((View) finder.findRequiredView(source, R.id.lin_agreement, "field 'lin_agreement'"), R.id.lin_agreement, "field 'lin_agreement'");
    // edit_left is stored without castView because the field holds a plain View, so any view type
    // with this id is accepted. The listener is then attached by reading the field just assigned.
    target.edit_left = (View) finder.findRequiredView(source, R.id.edit_left, "field 'edit_left' and method 'onClick'");
    target.edit_left.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // edit_right follows the same route as edit_left: there is no type check, and the listener is
    // set through the target's field.
    target.edit_right = (View) finder.findRequiredView(source, R.id.edit_right, "field 'edit_right' and method 'onClick'");
    target.edit_right.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // baifenhao is the last lookup, so if it is missing, every other field has already been
    // assigned when bind throws.
    target.baifenhao = (View) finder.findRequiredView(source, R.id.baifenhao, "field 'baifenhao' and method 'onClick'");
    target.baifenhao.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulls all thirty-one fields set by bind, including the three plain View fields, so the target
   * drops its references to the views. Listeners attached in bind are left in place and still hold
   * the target.
   */
  @Override public void unbind(T target) {
    target.titlebar_jijin = null;
    target.emptyView = null;
    target.annual_rate = null;
    target.order_amount = null;
    target.remain_days = null;
    target.holding_amount = null;
    target.zhuanrang_wenhao = null;
    target.zhuanrang_gantanhao = null;
    target.recommend_set_rate = null;
    target.zhuanrang_how = null;
    target.zhuanrang_more = null;
    target.text_buy_category = null;
    target.observeView = null;
    target.zhuanrang_rate = null;
    target.agreement_checked = null;
    target.autoChangeLineLayout = null;
    target.zhuanrang_root = null;
    target.text_buy = null;
    target.jian_hao = null;
    target.jia_hao = null;
    target.zhuanrang_money = null;
    target.zhuanrang_fee_rate = null;
    target.zhuanrang_fee = null;
    target.lin_tax_amount = null;
    target.tax_amount = null;
    target.zhuanrang_daozhang = null;
    target.zhuanrang_error = null;
    target.lin_agreement = null;
    target.edit_left = null;
    target.edit_right = null;
    target.baifenhao = null;
  }
}
