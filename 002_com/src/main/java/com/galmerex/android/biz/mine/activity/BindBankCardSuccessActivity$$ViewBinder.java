/*
 * Connects the bind-card result screen's widgets to the activity's fields and routes their taps.
 * bind finds each required view by id in source, casts it to the field's declared type and assigns
 * it. Five views also get a debouncing click listener that forwards to the activity's single
 * onClick, which tells them apart by identity or by id. unbind resets every field that bind
 * assigned back to null; the click listeners stay on the views.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;

import com.galmerex.android.R;

public class BindBankCardSuccessActivity$$ViewBinder<T extends com.galmerex.android.biz.mine.activity.BindBankCardSuccessActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws with the quoted description if the id is absent, so every id
        // here must exist in the layout the activity inflates.
        view = finder.findRequiredView(source, R.id.result_text, "field 'result_text'");
        target.result_text = finder.castView(view, R.id.result_text, "field 'result_text'");
        view = finder.findRequiredView(source, R.id.text_lijizhanqian, "field 'text_lijizhanqian' and method 'onClick'");
        target.text_lijizhanqian = finder.castView(view, R.id.text_lijizhanqian, "field 'text_lijizhanqian'");
        // Debounced, so a quick double tap on this text fires onClick only once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
        target.imageView = finder.castView(view, R.id.imageView, "field 'imageView'");
        // The recommend_product field is taken from the recommend_product_bind id, not from the
        // view whose id is recommend_product.
        view = finder.findRequiredView(source, R.id.recommend_product_bind, "field 'recommend_product'");
        target.recommend_product = finder.castView(view, R.id.recommend_product_bind, "field 'recommend_product'");
        view = finder.findRequiredView(source, R.id.text_buy_recommend, "field 'text_buy_recommend' and method 'onClick'");
        target.text_buy_recommend = finder.castView(view, R.id.text_buy_recommend, "field 'text_buy_recommend'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        // The profit, term number, term unit and yield-title views pair with the _newer views
        // below. The activity writes the same values to both sets.
        view = finder.findRequiredView(source, R.id.product_profit, "field 'product_profit'");
        target.product_profit = finder.castView(view, R.id.product_profit, "field 'product_profit'");
        view = finder.findRequiredView(source, R.id.time_num, "field 'time_num'");
        target.time_num = finder.castView(view, R.id.time_num, "field 'time_num'");
        view = finder.findRequiredView(source, R.id.time_danwei, "field 'time_danwei'");
        target.time_danwei = finder.castView(view, R.id.time_danwei, "field 'time_danwei'");
        view = finder.findRequiredView(source, R.id.title_annual_benefit, "field 'title_annual_benefit'");
        target.title_annual_benefit = finder.castView(view, R.id.title_annual_benefit, "field 'title_annual_benefit'");
        view = finder.findRequiredView(source, R.id.time_title, "field 'time_title'");
        target.time_title = finder.castView(view, R.id.time_title, "field 'time_title'");
        view = finder.findRequiredView(source, R.id.right, "field 'right'");
        target.right = finder.castView(view, R.id.right, "field 'right'");
        view = finder.findRequiredView(source, R.id.feature, "field 'feature'");
        target.feature = finder.castView(view, R.id.feature, "field 'feature'");
        view = finder.findRequiredView(source, R.id.electronic_account_hint, "field 'electronic_account_hint'");
        target.electronic_account_hint = finder.castView(view, R.id.electronic_account_hint, "field 'electronic_account_hint'");
        view = finder.findRequiredView(source, R.id.tv_recommend_info, "field 'tv_recommend_info'");
        target.tv_recommend_info = finder.castView(view, R.id.tv_recommend_info, "field 'tv_recommend_info'");
        view = finder.findRequiredView(source, R.id.tv_product_name, "field 'tv_product_name'");
        target.tv_product_name = finder.castView(view, R.id.tv_product_name, "field 'tv_product_name'");
        // The coupon row is both stored and clickable. The activity decides its visibility from
        // the coupon description extra.
        view = finder.findRequiredView(source, R.id.recommend_coupon, "field 'recommend_coupon' and method 'onClick'");
        target.recommend_coupon = finder.castView(view, R.id.recommend_coupon, "field 'recommend_coupon'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.recommend_coupon_text, "field 'recommend_coupon_text'");
        target.recommend_coupon_text = finder.castView(view, R.id.recommend_coupon_text, "field 'recommend_coupon_text'");
        // The recommend_product_newer card gets its own listener, and onClick sends it to the same
        // product detail as the regular card.
        view = finder.findRequiredView(source, R.id.recommend_product_newer, "field 'recommend_product_newer' and method 'onClick'");
        target.recommend_product_newer = finder.castView(view, R.id.recommend_product_newer, "field 'recommend_product_newer'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.time_danwei_newer, "field 'time_danwei_newer'");
        target.time_danwei_newer = finder.castView(view, R.id.time_danwei_newer, "field 'time_danwei_newer'");
        view = finder.findRequiredView(source, R.id.time_num_newer, "field 'time_num_newer'");
        target.time_num_newer = finder.castView(view, R.id.time_num_newer, "field 'time_num_newer'");
        view = finder.findRequiredView(source, R.id.product_profit_newer, "field 'product_profit_newer'");
        target.product_profit_newer = finder.castView(view, R.id.product_profit_newer, "field 'product_profit_newer'");
        view = finder.findRequiredView(source, R.id.title_annual_benefit_newer, "field 'title_annual_benefit_newer'");
        target.title_annual_benefit_newer = finder.castView(view, R.id.title_annual_benefit_newer, "field 'title_annual_benefit_newer'");
        // The activity shows this hint whenever a recommended product exists, whichever card is
        // visible.
        view = finder.findRequiredView(source, R.id.recommend_product_hint, "field 'recommend_product_hint'");
        target.recommend_product_hint = finder.castView(view, R.id.recommend_product_hint, "field 'recommend_product_hint'");
        // This view is not stored in any field and only receives a listener. That is why the
        // activity's onClick also compares the clicked view's id with R.id.recommend_product.
        view = finder.findRequiredView(source, R.id.recommend_product, "method 'onClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View v
                    ) {
                        target.onClick(v);
                    }
                });
    }

    /**
     * Nulls each field assigned in bind, in the same order. The listener-only recommend_product
     * view has no field to clear.
     */
    @Override public void unbind(T target) {
        target.result_text = null;
        target.text_lijizhanqian = null;
        target.imageView = null;
        target.recommend_product = null;
        target.text_buy_recommend = null;
        target.product_profit = null;
        target.time_num = null;
        target.time_danwei = null;
        target.title_annual_benefit = null;
        target.time_title = null;
        target.right = null;
        target.feature = null;
        target.electronic_account_hint = null;
        target.tv_recommend_info = null;
        target.tv_product_name = null;
        target.recommend_coupon = null;
        target.recommend_coupon_text = null;
        target.recommend_product_newer = null;
        target.time_danwei_newer = null;
        target.time_num_newer = null;
        target.product_profit_newer = null;
        target.title_annual_benefit_newer = null;
        target.recommend_product_hint = null;
    }
}
