/*
 * Attaches an OptionalFundsEditActivity to its layout. bind finds the delete text, the
 * selected-count text and the list view by id, casts them and stores them on the target. It also
 * routes delete-text clicks to target.onClick through a debouncing listener. unbind sets the three
 * fields back to null.
 */
package com.galmerex.android.biz.jijin.optional.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

public class OptionalFundsEditActivity$$ViewBinder<T extends OptionalFundsEditActivity> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same looked-up view serves both the deleteText field and the click listener, so its
        // description names both.
        view = finder.findRequiredView(source, R.id.optional_funds_edit_bottom_delete_text, "field 'deleteText' and method 'onClick'");
        target.deleteText = finder.<TextView>castView(view, R.id.optional_funds_edit_bottom_delete_text, "field 'deleteText'");
        // The listener captures the final target, so delete clicks reach the bound activity's
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.optional_funds_edit_bottom_selected_text, "field 'selectedText'");
        target.selectedText = finder.<TextView>castView(view, R.id.optional_funds_edit_bottom_selected_text, "field 'selectedText'");
        view = finder.findRequiredView(source, R.id.optional_funds_edit_list_view, "field 'listView'");
        target.listView = finder.<ListView>castView(view, R.id.optional_funds_edit_list_view, "field 'listView'");
    }

    @Override public void unbind(T target) {
        target.deleteText = null;
        target.selectedText = null;
        target.listView = null;
    }
}
