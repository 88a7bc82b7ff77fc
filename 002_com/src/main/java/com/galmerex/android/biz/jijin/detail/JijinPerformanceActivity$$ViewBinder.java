/*
 * Binds the performance screen's refresh container, title bar, list and description view from the
 * layout into the target's fields, and sets them back to null on unbind.
 */
package com.galmerex.android.biz.jijin.detail;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.uibars.TitleBarJijin;
import com.galmerex.android.common.widget.view.RefreshableView;

public class JijinPerformanceActivity$$ViewBinder<T extends JijinPerformanceActivity> implements ButterKnife.ViewBinder<T> {
    @Override // butterknife.ButterKnife.ViewBinder
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        t.refresh = (RefreshableView) finder.castView((View) finder.findRequiredView(obj, R.id.refresh, "field 'refresh'"), R.id.refresh, "field 'refresh'");
        t.titlebar_jijin = (TitleBarJijin) finder.castView((View) finder.findRequiredView(obj, R.id.titlebar_jijin, "field 'titlebar_jijin'"), R.id.titlebar_jijin, "field 'titlebar_jijin'");
        t.listview = (ListView) finder.castView((View) finder.findRequiredView(obj, R.id.listview, "field 'listview'"), R.id.listview, "field 'listview'");
        // The view_desc field takes the view with id view_desc_mirror, so the field name and the
        // id differ and renaming either side must keep this pairing. As a plain View it needs no
        // cast.
        t.view_desc = (View) finder.findRequiredView(obj, R.id.view_desc_mirror, "field 'view_desc'");
    }

    @Override // butterknife.ButterKnife.ViewBinder
    public void unbind(T t) {
        t.refresh = null;
        t.titlebar_jijin = null;
        t.listview = null;
        t.view_desc = null;
    }
}
