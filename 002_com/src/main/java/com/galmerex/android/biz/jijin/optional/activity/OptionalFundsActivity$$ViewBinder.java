/*
 * Connects an OptionalFundsActivity instance to its inflated layout. bind looks up four required
 * views by id, casts each to its field type and stores it on the target. It then makes the
 * empty-state add text forward clicks to target.onClick through a debouncing listener. unbind
 * clears the same four fields and leaves that click listener in place.
 */
package com.galmerex.android.biz.jijin.optional.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;

public class OptionalFundsActivity$$ViewBinder<T extends OptionalFundsActivity> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is missing from source, and the quoted description
        // names the field in that failure message.
        view = finder.findRequiredView(source, R.id.optional_funds_empty_view, "field 'emptyView'");
        target.emptyView = finder.<EmptyView>castView(view, R.id.optional_funds_empty_view, "field 'emptyView'");
        view = finder.findRequiredView(source, R.id.optional_funds_list_view, "field 'listView'");
        target.listView = finder.<ListView>castView(view, R.id.optional_funds_list_view, "field 'listView'");
        view = finder.findRequiredView(source, R.id.optional_funds_empty_data_layout, "field 'emptyDataLayout'");
        target.emptyDataLayout = finder.<RelativeLayout>castView(view, R.id.optional_funds_empty_data_layout, "field 'emptyDataLayout'");
        view = finder.findRequiredView(source, R.id.optional_funds_refreshable_view, "field 'refreshableView'");
        target.refreshableView = finder.<RefreshableView>castView(view, R.id.optional_funds_refreshable_view, "field 'refreshableView'");
        view = finder.findRequiredView(source, R.id.option_funds_empty_add_text, "method 'onClick'");
        // The anonymous listener captures the final target, so clicks on the add text reach the
        // activity instance bound here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        target.emptyView = null;
        target.listView = null;
        target.emptyDataLayout = null;
        target.refreshableView = null;
    }
}
