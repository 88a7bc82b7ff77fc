/*
 * Runs the family finance screen: once a login session exists and the user's family flag allows
 * it, it loads the family detail, fills the member list and, when more than one member is bound, a
 * ring chart with a per-series asset list. Tapping another member switches the viewed account by
 * storing its entrust id in UserPreferences and fetching that account's user info. A successful
 * switch replaces the session user and posts a switch event on EventBus. The shared `switching`
 * flag blocks editing, adding, asset jumps and back presses while a switch is in flight. A
 * one-time, two-step overlay guide appears when exactly two members are bound.
 */
package com.galmerex.android.biz.family;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.async_http.CFBaseResponse;
import com.common.data.CFBaseRequestData;
import com.common.urs.URSAuth;
import com.common.util.NumberUtil;
import com.common.util.Tools;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.family.adapter.FamilyTrusteeAssetAdapter;
import com.galmerex.android.biz.family.adapter.FamilyTrusteeMemberAdapter;
import com.galmerex.android.biz.family.dialog.ModifyEntrustNicknameDialog;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.NoScrollListView;
import com.galmerex.android.common.widget.view.RingChart;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFFamilyTrusteeAssetSeriesList;
import com.galmerex.android.service.model.CFFamilyTrusteeBinds;
import com.galmerex.android.service.model.CFFamilyTrusteeDetailData;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.param.CFClientLoginParam;
import com.galmerex.android.service.param.CFFamilyTrusteeModifyInfoParam;
import com.galmerex.android.service.param.CFFamilyUnbindInfoParam;
import com.galmerex.android.service.response.CFClientLoginResponse;
import com.galmerex.android.service.response.CFFamilyTrusteeDetailInfoResponse;
import com.galmerex.android.service.response.CFUserInfoResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.ServiceLocator;
import unnamed.ToastUtil;
import unnamed.UserInfoCallback;
import unnamed.UserPreferences;

public class FamilyTrusteeActivity extends BaseActivity {
	
	@Bind(R.id.title_bar)
	TitleBar title_bar;
	
	@Bind(R.id.text_edit)
	TextView textEdit;
	@Bind(R.id.listview_family)
	NoScrollListView listviewFamily;
	@Bind(R.id.listview_asset)
	NoScrollListView listviewAsset;
	@Bind(R.id.layout_add_family)
	FrameLayout layoutAddFamily;
	@Bind(R.id.text_max_count)
	TextView text_max_count;
	
	@Bind(R.id.layout_family_asset)
	LinearLayout layoutFamilyAsset;
	@Bind(R.id.text_family_asset)
	TextView textFamilyAsset;
	@Bind(R.id.layout_asset_money)
	View layout_asset_money;
	@Bind(R.id.layout_asset_empty)
	View layout_asset_empty;
	@Bind(R.id.line_below_all_asset)
	View line_below_all_asset;
	@Bind(R.id.layout_asset_chart)
	View layout_asset_chart;
	@Bind(R.id.ring_chart)
	RingChart ring_chart;
	
	@Bind(R.id.view_stub_family_guide)
	ViewStubCompat view_stub_family_guide;
	
	@Bind(R.id.emptyView_family)
	EmptyView emptyView_family;
	
	@Bind(R.id.layout_body)
	LinearLayout layout_body;
	
	@Bind(R.id.image_money_arrow)
	ImageView image_money_arrow;
	
	@Bind(R.id.layout_edit)
	LinearLayout layout_edit;
	private FamilyTrusteeMemberAdapter memberAdapter;
	
	/**
	 * Inflated from the view stub the first time the guide is shown and null until then, which is
	 * why onBackPressed and hideGuide check it.
	 */
	View guideView;
	LinearLayout guide1Layout;
	LinearLayout guide2Layout;

	/**
	 * Set true when switchAccount starts and cleared only in onSwitchSuccess or onSwitchFailed;
	 * while true, member taps, the edit toggle, add-member, asset jumps and back presses are
	 * ignored.
	 */
	private boolean switching;
	
