/*
 * Shows the signed-in user's phone account (type icon and name, display name, phone) and lets the
 * user start unbinding it. Tapping the dot opens a dialog whose center action runs initLayout.
 * initLayout reads the session token and the user's family flag, then either shows a notice,
 * offers the family entrust screen, or requests an unbind code. A successful code request opens
 * InputVerifyCodeActivity for a result, and a RESULT_OK answer under REQUEST_CODE_UNBIND_PHONE
 * finishes this activity.
 */
package com.galmerex.android.biz.mine.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.family.FamilyManagementEntrustActivity;
import com.galmerex.android.biz.login.activity.InputVerifyCodeActivity;
import com.galmerex.android.common.annotation.AccountTypeHelper;
import com.galmerex.android.common.widget.dialog.BankCardDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFTrusteeInfo;
import com.galmerex.android.service.model.CFUserInfo;

import unnamed.AccountMasker;

/**
 * 手机账号管理界面
 */
public class PhoneAccountActivity extends BaseActivity {
	/**
	 * requestUnbindCode launches with this code and onActivityResult matches on it, so both must
	 * keep the same value for the finish-after-unbind path to run.
	 */
	private static final int REQUEST_CODE_UNBIND_PHONE = 16;

	@Bind(R.id.account_type_image)
	ImageView accountTypeImage;
	@Bind(R.id.account_type_text)
	TextView accountTypeText;
	@Bind(R.id.nickname_text)
	TextView nicknameText;
	@Bind(R.id.phone_text)
	TextView phoneText;
	@Bind(R.id.dot_image)
	ImageView dotImage;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_phone_account;
	}

	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		titleBar.setTitleText("手机账号");
		titleBar.bindBackButton();
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		injectViews();
	}

	/**
	 * Fills the views once from the cached user info; when the user info is null or its target is
	 * empty, every view keeps its layout default.
	 */
	private void injectViews() {
		CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
		if (userInfo != null) {
			String target = userInfo.getTarget();
			if (!TextUtils.isEmpty(target)) {
				accountTypeImage.setImageResource(AccountTypeHelper
						.getIconRes(target));
				accountTypeText.setText(AccountTypeHelper.getTypeName(target));
				// Third-party accounts show their nickname, and any other account shows its
				// account ID.
				String nickname = AccountTypeHelper
						.isThirdPartyAccount(userInfo) ? userInfo.getNickName()
						: userInfo.getAccountId();
				nicknameText.setText(nickname);
				phoneText.setText(userInfo.getLmlcPhone());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the unbind verify flow closes this screen; a cancelled or other
		// result leaves it open.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_UNBIND_PHONE:
				finish();
				break;

			default:
				break;
			}
		}
	}
	
	@OnClick({ R.id.dot_image })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dot_image:
			new BankCardDialog.Builder(this).setBottomText("取消")
					.setCenterText("解除绑定")
					.setCenterClickListener(new BankCardDialog.CenterClickListener(){
						@Override
						public void onCenterClick(BankCardDialog dialog) {
							// initLayout runs before this dialog is dismissed, so any dialog it
							// opens is shown while this one is closing.
							initLayout();
							dialog.dismiss();
						}
					}).setTitleVisible(false).setCanceledOnTouchOutside(false)
					.setTitleVisible(true)
					.setTitle("您可以解除绑定的手机账号")
					.create()
					.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Picks the unbind path from two inputs: whether the session token is empty and whether the
	 * family flag is 1. It reads userInfo without a null check, so it assumes the session holds
	 * user info.
	 */
	private void initLayout() {
		String verifyCode = "";

		CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
		int familyFalg = userInfo.getFamilyFlag();

		// With a token present, only flag 1 gets a response, a notice to log in with the phone
		// account itself; any other flag does nothing. With no token, flag 1 explains the link and
		// any other flag requests a code.
		if (!UserSessionManager.getInstance().isTokenEmpty()) {
			if (familyFalg == 1) {
				showDialogWithButton("解除绑定须知", "当前状态下不支持此操作。请退出您当前账号，重新登录需要解除绑定的手机账号进行操作。", "我知道了", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			}
		} else {
			switch (familyFalg) {
				case 1:		CFTrusteeInfo trustInfo = userInfo.getTrusteeInfo();
					String trustDisplay = "";
					if(trustInfo != null){
						trustDisplay = getTrusteeDisplayName(trustInfo);
					}
					// When the trustee info is null, the name slot in this message is left blank.
					showDialogWithTwoButtons("手机账号已关联",String.format("您的手机账号已关联在%s的账号下，需先解除关联才可以解绑。", trustDisplay),"取消",
											new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					    },"去解除关联",
							new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									FamilyManagementEntrustActivity.start(PhoneAccountActivity.this);
								}
							});
					break;
				default:
					requestUnbindCode(verifyCode);
					break;
			}
		}
	}

	/**
	 * Chooses the trustee label in this order: the account name if set, then the nickname for a
	 * third-party account, then a masked phone when target is "2", and otherwise the account ID up
	 * to the first '@'. For example, "abc@x" gives "abc".
	 */
	private String getTrusteeDisplayName(@NonNull CFTrusteeInfo trusteeInfo){
		String displayName = "";
		if(!TextUtils.isEmpty(trusteeInfo.getAccountName())){
			displayName = trusteeInfo.getAccountName();
		}else if(AccountTypeHelper
				.isThirdPartyAccount(trusteeInfo)){
			displayName = trusteeInfo.getNickName();
		}else {
			if("2".equals(trusteeInfo.getTarget())){
				displayName = AccountMasker.maskAccount(trusteeInfo.getLmlcPhone());
			}else{
				displayName = trusteeInfo.getAccountId().split("@")[0];
			}
		}

		return displayName;
	}
	
	/**
	 * 请求解除绑定验证码接口
	 */
	private void requestUnbindCode(@NonNull final String code){
		final CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
		// The loading indicator goes up before the request; the callback takes it down first, on
		// both success and failure.
		showLoading();
		CFProductService.getInstance().sendUnbindCode(new CFBaseService.CFServiceListener<CFBaseResponse>(){
			@Override
			public void onRequestComplete(CFBaseResponse response) {
				dismissLoading();
				if(response.isSuccess()){
					// Forwards the code from initLayout and the user's phone. The answer comes
					// back through onActivityResult under REQUEST_CODE_UNBIND_PHONE.
					InputVerifyCodeActivity.launchForResult(PhoneAccountActivity.this,
							  14, userInfo.getLmlcPhone(), code, REQUEST_CODE_UNBIND_PHONE);
				}else{
					// On failure the server's description is shown and the user stays on this
					// screen.
					showShortAlert(response.getRetdesc());
				}
			}
		});
	}
}
