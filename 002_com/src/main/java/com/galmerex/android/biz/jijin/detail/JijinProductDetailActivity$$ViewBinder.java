/*
 * Binds the detail screen's views and click handlers onto a JijinProductDetailActivity, then later
 * releases them. For each view, bind looks up its resource id in source through the supplied
 * finder, casts it to the type of the target's field, and stores it in that field. Clickable views
 * also get a DebouncingOnClickListener that forwards every accepted click to the one
 * target.onClick method. unbind must run after bind has succeeded; it sets every field that bind
 * filled back to null so the target no longer holds the views.
 */
package com.galmerex.android.biz.jijin.detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

/**
 * Type parameter T lets the same binder fill any subclass of the activity, because every field and
 * the onClick method are reached through the target reference.
 */
public class JijinProductDetailActivity$$ViewBinder<T extends JijinProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Bindings run strictly top to bottom, so the first view that is missing or has the wrong type
   * stops the method with an exception, and every field after it stays unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each value is used only until the next
    // findRequiredView call replaces it.
    View view;
    // findRequiredView throws instead of returning null when the id is absent from source, and the
    // quoted description text goes into that error message.
    view = finder.findRequiredView(source, R.id.root_tab1, "field 'root_tab1'");
    // castView converts the found View to the field's declared type; a mismatch between the layout
    // and the field raises an error that names this description.
    target.root_tab1 = finder.castView(view, R.id.root_tab1, "field 'root_tab1'");
    // The description names both the field and onClick, so a missing view is reported against both
    // bindings.
    view = finder.findRequiredView(source, R.id.text_1, "field 'text_1' and method 'onClick'");
    target.text_1 = finder.castView(view, R.id.text_1, "field 'text_1'");
    // The field is assigned before the listener is attached, so if castView throws, this view
    // never gets a click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every clickable view forwards to the same onClick, so onClick has to tell the views
        // apart itself, for example by the clicked view's id.
        target.onClick(clickedView);
      }
    });
    // Same pattern as text_1: required lookup, cast into the field, then a debounced listener that
    // forwards to onClick.
    view = finder.findRequiredView(source, R.id.text_2, "field 'text_2' and method 'onClick'");
    target.text_2 = finder.castView(view, R.id.text_2, "field 'text_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Same pattern again for the third text view; its clicks reach the same onClick as text_1 and
    // text_2.
    view = finder.findRequiredView(source, R.id.text_3, "field 'text_3' and method 'onClick'");
    target.text_3 = finder.castView(view, R.id.text_3, "field 'text_3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The fourth text view in this group gets the same field binding and forwarded click handler.
    view = finder.findRequiredView(source, R.id.text_4, "field 'text_4' and method 'onClick'");
    target.text_4 = finder.castView(view, R.id.text_4, "field 'text_4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // From here the views are only stored in fields with no listener, so clicks on them are not
    // routed to onClick by this binder.
    view = finder.findRequiredView(source, R.id.jijin_line1_text, "field 'jijin_line1_text'");
    target.jijin_line1_text = finder.castView(view, R.id.jijin_line1_text, "field 'jijin_line1_text'");
    view = finder.findRequiredView(source, R.id.jijin_line2_text, "field 'jijin_line2_text'");
    target.jijin_line2_text = finder.castView(view, R.id.jijin_line2_text, "field 'jijin_line2_text'");
    view = finder.findRequiredView(source, R.id.jijin_line3_text, "field 'jijin_line3_text'");
    target.jijin_line3_text = finder.castView(view, R.id.jijin_line3_text, "field 'jijin_line3_text'");
    view = finder.findRequiredView(source, R.id.jijin_line3_title, "field 'jijin_line3_title'");
    target.jijin_line3_title = finder.castView(view, R.id.jijin_line3_title, "field 'jijin_line3_title'");
    view = finder.findRequiredView(source, R.id.jijin_gupiao, "field 'jijin_gupiao'");
    target.jijin_gupiao = finder.castView(view, R.id.jijin_gupiao, "field 'jijin_gupiao'");
    view = finder.findRequiredView(source, R.id.jijin_gupiao_hint, "field 'jijin_gupiao_hint'");
    target.jijin_gupiao_hint = finder.castView(view, R.id.jijin_gupiao_hint, "field 'jijin_gupiao_hint'");
    view = finder.findRequiredView(source, R.id.no_data, "field 'no_data'");
    target.no_data = finder.castView(view, R.id.no_data, "field 'no_data'");
    view = finder.findRequiredView(source, R.id.list2Title, "field 'list2Title'");
    target.list2Title = finder.castView(view, R.id.list2Title, "field 'list2Title'");
    // tab1_top_three is looked up in the same source as everything else, so the finder searches
    // the whole hierarchy, not only the view held in root_tab1.
    view = finder.findRequiredView(source, R.id.tab1_top_three, "field 'tab1_top_three'");
    target.tab1_top_three = finder.castView(view, R.id.tab1_top_three, "field 'tab1_top_three'");
    view = finder.findRequiredView(source, R.id.root_tab2, "field 'root_tab2'");
    target.root_tab2 = finder.castView(view, R.id.root_tab2, "field 'root_tab2'");
    view = finder.findRequiredView(source, R.id.tab2_lin, "field 'tab2_lin'");
    target.tab2_lin = finder.castView(view, R.id.tab2_lin, "field 'tab2_lin'");
    // tab2_more is the only clickable view near root_tab2 and tab2_lin; its click goes to the
    // shared onClick.
    view = finder.findRequiredView(source, R.id.tab2_more, "field 'tab2_more' and method 'onClick'");
    target.tab2_more = finder.castView(view, R.id.tab2_more, "field 'tab2_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.root_tab3, "field 'root_tab3'");
    target.root_tab3 = finder.castView(view, R.id.root_tab3, "field 'root_tab3'");
    view = finder.findRequiredView(source, R.id.tab3_lin, "field 'tab3_lin'");
    target.tab3_lin = finder.castView(view, R.id.tab3_lin, "field 'tab3_lin'");
    // tab3_more mirrors tab2_more, with its own id, for the third tab area.
    view = finder.findRequiredView(source, R.id.tab3_more, "field 'tab3_more' and method 'onClick'");
    target.tab3_more = finder.castView(view, R.id.tab3_more, "field 'tab3_more'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.title_nothuobi_jingzhi, "field 'title_nothuobi_jingzhi'");
    target.title_nothuobi_jingzhi = finder.castView(view, R.id.title_nothuobi_jingzhi, "field 'title_nothuobi_jingzhi'");
    // refreshView is cast to whatever type the field declares; the layout must use that same
    // widget class at this id, or castView fails.
    view = finder.findRequiredView(source, R.id.refreshView, "field 'refreshView'");
    target.refreshView = finder.castView(view, R.id.refreshView, "field 'refreshView'");
    view = finder.findRequiredView(source, R.id.buy_not_hint, "field 'buy_not_hint'");
    target.buy_not_hint = finder.castView(view, R.id.buy_not_hint, "field 'buy_not_hint'");
    view = finder.findRequiredView(source, R.id.buy_not_text1, "field 'buy_not_text1'");
    target.buy_not_text1 = finder.castView(view, R.id.buy_not_text1, "field 'buy_not_text1'");
    view = finder.findRequiredView(source, R.id.buy_not_text2, "field 'buy_not_text2'");
    target.buy_not_text2 = finder.castView(view, R.id.buy_not_text2, "field 'buy_not_text2'");
    // text_buy and text_select both forward to onClick, so one handler serves both actions and
    // must branch on the clicked view.
    view = finder.findRequiredView(source, R.id.text_buy, "field 'text_buy' and method 'onClick'");
    target.text_buy = finder.castView(view, R.id.text_buy, "field 'text_buy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.text_select, "field 'text_select' and method 'onClick'");
    target.text_select = finder.castView(view, R.id.text_select, "field 'text_select'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // jijin_manager is clickable, but its jijin_manager_desc companion below is only stored in a
    // field.
    view = finder.findRequiredView(source, R.id.jijin_manager, "field 'jijin_manager' and method 'onClick'");
    target.jijin_manager = finder.castView(view, R.id.jijin_manager, "field 'jijin_manager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.jijin_manager_desc, "field 'jijin_manager_desc'");
    target.jijin_manager_desc = finder.castView(view, R.id.jijin_manager_desc, "field 'jijin_manager_desc'");
    // jijin_dangan follows the same clickable row plus plain description pattern as jijin_manager.
    view = finder.findRequiredView(source, R.id.jijin_dangan, "field 'jijin_dangan' and method 'onClick'");
    target.jijin_dangan = finder.castView(view, R.id.jijin_dangan, "field 'jijin_dangan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.jijin_dangan_desc, "field 'jijin_dangan_desc'");
    target.jijin_dangan_desc = finder.castView(view, R.id.jijin_dangan_desc, "field 'jijin_dangan_desc'");
    // trade_notice is the third row with a clickable title and a plain desc field bound right
    // after it.
    view = finder.findRequiredView(source, R.id.trade_notice, "field 'trade_notice' and method 'onClick'");
    target.trade_notice = finder.castView(view, R.id.trade_notice, "field 'trade_notice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.trade_notice_desc, "field 'trade_notice_desc'");
    target.trade_notice_desc = finder.castView(view, R.id.trade_notice_desc, "field 'trade_notice_desc'");
    // trade_notice_line is stored without castView, so the field's declared type has to accept a
    // plain View for this assignment to compile.
    view = finder.findRequiredView(source, R.id.trade_notice_line, "field 'trade_notice_line'");
    target.trade_notice_line = view;
    view = finder.findRequiredView(source, R.id.titlebar_jijin, "field 'titlebar_jijin'");
    target.titlebar_jijin = finder.castView(view, R.id.titlebar_jijin, "field 'titlebar_jijin'");
    view = finder.findRequiredView(source, R.id.money_per_date, "field 'money_per_date'");
    target.money_per_date = finder.castView(view, R.id.money_per_date, "field 'money_per_date'");
    view = finder.findRequiredView(source, R.id.money_yesterday_title, "field 'money_yesterday_title'");
    target.money_yesterday_title = finder.castView(view, R.id.money_yesterday_title, "field 'money_yesterday_title'");
    view = finder.findRequiredView(source, R.id.money_yesterday, "field 'money_yesterday'");
    target.money_yesterday = finder.castView(view, R.id.money_yesterday, "field 'money_yesterday'");
    view = finder.findRequiredView(source, R.id.money_all, "field 'money_all'");
    target.money_all = finder.castView(view, R.id.money_all, "field 'money_all'");
    view = finder.findRequiredView(source, R.id.percent_img, "field 'percent_img'");
    target.percent_img = finder.castView(view, R.id.percent_img, "field 'percent_img'");
    // yinhe_evaluate, evaluate_title and evaluate_icon are three separate views whose clicks all
    // reach the same onClick.
    view = finder.findRequiredView(source, R.id.yinhe_evaluate, "field 'yinhe_evaluate' and method 'onClick'");
    target.yinhe_evaluate = finder.castView(view, R.id.yinhe_evaluate, "field 'yinhe_evaluate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // A tap on evaluate_title reaches onClick with evaluate_title as the clicked view, not
    // yinhe_evaluate.
    view = finder.findRequiredView(source, R.id.evaluate_title, "field 'evaluate_title' and method 'onClick'");
    target.evaluate_title = finder.castView(view, R.id.evaluate_title, "field 'evaluate_title'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // evaluate_icon completes the evaluate group; each of the three ids needs its own case in
    // onClick if they should act differently.
    view = finder.findRequiredView(source, R.id.evaluate_icon, "field 'evaluate_icon' and method 'onClick'");
    target.evaluate_icon = finder.castView(view, R.id.evaluate_icon, "field 'evaluate_icon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // grade1 through grade5 are five separate required views; each one must exist in the layout,
    // even if the screen shows fewer.
    view = finder.findRequiredView(source, R.id.grade1, "field 'grade1'");
    target.grade1 = finder.castView(view, R.id.grade1, "field 'grade1'");
    view = finder.findRequiredView(source, R.id.grade2, "field 'grade2'");
    target.grade2 = finder.castView(view, R.id.grade2, "field 'grade2'");
    view = finder.findRequiredView(source, R.id.grade3, "field 'grade3'");
    target.grade3 = finder.castView(view, R.id.grade3, "field 'grade3'");
    view = finder.findRequiredView(source, R.id.grade4, "field 'grade4'");
    target.grade4 = finder.castView(view, R.id.grade4, "field 'grade4'");
    view = finder.findRequiredView(source, R.id.grade5, "field 'grade5'");
    target.grade5 = finder.castView(view, R.id.grade5, "field 'grade5'");
    view = finder.findRequiredView(source, R.id.jijin_type, "field 'jijin_type'");
    target.jijin_type = finder.castView(view, R.id.jijin_type, "field 'jijin_type'");
    // risk_type and jijin_risk_icon are clickable, while jijin_risk between them is only stored.
    view = finder.findRequiredView(source, R.id.risk_type, "field 'risk_type' and method 'onClick'");
    target.risk_type = finder.castView(view, R.id.risk_type, "field 'risk_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.jijin_risk, "field 'jijin_risk'");
    target.jijin_risk = finder.castView(view, R.id.jijin_risk, "field 'jijin_risk'");
    view = finder.findRequiredView(source, R.id.jijin_risk_icon, "field 'jijin_risk_icon' and method 'onClick'");
    target.jijin_risk_icon = finder.castView(view, R.id.jijin_risk_icon, "field 'jijin_risk_icon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // not_evaluate also forwards to onClick, alongside the other evaluate views above.
    view = finder.findRequiredView(source, R.id.not_evaluate, "field 'not_evaluate' and method 'onClick'");
    target.not_evaluate = finder.castView(view, R.id.not_evaluate, "field 'not_evaluate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The status_close, status_close_period, status_close_desc and status_open views are stored
    // only; this binder attaches no behaviour to them.
    view = finder.findRequiredView(source, R.id.status_close, "field 'status_close'");
    target.status_close = finder.castView(view, R.id.status_close, "field 'status_close'");
    view = finder.findRequiredView(source, R.id.status_close_period, "field 'status_close_period'");
    target.status_close_period = finder.castView(view, R.id.status_close_period, "field 'status_close_period'");
    view = finder.findRequiredView(source, R.id.status_close_desc, "field 'status_close_desc'");
    target.status_close_desc = finder.castView(view, R.id.status_close_desc, "field 'status_close_desc'");
    view = finder.findRequiredView(source, R.id.status_open, "field 'status_open'");
    target.status_open = finder.castView(view, R.id.status_open, "field 'status_open'");
    // tab_1, tab_2 and tab_3 each forward clicks to onClick, which receives the tapped tab as its
    // argument.
    view = finder.findRequiredView(source, R.id.tab_1, "field 'tab_1' and method 'onClick'");
    target.tab_1 = finder.castView(view, R.id.tab_1, "field 'tab_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_2, "field 'tab_2' and method 'onClick'");
    target.tab_2 = finder.castView(view, R.id.tab_2, "field 'tab_2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tab_3, "field 'tab_3' and method 'onClick'");
    target.tab_3 = finder.castView(view, R.id.tab_3, "field 'tab_3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The three tab_line views are stored as plain View fields with no cast, the same way as
    // trade_notice_line.
    view = finder.findRequiredView(source, R.id.tab_line_1, "field 'tab_line_1'");
    target.tab_line_1 = view;
    view = finder.findRequiredView(source, R.id.tab_line_2, "field 'tab_line_2'");
    target.tab_line_2 = view;
    view = finder.findRequiredView(source, R.id.tab_line_3, "field 'tab_line_3'");
    target.tab_line_3 = view;
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = finder.castView(view, R.id.emptyView, "field 'emptyView'");
    view = finder.findRequiredView(source, R.id.jijin_order_root, "field 'jijin_order_root'");
    target.jijin_order_root = finder.castView(view, R.id.jijin_order_root, "field 'jijin_order_root'");
    // lineChartJijin's field type must match the chart class used in the layout, or castView fails
    // here.
    view = finder.findRequiredView(source, R.id.lineChartJijin, "field 'lineChartJijin'");
    target.lineChartJijin = finder.castView(view, R.id.lineChartJijin, "field 'lineChartJijin'");
    view = finder.findRequiredView(source, R.id.jijin_full, "field 'jijin_full'");
    target.jijin_full = finder.castView(view, R.id.jijin_full, "field 'jijin_full'");
    view = finder.findRequiredView(source, R.id.jijin_empty, "field 'jijin_empty'");
    target.jijin_empty = finder.castView(view, R.id.jijin_empty, "field 'jijin_empty'");
    // jijin_empty_hint is the last binding; bind finishes only after all the lookups above have
    // succeeded.
    view = finder.findRequiredView(source, R.id.jijin_empty_hint, "field 'jijin_empty_hint'");
    target.jijin_empty_hint = finder.castView(view, R.id.jijin_empty_hint, "field 'jijin_empty_hint'");
  }

  /**
   * Sets each field back to null and touches nothing else: the click listeners stay attached to
   * their views, and only the target's references are dropped.
   */
  @Override
  public void unbind(T target) {
    // The fields are cleared in the same order bind assigned them, so a field added to bind needs
    // a matching line here.
    target.root_tab1 = null;
    target.text_1 = null;
    target.text_2 = null;
    target.text_3 = null;
    target.text_4 = null;
    target.jijin_line1_text = null;
    target.jijin_line2_text = null;
    target.jijin_line3_text = null;
    target.jijin_line3_title = null;
    target.jijin_gupiao = null;
    target.jijin_gupiao_hint = null;
    target.no_data = null;
    target.list2Title = null;
    target.tab1_top_three = null;
    target.root_tab2 = null;
    target.tab2_lin = null;
    target.tab2_more = null;
    target.root_tab3 = null;
    target.tab3_lin = null;
    target.tab3_more = null;
    target.title_nothuobi_jingzhi = null;
    target.refreshView = null;
    target.buy_not_hint = null;
    target.buy_not_text1 = null;
    target.buy_not_text2 = null;
    target.text_buy = null;
    target.text_select = null;
    target.jijin_manager = null;
    target.jijin_manager_desc = null;
    target.jijin_dangan = null;
    target.jijin_dangan_desc = null;
    target.trade_notice = null;
    target.trade_notice_desc = null;
    // trade_notice_line and the tab_line fields are cleared like all the others, even though bind
    // stored them without a cast.
    target.trade_notice_line = null;
    target.titlebar_jijin = null;
    target.money_per_date = null;
    target.money_yesterday_title = null;
    target.money_yesterday = null;
    target.money_all = null;
    target.percent_img = null;
    target.yinhe_evaluate = null;
    target.evaluate_title = null;
    target.evaluate_icon = null;
    target.grade1 = null;
    target.grade2 = null;
    target.grade3 = null;
    target.grade4 = null;
    target.grade5 = null;
    target.jijin_type = null;
    target.risk_type = null;
    target.jijin_risk = null;
    target.jijin_risk_icon = null;
    target.not_evaluate = null;
    target.status_close = null;
    target.status_close_period = null;
    target.status_close_desc = null;
    target.status_open = null;
    target.tab_1 = null;
    target.tab_2 = null;
    target.tab_3 = null;
    target.tab_line_1 = null;
    target.tab_line_2 = null;
    target.tab_line_3 = null;
    target.emptyView = null;
    target.jijin_order_root = null;
    target.lineChartJijin = null;
    target.jijin_full = null;
    target.jijin_empty = null;
    // After this point any field access on the target gives null until bind runs again.
    target.jijin_empty_hint = null;
  }
}
