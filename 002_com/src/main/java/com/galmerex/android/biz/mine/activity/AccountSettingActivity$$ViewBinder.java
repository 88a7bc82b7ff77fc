/*
 * Connects the AccountSettingActivity layout to the activity's fields and routes taps on ten views
 * to its single onClick. bind resolves each id in turn through the Finder. It stores the view
 * either as a plain View or, through castView, as the field's declared type, and wraps the
 * activity's onClick in a DebouncingOnClickListener where the view is tappable. unbind later sets
 * every stored field back to null. The activity therefore sees these fields as non-null only
 * between bind and unbind.
 */
package com.galmerex.android.biz.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galmerex.android.R;
import com.galmerex.android.common.widget.view.CircleImageView;

public class AccountSettingActivity$$ViewBinder<T extends AccountSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if its id is missing, so the layout must contain all thirty-two
   * ids looked up below. The quoted text only names the target in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.avatar_image, "field 'avatarImage'");
    // castView casts to the type of the field being assigned and throws if the view has another
    // type. A layout change of widget type breaks binding here, not later.
    target.avatarImage = finder.castView(view, R.id.avatar_image, "field 'avatarImage'");
    view = finder.findRequiredView(source, R.id.bind_tip_text, "field 'bindTipText' and method 'onClick'");
    target.bindTipText = view;
    // Each listener ignores repeat taps until the main thread re-enables it, then forwards the
    // tapped view. The activity must tell the sources apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.account_name_text, "field 'accountNameText'");
    target.accountNameText = finder.castView(view, R.id.account_name_text, "field 'accountNameText'");
    // Some views are kept only as View, with no cast, so any widget type works there.
    view = finder.findRequiredView(source, R.id.bind_phone_layout, "field 'bindPhoneLayout' and method 'onClick'");
    target.bindPhoneLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.bind_phone_text, "field 'bindPhoneText'");
    target.bindPhoneText = finder.castView(view, R.id.bind_phone_text, "field 'bindPhoneText'");
    // nameLayout is cast and stored but gets no listener, so taps on it never reach onClick
    // through the binder.
    view = finder.findRequiredView(source, R.id.name_layout, "field 'nameLayout'");
    target.nameLayout = finder.castView(view, R.id.name_layout, "field 'nameLayout'");
    view = finder.findRequiredView(source, R.id.name_content_text, "field 'nameText'");
    target.nameText = finder.castView(view, R.id.name_content_text, "field 'nameText'");
    view = finder.findRequiredView(source, R.id.name_line_view, "field 'nameLineView'");
    target.nameLineView = view;
    // Stored uncast, so only View methods such as visibility changes can be used on it without a
    // cast.
    view = finder.findRequiredView(source, R.id.certification_arrow_image, "field 'certificationArrowImage'");
    target.certificationArrowImage = view;
    view = finder.findRequiredView(source, R.id.certification_layout, "field 'certificationLayout'");
    target.certificationLayout = finder.castView(view, R.id.certification_layout, "field 'certificationLayout'");
    view = finder.findRequiredView(source, R.id.certification_status_text, "field 'certificationStatusText'");
    target.certificationStatusText = finder.castView(view, R.id.certification_status_text, "field 'certificationStatusText'");
    view = finder.findRequiredView(source, R.id.certification_line_view, "field 'certificationLineView'");
    target.certificationLineView = view;
    view = finder.findRequiredView(source, R.id.risk_layout, "field 'riskLayout' and method 'onClick'");
    // The cast result and the listener target are the same object. The listener goes on `view`
    // because the field's type need not be the one with setOnClickListener exposed.
    target.riskLayout = finder.castView(view, R.id.risk_layout, "field 'riskLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.risk_status_text, "field 'riskStatusText'");
    target.riskStatusText = finder.castView(view, R.id.risk_status_text, "field 'riskStatusText'");
    view = finder.findRequiredView(source, R.id.investment_risk_layout, "field 'investmentRiskLayout' and method 'onClick'");
    // Like riskLayout, it is both cast into a field and made clickable.
    target.investmentRiskLayout = finder.castView(view, R.id.investment_risk_layout, "field 'investmentRiskLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.investment_risk_status_text, "field 'investmentRiskStatusText'");
    target.investmentRiskStatusText = finder.castView(view, R.id.investment_risk_status_text, "field 'investmentRiskStatusText'");
    view = finder.findRequiredView(source, R.id.investment_risk_line_view, "field 'investmentRiskLineView'");
    target.investmentRiskLineView = view;
    view = finder.findRequiredView(source, R.id.receive_label_text, "field 'receiveLabelText'");
    // Kept as a plain View although the name suggests text, so code setting its text must cast it.
    target.receiveLabelText = view;
    view = finder.findRequiredView(source, R.id.phone_top_line_view, "field 'phoneTopLineView'");
    target.phoneTopLineView = view;
    view = finder.findRequiredView(source, R.id.phone_layout, "field 'phoneLayout' and method 'onClick'");
    target.phoneLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.phone_text, "field 'phoneText'");
    target.phoneText = finder.castView(view, R.id.phone_text, "field 'phoneText'");
    view = finder.findRequiredView(source, R.id.phone_line_view, "field 'phoneLineView'");
    target.phoneLineView = view;
    view = finder.findRequiredView(source, R.id.email_layout, "field 'emailLayout' and method 'onClick'");
    target.emailLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.email_text, "field 'emailText'");
    target.emailText = finder.castView(view, R.id.email_text, "field 'emailText'");
    view = finder.findRequiredView(source, R.id.email_line_view, "field 'emailLineView'");
    target.emailLineView = view;
    view = finder.findRequiredView(source, R.id.wechat_state_text, "field 'wechatStateText'");
    target.wechatStateText = finder.castView(view, R.id.wechat_state_text, "field 'wechatStateText'");
    view = finder.findRequiredView(source, R.id.wechat_layout, "field 'wechatLayout' and method 'onClick'");
    target.wechatLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_line_view, "field 'wechatLineView'");
    target.wechatLineView = view;
    view = finder.findRequiredView(source, R.id.wechat_hint_text, "field 'wechatHintText'");
    target.wechatHintText = view;
    // This is the last view bound to both a field and a listener. The two views after it get
    // listeners only.
    view = finder.findRequiredView(source, R.id.quit_layout, "field 'quitLayout' and method 'onClick'");
    target.quitLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // avatar_layout and setting_layout have no fields, so onClick can recognise them only by id,
    // and unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.avatar_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_layout, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * All thirty fields set in bind are cleared here in the same order. Listeners stay attached, and
   * the two field-less views are untouched.
   */
  @Override public void unbind(T target) {
    target.avatarImage = null;
    target.bindTipText = null;
    target.accountNameText = null;
    target.bindPhoneLayout = null;
    target.bindPhoneText = null;
    target.nameLayout = null;
    target.nameText = null;
    target.nameLineView = null;
    target.certificationArrowImage = null;
    target.certificationLayout = null;
    target.certificationStatusText = null;
    target.certificationLineView = null;
    target.riskLayout = null;
    target.riskStatusText = null;
    target.investmentRiskLayout = null;
    target.investmentRiskStatusText = null;
    target.investmentRiskLineView = null;
    target.receiveLabelText = null;
    target.phoneTopLineView = null;
    target.phoneLayout = null;
    target.phoneText = null;
    target.phoneLineView = null;
    target.emailLayout = null;
    target.emailText = null;
    target.emailLineView = null;
    target.wechatStateText = null;
    target.wechatLayout = null;
    target.wechatLineView = null;
    target.wechatHintText = null;
    target.quitLayout = null;
  }
}
