/*
 * Shows the stock watch list in a pull-to-refresh list and switches to a drag-sort edit layout for
 * reordering and deleting stocks. OptionalServiceImpl supplies the quoted list in two ways:
 * through loadOptionalList callbacks and through a data observer that is attached in onResume and
 * detached in onStop. EditOptionalServiceImpl supplies the list the edit view works on. Clicks,
 * item events and refreshes all go to one OptionalController, which is built over both services.
 * Loaded lists are bound in showOptionalListView, which also tells the container whether the list
 * has any rows.
 */
package com.jalvirex.android.quotation.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.TKFragment;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.android.thinkive.framework.message.AppMessage;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.EditOptionOptionalAdapter;
import com.jalvirex.android.quotation.adapters.OptionalAdapter;
import com.jalvirex.android.quotation.listeners.OptionalController;
import com.jalvirex.android.quotation.listeners2.OnBooleanChangeListener;
import com.jalvirex.android.quotation.views.dragsortlist.DragSortListView;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshOptionalListView;
import com.jalvirex.aqf.bean.OptionalBean;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.EditOptionalServiceImpl;
import com.jalvirex.aqf.services.OptionalServiceImpl;

import java.util.ArrayList;

/**
 * 自选股页(GNewOptionalFragment、DNewOptionalFragmente 的第一页): 自选股的行情列表(下拉刷新, 按现价或
 * 涨跌幅等排序), 编辑状态下拖动排序、置顶、勾选删除。有无自选股通过 OnBooleanChangeListener 告诉容器是否显示编辑按钮。
 */
public class OptionalFragment extends TKFragment {
	/**
	 * This is set in onCreateView rather than at construction, so getInstance returns null until a
	 * view has been created, and after that it returns the fragment whose view was created last.
	 */
	private static OptionalFragment instance;
	/**
	 * This is given by newInstance but replaced with getActivity() in onCreateView, before
	 * initData and setListeners use it.
	 */
	private TKFragmentActivity mActivity;
	private View mRoot;
	private View mListLayout;
	private View mEditLayout;
	private View mAddView;
	private View mFooterView;
	private ImageView mNameArrow;
	private ImageView mNowPriceArrow;
	private ImageView mSortArrow;
	private TextView mValueHeaderText;
	private TextView mDeleteText;
	private TextView mEditLvTx;
	private PullToRefreshOptionalListView mRefreshView;
	private DragSortListView mDragSortListView;
	private OptionalServiceImpl optionalService;
	private EditOptionalServiceImpl editService;
	private OptionalController controller;
	private OptionalAdapter mAdapter;
	private EditOptionOptionalAdapter mEditAdapter;
	/**
	 * This listener is optional; when it is null, showOptionalListView skips reporting whether the
	 * list has rows.
	 */
	private OnBooleanChangeListener optionalEditTvShow;

	/**
	 * While registered, between onResume and onStop, this observer rebinds each list the service
	 * pushes; unlike loadOptionalList, it does not end the pull refresh.
	 */
	private BasicQuntationService.DataChangeObserver dataObserver = new BasicQuntationService.DataChangeObserver() {
		@SuppressWarnings("unchecked")
		@Override
		public void onDataChanged(int resultCode, Object data) {
			showOptionalListView((ArrayList<OptionalBean>) data);
		}
	};

	public static OptionalFragment getInstance() {
		return instance;
	}

	public static OptionalFragment newInstance(TKFragmentActivity activity) {
		OptionalFragment f = new OptionalFragment();
		f.mActivity = activity;
		return f;
	}

	public void setOptionalEditTvShow(OnBooleanChangeListener listener) {
		optionalEditTvShow = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mActivity = (TKFragmentActivity) getActivity();
		instance = this;
		// The view tree and its helpers are built only on the first call; later calls return the
		// same mRoot, so the services, adapter and listeners are not recreated.
		if (mRoot == null) {
			mRoot = inflater.inflate(R.layout.fragment_optional, null);
			findViews();
			// initData must run before initViews because the adapter is built with
			// optionalService, and before setListeners because every registration passes the
			// controller.
			initData();
			initViews();
			setListeners();
		}
		return mRoot;
	}

