/*
 * Shows a screen that checks the current account again before a gesture lock is set up. For
 * password accounts, the bind button is enabled only while the password field has text, and the
 * password is checked through AccountManager or an HTTP post, depending on ecLogin. For QQ or
 * WeChat targets, the password form is hidden and an OAuth flow runs: it fetches the user's
 * profile and posts it to the server. Every successful path ends in onLoginSuccess, which opens
 * the gesture setting screen, and that screen's result becomes this activity's result through
 * onActivityResult.
 */
package com.galmerex.android.biz.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.common.urs.URSAuth;
import com.bratenor.android.login.model.auto.ECBaseResponse;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.pattern.GesturePatternSettingActivity;
import com.galmerex.android.common.annotation.AccountTypeHelper;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.CircleImageView;
import com.galmerex.android.common.widget.view.ObservableScrollView;
import com.galmerex.android.service.CFWeixinService;
import com.galmerex.android.service.model.CFTrusteeInfo;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.serviceother.response.WeixinUserInfoResponse;
import com.netease.loginapi.expose.OauthToken;
import com.netease.loginapi.expose.URSAPI;
import com.netease.loginapi.expose.URSAPICallback;
import com.netease.oauth.QQAuthorizer;
import com.netease.oauth.URSOauth;
import com.netease.oauth.expose.AuthConfig;
import com.netease.oauth.tencent.QQOauthAccessToken;
import com.netease.oauth.tencent.WechatAccessToken;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.AbstractQQListener;
import unnamed.AccountManager;
import unnamed.AccountMasker;
import unnamed.AvatarLoader;
import unnamed.GestureLockManager;
import unnamed.ResponseCallbacks;
import unnamed.ServiceLocator;
import unnamed.UserInfoCallback;
import unnamed.UserPreferences;

public class LoginCheckActivity extends BaseActivity {
	
	/**
	 * ecLogin comes from URSAuth and chooses both the password check and whether a masked phone is
	 * shown. gesturePattern comes from the intent and switches the back icon and the closing
	 * animation.
	 */
	private boolean ecLogin, gesturePattern;
	
	/**
	 * Request code for the gesture setting screen. onActivityResult compares against this field,
	 * not against the parameter of the same name in startForResult.
	 */
	private final int requestCode = 88;

    /**
     * Starts true and is never reassigned here, so initFromIntent always disables the gesture lock
     * and onLoginSuccess always opens gesture setup.
     */
    private boolean needGestureSetup = true;
	
	ObservableScrollView lincontent;
	CircleImageView imageview_headportrait;
	TextView textview_account;
	EditText edit_163password;
	View bind_btn;
	ImageView image_back;
    View divider2;

	/**
	 * The caller receives the outcome in its own onActivityResult under the requestCode it passed;
	 * a missing isGesturePattern extra reads as false.
	 */
	public static void startForResult(Activity activity, int requestCode, boolean isGesturePattern) {
		Intent intent = new Intent(activity, LoginCheckActivity.class);
		intent.putExtra("isGesturePattern", isGesturePattern);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_login_check;
	}

	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		return false;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setupContentView();
		initFromIntent();
		updateBindButton();
		initLayout();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * Picks the login target from the user's own target when there is no token, otherwise from the
	 * trustee's target, and falls back to the saved preference when either is empty. Any other
	 * target leaves the password form in place.
	 */
	private void initLayout() {
		CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
        String loginTarget = null;
        if(userInfo != null) {
            if(UserSessionManager.getInstance().isTokenEmpty()) {
                loginTarget = userInfo.getTarget();
            } else {
                CFTrusteeInfo trusteeInfo = userInfo.getTrusteeInfo();
                if(trusteeInfo != null) {
                    loginTarget = trusteeInfo.getTarget();
                }
            }
        }

        if(TextUtils.isEmpty(loginTarget)) {
            loginTarget = UserPreferences.getInstance().getLoginTarget();
        }

		// "1" is a QQ account, "13" a WeChat account
		if("1".equals(loginTarget)) {
            // Loading stays visible until a callback of the auth flow dismisses it.
            setupLayout();
            showLoading();
            authorizeQQ();
        } else if("13".equals(loginTarget)) {
            setupLayout();
            showLoading();
            authorizeWeixin();
        }
	}

