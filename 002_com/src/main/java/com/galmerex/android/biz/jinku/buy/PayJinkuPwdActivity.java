/*
 * Collects the payment password for a transfer into the vault balance and submits a charge order
 * built from the amount, bank id, pay type and all_in flag in the launching intent. A successful
 * response stores the order id and passes it to pollChargeStatus. A failed one records the error
 * and a progress state, and onPaymentFailed uses the stored chargeResponse to pick a dialog by
 * retcode. For SMS-verification codes, an SMS dialog is shown, and its sure button resubmits the
 * same order with the code and the saved password. onResultDismissed opens
 * BuyJinkuSuccessActivity, while the rejected and timeout hooks show a "submitted, awaiting
 * confirmation" notice and leave through showAlertAndGoBack.
 */
package com.galmerex.android.biz.jinku.buy;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.common.async_http.CFBaseResponse;
import com.common.json.JsonSerializer;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BasePwdActivity;
import com.galmerex.android.biz.creditor.buy.BuyBankActivity;
import com.galmerex.android.biz.creditor.buy.BuyGushouActivity;
import com.galmerex.android.biz.creditor.buy.BuyTransferActivity;
import com.galmerex.android.biz.creditor.order.BankOrderDetailActivity;
import com.galmerex.android.biz.creditor.order.MineOrderDetailActivity;
import com.galmerex.android.biz.jijin.buy.BuyJijinActivity;
import com.galmerex.android.biz.mine.activity.CustomServiceDialogActivity;
import com.galmerex.android.biz.mine.activity.InformationCheckActivity;
import com.galmerex.android.biz.mine.activity.MineFinanceActivity;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.dialog.SmsVerifyDialog;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.param.CFChargeOrderParam;
import com.galmerex.android.service.response.CFChargeOrderResponse;

import org.greenrobot.eventbus.EventBus;

public class PayJinkuPwdActivity extends BasePwdActivity {
	// 支付流水号，用于获取流水状态 在获得响应 后存值
	private String orderId;
	private SmsVerifyDialog pwdDialog;
	/**
	 * Last charge response from either submit path; onPaymentFailed, onResultDismissed and the 去确认
	 * button of the 628 dialog all read its retcode or data.
	 */
	private CFChargeOrderResponse chargeResponse;
	/**
	 * Retcode 450, handled together with the other retry codes in onPaymentFailed.
	 */
	private final int waitCode = 450;
	/**
	 * Pay type sent with every charge order and forwarded to the success screen; 1 when the intent
	 * omits pay_type.
	 */
	private int payType2 = 0;
	/**
	 * all_in flag from the intent, 0 when absent, passed unchanged into CFChargeOrderParam.
	 */
	private int allIn;
	private String bankId = "";

	private double money = 0;
	private String fromBuyType = "";
	/**
	 * Phone tail shown in the SMS prompt; set only by a 204 failure carrying a non-empty phone,
	 * otherwise it stays empty.
	 */
	private String phone = "";
	/**
	 * Password from the first submit, kept so the SMS resubmit can send it again together with the
	 * code.
	 */
	private String password = "";
	
	@Override
	protected int getLayoutResId() {
		return 0;
	}

	@Override
	protected void initFromBundle(Bundle savedInstanceState) {
		bindViews();
		// Labels for the in-progress, success, failure and timeout states, in that order.
		setStatusTexts("正在转入…", "转入成功", "转入失败", "请求超时");
	}

	@Override
	protected void preInit() {
		// Missing extras fall back to money 0, pay type 1 and all_in 0, while bankId and
		// fromBuyType become null.
		Intent intent = getIntent();
		bankId = intent.getStringExtra("bankId");
		money = intent.getDoubleExtra("money", 0);
		payType2 = intent.getIntExtra("pay_type", 1);
		fromBuyType = intent.getStringExtra("fromBuyType");
		allIn = intent.getIntExtra("all_in", 0);
		setShowBackArrow(false);
	}

	@Override
	protected void afterInit() {
		setContentHeight(20);
	}

	@Override
	protected void onCloseRequested() {
		PayJinkuPwdActivity.this.finish();
	}

	@Override
	protected void onPasswordSubmit(String pwd) {
		// Saved before submitting so updateCloseIcon can resend it after SMS verification.
		password = pwd;
		startPayProcess(pwd);
	}

