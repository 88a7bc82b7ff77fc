/*
 * Connects twenty-one view fields of a PayHuoqiPwdActivity target to views found by resource id in
 * a given source, and clears them all in unbind. The first twelve fields and forget_password use
 * the same ids as the fixed-term payment screen. Eight further fields hold the pay category, bank
 * text, limit text, arrow, progress bar and extra labels. bind must run before the target reads
 * any of these fields, and unbind restores all twenty-one to null.
 */
package com.galmerex.android.biz.mine.activity;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.galmerex.android.R;

public class PayHuoqiPwdActivity$$ViewBinder<T extends PayHuoqiPwdActivity>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * Every view is required: findRequiredView fails with the quoted field name when the id is
	 * absent from the source. castView then converts the view to the field's type and names the
	 * same field if that cast fails.
	 */
	@Override
	public void bind(final Finder finder, T target, Object source) {
		target.text_order_amount = finder.castView(
				finder.findRequiredView(source, R.id.text_order_amount,
						"field 'text_order_amount'"),
				R.id.text_order_amount, "field 'text_order_amount'");
		target.text_coupon_amount = finder.castView(
				finder.findRequiredView(source, R.id.text_coupon_amount,
						"field 'text_coupon_amount'"),
				R.id.text_coupon_amount, "field 'text_coupon_amount'");
		target.text_pay_amount = finder.castView(
				finder.findRequiredView(source, R.id.text_pay_amount,
						"field 'text_pay_amount'"),
				R.id.text_pay_amount, "field 'text_pay_amount'");
		target.text_bank_id = finder.castView(
				finder.findRequiredView(source, R.id.text_bank_id,
						"field 'text_bank_id'"),
				R.id.text_bank_id, "field 'text_bank_id'");
		target.text_bank_hint = finder.castView(
				finder.findRequiredView(source, R.id.text_bank_hint,
						"field 'text_bank_hint'"),
				R.id.text_bank_hint, "field 'text_bank_hint'");
		target.image_close = finder.castView(
				finder.findRequiredView(source, R.id.image_close,
						"field 'image_close'"),
				R.id.image_close, "field 'image_close'");
		// Assigned directly from the lookup with no castView step, unlike the other fields.
		target.rel_hongbao = finder.findRequiredView(source, R.id.rel_hongbao,
				"field 'rel_hongbao'");
		target.passwordView = finder.castView(
				finder.findRequiredView(source, R.id.passwordView,
						"field 'passwordView'"),
				R.id.passwordView, "field 'passwordView'");
		// The field progress takes R.id.circularProgress, so the field name and the id do not
		// match.
		target.progress = finder.castView(
				finder.findRequiredView(source, R.id.circularProgress,
						"field 'progress'"),
				R.id.circularProgress, "field 'progress'");
		target.text_loading = finder.castView(
				finder.findRequiredView(source, R.id.text_loading,
						"field 'text_loading'"),
				R.id.text_loading, "field 'text_loading'");
		target.image_angle2 = finder.castView(
				finder.findRequiredView(source, R.id.image_angle2,
						"field 'image_angle2'"),
				R.id.image_angle2, "field 'image_angle2'");
		// popKeyBoard takes R.id.numKeyBoard, so the field name and the id differ here too.
		target.popKeyBoard = finder.castView(
				finder.findRequiredView(source, R.id.numKeyBoard,
						"field 'popKeyBoard'"),
				R.id.numKeyBoard, "field 'popKeyBoard'");
		// From here on come the fields that the fixed-term binder does not have, except
		// forget_password, which both binders share.
		target.pay_category = finder.castView(
				finder.findRequiredView(source, R.id.pay_category,
						"field 'pay_category'"),
				R.id.pay_category, "field 'pay_category'");
		target.pay_text_bank = finder.castView(
				finder.findRequiredView(source, R.id.pay_text_bank,
						"field 'pay_text_bank'"),
				R.id.pay_text_bank, "field 'pay_text_bank'");
		target.pay_text_limit = finder.castView(
				finder.findRequiredView(source, R.id.pay_text_limit,
						"field 'pay_text_limit'"),
				R.id.pay_text_limit, "field 'pay_text_limit'");
		target.need_text = finder.castView(
				finder.findRequiredView(source, R.id.need_text,
						"field 'need_text'"),
				R.id.need_text, "field 'need_text'");
		target.forget_password = finder.castView(
				finder.findRequiredView(source, R.id.forget_password,
						"field 'forget_password'"),
				R.id.forget_password, "field 'forget_password'");
		target.pay_arrow = finder.castView(
				finder.findRequiredView(source, R.id.pay_arrow,
						"field 'pay_arrow'"),
				R.id.pay_arrow, "field 'pay_arrow'");
		// progressbar_pay is a separate field from progress and is bound to its own id,
		// progressbar_pay.
		target.progressbar_pay = finder.castView(
				finder.findRequiredView(source, R.id.progressbar_pay,
						"field 'progressbar_pay'"),
				R.id.progressbar_pay, "field 'progressbar_pay'");
		target.see_pay = finder.castView(
				finder.findRequiredView(source, R.id.see_pay,
						"field 'see_pay'"),
				R.id.see_pay, "field 'see_pay'");
		target.pay_text = finder.castView(
				finder.findRequiredView(source, R.id.pay_text,
						"field 'pay_text'"),
				R.id.pay_text, "field 'pay_text'");
	}

	/**
	 * Nulls exactly the twenty-one fields set in bind, in the same order. If a field is added to
	 * bind, it must be cleared here as well.
	 */
	@Override
	public void unbind(T target) {
		target.text_order_amount = null;
		target.text_coupon_amount = null;
		target.text_pay_amount = null;
		target.text_bank_id = null;
		target.text_bank_hint = null;
		target.image_close = null;
		target.rel_hongbao = null;
		target.passwordView = null;
		target.progress = null;
		target.text_loading = null;
		target.image_angle2 = null;
		target.popKeyBoard = null;
		target.pay_category = null;
		target.pay_text_bank = null;
		target.pay_text_limit = null;
		target.need_text = null;
		target.forget_password = null;
		target.pay_arrow = null;
		target.progressbar_pay = null;
		target.see_pay = null;
		target.pay_text = null;
	}
}
