/*
 * Binds the history screen's pull-to-refresh container, fund title bar, list and column-header
 * view by resource id, with no click handlers. The ids and field names differ, for example
 * refresh_historynavs goes to refresh and view_desc_mirror goes to view_desc. unbind clears all
 * four fields.
 */
package com.galmerex.android.biz.jijin.detail;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.uibars.TitleBarJijin;
import com.galmerex.android.common.widget.view.RefreshableView;

public class JijinHistoryNavsActivity$$ViewBinder<T extends JijinHistoryNavsActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refresh_historynavs, "field 'refresh'");
        target.refresh = finder.castView(view, R.id.refresh_historynavs, "field 'refresh'");
        view = finder.findRequiredView(source, R.id.titlebar_jijin, "field 'titlebar_jijin'");
        target.titlebar_jijin = finder.castView(view, R.id.titlebar_jijin, "field 'titlebar_jijin'");
        view = finder.findRequiredView(source, R.id.listview_historynavs, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview_historynavs, "field 'listview'");
        view = finder.findRequiredView(source, R.id.view_desc_mirror, "field 'view_desc'");
        // The header is stored as a plain View, so no cast is needed. Its child labels are looked
        // up later by id.
        target.view_desc = view;
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the four fields bind assigned.
        target.refresh = null;
        target.titlebar_jijin = null;
        target.listview = null;
        target.view_desc = null;
    }
}
