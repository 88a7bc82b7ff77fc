/*
 * Implements ButterKnife's ViewBinder for TransferProductDetailActivity. bind looks up each
 * required view by resource id in the given source and stores it in the matching field of the
 * target activity, cast to that field's type. unbind sets those same fields back to null. The two
 * methods must stay in step: a field added to bind must also be cleared in unbind, or the activity
 * keeps holding that view after unbinding. The fields cover the title bar, the refresh container,
 * the no-network view, the yield, term, risk and date rows, the amount and rule texts, the intro,
 * guarantee and notice sections, and the purchase bar.
 */
package com.galmerex.android.biz.creditor.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.uibars.TitleBarDetail;
import com.galmerex.android.common.widget.view.BottomScrollView;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;

/**
 * The type parameter lets one binder serve TransferProductDetailActivity or any subclass of it,
 * because every write goes to a field declared on that activity.
 */
public class TransferProductDetailActivity$$ViewBinder<T extends com.galmerex.android.biz.creditor.detail.TransferProductDetailActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup, and each value is read only by the assignment
        // right after it.
        View view;
        view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
        // castView casts the found view to the type of the field it is assigned to. A view of the
        // wrong widget type is reported as an IllegalStateException with the same field
        // description, rather than as a bare ClassCastException.
        target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
        // The id and the field name differ here: refreshableView_layout fills mRefreshView. A
        // search by only one of the two names finds only one side of the pair.
        view = finder.findRequiredView(source, R.id.refreshableView_layout, "field 'mRefreshView'");
        target.mRefreshView = finder.castView(view, R.id.refreshableView_layout, "field 'mRefreshView'");
        view = finder.findRequiredView(source, R.id.include_view_no_network, "field 'include_view_no_network'");
        target.include_view_no_network = finder.castView(view, R.id.include_view_no_network, "field 'include_view_no_network'");
        view = finder.findRequiredView(source, R.id.transfer_detail_layout, "field 'transfer_detail_layout'");
        target.transfer_detail_layout = finder.castView(view, R.id.transfer_detail_layout, "field 'transfer_detail_layout'");
        // Another id and field pair with different names: annual_yield_tv fills text_annual_yeild,
        // spelled as the field is declared.
        view = finder.findRequiredView(source, R.id.annual_yield_tv, "field 'text_annual_yeild'");
        target.text_annual_yeild = finder.castView(view, R.id.annual_yield_tv, "field 'text_annual_yeild'");
        view = finder.findRequiredView(source, R.id.annual_yield_title, "field 'annual_yield_title'");
        target.annual_yield_title = finder.castView(view, R.id.annual_yield_title, "field 'annual_yield_title'");
        view = finder.findRequiredView(source, R.id.finance_duration, "field 'finance_duration'");
        target.finance_duration = finder.castView(view, R.id.finance_duration, "field 'finance_duration'");
        view = finder.findRequiredView(source, R.id.lin_risk_click_region, "field 'lin_risk_click_region'");
        target.lin_risk_click_region = finder.castView(view, R.id.lin_risk_click_region, "field 'lin_risk_click_region'");
        view = finder.findRequiredView(source, R.id.risk_level_tv, "field 'risk_level_tv'");
        target.risk_level_tv = finder.castView(view, R.id.risk_level_tv, "field 'risk_level_tv'");
        // line_transfer_time is stored without castView, so it accepts whatever View is found
        // under that id and cannot fail on type, only on absence.
        view = finder.findRequiredView(source, R.id.line_transfer_time, "field 'line_transfer_time'");
        target.line_transfer_time = view;
        view = finder.findRequiredView(source, R.id.transfer_time, "field 'transfer_time'");
        target.transfer_time = finder.castView(view, R.id.transfer_time, "field 'transfer_time'");
        view = finder.findRequiredView(source, R.id.start_time_title, "field 'start_time_title'");
        target.start_time_title = finder.castView(view, R.id.start_time_title, "field 'start_time_title'");
        view = finder.findRequiredView(source, R.id.start_time, "field 'start_time'");
        target.start_time = finder.castView(view, R.id.start_time, "field 'start_time'");
        view = finder.findRequiredView(source, R.id.end_time_title, "field 'end_time_title'");
        target.end_time_title = finder.castView(view, R.id.end_time_title, "field 'end_time_title'");
        view = finder.findRequiredView(source, R.id.end_time, "field 'end_time'");
        target.end_time = finder.castView(view, R.id.end_time, "field 'end_time'");
        view = finder.findRequiredView(source, R.id.return_time_title, "field 'return_time_title'");
        target.return_time_title = finder.castView(view, R.id.return_time_title, "field 'return_time_title'");
        view = finder.findRequiredView(source, R.id.return_time, "field 'return_time'");
        target.return_time = finder.castView(view, R.id.return_time, "field 'return_time'");
        view = finder.findRequiredView(source, R.id.transfer_money, "field 'transfer_money'");
        target.transfer_money = finder.castView(view, R.id.transfer_money, "field 'transfer_money'");
        view = finder.findRequiredView(source, R.id.predict_profit, "field 'predict_profit'");
        target.predict_profit = finder.castView(view, R.id.predict_profit, "field 'predict_profit'");
        view = finder.findRequiredView(source, R.id.tax_amount, "field 'tax_amount'");
        target.tax_amount = finder.castView(view, R.id.tax_amount, "field 'tax_amount'");
        view = finder.findRequiredView(source, R.id.lin_redeem_rule, "field 'lin_redeem_rule'");
        target.lin_redeem_rule = finder.castView(view, R.id.lin_redeem_rule, "field 'lin_redeem_rule'");
        view = finder.findRequiredView(source, R.id.redeem_rule, "field 'redeem_rule'");
        target.redeem_rule = finder.castView(view, R.id.redeem_rule, "field 'redeem_rule'");
        view = finder.findRequiredView(source, R.id.transfer_rule, "field 'transfer_rule'");
        target.transfer_rule = finder.castView(view, R.id.transfer_rule, "field 'transfer_rule'");
        view = finder.findRequiredView(source, R.id.product_intro_layout, "field 'product_intro_layout'");
        target.product_intro_layout = finder.castView(view, R.id.product_intro_layout, "field 'product_intro_layout'");
        view = finder.findRequiredView(source, R.id.intro_title, "field 'intro_title'");
        target.intro_title = finder.castView(view, R.id.intro_title, "field 'intro_title'");
        // The ids intro_content_tv and product_contract_tv map to the fields intro_content and
        // product_contract, without the suffix, so a rename must change both sides.
        view = finder.findRequiredView(source, R.id.intro_content_tv, "field 'intro_content'");
        target.intro_content = finder.castView(view, R.id.intro_content_tv, "field 'intro_content'");
        view = finder.findRequiredView(source, R.id.product_contract_tv, "field 'product_contract'");
        target.product_contract = finder.castView(view, R.id.product_contract_tv, "field 'product_contract'");
        view = finder.findRequiredView(source, R.id.lin_imagetext_detail, "field 'lin_imagetext_detail'");
        target.lin_imagetext_detail = finder.castView(view, R.id.lin_imagetext_detail, "field 'lin_imagetext_detail'");
        view = finder.findRequiredView(source, R.id.more_imagetext_detail, "field 'more_imagetext_detail'");
        target.more_imagetext_detail = finder.castView(view, R.id.more_imagetext_detail, "field 'more_imagetext_detail'");
        view = finder.findRequiredView(source, R.id.arrow_imagetext_detail, "field 'arrow_imagetext_detail'");
        target.arrow_imagetext_detail = finder.castView(view, R.id.arrow_imagetext_detail, "field 'arrow_imagetext_detail'");
        view = finder.findRequiredView(source, R.id.more_secure_guarantee, "field 'more_secure_guarantee'");
        target.more_secure_guarantee = finder.castView(view, R.id.more_secure_guarantee, "field 'more_secure_guarantee'");
        view = finder.findRequiredView(source, R.id.lin_secure_guarantee, "field 'lin_secure_guarantee'");
        target.lin_secure_guarantee = finder.castView(view, R.id.lin_secure_guarantee, "field 'lin_secure_guarantee'");
        view = finder.findRequiredView(source, R.id.secure_guarantee_title, "field 'secure_guarantee_title'");
        target.secure_guarantee_title = finder.castView(view, R.id.secure_guarantee_title, "field 'secure_guarantee_title'");
        view = finder.findRequiredView(source, R.id.secure_guarantee_one, "field 'secure_guarantee_one'");
        target.secure_guarantee_one = finder.castView(view, R.id.secure_guarantee_one, "field 'secure_guarantee_one'");
        view = finder.findRequiredView(source, R.id.secure_guarantee_two, "field 'secure_guarantee_two'");
        target.secure_guarantee_two = finder.castView(view, R.id.secure_guarantee_two, "field 'secure_guarantee_two'");
        view = finder.findRequiredView(source, R.id.secure_guarantee_three, "field 'secure_guarantee_three'");
        target.secure_guarantee_three = finder.castView(view, R.id.secure_guarantee_three, "field 'secure_guarantee_three'");
        view = finder.findRequiredView(source, R.id.more_trade_notice, "field 'more_trade_notice'");
        target.more_trade_notice = finder.castView(view, R.id.more_trade_notice, "field 'more_trade_notice'");
        view = finder.findRequiredView(source, R.id.rel_lima_qa, "field 'rel_lima_qa'");
        target.rel_lima_qa = finder.castView(view, R.id.rel_lima_qa, "field 'rel_lima_qa'");
        view = finder.findRequiredView(source, R.id.lin_btn_purchase, "field 'lin_btn_purchase'");
        target.lin_btn_purchase = finder.castView(view, R.id.lin_btn_purchase, "field 'lin_btn_purchase'");
        view = finder.findRequiredView(source, R.id.buy_money, "field 'buy_money'");
        target.buy_money = finder.castView(view, R.id.buy_money, "field 'buy_money'");
        view = finder.findRequiredView(source, R.id.button_purchase, "field 'button_purchase'");
        target.button_purchase = finder.castView(view, R.id.button_purchase, "field 'button_purchase'");
    }

    /**
     * Nulls every field that bind set, in the same order, so the activity drops its references to
     * the view tree. The views themselves are not changed. Calling it before bind, or twice, only
     * writes nulls that are already there.
     */
    @Override
    public void unbind(T target) {
        target.titleBar = null;
        target.mRefreshView = null;
        target.include_view_no_network = null;
        target.transfer_detail_layout = null;
        target.text_annual_yeild = null;
        target.annual_yield_title = null;
        target.finance_duration = null;
        target.lin_risk_click_region = null;
        target.risk_level_tv = null;
        // line_transfer_time is cleared like the cast fields even though bind stored it as a plain
        // View.
        target.line_transfer_time = null;
        target.transfer_time = null;
        target.start_time_title = null;
        target.start_time = null;
        target.end_time_title = null;
        target.end_time = null;
        target.return_time_title = null;
        target.return_time = null;
        target.transfer_money = null;
        target.predict_profit = null;
        target.tax_amount = null;
        target.lin_redeem_rule = null;
        target.redeem_rule = null;
        target.transfer_rule = null;
        target.product_intro_layout = null;
        target.intro_title = null;
        target.intro_content = null;
        target.product_contract = null;
        target.lin_imagetext_detail = null;
        target.more_imagetext_detail = null;
        target.arrow_imagetext_detail = null;
        target.more_secure_guarantee = null;
        target.lin_secure_guarantee = null;
        target.secure_guarantee_title = null;
        target.secure_guarantee_one = null;
        target.secure_guarantee_two = null;
        target.secure_guarantee_three = null;
        target.more_trade_notice = null;
        target.rel_lima_qa = null;
        target.lin_btn_purchase = null;
        target.buy_money = null;
        target.button_purchase = null;
    }
}
