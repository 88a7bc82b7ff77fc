/*
 * Shows one product's detail screen. On creation it reads the product identity from intent extras,
 * or else from a link's query string, then asks the product service for the detail. On success it
 * fills the title bar and puts one of three content fragments into fragment_layout, chosen by
 * product type: 0, 9, or any other value. The requesting flag keeps one detail request in flight
 * at a time. Pull-to-refresh, the reload button, a successful login and a risk-evaluation event
 * all call requestDetail again. The title-bar buttons build a share payload and open the share
 * activity.
 */
package com.galmerex.android.biz.creditor.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.common.async_http.CFBaseResponse;
import com.common.util.NumberUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.creditor.fragment.BankProductDetailFragment;
import com.galmerex.android.biz.creditor.fragment.CreditorProductDetailFragment;
import com.galmerex.android.biz.creditor.fragment.InsuranceProductDetailFragment;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.share.ShareNewActivity;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.biz.share.model.ShareOriginInfo;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.uibars.TitleBarDetail;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFProductDetail;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.param.CFProductDetailParam;
import com.galmerex.android.service.response.CFProductDetailResponse;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

import unnamed.ServiceLocator;
import unnamed.UserInfoCallback;

/**
 * 产品详情页面
 */
public class ProductDetailActivity extends BaseActivity implements RefreshableView.RefreshListener {
	/********* UI ***********/
	@Bind(R.id.titleBar) TitleBarDetail titleBar;
	/**
	 * These fields are package-visible because the generated binder in this package assigns them
	 * directly.
	 */
	@Bind(R.id.refreshableView_layout) RefreshableView mRefreshView; 
	@Bind(R.id.include_view_no_network) EmptyView include_view_no_network;

	/********* Fragment  ***********/
	CreditorProductDetailFragment creditorFragment;
	/**
	 * Each load sets only the fragment field that matches the product type, and that fragment
	 * replaces whatever is in fragment_layout.
	 */
	InsuranceProductDetailFragment insuranceFragment;
	BankProductDetailFragment bankFragment;

	/********* Model  ***********/
	private String productId;//理财计划id
	/**
	 * namePrefix, pjId and rate identify the product when no productId is given; all three are
	 * sent together in its place.
	 */
	private String namePrefix;
	private String pjId;
	private String rate;
	private CFProductDetail productDetail;
	/**
	 * Filled by splitting the link's query on "&" and then "="; a piece that does not split into
	 * exactly two parts, such as "a" or "a=b=c", is skipped.
	 */
	private HashMap<String, String> queryParams = new HashMap<String, String>();//链接中的查询参数
	private boolean fromBindCardSuccess = false;//是否从银行卡绑定成功的流程进入的
	private boolean requesting;//是否正在请求网络
	/**
	 * Holds keys p0 to p4, set in initLayout and sent with the share click events.
	 */
	public HashMap analysisParams2 = new HashMap();
	/**
	 * Replaced by a type-specific page name the first time the title is set, and reported in
	 * onResume and onPause.
	 */
	private String pageName2 ="ProductDetailActivity";
	/**
	 * Read from the link and passed to the creditor and insurance fragments only.
	 */
	private String nobuy;
	/**
	 * Once true, later failures show only an alert and leave the loaded content and hidden empty
	 * view as they are.
	 */
	private boolean dataLoaded = false;//是否已经加载完数据了

