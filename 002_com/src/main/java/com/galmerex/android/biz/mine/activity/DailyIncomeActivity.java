/*
 * Shows a paged list of daily earnings under a header that holds the total, with a popup under the
 * title for switching between two income types. initData builds the popup, the header and the list
 * (footer, empty layout, adapter, scroll listener), then reads the intent and requests page 1.
 * Each reply goes to IncomeRequestCallback, which replaces or extends dailyDetails and refreshes
 * the header and adapter. The scroll listener raises pageIndex to fetch the next page. The dismiss
 * listener reloads page 1 when the title no longer matches currentTitle. All of these share
 * pageIndex, pageCount, incomeType, isRequesting and dailyDetails on this activity.
 */
package com.galmerex.android.biz.mine.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.biz.mine.adapter.DailyIncomeAdapter;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.NumberTextView;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.model.CFDailyEarningDetail;
import com.galmerex.android.service.model.CFDailyEarningList;
import com.galmerex.android.common.model.reference.CFDailyEarningDetailRef;
import com.galmerex.android.service.response.CFDailyEarningListResponse;

import java.util.ArrayList;

import unnamed.DailyEarningRequest;
import unnamed.ApiManager;
import com.galmerex.android.app.UserSessionManager;

/** 
 * Function:      日收益详情Activity
 */
@SuppressLint("InflateParams")
public class DailyIncomeActivity extends BaseActivity {
	
	// UI 定义区
	
	// 收益Listview
	@Bind(R.id.income_listview)
	ListView listview_income;
	
	// 弹出层定义
	PopupWindow popupWindow;
	View popupView;
	
	// HeaderView控件
	LinearLayout headerView;
	NumberTextView incomeSumNum;
	TextView incomeNameText;
	
	// FooterView控件
	LinearLayout footerView;
	TextView loadingText;
	ImageView loadingFrame;
	
	// 已获收益和近一月收益TextView
	TextView alreadyIncomeText;
	TextView recentMonthIncomeText;
	View blankIncomeView;
	
	// 空白页面显示文字
	TextView blankText;
	// 空白页面显示图片
	private ImageView blankImage;
	
	// 指示变量定义
	// 标明 listview 是否正处于加载中
	boolean isLoading = false;
	/**
	 * True while a request is in flight, so the scroll listener will not start a second page
	 * request. The callback clears it on every reply.
	 */
	boolean isRequesting = false;
	
	// 已获收益
	double 		sumAmount;
	// 近一月收益
	double 		monthAmount;

	// 第几页
	int 						pageIndex;
	// 数据个数
	private final static int 	pageSize = 15; 
	/**
	 * Total pages from the last successful reply. It starts at 0, so no scroll-triggered load can
	 * run before the first reply arrives.
	 */
	int 						pageCount;
	// 当前Title
	private String 				currentTitle;
	
	// 订单ID
	private String 				orderId;
	
	// 产品大类
	private int 		productType;
	// 类型已获取收益还是近一月收益
	private int 		incomeType;
	// 数据List
	ArrayList<CFDailyEarningDetailRef> dailyDetails = new ArrayList<CFDailyEarningDetailRef>();
	
	// Adapter
	private DailyIncomeAdapter incomeAdapter;
		
	// 变量定义区
	String totalIncome;
	// 加载更多起点定义
	int loadingThreshold = 100000;
	
	 /**
     *  连接服务器，获取一页数据
     */
    final void requestIncomeList() {
        	
		// Set before sending so that scrolling during the wait cannot fire another request.
		isRequesting = true;

		// 取用户Id和sessionKey
 		final String userid = UserSessionManager.getInstance().getAccountId2();
 		final String sessionKey = UserSessionManager.getInstance().getToken();
 		// The request reads productType, incomeType and pageIndex from the fields, so callers must
 		// set these before calling.
 		final DailyEarningRequest request = new DailyEarningRequest(productType, pageSize, incomeType, pageIndex, orderId, userid, sessionKey);
 		// The callback writes its results straight back into this activity's fields.
 		ApiManager.getInstance().request(request, new IncomeRequestCallback(this));	
  
    }
    
