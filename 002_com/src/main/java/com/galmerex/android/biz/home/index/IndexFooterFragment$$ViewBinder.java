/*
 * Connects the footer fragment's fields to the views of its inflated layout and wires click
 * handling for six of them. bind resolves every field by view id through the supplied Finder,
 * casts it to the field's declared type and, for the clickable views, installs a listener that
 * forwards the click to the fragment's single onClick method. unbind clears the same 24 fields, so
 * the fragment should not touch them between unbind and the next bind.
 */
package com.galmerex.android.biz.home.index;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

/**
 * Binder for IndexFooterFragment or any subclass of it; ButterKnife picks it by name and calls
 * bind after the layout exists and unbind when the views go away.
 */
public class IndexFooterFragment$$ViewBinder<T extends IndexFooterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which in ButterKnife fails with an exception naming the
   * field when the id is missing, so a layout lacking any of these ids breaks binding instead of
   * leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The shared local view is reused for each clickable view so the same found instance gets both
    // the field assignment and the listener.
    view = finder.findRequiredView(source, R.id.image_forum, "field 'image_forum' and method 'onClick'");
    target.image_forum = finder.castView(view, R.id.image_forum, "field 'image_forum'");
    // DebouncingOnClickListener drops a second click arriving before the first has been handled,
    // so rapid double taps reach target.onClick once; the fragment tells the sources apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_banner_footer, "field 'image_banner_footer' and method 'onClick'");
    target.image_banner_footer = finder.castView(view, R.id.image_banner_footer, "field 'image_banner_footer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lima_say_category = finder.castView(finder.findRequiredView(source, R.id.lima_say_category, "field 'lima_say_category'"), R.id.lima_say_category, "field 'lima_say_category'");
    target.recyclerViewLimaSay = finder.castView(finder.findRequiredView(source, R.id.recyclerViewLimaSay, "field 'recyclerViewLimaSay'"), R.id.recyclerViewLimaSay, "field 'recyclerViewLimaSay'");
    target.layout_news_index = finder.castView(finder.findRequiredView(source, R.id.layout_news_index, "field 'layout_news_index'"), R.id.layout_news_index, "field 'layout_news_index'");
    target.listview_news = finder.castView(finder.findRequiredView(source, R.id.listview_news, "field 'listview_news'"), R.id.listview_news, "field 'listview_news'");
    target.layout_fund_index = finder.castView(finder.findRequiredView(source, R.id.layout_fund_index, "field 'layout_fund_index'"), R.id.layout_fund_index, "field 'layout_fund_index'");
    // The field name and the layout id differ here: listview_fund is bound from
    // listview_fund_index, matching the @Bind on the fragment field.
    target.listview_fund = finder.castView(finder.findRequiredView(source, R.id.listview_fund_index, "field 'listview_fund'"), R.id.listview_fund_index, "field 'listview_fund'");
    target.layout_today_data = finder.castView(finder.findRequiredView(source, R.id.layout_today_data, "field 'layout_today_data'"), R.id.layout_today_data, "field 'layout_today_data'");
    target.layout_total_redeem = finder.castView(finder.findRequiredView(source, R.id.layout_total_redeem, "field 'layout_total_redeem'"), R.id.layout_total_redeem, "field 'layout_total_redeem'");
    // No castView call because the field is declared as a plain View, so the found view is
    // assigned directly.
    target.line_horizontal_today_data = finder.findRequiredView(source, R.id.line_horizontal_today_data, "field 'line_horizontal_today_data'");
    target.text_total_user = finder.castView(finder.findRequiredView(source, R.id.text_total_user, "field 'text_total_user'"), R.id.text_total_user, "field 'text_total_user'");
    target.text_total_money = finder.castView(finder.findRequiredView(source, R.id.text_total_money, "field 'text_total_money'"), R.id.text_total_money, "field 'text_total_money'");
    target.text_total_redeem = finder.castView(finder.findRequiredView(source, R.id.text_total_redeem, "field 'text_total_redeem'"), R.id.text_total_redeem, "field 'text_total_redeem'");
    view = finder.findRequiredView(source, R.id.image_footer_index, "field 'image_footer_index' and method 'onClick'");
    target.image_footer_index = finder.castView(view, R.id.image_footer_index, "field 'image_footer_index'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_user_buy, "field 'layout_user_buy' and method 'onClick'");
    target.layout_user_buy = finder.castView(view, R.id.layout_user_buy, "field 'layout_user_buy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.text_user_buy = finder.castView(finder.findRequiredView(source, R.id.text_user_buy, "field 'text_user_buy'"), R.id.text_user_buy, "field 'text_user_buy'");
    view = finder.findRequiredView(source, R.id.index_salary_category, "field 'index_salary_category' and method 'onClick'");
    target.index_salary_category = finder.castView(view, R.id.index_salary_category, "field 'index_salary_category'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.index_salary_title = finder.castView(finder.findRequiredView(source, R.id.index_salary_title, "field 'index_salary_title'"), R.id.index_salary_title, "field 'index_salary_title'");
    target.index_salary_hint = finder.castView(finder.findRequiredView(source, R.id.index_salary_hint, "field 'index_salary_hint'"), R.id.index_salary_hint, "field 'index_salary_hint'");
    view = finder.findRequiredView(source, R.id.index_family_category, "field 'index_family_category' and method 'onClick'");
    target.index_family_category = finder.castView(view, R.id.index_family_category, "field 'index_family_category'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.index_family_title = finder.castView(finder.findRequiredView(source, R.id.index_family_title, "field 'index_family_title'"), R.id.index_family_title, "field 'index_family_title'");
    target.index_family_hint = finder.castView(finder.findRequiredView(source, R.id.index_family_hint, "field 'index_family_hint'"), R.id.index_family_hint, "field 'index_family_hint'");
    target.layout_characteristic = finder.castView(finder.findRequiredView(source, R.id.layout_characteristic, "field 'layout_characteristic'"), R.id.layout_characteristic, "field 'layout_characteristic'");
  }

  /**
   * Sets every bound field back to null. Code that can run after this, such as an asynchronous
   * callback, sees null fields, which is why the fragment checks layout_user_buy and text_user_buy
   * for null before use.
   */
  @Override
  public void unbind(T target) {
    target.image_forum = null;
    target.image_banner_footer = null;
    target.lima_say_category = null;
    target.recyclerViewLimaSay = null;
    target.layout_news_index = null;
    target.listview_news = null;
    target.layout_fund_index = null;
    target.listview_fund = null;
    target.layout_today_data = null;
    target.layout_total_redeem = null;
    target.line_horizontal_today_data = null;
    target.text_total_user = null;
    target.text_total_money = null;
    target.text_total_redeem = null;
    target.image_footer_index = null;
    target.layout_user_buy = null;
    target.text_user_buy = null;
    target.index_salary_category = null;
    target.index_salary_title = null;
    target.index_salary_hint = null;
    target.index_family_category = null;
    target.index_family_title = null;
    target.index_family_hint = null;
    target.layout_characteristic = null;
  }
}