	/**
	 * First submit, without an SMS code: builds the order from the intent values and the entered
	 * password.
	 */
	private void startPayProcess(String pwd) {
		CFChargeOrderParam param = new CFChargeOrderParam(allIn, bankId, money,
				pwd, payType2);
		CFProductService.getInstance().chargeOrder(param,
				new CFBaseService.CFServiceListener() {
					@Override
					public void onRequestComplete(CFBaseResponse response) {
						handleChargeResponse((CFChargeOrderResponse) response);
					}

					public void handleChargeResponse(
							CFChargeOrderResponse response) {
						// Stored before branching so the later failure handling can inspect its
						// retcode and data.
						chargeResponse = response;
						if (response.isSuccess()) {
							if (response.getData() != null) {
								// If data is null, orderId keeps its value from any earlier
								// response, and polling starts with that value.
								orderId = response.getData().getOrderId();
							}
							pollChargeStatus(orderId);

						} else {
							// Retcode -6 selects progress state 4, and any other failure selects
							// state 3.
							setError(response.getRetcode(),
									response.getRetdesc());
							if (-6 == response.getRetcode()) {
								setProgressState(4);
							} else {
								setProgressState(3);
							}
							// Retcode 204 makes onPaymentFailed open the SMS dialog, whose prompt
							// shows this phone. The phone is taken only when data carries a
							// non-empty value.
							if (204 == response.getRetcode() && response.getData() != null
									&& !TextUtils.isEmpty(response.getData().getPhone()) ) {
								phone = response.getData().getPhone();
							}
						}
					}
				});
	}

	/**
	 * Second submit after SMS entry: the same order fields plus the dialog's code and the saved
	 * password. The response is handled like the first one, except that the phone is not
	 * refreshed. It relies on pwdDialog existing, which holds because only that dialog's sure
	 * button calls it.
	 */
	private void updateCloseIcon() {
		String checkCode = pwdDialog.getSmsCode();
		CFChargeOrderParam para = new CFChargeOrderParam(allIn, bankId, money,
				password, payType2, checkCode);
		CFProductService.getInstance().chargeOrder(para,
				new CFBaseService.CFServiceListener() {
					@Override
					public void onRequestComplete(CFBaseResponse response) {
						handleChargeResponse((CFChargeOrderResponse) response);
					}

					public void handleChargeResponse(
							CFChargeOrderResponse response) {
						chargeResponse = response;
						if (response.isSuccess()) {
							if (response.getData() != null) {
								orderId = response.getData().getOrderId();
							}
							pollChargeStatus(orderId);

						} else {
							setError(response.getRetcode(),
									response.getRetdesc());
							if (-6 == response.getRetcode()) {
								setProgressState(4);
							} else {
								setProgressState(3);
							}
						}
					}
				});

	}

	@Override
	protected void onResultDismissed() {
		// Asks listeners to refresh asset data before moving on to the success screen.
		EventBus.getDefault().post(
				E_EventBusType.EVENT_UPDATE_ASSET);
		Intent intent = new Intent(activity, BuyJinkuSuccessActivity.class);
		intent.putExtra("money", money);
		// The recommended product is forwarded only when the stored response has data.
		if (chargeResponse != null && chargeResponse.getData() != null) {
			intent.putExtra("recommendProduct", chargeResponse.getData()
					.getRecommendProduct());
		}
		if(chargeOrderResponse != null && chargeOrderResponse.getData() != null){
			intent.putExtra("jisuanDate", chargeOrderResponse.getData().getCalculateProfitTime());
			intent.putExtra("daozhangDate", chargeOrderResponse.getData().getProfitToAccountTime());
		}
		
		intent.putExtra("pay_type", payType2);
		intent.putExtra("fromBuyType", fromBuyType);
		startActivity(intent);
		// Finishing removes this password screen from the back stack.
		finish();

	}

	/**
	 * 交易失败
	 */
	@Override
	protected void onPaymentFailed() {
		// Nothing is shown when no response has been stored.
		if(chargeResponse !=null){
			if (chargeResponse.getRetcode() == 628) {
				showFatalErrorDialog(chargeResponse.getRetdesc());
			} else if (chargeResponse.getRetcode() == 204) {
				// For 204, a new SMS dialog is built and shown, replacing any earlier one.
				setupListeners();
			} else if (chargeResponse.getRetcode() == 423) {
				// For 423 and 422, an existing dialog is reshown or a new one is created, then the
				// server message is shown and the typed code is cleared. For 422, the resend
				// button is also re-enabled, relabelled and its countdown set to -1.
				if (pwdDialog == null) {
					setupListeners();
				} else {
					pwdDialog.show();
				}
				pwdDialog.setErrorHint(chargeResponse.getRetdesc());
				pwdDialog.getSmsEdit().setText("");
	
			} else if (chargeResponse.getRetcode() == 422) {
				if (pwdDialog == null) {
					setupListeners();
				} else {
					pwdDialog.show();
				}
				pwdDialog.setErrorHint(chargeResponse.getRetdesc());
				pwdDialog.getSmsEdit().setText("");
				pwdDialog.getSmsButton().setTextColor(
						getResources().getColor(R.color.text_color_get_sms));
				pwdDialog.getSmsButton().setEnabled(true);
				pwdDialog.getSmsButton().setText("重新发送");
				pwdDialog.setCountdown(-1);
			} else if (chargeResponse.getRetcode() == waitCode
					|| chargeResponse.getRetcode() == 451
					|| chargeResponse.getRetcode() == 620
					|| chargeResponse.getRetcode() == 424
					|| chargeResponse.getRetcode() == 420
					|| chargeResponse.getRetcode() == 801
					|| chargeResponse.getRetcode() == 463
					|| chargeResponse.getRetcode() == 629) {
				// These retcodes, waitCode among them, offer 我知道了 or customer service, and both
				// buttons finish this screen.
				showRetryDialog(chargeResponse.getRetdesc());
			} else {
				// Any other retcode shows the plain result dialog.
				showResultDialog(chargeResponse.getRetdesc());
			}
		}

	}

