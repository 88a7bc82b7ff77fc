/*
 * Shows one product's details (yield, amounts, interest dates, tags, descriptions and agreement)
 * and runs its purchase flow. A list item passed in the intent fills a preview first. A backend
 * detail request then gives the full data: its callback copies the response into shared fields and
 * calls bindDetailData. Later refreshes (pull, resume, dialog button, countdown end) send the same
 * request. When opened from the list with a product object, the page starts hidden, and PageLoader
 * tasks play a reveal animation on load and stop the countdown on unload. A Handler-posted
 * runnable ticks the pre-sale countdown every second. Purchase and agreement taps require login
 * first and resume through onActivityResult request codes.
 */
package com.galmerex.android.biz.creditor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.model.EventWatcher;
import com.common.config.AppConfig;
import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.buy.activity.BuyFundingActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.common.share.OnShareListener;
import com.galmerex.android.common.widget.dialog.CustomDialog.CustomDialogBuilder;
import com.galmerex.android.biz.share.model.ShareOriginInfo;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.RefreshListener;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFProductAddition;
import com.galmerex.android.service.model.CFProductDetail;
import com.galmerex.android.service.model.CFProductListDetail;
import com.galmerex.android.service.model.reference.CFProductDetailRef;
import com.galmerex.android.service.param.CFProductDetailParam;
import com.galmerex.android.service.response.CFProductDetailResponse;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.galmerex.android.plugin.utils.BundleUtil;
import unnamed.PageLoader;
import unnamed.ShareCallbackManager;
import com.galmerex.android.app.UserSessionManager;
import unnamed.ViewAnimator;
import unnamed.ViewAnimatorFactory;

/**
 * 债权详情和预览界面
 * 
 */
public class CreditorDetailActivity extends BaseActivity implements View.OnClickListener, OnShareListener, RefreshListener {

	/* View variables */
	private RelativeLayout tableLayout;
	private RelativeLayout productIntroLayout;
	private RelativeLayout productBuyLayout;
	private RelativeLayout contractLayout;
	private RelativeLayout noNetworkLayout;
	RefreshableView refreshableView;

	TextView noNetworkText;
	private LinearLayout guaranteeLayout;
	private RelativeLayout purchaseButton;
	private TextView statusButtonText;
	private ImageView clockIcon;
	private TextView introContentText;
	private TextView goumaiContentText;

	private View tagView1;
	private View tagView2;
	private View tagView3;
	private View tagLine1;
	private View tagLine2;
	
	private TextView startTimeText;
	private TextView endTimeText;
	private TextView returnMethodText;
	private TextView guaranteeText;
	private TextView tagText1;
	private TextView tagText2;
	private TextView tagText3;

	// header
	private RelativeLayout headLayout;
	private LinearLayout tagLayout;
	private ImageView productIcon;
	TextView productNameText;
	private TextView annualYieldText;
	private TextView startAmountText;
	private TextView remainAmountText;
	private TextView durationText;
	private TextView periodText;

	TextView percentageSignText;

	CFProductListDetail productListDetail;			// 售卖列表中的产品
	CFProductDetail productDetail;					// 产品详情
	CFProductDetailRef productDetailRef;			// 产品详情的包装类
	CFProductAddition productAddition;				// 产品额外的信息
	String productId;								// 产品id，当售卖列表中没有产品对象时，使用该产品id请求详情

	String contractInfo;							// 产品协议信息，格式为 标题|地址
	/**
	 * Remaining buyable amount. It is seeded from the list item, replaced by each detail response,
	 * and shown only while positive and before buyEndTime.
	 */
	double canBuyAmount;
	double pendingAmount;
	double totalAmount;
	long startCountdownMillis;						// 开始抢购倒计时时长
	long serverTimeMillis;							// 后台时间
	long grabbedTimeMillis;							// 抢光的时间
	/**
	 * End of the buying window in epoch milliseconds, compared against the device clock
	 * (System.currentTimeMillis()).
	 */
	long buyEndTime;

	private String countdownText;					// 倒计时文本
	float yieldSize;
	float yieldSignSize;

	/**
	 * 进入类型，0 表示从售卖列表进入
	 * */
	private int entryType;
	/**
	 * Set once loadProductFromServer has sent the first request with a non-empty id.
	 */
	boolean hasRequested;
	boolean pendingFlag;

	/**
	 * Created during construction, so it posts to that thread's looper; it carries every countdown
	 * tick.
	 */
	Handler handler = new Handler();

	private boolean skipResumeRefresh = true;		//是否跳过 onResume 中的刷新