    /**
     * GONE removes the views from layout entirely; the soft input mode keeps the keyboard down
     * even though setupContentView gave the password field focus.
     */
    private void setupLayout() {
        edit_163password.setVisibility(View.GONE);
        bind_btn.setVisibility(View.GONE);
        divider2.setVisibility(View.GONE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
	
	/**
	 * Uses the same token/trustee split as initLayout. Third-party accounts show the nickname, and
	 * other accounts show the masked phone when ecLogin is set or the account id otherwise. With
	 * no session user it returns getAccountId2, and with a token but no trustee info it returns an
	 * empty string.
	 */
	private String getAccountName() {
		CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
		if (userInfo == null) {
			return UserSessionManager.getInstance().getAccountId2();
		} else {
			if(UserSessionManager.getInstance().isTokenEmpty()) {
                if(AccountTypeHelper.isThirdPartyAccount(userInfo)) {
                    return userInfo.getNickName();
                } else {
                    return ecLogin ? AccountMasker.maskAccount(userInfo.getLmlcPhone()) : userInfo.getAccountId();
                }
			} else {
                CFTrusteeInfo trusteeInfo = userInfo.getTrusteeInfo();
                if (trusteeInfo != null) {
                    if(AccountTypeHelper.isThirdPartyAccount(trusteeInfo)) {
                        return trusteeInfo.getNickName();
                    } else {
                        return ecLogin ? AccountMasker.maskAccount(trusteeInfo.getLmlcPhone()) : trusteeInfo.getAccountId();
                    }
                } else {
                    return "";
                }
			}
		}
	}

	private void setupContentView() {
		lincontent = (ObservableScrollView) findViewById(R.id.lincontent);
		imageview_headportrait = (CircleImageView) findViewById(R.id.imageview_headportrait);
		textview_account = (TextView) findViewById(R.id.textview_account);
		edit_163password = (EditText) findViewById(R.id.edit_163password);
		bind_btn = findViewById(R.id.bind_btn);
		image_back = (ImageView) findViewById(R.id.image_back);
        divider2 = findViewById(R.id.divider2);

        lincontent.setUncontrolViews(edit_163password, bind_btn);

        edit_163password.requestFocus();
	}

	/**
	 * The button state is set once from the current text and then kept in step by the watcher, so
	 * it is enabled exactly while the field is non-empty: typing one character enables it, and
	 * deleting it disables it again.
	 */
	private void updateBindButton() {
		if(TextUtils.isEmpty(edit_163password.getText().toString())) {
			bind_btn.setEnabled(false);
		} else {
			bind_btn.setEnabled(true);
		}
		edit_163password.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(TextUtils.isEmpty(edit_163password.getText().toString())) {
					bind_btn.setEnabled(false);
				} else {
					bind_btn.setEnabled(true);
				}
			}
		});