	@Override
	protected int getLayoutId() {
		return R.layout.activity_product_detail;
	}

	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		return false;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setPageTrackingEnabled(false);
		setupLayout();
		// readExtras must run before requestDetail, which builds its parameters from productId or
		// the fallback fields.
		readExtras();
		requestDetail();
		// Unregistered in onDestroy.
		registerEventBus();
	}

	private void setupLayout() {
		titleBar.setLeftImageClick(this);
		mRefreshView.setRefreshEnabled(true);
		mRefreshView.setRefreshListener(this, 0);
		mRefreshView.bringToFront();
		mRefreshView.stopRefresh();
	}

	private void readExtras() {
		fromBindCardSuccess = getIntent().getBooleanExtra("fromBindCardSuccess", false);
		productId = getIntent().getStringExtra("productId");
		// A productId extra wins, and the link is read only when that extra is empty.
		if (StringUtil.isEmpty(productId)) {
			Uri uri = getIntent().getData();
			if (uri != null) {
				productId = uri.getQueryParameter("productId");
				// Without an id, the product is kept if rate and namePrefix are both present, or
				// failing that if pjId is. For example rate="8", namePrefix empty, pjId="p1" keeps
				// the activity open, while all three empty finishes it.
				if (StringUtil.isEmpty(productId)) {
					rate = uri.getQueryParameter("rate");
					namePrefix = uri.getQueryParameter("namePrefix");
					pjId = uri.getQueryParameter("pjId");
					if (StringUtil.isEmpty(rate) || StringUtil.isEmpty(namePrefix)) {
						if (StringUtil.isEmpty(pjId)) {
							finish();
						}
					}
				}
				// nobuy and the query map are read whenever a link exists, including when
				// productId came from that link.
				nobuy = uri.getQueryParameter("nobuy");
				if (uri.getQuery() != null) {
					// For example "productId=12&nobuy=1" yields the entries productId→12 and
					// nobuy→1.
					for (String param : uri.getQuery().split("&")) {
						String[] params = param.split("=");
						if (params.length == 2) {
							this.queryParams.put(params[0], params[1]);
						}
					}
				}
			} else {
				finish();
			}
		}
	}
	
	public void requestDetail() {
		// A call made while a request is pending only stops the refresh spinner and the loading
		// indicator, so a pull during loading sends no second request.
		if (requesting) {
			mRefreshView.stopRefresh();
			dismissLoading();
			return;
		}
		requesting = true;

		CFProductDetailParam productDetailParam = null;
		// The id path sends only productId; otherwise the three fallback fields go instead.
		if (StringUtil.isNotEmpty(productId)) {
			productDetailParam = new CFProductDetailParam(productId, null, null, null);			
		}else {
			productDetailParam = new CFProductDetailParam(null, namePrefix, pjId, rate);						
		}
		// The whole link query is sent as well, so any extra link parameters reach the service.
		productDetailParam.setMapParam(queryParams);
		CFProductService.getInstance().productDetail(productDetailParam, new CFBaseService.CFServiceListener() {

			@Override
			public void onRequestComplete(CFBaseResponse response) {
				handleDetailResponse((CFProductDetailResponse) response);
			}

			/**
			 * 处理详情返回结果
			 * @param response
			 */
			public void handleDetailResponse(CFProductDetailResponse response) {
				// The flag and the indicators are reset before the result is checked, so a later
				// request is allowed whatever the outcome.
				requesting = false;
				mRefreshView.stopRefresh();
				dismissLoading();
				if (response.isSuccess()) {
					productDetail = response.getData();
					initLayout();
				} else {

					// Return code 410 opens login with request code 1002, which onActivityResult
					// handles.
					if (response.getRetcode()==410) {
						LoginActivity.startForResult(activity, 1002);
					}else {
						// The empty view with a reload button appears only before the first
						// successful load.
						if (!dataLoaded) {
							include_view_no_network.setVisibility(View.VISIBLE);
							include_view_no_network.setEmptyIcon(R.drawable.blank_net);
							include_view_no_network.setEmptyText(response.getRetdesc());
							include_view_no_network.showReloadButton(true, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									showLoading();
									requestDetail();
								}
							});
						}
						showAlertMessage(response.getRetdesc());
					}
				}
			}
		});
	}
	
	public void initLayout() {
		if (productDetail != null) {
			include_view_no_network.setVisibility(View.GONE);
			dataLoaded = true;
			// Taking the id from the server means later refreshes use the id path even when the
			// screen was opened with namePrefix, pjId and rate.
			productId = productDetail.getId();//这样就算没传productId传的pjId和rate也是有值的
			
			analysisParams2.put("p0", productDetail.getName());
			analysisParams2.put("p1", productDetail.getProductType());
			analysisParams2.put("p2", NumberUtil.formatDouble2Delete0(productDetail.getYearReturnRate()));
			analysisParams2.put("p3", productDetail.getInvestementDays());
			analysisParams2.put("p4", productDetail.getBuyThresholdAmount());
			// The title and pageName2 are set only while the title is empty, so a refresh does not
			// change them.
			if(StringUtil.isEmpty(titleBar.getTitleText().getText().toString())){
				if(productDetail.getProductType()==0){
					titleBar.setTitleText("定期·"+productDetail.getName());
					pageName2 = "CreditorDetailActivity";
				}else if(productDetail.getProductType() == 9){
					titleBar.setTitleText("银行理财·"+productDetail.getName());
					pageName2 = "BankProductDetailActivity";
				}else{
					titleBar.setTitleText("保险·产品详情");
					pageName2 = "InsuranceProductDetailActivity";
				}
			}
			
			// The share-earn button needs type 0, share content of type 0 and non-empty button
			// text; in every other case the plain share image is shown.
			if(productDetail.getProductType()==0
					&& productDetail.getShareContent()!=null
					&& productDetail.getShareContent().getType()==0
					&& !StringUtil.isEmpty(productDetail.getShareContent().getButtonText())){
				titleBar.hideRightImage();
				titleBar.showShareEarn();
				titleBar.setShareEarnText(productDetail.getShareContent().getButtonText());
				titleBar.setShareEarnClick(this);
			}else{
				titleBar.hideShareEarn();
				titleBar.showRightImage();
				titleBar.setRightImageClick(this);
			}

			// redeemPlusFlag为1时隐藏分享按钮
			if (productDetail.getProductType() == 0 && productDetail.getRedeemPlusFlag() == 1){
				titleBar.hideRightImage();
				titleBar.hideShareEarn();
			}
			setupContentView();
		}else {
			// A successful response with no data also shows the empty view.
			include_view_no_network.setVisibility(View.VISIBLE);	
		}
	}
	private void setupContentView(){
		FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
		// Same type split as the title: 0 is the creditor fragment, 9 the bank fragment, and
		// anything else the insurance fragment.
		if(productDetail.getProductType()==0){
			creditorFragment = CreditorProductDetailFragment.newInstance(productDetail, nobuy);
			beginTransaction.replace(R.id.fragment_layout, creditorFragment);

		}else if(productDetail.getProductType() == 9){
			bankFragment = BankProductDetailFragment.newInstance(productDetail);
			beginTransaction.replace(R.id.fragment_layout, bankFragment);
		}else{
			insuranceFragment = InsuranceProductDetailFragment.newInstance(productDetail, nobuy);
			beginTransaction.replace(R.id.fragment_layout, insuranceFragment);
		}
		// commitAllowingStateLoss lets the commit go through even when the response arrives after
		// the activity's state has been saved.
		beginTransaction.commitAllowingStateLoss();
		
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		// Buttons are told apart by comparing view identity with the title bar's views.
		if(v == titleBar.getRightImage()){
			if(productDetail.getProductType()==0){
				MobileAnalysis.onEvent("cl_share_fixed",analysisParams2);
			}
			share(false);
		}else if(v == titleBar.getShareEarn()){
			if(productDetail.getProductType()==0){
				MobileAnalysis.onEvent("cl_share_fixed",analysisParams2);
			}
			// Takes hasPurchased from the cached session user info, or 0 when none is cached. A
			// non-zero value shares with earn extras at once; zero fetches the user info before
			// deciding.
			final int hasPurchased = UserSessionManager.getInstance().getUserInfo() != null ? UserSessionManager.getInstance().getUserInfo().getHasPurchased() : 0;
			if (hasPurchased != 0) {
				share(true);
			} else {
				ServiceLocator.getInstance().getHttpApi().fetch(new UserInfoCallback() {
					@Override
					public void onSuccess(int sessionState, CFUserInfo data) {
						// Reads the session's user info, not the callback's data parameter; still
						// 0 shows the hint dialog.
						if (UserSessionManager.getInstance().getUserInfo().getHasPurchased() == 0) {
							showShareHintDialog();
						} else {
							share(true);
						}
					}
					@Override
					public void onFail(int retCode, String retMsg) {
						showAlertMessage(retMsg);
					}
				});
			}
		}else if(v == titleBar.getLeftImageView()){
			onBackPressed();
		}

	};
	/**
	 * The cancel button falls back to an ordinary share without the earn extras.
	 */
	private void showShareHintDialog() {
		final CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
		builder.setTitle("");
		builder.setMessage("购买理财产品后，即可分享赚现金哦~");
		builder.setOkButton("先去购买", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setCancelButton("给钱也不要", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				share(false);
			}
		});
		builder.build().show();
	}
	
	/**
	 * Title and text come from the share content when non-empty, otherwise from fixed defaults.
	 * The default text is the name plus the expected annual rate, and for type 0 with
	 * isPlusInterest 1 the plus rate is appended, giving "…:8.5%+1%" when the formatted values are
	 * 8.5 and 1.
	 */
	private void share(boolean isShareEarn) {
		// 分享按钮点击
		ShareOriginInfo info = new ShareOriginInfo();
		info.setTitle("分享到");
		info.setBitmapFile("");
		String shareWebUrl = "";
		String prdName = "";
		String shareTitle = "";
		if (productDetail != null) {
			if(productDetail.getShareContent()!=null){
				if(!StringUtil.isEmpty(productDetail.getShareContent().getTitle())){
					shareTitle = productDetail.getShareContent().getTitle();
				}
				if(!StringUtil.isEmpty(productDetail.getShareContent().getContent())){
					prdName = productDetail.getShareContent().getContent();
				}
			}
			if(TextUtils.isEmpty(shareTitle)){
				shareTitle = "我在云帆金服发现了一个不错的理财项目，快来看看吧";
			}
			if (TextUtils.isEmpty(prdName)) {
				if (productDetail.getProductType() == 0 && productDetail.getIsPlusInterest() == 1) {
					prdName = productDetail.getName() +
							"\n预计年化收益率:" + NumberUtil.formatDouble2Delete0(productDetail.getYearReturnRate()) + "%+" +
							NumberUtil.formatDouble2Delete0(productDetail.getPlusInterestAmount()) + "%";
				} else {
					prdName = productDetail.getName() + "\n预计年化收益率:" + NumberUtil.formatDouble2Delete0(productDetail.getYearReturnRate()) + "%";
				}
			}
			// 分享项目地址
			shareWebUrl = productDetail.getProductDetailWapUrl();// 通用分享链接
		}
		Intent intent = new Intent(this,
				ShareNewActivity.class);
		// A share-earn share adds the tip title, tip content and rule URL, and uses the share
		// content's URL in place of the product's wap link.
		if(isShareEarn){
			intent.putExtra("isShareEarn", true);
			intent.putExtra("shareEarnTitle", productDetail.getShareContent().getTipTitle());
			intent.putExtra("shareEarnContent", productDetail.getShareContent().getTipContent());
			intent.putExtra("shareEarnRuleUrl", productDetail.getShareContent().getRuleUrl());
			shareWebUrl = productDetail.getShareContent().getUrl();
		}
		info.setStateTitle(shareTitle);
		info.setContent(prdName);
		// An empty link falls back to a fixed site address.
		if(StringUtil.isEmpty(shareWebUrl)){
			shareWebUrl = "http://www.yunfan.example";
		}
		// Only the WB text has the link appended; the WX and YX texts carry the content alone, and
		// each gets the link through its own jump URL.
		info.setStateWB(prdName + "\n" + shareWebUrl);
		info.setStateWX(prdName);
		info.setStateYX(prdName);
		info.setYxJumpUrl(shareWebUrl);
		info.setWxJumpUrl(shareWebUrl);
		info.setWbJumpUrl(shareWebUrl);
		intent.putExtra("shareInfo", info);
		startActivity(intent);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1002 is the login request from handleDetailResponse: a successful login reloads, and a
		// cancelled login closes this screen.
		if (requestCode == 1002) {
			// 登录成功后重新刷新
			if (resultCode == RESULT_OK) {
				showLoading();
				requestDetail();
				
			} else if(resultCode == RESULT_CANCELED){//登录取消
				finish();
			}
		}
	}

	@Override
	public void onRefresh(RefreshableView view) {
		requestDetail();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterEventBus();
	}
	
	@Override
	public void onBackPressed() {
		// Entered from the successful bind-card flow, back opens the creditor page instead of the
		// default back behaviour.
		if (fromBindCardSuccess) {
			openCreditorPage();
		}else {
			super.onBackPressed();
		}
	}
	
	@Subscribe
	public void onEventMainThread(E_EventBusType type){
		switch (type) {
		// A successful risk evaluation reloads the detail; every other event type is ignored.
		case EVENT_RISK_EVAL_SUC:
			requestDetail();
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Uses pageName2, which reflects the product type once the title has been set.
		MobileAnalysis.onPageStart(pageName2, pageName, analysisParams);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobileAnalysis.onPageEnd(pageName2, pageName, analysisParams);
	}
}
