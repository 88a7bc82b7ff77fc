/*
 * Builds and shows a bottom-anchored risk warning as a plain Dialog that this class owns and
 * drives, rather than extending Dialog. Setters and the constructors store texts, flags, listeners
 * and the user's risk type; show() then inflates the layout, chooses the message and buttons, and
 * hands the view to createDialog, which shows it at once. Every button click comes back to
 * onClick, which cancels the dialog and forwards to the matching listener. The setters take effect
 * only if they are called before show().
 */
package com.galmerex.android.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmerex.android.R;

import unnamed.RiskLevelLabels;

public class RiskTipsDialog implements OnClickListener{
	
	private Context context;
	/**
	 * Stays null until show() runs, and also when createDialog returns early for a finishing
	 * Activity.
	 */
	private Dialog dialog;
	private TextView cancelBtn;
	private TextView evaluateAgainBtn;
	private View borderView;
	private TextView buyStillBtn;
	private TextView riskLevelView;
	private TextView riskTipsView;
	private View blankView;
	private String riskLevelText;
	private String riskTipsText;
	private String buyStillText;
	
	private boolean hideBuyStill = false;
	private OnClickListener buyStillListener;
	private OnClickListener evaluateListener;
	
	//用户当前的风险等级
	private int riskType;

	public RiskTipsDialog(Context context) {
		super();
		this.context = context;
	}
	
	public RiskTipsDialog(Context context, int riskType,
			OnClickListener buyStillListener,
			OnClickListener evaluateListener) {
		super();
		this.context = context;
		this.riskType = riskType;
		this.buyStillListener = buyStillListener;
		this.evaluateListener = evaluateListener;
	}

