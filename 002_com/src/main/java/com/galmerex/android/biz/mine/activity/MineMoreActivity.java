/*
 * Runs the "more" settings screen: a notification switch, share with friends, store rating, a
 * version check, an about page and two test entries. initData binds the two test views through
 * ButterKnife, then initViews looks up the other views, makes this activity their click listener
 * and sets the switch image and version label. Every click lands in onClick, which picks a branch
 * by comparing the view reference against the stored fields. onResume starts a version check whose
 * VersionCheckCallback rewrites newVersionText, and onDestroy unbinds the ButterKnife fields.
 */
package com.galmerex.android.biz.mine.activity;

import unnamed.AppSettings;
import unnamed.UpdateManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.model.EventWatcher;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.share.OnShareListener;
import com.galmerex.android.biz.share.model.ShareOriginInfo;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.push.pushcenter.PushHelper;
import com.zxing.activity.CaptureActivity;

import unnamed.AppUpdateHelper;
import unnamed.ShareCallbackManager;
import unnamed.UserPreferences;

public class MineMoreActivity extends BaseActivity implements OnShareListener {
    @Bind(R.id.wap_test)
    View wap_test;

    @Bind(R.id.host_test)
    View host_test;

	/**
	 * 消息开关
	 */
	private ImageView newMsgSwitch = null;

	/**
	 * 推荐好友
	 */
	private RelativeLayout recFriendWrapper = null;

	/**
	 * 去评论
	 */
	private RelativeLayout commentWrapper = null;

	/**
	 * 检查新版本
	 */
	private RelativeLayout newVersionWrapper = null;
	/**
	 * 关于我们
	 */
	private RelativeLayout aboutUsWrapper = null;
	
	/**
	 * Mirrors the persisted notification setting: initViews replaces the true default, and each
	 * switch tap flips the value and writes it back.
	 */
	boolean newMsgEnabled = true;
	
