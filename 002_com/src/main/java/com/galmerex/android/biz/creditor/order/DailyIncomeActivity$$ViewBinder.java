/*
 * Binds DailyIncomeActivity's income list and drop-down selector to their layout views by id on
 * bind, and clears both fields on unbind.
 */
package com.galmerex.android.biz.creditor.order;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.DropDownSelectView;

public class DailyIncomeActivity$$ViewBinder<T extends DailyIncomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView takes a description naming the target field, which ButterKnife puts in
        // its error when the id is not found in the source.
        target.listview_income = (ListView) finder.castView((View) finder.findRequiredView(
                source, R.id.income_listview, "field 'listview_income'"), R.id.income_listview, "field 'listview_income'");
        target.dropDownSelectView = (DropDownSelectView) finder.castView((View) finder.findRequiredView(
                source, R.id.dropDownSelectView, "field 'dropDownSelectView'"), R.id.dropDownSelectView, "field 'dropDownSelectView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields on unbind stops the target holding these views once they are no
        // longer in use.
        target.listview_income = null;
        target.dropDownSelectView = null;
    }
}
