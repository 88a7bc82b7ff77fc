/*
 * Binds the required view with id list_lima_say into the activity's list_lima_say field and clears
 * it on unbind; a missing view makes findRequiredView fail.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

public class LimaSayListActivity$$ViewBinder<T extends LimaSayListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.list_lima_say = finder.castView(finder.<View>findRequiredView(source, R.id.list_lima_say, "field 'list_lima_say'"), R.id.list_lima_say, "field 'list_lima_say'");
  }

  @Override public void unbind(T target) {
    target.list_lima_say = null;
  }
}
