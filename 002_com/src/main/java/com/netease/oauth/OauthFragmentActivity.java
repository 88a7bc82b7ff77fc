/*
 * FragmentActivity counterpart of OauthActivity with the same behavior: onCreate caches NEOauth's
 * QQ listener, onActivityResult hands each result first to the QQ SDK and then to the current
 * Weibo SSO handler, and onStart and onStop report to the app-state monitor. NEOauth.getInstance()
 * must be non-null before onCreate.
 */
package com.netease.oauth;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.netease.mam.agent.android.background.ApplicationStateMonitor;
import com.netease.mam.agent.android.instrumentation.Instrumented;
import com.netease.mam.agent.android.tracing.TraceMachine;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

@Instrumented public class OauthFragmentActivity extends FragmentActivity {

	/**
	 * Uses OauthActivity's simple name, so log lines from both activities share one tag.
	 */
	private static final String TAG = OauthActivity.class.getSimpleName();


	private static SsoHandler sinaSsoHandler;
	private static IUiListener qqListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TraceMachine.enterMethod(this.getClass().getName(), "onCreate#(Landroid/os/Bundle;)V", null);
		super.onCreate(savedInstanceState);
		qqListener = NEOauth.getInstance().getQQListener();
		TraceMachine.exitMethod();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Results are not filtered by request code here; both receivers get every result.
		if (qqListener != null) {
			Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
			OauthLog.debug(TAG, "3333");
		}
		sinaSsoHandler = NEOauth.getInstance().getSinaSSOHandler();
		if (sinaSsoHandler != null) {
			OauthLog.debug(TAG, "2222");
			sinaSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		ApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName(), "onStart#()V", null, this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		ApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName(), "onStop#()V", null, this);
	}
}
