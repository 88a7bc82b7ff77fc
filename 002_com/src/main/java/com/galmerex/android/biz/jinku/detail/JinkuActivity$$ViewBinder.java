/*
 * Wires one activity's layout views into that activity's fields and sends clicks on many of them
 * to its single onClick method. bind runs once the layout exists. For each id it finds the view
 * under the given source, casts it to the field's declared type and stores it on the target, and
 * for clickable ids it also attaches a debouncing listener. unbind sets each of those fields back
 * to null, so it belongs after bind, once the views are no longer needed. The target class must
 * expose these fields and an onClick(View) that can tell the views apart.
 */
package com.galmerex.android.biz.jinku.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.AutoResizeTextView;
import com.galmerex.android.common.widget.view.RefreshableView;

/**
 * The type parameter lets the same binder serve the activity or any subclass of it, since it only
 * touches fields and the onClick method declared on the activity.
 */
public class JinkuActivity$$ViewBinder<T extends JinkuActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: ButterKnife's findRequiredView throws an exception naming the field
   * in the last argument when the id is absent from source. A layout missing any of these ids
   * therefore stops binding at that view, and every field after it in this fixed order stays
   * unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener below captures target rather than this
    // variable, so reassigning it later does not change which method a click reaches.
    View view;
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    // castView checks the found view against the field's declared type and throws with the same
    // description when they differ, for example if this id pointed at a view of another class than
    // refreshView declares.
    target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.jinku_root, "field 'jinku_root'");
    target.jinku_root = finder.castView(view, R.id.jinku_root, "field 'jinku_root'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.zhangdan_hint, "field 'zhangdan_hint'");
    target.zhangdan_hint = finder.castView(view, R.id.zhangdan_hint, "field 'zhangdan_hint'");
    // The description names both the field and the method because this id feeds both, so an error
    // for a missing view reports both uses.
    view = finder.findRequiredView(source, R.id.layout_zhangdan, "field 'layout_zhangdan' and method 'onClick'");
    target.layout_zhangdan = finder.castView(view, R.id.layout_zhangdan, "field 'layout_zhangdan'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives before its posted
    // re-enable step has run. That flag is shared by all such listeners, so two fast taps on this
    // view or any other debounced view reach onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          // Every clickable view here calls the same target.onClick with itself as v, so the
          // activity has to branch on the view or its id to know which one was tapped.
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.text_in_only, "field 'text_in_only' and method 'onClick'");
    target.text_in_only = finder.castView(view, R.id.text_in_only, "field 'text_in_only'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.text_in, "field 'text_in' and method 'onClick'");
    target.text_in = finder.castView(view, R.id.text_in, "field 'text_in'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.text_out, "field 'text_out' and method 'onClick'");
    target.text_out = finder.castView(view, R.id.text_out, "field 'text_out'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.line_bottom_text, "field 'line_bottom_text' and method 'onClick'");
    target.line_bottom_text = finder.castView(view, R.id.line_bottom_text, "field 'line_bottom_text'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.leiji_shouyi_category, "field 'leiji_shouyi_category' and method 'onClick'");
    target.leiji_shouyi_category = finder.castView(view, R.id.leiji_shouyi_category, "field 'leiji_shouyi_category'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.image_eye, "field 'image_eye' and method 'onClick'");
    target.image_eye = finder.castView(view, R.id.image_eye, "field 'image_eye'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The amount views from here get no listener. Only ids whose description says "and method
    // 'onClick'" are made clickable.
    view = finder.findRequiredView(source, R.id.leiji_shouyi, "field 'leiji_shouyi'");
    target.leiji_shouyi = finder.castView(view, R.id.leiji_shouyi, "field 'leiji_shouyi'");
    view = finder.findRequiredView(source, R.id.yue_money, "field 'yue_money'");
    target.yue_money = finder.castView(view, R.id.yue_money, "field 'yue_money'");
    view = finder.findRequiredView(source, R.id.yesterday_shouyi, "field 'yesterday_shouyi'");
    target.yesterday_shouyi = finder.castView(view, R.id.yesterday_shouyi, "field 'yesterday_shouyi'");
    view = finder.findRequiredView(source, R.id.all_shouyi, "field 'all_shouyi'");
    target.all_shouyi = finder.castView(view, R.id.all_shouyi, "field 'all_shouyi'");
    view = finder.findRequiredView(source, R.id.all_shouyi_unlogin, "field 'all_shouyi_unlogin' and method 'onClick'");
    target.all_shouyi_unlogin = finder.castView(view, R.id.all_shouyi_unlogin, "field 'all_shouyi_unlogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.all_shouyi_title, "field 'all_shouyi_title'");
    target.all_shouyi_title = finder.castView(view, R.id.all_shouyi_title, "field 'all_shouyi_title'");
    view = finder.findRequiredView(source, R.id.all_shouyi_title_unlogin, "field 'all_shouyi_title_unlogin' and method 'onClick'");
    target.all_shouyi_title_unlogin = finder.castView(view, R.id.all_shouyi_title_unlogin, "field 'all_shouyi_title_unlogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.yue_top_category, "field 'yue_top_category' and method 'onClick'");
    target.yue_top_category = finder.castView(view, R.id.yue_top_category, "field 'yue_top_category'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.yue_mid_category, "field 'yue_mid_category' and method 'onClick'");
    target.yue_mid_category = finder.castView(view, R.id.yue_mid_category, "field 'yue_mid_category'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // head_unlogin, latestRevenueLayout and latestRevenueNotLoggedLayout are stored without
    // castView. Their fields take the found view as is, so any view class in the layout satisfies
    // them.
    view = finder.findRequiredView(source, R.id.head_unlogin, "field 'head_unlogin'");
    target.head_unlogin = view;
    view = finder.findRequiredView(source, R.id.yesterday_shouyi_category, "field 'yesterday_shouyi_category' and method 'onClick'");
    target.yesterday_shouyi_category = finder.castView(view, R.id.yesterday_shouyi_category, "field 'yesterday_shouyi_category'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.all_shoiuyi_category, "field 'all_shoiuyi_category' and method 'onClick'");
    target.all_shoiuyi_category = finder.castView(view, R.id.all_shoiuyi_category, "field 'all_shoiuyi_category'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_wage, "field 'layout_wage' and method 'onClick'");
    target.layout_wage = finder.castView(view, R.id.layout_wage, "field 'layout_wage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.text_wage_desc, "field 'text_wage_desc'");
    target.text_wage_desc = finder.castView(view, R.id.text_wage_desc, "field 'text_wage_desc'");
    // The field is named latestRevenueLayout while the id is latest_revenue_layout. A rename on
    // either side has to keep the R.id reference, the field assignment and the description string
    // in step.
    view = finder.findRequiredView(source, R.id.latest_revenue_layout, "field 'latestRevenueLayout' and method 'onClick'");
    target.latestRevenueLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The not-logged-in revenue layout is also clickable and reaches the same onClick as the
    // logged-in one. The activity has to compare against both fields to tell them apart.
    view = finder.findRequiredView(source, R.id.latest_revenue_not_logged_layout, "field 'latestRevenueNotLoggedLayout' and method 'onClick'");
    target.latestRevenueNotLoggedLayout = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    // The auto-transfer views follow. Only their enclosing layout_auto_set is given a listener;
    // auto_set and auto_dot are only stored.
    view = finder.findRequiredView(source, R.id.auto_set, "field 'auto_set'");
    target.auto_set = finder.castView(view, R.id.auto_set, "field 'auto_set'");
    view = finder.findRequiredView(source, R.id.auto_dot, "field 'auto_dot'");
    target.auto_dot = finder.castView(view, R.id.auto_dot, "field 'auto_dot'");
    view = finder.findRequiredView(source, R.id.layout_auto_set, "field 'layout_auto_set' and method 'onClick'");
    target.layout_auto_set = finder.castView(view, R.id.layout_auto_set, "field 'layout_auto_set'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.hint_category, "field 'hint_category'");
    target.hint_category = finder.castView(view, R.id.hint_category, "field 'hint_category'");
    view = finder.findRequiredView(source, R.id.hint_text, "field 'hint_text'");
    target.hint_text = finder.castView(view, R.id.hint_text, "field 'hint_text'");
    // hint_icon is clickable, while hint_category and hint_text next to it get no listener from
    // this binder.
    view = finder.findRequiredView(source, R.id.hint_icon, "field 'hint_icon' and method 'onClick'");
    target.hint_icon = finder.castView(view, R.id.hint_icon, "field 'hint_icon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.licai_category, "field 'licai_category'");
    target.licai_category = finder.castView(view, R.id.licai_category, "field 'licai_category'");
    view = finder.findRequiredView(source, R.id.licai_title, "field 'licai_title' and method 'onClick'");
    target.licai_title = finder.castView(view, R.id.licai_title, "field 'licai_title'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.licai_lin, "field 'licai_lin'");
    target.licai_lin = finder.castView(view, R.id.licai_lin, "field 'licai_lin'");
    // The two revenue text views end the sequence. A failure on any earlier id means these fields
    // are not assigned during that bind call.
    view = finder.findRequiredView(source, R.id.latest_revenue_text, "field 'latestRevenueText'");
    target.latestRevenueText = finder.castView(view, R.id.latest_revenue_text, "field 'latestRevenueText'");
    view = finder.findRequiredView(source, R.id.latest_revenue_not_logged_text, "field 'latestNotLoggedRevenueText'");
    target.latestNotLoggedRevenueText = finder.castView(view, R.id.latest_revenue_not_logged_text, "field 'latestNotLoggedRevenueText'");
  }

  /**
   * Clears each field that bind set, in the same order, so the target no longer holds references
   * to the views. The listeners attached in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.refreshView = null;
    target.jinku_root = null;
    target.scrollView = null;
    target.zhangdan_hint = null;
    target.layout_zhangdan = null;
    target.text_in_only = null;
    target.text_in = null;
    target.text_out = null;
    target.line_bottom_text = null;
    target.leiji_shouyi_category = null;
    target.image_eye = null;
    target.leiji_shouyi = null;
    target.yue_money = null;
    target.yesterday_shouyi = null;
    target.all_shouyi = null;
    target.all_shouyi_unlogin = null;
    target.all_shouyi_title = null;
    target.all_shouyi_title_unlogin = null;
    target.yue_top_category = null;
    target.yue_mid_category = null;
    target.head_unlogin = null;
    target.yesterday_shouyi_category = null;
    target.all_shoiuyi_category = null;
    target.layout_wage = null;
    target.text_wage_desc = null;
    target.latestRevenueLayout = null;
    target.latestRevenueNotLoggedLayout = null;
    target.auto_set = null;
    target.auto_dot = null;
    target.layout_auto_set = null;
    target.hint_category = null;
    target.hint_text = null;
    target.hint_icon = null;
    target.licai_category = null;
    target.licai_title = null;
    target.licai_lin = null;
    target.latestRevenueText = null;
    target.latestNotLoggedRevenueText = null;
  }
}
