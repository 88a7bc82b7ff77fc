/*
 * Binds thirteen view fields of a PayWeekPwdActivity to their layout ids through a ButterKnife
 * Finder, and clears the same fields again on unbind. The activity's fields therefore hold views
 * only between those two calls.
 */
package com.galmerex.android.biz.creditor.buy;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.amberwhitesky.pwd.GridPasswordView;
import com.galmerex.android.common.widget.progressbar.PayProgress;

/**
 * The bound T extends PayWeekPwdActivity, so the same binder also serves its subclasses.
 */
public class PayWeekPwdActivity$$ViewBinder<T extends PayWeekPwdActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * Each lookup uses findRequiredView, which fails and names the field in its message when the
	 * id is missing. It then uses castView to check the view type before assigning the field.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.text_order_amount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_order_amount, "field 'text_order_amount'"), R.id.text_order_amount, "field 'text_order_amount'");
		target.text_coupon_amount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_coupon_amount, "field 'text_coupon_amount'"), R.id.text_coupon_amount, "field 'text_coupon_amount'");
		target.text_pay_amount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_pay_amount, "field 'text_pay_amount'"), R.id.text_pay_amount, "field 'text_pay_amount'");
		target.text_bank_id = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_bank_id, "field 'text_bank_id'"), R.id.text_bank_id, "field 'text_bank_id'");
		target.text_bank_hint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_bank_hint, "field 'text_bank_hint'"), R.id.text_bank_hint, "field 'text_bank_hint'");
		target.image_close = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_close, "field 'image_close'"), R.id.image_close, "field 'image_close'");
		// rel_hongbao is typed as a plain View, so it needs no cast.
		target.rel_hongbao = (View) finder.findRequiredView(source, R.id.rel_hongbao, "field 'rel_hongbao'");
		target.passwordView = (GridPasswordView) finder.castView((View) finder.findRequiredView(source, R.id.passwordView, "field 'passwordView'"), R.id.passwordView, "field 'passwordView'");
		// Field and id names differ here: progress is bound to circularProgress, and further down
		// popKeyBoard is bound to numKeyBoard.
		target.progress = (PayProgress) finder.castView((View) finder.findRequiredView(source, R.id.circularProgress, "field 'progress'"), R.id.circularProgress, "field 'progress'");
		target.text_loading = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_loading, "field 'text_loading'"), R.id.text_loading, "field 'text_loading'");
		target.image_angle2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_angle2, "field 'image_angle2'"), R.id.image_angle2, "field 'image_angle2'");
		target.popKeyBoard = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.numKeyBoard, "field 'popKeyBoard'"), R.id.numKeyBoard, "field 'popKeyBoard'");
		target.forget_password = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.forget_password, "field 'forget_password'"), R.id.forget_password, "field 'forget_password'");
	}

	/**
	 * Clears every field set in bind, so the activity holds no views after unbinding.
	 */
	@Override public void unbind(T target) {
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
		target.forget_password = null;
	}
}
