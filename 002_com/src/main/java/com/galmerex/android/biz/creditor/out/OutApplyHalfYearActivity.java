/*
 * Shows the withdrawal application for a half-year product, or a yearly one when the newNNY extra
 * is true. initData reads the amount, bank details and ids from the launching intent, shows them,
 * and then asks CFInsuranceService for a fee quote. While that request runs, the progress bar
 * shows and the confirm button is disabled. A successful reply stores and displays the fee, the
 * credited amount and a hesitation or lock-period hint, and enables confirm. A failed reply shows
 * the retry link or a closing dialog. Confirm forwards the ids and amounts to
 * GetOutHalfYearActivity.
 */
package com.galmerex.android.biz.creditor.out;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.mine.activity.ExplainActivtiy;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFInsuranceService;
import com.galmerex.android.service.model.CFHKOrderFee;
import com.galmerex.android.service.param.CFHKOrderFeeParam;
import com.galmerex.android.service.response.CFHKOrderFeeResponse;

/**
 * 领取申请界面
 * 
 */
public class OutApplyHalfYearActivity extends BaseActivity {
	@Bind(R.id.lingqu_suggestion)
	TextView lingqu_suggestion;//提示信息
	@Bind(R.id.lingqu_bank_info)
	TextView lingqu_bank_info;//领取到的银行卡名称和尾号
	@Bind(R.id.lingqu_money)
	TextView lingqu_money;//领取本金
	@Bind(R.id.help)
	ImageView help;//提示图标
	@Bind(R.id.factorage_money)
	TextView factorage_money;//手续费数额
	@Bind(R.id.sure_to_get)
	TextView sure_to_get;//确认领取
	@Bind(R.id.daozhang_money)
	TextView daozhang_money;//实际到账金额
	@Bind(R.id.progressbar_pay)
	ProgressBar progressbar_pay;//订单费用加载进度条
	@Bind(R.id.click_retry)
	TextView click_retry;//点此重试
	private String bankName;// 领取到的银行卡名称
	private String bankCard;// 领取到的银行卡尾号
	/**
	 * Falls back to 0.0 when the launching intent omits the extra.
	 */
	private double lingquMoney;// 可领取金额

