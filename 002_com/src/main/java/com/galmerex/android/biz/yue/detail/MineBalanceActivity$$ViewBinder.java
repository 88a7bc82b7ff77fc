/*
 * Binds the views of a MineBalanceActivity layout to fields on the activity and routes taps on
 * seven of them to its single onClick method. bind resolves every view through the finder against
 * the given source, so the activity's view hierarchy must already exist when it runs. unbind
 * reverses the field assignments by nulling all 24 of them. Views are resolved once here, so the
 * activity reads its fields directly afterwards instead of searching the hierarchy again. The
 * description strings passed with each lookup only name the field or method in the error raised
 * when a view is missing or has the wrong type.
 */
package com.galmerex.android.biz.yue.detail;

import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.AssetsEyeTextView;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.NumberTextView;
import com.galmerex.android.common.widget.view.RefreshableView;

/**
 * Generic over T so the same binder serves MineBalanceActivity and any subclass. Fields are
 * assigned straight through the target reference, so they cannot be private.
 */
public class MineBalanceActivity$$ViewBinder<T extends MineBalanceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with its description string if the id is absent, so a layout change
   * that drops any of these ids breaks binding at once instead of leaving a null field. castView
   * likewise checks that the view matches the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for views that need both a field and a listener, so the listener is attached to the
    // exact instance just stored.
    View view;
    // Clickable views follow one pattern: find the view once, cast it into the field, then attach
    // a debouncing listener that forwards the tapped view to onClick. Because every source shares
    // that one method, onClick must tell them apart by id.
    view = finder.findRequiredView(source, R.id.layout_zhangdan, "field 'layout_zhangdan' and method 'onClick'");
    target.layout_zhangdan = finder.castView(view, R.id.layout_zhangdan, "field 'layout_zhangdan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views that only need a field use a nested find-and-cast and get no listener.
    target.zhangdan_hint = finder.castView(finder.findRequiredView(source, R.id.zhangdan_hint, "field 'zhangdan_hint'"), R.id.zhangdan_hint, "field 'zhangdan_hint'");
    target.titleBar = finder.castView(finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'");
    target.refreshableView = finder.castView(finder.findRequiredView(source, R.id.refreshable_view, "field 'refreshableView'"), R.id.refreshable_view, "field 'refreshableView'");
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'"), R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.withdraw_text, "field 'withdrawText' and method 'onClick'");
    target.withdrawText = finder.castView(view, R.id.withdraw_text, "field 'withdrawText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.recharge_text, "field 'rechargeText' and method 'onClick'");
    target.rechargeText = finder.castView(view, R.id.recharge_text, "field 'rechargeText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.assetsText = finder.castView(finder.findRequiredView(source, R.id.assets_text, "field 'assetsText'"), R.id.assets_text, "field 'assetsText'");
    view = finder.findRequiredView(source, R.id.eye_image, "field 'eyeImage' and method 'onClick'");
    target.eyeImage = finder.castView(view, R.id.eye_image, "field 'eyeImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // emptyView is both stored and clickable, so a tap on the empty state reaches the same onClick
    // as the other sources.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'emptyView' and method 'onClick'");
    target.emptyView = finder.castView(view, R.id.empty_view, "field 'emptyView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.treasuryRateText = finder.castView(finder.findRequiredView(source, R.id.treasury_rate_text, "field 'treasuryRateText'"), R.id.treasury_rate_text, "field 'treasuryRateText'");
    target.treasuryRateLayout = finder.castView(finder.findRequiredView(source, R.id.treasury_rate_layout, "field 'treasuryRateLayout'"), R.id.treasury_rate_layout, "field 'treasuryRateLayout'");
    // This is the one lookup with no castView call, so its field takes a plain View and only the
    // presence check applies.
    target.creditorTopView = finder.findRequiredView(source, R.id.creditor_top_view, "field 'creditorTopView'");
    target.creditorLowerRateText = finder.castView(finder.findRequiredView(source, R.id.creditor_lower_rate_text, "field 'creditorLowerRateText'"), R.id.creditor_lower_rate_text, "field 'creditorLowerRateText'");
    target.creditorUpperRateText = finder.castView(finder.findRequiredView(source, R.id.creditor_upper_rate_text, "field 'creditorUpperRateText'"), R.id.creditor_upper_rate_text, "field 'creditorUpperRateText'");
    target.creditorUpperRateLayout = finder.castView(finder.findRequiredView(source, R.id.creditor_upper_rate_layout, "field 'creditorUpperRateLayout'"), R.id.creditor_upper_rate_layout, "field 'creditorUpperRateLayout'");
    target.creditorRateLayout = finder.castView(finder.findRequiredView(source, R.id.creditor_rate_layout, "field 'creditorRateLayout'"), R.id.creditor_rate_layout, "field 'creditorRateLayout'");
    target.creditorScopeText = finder.castView(finder.findRequiredView(source, R.id.creditor_scope_text, "field 'creditorScopeText'"), R.id.creditor_scope_text, "field 'creditorScopeText'");
    view = finder.findRequiredView(source, R.id.creditor_layout, "field 'creditorLayout' and method 'onClick'");
    target.creditorLayout = finder.castView(view, R.id.creditor_layout, "field 'creditorLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.treasuryTitleText = finder.castView(finder.findRequiredView(source, R.id.treasury_title_text, "field 'treasuryTitleText'"), R.id.treasury_title_text, "field 'treasuryTitleText'");
    target.treasuryDescText = finder.castView(finder.findRequiredView(source, R.id.treasury_desc_text, "field 'treasuryDescText'"), R.id.treasury_desc_text, "field 'treasuryDescText'");
    target.creditorTitleText = finder.castView(finder.findRequiredView(source, R.id.creditor_title_text, "field 'creditorTitleText'"), R.id.creditor_title_text, "field 'creditorTitleText'");
    target.creditorDescText = finder.castView(finder.findRequiredView(source, R.id.creditor_desc_text, "field 'creditorDescText'"), R.id.creditor_desc_text, "field 'creditorDescText'");
    // Bound as the stub itself. ViewStubCompat removes itself from its parent when inflated, so
    // this reference stays on the stub rather than pointing at any inflated guide content.
    target.guideStub = finder.castView(finder.findRequiredView(source, R.id.view_stub_balance_guide, "field 'guideStub'"), R.id.view_stub_balance_guide, "field 'guideStub'");
    // treasury_layout is the one click source with no field. It is looked up only to attach the
    // listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.treasury_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears, in the same order as bind, each of the 24 fields bind assigned, so the activity stops
   * holding view references. The click listeners set in bind are not removed here and stay on
   * their views.
   */
  @Override public void unbind(T target) {
    target.layout_zhangdan = null;
    target.zhangdan_hint = null;
    target.titleBar = null;
    target.refreshableView = null;
    target.scrollView = null;
    target.withdrawText = null;
    target.rechargeText = null;
    target.assetsText = null;
    target.eyeImage = null;
    target.emptyView = null;
    target.treasuryRateText = null;
    target.treasuryRateLayout = null;
    target.creditorTopView = null;
    target.creditorLowerRateText = null;
    target.creditorUpperRateText = null;
    target.creditorUpperRateLayout = null;
    target.creditorRateLayout = null;
    target.creditorScopeText = null;
    target.creditorLayout = null;
    target.treasuryTitleText = null;
    target.treasuryDescText = null;
    target.creditorTitleText = null;
    target.creditorDescText = null;
    target.guideStub = null;
  }
}