	/**
	 * Each call inflates a fresh view and creates a new Dialog, replacing the previous one in the
	 * dialog field.
	 */
	public void show() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_risk_tips, null);
		cancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
		evaluateAgainBtn = (TextView) view.findViewById(R.id.evaluate_again_btn);
		borderView = (View) view.findViewById(R.id.border);
		buyStillBtn = (TextView) view.findViewById(R.id.buy_still_btn);
		riskLevelView = (TextView) view.findViewById(R.id.risk_level_type);
		riskTipsView = (TextView) view.findViewById(R.id.purchase_risk_tips);
		blankView = (View) view.findViewById(R.id.blank);
		// Custom texts are used only when both of them are non-empty; if either is missing, the
		// built-in messages below are chosen from the listener and the risk type.
		if(!TextUtils.isEmpty(riskLevelText) && !TextUtils.isEmpty(riskTipsText))
		{
			riskLevelView.setText(riskLevelText);
			riskTipsView.setText(riskTipsText);
		}else
		{
			// With no buy-still listener the dialog offers only cancel and re-evaluate, so the buy
			// button and its border are hidden.
			if(buyStillListener == null)
			{//没有设置”仍然购买“的监听器的话，就不显示仍然购买按钮
				buyStillBtn.setVisibility(View.GONE);
				borderView.setVisibility(View.GONE);
				// -1 is the risk-type value for an expired assessment; any other value is looked
				// up as a score.
				if(riskType == -1)
				{//风险承受能力已经过期
					riskLevelView.setText("您的风险承受能力已过期");
					riskTipsView.setText("为了保障您的权益，在购买银行理财前，请重新进行风险承受能力评估。");
				}else
				{
					// This branch maps riskType with getInvestorTypeByScore, while the branch that
					// has a listener uses getInvestorType.
					String investorType = RiskLevelLabels.getInvestorTypeByScore(riskType);
					SpannableStringBuilder risk = new SpannableStringBuilder(
							String.format("您当前的风险评估类型为%s",
									investorType));
					ColorStateList redColors = ColorStateList.valueOf(0xFFFF6600);
					TextAppearanceSpan highlightSpanRed = new TextAppearanceSpan(null, 0, 0, redColors, null);
					// The fixed prefix is 11 characters long, so the span covers only the investor
					// type; for example, a 4-character type gives a text of length 15 and a span
					// from 11 to 15. EXCLUSIVE_INCLUSIVE means characters later appended to the
					// end would also take the colour.
					risk.setSpan(highlightSpanRed, 11, risk.length(),
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
					riskLevelView.setText(risk);
					riskTipsView.setText("您所购买的理财产品风险程度已超出您的风险承受能力。建议选择与您风险承受能力适应的理财产品，您也可以选择重新评估。");
				}
			}else
			{
				buyStillBtn.setVisibility(View.VISIBLE);
				borderView.setVisibility(View.VISIBLE);
				buyStillBtn.setOnClickListener(this);
				String investorType = RiskLevelLabels.getInvestorType(riskType);
				SpannableStringBuilder risk = new SpannableStringBuilder(
						String.format("您当前的风险评估类型为%s",
								investorType));
				ColorStateList redColors = ColorStateList.valueOf(0xFFFF6600);
				TextAppearanceSpan highlightSpanRed = new TextAppearanceSpan(null, 0, 0, redColors, null);
				risk.setSpan(highlightSpanRed, 11, risk.length(),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				riskLevelView.setText(risk);
				riskTipsView.setText("您所购买的理财产品的风险等级已超出您的风险承受能力。如果您仍然购买，则视为您愿意承担该产品的风险。");
			}
		}
		// A non-empty buy-still label replaces the layout's text whichever message branch ran.
		if(!TextUtils.isEmpty(buyStillText))
		{
			buyStillBtn.setText(buyStillText);
		}
		// Checked last, so hideBuyStill hides the buy button even when a buy-still listener is
		// set.
		if(hideBuyStill)
		{
			buyStillBtn.setVisibility(View.GONE);
			borderView.setVisibility(View.GONE);
		}
		buyStillBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		evaluateAgainBtn.setOnClickListener(this);
		blankView.setOnClickListener(this);

		dialog = createDialog(context, view);
	}

	/**
	 * Each action cancels the dialog only while it is showing, and then, for buy and re-evaluate,
	 * calls the caller's listener with the button that was clicked.
	 */
	@Override
	public void onClick(View v) {
		if (v == cancelBtn || v == blankView) {
			if (dialog.isShowing()) {
				dialog.cancel();
			}
		}else if(v == buyStillBtn)
		{
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			buyStillListener.onClick(buyStillBtn);
		}else if(v == evaluateAgainBtn)
		{
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			evaluateListener.onClick(evaluateAgainBtn);
		}
	}
	
	/**
	 * Returns null without showing anything when the Context is an Activity that is finishing;
	 * otherwise it returns a dialog that is already showing.
	 */
	private Dialog createDialog(Context context, View view) {
		Dialog dialog = null;
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				return dialog;
			}
		}
		dialog = new Dialog(context, R.style.PopupDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Fills the dialog's content area and pins the inflated view to its bottom edge.
		params.gravity = Gravity.BOTTOM;
		dialog.addContentView(view, params);
		Window win = dialog.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();
		DisplayMetrics dm = null;

		dm = context.getResources().getDisplayMetrics();
		// Full screen width with content height, anchored at the bottom and centred horizontally,
		// as in the other bottom dialogs here.
		win.setLayout(dm.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT);

		win.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		win.setAttributes(lp);
		dialog.show();
		return dialog;
	}

	public void setRiskLevelText(String riskLevelText) {
		this.riskLevelText = riskLevelText;
	}

	public void setRiskTipsText(String riskTipsText) {
		this.riskTipsText = riskTipsText;
	}

	public void setBuyStillText(String buyStillText) {
		this.buyStillText = buyStillText;
	}

	public void setHideBuyStill(boolean hideBuyStill) {
		this.hideBuyStill = hideBuyStill;
	}

	public void setBuyStillListener(OnClickListener buyStillListener) {
		this.buyStillListener = buyStillListener;
	}

	public void setEvaluateListener(OnClickListener evaluateListener) {
		this.evaluateListener = evaluateListener;
	}
}
