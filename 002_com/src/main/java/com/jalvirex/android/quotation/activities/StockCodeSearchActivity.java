/*
 * Search screen for securities: each edit of the search box trims the text and either shows the
 * stored history when the text is empty or starts a fresh first-page search through
 * StockCodeSearchServiceImpl. Two StockCodeSearchAdapter instances back the history list and the
 * result list, and the show methods make one list visible and hide the other. Button clicks, list
 * item events, the pull list and the swipe-back layout are all passed to one
 * StockCodeSearchListener, which is built over the same service instance.
 */
package com.jalvirex.android.quotation.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.thinkive.framework.keyboard.KeyboardManager;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.StockCodeSearchAdapter;
import com.jalvirex.android.quotation.listeners.StockCodeSearchListener;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.CodeTableBean;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.StockCodeSearchServiceImpl;

import java.util.ArrayList;

/**
 * 股票搜索：输入代码或名称搜索证券，点击进入详情，可加入自选；没有输入时显示搜索历史
 */
public class StockCodeSearchActivity extends BasicQuotationActivity {
	private EditText mSearchEdittext;
	private View mCleanImg;
	private View mCancelBtn;
	private TextView mClearHistory;
	private ListView mHistoryListView;
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mSearchListView;
	private SwipeBackLinearLayout mSwipeBackLinearLayout;
	private KeyboardManager mKeyboard;
	private StockCodeSearchServiceImpl mSearchService;
	private StockCodeSearchListener mSearchListener;
	private StockCodeSearchAdapter mHistoryAdapter;
	private StockCodeSearchAdapter mSearchAdapter;

	/**
	 * The order matters: views must be found before initViews attaches the adapters, and the
	 * service, listener and adapters must exist before setListeners registers them and initData
	 * reads the history.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_stock_code_search);
		findViews();
		mSearchService = new StockCodeSearchServiceImpl(this);
		mSearchListener = new StockCodeSearchListener(this, mSearchService);
		mHistoryAdapter = new StockCodeSearchAdapter(this);
		mSearchAdapter = new StockCodeSearchAdapter(this);
		initViews();
		setListeners();
		initData();
	}

	@Override
	protected void findViews() {
		mSearchEdittext = (EditText) findViewById(R.id.search_edittext);
		mCleanImg = findViewById(R.id.search_imageview_clean);
		mCancelBtn = findViewById(R.id.btn_cancel);
		mClearHistory = (TextView) findViewById(R.id.tv_clear_history);
		mHistoryListView = (ListView) findViewById(R.id.lv_search_history);
		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_search_result);
		// The adapter and item listeners go on the ListView inside the pull-to-refresh wrapper,
		// while the wrapper itself is registered separately for its pull event.
		mSearchListView = mPullToRefreshListView.getRefreshableView();
		mSwipeBackLinearLayout = (SwipeBackLinearLayout) findViewById(R.id.activity_stock_code_search_ll);
	}

	@Override
	protected void initViews() {
		// This custom alphabet keyboard is bound to the search box, and getKeyboard exposes it to
		// other classes.
		mKeyboard = new KeyboardManager(this, mSearchEdittext, KeyboardManager.KEYBOARD_TYPE_ALPHABET);
		mHistoryListView.setAdapter(mHistoryAdapter);
		mSearchListView.setAdapter(mSearchAdapter);
		// Pull-up loading is enabled on the result list; both showSearchListView and a failed
		// search end the refresh indicator.
		mPullToRefreshListView.setPullLoadEnabled(true);
	}

	@Override
	protected void setListeners() {
		// Every view is passed to the single mSearchListener; the history list and the result list
		// are each registered under two codes.
		registerListener(7974913, mCancelBtn, mSearchListener);
		registerListener(7974913, mClearHistory, mSearchListener);
		registerListener(7974913, mCleanImg, mSearchListener);
		registerListener(7974917, mSearchEdittext, mSearchListener);
		registerListener(7974917, mHistoryListView, mSearchListener);
		registerListener(7974917, mSearchListView, mSearchListener);
		registerListener(7974916, mHistoryListView, mSearchListener);
		registerListener(7974916, mSearchListView, mSearchListener);
		registerListener(999, mPullToRefreshListView, mSearchListener);
		registerListener(1000, mSwipeBackLinearLayout, mSearchListener);
		mSearchEdittext.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// This runs after every change to the text, so each edit triggers a new search;
				// input made only of spaces trims to empty and shows the history.
				search(s.toString().trim());
			}
		});
	}

	@Override
	protected void initData() {
		// The screen opens on the history list, and no search runs until the text changes.
		showHistoryListView(mSearchService.getHistoryList());
	}

	/**
	 * 搜索关键字；关键字为空时显示搜索历史
	 */
	private void search(final String key) {
		// For example, typing "60" shows the clean icon and searches, while deleting back to ""
		// hides the icon and shows the history without making a request.
		mCleanImg.setVisibility(key.length() == 0 ? View.GONE : View.VISIBLE);
		if (key.length() == 0) {
			showHistoryListView(mSearchService.getHistoryList());
			return;
		}
		// Old results are dropped and the page counter is reset to 1 before each new key; the
		// request asks for page 1 with the service page size in the SEARCH_HS_HK scope.
		mSearchService.clearSearchList();
		mSearchService.setCurrentPage(1);
		mSearchService.getSearchList(key, 1, mSearchService.getPageSize(), false, null,
				StockCodeSearchServiceImpl.SEARCH_HS_HK, new ICallBack() {
					@Override
					public void successCallBack(Object result) {
						// 只显示仍与输入框一致的结果
						if (key.equals(mSearchEdittext.getText().toString().trim())) {
							showSearchListView((ArrayList<CodeTableBean>) result);
						}
					}

					@Override
					public void failCallBack(String errorCode, String errorInfo) {
						// A failed request only ends the refresh indicator, so the previous rows
						// and the visible list stay as they were.
						mPullToRefreshListView.onRefreshComplete();
					}
				});
	}

	public void showHistoryListView(ArrayList<CodeTableBean> list) {
		mHistoryAdapter.setmDataList(list);
		mHistoryAdapter.notifyDataSetChanged();
		mHistoryListView.setVisibility(View.VISIBLE);
		// The clear-history button shows only when there is at least one entry, and null counts as
		// empty; the adapter receives the list as given, even when it is null.
		mClearHistory.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
		mPullToRefreshListView.setVisibility(View.GONE);
	}

	private void showSearchListView(ArrayList<CodeTableBean> list) {
		mSearchAdapter.setmDataList(list);
		mSearchAdapter.notifyDataSetChanged();
		mHistoryListView.setVisibility(View.GONE);
		mClearHistory.setVisibility(View.GONE);
		mPullToRefreshListView.setVisibility(View.VISIBLE);
		// This ends any pull refresh that is in progress once the results are bound.
		mPullToRefreshListView.onRefreshComplete();
	}

	public KeyboardManager getKeyboard() {
		return mKeyboard;
	}

	public EditText getmSearchEdittext() {
		return mSearchEdittext;
	}
}
