/*
 * Shows one kind of trade record in a pinned-header list with pull-to-refresh; recordType picks
 * the kind, and type 1 requests kind 1 while any other value requests kind 2. loadRecords sets a
 * per-kind loading flag and sends a TradeRecordsRequest with the session account id and token.
 * TradeRecordsCallback clears both flags, replaces the matching record list when the response
 * succeeds with non-null data, and calls updateList. updateList feeds the adapter and sets the
 * empty view's content. isLoading blocks overlapping requests, onRefresh can clear a stuck flag,
 * and records are loaded both when the view is created and on every resume.
 */
package com.galmerex.android.biz.mine.fragment;

import com.galmerex.android.service.response.CFTradeRecordsResponse;
import com.galmerex.android.service.CFBaseService;
import android.net.Uri;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.util.AppUtils;
import com.galmerex.android.R;
import com.galmerex.android.app.fragment.BaseFragment;
import com.galmerex.android.biz.mine.activity.TransactionRecordActivity;
import com.galmerex.android.common.widget.view.PinnedHeaderListView;
import com.galmerex.android.common.widget.view.RefreshableView.RefreshListener;
import com.galmerex.android.common.widget.view.RefreshableView;
import com.galmerex.android.service.model.CFTradeRecordsInfo;

import java.util.ArrayList;

import unnamed.ApiManager;
import unnamed.TradeRecordsRequest;
import unnamed.TransactionRecordAdapter;
import com.galmerex.android.app.UserSessionManager;

public class TransactionRecordFragment extends BaseFragment implements RefreshListener {
	
	private TransactionRecordAdapter adapter;
	private RefreshableView refreshView;
	private PinnedHeaderListView listView;
	private ImageView emptyImage;
	private TextView emptyButton;
	private TextView emptyText;
	/**
	 * loadingNew tracks requests for recordType 1 and loadingOld for any other type; either one
	 * being true makes isLoading true.
	 */
	boolean loadingNew;
	boolean loadingOld;
	/**
	 * One list per record kind; only the list that matches recordType is filled and shown.
	 */
	ArrayList<CFTradeRecordsInfo> newRecords = new ArrayList<CFTradeRecordsInfo>();
	ArrayList<CFTradeRecordsInfo> oldRecords = new ArrayList<CFTradeRecordsInfo>();
	boolean firstLoad = true;
	int recordType;
	
	public TransactionRecordFragment() {
	}
	
	/**
	 * The type is stored in the arguments Bundle, which the framework keeps when it recreates the
	 * fragment with the no-argument constructor; createContentView reads it back.
	 */
	public TransactionRecordFragment(int recordType) {
		Bundle args = new Bundle();
		args.putInt("recordType", recordType);
		setArguments(args);
	}
	
	@Override
	protected int getLayoutId() {
		return 0;
	}
	
	private boolean isLoading() {
		return loadingNew || loadingOld;
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		recordType = getArguments().getInt("recordType");
		View view = LayoutInflater.from(activity).inflate(R.layout.fragment_transaction_record, container, false);
		refreshView = (RefreshableView) view.findViewById(R.id.refresh);
		refreshView.setRefreshEnabled(true);
		if (recordType == 1) {
			refreshView.setRefreshListener(this, 1);
		} else {
			refreshView.setRefreshListener(this, 2);
		}
		
		listView = (PinnedHeaderListView) view.findViewById(R.id.listview_transaction_record);
		
		View headerView = LayoutInflater.from(activity).inflate(R.layout.listview_item_header, listView, false);
		listView.setPinnedHeader(headerView, 0);
		adapter = new TransactionRecordAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(adapter);
		
		setupEmptyView();
		// This load and the one in onResume both run when the fragment first appears. The second
		// call finds the flag set and only stops the refresh indicator, so just one request is
		// sent.
		loadRecords();
		
		return view;
	}
	
	@Override
	public void onRefresh(RefreshableView view) {
		// While a request is pending, a pull does not send another. It clears this type's flag and
		// stops the indicator, so the next pull or resume can send a new request.
		if (!isLoading()) {
			loadRecords();
		} else {
			if (recordType == 1) {
				loadingNew = false;
			} else {
				loadingOld = false;
			}
			view.stopRefresh();
		}
	}

	private void loadRecords() {
		// A pending request of either kind blocks a new one; the indicator is stopped so it does
		// not keep spinning.
		if (isLoading()) {
			refreshView.stopRefresh();
		} else {
			TradeRecordsRequest request;
			if (recordType == 1) {
				// The flag is set before sending, so a second call that comes before the response
				// is turned away.
				loadingNew = true;
				request = new TradeRecordsRequest(UserSessionManager.getInstance().getAccountId2(), UserSessionManager.getInstance().getToken(), 1);
			} else {
				loadingOld = true;
				request = new TradeRecordsRequest(UserSessionManager.getInstance().getAccountId2(), UserSessionManager.getInstance().getToken(), 2);
			}
			ApiManager.getInstance().send(request, new TradeRecordsCallback(this));
		}
	}
	
