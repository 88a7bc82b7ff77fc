/*
 * Connects BuyJijinSuccessActivity to its layout. bind looks up each view id in source, casts the
 * view into the matching activity field, and attaches click listeners that forward to the
 * activity's onClick. unbind clears the same fields. Every lookup is required, so a layout that
 * lacks any of these ids fails inside bind instead of leaving a null field. The five click ids all
 * route to one onClick, which tells them apart by view id. unbind clears fields only and leaves
 * the listeners on the views.
 */
package com.galmerex.android.biz.jijin.buy;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

/**
 * T is bounded by the activity type, so the package-private fields and onClick can be reached
 * directly. finder and target are final because the anonymous listeners capture them.
 */
public class BuyJijinSuccessActivity$$ViewBinder<T extends BuyJijinSuccessActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws, quoting the description text, when an id is missing from source.
     * castView throws with the same text when the view's class does not fit the field, so a layout
     * change shows up here naming the field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused: each lookup overwrites it, so a listener has to be attached before
        // the next lookup replaces it.
        View view;
        view = finder.findRequiredView(source, R.id.text_goumai_hint, "field 'textGoumaiHint'");
        target.textGoumaiHint = finder.castView(view, R.id.text_goumai_hint, "field 'textGoumaiHint'");
        view = finder.findRequiredView(source, R.id.text_goumai_date, "field 'textGoumaiDate'");
        target.textGoumaiDate = finder.castView(view, R.id.text_goumai_date, "field 'textGoumaiDate'");
        view = finder.findRequiredView(source, R.id.text_shouyi_hint, "field 'textShouyiHint'");
        target.textShouyiHint = finder.castView(view, R.id.text_shouyi_hint, "field 'textShouyiHint'");
        view = finder.findRequiredView(source, R.id.text_shouyi_date, "field 'textShouyiDate'");
        target.textShouyiDate = finder.castView(view, R.id.text_shouyi_date, "field 'textShouyiDate'");
        view = finder.findRequiredView(source, R.id.text_daozhang_hint, "field 'textDaozhangHint'");
        target.textDaozhangHint = finder.castView(view, R.id.text_daozhang_hint, "field 'textDaozhangHint'");
        view = finder.findRequiredView(source, R.id.text_daozhang_date, "field 'textDaozhangDate'");
        target.textDaozhangDate = finder.castView(view, R.id.text_daozhang_date, "field 'textDaozhangDate'");
        view = finder.findRequiredView(source, R.id.activity_image, "field 'activityImage'");
        target.activityImage = finder.castView(view, R.id.activity_image, "field 'activityImage'");
        view = finder.findRequiredView(source, R.id.popup_activity_view, "field 'popupActivityView'");
        target.popupActivityView = finder.castView(view, R.id.popup_activity_view, "field 'popupActivityView'");
        view = finder.findRequiredView(source, R.id.refreshable_view, "field 'refreshableView'");
        target.refreshableView = finder.castView(view, R.id.refreshable_view, "field 'refreshableView'");
        view = finder.findRequiredView(source, R.id.recommend_product_hint, "field 'recommendProductHintLayout'");
        target.recommendProductHintLayout = finder.castView(view, R.id.recommend_product_hint, "field 'recommendProductHintLayout'");
        view = finder.findRequiredView(source, R.id.product_profit, "field 'productProfitText'");
        target.productProfitText = finder.castView(view, R.id.product_profit, "field 'productProfitText'");
        view = finder.findRequiredView(source, R.id.title_annual_benefit, "field 'titleAnnualBenefitText'");
        target.titleAnnualBenefitText = finder.castView(view, R.id.title_annual_benefit, "field 'titleAnnualBenefitText'");
        view = finder.findRequiredView(source, R.id.time_num, "field 'timeNumText'");
        target.timeNumText = finder.castView(view, R.id.time_num, "field 'timeNumText'");
        view = finder.findRequiredView(source, R.id.time_danwei, "field 'timeDanweiText'");
        target.timeDanweiText = finder.castView(view, R.id.time_danwei, "field 'timeDanweiText'");
        view = finder.findRequiredView(source, R.id.right, "field 'rightLayout'");
        target.rightLayout = finder.castView(view, R.id.right, "field 'rightLayout'");
        view = finder.findRequiredView(source, R.id.feature, "field 'featureText'");
        target.featureText = finder.castView(view, R.id.feature, "field 'featureText'");
        view = finder.findRequiredView(source, R.id.recommend_product_bind, "field 'recommendProductBindLayout'");
        target.recommendProductBindLayout = finder.castView(view, R.id.recommend_product_bind, "field 'recommendProductBindLayout'");
        view = finder.findRequiredView(source, R.id.product_profit_newer, "field 'productProfitNewerText'");
        target.productProfitNewerText = finder.castView(view, R.id.product_profit_newer, "field 'productProfitNewerText'");
        view = finder.findRequiredView(source, R.id.title_annual_benefit_newer, "field 'titleAnnualBenefitNewerText'");
        target.titleAnnualBenefitNewerText = finder.castView(view, R.id.title_annual_benefit_newer, "field 'titleAnnualBenefitNewerText'");
        view = finder.findRequiredView(source, R.id.time_num_newer, "field 'timeNumNewerText'");
        target.timeNumNewerText = finder.castView(view, R.id.time_num_newer, "field 'timeNumNewerText'");
        view = finder.findRequiredView(source, R.id.time_danwei_newer, "field 'timeDanweiNewerText'");
        target.timeDanweiNewerText = finder.castView(view, R.id.time_danwei_newer, "field 'timeDanweiNewerText'");
        // This id is both a field and a click source, so its description names both. The same view
        // is cast for the field and then gets the listener.
        view = finder.findRequiredView(source, R.id.recommend_product_newer, "field 'recommendProductNewerLayout' and method 'onClick'");
        target.recommendProductNewerLayout = finder.castView(view, R.id.recommend_product_newer, "field 'recommendProductNewerLayout'");
        // DebouncingOnClickListener drops clicks that arrive before the main thread has run the
        // re-enable posted by the previous click, so a fast double tap does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These four ids have no field. They are looked up only to hang the listener on them, yet
        // they must still exist in the layout or bind throws.
        view = finder.findRequiredView(source, R.id.order_text, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.return_text, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.text_buy_recommend, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.recommend_product, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls every field that bind set, so the activity stops holding these views. The click
     * listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.textGoumaiHint = null;
        target.textGoumaiDate = null;
        target.textShouyiHint = null;
        target.textShouyiDate = null;
        target.textDaozhangHint = null;
        target.textDaozhangDate = null;
        target.activityImage = null;
        target.popupActivityView = null;
        target.refreshableView = null;
        target.recommendProductHintLayout = null;
        target.productProfitText = null;
        target.titleAnnualBenefitText = null;
        target.timeNumText = null;
        target.timeDanweiText = null;
        target.rightLayout = null;
        target.featureText = null;
        target.recommendProductBindLayout = null;
        target.productProfitNewerText = null;
        target.titleAnnualBenefitNewerText = null;
        target.timeNumNewerText = null;
        target.timeDanweiNewerText = null;
        target.recommendProductNewerLayout = null;
    }
}
