/*
 * Binds the record screen's list view and refresh container into the activity's fields by id, and
 * sets both references back to null on unbind.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.RefreshableView;

public class OutRecordActivity$$ViewBinder<T extends OutRecordActivity> implements ViewBinder<T> {
    @Override public void bind(Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is missing, so both views
        // must exist in the activity's layout.
        view = finder.findRequiredView(source, R.id.out_record_list, "field 'out_record_list'");
        target.out_record_list = finder.castView(view, R.id.out_record_list, "field 'out_record_list'");
        view = finder.findRequiredView(source, R.id.refresh, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh, "field 'refresh'");
    }

    @Override public void unbind(T target) {
        target.out_record_list = null;
        target.refresh = null;
    }
}