	private void setupEmptyView() {
		// The empty view is built only once; if the list already has one, nothing happens.
		if (listView.getEmptyView() == null) {
			LinearLayout emptyView = new LinearLayout(activity);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
			emptyView.setOrientation(LinearLayout.VERTICAL);
			emptyView.setGravity(Gravity.CENTER);
			emptyView.setLayoutParams(params);
	
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			emptyImage = new ImageView(activity);
			emptyImage.setLayoutParams(imageParams);
			emptyImage.setScaleType(ScaleType.CENTER_INSIDE);
			emptyImage.setImageResource(R.drawable.blank_earn);
			emptyView.addView(emptyImage);
	
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			textParams.setMargins(AppUtils.dipToPx(activity, 20), 0, AppUtils.dipToPx(activity, 20),0);
			emptyText = new TextView(activity);
			emptyText.setLayoutParams(textParams);
			emptyText.setText("请稍候...");
			emptyText.setGravity(Gravity.CENTER);
			emptyText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			emptyText.setTextColor(getResources().getColor(
					R.color.text_color_darkgrey));
			emptyText.setPadding(0, 20, 0, 0);
			emptyView.addView(emptyText);
			
			emptyButton = new TextView(activity);
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) getResources().getDimension(R.dimen.confirm_height));
			buttonParams.setMargins(AppUtils.dipToPx(activity, 30), AppUtils.dipToPx(activity, 30), AppUtils.dipToPx(activity, 30), 0);
			emptyButton.setLayoutParams(buttonParams);
			emptyButton.setGravity(Gravity.CENTER);
			emptyButton.setBackgroundResource(R.drawable.selector_btn_yellow);
			emptyButton.setText("马上赚钱");
			emptyButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			emptyButton
					.setTextColor(getResources().getColor(R.color.selector_btn_text_yellow));
			emptyButton.setOnClickListener(new RecordEarnNowClickListener(this));
			emptyView.addView(emptyButton);
	
			// At first only the waiting text is visible; updateEmptyState reveals the image and
			// the button.
			emptyImage.setVisibility(View.GONE);
			emptyButton.setVisibility(View.GONE);
	
			((ViewGroup) listView.getParent()).addView(emptyView, params);
			listView.setEmptyView(emptyView);
		}
	}
	
	final void updateList() {
		// Does nothing while either flag is set. The callback clears both flags before calling
		// this, so its call always gets through.
		if (!isLoading()) {
			refreshView.stopRefresh();
			
			if (recordType == 1) {
				adapter.setRecords(newRecords);
				adapter.notifyDataSetChanged();
				updateEmptyState(newRecords);
			} else {
				adapter.setRecords(oldRecords);
				adapter.notifyDataSetChanged();
				updateEmptyState(oldRecords);
			}
			refreshView.postInvalidate();
		}
	}

	private void updateEmptyState(ArrayList<CFTradeRecordsInfo> records) {
		// The host activity must be a TransactionRecordActivity. When its visible field is false,
		// the network-error image and message are shown whatever the record count.
		if (!((TransactionRecordActivity)activity).visible) {
			emptyText.setText("网络异常，请检查网络情况");
			emptyButton.setVisibility(View.GONE);
			emptyImage.setVisibility(View.VISIBLE);
			emptyImage.setImageResource(R.drawable.blank_net);
		} else if (records.size() <= 0) {
			emptyText.setText("赶紧理财，走向人生巅峰");
			emptyButton.setVisibility(View.VISIBLE);
			emptyImage.setVisibility(View.VISIBLE);
			emptyImage.setImageResource(R.drawable.blank_earn);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		loadRecords();
	}


	/**
	 * 交易记录返回：按记录类型存入对应列表，然后刷新列表。
	 */
	static class TradeRecordsCallback implements CFBaseService.CFServiceListener<CFTradeRecordsResponse> {
		private final TransactionRecordFragment fragment;

		TradeRecordsCallback(TransactionRecordFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onRequestComplete(CFTradeRecordsResponse response) {
			// Both flags are cleared before the result is checked, so a failed response still lets
			// loadRecords send the next attempt.
			fragment.loadingNew = false;
			fragment.loadingOld = false;
			if (response.isSuccess() && response.getData() != null && response.getData().getResult() != null) {
				// recordType 1 selects newRecords and anything else selects oldRecords. The list
				// is replaced rather than appended to, so repeated loads do not duplicate records.
				ArrayList<CFTradeRecordsInfo> target = fragment.recordType == 1 ? fragment.newRecords : fragment.oldRecords;
				target.clear();
				target.addAll(response.getData().getResult());
			}
			// Runs even after a failed response, so the refresh stops and the empty view is
			// updated from the previous list.
			fragment.updateList();
		}
	}

	/**
	 * 空列表上的“马上赚钱”：去理财首页。
	 */
	static class RecordEarnNowClickListener implements View.OnClickListener {
		private final TransactionRecordFragment fragment;

		RecordEarnNowClickListener(TransactionRecordFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// Opens the target through an ACTION_VIEW intent with a custom-scheme URI, then
			// finishes the host activity.
			fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("cf163://mainCreditor")));
			fragment.activity.finish();
		}
	}
}