	/**
	 * 提示重试
	 * @param info
	 */
	private void showRetryDialog(String info) {
		showAlertDialog("", info, "我知道了",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				}, "咨询客服",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						CustomServiceDialogActivity.startDialog(activity);
						finish();
					}
				});
	}

	private void showFatalErrorDialog(String info) {
		// Both buttons clear the entered password. 去确认 also opens InformationCheckActivity with
		// the response's infoConfirmVo serialized to JSON, but only when data is present. This
		// screen stays open either way.
		showAlertDialog("", info, "稍后再说",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						clearPassword();
					}
				}, "去确认",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						clearPassword();
						if (chargeResponse != null
								&& chargeResponse.getData() != null) {
							Intent intent = new Intent(activity,
									InformationCheckActivity.class);
							intent.putExtra("infoConfirmVo", JsonSerializer
									.getInstance().serialize(
											chargeResponse.getData()
													.getInfoConfirmVo()));
							startActivity(intent);
						}
					}
				});

	}

	@Override
	protected void onPaymentRejected() {
		// Same notice as a poll timeout; both warn against paying again.
		showAlertAndGoBack("转入申请已提交，等待确认，您可稍后检查金库余额变化，不要重复支付。");
	}

	@Override
	protected void onPollTimeout() {
		showAlertAndGoBack("转入申请已提交，等待确认，您可稍后检查金库余额变化，不要重复支付。");
	}

	private void showAlertAndGoBack(String message) {
		showAlertDialog("", message, "我知道了",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With a known origin screen, return to it through inflateContent; without
						// one, go2user is used.
						if(StringUtil.isNotEmpty(fromBuyType)){
							inflateContent();
						}else{
							go2user();
						}
					}
				});
	}
	// 弹出短信验证对话框
		private void setupListeners() {
			// A new dialog is created on each call. This activity is registered as both sure and
			// close listener, and onClick tells the two apart.
			pwdDialog = new SmsVerifyDialog(this);
			pwdDialog.setPhoneNumber(bankId);
			pwdDialog.setProductNo("");
			pwdDialog.setPayType("yue");
			// phone is empty unless a 204 response supplied it, in which case the prompt shows
			// those digits.
			pwdDialog
					.setMessageText("该笔交易需短信验证，验证码已发送至您尾号" + phone + "的手机，10分钟内有效。");
			pwdDialog.show();
			pwdDialog.setSureListener(this);
			pwdDialog.setCloseListener(this);
		}
	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Both branches compare against the current dialog's views; clicks on any other view reach
		// only super.onClick.
		if (pwdDialog != null && view == pwdDialog.getSureButton()) {
			// The keyboard is closed using the SMS field's window token before the dialog goes
			// away.
			closeInputMethod(pwdDialog.getSmsEdit().getWindowToken());
			if (pwdDialog.isShowing()) {
				pwdDialog.dismiss();
			}
			// Resubmits the order, now carrying the entered code.
			updateCloseIcon();
		} else if (pwdDialog != null && view == pwdDialog.getCloseImage()) {
			if (pwdDialog.isShowing()) {
				pwdDialog.dismiss();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private void inflateContent() {
		// fromBuyType holds the fully qualified class name of the launching screen; a value
		// matching none of these starts nothing.
		if(BuyGushouActivity.class.getName().equals(fromBuyType)){
			Intent intent = new Intent(this, BuyGushouActivity.class);
			// CLEAR_TOP with SINGLE_TOP closes the screens above an existing instance and hands it
			// this intent instead of recreating it.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}else if(BuyTransferActivity.class.getName().equals(fromBuyType)){
			Intent intent  = new Intent(this,BuyTransferActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}else if(MineFinanceActivity.class.getName().equals(fromBuyType)){ //我的理财
			Intent intent = new Intent(this, MineFinanceActivity.class);
			// Without SINGLE_TOP, an existing standard-mode instance is finished and recreated
			// rather than receiving the intent.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}else if(MineOrderDetailActivity.class.getName().equals(fromBuyType)){  //定期理财订单详情
			Intent intent = new Intent(this, MineOrderDetailActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
		}else if(BuyBankActivity.class.getName().equals(fromBuyType)){
			   Intent intent = new Intent(this, BuyBankActivity.class);
			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
		}else if(BankOrderDetailActivity.class.getName().equals(fromBuyType)){
			   Intent intent = new Intent(this, BankOrderDetailActivity.class);
			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
		}else if(BuyJijinActivity.class.getName().equals(fromBuyType)){
			   Intent intent = new Intent(this, BuyJijinActivity.class);
			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
		}
		}

}