		// A tap on a child of the scroll view hides the keyboard.
		lincontent.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
			@Override
			public void onChildClick() {
                hideSoftInputFromFocus();
            }
		});
	}

	private void initFromIntent() {
		// ecLogin must be set before refreshHeader runs, because getAccountName reads it.
		ecLogin = URSAuth.getInstance().isECLogin();
		Intent intent = getIntent();
		gesturePattern = intent.getBooleanExtra("isGesturePattern", false);
		if(gesturePattern) {
			image_back.setImageResource(R.drawable.icon_close_login);
		}

		if(needGestureSetup) {
            GestureLockManager.getInstance().setGestureEnabled(false);
			setEnabled(false);
        }
		refreshHeader();
	}

	/**
	 * The avatar from preferences is loaded only when there is no token; otherwise the header
	 * keeps the image from the layout.
	 */
	private void refreshHeader() {
		textview_account.setText(getAccountName());
		if(UserSessionManager.getInstance().isTokenEmpty()) {
			AvatarLoader.loadAvatarOrPlaceholder(this, UserPreferences.getInstance().getHeadPortrait(), imageview_headportrait, R.drawable.icon_head_login);
		}
	}

	@Override
	@OnClick({R.id.image_back, R.id.bind_btn})
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.image_back: {
			onBackPressed();
		}
			break;
		case R.id.bind_btn: {
			confirmLogin();
		}
			break;
		default:
			break;
		}
	}

    /**
     * If the session has no user info yet, it is fetched first, and the login goes ahead only if
     * the session then holds user info. A fetch failure only shows the error message.
     */
    private void confirmLogin() {
        if(UserSessionManager.getInstance().getUserInfo() == null) {
            ServiceLocator.getInstance().getHttpApi().fetch(new UserInfoCallback() {
                @Override
                public void onSuccess(int status, CFUserInfo userInfo) {
                    if(UserSessionManager.getInstance().getUserInfo() != null) {
                        // The header must be updated before loginWithPassword runs, because that
                        // method reads the login id back from textview_account.
                        refreshHeader();
                        if(ecLogin) {
                            loginWithEcPassword(edit_163password.getText().toString());
                        } else {
                            loginWithPassword();
                        }
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    showShortAlert(errMsg);
                }
            });
        } else {
            if(ecLogin) {
                loginWithEcPassword(edit_163password.getText().toString());
            } else {
                loginWithPassword();
            }
        }
    }

	/**
	 * Exceptions from the base back handling are caught and printed instead of propagating. The
	 * slide-down animation applies only when the screen was opened for a gesture pattern.
	 */
	@Override
	public void onBackPressed() {
		try {
			super.onBackPressed();
			if(gesturePattern) {
				overridePendingTransition(R.anim.activity_remain_stay, R.anim.activity_slide_down);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The login id is the text getAccountName put in textview_account. An empty password shows an
	 * alert and sends no request, even though the disabled button normally prevents that.
	 */
	private void loginWithPassword() {
		String mobile = textview_account.getText().toString();
		String password = edit_163password.getText().toString();
		if(TextUtils.isEmpty(password)) {
			showShortAlert("请输入密码");
		} else {
			showLoading();
			edit_163password.clearFocus();
			ServiceLocator.getInstance().getHttpApi().post2(mobile, password, new UserInfoCallback() {
                @Override
                public void onSuccess(int status, CFUserInfo userInfo) {
                    dismissLoading();
                    onLoginSuccess();
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    dismissLoading();
                    showShortAlert(errMsg);
                }
            });
		}
	}

    /**
     * Without gesture setup the activity would return RESULT_OK at once; with it, the result comes
     * later from onActivityResult.
     */
    private void onLoginSuccess() {
        if(needGestureSetup) {
            openGestureSetting();
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

	/**
	 * The password is passed in by the caller; success depends only on response.isSuccess(), and a
	 * failure shows the server's retdesc while the user stays on the screen to retry.
	 */
	private void loginWithEcPassword(String password) {
		if(TextUtils.isEmpty(password)) {
			showShortAlert("请输入密码");
		} else {
			showLoading();
			edit_163password.clearFocus();
			AccountManager.getInstance().verifyPassword(password, new ResponseCallbacks.ResponseCallback<ECBaseResponse>() {
                @Override
                public void onResponse(ECBaseResponse response) {
                    dismissLoading();
                    if(response.isSuccess()) {
                        onLoginSuccess();
                    } else {
                        showShortAlert(response.getRetdesc());
                    }
                }
            });
		}
	}
	
	/**
	 * Every result is forwarded to URSOauth so that QQ and WeChat authorization can finish. Only
	 * the gesture screen's result, matching field requestCode 88, is copied as this activity's
	 * result before it finishes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {		
		URSOauth.obtain().onActivityResult(requestCode, resultCode, data);
		if(requestCode == this.requestCode){
			setResult(resultCode);
			finish();
		}
	}

	/**
	 * Resets gesture state with resetSetB before opening the setting screen with fixed extras; its
	 * result comes back under requestCode.
	 */
	private void openGestureSetting() {
		GestureLockManager.resetSetB();
		Intent intent = new Intent(this, GesturePatternSettingActivity.class);
		intent.putExtra("mode", 2);
		intent.putExtra("tag", 3);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Clears any stored QQ access token before authorizing, and the outcome arrives in
	 * authCallback. If there is no QQ authorizer or Tencent instance, it shows an alert and leaves
	 * the screen.
	 */
	public void authorizeQQ() {
		QQAuthorizer auth = (QQAuthorizer)URSOauth.obtain().getAuthorizer(AuthConfig.AuthChannel.QQ);
		if (auth != null && auth.get() != null) {
			auth.get().setAccessToken(null, null);
			GestureLockManager.getInstance().setGestureEnabled(false);
			URSOauth.obtain().authorize(LoginCheckActivity.this, AuthConfig.AuthChannel.QQ, authCallback);
		} else {
			showShortAlert("认证失败");
			onBackPressed();
		}
	}
	
	/**
	 * Leaves the screen when there is no WeChat API object, WeChat is not installed, or
	 * getWXAppSupportAPI reports 0 or less.
	 */
	private void authorizeWeixin() {
		IWXAPI weixin = AppManager.getInstance().getWeixinApi();
		if(weixin == null || !isWeixinAvailable(weixin)) {
			showShortAlert("请先安装微信");
			onBackPressed();
		} else {
			GestureLockManager.getInstance().setGestureEnabled(false);
			URSOauth.obtain().authorize(LoginCheckActivity.this, AuthConfig.AuthChannel.WEIXIN, authCallback);
		}
	}

    private boolean isWeixinAvailable(IWXAPI weixin) {
        return weixin.isWXAppInstalled() && weixin.getWXAppSupportAPI() > 0;
    }

	/**
	 * Shared by both OAuth channels. The result object is cast to OauthToken and handled according
	 * to the API name; any other name, or any error, dismisses loading, shows an alert and leaves
	 * the screen.
	 */
	URSAPICallback authCallback = new URSAPICallback() {
		@Override
		public void onSuccess(URSAPI apiname, Object object, Object target) {
			OauthToken token = (OauthToken) object;
			switch (apiname) {
			case AUTH_QQ:
				handleQQToken(token);
				break;
			case AUTH_WX:
				handleWeixinToken(token);
				break;
			default:
				dismissLoading();
				showShortAlert("认证失败");
				onBackPressed();
				break;
			}
		}

		@Override
		public void onError(URSAPI apiname, int statusCode, int resultCode, Object response, Object target) {
			dismissLoading();
			showShortAlert("认证失败");
			onBackPressed();
		}
	};

	/**
	 * Loads the token, the expiry turned into a string and the open id into Tencent, then requests
	 * the QQ profile. Its nickname and figureurl_qq_2 are posted with target "1"; if either key is
	 * missing, getString throws and the catch takes the failure path.
	 */
	private void handleQQToken(OauthToken token) {
		QQOauthAccessToken qqToken = (QQOauthAccessToken)token.getOauthTokenObject();
		final QQAuthorizer auth = (QQAuthorizer)URSOauth.obtain().getAuthorizer(AuthConfig.AuthChannel.QQ);
		if(qqToken != null && auth != null && auth.get() != null) {
			final Tencent qq = auth.get();
			qq.setAccessToken(qqToken.accessToken, "" + qqToken.expiresIn);
			qq.setOpenId(qqToken.openId);
			UserInfo info = new UserInfo(LoginCheckActivity.this, qq.getQQToken());
			info.getUserInfo(new AbstractQQListener() {
				@Override
				protected void handleResult(Object obj) {
					try {
						JSONObject json = (JSONObject)obj;
						String headImg = json.getString("figureurl_qq_2");
						String nickname = json.getString("nickname");
						loginWithThirdParty("1", nickname, headImg);
					} catch(Exception e) {
						dismissLoading();
						showMessage("认证失败");
						onBackPressed();
					}
				}

				@Override
				public void onError(UiError response) {
					dismissLoading();
					showMessage("认证失败");
					onBackPressed();
				}
			});
		} else {
			dismissLoading();
			showShortAlert("认证失败");
			onBackPressed();
		}
	}
	
	/**
	 * Requests the WeChat profile through Retrofit. A non-2xx reply puts the HTTP code in the
	 * alert (for example 401), while a network failure shows the same alert without a code; both
	 * leave the screen.
	 */
	private void handleWeixinToken(OauthToken token) {
		WechatAccessToken weixinToken = (WechatAccessToken)token.getOauthTokenObject();
		if(weixinToken != null) {
			CFWeixinService.getInstance().weixinUserinfo(weixinToken.accessToken, weixinToken.openId, new Callback<WeixinUserInfoResponse>() {
				@Override
				public void onResponse(Call<WeixinUserInfoResponse> call, Response<WeixinUserInfoResponse> response) {
					if(response.isSuccessful()) {
						WeixinUserInfoResponse weixinResponse = response.body();
						loginWithThirdParty("13", weixinResponse.getNickname(), weixinResponse.getHeadimgurl());
					} else {
						showShortAlert("获取微信用户信息失败("+response.code()+")");
						dismissLoading();
						onBackPressed();
					}
				}

				@Override
				public void onFailure(Call<WeixinUserInfoResponse> call, Throwable t) {
					showShortAlert("获取微信用户信息失败");
					dismissLoading();
					onBackPressed();
				}
			});
		} else {
			dismissLoading();
			showShortAlert("认证失败");
			onBackPressed();
		}
	}

	/**
	 * Shows the third-party nickname in the header before the post. On failure it leaves the
	 * screen, whereas the password paths stay so the user can try again.
	 */
	private void loginWithThirdParty(String urs, String userName, String portrait) {
		textview_account.setText(userName);
        showLoadingWithText("授权中...");
        ServiceLocator.getInstance().getHttpApi().postWithToken(urs, userName, portrait, new UserInfoCallback() {

            @Override
            public void onSuccess(int status, CFUserInfo userInfo) {
                dismissLoading();
                onLoginSuccess();
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                dismissLoading();
                showShortAlert(errMsg);
                onBackPressed();
            }
        });
    }

}