	/**
	 * Matched in onActivityResult, where any login result other than RESULT_OK closes the page.
	 */
	private final int loginRequestCode = 100;//登录
	/**
	 * Backing list of memberAdapter, cleared and refilled in place so the adapter keeps pointing
	 * at the same instance.
	 */
	private List<CFFamilyTrusteeBinds> memberList = new ArrayList<CFFamilyTrusteeBinds>();
	/**
	 * Backing list of assetAdapter, refilled in place in showAssetChart for the same reason.
	 */
	private List<CFFamilyTrusteeAssetSeriesList> assetSeriesList = new ArrayList<CFFamilyTrusteeAssetSeriesList>();
	private FamilyTrusteeAssetAdapter assetAdapter;
	private ModifyEntrustNicknameDialog nicknameDialog;
	/**
	 * Maps a series id to the chart color for that series; showAssetChart falls back to the entry
	 * for id 1 when an id has no entry.
	 */
	public static final HashMap<Integer,String> seriesColors = new HashMap<Integer,String>(){
		{
			put(1,"#72c8ed");
			put(2,"#f25670");
			put(3,"#a0e676");
			put(4,"#f4d25a");
			put(5,"#ffb062");
			put(6,"#e972ed");
		}
	};
	/**
	 * Last total written by showAssetChart; it starts at 0, so tapping the asset header does
	 * nothing until a positive total has loaded.
	 */
	private double totalAsset;
	/**
	 * Member count recorded when add-member is tapped; onNewIntent combines it with the adapter
	 * count to decide whether a failed authorization closes the page.
	 */
	private int memberCountBeforeAdd;
	
	public static void start(Activity ctx){
		ctx.startActivity(new Intent(ctx,FamilyTrusteeActivity.class));
	}
	
	/**
	 * The extras are read only in onNewIntent, not in initData, so they take effect when an
	 * existing instance receives the intent.
	 */
	public static void startWithEntrustFail(Activity ctx){
		Intent intent = new Intent(ctx,FamilyTrusteeActivity.class);
		intent.putExtra("entrustFail", true);
		ctx.startActivity(intent);
	}
	
