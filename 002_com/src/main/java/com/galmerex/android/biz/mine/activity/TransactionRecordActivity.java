/*
 * Shows incoming and outgoing transaction records in a two-page pager, gated on login. initData
 * registers a network receiver, then either builds the pager and tabs at once or starts
 * LoginActivity with request 1001. The views are built only if login returns RESULT_OK, and the
 * screen finishes otherwise. Tab clicks move the pager and page selection recolours the labels.
 * Tab clicks, the system back key and the title-bar back button each log an action event through
 * EventWatcher.
 */
package com.galmerex.android.biz.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.model.EventWatcher;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.mine.fragment.TransactionRecordFragment;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.ViewPager;
import com.galmerex.android.common.widget.view.ViewPagerTab;

import java.util.ArrayList;
import java.util.List;

import unnamed.TransactionPagerAdapter;

public class TransactionRecordActivity extends BaseActivity implements ViewPagerTab.OnTabSelectedListener{

	@Bind(R.id.tab_in) TextView tab_in;
	@Bind(R.id.tab_out) TextView tab_out;

	private List<TransactionRecordFragment> fragments;
	private TransactionPagerAdapter adapter;
	/**
	 * True between onStart and onStop. It is public and not read within this class.
	 */
	public boolean visible = true;
	/**
	 * Assigned in initData before checkLoginAndLoad, because initTabs uses it to build the tab
	 * bar's ImageView.
	 */
	private Context context;
	private ViewPager viewPager;
	private ViewPagerTab tabBar;

	@Override
	protected int getLayoutId() {
		return R.layout.ac_transaction_record;
	}

	@Override
	protected boolean shouldShowTitleBar(TitleBar titleBar) {
		titleBar.setTitleText("交易记录");
		titleBar.setLeftImageClick(new LeftClickListener(this));
		return true;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Paired with unregisterNetworkReceiver in onDestroy.
		registerNetworkReceiver();
		context = this;
		checkLoginAndLoad();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterNetworkReceiver();
	}

	/**
	 * 初始化控件
	 */
	private void initViews(){
		initPager();
		initTabs();
	}

	/**
	 * 检验是否已经登录,如果没有登录就登录,如果登录了加载列表
	 */
	private void checkLoginAndLoad(){
		if (UserSessionManager.getInstance().isLoggedIn()) {
			initViews();
		} else {
			// The views stay unbuilt until the login result arrives, so viewPager and tabBar are
			// null until then.
			startActivityForResult(new Intent(this, LoginActivity.class), 1001);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the login request is handled. RESULT_OK builds the views that checkLoginAndLoad
		// skipped, and any other result closes this screen.
		if (requestCode == 1001) {
			if (resultCode == RESULT_OK) {
				initViews();
			} else {
				finish();
			}
		}
	}

	/**
	 * 初始化viewpager
	 */
	private void initPager(){
		viewPager = (ViewPager)findViewById(R.id.viewpager);
		fragments = new ArrayList<>();
		// The list order sets the page index: 0 is type 1 for tab_in and 1 is type 2 for tab_out.
		// onClick and onTabSelected depend on this order.
		TransactionRecordFragment inFragment = new TransactionRecordFragment(1);
		TransactionRecordFragment outFragment = new TransactionRecordFragment(2);
		fragments.add(inFragment);
		fragments.add(outFragment);
		adapter = new TransactionPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
	}

	/**
	 * 初始化tab
	 */
	private void initTabs(){
		tabBar = (ViewPagerTab)findViewById(R.id.viewpager_tab);
		// The count of 2 matches the two fragments added in initPager. The pager is attached
		// before this activity is registered as the page listener.
		tabBar.setItemCount(2);
		tabBar.setViewPager(viewPager);
		// Adds one extra child to the tab bar: zero width, weight 1, solid blue background.
		ImageView view = new ImageView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,1);
		view.setBackgroundColor(0xFF0A54B0);
		view.setLayoutParams(params);
		tabBar.addView(view);
		tabBar.setOnPageSelectedListener(this);
	}

	@Override
	@OnClick({R.id.tab_in, R.id.tab_out})
	public void onClick(View v){
		// Views are matched by identity with the bound labels. Pages 0 and 1 are the indices fixed
		// by the list order in initPager.
		if (v == tab_in) {
			viewPager.setCurrentItem(0,true);
			EventWatcher.addActionEvent("AC_WDJLRu");
		} else if (v == tab_out) {
			viewPager.setCurrentItem(1, true);
			EventWatcher.addActionEvent("AC_WDJLChu");
		}
		// super.onClick runs for every click, after any tab handling.
		super.onClick(v);
	}

	@Override
	public void onTabSelected(int pageNum) {
		// The selected page's label turns dark blue and the other turns black; any index other
		// than 0 or 1 changes neither label.
		if (pageNum == 0) {
			tab_in.setTextColor(getResources().getColor(R.color.text_color_dark_blue));
			tab_out.setTextColor(getResources().getColor(R.color.text_color_black));
		} else if (1 == pageNum) {
			tab_in.setTextColor(getResources().getColor(R.color.text_color_black));
			tab_out.setTextColor(getResources().getColor(R.color.text_color_dark_blue));
		}
	}

	@Override
	protected void onStop() {
		visible = false;
		super.onStop();
	}

	@Override
	protected void onStart() {
		visible = true;
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		// The event is logged after super.onBackPressed has run.
		super.onBackPressed();
		EventWatcher.addActionEvent("AC_WDJLFanH");
	}

	/**
	 * 标题栏返回键，与系统返回键相同。
	 */
	static class LeftClickListener implements View.OnClickListener {
		private final TransactionRecordActivity activity;

		LeftClickListener(TransactionRecordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			// Going through onBackPressed makes the title-bar button log the same AC_WDJLFanH
			// event as the system back key.
			activity.onBackPressed();
		}
	}
}