	/**
	 * Written both here and by VersionCheckCallback, which reaches this field directly through its
	 * activity reference.
	 */
	private TextView newVersionText;

	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		titleBar.setTitleText("更多");
		// The title-bar back image goes through onBackPressed, so it also records the back event.
		titleBar.setLeftImageClick(new BackClickListener(this));
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ac_minemore;
	}
	
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Recorded for both the system back key and the title-bar back image.
        EventWatcher.addActionEvent("AC_WDGDFanH");
    }

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Binds wap_test and host_test with their click listeners, and onDestroy's unbind nulls
		// those fields again.
		ButterKnife.bind(this);
		initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

	private void initViews(){
		newMsgSwitch = (ImageView) findViewById(R.id.new_msg_switch);
		recFriendWrapper = (RelativeLayout) findViewById(R.id.rec_friend_wrapper);
		commentWrapper = (RelativeLayout) findViewById(R.id.comment_wrapper);
		newVersionWrapper = (RelativeLayout) findViewById(R.id.new_version_wrapper);
		aboutUsWrapper = (RelativeLayout) findViewById(R.id.about_us_wrapper);
		
		newVersionText = (TextView) findViewById(R.id.text_new_version);
		
		newMsgSwitch.setOnClickListener(this);
		recFriendWrapper.setOnClickListener(this);
		commentWrapper.setOnClickListener(this);
		newVersionWrapper.setOnClickListener(this);
		aboutUsWrapper.setOnClickListener(this);
		
		// Restores the switch state from AppSettings so the image matches what was last saved.
		newMsgEnabled = AppSettings.getInstance().isNotificationEnabled();
		updateSwitchImage();
				
		// Gives an early label from the risk mode, which the check started in onResume may
		// overwrite.
		refreshVersionText();
	}
	
	private void updateSwitchImage(){
		if(newMsgEnabled) {
			newMsgSwitch.setImageResource( R.drawable.switch_open);
		} else{
			newMsgSwitch.setImageResource(R.drawable.switch_close);
		}
	}
		
	final void refreshVersionText() {
		// A risk mode of 1 shows the new-version text, and any other value, for example 0, shows
		// the up-to-date text.
		String v = UserSessionManager.getInstance().getRiskMode() == 1 ? "有新版本" : "已最新";
		newVersionText.setText(v);
	}

	@OnClick({R.id.wap_test, R.id.host_test})
	@Override
	public void onClick(View v) {

		// wap_test and host_test reach here through the ButterKnife listeners and the other views
		// through initViews. A view that matches no field only reaches super.onClick.
		if (v == wap_test) {
			BundleUtil.jumpByUrl(activity, "https://www.finance-app.example/static/client/test/index.html", true, null);
		} else if (v == host_test) {
			startActivity(new Intent(activity, CaptureActivity.class));
		}else if(v == newMsgSwitch){
			// Flips the flag first, then registers or resets push for this package, updates the
			// image and persists the new value, so the stored setting equals what the switch
			// shows.
			newMsgEnabled = !newMsgEnabled;
			if(newMsgEnabled){
				PushHelper.getInstance().syncAlias(this, getPackageName(), "finance", "YOUR_APP_ID", "YOUR_APP_KEY");
			}else{
				PushHelper.getInstance().resetPush(this, getPackageName(), "finance");
			}
			updateSwitchImage();
			AppSettings.getInstance().setNotificationEnabled(newMsgEnabled);
			EventWatcher.addActionEvent("AC_WDGDTong");
		}else if(v == recFriendWrapper){
			ShareOriginInfo share = new ShareOriginInfo();
			share.setOriginName("分享到");
			share.setOriginUrl("贴身金融超市，随时查看收益。三大上市公司兜底，本息安全无忧。");
			share.setOriginTitle("");
			share.setOriginContent("我用示例App赚钱啦~");
			share.setOriginDesc("贴身金融超市，随时查看收益。三大上市公司兜底，本息安全无忧。");
			share.setOriginSource("贴身金融超市，随时查看收益。三大上市公司兜底，本息安全无忧。");
			share.setOriginImageUrl("贴身金融超市，随时查看收益。三大上市公司兜底，本息安全无忧。");
			share.setOriginLink("http://www.finance-app.example/wap/client/download.html");
			share.setOriginIcon("http://www.finance-app.example/wap/client/download.html");
			share.setOriginTag("http://www.finance-app.example/wap/client/download.html");
			// Registers this activity as the share listener before starting the share, so share
			// results are delivered to onShare.
			ShareCallbackManager.getInstance().setListener(this);
			startShare(share);
			EventWatcher.addActionEvent("AC_WDGDTui");
		}else if(v == commentWrapper){
			rateApp();
			EventWatcher.addActionEvent("AC_WDGDPing");
		}else if(v == newVersionWrapper){
			// The update flow starts only in risk mode 1, the same condition that makes
			// refreshVersionText show the new-version text; otherwise the tap does nothing.
			if(UserSessionManager.getInstance().getRiskMode() == 1){
				checkNewVersion();
			}
		}else if(v == aboutUsWrapper){
			Intent intent = new Intent();
			intent.setClass(activity, AboutActivity.class);
			startActivity(intent);
			EventWatcher.addActionEvent("AC_WDGDGuan");
		}
		
		super.onClick(v);
	}

    /**
     * 检查新版本
     */
    private void checkNewVersion() {
    	AppUpdateHelper.startUpdate(this, false);
    }
    
	/**
	 * 去评论
	 */
	private void rateApp() {
		String pkg = getPackageName();
		boolean mkt = false;
		// Tries the store app's market scheme first, and mkt becomes true only if startActivity
		// returned without throwing.
		String url = "market://details?id=" + pkg;
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(url)));
			mkt = true;
		} catch (Exception e) {
		}
		// If the first launch threw, for example because no app handles the market scheme, this
		// retries with the web page. A failure there is swallowed, so the tap simply does nothing.
		if (!mkt) {
			url = "http://market.android.com/details?id=" + pkg;
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(url)));
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-checking on every resume refreshes the label after the user returns from another
		// screen, such as the update flow.
		checkVersionState();
	}
	
	// Queries the version state; the callback refreshes the version text
	private void checkVersionState() {		
		AppUpdateHelper.checkForUpdate(this, new VersionCheckCallback(this));
	}
	@Override
	public void onShare(int type, String content) {
	}


	/**
	 * 标题栏返回键，与系统返回键相同。
	 */
	static class BackClickListener implements View.OnClickListener {
		private final MineMoreActivity activity;

		BackClickListener(MineMoreActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.onBackPressed();
		}
	}

	/**
	 * Maps the three outcomes to the label: normal and forced updates both show the new-version
	 * text, and no update shows the up-to-date text.
	 */
	static class VersionCheckCallback implements UpdateManager.UpdateListener {
		private final MineMoreActivity activity;

		VersionCheckCallback(MineMoreActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onNormalUpdate() {
			activity.newVersionText.setText("有新版本");
		}

		@Override
		public void onNoUpdate() {
			activity.newVersionText.setText("已最新");
		}

		@Override
		public void onForceUpdate() {
			activity.newVersionText.setText("有新版本");
		}
	}
}
