/*
 * Shows a pull-to-refresh, vertically stacked list of index quotes whose modules come from
 * configuration. onCreateView builds the view tree once and runs the setup steps in a fixed order:
 * helpers first so the service exists, then views, then modules, then listeners, and last a lazy
 * load that reads cached rows only once the fragment is both prepared and visible. Each module
 * sits in columnViews under its integer data type. Cached rows and rows pushed by the service's
 * data observer both go to the module stored under that same key. Pull-to-refresh asks the service
 * to refresh and closes the indicator after a fixed half-second delay, not when the request
 * finishes.
 */
package com.jalvirex.android.quotation.fragments.listfragments;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.adapters.ThreeColList1Adapter;
import com.jalvirex.android.quotation.fragments.BasicListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ModuleFactory;
import com.jalvirex.android.quotation.listeners.IndexListController;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.FragmentConfig;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.IndexListServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexListFragment extends BasicListFragment{
	private IndexListServiceImpl listService = null;
	private IndexListController listener = null;
	private PullToRefreshScrollView refreshView = null;
	private ScrollView scrollView = null;
	private LinearLayout contentLayout = null;
	private LayoutInflater inflater = null;
	private View rootView = null;
	/**
	 * Modules keyed by the data type the service reports for them; cache loads and observer pushes
	 * find their target here by that type, and initModule only ever fills key 1.
	 */
	private Map<Integer, ListModule> columnViews = new HashMap<Integer, ListModule>();
	/**
	 * Set from outside through setPaused; while true, the data observer drops pushed updates
	 * instead of applying them.
	 */
	private boolean paused = false;

	@Override
	public String getName() {
		return "指数";
	}

	@Override
	public void setTheme() {

	}

	@Override
	protected void findViews(View view) {
		refreshView = (PullToRefreshScrollView) view.findViewById(R.id.fragment_new_stock_list_scroll);
		scrollView = refreshView.getRefreshableView();
		// The label starts at the creation time; refreshFinished stamps it again after each
		// refresh.
		refreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
	}

	@Override
	protected void initViews() {
		// The content layout is built in code and added as the scroll view's child, so findViews
		// must run first to obtain scrollView; initColumnList later appends module views to it.
		contentLayout = new LinearLayout(mActivity);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		contentLayout.setLayoutParams(params);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(contentLayout);
	}

	@Override
	protected void initModule() {
		// Each configured field name is mapped by the service to an int module type; only type 1
		// builds a view, and other values are skipped silently.
		@SuppressWarnings("unchecked")
		List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity, getClass());
		for(int i=0;i<moduleList.size();i++){
			String field = moduleList.get(i);
			int module = (Integer) listService.getFieldValue(field);
			switch (module) {
				case 1:
					initColumnList();
					break;
			}
		}
	}

	@Override
	protected void initData() {
		// Same configured list as initModule, but each type goes to loadCachedData, which expects
		// a module already stored under that key.
		@SuppressWarnings("unchecked")
		List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity, getClass());
		for(int i=0;i<moduleList.size();i++){
			String field = moduleList.get(i);
			int dataType = (Integer) listService.getFieldValue(field);
			loadCachedData(dataType);
		}
	}

	/**
	 * Creates the service and controller only when absent, so repeated calls keep the first
	 * instances; must run before initModule and setListeners, which both use listService.
	 */
	private void initHelpers() {
		if(listService == null){
			FragmentConfig config = QuotationConfigUtils.getFragmentConfig(mActivity, getClass());
			listService = new IndexListServiceImpl(mActivity, config.getModulesList());
		}
		if(listener == null){
			listener = new IndexListController(IndexListFragment.this);
		}
	}

	/**
	 * Registers the refresh listener on the activity and both event codes on every module already
	 * in columnViews, so it must follow initModule; a module added later would get no listeners.
	 * The data observer is registered with the service last.
	 */
	@Override
	protected void setListeners() {
		/**
		 * 注册监听器
		 */
		mActivity.registerListener(999, refreshView, listener);
		for(ListModule v : columnViews.values()){
			registerListener(1002, v, listener);
			registerListener(1001, v, listener);
		}
		listService.registDataObserver(dataObserver);
	}

	/**
	 * Hides the parent list's optional-edit UI and resumes the service, pairing with
	 * onFragmentPause, which stops it.
	 */
	@Override
	public void onFragmentResume() {
		if(mListFragment!=null){
			mListFragment.hideOptionalEdit();
		}
		if(listService!=null){
			listService.onResume();
		}
	}

	@Override
	public void onRefresh() {
		// The refresh callback ignores both outcomes; the indicator is closed by a Runnable posted
		// 500 ms later on a Handler bound to the calling thread's looper, so a slow request still
		// shows as finished after half a second.
		if (listService != null) {
			/**
			 * 上拉刷新
			 */
			listService.refreshData(new ICallBack() {
				@Override
				public void successCallBack(Object obj) {

				}
				@Override
				public void failCallBack(String errorNo, String errorInfo) {

				}
			});
			if (mListFragment != null) {
				mListFragment.startRefresh();
			}
			Handler handler = new Handler();
			Runnable r = new Runnable(){

				@Override
				public void run() {
					refreshFinished();
					//刷新完成，结束底部刷新UI
					if (mListFragment != null) {
						mListFragment.stopRefresh();
					}
				}

			};
			handler.postDelayed(r, 500);
		}
	}

	/**
	 * Resets the pull-to-refresh control and stamps the label with the current time; called from
	 * the delayed Runnable in onRefresh.
	 */
	public void refreshFinished() {
		/**
		 * 复原刷新控件状态
		 */
		refreshView.onRefreshComplete();
		refreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
		// The view is inflated and wired only on the first call; later calls return the cached
		// rootView, so setup and listener registration are not repeated.
		if (rootView == null) {
			this.inflater = inflater;
			rootView = inflater.inflate(R.layout.fragment_index_list_layout, null);
			initHelpers();
			findViews(rootView);
			initViews();
			initModule();
			setListeners();
			// isPrepared must be set before lazyLoad, otherwise lazyLoad returns without loading.
			isPrepared = true;
			lazyLoad();
		}
		return rootView;
	}

	@Override
	public void lazyLoad() {
		// Returns early until the view is built and the fragment is visible, so a call before
		// onCreateView or while hidden loads nothing.
		if (!isPrepared || !isVisible) {
			return;
		}
		initData();
	}

	private void initColumnList(){
		// The cast below requires the factory's module for kind 1001 to use a
		// ThreeColList1Adapter, whose per-row callback fills name, code, latest value and change.
		ListModule module = ModuleFactory.createModule(mActivity, 1001);
		contentLayout.addView(module.getView());
		((ThreeColList1Adapter)module.getAdapter()).setOnGetViewListener(
				new ThreeColList1Adapter.OnGetViewListener() {
					@Override
					public void onGetView(Object itemData, int position, ThreeColList1Adapter.ViewHolder holder) {
						ListCacheBean bean = (ListCacheBean) itemData;

						holder.col1_1.setText(bean.getName());
						holder.col1_2.setText(bean.getCode());

						holder.col2.setText(NumberUtils.format(bean.getCacheCol1(), bean.getType()));
						// cacheCol3 holds a fraction: 0.0123 becomes 1.23 before two-decimal
						// formatting, then a positive result is shown as "+1.23%"; zero and
						// negative values get only the percent sign.
						String col3 = NumberUtils.format(NumberUtils.parseDouble(bean.getCacheCol3())*100, 2, true);
						if(NumberUtils.parseFloat(col3)>0){
							col3 = "+"+col3+"%";
						}else {
							col3 = col3+"%";
						}
						holder.col3.setText(col3);

						// Color follows the sign of the raw cacheCol3 value rather than the
						// formatted text: up color above zero, down color below, the third
						// configured color at exactly zero.
						if(NumberUtils.parseDouble(bean.getCacheCol3())>0){
							holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
						}else if(NumberUtils.parseDouble(bean.getCacheCol3())<0){
							holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
						}else{
							holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
						}
					}
				}
		);
		module.setTitle("指数行情");
		module.setSubtitles("名称代码","最新价","涨跌幅");
		// The parameter map is stored as the module's tag, and the module is stored under key 1,
		// matching the type that initModule switches on.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", 1);
		params.put("sortBy", 1);
		params.put("order", 0);
		params.put("sortByColIndex", 4);
		module.setTag(params);
		columnViews.put(1, module);
	}

	/**
	 * 载入缓存数据
	 * @param dataType 数据类型
	 */
	@SuppressWarnings("unchecked")
	private void loadCachedData(final int dataType){
		// Reads the service's cached rows for the type and hands them to the module under the same
		// key; a failure is ignored, leaving the module unchanged.
		listService.getDataCache(dataType, new ICallBack() {

			@Override
			public void successCallBack(Object obj) {
				ArrayList<ListCacheBean> dataList = (ArrayList<ListCacheBean>) obj;
				ListModule module = columnViews.get(dataType);
				module.setData(dataList);
			}

			@Override
			public void failCallBack(String errorNo, String errorInfo) {

			}

		});
	}

	/**
	 * Pushed updates are dropped while paused; otherwise an AsyncTask passes the list unchanged
	 * through doInBackground so that setData runs in onPostExecute on the main thread.
	 */
	private BasicQuntationService.DataChangeObserver dataObserver = new BasicQuntationService.DataChangeObserver() {

		@Override
		public void onDataChanged(final int dataType, Object obj) {
			if(paused){
				return;
			}
			final Object data = obj;
			AsyncTask<Object, Void, Object> task = new AsyncTask<Object, Void, Object>() {
				@Override
				protected Object doInBackground(Object... params) {
					return params[0];
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void onPostExecute(Object result) {
					super.onPostExecute(result);
					columnViews.get(dataType).setData((ArrayList<ListCacheBean>) data);
				}
			};
			task.execute(data);
		}
	};

	/**
	 * Stops the service while the fragment is hidden; onFragmentResume starts it again.
	 */
	@Override
	public void onFragmentPause() {
		if(listService!=null){
			listService.onStop();
		}
	}

	public void setPaused(boolean paused){
		this.paused = paused;
	}
}
