/*
 * Connects a detail screen's Java fields to the views in its inflated layout and later releases
 * them. The bind method looks up 51 views by resource id in the given source and writes each one
 * into a field of the target. For most of them it first casts the view to that field's declared
 * type. The unbind method clears the same 51 fields in the same order, so views are only reachable
 * through the target between the two calls. Both methods must be kept in step whenever a field or
 * id is added, renamed or removed.
 */
package com.galmerex.android.biz.jijin.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;

/**
 * Typed on the target so that each field access below compiles against that class's declared view
 * fields. Those fields therefore cannot be private.
 */
public class JijinRecordDetailActivity$$ViewBinder<T extends com.galmerex.android.biz.jijin.detail.JijinRecordDetailActivity>
        implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Reused scratch reference for each lookup in turn; it only ever holds the most recent
        // view found.
        View view;
        // findRequiredView throws when the id is absent from the source, and the quoted text names
        // the field in that error. Every view here is mandatory, so a layout variant missing any
        // one of these ids fails binding outright.
        view = finder.findRequiredView(source, R.id.record_detail_root, "field 'record_detail_root'");
        // castView converts to the field's declared type, inferred from the assignment. A layout
        // whose view type does not match that field fails here rather than later at use.
        target.record_detail_root = finder.castView(view, R.id.record_detail_root, "field 'record_detail_root'");
        view = finder.findRequiredView(source, R.id.fund_name_code, "field 'fund_name_code'");
        target.fund_name_code = finder.castView(view, R.id.fund_name_code, "field 'fund_name_code'");
        view = finder.findRequiredView(source, R.id.success_sequence, "field 'success_sequence'");
        target.success_sequence = finder.castView(view, R.id.success_sequence, "field 'success_sequence'");
        // The lin/img/line trio per step repeats for step two; step three has only an image bound.
        view = finder.findRequiredView(source, R.id.lin_process_one, "field 'lin_process_one'");
        target.lin_process_one = finder.castView(view, R.id.lin_process_one, "field 'lin_process_one'");
        view = finder.findRequiredView(source, R.id.img_process_one, "field 'img_process_one'");
        target.img_process_one = finder.castView(view, R.id.img_process_one, "field 'img_process_one'");
        // No cast here, so line_process_one is stored as a plain View. Any view type with this id
        // satisfies it.
        view = finder.findRequiredView(source, R.id.line_process_one, "field 'line_process_one'");
        target.line_process_one = view;
        // Only step two has a separate content container bound; steps one and three do not.
        view = finder.findRequiredView(source, R.id.rel_process_content_two, "field 'rel_process_content_two'");
        target.rel_process_content_two = finder.castView(view, R.id.rel_process_content_two, "field 'rel_process_content_two'");
        view = finder.findRequiredView(source, R.id.lin_process_two, "field 'lin_process_two'");
        target.lin_process_two = finder.castView(view, R.id.lin_process_two, "field 'lin_process_two'");
        view = finder.findRequiredView(source, R.id.img_process_two, "field 'img_process_two'");
        target.img_process_two = finder.castView(view, R.id.img_process_two, "field 'img_process_two'");
        view = finder.findRequiredView(source, R.id.line_process_two, "field 'line_process_two'");
        // Same uncast handling as line_process_one.
        target.line_process_two = view;
        view = finder.findRequiredView(source, R.id.img_process_three, "field 'img_process_three'");
        target.img_process_three = finder.castView(view, R.id.img_process_three, "field 'img_process_three'");
        // Title and text pairs one and two each sit under a bound container, while pair three is
        // bound without one.
        view = finder.findRequiredView(source, R.id.lin_content_one, "field 'lin_content_one'");
        target.lin_content_one = finder.castView(view, R.id.lin_content_one, "field 'lin_content_one'");
        view = finder.findRequiredView(source, R.id.title_1, "field 'title_1'");
        target.title_1 = finder.castView(view, R.id.title_1, "field 'title_1'");
        view = finder.findRequiredView(source, R.id.text_1, "field 'text_1'");
        target.text_1 = finder.castView(view, R.id.text_1, "field 'text_1'");
        view = finder.findRequiredView(source, R.id.lin_content_two, "field 'lin_content_two'");
        target.lin_content_two = finder.castView(view, R.id.lin_content_two, "field 'lin_content_two'");
        view = finder.findRequiredView(source, R.id.title_2, "field 'title_2'");
        target.title_2 = finder.castView(view, R.id.title_2, "field 'title_2'");
        view = finder.findRequiredView(source, R.id.text_2, "field 'text_2'");
        target.text_2 = finder.castView(view, R.id.text_2, "field 'text_2'");
        view = finder.findRequiredView(source, R.id.title_3, "field 'title_3'");
        target.title_3 = finder.castView(view, R.id.title_3, "field 'title_3'");
        view = finder.findRequiredView(source, R.id.text_3, "field 'text_3'");
        target.text_3 = finder.castView(view, R.id.text_3, "field 'text_3'");
        // Failure-related views follow the step and content views.
        view = finder.findRequiredView(source, R.id.fail_sequence, "field 'fail_sequence'");
        target.fail_sequence = finder.castView(view, R.id.fail_sequence, "field 'fail_sequence'");
        view = finder.findRequiredView(source, R.id.fail_reason, "field 'fail_reason'");
        target.fail_reason = finder.castView(view, R.id.fail_reason, "field 'fail_reason'");
        // From here the quoted description uses the camelCase field name rather than the
        // snake_case id. Error text therefore shows linRefundAmount while the id is
        // lin_refund_amount.
        view = finder.findRequiredView(source, R.id.lin_refund_amount, "field 'linRefundAmount'");
        target.linRefundAmount = finder.castView(view, R.id.lin_refund_amount, "field 'linRefundAmount'");
        view = finder.findRequiredView(source, R.id.refund_amount, "field 'refundAmount'");
        target.refundAmount = finder.castView(view, R.id.refund_amount, "field 'refundAmount'");
        view = finder.findRequiredView(source, R.id.lin_return_money, "field 'linReturnMoney'");
        target.linReturnMoney = finder.castView(view, R.id.lin_return_money, "field 'linReturnMoney'");
        view = finder.findRequiredView(source, R.id.return_money, "field 'returnMoney'");
        target.returnMoney = finder.castView(view, R.id.return_money, "field 'returnMoney'");
        // Bound under the id's own snake_case spelling, unlike its camelCase neighbours.
        view = finder.findRequiredView(source, R.id.return_bank_tips, "field 'return_bank_tips'");
        target.return_bank_tips = finder.castView(view, R.id.return_bank_tips, "field 'return_bank_tips'");
        // From here most values come as a value view plus a rel-prefixed row view with the
        // matching id. Showing or hiding the row and filling the value are separate fields.
        view = finder.findRequiredView(source, R.id.buy_amount, "field 'buyAmount'");
        target.buyAmount = finder.castView(view, R.id.buy_amount, "field 'buyAmount'");
        view = finder.findRequiredView(source, R.id.rel_buy_amount, "field 'relBuyAmount'");
        target.relBuyAmount = finder.castView(view, R.id.rel_buy_amount, "field 'relBuyAmount'");
        view = finder.findRequiredView(source, R.id.sale_fee, "field 'saleFee'");
        target.saleFee = finder.castView(view, R.id.sale_fee, "field 'saleFee'");
        view = finder.findRequiredView(source, R.id.rel_sale_fee, "field 'relSaleFee'");
        target.relSaleFee = finder.castView(view, R.id.rel_sale_fee, "field 'relSaleFee'");
        view = finder.findRequiredView(source, R.id.sale_share, "field 'saleShare'");
        target.saleShare = finder.castView(view, R.id.sale_share, "field 'saleShare'");
        view = finder.findRequiredView(source, R.id.rel_sale_share, "field 'relSaleShare'");
        target.relSaleShare = finder.castView(view, R.id.rel_sale_share, "field 'relSaleShare'");
        view = finder.findRequiredView(source, R.id.apply_fee, "field 'applyFee'");
        target.applyFee = finder.castView(view, R.id.apply_fee, "field 'applyFee'");
        // Apply fee has a third, title view bound alongside its value and row. It is the only
        // value pair here with a separate title field.
        view = finder.findRequiredView(source, R.id.apply_fee_title, "field 'applyFeeTitle'");
        target.applyFeeTitle = finder.castView(view, R.id.apply_fee_title, "field 'applyFeeTitle'");
        view = finder.findRequiredView(source, R.id.rel_apply_fee, "field 'relApplyFee'");
        target.relApplyFee = finder.castView(view, R.id.rel_apply_fee, "field 'relApplyFee'");
        view = finder.findRequiredView(source, R.id.confirm_share, "field 'confirmShare'");
        target.confirmShare = finder.castView(view, R.id.confirm_share, "field 'confirmShare'");
        view = finder.findRequiredView(source, R.id.rel_confirm_share, "field 'relConfirmShare'");
        target.relConfirmShare = finder.castView(view, R.id.rel_confirm_share, "field 'relConfirmShare'");
        view = finder.findRequiredView(source, R.id.net_asset_value, "field 'netAssetValue'");
        target.netAssetValue = finder.castView(view, R.id.net_asset_value, "field 'netAssetValue'");
        view = finder.findRequiredView(source, R.id.rel_net_asset_value, "field 'relNetAssetValue'");
        target.relNetAssetValue = finder.castView(view, R.id.rel_net_asset_value, "field 'relNetAssetValue'");
        view = finder.findRequiredView(source, R.id.account_amount, "field 'accountAmount'");
        target.accountAmount = finder.castView(view, R.id.account_amount, "field 'accountAmount'");
        view = finder.findRequiredView(source, R.id.rel_account_amount, "field 'relAccountAmount'");
        target.relAccountAmount = finder.castView(view, R.id.rel_account_amount, "field 'relAccountAmount'");
        view = finder.findRequiredView(source, R.id.return_amount, "field 'returnAmount'");
        target.returnAmount = finder.castView(view, R.id.return_amount, "field 'returnAmount'");
        view = finder.findRequiredView(source, R.id.rel_return_amount, "field 'relReturnAmount'");
        target.relReturnAmount = finder.castView(view, R.id.rel_return_amount, "field 'relReturnAmount'");
        // Buy type, order number, order time and sale time follow the same value-then-row pattern
        // as the amounts above.
        view = finder.findRequiredView(source, R.id.buy_type, "field 'buyType'");
        target.buyType = finder.castView(view, R.id.buy_type, "field 'buyType'");
        view = finder.findRequiredView(source, R.id.rel_buy_type, "field 'relBuyType'");
        target.relBuyType = finder.castView(view, R.id.rel_buy_type, "field 'relBuyType'");
        view = finder.findRequiredView(source, R.id.order_num, "field 'orderNum'");
        target.orderNum = finder.castView(view, R.id.order_num, "field 'orderNum'");
        view = finder.findRequiredView(source, R.id.rel_order_num, "field 'relOrderNum'");
        target.relOrderNum = finder.castView(view, R.id.rel_order_num, "field 'relOrderNum'");
        view = finder.findRequiredView(source, R.id.order_time, "field 'orderTime'");
        target.orderTime = finder.castView(view, R.id.order_time, "field 'orderTime'");
        view = finder.findRequiredView(source, R.id.rel_order_time, "field 'relOrderTime'");
        target.relOrderTime = finder.castView(view, R.id.rel_order_time, "field 'relOrderTime'");
        view = finder.findRequiredView(source, R.id.sale_time, "field 'saleTime'");
        target.saleTime = finder.castView(view, R.id.sale_time, "field 'saleTime'");
        // Last binding; its pair is the last field cleared in unbind.
        view = finder.findRequiredView(source, R.id.rel_sale_time, "field 'relSaleTime'");
        target.relSaleTime = finder.castView(view, R.id.rel_sale_time, "field 'relSaleTime'");
    }

    @Override
    public void unbind(T target) {
        // Same order as in bind, which makes a missing or extra line easy to spot when the two
        // lists are compared.
        target.record_detail_root = null;
        target.fund_name_code = null;
        target.success_sequence = null;
        target.lin_process_one = null;
        target.img_process_one = null;
        // The uncast View fields are cleared exactly like the cast ones.
        target.line_process_one = null;
        target.rel_process_content_two = null;
        target.lin_process_two = null;
        target.img_process_two = null;
        target.line_process_two = null;
        target.img_process_three = null;
        target.lin_content_one = null;
        target.title_1 = null;
        target.text_1 = null;
        target.lin_content_two = null;
        target.title_2 = null;
        target.text_2 = null;
        target.title_3 = null;
        target.text_3 = null;
        target.fail_sequence = null;
        target.fail_reason = null;
        // The camelCase fields are nulled under their Java names, matching the assignments in
        // bind.
        target.linRefundAmount = null;
        target.refundAmount = null;
        target.linReturnMoney = null;
        target.returnMoney = null;
        target.return_bank_tips = null;
        target.buyAmount = null;
        target.relBuyAmount = null;
        target.saleFee = null;
        target.relSaleFee = null;
        target.saleShare = null;
        target.relSaleShare = null;
        target.applyFee = null;
        // applyFeeTitle, the extra title field, must be cleared here too, or it keeps its view
        // alive after unbind.
        target.applyFeeTitle = null;
        target.relApplyFee = null;
        target.confirmShare = null;
        target.relConfirmShare = null;
        target.netAssetValue = null;
        target.relNetAssetValue = null;
        target.accountAmount = null;
        target.relAccountAmount = null;
        target.returnAmount = null;
        target.relReturnAmount = null;
        target.buyType = null;
        target.relBuyType = null;
        target.orderNum = null;
        target.relOrderNum = null;
        target.orderTime = null;
        target.relOrderTime = null;
        target.saleTime = null;
        // Final clear; nothing else on the target is reset, so any non-view state it holds
        // survives unbind.
        target.relSaleTime = null;
    }
}
