/*
 * Connects SalaryGuideActivity's title-bar icons, set button, title text, pager container and
 * pager to its fields. Three views, the left and right title-bar items and go_to_set, are stored
 * and also given a debouncing listener that passes the tapped view to target.onClick. That method
 * tells them apart by identity. The other three views are only stored. unbind nulls all six
 * fields, and the click listeners stay on the views.
 */
package com.galmerex.android.biz.salary;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.ViewPager;

public class SalaryGuideActivity$$ViewBinder<T extends SalaryGuideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each description names both the field and the method for views that are stored and
    // clickable, so a missing id's error shows both uses.
    view = finder.findRequiredView(source, R.id.salary_left_titlebar, "field 'salary_left_titlebar' and method 'onClick'");
    target.salary_left_titlebar = finder.castView(view, R.id.salary_left_titlebar, "field 'salary_left_titlebar'");
    // The debouncing wrapper merges rapid repeated taps, which keeps go_to_set from starting
    // SalarySetActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.salary_right_titlebar, "field 'salary_right_titlebar' and method 'onClick'");
    target.salary_right_titlebar = finder.castView(view, R.id.salary_right_titlebar, "field 'salary_right_titlebar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.go_to_set, "field 'go_to_set' and method 'onClick'");
    target.go_to_set = finder.castView(view, R.id.go_to_set, "field 'go_to_set'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.salary_title, "field 'salary_title'");
    target.salary_title = finder.castView(view, R.id.salary_title, "field 'salary_title'");
    // The container and the pager are both required. The activity forwards the container's touches
    // to the pager, so both must be present.
    view = finder.findRequiredView(source, R.id.viewPagerContainer, "field 'viewPagerContainer'");
    target.viewPagerContainer = finder.castView(view, R.id.viewPagerContainer, "field 'viewPagerContainer'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
  }

  @Override
  public void unbind(T target) {
    // The order matches bind. A view added to bind needs a matching null here.
    target.salary_left_titlebar = null;
    target.salary_right_titlebar = null;
    target.go_to_set = null;
    target.salary_title = null;
    target.viewPagerContainer = null;
    target.viewpager = null;
  }
}