    // 检测Title是否改变，控制请求指导页面（已获取收益，近一月收益）
    final boolean checkTitleChanged(){
    	// 标题未变化
		 if(currentTitle.equals(getTitleBar().getTitleText().getText())){
			 // The title still equals the remembered one, so the income type was not switched and
			 // no reload is needed.
			 return false;
		 }
		// 标题发生改变，记录新标题
		 currentTitle = (String) getTitleBar().getTitleText().getText();
		 // Storing the new title makes a later call with no further switch return false.
		 return true;
    }
    
	// 空白显示
	private void initEmptyView()
	{
		if (listview_income.getEmptyView() == null)
		{
			// Builds a full-size centred vertical container holding a placeholder image and a
			// message line, then adds it to the list's parent; updateIncome later writes the
			// message into blankText.
			LinearLayout ll_empty = new LinearLayout(this);
			LayoutParams emptyParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			ll_empty.setOrientation(LinearLayout.VERTICAL);
			ll_empty.setGravity(Gravity.CENTER);
			ll_empty.setLayoutParams(emptyParams);
			
			// 设置图片
			LayoutParams imageParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			blankImage = new ImageView(this);
			blankImage.setLayoutParams(imageParams);
			blankImage.setScaleType(ScaleType.CENTER_INSIDE);
			blankImage.setImageResource(R.drawable.blank);
			ll_empty.addView(blankImage);
			// The image starts GONE, so only the text line takes up space.
			blankImage.setVisibility(View.GONE);
			
			// 设置文字提示
			LayoutParams textparams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			// 20 dp side margins, converted to pixels for the screen density.
			textparams.setMargins(AppUtils.dipToPx(this, 20), 0, AppUtils.dipToPx(this, 20), 0);
			blankText = new TextView(this);
			blankText.setLayoutParams(textparams);
			blankText.setGravity(Gravity.CENTER);
			blankText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
			blankText.setTextColor(getResources().getColor(R.color.text_color_darkgrey));
			// setPadding takes raw pixels, so this 20 is not scaled by density.
			blankText.setPadding(0, 20, 0, 0);
			ll_empty.addView(blankText);
			
			((ViewGroup) listview_income.getParent()).addView(ll_empty, emptyParams);
		}
	}
	
	// 填充Adapter
	private void refreshAdapter(long delta) {
		// The reply's timestamp reaches the adapter before the items. dailyDetails is the same
		// list the adapter was built with.
		incomeAdapter.setDate(delta);
		incomeAdapter.setItems(dailyDetails);
	}
	
	// 初始化弹出层
	private void initPopupWindow(){
		// 为弹出窗口实例化一个布局文件
		popupView = getLayoutInflater().inflate(R.layout.popup_daily_income, null);
        // 实例化popupWindow
		popupWindow = new PopupWindow(popupView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);           	     
		// Focusable lets the popup take input, so the back key closes it.
		popupWindow.setFocusable(true);	
		// Black at alpha 0xA0 (160 of 255) dims the screen behind the full-screen popup.
		ColorDrawable cd = new ColorDrawable(0xA0000000); 
		popupWindow.setBackgroundDrawable(cd);
		popupWindow.setOutsideTouchable(false);             
		alreadyIncomeText = (TextView) popupView.findViewById(R.id.already_income);
		recentMonthIncomeText = (TextView) popupView.findViewById(R.id.recent_onemonth_income);
		blankIncomeView = popupView.findViewById(R.id.blank_income);
		
		// All three popup views route to this activity's onClick.
		alreadyIncomeText.setOnClickListener(this);
		recentMonthIncomeText.setOnClickListener(this);
		blankIncomeView.setOnClickListener(this);
		
		// 弹出层关闭时的监听
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
	}
	
	// 初始化试图
	private void initHeaderView(){
		// 加载已获收益头部View
		LayoutInflater inflater = LayoutInflater.from(this);
		headerView = (LinearLayout) inflater.inflate(R.layout.include_daily_income_head, null);	
		incomeSumNum = (NumberTextView) headerView.findViewById(R.id.income_sum_num);
		incomeNameText = (TextView) headerView.findViewById(R.id.income_name);
		// initData calls this before initListView, so the header is added before setAdapter, which
		// older ListView versions require.
		listview_income.addHeaderView(headerView);
	}