	@Override
	protected void findViews() {
		mListLayout = mRoot.findViewById(R.id.optional_list_layout);
		mEditLayout = mRoot.findViewById(R.id.optional_edit_layout);
		mAddView = mRoot.findViewById(R.id.optional_add);
		mFooterView = mRoot.findViewById(R.id.fragement_optional_listfooter_active_phone_ll);
		mNameArrow = (ImageView) mRoot.findViewById(R.id.optional_name_arrow);
		mNowPriceArrow = (ImageView) mRoot.findViewById(R.id.optional_now_price_arrow);
		mSortArrow = (ImageView) mRoot.findViewById(R.id.optional_sort_arrow);
		mValueHeaderText = (TextView) mRoot.findViewById(R.id.optional_value_header);
		mDeleteText = (TextView) mRoot.findViewById(R.id.iv_delete_zxgs);
		mEditLvTx = (TextView) mRoot.findViewById(R.id.optional_warn_checkall);
		mRefreshView = (PullToRefreshOptionalListView) mRoot.findViewById(R.id.optional_refreshview);
		mDragSortListView = (DragSortListView) mRoot.findViewById(R.id.dslv_zxg_list);
	}

	@Override
	protected void initData() {
		optionalService = new OptionalServiceImpl(mActivity);
		editService = new EditOptionalServiceImpl(mActivity);
		controller = new OptionalController(this, optionalService, editService);
	}

	@Override
	protected void initViews() {
		// The tag is set before the adapter is built, because the adapter receives this header
		// view.
		mValueHeaderText.setTag(OptionalServiceImpl.ZDF);
		mAdapter = new OptionalAdapter(this, optionalService, mValueHeaderText);
		// An empty list is bound first, so the list has an adapter with data before the first load
		// returns.
		mAdapter.setOptionalList(new ArrayList<OptionalBean>());
		mRefreshView.getRefreshableView().setAdapter(mAdapter);
	}

