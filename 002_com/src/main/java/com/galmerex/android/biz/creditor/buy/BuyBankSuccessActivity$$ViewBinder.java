/*
 * Looks up each view of the target activity's layout by resource id, casts it to the type of the
 * matching field and stores it there. It also wires click listeners that all forward to the
 * activity's single onClick, and unbind clears the fields again. bind must run after the layout
 * exists, because findRequiredView fails on any id missing from source. The string passed with
 * each lookup names the field or method the view was meant for. Five views get a listener. One of
 * them, the view with id recommend_product, is looked up only for its click and is stored in no
 * field.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.PopupActivityView;

public class BuyBankSuccessActivity$$ViewBinder<T extends BuyBankSuccessActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final so the anonymous click listeners below can capture it. The single local view
   * is reused for every lookup, and each lookup is followed at once by its cast, so a listener is
   * always attached to the view just found.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent. castView fails when
    // the view is not of the requested type. In both cases the description string is what appears
    // in the error message.
    view = finder.findRequiredView(source, R.id.popup_activity_view, "field 'mPopupView'");
    target.mPopupView = finder.<PopupActivityView>castView(view, R.id.popup_activity_view, "field 'mPopupView'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.imageView = finder.<ImageView>castView(view, R.id.imageView, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.see_order, "field 'see_order' and method 'onClick'");
    target.see_order = finder.<TextView>castView(view, R.id.see_order, "field 'see_order'");
    // The debouncing listener drops a tap that arrives while a previous tap is still being
    // handled. It then calls the activity's shared onClick, which tells the views apart by
    // identity or id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Same pattern as see_order: the field is stored and then the click goes to onClick.
    view = finder.findRequiredView(source, R.id.return_home, "field 'return_home' and method 'onClick'");
    target.return_home = finder.<TextView>castView(view, R.id.return_home, "field 'return_home'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This hint row only gets a field and no listener; setupLayout toggles its visibility.
    view = finder.findRequiredView(source, R.id.recommend_product_hint, "field 'recommend_product_hint'");
    target.recommend_product_hint = finder.<LinearLayout>castView(view, R.id.recommend_product_hint, "field 'recommend_product_hint'");
    // The newer-user card is both a field and a click target, so tapping anywhere on it reaches
    // onClick.
    view = finder.findRequiredView(source, R.id.recommend_product_newer, "field 'recommend_product_newer' and method 'onClick'");
    target.recommend_product_newer = finder.<RelativeLayout>castView(view, R.id.recommend_product_newer, "field 'recommend_product_newer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.time_danwei_newer, "field 'time_danwei_newer'");
    target.time_danwei_newer = finder.<TextView>castView(view, R.id.time_danwei_newer, "field 'time_danwei_newer'");
    view = finder.findRequiredView(source, R.id.time_num_newer, "field 'time_num_newer'");
    target.time_num_newer = finder.<TextView>castView(view, R.id.time_num_newer, "field 'time_num_newer'");
    view = finder.findRequiredView(source, R.id.product_profit_newer, "field 'product_profit_newer'");
    target.product_profit_newer = finder.<TextView>castView(view, R.id.product_profit_newer, "field 'product_profit_newer'");
    view = finder.findRequiredView(source, R.id.title_annual_benefit_newer, "field 'title_annual_benefit_newer'");
    target.title_annual_benefit_newer = finder.<TextView>castView(view, R.id.title_annual_benefit_newer, "field 'title_annual_benefit_newer'");
    // The id here is recommend_product_bind while the field is recommend_product. The view with id
    // recommend_product is a different one, bound further down only for clicks.
    view = finder.findRequiredView(source, R.id.recommend_product_bind, "field 'recommend_product'");
    target.recommend_product = finder.<RelativeLayout>castView(view, R.id.recommend_product_bind, "field 'recommend_product'");
    // Listener for the buy-recommendation text, routed to the same onClick branch as the
    // recommendation cards.
    view = finder.findRequiredView(source, R.id.text_buy_recommend, "field 'text_buy_recommend' and method 'onClick'");
    target.text_buy_recommend = finder.<TextView>castView(view, R.id.text_buy_recommend, "field 'text_buy_recommend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // From here to hint_4 the views are field-only, with no listeners; the activity only sets
    // their text or visibility.
    view = finder.findRequiredView(source, R.id.product_profit, "field 'product_profit'");
    target.product_profit = finder.<TextView>castView(view, R.id.product_profit, "field 'product_profit'");
    view = finder.findRequiredView(source, R.id.time_num, "field 'time_num'");
    target.time_num = finder.<TextView>castView(view, R.id.time_num, "field 'time_num'");
    view = finder.findRequiredView(source, R.id.time_danwei, "field 'time_danwei'");
    target.time_danwei = finder.<TextView>castView(view, R.id.time_danwei, "field 'time_danwei'");
    view = finder.findRequiredView(source, R.id.title_annual_benefit, "field 'title_annual_benefit'");
    target.title_annual_benefit = finder.<TextView>castView(view, R.id.title_annual_benefit, "field 'title_annual_benefit'");
    view = finder.findRequiredView(source, R.id.time_title, "field 'time_title'");
    target.time_title = finder.<TextView>castView(view, R.id.time_title, "field 'time_title'");
    view = finder.findRequiredView(source, R.id.right, "field 'right'");
    target.right = finder.<LinearLayout>castView(view, R.id.right, "field 'right'");
    view = finder.findRequiredView(source, R.id.feature, "field 'feature'");
    target.feature = finder.<TextView>castView(view, R.id.feature, "field 'feature'");
    // The four title and hint pairs form the step rows that initLayout fills from the order pay
    // data.
    view = finder.findRequiredView(source, R.id.title_1, "field 'title_1'");
    target.title_1 = finder.<TextView>castView(view, R.id.title_1, "field 'title_1'");
    view = finder.findRequiredView(source, R.id.hint_1, "field 'hint_1'");
    target.hint_1 = finder.<TextView>castView(view, R.id.hint_1, "field 'hint_1'");
    view = finder.findRequiredView(source, R.id.title_2, "field 'title_2'");
    target.title_2 = finder.<TextView>castView(view, R.id.title_2, "field 'title_2'");
    view = finder.findRequiredView(source, R.id.hint_2, "field 'hint_2'");
    target.hint_2 = finder.<TextView>castView(view, R.id.hint_2, "field 'hint_2'");
    view = finder.findRequiredView(source, R.id.title_3, "field 'title_3'");
    target.title_3 = finder.<TextView>castView(view, R.id.title_3, "field 'title_3'");
    view = finder.findRequiredView(source, R.id.hint_3, "field 'hint_3'");
    target.hint_3 = finder.<TextView>castView(view, R.id.hint_3, "field 'hint_3'");
    view = finder.findRequiredView(source, R.id.title_4, "field 'title_4'");
    target.title_4 = finder.<TextView>castView(view, R.id.title_4, "field 'title_4'");
    view = finder.findRequiredView(source, R.id.hint_4, "field 'hint_4'");
    target.hint_4 = finder.<TextView>castView(view, R.id.hint_4, "field 'hint_4'");
    // This lookup assigns no field, so the activity can only recognise this view in onClick by
    // comparing its id with R.id.recommend_product.
    view = finder.findRequiredView(source, R.id.recommend_product, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the activity keeps no references to the old views.
   * Listeners are not removed, and the click-only recommend_product view has no field to clear.
   */
  @Override public void unbind(T target) {
    target.mPopupView = null;
    target.imageView = null;
    target.see_order = null;
    target.return_home = null;
    target.recommend_product_hint = null;
    target.recommend_product_newer = null;
    target.time_danwei_newer = null;
    target.time_num_newer = null;
    target.product_profit_newer = null;
    target.title_annual_benefit_newer = null;
    target.recommend_product = null;
    target.text_buy_recommend = null;
    target.product_profit = null;
    target.time_num = null;
    target.time_danwei = null;
    target.title_annual_benefit = null;
    target.time_title = null;
    target.right = null;
    target.feature = null;
    target.title_1 = null;
    target.hint_1 = null;
    target.title_2 = null;
    target.hint_2 = null;
    target.title_3 = null;
    target.hint_3 = null;
    target.title_4 = null;
    target.hint_4 = null;
  }
}
