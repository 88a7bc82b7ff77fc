/*
 * Connects BuyJinkuSuccessActivity's layout views to its sixteen package-visible view fields and
 * sends clicks on five of them (text_buy, text_finish, recommend_product, text_buy_recommend,
 * go_to_set) to the activity's single onClick. bind must run after the activity's layout is in
 * place, because every lookup uses findRequiredView and so fails if an id is absent. unbind later
 * clears the same sixteen fields.
 */
package com.galmerex.android.biz.jinku.buy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

/**
 * ButterKnife resolves this binder for the activity type; T lets subclasses of
 * BuyJinkuSuccessActivity reuse the same bindings.
 */
public class BuyJinkuSuccessActivity$$ViewBinder<T extends com.galmerex.android.biz.jinku.buy.BuyJinkuSuccessActivity> implements ButterKnife.ViewBinder<T> {
    
    /**
     * Each block finds one view by id, casts it to the field's declared type and stores it on
     * target. Clickable views also get a listener that forwards to target.onClick.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        
        // One local is reused for every lookup so that the listener registration right after each
        // cast applies to the view just found.
        View view;
        // findRequiredView throws if the id is missing from source. The description string only
        // feeds that error message, naming both the field and the click method bound to this id.
        view = (View) finder.findRequiredView(source, R.id.text_buy, "field 'text_buy' and method 'onClick'");
        // castView uses the same description when the found view is not a TextView, so a layout
        // change that swaps the widget type fails here rather than later in the activity.
        target.text_buy = (TextView) finder.castView(view, R.id.text_buy, "field 'text_buy'");
        // The debouncing listener drops a second click arriving before it re-enables itself on the
        // next main-thread pass, so a quick double tap on a button reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through unchanged, because the activity tells its
                // five buttons apart by comparing it against these bound fields.
                target.onClick(p0);
            }
        });
        
        
        view = (View) finder.findRequiredView(source, R.id.text_finish, "field 'text_finish' and method 'onClick'");
        target.text_finish = (TextView) finder.castView(view, R.id.text_finish, "field 'text_finish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        
        
        view = (View) finder.findRequiredView(source, R.id.recommend_product, "field 'recommend_product' and method 'onClick'");
        target.recommend_product = (LinearLayout) finder.castView(view, R.id.recommend_product, "field 'recommend_product'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        
        
        // product_profit is display-only, so it gets no listener.
        view = (View) finder.findRequiredView(source, R.id.product_profit, "field 'product_profit'");
        target.product_profit = (TextView) finder.castView(view, R.id.product_profit, "field 'product_profit'");
        
        
        view = (View) finder.findRequiredView(source, R.id.text_buy_recommend, "field 'text_buy_recommend' and method 'onClick'");
        target.text_buy_recommend = (TextView) finder.castView(view, R.id.text_buy_recommend, "field 'text_buy_recommend'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        
        
        view = (View) finder.findRequiredView(source, R.id.title_annual_benefit, "field 'title_annual_benefit'");
        target.title_annual_benefit = (TextView) finder.castView(view, R.id.title_annual_benefit, "field 'title_annual_benefit'");
        
        
        view = (View) finder.findRequiredView(source, R.id.right, "field 'right'");
        target.right = (LinearLayout) finder.castView(view, R.id.right, "field 'right'");
        
        
        view = (View) finder.findRequiredView(source, R.id.feature, "field 'feature'");
        target.feature = (TextView) finder.castView(view, R.id.feature, "field 'feature'");
        
        
        view = (View) finder.findRequiredView(source, R.id.time_num, "field 'time_num'");
        target.time_num = (TextView) finder.castView(view, R.id.time_num, "field 'time_num'");
        
        
        view = (View) finder.findRequiredView(source, R.id.time_danwei, "field 'time_danwei'");
        target.time_danwei = (TextView) finder.castView(view, R.id.time_danwei, "field 'time_danwei'");
        
        
        view = (View) finder.findRequiredView(source, R.id.text_goumai_hint, "field 'text_goumai_hint'");
        target.text_goumai_hint = (TextView) finder.castView(view, R.id.text_goumai_hint, "field 'text_goumai_hint'");
        
        
        view = (View) finder.findRequiredView(source, R.id.text_shouyi_date, "field 'text_shouyi_date'");
        target.text_shouyi_date = (TextView) finder.castView(view, R.id.text_shouyi_date, "field 'text_shouyi_date'");
        
        
        view = (View) finder.findRequiredView(source, R.id.text_daozhang_date, "field 'text_daozhang_date'");
        target.text_daozhang_date = (TextView) finder.castView(view, R.id.text_daozhang_date, "field 'text_daozhang_date'");
        
        
        view = (View) finder.findRequiredView(source, R.id.text_auto_success_desc, "field 'text_auto_success_desc'");
        target.text_auto_success_desc = (TextView) finder.castView(view, R.id.text_auto_success_desc, "field 'text_auto_success_desc'");
        
        
        view = (View) finder.findRequiredView(source, R.id.jinku_autoset, "field 'jinku_autoset'");
        target.jinku_autoset = (LinearLayout) finder.castView(view, R.id.jinku_autoset, "field 'jinku_autoset'");
        
        
        view = (View) finder.findRequiredView(source, R.id.go_to_set, "field 'go_to_set' and method 'onClick'");
        target.go_to_set = (TextView) finder.castView(view, R.id.go_to_set, "field 'go_to_set'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        
        
    }
    
    /**
     * Only the fields are cleared; click listeners stay on the views. Nulling lets the views be
     * released once unbind has run.
     */
    @Override
    public void unbind(T target) {
        target.text_buy = null;
        target.text_finish = null;
        target.recommend_product = null;
        target.product_profit = null;
        target.text_buy_recommend = null;
        target.title_annual_benefit = null;
        target.right = null;
        target.feature = null;
        target.time_num = null;
        target.time_danwei = null;
        target.text_goumai_hint = null;
        target.text_shouyi_date = null;
        target.text_daozhang_date = null;
        target.text_auto_success_desc = null;
        target.jinku_autoset = null;
        target.go_to_set = null;
        
    }
}