	private String productId;// 债权id
	private String policyNo;// 理财订单编号
	private String orderId;// 订单id
	private CFHKOrderFee feeOrder;//领取费用信息
	/**
	 * Set only by setupContentView after a successful fee reply. Until then it stays 0, but
	 * confirm is disabled, so openGetOutPage never forwards the unset value.
	 */
	private double fee;//手续费数额
	private double daozhangMoney;// 实际到账金额
	private int lockPeriod;// --- 锁定期天数
	/**
	 * Chooses the explain page type in onClick and the hesitation-period wording in
	 * setupContentView.
	 */
	private boolean isNewNny;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_out_apply_halfyear;
	}

	@Override
	protected boolean shouldShowTitleBar(final TitleBar titleBar) {
		titleBar.bindBackButton();
		titleBar.setTitleText("领取申请");

		return true;
	}

	@Override
	protected void initData(final Bundle savedInstanceState) {
		// readExtras must run first, because initLayout and requestFee both read the fields it
		// fills.
		readExtras();
		initLayout();
		requestFee();
	}

	private void readExtras() {
		Intent mIntent = getIntent();
		bankName = mIntent.getStringExtra("bankName");
		bankCard = mIntent.getStringExtra("bankCard");
		lingquMoney = mIntent.getDoubleExtra("lingquMoney", 0.0);
		orderId = mIntent.getStringExtra("orderId");
		productId = mIntent.getStringExtra("productId");
		policyNo = mIntent.getStringExtra("policyNo");
		lockPeriod = mIntent.getIntExtra("lockPeriod", 0);
		isNewNny = mIntent.getBooleanExtra("newNNY", false);

	}

	private void initLayout() {
		// A missing extra is concatenated as the text "null". For example, bank name A and card
		// 1234 display as "A(尾号1234)".
		lingqu_bank_info.setText(bankName + "(尾号" + bankCard + ")");
		lingqu_money.setText(NumberUtil.getDisplayNumberFraction2(lingquMoney));
	}

	/**
	 * Reached through the binder's listeners. It dispatches by comparing the clicked view's
	 * identity with the bound fields.
	 */
	@OnClick({ R.id.sure_to_get, R.id.help, R.id.click_retry })
	@Override
	public void onClick(final View v) {
		super.onClick(v);
		if (v == help) {
			Intent intent = new Intent(this, ExplainActivtiy.class);
			if(isNewNny){
				intent.putExtra("pagetype", "yearyearOutIllustrate");
			}else{
				intent.putExtra("pagetype", "halfyearOutIllustrate");
			}
			// The lock period is sent as a string, so an absent extra produces "0".
			intent.putExtra("replace", lockPeriod+"");
			startActivity(intent);
		} else if (v == sure_to_get) {
			openGetOutPage();
		}else if(v==click_retry){
			// Retry resends the same order, policy and amount parameters, and resets the screen to
			// its loading state first.
			requestFee();
		}
	}

	/**
	 * Only reachable after a successful fee reply, because sure_to_get stays disabled until then.
	 * lingquMoney passes through unchanged, while fee and daozhangMoney come from that reply.
	 */
	private void openGetOutPage() {
		Intent intent = new Intent(this, GetOutHalfYearActivity.class);
		intent.putExtra("orderId", orderId);
		intent.putExtra("productId", productId);
		intent.putExtra("lingquMoney", lingquMoney);
		intent.putExtra("daozhangMoney", daozhangMoney);
		intent.putExtra("fee", fee);
		intent.putExtra("newNNY", isNewNny);
		startActivity(intent);
		overridePendingTransition(R.anim.activity_slide_up, 0);
	}

	/**
	 * 获取领取费用信息
	 */
	private void requestFee(){
		// Puts the screen into its loading state. Disabling confirm stops the user from moving on
		// with a stale or zero fee while a request is in flight.
		progressbar_pay.setVisibility(View.VISIBLE);
		factorage_money.setVisibility(View.GONE);
		click_retry.setVisibility(View.GONE);
		sure_to_get.setEnabled(false);
		CFHKOrderFeeParam param = new CFHKOrderFeeParam(orderId,policyNo,lingquMoney);
		CFInsuranceService.getInstance().HKOrderFee(param, new CFBaseService.CFServiceListener() {
			@Override
			public void onRequestComplete(CFBaseResponse response) {
				// Assumes the service delivers a CFHKOrderFeeResponse for this call. Any other
				// response type would throw ClassCastException.
				handleFeeResponse((CFHKOrderFeeResponse) response);
			}

			public void handleFeeResponse(CFHKOrderFeeResponse response){
				if(response.isSuccess()){
					progressbar_pay.setVisibility(View.GONE);
					factorage_money.setVisibility(View.VISIBLE);
					click_retry.setVisibility(View.GONE);
					sure_to_get.setEnabled(true);
					// If getData returns null, setupContentView changes nothing, yet confirm stays
					// enabled with fee and daozhangMoney at their earlier values.
					feeOrder = response.getData();
					setupContentView();
				}else{
					progressbar_pay.setVisibility(View.GONE);
					factorage_money.setVisibility(View.GONE);
					click_retry.setVisibility(View.VISIBLE);
					sure_to_get.setEnabled(false);
					// Codes 497 and 483 open a dialog whose button closes the screen. Every other
					// failure shows a message and leaves the retry link, so the user can try
					// again.
					if(response.getRetcode()==497||response.getRetcode()==483){
						showErrorDialog(response.getRetdesc());
					}else{
						showAlertMessage(response.getRetdesc());
					}
				}
			}
		});
	}

	/**
	 * 显示费用信息及领取提示
	 */
	private void setupContentView(){
		if(feeOrder!=null){
			fee = feeOrder.getFee();
			factorage_money.setText(NumberUtil.getDisplayNumberFraction2(fee)+"元");//手续费
			daozhangMoney = feeOrder.getActualWithdrawMoney();
			daozhang_money.setText(NumberUtil.getDisplayNumberFraction2(daozhangMoney)+"元");// 实际到账金额
			// The hesitation check comes first, so its message wins when both the hesitation flag
			// and the lock flag are true.
			if(feeOrder.isIsHesitationPhase()){//在犹豫期内
				lingqu_suggestion.setVisibility(View.VISIBLE);
				if(isNewNny){
					lingqu_suggestion.setText("犹豫期内领取无手续费，初始费用一并退还");
				}else{
					lingqu_suggestion.setText("犹豫期内领取无手续费");
				}
			} else if (feeOrder.isIsLockPeriod()) {//在锁定期内
				String feeRate = NumberUtil.formatDouble2Delete0(feeOrder.getFeeRate());
				// Drops a trailing ".0" from the rate, so "1.0" becomes "1". replace removes every
				// ".0" in the string, not only the trailing one.
				if (feeRate != null && feeRate.endsWith(".0")) {
					feeRate = feeRate.replace(".0", "");
				}
				int freePeriod = feeOrder.getFreePeriod();// 距可免手续费领取的天数
				// For example, lockPeriod 180, a rate of "1" and freePeriod 30 give
				// "180天内收取1%手续费，还剩30天可随时免费领取".
				String msg = lockPeriod+ "天内收取"+feeRate+"%手续费，还剩" + freePeriod+ "天可随时免费领取";
				lingqu_suggestion.setVisibility(View.VISIBLE);
				lingqu_suggestion.setText(msg);
			} else {
				// Outside both periods the hint is hidden.
				lingqu_suggestion.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The single OK button finishes the activity, and no cancel button is passed. The isFinishing
	 * check avoids showing a dialog on an activity that is already closing.
	 */
	public void showErrorDialog(String msg){
		Dialog errorDialog = buildDialog(msg, "我知道了", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				finish();
			}
		}, null, null);
		if(!isFinishing()){
			errorDialog.show();
		}
	}

	/**
	 * Each button is added only when its text is non-empty and its listener is non-null. A null
	 * text or listener therefore leaves that button out, as showErrorDialog does for cancel.
	 */
	private Dialog buildDialog(String message, String okButtonText, DialogInterface.OnClickListener okListener, String cancelButtonText, DialogInterface.OnClickListener cancelListener){
		CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
		builder.setMessage((CharSequence) message);
		if (!StringUtil.isEmpty(okButtonText) && okListener != null) {
			builder.setOkButton(okButtonText,okListener);
		}

		if (!StringUtil.isEmpty(cancelButtonText) && cancelListener != null) {
			builder.setCancelButton(cancelButtonText,cancelListener);
		}

		return builder.build();
	}

}