	@Override
	protected int getLayoutId() {
		return R.layout.activity_creditor_detail;
	}

	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		titleBar.setTitleText("产品详情");
		titleBar.showLeftImage();
		titleBar.setLeftImageClick(this);
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Views must exist and intent extras must be read before bindListData runs, because
		// binding reads productListDetail, canBuyAmount and buyEndTime.
		findViews();
		readIntentExtras();
		bindListData();

		// Only a list entry (type 0) that carries a product object gets the hidden-then-revealed
		// preview; any other entry path skips it.
		if (entryType == 0 && productListDetail != null) {
			setupPreviewLayout();
		} else {
			hideEmptyState();
		}
		// Sent on both paths. When readIntentExtras found no id and called finish(), the empty id
		// makes this a no-op.
		loadProductFromServer(); // 页面首次加载时都需要加载数据
	}

	private void setupPreviewLayout() {
		// Content stays invisible until playFlyToTitleAnimation makes it visible; the load task
		// runs that animation and the unload task stops the countdown.
		refreshableView.setVisibility(View.INVISIBLE);
		PageLoader.addTask(new MyLoadTask_(this));
		PageLoader.addTask(new MyUnloadTask4(this));
		PageLoader.attach(this, R.layout.activity_creditor_detail);
	}

	private void findViews() {
		tableLayout = (RelativeLayout) findViewById(R.id.table_layout);
		productIntroLayout = (RelativeLayout) findViewById(R.id.product_intro_layout);
		productBuyLayout = (RelativeLayout) findViewById(R.id.product_goumai_layout);
		contractLayout = (RelativeLayout) findViewById(R.id.product_contract_layout);
		
		refreshableView = (RefreshableView) findViewById(R.id.refreshableView_layout);
		refreshableView.setRefreshEnabled(true);
		// Pull-to-refresh calls onRefresh, which reruns refreshData.
		refreshableView.setRefreshListener(this, 24);
		refreshableView.bringToFront();
		// The indicator runs from the start; ProductDetailLoadCallback stops it when any response
		// arrives.
		refreshableView.startRefresh();

		headLayout = (RelativeLayout) findViewById(R.id.include_creditor_detail_head);
		noNetworkLayout = (RelativeLayout) findViewById(R.id.include_view_no_network);
		noNetworkText = (TextView) findViewById(R.id.text_no_network);

		productNameText = (TextView) findViewById(R.id.product_name_tv);
		tagLayout=(LinearLayout)findViewById(R.id.layout_tag_body);
		tagView1=findViewById(R.id.layout_tag1);
		tagView2=findViewById(R.id.layout_tag2);
		tagView3=findViewById(R.id.layout_tag3);
		productIcon=(ImageView)findViewById(R.id.img_product_icon);
		// Tags stay hidden until bindTags receives a non-null tag string.
		tagLayout.setVisibility(View.INVISIBLE);
		
		tagText1=(TextView)findViewById(R.id.product_tag_1);
		tagText2=(TextView)findViewById(R.id.product_tag_2);
		tagText3=(TextView)findViewById(R.id.product_tag_3);
		tagLine1=findViewById(R.id.line_tag1);
		tagLine2=findViewById(R.id.line_tag2);
		
		annualYieldText = (TextView) findViewById(R.id.annual_yield_tv);
		startAmountText = (TextView) findViewById(R.id.start_amount_tv);
		remainAmountText = (TextView) findViewById(R.id.remain_amount_tv);
		durationText = (TextView) findViewById(R.id.duration_tv);
		periodText = (TextView) findViewById(R.id.licaiqixian2);
		startTimeText=(TextView) findViewById(R.id.starttime_tv);
		endTimeText=(TextView) findViewById(R.id.endtime_tv);
		returnMethodText=(TextView) findViewById(R.id.return_method_tv);
		guaranteeText=(TextView) findViewById(R.id.guarantee_tv);
		
		introContentText = (TextView) findViewById(R.id.intro_content_tv);
		goumaiContentText = (TextView) findViewById(R.id.goumai_content_tv);
		guaranteeLayout = (LinearLayout) findViewById(R.id.guarantee_layout);

		purchaseButton = (RelativeLayout) findViewById(R.id.button_purchase);
		statusButtonText = (TextView) findViewById(R.id.status_changed_btn);
		clockIcon = (ImageView) findViewById(R.id.img_clock);
		percentageSignText = (TextView) findViewById(R.id.percentage_sign_creditor);
		/* LayoutChangeListener */
		refreshableView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				refreshableView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
	}
	
	private void bindTags(String tagStr)
	{
		if (tagStr==null) {
			tagLayout.setVisibility(View.INVISIBLE);
			return;
		}
		
		// Splits on a literal pipe. String.split drops trailing empty strings, so "a|b|" yields
		// two tags and "" yields one empty entry, which case 1 handles.
		String[] tagArr=tagStr.split("\\|");
		if (tagArr==null || tagArr.length==0) {
			tagLayout.setVisibility(View.INVISIBLE);
			return;
		}
		
		tagLayout.setVisibility(View.VISIBLE);
		// Slots fill from the right: one tag uses slot 3, two tags use slots 2 and 3, three use
		// all. With more than three, the layout is shown but slot visibility and texts stay as
		// they were.
		switch (tagArr.length) {
		case 1:
			{
				tagView1.setVisibility(View.GONE);
				tagLine1.setVisibility(View.GONE);
				tagView2.setVisibility(View.GONE);
				tagLine2.setVisibility(View.GONE);
				String t3=tagArr[0];
				// An empty single tag keeps its space (INVISIBLE) rather than collapsing.
				if (TextUtils.isEmpty(t3)) {
					tagView3.setVisibility(View.INVISIBLE);
				}
				else {
					tagView3.setVisibility(View.VISIBLE);
					tagText3.setText(t3);
				}
			}
			break;
		case 2:{
			tagView1.setVisibility(View.GONE);
			tagLine1.setVisibility(View.GONE);
			tagView2.setVisibility(View.VISIBLE);
			tagLine2.setVisibility(View.VISIBLE);
			tagView3.setVisibility(View.VISIBLE);
			tagText2.setText(tagArr[0]);
			tagText3.setText(tagArr[1]);
		}
			break;
		case 3:{
			tagView1.setVisibility(View.VISIBLE);
			tagLine1.setVisibility(View.VISIBLE);
			tagView2.setVisibility(View.VISIBLE);
			tagLine2.setVisibility(View.VISIBLE);
			tagView3.setVisibility(View.VISIBLE);
			tagText1.setText(tagArr[0]);
			tagText2.setText(tagArr[1]);
			tagText3.setText(tagArr[2]);
		}break;

		default:
			break;
		}
	}
	
	private void loadIcon(String iconUrl)
	{
		// A null or empty URL leaves the current icon in place.
		if (!TextUtils.isEmpty(iconUrl)) {
			Picasso.with(this).load(iconUrl).into(productIcon);
		}
	}

	/**
	 * 绑定预览数据<br>
	 * 绑定售卖列表中带过来的对象
	 */
	public void bindListData() {
		if (productListDetail != null) {
			bindProductName(productListDetail.getName());
			bindTags(productListDetail.getAppFeatureTags());
			annualYieldText.setText(AppUtils.formatRate(productListDetail.getYearReturnRate()));
			annualYieldText.invalidate();
			startAmountText.setText(AppUtils.formatAmount(productListDetail.getBuyThresholdAmount()));
			// Example: canBuyAmount 5000 with buyEndTime already passed shows "0", as does any
			// zero or negative amount.
			if (canBuyAmount > 0 && buyEndTime >= System.currentTimeMillis()) {
				remainAmountText.setText(AppUtils.formatAmount(canBuyAmount));
			} else {
				remainAmountText.setText("0");
			}
			durationText.setText(String.valueOf(productListDetail.getInvestementDays()));
			periodText.setText(String.valueOf(productListDetail.getInvestementDays()) + "天");
			loadIcon(productListDetail.getIcon());
		}
	}

	private void bindProductName(String productName) {
		productNameText.setText(productName);
		ViewTreeObserver observer = productNameText.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					productNameText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					productNameText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		});
	}

	public void bindDetailData() {
		// 当产品状态修改时，刷新UI中涉及到的按钮
		if (productDetail != null) {
			// Pending ticks are removed before posting, because every refresh rebinds. Without
			// this, two chains would run and the countdown would drop two seconds per second.
			handler.removeCallbacks(countdownRunnable);
			if (startCountdownMillis > 0) {
				handler.post(countdownRunnable);
			}
			bindProductName(productDetail.getName());
			bindTags(productDetail.getAppFeatureTags());
			annualYieldText.setText(AppUtils.formatRate(productDetail.getYearReturnRate()));
			annualYieldText.invalidate();
			startAmountText.setText(AppUtils.formatAmount(productDetail.getBuyThresholdAmount()));
			if (canBuyAmount > 0 && buyEndTime >= System.currentTimeMillis()) {
				remainAmountText.setText(AppUtils.formatAmount(canBuyAmount));
			} else {
				remainAmountText.setText("0");
			}
			durationText.setText(String.valueOf(productDetail.getInvestementDays()));
			periodText.setText(String.valueOf(productDetail.getInvestementDays()) + "天");

			// Re-shows every section that the failure branch below may have hidden earlier.
			headLayout.setVisibility(View.VISIBLE);
			noNetworkLayout.setVisibility(View.GONE);
			tableLayout.setVisibility(View.VISIBLE);
			productIntroLayout.setVisibility(View.VISIBLE);
			productBuyLayout.setVisibility(View.VISIBLE);
			contractLayout.setVisibility(View.VISIBLE);

			startTimeText.setText(formatDate(productDetail.getInterestStartTime()));
			endTimeText.setText(formatDate(productDetail.getInterestEndTime()));
			returnMethodText.setText(productDetail.getSettleMethodName());
			
			// With no addition data, both descriptions are cleared and the guarantee row is
			// hidden.
			if (productAddition != null) {
				if (productAddition.getGuaranterAgency() == null || AppUtils.isEmpty(productAddition.getGuaranterAgency())) {
					guaranteeLayout.setVisibility(View.GONE);
				} else {
					guaranteeLayout.setVisibility(View.VISIBLE);
					guaranteeText.setText(productAddition.getGuaranterAgency());
				}
				introContentText.setText(productAddition.getAppProductDesc());
				goumaiContentText.setText(productAddition.getAppBuyDesc());
			} else {
				introContentText.setText("");
				goumaiContentText.setText("");
				guaranteeLayout.setVisibility(View.GONE);
			}
			contractLayout.setOnClickListener(this);
			purchaseButton.setVisibility(View.VISIBLE);
			purchaseButton.setOnClickListener(this);
			// Button text depends on startCountdownMillis, so the callback must set it before this
			// call.
			updateButtonState(productDetailRef.getStatusCode());
			loadIcon(productDetail.getIcon());
			// The share action only appears after detail data has loaded, so onClick's share
			// branch needs a loaded page to be reached.
			titleBar.showRightText();

			titleBar.setRightText("分享");
			titleBar.setRightTextClick(CreditorDetailActivity.this);
		} else {
			// A list entry (type 0) keeps its preview header; other entries swap the header for
			// the no-network view.
			if (entryType != 0) {
				headLayout.setVisibility(View.GONE);
				noNetworkLayout.setVisibility(View.VISIBLE);
			}
			purchaseButton.setVisibility(View.GONE);

			tableLayout.setVisibility(View.GONE);
			productIntroLayout.setVisibility(View.GONE);
			productBuyLayout.setVisibility(View.GONE);
			contractLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Status 0 is pre-sale with a start-time label and clock icon, 1 is buy now, 2 is a second
	 * chance, and 3 is sold out with the button disabled. Any other code leaves the button
	 * unchanged.
	 */
	private void updateButtonState(int statusCode) {
		switch (statusCode) {
		case 0:// 预售
			purchaseButton.setEnabled(true);
			purchaseButton.setBackgroundResource(R.drawable.btn_orange_frame);
			statusButtonText.setTextColor(getResources().getColor(R.color.text_color_orange));
			// 开始售卖 > 1天
			Date startDate = new Date(serverTimeMillis + startCountdownMillis);
			Calendar endCal = Calendar.getInstance();
			endCal.setTimeInMillis(serverTimeMillis);
			int daySpace = AppUtils.daysBetween(endCal.getTime(), startDate);
			if (daySpace > 1) {
				statusButtonText.setText(productDetailRef.getStartTime() + " 开始抢购");
			} else if (daySpace == 1) {
				statusButtonText.setText("明日 " + extractTime(productDetailRef.getStartTime()) + " 开始抢购");
			} else if (daySpace == 0) {
				// Integer division truncates, so the "today at" label needs at least two whole
				// hours left. Example: 7,199,999 ms gives 7199 s, which is 1 hour, not above 1, so
				// the countdown shows instead.
				if ((startCountdownMillis / 1000) / 60 / 60 > 1) {// 当天，大于1小时
					statusButtonText.setText("今日 " + extractTime(productDetailRef.getStartTime()) + " 开始抢购");
				} else {// 当天，显示倒计时
					// Example: 5,400,000 ms gives 5400 s, so hour 1, minute (5400-3600)/60 = 30,
					// second 0, formatted as "01:30:00".
					int hour = (int) ((startCountdownMillis / 1000) / 60 / 60);
					int minute = (int) (((startCountdownMillis / 1000) - hour * 60 * 60) / 60);
					int second = (int) (((startCountdownMillis / 1000) - hour * 60 * 60) % 60);
					countdownText = String.format(AppConfig.defloc, "%02d:%02d:%02d", hour, minute, second);
					statusButtonText.setText(countdownText + " 开始抢购");
				}
			}
			// A negative daySpace sets no label, leaving the previous text, though the clock is
			// still shown.
			clockIcon.setVisibility(View.VISIBLE);
			break;
		case 1:// 抢购
			purchaseButton.setEnabled(true);
			statusButtonText.setText("立即抢购");
			purchaseButton.setBackgroundResource(R.drawable.selector_btn_yellow);
			statusButtonText.setTextColor(getResources().getColor(R.color.textcolor_confirm_enable));
			clockIcon.setVisibility(View.GONE);
			break;
		case 2:// 还有机会

			purchaseButton.setEnabled(true);

			statusButtonText.setText("还有机会 , 继续关注");

			purchaseButton.setBackgroundResource(R.drawable.selector_btn_yellow);

			statusButtonText.setTextColor(getResources().getColor(R.color.textcolor_confirm_enable));

			clockIcon.setVisibility(View.GONE);

			break;
		case 3:// 已经抢光
			purchaseButton.setEnabled(false);
			statusButtonText.setText("已经抢光");
			// Product status 5 or 6 keeps the plain label. Otherwise a known grab time is
			// preferred, then the end time if it has passed.
			if (productDetail.getStatus() != 5 && productDetail.getStatus() != 6) {
				if (grabbedTimeMillis > 0) {
					statusButtonText.setText(formatDateTime(grabbedTimeMillis) + " 已经抢光");
				} else if (buyEndTime < System.currentTimeMillis()) {
					statusButtonText.setText(formatDateTime(buyEndTime) + " 已经抢光");
				}
			}
			purchaseButton.setBackgroundResource(R.drawable.selector_btn_yellow);
			statusButtonText.setTextColor(getResources().getColor(R.color.white));
			clockIcon.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/** 从列表页或其他页面获取Intent中的参数 */
	private void readIntentExtras() {
		// Defaults to -1 when absent, so only an explicit type 0 counts as a list entry.
		entryType = getIntent().getIntExtra("type", -1);
		Uri uri = getIntent().getData();
		// A data URI takes priority. Only the id comes from the query, so there is no preview
		// object and amounts stay zero until the response arrives.
		if (uri != null) {
			this.productId = uri.getQueryParameter("productId");
			// finish() does not stop initData, which continues; loadProductFromServer then skips
			// the request because the id is empty.
			if (AppUtils.isEmpty(productId))
				finish();
		} else {
			// List route: the product object supplies the id, remaining amount and end time for
			// the preview binding.
			this.productListDetail = (CFProductListDetail) getIntent().getSerializableExtra("product");
			yieldSize = getIntent().getFloatExtra("yeild_size", 0.0f);
			yieldSignSize = getIntent().getFloatExtra("yeild_sign_size", 0.0f);
			if (productListDetail != null) {
				this.productId = productListDetail.getId();
				this.canBuyAmount = productListDetail.getCanBuyAmount();
				this.buyEndTime = productListDetail.getBuyEndTime();
			} else {
				this.productId = getIntent().getStringExtra("productId");
				if (AppUtils.isEmpty(productId)) {
					finish();
				} 
			}
		}
	}

	private void loadProductFromServer() {
		// A null or empty id sends nothing and leaves hasRequested false.
		if (productId != null && !AppUtils.isEmpty(productId)) {
			hasRequested = true;
			CFProductDetailParam requestInfo = new CFProductDetailParam(productId, null, null, null);
			CFProductService.getInstance().productDetail(requestInfo, new ProductDetailLoadCallback(this));
		}
	}

	final void refreshData() {
		// After the first request has gone out, a refresh request is sent with the current productId.
		// Until then, a refresh request is sent directly with the current productId.
		if (hasRequested) {
			CFProductDetailParam requestInfo = new CFProductDetailParam(productId, null, null, null);
			// Refresh responses bind exactly like the first load, because the refresh callback
			// subclass adds no behaviour.
			CFProductService.getInstance().productDetail(requestInfo, new ProductDetailRefreshCallback(this));
		} else {
			CFProductDetailParam requestInfo = new CFProductDetailParam(productId, null, null, null);
			CFProductService.getInstance().productDetail(requestInfo, new ProductDetailRefreshCallback(this));
			refreshableView.postInvalidate();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private static String formatDateTime(long timeStamp) {
		Date date = new Date(timeStamp);
		// A new formatter is built per call, using the default locale and time zone, giving month,
		// day, hour and minute.
		SimpleDateFormat dt = new SimpleDateFormat("MM月dd日 HH:mm");
		return dt.format(date);
	}

	/**
	 * Each tick subtracts 1000 ms and reposts itself one second later before updating the button.
	 * At zero or below, the chain stops and refreshData fetches the new status; that response
	 * resets startCountdownMillis from getRemainTime, and bindDetailData restarts the chain only
	 * if the value is positive.
	 */
	Runnable countdownRunnable = new Runnable() {
		@Override
		public void run() {
			if (startCountdownMillis > 0) {
				startCountdownMillis -= 1000;
				handler.postDelayed(this, 1000);// 重复以上操作
				// Until a detail wrapper exists, every tick asks the backend again instead of
				// drawing the label.
				if (productDetailRef == null) {
					refreshData();
				} else {
					updateButtonState(0);
				}
			} else {
				handler.removeCallbacks(this);
				refreshData();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// The first onResume only clears the flag, since the initial load comes from initData;
		// every later resume, such as returning from login or purchase, refreshes.
		if (!skipResumeRefresh) {
			CreditorDetailActivity.this.refreshData();
		} else {
			skipResumeRefresh = false;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == purchaseButton) { // 购买按钮
			if (!UserSessionManager.getInstance().isLoggedIn()) {
				// Request code 1000; a RESULT_OK return resumes through checkLoginAndBuy.
				LoginActivity.startForResult(activity, 1000);
			} else {
				checkLoginAndBuy();
			}
		}
		else if (v == contractLayout) {// 产品协议
			EventWatcher.addActionEvent("AC_XQGHeTong");
			// The agreement tap does nothing until a response has supplied contract info. The
			// login detour uses code 1001 and resumes with openContract.
			if (contractInfo != null && !AppUtils.isEmpty(contractInfo)) {
				if (!UserSessionManager.getInstance().isLoggedIn()) {
					LoginActivity.startForResult(activity, 1001);
				} else {
					openContract();
				}
			}
		}else if(v==getTitleBar().getRightText()){
			EventWatcher.addActionEvent("AC_XQGFenXiang");
			ShareOriginInfo originInfo = new ShareOriginInfo();
			originInfo.setOriginName("分享到");
			originInfo.setOriginTitle("");
			originInfo.setOriginContent("我在星河金服发现了一个不错的理财项目，快来看看吧!");
			String description="";
			String productUrl = "";
			// Before detail loads, the description is empty and the fallback link is used.
			if(productDetail != null){
				description= productDetail.getName() + "\n预期年化收益率:" + AppUtils.formatRate(productDetail.getYearReturnRate()) + "%";
				productUrl = productDetail.getProductDetailWapUrl();
			}
			originInfo.setOriginUrl(description);
			if(AppUtils.isEmpty(productUrl)){
				productUrl = "http://www.fundapp.example";
			}
			originInfo.setOriginDesc(description);
			originInfo.setOriginSource(description);
			originInfo.setOriginImageUrl(description);
			originInfo.setOriginLink(productUrl);
			originInfo.setOriginIcon(productUrl);
			originInfo.setOriginTag(productUrl);
			ShareCallbackManager.getInstance().setListener(this);
			startShare(originInfo);
		}else if(v==titleBar.getLeftImageView()){
			// Routed through onBackPressed so the preview path also detaches from PageLoader.
			onBackPressed();
		}
	}

	private void openContract() {
		Bundle bundle = new Bundle();
		// Expects "title|url". Only exactly two parts open the web page: "A|B" gives title A and
		// url B, while a missing separator or a third part opens nothing.
		String[] contracts = contractInfo.split("\\|");
		if (contracts.length == 2) {
			bundle.putString("title", contracts[0]);
			BundleUtil.startWeb(this, contracts[1], bundle);
		}

	}

	/** 会话有效时直接按状态处理购买，否则先刷新会话 */
	private void checkLoginAndBuy() {
		// Logged-in but inactive sessions go back to login with code 1000.
		if (UserSessionManager.getInstance().isSessionActive()) {
			handleBuyByStatus();
		} else {
			LoginActivity.startForResult(activity, 1000);
		}
	}

	/**
	 * Reads productDetailRef without a null check. The purchase button only gets this activity as
	 * its click listener in bindDetailData, after the wrapper is set.
	 */
	final void handleBuyByStatus() {
		/** 该产品状态判断 */
		if (productDetailRef.getStatusCode() == 0) {// 预售
			EventWatcher.addActionEvent("AC_XQGYuShou");
		} else if (productDetailRef.getStatusCode() == 1) {// 抢购
			EventWatcher.addActionEvent("AC_XQGQiangGou");
			// Even when the status says buyable, the end time is checked against the device clock;
			// once passed, the sold-out dialog shows.
			if (productDetailRef.getmCFProductDetail().getBuyEndTime() <= System.currentTimeMillis()) {// 判断是否已截止（到期）
				showRobbedDialog();
			} else {

				this.goToBuyFunding();
			}
		} else if (productDetailRef.getStatusCode() == 2) {// 还有机会
			EventWatcher.addActionEvent("AC_XQGJiHui");
			long longBuyEndTime = productDetailRef.getmCFProductDetail().getBuyEndTime();
			if (longBuyEndTime <= System.currentTimeMillis()) {// 判断是否已截止（到期）
				showRobbedDialog();
			} else {
				// Status 2 with time left ends in a dialog whose button calls refreshData.
				CustomDialogBuilder dialog = new CustomDialogBuilder(activity);
				dialog.setMessage("有用户下单还没支付哦，现在刷新还有机会！");
				dialog.setOkButton("我知道了", new RefreshDialogListener(this));
				dialog.build().show();
			}
		}
	}

	private void showRobbedDialog() {
		CustomDialogBuilder dialog = new CustomDialogBuilder(this);
		dialog.setMessage("来晚一步，被抢光啦，看看其他商品吧。");
		dialog.setOkButton("我知道了", new SoldOutDialogListener(this));
		dialog.build().show();
	}

	/** 私募债购买页 */
	private void goToBuyFunding() {
		Intent intent = new Intent();
		intent.setClass(this, BuyFundingActivity.class);
		// Only the product id is passed to the purchase page.
		intent.putExtra("productId", productDetail.getId());
		startActivity(intent);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK continues the interrupted action; cancelling leaves the page unchanged.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1000 || requestCode == 1008) {
				// 返回成功后继续购买
				checkLoginAndBuy();
			} else if (requestCode == 1001) {
				openContract();
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	public static String formatDate(long timestamp) {
		Date date = new Date(timestamp);
		SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
		return dt.format(date);
	}

	private static String extractTime(String dateTime) {
		if (!AppUtils.isEmpty(dateTime)) {
			// Returns the text after the first space, so "D 10:30" gives "10:30". With no space,
			// indexOf returns -1, so substring(0) gives the whole string.
			return dateTime.substring(dateTime.indexOf(" ") + 1);
		} else {
			return "00:00";
		}
	}

	@Override
	public void onShare(int type, String string) {
		
	}

	@Override
	public void onBackPressed() {
		EventWatcher.addActionEvent("AC_XQGFanH");
		// Preview path: the page detaches instead of finishing, purchase clicks are disabled
		// during exit, and openIndexPage runs once the loader reports it is no longer attached.
		if (entryType == 0 && productListDetail != null) {
			purchaseButton.setClickable(false);
			PageLoader.detach(this);
			if (!PageLoader.isAttached()) {
				openIndexPage();
			}
		} else {
			super.onBackPressed();
		}
	}

	protected void playFlyToTitleAnimation() {
		refreshableView.setVisibility(View.VISIBLE);
		// Skipped while finishing, so no animation starts on a closing activity; the page was
		// still made visible above.
		if (!CreditorDetailActivity.this.isFinishing()) {
			Rect rect = new Rect();
			refreshableView.getHitRect(rect);
			// Called first because it measures both text views; startSize then reads those fresh
			// sizes.
			int[] start = computeFlyTargetPosition();
			// Example: text 60 px high and 160 px wide in total gives hypot 170.9, so the start is
			// 85.4. A 1080x1920 page gives an end of about 2202.9.
			float startSize = (float) computeHypot(annualYieldText.getMeasuredHeight(), annualYieldText.getMeasuredWidth() + percentageSignText.getMeasuredWidth()) / 2;// 起始大小
			float endSize = (float) computeHypot(rect.height(), rect.width());// 结束大小
			ViewAnimator animator = ViewAnimatorFactory.createRevealAnimator(refreshableView, start[0], start[1], startSize, endSize);
			animator.setDuration(1000);
			animator.setInterpolator(new AccelerateDecelerateInterpolator());
			animator.setListener(new RevealAnimationListener(this));
			animator.start();
		}
	}

	private int[] computeFlyTargetPosition() {
		int[] location = new int[2];
		int[] startLocation = new int[2];
		annualYieldText.getLocationOnScreen(startLocation);
		// UNSPECIFIED specs measure the views at their natural size, independent of the current
		// layout pass.
		int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		annualYieldText.measure(width, height);
		percentageSignText.measure(width, height);
		// Centre of the yield-plus-sign block: left 100, yield width 80 and sign width 20 give
		// 100+40+10 = 150.
		location[0] = startLocation[0] + annualYieldText.getMeasuredWidth() / 2 + percentageSignText.getMeasuredWidth() / 2;
		// Screen y is shifted up by the status bar and title bar heights: top 400, height 60,
		// status 72 and title 144 give 400+30-72-144 = 214.
		location[1] = startLocation[1] + annualYieldText.getMeasuredHeight() / 2 - AppUtils.getStatusBarHeight(this) - getResources().getDimensionPixelSize(R.dimen.titlebar_height);
		return location;
	}

	public float computeHypot(float param1, float param2) {
		// Euclidean length of the two sides: 3 and 4 give 5.
		return (float) Math.sqrt(Math.pow(param1, 2) + Math.pow(param2, 2));
	}

	@Override
	public void onRefresh(RefreshableView refreshableView) {
		refreshData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown chain so no tick updates views or sends requests after destruction.
		handler.removeCallbacks(countdownRunnable);
	}

	/** The preview turns into the page once the page loader has laid it out. */
	static class MyLoadTask_ implements PageLoader.LoadTask {
		final CreditorDetailActivity a;

		MyLoadTask_(CreditorDetailActivity a) {
			this.a = a;
		}

		@Override
		public void onLoad() {
			a.playFlyToTitleAnimation();
		}
	}

	/** Leaving the page stops its countdown. */
	static class MyUnloadTask4 implements PageLoader.UnloadTask {
		final CreditorDetailActivity a;

		MyUnloadTask4(CreditorDetailActivity a) {
			this.a = a;
		}

		@Override
		public void onUnload() {
			// Once unloaded, no further tick can fire refreshData or update the button.
			a.handler.removeCallbacks(a.countdownRunnable);
		}
	}

	/** The detail from the backend is shown; a failure shows its message in place of the page. */
	static class ProductDetailLoadCallback implements CFBaseService.CFServiceListener<CFProductDetailResponse> {
		final CreditorDetailActivity a;

		ProductDetailLoadCallback(CreditorDetailActivity a) {
			this.a = a;
		}

		@Override
		public void onRequestComplete(CFProductDetailResponse response) {
			// Stops the indicator on both success and failure.
			a.refreshableView.stopRefresh();
			if (response.isSuccess() && response.getData() != null) {
				// All fields are copied before bindDetailData, because binding reads each of them.
				// contractInfo becomes null without addition data, which makes the agreement tap
				// do nothing.
				a.productDetail = response.getData();
				a.productDetailRef = new CFProductDetailRef(a.productDetail);
				a.productAddition = a.productDetail.getProductAddition();
				a.canBuyAmount = a.productDetail.getCanBuyAmount();
				a.buyEndTime = a.productDetail.getBuyEndTime();
				a.startCountdownMillis = a.productDetail.getRemainTime();
				a.contractInfo = a.productAddition != null ? a.productAddition.getProductContracts() : null;
				a.bindDetailData();
			} else {
				// Failure leaves earlier fields and views untouched and shows the backend's
				// message text over the page.
				a.noNetworkLayout.setVisibility(View.VISIBLE);
				a.noNetworkText.setText(response.getRetdesc());
			}
		}
	}

	static class ProductDetailRefreshCallback extends ProductDetailLoadCallback {
		ProductDetailRefreshCallback(CreditorDetailActivity a) {
			super(a);
		}
	}

	/** When the reveal has covered the page, the page shows. */
	static class RevealAnimationListener extends AnimatorListenerAdapter {
		final CreditorDetailActivity a;

		RevealAnimationListener(CreditorDetailActivity a) {
			this.a = a;
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			// Keeps the content visible when the reveal finishes; playFlyToTitleAnimation already
			// set it visible at the start.
			a.refreshableView.setVisibility(View.VISIBLE);
		}
	}

	/** Unpaid orders may free the product: the button refreshes it. */
	static class RefreshDialogListener implements DialogInterface.OnClickListener {
		final CreditorDetailActivity a;

		RefreshDialogListener(CreditorDetailActivity a) {
			this.a = a;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// The dialog closes first, then the same detail request runs again, so the button
			// reflects whatever status the backend now reports.
			a.refreshData();
		}
	}

	/** Sold out: the button leads to the other products. */
	static class SoldOutDialogListener implements DialogInterface.OnClickListener {
		final CreditorDetailActivity a;

		SoldOutDialogListener(CreditorDetailActivity a) {
			this.a = a;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			// Closes the dialog, then calls openCreditorPage.
			a.openCreditorPage();
		}
	}
}
