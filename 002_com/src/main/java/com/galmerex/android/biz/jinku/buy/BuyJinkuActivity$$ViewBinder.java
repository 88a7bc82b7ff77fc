/*
 * Wires the buy screen's views to the activity's fields: each id is looked up as required, cast to
 * its field's type and assigned. The three views get_all, text_buy and hint_delete also forward
 * clicks to the activity's single onClick. unbind nulls all thirteen fields so the activity drops
 * its view references.
 */
package com.galmerex.android.biz.jinku.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.view.AutoChangeLineLayout;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.common.widget.view.PayWayContainer;

public class BuyJinkuActivity$$ViewBinder<T extends BuyJinkuActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id, or a view of an unexpected type, fails here at bind time with a message
        // naming the field rather than later when the field is used.
        view = finder.findRequiredView(source, R.id.payWayContainer, "field 'payWayContainer'");
        target.payWayContainer = (PayWayContainer) finder.castView(view, R.id.payWayContainer, "field 'payWayContainer'");
        view = finder.findRequiredView(source, R.id.relative_view, "field 'relative_view'");
        // relative_view is declared as a plain View, so it is assigned without a cast.
        target.relative_view = view;
        // The description names both the field and onClick because this view also receives the
        // click handler.
        view = finder.findRequiredView(source, R.id.get_all, "field 'get_all' and method 'onClick'");
        target.get_all = (TextView) finder.castView(view, R.id.get_all, "field 'get_all'");
        // DebouncingOnClickListener ignores further clicks until the one being handled has been
        // dispatched, so a rapid double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                // target is final so that the listener can call back into the same activity
                // instance it was bound to.
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.text_buy, "field 'text_buy' and method 'onClick'");
        target.text_buy = (TextView) finder.castView(view, R.id.text_buy, "field 'text_buy'");
        // Same debounced forwarding as get_all. All three clickable views share the activity's one
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.error_hint, "field 'error_hint'");
        target.error_hint = (TextView) finder.castView(view, R.id.error_hint, "field 'error_hint'");
        view = finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'");
        target.edit_money = (ClearableEditText) finder.castView(view, R.id.edit_money, "field 'edit_money'");
        view = finder.findRequiredView(source, R.id.autoChangeLineLayout, "field 'autoChangeLineLayout'");
        target.autoChangeLineLayout = (AutoChangeLineLayout) finder.castView(view, R.id.autoChangeLineLayout, "field 'autoChangeLineLayout'");
        view = finder.findRequiredView(source, R.id.hint_category, "field 'hint_category'");
        target.hint_category = (LinearLayout) finder.castView(view, R.id.hint_category, "field 'hint_category'");
        view = finder.findRequiredView(source, R.id.guide_hint, "field 'guide_hint'");
        target.guide_hint = (TextView) finder.castView(view, R.id.guide_hint, "field 'guide_hint'");
        view = finder.findRequiredView(source, R.id.hint_delete, "field 'hint_delete' and method 'onClick'");
        target.hint_delete = (ImageView) finder.castView(view, R.id.hint_delete, "field 'hint_delete'");
        // hint_delete is the last of the three views that forward to onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.bottom_time, "field 'bottom_time'");
        target.bottom_time = (TextView) finder.castView(view, R.id.bottom_time, "field 'bottom_time'");
        view = finder.findRequiredView(source, R.id.edit_money_category, "field 'edit_money_category'");
        target.edit_money_category = (LinearLayout) finder.castView(view, R.id.edit_money_category, "field 'edit_money_category'");
        view = finder.findRequiredView(source, R.id.observeView, "field 'observeView'");
        target.observeView = (ObservableScrollView) finder.castView(view, R.id.observeView, "field 'observeView'");
    }

    /**
     * Only the fields are cleared here. The click listeners stay attached to the views themselves.
     */
    @Override public void unbind(T target) {
        target.payWayContainer = null;
        target.relative_view = null;
        target.get_all = null;
        target.text_buy = null;
        target.error_hint = null;
        target.edit_money = null;
        target.autoChangeLineLayout = null;
        target.hint_category = null;
        target.guide_hint = null;
        target.hint_delete = null;
        target.bottom_time = null;
        target.edit_money_category = null;
        target.observeView = null;
    }
}
