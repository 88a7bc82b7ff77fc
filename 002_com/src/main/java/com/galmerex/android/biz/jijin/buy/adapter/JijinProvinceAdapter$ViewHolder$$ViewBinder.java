/*
 * Fills a JijinProvinceAdapter.ViewHolder with ButterKnife: bind finds the province text view by
 * id, failing if the row lacks it, and unbind clears the reference.
 */
package com.galmerex.android.biz.jijin.buy.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class JijinProvinceAdapter$ViewHolder$$ViewBinder<T extends JijinProvinceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_province, "field 'textProvince'");
        target.textProvince = finder.castView(view, R.id.text_province, "field 'textProvince'");
    }

    @Override public void unbind(T target) {
        target.textProvince = null;
    }
}
