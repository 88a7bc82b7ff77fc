/*
 * Looks up each view of the out-apply screen by its resource id in the given source, casts it to
 * the type of the matching activity field and stores it there. It also attaches a click listener
 * to three of those views (get_all, help and sure_to_get), and every one of them forwards to the
 * activity's single onClick method. bind has to run after the layout holding all these ids is in
 * place, because every lookup is required. unbind clears the same fields afterwards.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.droidparts.ClearableEditText;
import com.galmerex.android.common.widget.view.ObservableScrollView;

/**
 * T can be OutApplyActivity or a subclass of it. The fields written here are package-private on
 * the activity, so this binder sits in the same package to reach them.
 */
public class OutApplyActivity$$ViewBinder<T extends OutApplyActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws with the quoted description when an id is absent from source. A
     * layout missing any of these ids therefore fails here instead of leaving a null field for
     * later code to trip on.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each castView call repeats the id and field name
        // so that a view of the wrong class is reported against the right field.
        View view;
        view = finder.findRequiredView(source, R.id.observe_scroll, "field 'observe_scroll'");
        target.observe_scroll = finder.<ObservableScrollView>castView(view, R.id.observe_scroll, "field 'observe_scroll'");
        view = finder.findRequiredView(source, R.id.product_name, "field 'product_name'");
        target.product_name = finder.<TextView>castView(view, R.id.product_name, "field 'product_name'");
        view = finder.findRequiredView(source, R.id.bank_name, "field 'bank_name'");
        target.bank_name = finder.<TextView>castView(view, R.id.bank_name, "field 'bank_name'");
        view = finder.findRequiredView(source, R.id.bank_type_num, "field 'bank_type_num'");
        target.bank_type_num = finder.<TextView>castView(view, R.id.bank_type_num, "field 'bank_type_num'");
        view = finder.findRequiredView(source, R.id.can_get_category, "field 'can_get_category'");
        target.can_get_category = finder.<LinearLayout>castView(view, R.id.can_get_category, "field 'can_get_category'");
        view = finder.findRequiredView(source, R.id.can_get_title, "field 'can_get_title'");
        target.can_get_title = finder.<TextView>castView(view, R.id.can_get_title, "field 'can_get_title'");
        view = finder.findRequiredView(source, R.id.can_get_money, "field 'can_get_money'");
        target.can_get_money = finder.<TextView>castView(view, R.id.can_get_money, "field 'can_get_money'");
        view = finder.findRequiredView(source, R.id.can_get_money_hint, "field 'can_get_money_hint'");
        target.can_get_money_hint = finder.<TextView>castView(view, R.id.can_get_money_hint, "field 'can_get_money_hint'");
        view = finder.findRequiredView(source, R.id.edit_money_category, "field 'edit_money_category'");
        target.edit_money_category = finder.<LinearLayout>castView(view, R.id.edit_money_category, "field 'edit_money_category'");
        view = finder.findRequiredView(source, R.id.edit_money_title, "field 'edit_money_title'");
        target.edit_money_title = finder.<TextView>castView(view, R.id.edit_money_title, "field 'edit_money_title'");
        view = finder.findRequiredView(source, R.id.edit_money, "field 'edit_money'");
        target.edit_money = finder.<ClearableEditText>castView(view, R.id.edit_money, "field 'edit_money'");
        // The description names both the field and the method, so a missing get_all view is
        // reported for both bindings at once.
        view = finder.findRequiredView(source, R.id.get_all, "field 'get_all' and method 'onClick'");
        target.get_all = finder.<TextView>castView(view, R.id.get_all, "field 'get_all'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a quick double tap reaches onClick once. doClick passes the clicked view
        // along, and onClick tells the three wired views apart by identity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sure_money_category, "field 'sure_money_category'");
        target.sure_money_category = finder.<LinearLayout>castView(view, R.id.sure_money_category, "field 'sure_money_category'");
        view = finder.findRequiredView(source, R.id.sure_money_title, "field 'sure_money_title'");
        target.sure_money_title = finder.<TextView>castView(view, R.id.sure_money_title, "field 'sure_money_title'");
        view = finder.findRequiredView(source, R.id.sure_money, "field 'sure_money'");
        target.sure_money = finder.<TextView>castView(view, R.id.sure_money, "field 'sure_money'");
        view = finder.findRequiredView(source, R.id.factorage_category, "field 'factorage_category'");
        target.factorage_category = finder.<LinearLayout>castView(view, R.id.factorage_category, "field 'factorage_category'");
        view = finder.findRequiredView(source, R.id.factorage_title, "field 'factorage_title'");
        target.factorage_title = finder.<TextView>castView(view, R.id.factorage_title, "field 'factorage_title'");
        view = finder.findRequiredView(source, R.id.factorage_money, "field 'factorage_money'");
        target.factorage_money = finder.<TextView>castView(view, R.id.factorage_money, "field 'factorage_money'");
        // help is wired like get_all: its click ends in the same onClick, which compares the view
        // with target.help.
        view = finder.findRequiredView(source, R.id.help, "field 'help' and method 'onClick'");
        target.help = finder.<ImageView>castView(view, R.id.help, "field 'help'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.suggestion, "field 'suggestion'");
        target.suggestion = finder.<LinearLayout>castView(view, R.id.suggestion, "field 'suggestion'");
        view = finder.findRequiredView(source, R.id.suggestion_text, "field 'suggestion_text'");
        target.suggestion_text = finder.<TextView>castView(view, R.id.suggestion_text, "field 'suggestion_text'");
        view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
        target.hint = finder.<TextView>castView(view, R.id.hint, "field 'hint'");
        // sure_to_get is the last view bound. Its click reaches onClick, which starts redeem or
        // transfer depending on the activity's applyType.
        view = finder.findRequiredView(source, R.id.sure_to_get, "field 'sure_to_get' and method 'onClick'");
        target.sure_to_get = finder.<TextView>castView(view, R.id.sure_to_get, "field 'sure_to_get'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Sets every field assigned in bind back to null so the activity no longer holds views. The
     * click listeners set on the views themselves are left in place.
     */
    @Override public void unbind(T target) {
        target.observe_scroll = null;
        target.product_name = null;
        target.bank_name = null;
        target.bank_type_num = null;
        target.can_get_category = null;
        target.can_get_title = null;
        target.can_get_money = null;
        target.can_get_money_hint = null;
        target.edit_money_category = null;
        target.edit_money_title = null;
        target.edit_money = null;
        target.get_all = null;
        target.sure_money_category = null;
        target.sure_money_title = null;
        target.sure_money = null;
        target.factorage_category = null;
        target.factorage_title = null;
        target.factorage_money = null;
        target.help = null;
        target.suggestion = null;
        target.suggestion_text = null;
        target.hint = null;
        target.sure_to_get = null;
    }
}