	@Override
	protected void setListeners() {
		// All the controls go to one controller; the list view and its refresh wrapper are
		// registered under their own codes.
		mActivity.registerListener(7974913, mRoot.findViewById(R.id.list_type_linearlayout), controller);
		mActivity.registerListener(7974913, mRoot.findViewById(R.id.now_price_linearlayout), controller);
		mActivity.registerListener(7974913, mRoot.findViewById(R.id.sort_linearlayout), controller);
		mActivity.registerListener(7974913, mAddView, controller);
		mActivity.registerListener(7974913, mFooterView, controller);
		mActivity.registerListener(7974913, mDeleteText, controller);
		mActivity.registerListener(7974913, mEditLvTx, controller);
		mActivity.registerListener(887, mRefreshView.getRefreshableView(), controller);
		mActivity.registerListener(999, mRefreshView, controller);
		mDragSortListView.setDropListener(new DragSortListView.DropListener() {
			@Override
			public void drop(int from, int to) {
				// A drop moves the item in the adapter and moves its check mark with it, then
				// updateSortValue and updateCheckMap run on the new order. For example, dragging
				// row 3 to row 0 removes the item and inserts it at 0, which shifts the old rows 0
				// to 2 down by one. A drop on the same row changes nothing.
				if (from != to) {
					OptionalBean item = mEditAdapter.getItem(from);
					mEditAdapter.remove(item);
					mEditAdapter.insert(item, to);
					mDragSortListView.moveCheckState(from, to);
					editService.updateSortValue();
					mEditAdapter.updateCheckMap();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// This is null until onCreateView has run initData, so a resume before the view exists
		// does nothing.
		if (optionalService != null) {
			// GNewOptionalFragment resumes the selected page once more after the pager settles
			optionalService.unRegistDataObserver(dataObserver);
			optionalService.registDataObserver(dataObserver);
			optionalService.onResume();
			// The list is loaded once on each resume, and later updates arrive through the
			// observer.
			loadOptionalList();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (optionalService != null) {
			// Stops the service and detaches the observer, so no pushed updates reach the views
			// while the fragment is stopped.
			optionalService.onStop();
			optionalService.unRegistDataObserver(dataObserver);
		}
	}

	/** 从本地自选股读出列表并取行情 */
	public void loadOptionalList() {
		// On success the list is bound and the pull refresh ends; on failure only the refresh ends
		// and the old rows stay.
		optionalService.getDataList(OptionalServiceImpl.OPTIONAL_LIST_TYPE, new ICallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void successCallBack(Object result) {
				showOptionalListView((ArrayList<OptionalBean>) result);
				mRefreshView.onRefreshComplete();
			}

			@Override
			public void failCallBack(String errorCode, String errorInfo) {
				mRefreshView.onRefreshComplete();
			}
		});
	}

	/** 与服务器的自选股同步后重新显示 */
	public void syncServerOptional() {
		optionalService.queryServerOptional(new ICallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void successCallBack(Object result) {
				showOptionalListView((ArrayList<OptionalBean>) result);
				// The server list is shown first, then updateServerOptional is called; a failure
				// is ignored and leaves the screen unchanged.
				optionalService.updateServerOptional();
			}

			@Override
			public void failCallBack(String errorCode, String errorInfo) {
			}
		});
	}

	public void showOptionalListView(ArrayList<OptionalBean> list) {
		// A null list is ignored, so the current rows, the add view and the edit-button state all
		// stay as they were.
		if (list == null) {
			return;
		}
		mAdapter.setOptionalList(list);
		mAdapter.notifyDataSetChanged();
		// An empty list shows the add view and reports false to the listener; for example, once
		// the last stock is removed, the add prompt appears and the listener gets false.
		mAddView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
		if (optionalEditTvShow != null) {
			optionalEditTvShow.chage(!list.isEmpty());
		}
	}

	/** 进入编辑状态: 拖动排序、置顶、勾选删除 */
	public void showEditview() {
		// Each call builds a new adapter from editService.getOptionalList() and resets the delete
		// label to a count of zero and the select-all label.
		mEditAdapter = new EditOptionOptionalAdapter(this, editService, R.layout.activity_edit_optional_item,
				editService.getOptionalList());
		mDragSortListView.setAdapter(mEditAdapter);
		mDeleteText.setText("删除 (0)");
		mEditLvTx.setText("全选");
		mListLayout.setVisibility(View.GONE);
		mEditLayout.setVisibility(View.VISIBLE);
	}

	/** 结束编辑: 把编辑后的自选股传到服务器, 回到列表 */
	public void closeEditview() {
		mEditLayout.setVisibility(View.GONE);
		mListLayout.setVisibility(View.VISIBLE);
		// The edited list is pushed to the server, then the normal list is reloaded for display.
		optionalService.updateServerOptional();
		loadOptionalList();
	}

	/** 删除勾选的自选股, 再显示剩下的 */
	public void deleteOptional() {
		editService.deleteSelected();
		// Rebuilding the edit view after a delete gives a fresh adapter over the remaining stocks
		// and resets the count labels.
		showEditview();
	}

	public void setSortArrowNormal() {
		mSortArrow.setVisibility(View.GONE);
	}

	public void setPriceArrowNormal() {
		mNowPriceArrow.setVisibility(View.GONE);
	}

	public void showScrollListViewFoot() {
		mFooterView.setVisibility(View.VISIBLE);
	}

	public void hidenScrollListViewFoot() {
		mFooterView.setVisibility(View.GONE);
	}

	/**
	 * Any message triggers a reload; the message content is not read and the method always returns
	 * null.
	 */
	public String onMessageReceive(AppMessage message) {
		loadOptionalList();
		return null;
	}

	public ImageView getNameArrow() {
		return mNameArrow;
	}

	public ImageView getNowPriceArrow() {
		return mNowPriceArrow;
	}

	public ImageView getSortArrow() {
		return mSortArrow;
	}

	public TextView getValueHeaderText() {
		return mValueHeaderText;
	}

	public TextView getmDeleteText() {
		return mDeleteText;
	}

	public TextView getmEditLvTx() {
		return mEditLvTx;
	}

	public EditOptionOptionalAdapter getmEditAdapter() {
		return mEditAdapter;
	}

	public DragSortListView getDragSortListView() {
		return mDragSortListView;
	}

	public OptionalServiceImpl getOptionalService() {
		return optionalService;
	}
}