	// 初始化ListView
	private void initListView(){
		// The footer is also added before setAdapter for the same reason.
		initFooterView();
		// 设置空页面
		initEmptyView(); 	
		
		// 设置Adapter
		incomeAdapter = new DailyIncomeAdapter(this, dailyDetails);
		// The callback changes dailyDetails in place, and refreshAdapter hands the same list back
		// to the adapter.
		listview_income.setAdapter(incomeAdapter);
		
		// 设置滑动监听
		listview_income.setOnScrollListener(new IncomeScrollListener(this));	
	}

	// 刷新数据
	private void updateIncome(long delta){
		// The header label is the current title plus a unit suffix.
		incomeNameText.setText(getTitleBar().getTitleText().getText() + "(元)");
		incomeSumNum.setText(totalIncome);
		// This is an exact string comparison. For example, a total of "0.00" with incomeType 2
		// shows the no-income message, while type 1 or any other total clears the text.
		if(totalIncome.equals("0.00")){
			if(incomeType == 2)
			blankText.setText("近一月无收益哦~");
			else 
			blankText.setText("");
		}else{
			blankText.setText("");
		}
		//校对收益金额
		refreshAdapter(delta);
	}

	// 读取Intent信息
	private void readIntent(){
		// 标识订单号
		orderId = getIntent().getStringExtra("orderId");
		// 读取产品大分类
		productType = getIntent().getIntExtra("product_type",-1);
		// 指示已获取收益
		incomeType = 1;
		// 指示页面
		pageIndex=1;
		// 指示页面对应的大标题
		currentTitle = "已获收益";
		// 请求数据
		requestIncomeList();			
	}
	
    /**
     *初始化底部视图(滚动 加载)
     */
    private void initFooterView() {
        
        footerView =	(LinearLayout) View.inflate(this, R.layout.loading_tiem, null);
        loadingText=	(TextView)footerView.findViewById(R.id.loading);
        loadingFrame=	(ImageView)footerView.findViewById(R.id.loading_frame);
        
        // With false, the footer row cannot be selected; its data object is null.
        listview_income.addFooterView(footerView, null, false);
        
        // The footer stays hidden until the scroll listener starts a page load.
        footerView.setVisibility(View.GONE);
    }

