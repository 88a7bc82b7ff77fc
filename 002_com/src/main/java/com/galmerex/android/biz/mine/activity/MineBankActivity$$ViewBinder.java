/*
 * Binds the activity's bankcardListView field to the ListView with id bankcard_list when the
 * activity is bound, and sets it back to null on unbind.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class MineBankActivity$$ViewBinder<T extends com.galmerex.android.biz.mine.activity.MineBankActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only used in the error ButterKnife raises when the view is missing;
    // castView then casts the found view to ListView.
    view = finder.findRequiredView(source, R.id.bankcard_list, "field 'bankcardListView'");
    target.bankcardListView = (ListView) finder.castView(view, R.id.bankcard_list, "field 'bankcardListView'");
  }

  @Override public void unbind(T target) {
    target.bankcardListView = null;
  }
}
