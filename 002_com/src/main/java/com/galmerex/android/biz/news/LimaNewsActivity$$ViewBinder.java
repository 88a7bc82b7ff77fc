/*
 * Binds the news activity's six view fields to their views in its layout: the back image, the tab
 * indicator, two tab labels, the pager and the tab strip container. It also clears them again on
 * unbind. Each view is looked up as required and then cast to the field's type.
 */
package com.galmerex.android.biz.news;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.ViewPager;

public class LimaNewsActivity$$ViewBinder<T extends LimaNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView_back, "field 'imageView_back'");
    target.imageView_back = finder.castView(view, R.id.imageView_back, "field 'imageView_back'");
    view = finder.findRequiredView(source, R.id.title_back, "field 'title_back'");
    // No cast is needed here because title_back is declared as a plain View.
    target.title_back = view;
    view = finder.findRequiredView(source, R.id.licai, "field 'licai'");
    target.licai = finder.castView(view, R.id.licai, "field 'licai'");
    view = finder.findRequiredView(source, R.id.zhuanrang, "field 'zhuanrang'");
    target.zhuanrang = finder.castView(view, R.id.zhuanrang, "field 'zhuanrang'");
    // The viewpager_middle view fills mViewPager, which is declared with the app's own ViewPager
    // widget type.
    view = finder.findRequiredView(source, R.id.viewpager_middle, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager_middle, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.title_back_category, "field 'title_back_category'");
    target.title_back_category = finder.castView(view, R.id.title_back_category, "field 'title_back_category'");
  }

  /**
   * Sets every bound field to null so the activity keeps no views after unbind.
   */
  @Override public void unbind(T target) {
    target.imageView_back = null;
    target.title_back = null;
    target.licai = null;
    target.zhuanrang = null;
    target.mViewPager = null;
    target.title_back_category = null;
  }
}