    // 获取TitleBar
	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		// This matches the currentTitle set in readIntent, so closing the popup without switching
		// does not reload.
		titleBar.setTitleText("已获收益");
		Drawable drawable= getResources().getDrawable(R.drawable.arrow_down);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示 
		titleBar.getTitleText().setCompoundDrawables(null,null,drawable,null);
		// Title clicks come to onClick, which opens or closes the popup.
		titleBar.setTitleClick(this);
		titleBar.bindBackButton();
		return true;
	}

	// 获取布局
	@Override
	protected int getLayoutId() {
		return R.layout.activity_daily_income;
	}

	// 主逻辑入口
	@Override
	protected void initData(Bundle savedInstanceState) {
		
		// 初始化弹出框
		initPopupWindow();
		// 初始化头部试图
		initHeaderView();
		// 初始化Listview
		initListView();
		// 读取intent信息
		readIntent();
		
	} 
	// 设置View监听
	@SuppressLint("ResourceAsColor") 
	@Override
    public void onClick(View v) {
		
		super.onClick(v);
	    // 点击已获收益,改变标题、重置incomeType，变为1
		  if(v == alreadyIncomeText){
		   // Colours, label, type and page are reset only when the chosen option differs from the
		   // title. The reload itself happens in the dismiss listener when it sees the changed
		   // title.
		   if(!alreadyIncomeText.getText().equals(getTitleBar().getTitleText().getText())){
		    alreadyIncomeText.setTextColor(getResources().getColor(R.color.text_color_orange));
		    recentMonthIncomeText.setTextColor(getResources().getColor(R.color.text_color_black));
			incomeNameText.setText("已获收益(元)");
			getTitleBar().setTitleText("已获收益");
			incomeType=1;
			// 基准页面重新设置
			pageIndex=1;
		   }		  
		   // Dismissing fires PopupDismissListener, which may reload.
		   popupWindow.dismiss();
		  }else if(v == getTitleBar().getTitleText()){
			  // Title clicks toggle the popup: the first shows it below the title bar and turns
			  // the arrow up, and the next dismisses it.
			  if(!popupWindow.isShowing()){
					// 以下拉方式显示popupwindow
					popupWindow.showAsDropDown(getTitleBar());
					Drawable drawable = getResources().getDrawable(R.drawable.arrow_up);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
					getTitleBar().getTitleText().setCompoundDrawables(null, null, drawable,null);		
				}else{
					popupWindow.dismiss();
				}
		  }else if(v == recentMonthIncomeText){
			  // Same as the branch above, for the recent-month type (2).
			  if(!recentMonthIncomeText.getText().equals(getTitleBar().getTitleText().getText())){
		   		recentMonthIncomeText.setTextColor(getResources().getColor(R.color.text_color_orange));
		   		alreadyIncomeText.setTextColor(getResources().getColor(R.color.text_color_black));
		   		getTitleBar().setTitleText("近一月收益");
		   		incomeNameText.setText("近一月收益(元)");
		   		incomeType=2;
		   		// 基准页面重新设置
		   		pageIndex=1;
			}
			popupWindow.dismiss();
		  }else if(v == blankIncomeView){
		   // Tapping the blank area only closes the popup.
		   popupWindow.dismiss();
		  }
	}


	/**
	 * 一页收益返回：第一页替换列表，之后追加；按最大日收益计算每行比例。
	 */
	static class IncomeRequestCallback implements CFBaseService.CFServiceListener<CFDailyEarningListResponse> {
		private final DailyIncomeActivity activity;

		IncomeRequestCallback(DailyIncomeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRequestComplete(CFDailyEarningListResponse response) {
			// Both flags are cleared and the footer is hidden on every reply, success or failure,
			// so scroll loading can resume.
			activity.isRequesting = false;
			activity.isLoading = false;
			activity.footerView.setVisibility(View.GONE);
			CFDailyEarningList data = response.getData();
			if (!response.isSuccess() || data == null) {
				// This undoes the scroll listener's increment. For example, if the page 3 request
				// fails, pageIndex goes back to 2, and the next bottom scroll asks for page 3
				// again. Page 1 is never lowered.
				if (activity.pageIndex > 1) {
					activity.pageIndex--;
				}
				activity.showShortAlert(response.getRetdesc());
				return;
			}
			// pageCount is refreshed from every successful reply.
			activity.pageCount = data.getTotalPage();
			if (activity.pageIndex <= 1) {
				// Page 1 replaces the list. Switching type resets pageIndex to 1, so the old
				// type's rows are dropped before the new ones are added.
				activity.dailyDetails.clear();
			}
			if (data.getDayFundList() != null) {
				for (CFDailyEarningDetail detail : data.getDayFundList()) {
					// Each row keeps the maxInterest of its own reply, so rows from different
					// pages can carry different values.
					activity.dailyDetails.add(new CFDailyEarningDetailRef(detail, data.getMaxInterest()));
				}
			}
			// totalIncome must be set here before updateIncome, which reads it.
			activity.totalIncome = AppUtils.formatMoney(data.getAlreadyInterest());
			activity.updateIncome(data.getTimestamp());
		}
	}

	/**
	 * 滑到底部且还有下一页时加载下一页。
	 */
	static class IncomeScrollListener implements AbsListView.OnScrollListener {
		private final DailyIncomeActivity activity;

		IncomeScrollListener(DailyIncomeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Loads while the last visible position reaches the item count, nothing is in flight
			// and pages remain. For example, with pageCount 3 the listener fetches page 2, then
			// page 3, then stops because 3 < 3 is false.
			if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
					&& !activity.isRequesting && activity.pageIndex < activity.pageCount) {
				activity.isLoading = true;
				activity.footerView.setVisibility(View.VISIBLE);
				// The increment comes before the request so that requestIncomeList sends the next
				// page; the callback undoes it on failure.
				activity.pageIndex++;
				activity.requestIncomeList();
			}
		}
	}

	/**
	 * 弹出层关闭：标题箭头恢复向下；切换了收益类型时重新请求第一页。
	 */
	static class PopupDismissListener implements PopupWindow.OnDismissListener {
		private final DailyIncomeActivity activity;

		PopupDismissListener(DailyIncomeActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onDismiss() {
			// The down arrow is restored on every dismiss, whatever closed the popup.
			Drawable drawable = activity.getResources().getDrawable(R.drawable.arrow_down);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			activity.getTitleBar().getTitleText().setCompoundDrawables(null, null, drawable, null);
			// A reload happens only after a switch, and onClick has already reset pageIndex to 1,
			// so the callback clears the old rows.
			if (activity.checkTitleChanged()) {
				activity.requestIncomeList();
			}
		}
	}
}
