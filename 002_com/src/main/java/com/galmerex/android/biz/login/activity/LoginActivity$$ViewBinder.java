/*
 * Connects views in the login layout to fields of LoginActivity and sends their clicks to its
 * single onClick method. bind looks up each view by id and stores the ones the activity keeps as
 * fields. It then attaches debounced click listeners that forward to onClick, and unbind clears
 * the stored fields again.
 */
package com.galmerex.android.biz.login.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;

/**
 * The type bound lets one binder serve LoginActivity or any subclass of it, since it touches only
 * fields and the onClick method declared there.
 */
public class LoginActivity$$ViewBinder<T extends com.galmerex.android.biz.login.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup. findRequiredView throws, quoting the description
		// string, when the id is absent from the layout, so binding stops at the first missing
		// view.
		View view;
		// These first three views are stored in a field and also made clickable, which is why
		// their description names both the field and the method.
		view = finder.findRequiredView(source, R.id.text_login_phone, "field 'textLoginPhone' and method 'onClick'");
		target.textLoginPhone = finder.castView(view, R.id.text_login_phone, "field 'textLoginPhone'");
		// DebouncingOnClickListener drops a click that follows another too closely, so a rapid
		// double tap reaches onClick once; all listeners share that onClick, which switches on the
		// view id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.text_login_question, "field 'textLoginQuestion' and method 'onClick'");
		target.textLoginQuestion = finder.castView(view, R.id.text_login_question, "field 'textLoginQuestion'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.text_agreement, "field 'textAgreement' and method 'onClick'");
		target.textAgreement = finder.castView(view, R.id.text_agreement, "field 'textAgreement'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// The 163, Weixin and QQ labels and their last-time images are only stored and get no
		// listener; setupLayout switches their visibility.
		view = finder.findRequiredView(source, R.id.text_163, "field 'text_163'");
		target.text_163 = finder.castView(view, R.id.text_163, "field 'text_163'");
		view = finder.findRequiredView(source, R.id.image_163_last_time, "field 'image_163_last_time'");
		target.image_163_last_time = finder.castView(view, R.id.image_163_last_time, "field 'image_163_last_time'");
		view = finder.findRequiredView(source, R.id.text_weixin, "field 'text_weixin'");
		target.text_weixin = finder.castView(view, R.id.text_weixin, "field 'text_weixin'");
		view = finder.findRequiredView(source, R.id.image_weixin_last_time, "field 'image_weixin_last_time'");
		target.image_weixin_last_time = finder.castView(view, R.id.image_weixin_last_time, "field 'image_weixin_last_time'");
		view = finder.findRequiredView(source, R.id.text_qq, "field 'text_qq'");
		target.text_qq = finder.castView(view, R.id.text_qq, "field 'text_qq'");
		view = finder.findRequiredView(source, R.id.image_qq_last_time, "field 'image_qq_last_time'");
		target.image_qq_last_time = finder.castView(view, R.id.image_qq_last_time, "field 'image_qq_last_time'");
		// These five views get a click listener but no field; the activity looks up the back image
		// itself with findViewById.
		view = finder.findRequiredView(source, R.id.image_back, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.layout_qq, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.layout_weixin, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.text_register_phone, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.layout_163, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.textLoginPhone = null;
		target.textLoginQuestion = null;
		target.textAgreement = null;
		target.text_163 = null;
		target.image_163_last_time = null;
		target.text_weixin = null;
		target.image_weixin_last_time = null;
		target.text_qq = null;
		target.image_qq_last_time = null;
	}
}