	public static void startWithAddMemberSuccess(Activity ctx){
		Intent intent = new Intent(ctx,FamilyTrusteeActivity.class);
		intent.putExtra("addMemberSuccess", true);
		ctx.startActivity(intent);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.ac_family_trustee;
	}

	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		return false;
	}

	/**
	 * Adapters must exist before setupContentView attaches the member listener. Without a session,
	 * login is started for a result and onActivityResult resumes with setupLayout.
	 */
	@Override
	protected void initData(Bundle savedInstanceState) {
		initTitleBar();
		initAdapters();
		setupContentView();
		if(UserSessionManager.getInstance().isSessionActive()){
			setupLayout();
		} else {
			LoginActivity.startForResult(this, loginRequestCode);
		}
	}
	
	private void initTitleBar(){
		title_bar.setTitleText("家庭理财");
		title_bar.setLeftImageClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The body stays hidden until a successful family detail response makes it visible.
		layout_body.setVisibility(View.GONE);
	}
	
	/**
	 * When another member's account is being viewed, this switches back to the user's own account
	 * (empty id) in silent exit mode, then reloads the detail; it runs after the viewed member is
	 * unbound or its unbind notice is acknowledged.
	 */
	private void initLayout() {
		if(!TextUtils.isEmpty(UserPreferences.getInstance().getUsernameEntrust())){
			switchAccount("", true);
		}
		loadFamilyDetail(true);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		/*授权失败后回到此界面*/
		if(intent.getBooleanExtra("entrustFail", false)){
			//成员不超过一人时关闭本界面，否则刷新
			if(memberAdapter.getCount() <= 1 && memberCountBeforeAdd <= 0){
				// Closes when the adapter holds at most one member and no add began with members
				// present. For example, count 1 with memberCountBeforeAdd 0 closes; count 1 with
				// memberCountBeforeAdd 1 reloads without a spinner.
				closePage();
			} else {
				loadFamilyDetail(false);
			}
		}
		/*添加成员成功后回到此界面,刷新*/
		handleAddMemberResult(intent);
	}
	
	private void handleAddMemberResult(Intent intent) {
		// Checked separately from the entrustFail extra, after it has been handled.
		if(intent.getBooleanExtra("addMemberSuccess", false)){
			loadFamilyDetail(true);//重新刷新家庭成员列表
		}
	}

	/**
	 * 有缓存的用户信息时直接分发，否则重新获取
	 */
	private void setupLayout() {
		// Also serves as the retry handler of the empty view, so a retry reuses cached user info
		// if some has appeared since.
		CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
		if(userInfo != null){
			dispatchByFamilyFlag(userInfo);
		} else {
			requestUserInfo();
		}
	}
	
	private void requestUserInfo() {
		// On failure, the empty view's reload button reruns setupLayout rather than this request
		// directly.
		showLoading();
		ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {
			@Override
			public void onSuccess(int code, CFUserInfo userInfo) {
				dismissLoading();
				if(userInfo != null){
					dispatchByFamilyFlag(userInfo);
				}
			}
			@Override
			public void onFail(int code, String msg) {
				dismissLoading();
				showEmptyView(msg, true, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setupLayout();
					}
				});
			}
		});
	}
	
	/**
	 * 根据家庭理财标记分发页面
	 * @param userInfo
	 */
	private void dispatchByFamilyFlag(CFUserInfo userInfo) {
		// Flag 0 opens the guidance screen with argument 2. Flag 1 starts entrust authorization
		// for result with code 1 when the token is empty, and loads the detail otherwise. Flag 2
		// loads the detail. Any other value does nothing and leaves the body hidden.
		switch (userInfo.getFamilyFlag()) {
		case 0:
			FamilyFinancialGuidanceActivity.start(this, 2);
			break;
		case 1:
			if(UserSessionManager.getInstance().isTokenEmpty()) {
				/*申请授权*/
				FamilyManagementEntrustActivity.startForResult(this,1);
			}else{
				loadFamilyDetail(true);//重新刷新家庭成员列表
			}
			break;
		case 2:
			loadFamilyDetail(true);
			break;
		}
	}
	
	private void setupContentView() {
		// Members with status 1 get the unbind notice instead of remove, modify or select.
		memberAdapter.setOnItemActionListener(new FamilyTrusteeMemberAdapter.OnItemActionListener() {
			@Override
			public void onRemove(CFFamilyTrusteeBinds binds) {
				if(binds.getStatus() == 1){
					showUnbindNotice(binds);
				}else{
					confirmUnbind(binds);
				}
			}
			@Override
			public void onModify(CFFamilyTrusteeBinds binds) {
				if(binds.getStatus() == 1){
					showUnbindNotice(binds);
				}else{
					showNicknameDialog(binds);
				}
			}
			@Override
			public void onItemClick(CFFamilyTrusteeBinds binds, int position) {
				if(switching || memberAdapter.isEditMode()){
					return;
				}
				if(binds.getStatus() == 1){
					showUnbindNotice(binds);
					return;
				}
				String accountId = UserPreferences.getInstance().getUsernameEntrust();
				
				// Position 0 is the user's own row, and an empty stored entrust id means the own
				// account is being viewed. With "" stored, tapping position 0 does nothing; with
				// "A" stored, tapping the member whose id is "A" does nothing; with "A" stored,
				// tapping position 0 switches with "".
				boolean isSelectSelf = TextUtils.isEmpty(accountId) && position == 0;
				boolean isSelectOther = !TextUtils.isEmpty(accountId) && accountId.equals(binds.getEntrustAccountId());
				/*点击的不是当前查看的账户时才切换*/
				if(!isSelectSelf && !isSelectOther){
					String id = binds.getEntrustAccountId();
					// Position 0 always switches with the empty id, whatever entrust account id
					// that row carries.
					if(position == 0){
						id = "";
					}
					switchAccount(id, false);
				}
			}
		});
		// Any row of the asset list opens the same asset page.
		listviewAsset.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openAssetPage();
			}
		});
	}
	
	/**
	 * 切换查询账户
	 */
	private void switchAccount(final String accountId, final boolean isExit) {
		// With isExit true the switch is silent: no loading text or toasts, and a failure clears
		// session data instead of restoring the old id.
		if(!isExit){
			showLoadingWithText("正在切换...");
		}
		switching = true;
		// The previous id is captured before the new one is stored, so a failed request can put it
		// back.
		final String oldAccountId = UserPreferences.getInstance().getUsernameEntrust();
		UserPreferences.getInstance().setUsernameEntrust(accountId);
		CFProductService.getInstance().getUserInfo(new CFBaseService.CFServiceListener() {
			@Override
			public void onRequestComplete(CFBaseResponse response) {
				handleUserInfoResponse((CFUserInfoResponse)response);
			}
			private void handleUserInfoResponse(CFUserInfoResponse response) {
				// On success the client-login request is fired and the switch is completed at
				// once, without waiting for the login response.
				if(response.isSuccess() && response.getData() != null){
					requestClientLogin();
					onSwitchSuccess(response,isExit);
					
				} else {
					onSwitchFailed(oldAccountId, isExit,response.getRetcode(),response.getRetdesc());
				}
			}
		});
	}
	
	private void requestClientLogin() {
		final CFClientLoginParam param = new CFClientLoginParam();
		param.device_id = CFBaseRequestData.getDeviceId();
		param.mobile_os_type = CFBaseRequestData.getMobileType();
		param.target = "2";
		CFProductService.getInstance().clientLogin(param,new CFBaseService.CFServiceListener() {
			@Override
			public void onRequestComplete(CFBaseResponse aResponse) {
				handleClientLogin((CFClientLoginResponse)aResponse);
			}
			
			private void handleClientLogin(CFClientLoginResponse response){}
		});
	}
	
	/**
	 * 切换失败
	 */
	private void onSwitchFailed(String oldAccountId,boolean isExit,int retcode,String retdesc) {
		// In normal mode this dismisses loading and restores the old id unless retcode is 199, in
		// which case the new id stays stored. In exit mode it clears the session and posts the
		// switch event.
		if(!isExit){
			dismissLoading();
			/*以" ERR(-10)"结尾的错误不提示*/
			boolean filtration = retdesc != null && retdesc.endsWith( " ERR(-10)")?true:false;
			if(!filtration){
				ToastUtil.showToast(activity, R.drawable.toast_fail, "切换失败", false);
			}
			//错误码不是199时恢复原来的entrustId
			if(retcode!=199) {
				UserPreferences.getInstance().setUsernameEntrust(oldAccountId);
			}
		} else {
			UserSessionManager.getInstance().clearUserData();
			EventBus.getDefault().post(E_EventBusType.EVENT_FAMILY_SWITCH);
		}
		// Runs in both modes so the list redraws after the stored id may have changed, and the
		// switching lock is always released.
		memberAdapter.notifyDataSetChanged();
		switching = false;
	}
	
	/**
	 * 切换成功
	 */
	private void onSwitchSuccess(CFUserInfoResponse response,boolean isExit) {
		if(!isExit){
			dismissLoading();
			ToastUtil.showToast(activity, R.drawable.toast_success, "切换成功", false);
		}
		// The session user is replaced with the fetched account data, and the third-party account
		// is updated with its account id.
		CFUserInfo userInfo = response.getData();
		UserSessionManager.getInstance().clearUserData();
		UserSessionManager.getInstance().setUserInfo(userInfo);
		UserSessionManager.getInstance().updateThirdPartyAccount(userInfo.getAccountId());
		/*点亮切换账户*/
		memberAdapter.notifyDataSetChanged();
		EventBus.getDefault().post(E_EventBusType.EVENT_FAMILY_SWITCH);
		switching = false;
	}
	
	@Override
	public void onBackPressed() {
		// Back first dismisses a visible guide; during a switch a back press is swallowed.
		if(guideView!=null && guideView.getVisibility()==View.VISIBLE){
			hideGuide();
		} else if(!switching){
			closePage();
		}
	}
	
	private void closePage() {
		finish();
	}

	/**
	 * 显示修改昵称弹框
	 */
	private void showNicknameDialog(final CFFamilyTrusteeBinds binds){
		// One dialog is reused for every member; its confirm listener is rebound on each show so a
		// confirm targets the member just tapped.
		if(nicknameDialog==null){
			nicknameDialog = new ModifyEntrustNicknameDialog(this);
		}
		nicknameDialog.setNickname(binds.getEntrustNickname());
		modifyNickname(binds.getEntrustAccountId());
		nicknameDialog.show();
	}
	
	/**
	 * 解除关联提示
	 */
	private void confirmUnbind(final CFFamilyTrusteeBinds binds) {
		// Only the confirm button leads to unbind; cancel has no listener and just closes the
		// dialog.
		showDialogWithTwoButtons("解除关联", 
				"解除关联后，将无法继续帮TA打理账户。", 
				"确认解除", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				unbind(binds);
			}
		}, "取消", null);
	}
	
	/**
	 * 解绑
	 * @param binds
	 */
	private void unbind(final CFFamilyTrusteeBinds binds) {
		// After success, removing the member whose account is being viewed calls initLayout to
		// switch back to the own account; any other removal reloads the detail without a spinner.
		showLoading();
		CFFamilyUnbindInfoParam param = new CFFamilyUnbindInfoParam(binds.getEntrustAccountId(), 2);
		CFProductService.getInstance().familyUnbind(param, new CFBaseService.CFServiceListener<CFBaseResponse>() {
			@Override
			public void onRequestComplete(CFBaseResponse response) {
				dismissLoading();
				if(response.isSuccess()){
					ToastUtil.showToast(activity, R.drawable.toast_success, "解除成功", false);
					String entrustId = UserPreferences.getInstance().getUsernameEntrust();
					if(entrustId != null && entrustId.equals(binds.getEntrustAccountId())){
						initLayout();
					}else{
						loadFamilyDetail(false);				
					}
				}else{
					showAlertMessage(response.getRetdesc());
				}
			}
		});
	}
	
	/**
	 * 修改昵称回调
	 * @param entrustAccountId:entrustAccountId
	 */
	private void modifyNickname(final String entrustAccountId) {
		// An empty nickname shows an error and keeps the dialog open. A server failure dismisses
		// loading but also keeps the dialog, and for retcode 199 a silent notify is sent before
		// the alert. On success the loading indicator stays until loadFamilyDetail's response
		// dismisses it.
		nicknameDialog.setOnConfirmListener(new ModifyEntrustNicknameDialog.OnConfirmListener() {
			@Override
			public void onConfirm(String nickname) {
				if(TextUtils.isEmpty(nickname)){
					nicknameDialog.showEmptyError();
				}else{
					nicknameDialog.showLengthHint();
					showLoading();
					CFFamilyTrusteeModifyInfoParam param = 
							new CFFamilyTrusteeModifyInfoParam(entrustAccountId, nickname);
					CFProductService.getInstance().familyTrusteeModify(param , new CFBaseService.CFServiceListener<CFBaseResponse>() {
						@Override
						public void onRequestComplete(CFBaseResponse response) {
							if(response.isSuccess()){
								nicknameDialog.dismiss();
								hideSoftInputFromFocus();
								loadFamilyDetail(true);
							} else{
								dismissLoading();
								//错误码为199时通知后台
								if(response.getRetcode()== 199) {
									sendSilentNotify(entrustAccountId);
								}
								showAlertMessage(response.getRetdesc());
							}
						}
					});
				}
			}
		});
	}
	
	/**
	 * 初始化适配器
	 */
	private void initAdapters() {
		// Both adapters wrap the shared lists fields, so later in-place updates only need
		// notifyDataSetChanged.
		memberAdapter = new FamilyTrusteeMemberAdapter(this, memberList);
		listviewFamily.setAdapter(memberAdapter);
		
		assetAdapter = new FamilyTrusteeAssetAdapter(this, assetSeriesList);
		listviewAsset.setAdapter(assetAdapter);
	}
	
	/**
	 * Central refresh. On success it hides the empty view, shows the body, updates the asset
	 * section and member list, leaves edit mode and may show the guide; on failure it shows the
	 * empty view with setupLayout as retry.
	 */
	private void loadFamilyDetail(final boolean showLoading) {
		if(showLoading){
			showLoading();
		}
		CFProductService.getInstance().familyTrusteeDetail(new CFBaseService.CFServiceListener() {
			@Override
			public void onRequestComplete(CFBaseResponse response) {
				handleDetailResponse((CFFamilyTrusteeDetailInfoResponse)response);
			}
			
			private void handleDetailResponse(CFFamilyTrusteeDetailInfoResponse response) {
				dismissLoading();
				if(response.isSuccess() && response.getData() != null){
					final CFFamilyTrusteeDetailData data = response.getData();
					hideEmptyState();
					/*家庭成员*/
					layout_body.setVisibility(View.VISIBLE);
					// The asset section and the edit button appear only when more than one bind is
					// returned; with null, zero or one bind, edit mode is switched off here too.
					List<CFFamilyTrusteeBinds> binds = data.getBinds();
					/*家庭成员大于一人才显示全部资产和编辑按钮*/
					if(binds != null && binds.size() > 1){
						// 刷新家庭总资产总额
						// 刷新资产系列列表
						setAssetSectionVisibility(View.VISIBLE);
						textEdit.setEnabled(true);
						showAssetChart(data);
					}else{
						setAssetSectionVisibility(View.GONE);
						textEdit.setEnabled(false);
						if(memberAdapter.isEditMode()){
							textEdit.setText("编辑");
							memberAdapter.setEditMode(!memberAdapter.isEditMode());
						}
					}
					/*加载家庭成员列表*/
					updateMemberList(binds);
					exitEditMode();
					//用户引导，家庭信息大于等于3条时不需要引导
					showGuide(binds);
					if(memberList.size()==1){
						ServiceLocator.getInstance().getHttpApi().buildCall(null);
					}
				} else {
					showEmptyView(response.getRetdesc(), true, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							setupLayout();
						}
					});
				}
			}
		});
	}
	
	/**
	 * 显示资产图表
	 * @param data
	 */
	private void showAssetChart(final CFFamilyTrusteeDetailData data) {
		// The total is stored before the series check, so the header tap still opens the asset
		// page when the series list is empty but the total is positive.
		totalAsset = data.getTotalAsset();
		textFamilyAsset.setText(NumberUtil.getDisplayNumberFraction2(data.getTotalAsset()) + "元");
		final List<CFFamilyTrusteeAssetSeriesList> list = data.getSeriesList();
		if(list==null || list.isEmpty()){
			showAssetSection(false);
		}else{
			showAssetSection(true);
			String[] colors = new String[list.size()];
			double[] values = new double[list.size()];
			// Each series i is written at index size-1-i, reversing the order for the chart; with
			// 3 series, item 0 lands at index 2. A rate of 35 becomes 0.35. A null entry keeps
			// value 0.0, and it or an unknown series id falls back to color 1.
			for (int i = 0; i < list.size(); i++) {
				CFFamilyTrusteeAssetSeriesList assetSeries = list.get(i);
				if(assetSeries != null){
					values[list.size()-1-i] = assetSeries.getTotalFundRate()/100.0;
					colors[list.size()-1-i] = seriesColors.get(assetSeries.getSeriesId());
				}
				if(colors[list.size()-1-i] == null){
					colors[list.size()-1-i] = seriesColors.get(1);
				}
			}
			ring_chart.setColors(colors);
			ring_chart.setDatas(values);
			// The list adapter gets the series in their original order, while the chart arrays
			// above are reversed.
			assetSeriesList.clear();
			assetSeriesList.addAll(list);
			assetAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Swaps the amount and arrow for the empty placeholder; the header gets the clickable selector
	 * background only when amounts are shown.
	 */
	private void showAssetSection(boolean show) {
		if(show) {
			layout_asset_money.setVisibility(View.VISIBLE);
			image_money_arrow.setVisibility(View.VISIBLE);
			layout_asset_empty.setVisibility(View.GONE);
			layoutFamilyAsset.setBackgroundResource(R.drawable.selector_click_white);
		} else {
			layout_asset_money.setVisibility(View.GONE);
			image_money_arrow.setVisibility(View.GONE);
			layout_asset_empty.setVisibility(View.VISIBLE);
			layoutFamilyAsset.setBackgroundColor(Color.WHITE);
		}
	}
	
	/**
	 * 更新家庭成员列表，状态为0的成员达到6人时隐藏添加成员布局，否则显示
	 * @param list
	 */
	private void updateMemberList(List<CFFamilyTrusteeBinds> list) {
		// A null or empty list leaves the previous members in place. Six or more status-0 members
		// hide the add entry and show the max-count text: six status 0 plus one status 1 hides it,
		// five plus two does not.
		if(list!=null && !list.isEmpty()){
			memberList.clear();
			memberList.addAll(list);
			memberAdapter.notifyDataSetChanged();
		}
		int memberCount = countPendingMembers(memberList);
		if(memberCount >= 6){
			layoutAddFamily.setVisibility(View.GONE);
			text_max_count.setVisibility(View.VISIBLE);
		}else{
			layoutAddFamily.setVisibility(View.VISIBLE);
			text_max_count.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 计算状态为0的成员数量
	 * @param list 成员列表
	 * @return
	 */
	private int countPendingMembers(List<CFFamilyTrusteeBinds> list) {
		// Skips null entries and counts only status 0; a null or empty list gives 0.
		int count = 0;
		if(list!=null && !list.isEmpty()){
			for (CFFamilyTrusteeBinds member : list) {
				if(member!=null && member.getStatus() == 0){
					count += 1;
				}
			}
		}
		return count;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.layout_guide1:
			showGuideStep2();
			break;
		case R.id.layout_guide2:
			hideGuide();
			break;
		default:
			break;
		}
	}
	
	@OnClick({R.id.text_edit, R.id.layout_add_family,R.id.layout_family_asset,R.id.layout_asset_chart})
	public void onViewClicked(View view) {
		// The analytics event is sent only when entering edit mode. Add-member records the current
		// list size before opening the relationship screen.
		switch (view.getId()) {
		case R.id.text_edit:
			if(switching)return;
			if(!memberAdapter.isEditMode()){
				MobileAnalysis.onEvent("cl_family_trustee_edit");
			}
			toggleEditMode();
			break;
		case R.id.layout_add_family:
			if(switching)return;
			memberCountBeforeAdd = memberList.size();
			FamilyRelationshipActivity.start(this);
			break;
		case R.id.layout_family_asset:
		case R.id.layout_asset_chart://点击资产跳转到全部资产
			if(totalAsset > 0){
				openAssetPage();
			}
			break;
		default:
			break;
		}
	}
	
	private void openAssetPage(){
		// Appends the cached URS id and token as query parameters and hands the URL to BundleUtil;
		// ignored while switching.
		if(!switching){
			StringBuilder builder = new StringBuilder("https://www.family-wealth.example/wap/page/login/asset/family/total.html");
			builder.append("?login_id=").append(URSAuth.getInstance().getCachedID());
			builder.append("&login_token=").append(URSAuth.getInstance().getCachedToken());
			BundleUtil.jumpByUrl(FamilyTrusteeActivity.this,builder.toString());
		}
	}
	
	/**
	 * 切换编辑状态
	 */
	private void toggleEditMode() {
		// The label is set from the current state before the adapter flag is flipped.
		if(memberAdapter.isEditMode()){
			textEdit.setText("编辑");
		}else{
			textEdit.setText("完成");
		}
		memberAdapter.setEditMode(!memberAdapter.isEditMode());
		memberAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 退出编辑状态
	 */
	private void exitEditMode() {
		// Does nothing when not in edit mode, so it is safe to call after every reload.
		if(memberAdapter.isEditMode()){
			textEdit.setText("编辑");
			memberAdapter.setEditMode(!memberAdapter.isEditMode());
			memberAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request code 1 or 2, the page closes only when the result data carries an int
		// "requestCode" extra other than -1.
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==loginRequestCode){
			if(resultCode==Activity.RESULT_OK){
				//登录成功
				setupLayout();
			} else {
				closePage();
			}
		} else if ((requestCode == 2 || requestCode == 1) && data != null && data.getIntExtra("requestCode", -1) != -1){
			closePage();
		}
	}
	
	public void setAssetSectionVisibility(int visibility) {
		// Header, divider line and chart are always shown or hidden together.
		layoutFamilyAsset.setVisibility(visibility);
		line_below_all_asset.setVisibility(visibility);
		layout_asset_chart.setVisibility(visibility);
	}
	
	private void showUnbindNotice(final CFFamilyTrusteeBinds binds) {
		if(binds != null){
			// Falls back to the phone number when the name is empty. The dialog cannot be
			// cancelled, so only its button closes it, and that button notifies the backend.
			String name = TextUtils.isEmpty(binds.getName()) ? binds.getEntrustPhone() : binds.getName();
			String content = String.format("由于%s解除关联，您无法继续关联TA的账号进行相关操作，您可联系对方核实信息。", name);
			CustomDialog.CustomDialogBuilder dialogBuilder = new CustomDialog.CustomDialogBuilder(this)
					.setTitle("解除关联提示")
					.setMessage(content)
					.setOkButton("我知道了", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							notifyFamilyTrustee(binds.getEntrustAccountId());
						}
					});
			dialogBuilder.setCancelable(false);
			dialogBuilder.show();
		}
	}
	
	/**
	 * 通知家庭理财后台，前端弹出确认窗
	 * @param entrustId
	 */
	private void notifyFamilyTrustee(final String entrustId) {
		showLoading();
		// The response is not checked. If the notified member is the account being viewed,
		// initLayout switches back; otherwise the detail reloads with loading.
		CFProductService.getInstance().familyTrusteeNotify(entrustId, new CFBaseService.CFServiceListener<CFBaseResponse>() {
			@Override
			public void onRequestComplete(CFBaseResponse aResponse) {
				String currentEntrustId = UserPreferences.getInstance().getUsernameEntrust();
				if(currentEntrustId != null && currentEntrustId.equals(entrustId)){
					initLayout();
				}else{
					loadFamilyDetail(true);
				}
			}
		});
	}
	
	/**
	 * 静默通知后台
	 * @param entrustId
	 */
	private void sendSilentNotify(final String entrustId) {
		// Same notify endpoint as notifyFamilyTrustee, but with no loading indicator and no
		// follow-up on the response.
		CFProductService.getInstance().familyTrusteeNotify(entrustId, new CFBaseService.CFServiceListener<CFBaseResponse>() {
			@Override
			public void onRequestComplete(CFBaseResponse aResponse) {
			}
		});
	}
	
	@SuppressLint("RestrictedApi")
	private void showGuide(List<CFFamilyTrusteeBinds> binds){
		
		if(isFinishing()) {
			return;
		}
		
		if(binds!=null && binds.size()==2){
			if((guideView==null || guideView.getVisibility()!=View.VISIBLE)
				&& !UserPreferences.getInstance().isFamilyTrusteeGuide()){
				int titleBarHeight = getResources().getDimensionPixelSize(R.dimen.titlebar_height);//标题栏高度
				int editHeight = getResources().getDimensionPixelSize(R.dimen.family_trustee_eidt_height);//编辑栏目高度
				int itemHeight = getResources().getDimensionPixelSize(R.dimen.family_trustee_member_item_height);//成员栏目的高度
				if(guideView==null){
					guideView = view_stub_family_guide.inflate();
				}
				guide1Layout = (LinearLayout) guideView.findViewById(R.id.layout_guide1);
				guide2Layout = (LinearLayout) guideView.findViewById(R.id.layout_guide2);
				guideView.setVisibility(View.VISIBLE);
				guide1Layout.setVisibility(View.VISIBLE);
				guide2Layout.setVisibility(View.GONE);
				guide1Layout.setOnClickListener(this);
				guide2Layout.setOnClickListener(this);
				UserPreferences.getInstance().setFamilyTrusteeGuide(true);
				/*设置缩放View的值*/
				View top1 = guideView.findViewById(R.id.top_guide1);
				View transparent1 = guideView.findViewById(R.id.middle_transparent_guide1);
				int handBottom = getResources().getDimensionPixelSize(R.dimen.family_guide_hand_bottom);
				// The top spacer covers the title bar, edit bar and a 1px divider; for example,
				// heights 48 and 40 give 89. The transparent window spans two member rows, a
				// divider and the hand offset.
				setViewHeight(top1,titleBarHeight + editHeight + 1/*分割线*/);
				setViewHeight(transparent1,2 * itemHeight + 1/*分割线*/ + handBottom);
			}
			return;
		} else if(binds!=null && binds.size()>=3 && !UserPreferences.getInstance().isFamilyTrusteeGuide()) {
			UserPreferences.getInstance().setFamilyTrusteeGuide(true);
		}
	}
	
	private void showGuideStep2(){
		// Returns early when the guide was never inflated. The add-member row, asset header and
		// chart must already be measured, since their measured heights size the second step.
		if(guide1Layout==null || guide2Layout==null){
			return;
		}
		guide1Layout.setVisibility(View.GONE);
		guide2Layout.setVisibility(View.VISIBLE);
		View layoutTop2 = guide2Layout.findViewById(R.id.layout_top_guide2);
		View transparent2 = guide2Layout.findViewById(R.id.middle_transparent_guide2);
		int titleBarHeight = getResources().getDimensionPixelSize(R.dimen.titlebar_height);//标题栏高度
		int editHeight = getResources().getDimensionPixelSize(R.dimen.family_trustee_eidt_height);//编辑栏目高度
		int itemHeight = getResources().getDimensionPixelSize(R.dimen.family_trustee_member_item_height);//成员栏目的高度
		// Title bar, edit bar, two member rows, three dividers, the add row and 10dp converted to
		// pixels push the window down to the asset section.
		setViewHeight(layoutTop2, titleBarHeight + editHeight + 2 * itemHeight + 3/*分隔线*/ 
				+ layoutAddFamily.getMeasuredHeight() + Tools.getPixelByDip(this, 10));
		setViewHeight(transparent2, layoutFamilyAsset.getMeasuredHeight() 
				+ layout_asset_chart.getMeasuredHeight() + 1/*分割线*/);
	}
	
	private void hideGuide(){
		if(guideView!=null){
			guideView.setVisibility(View.GONE);
		}
	}
	
	private void setViewHeight(View view,int height){
		// Views without layout params get new MATCH_PARENT-width params carrying the height.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if(params==null){
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		}else{
			params.height = height;
		}
		view.setLayoutParams(params);
	}
	
	protected void showEmptyView(String error,boolean showReloadButton,View.OnClickListener clickListener) {
		// Every error uses the network blank icon; the reload button runs the given listener.
		emptyView_family.setEmptyIcon(R.drawable.blank_net);
		emptyView_family.setEmptyText(error);
		emptyView_family.setVisibility(View.VISIBLE);
		emptyView_family.showReloadButton(showReloadButton, clickListener);
	}
	
	@Override
	protected void hideEmptyState(){
		emptyView_family.setVisibility(View.GONE);
	}
	
}
