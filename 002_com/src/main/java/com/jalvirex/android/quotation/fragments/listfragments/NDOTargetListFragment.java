/*
 * Shows a pull-to-refresh list of option underlyings, built from configured modules stacked in a
 * vertical layout. onCreateView builds everything once: helpers, views, modules, then cached data,
 * then listeners. lazyLoad does nothing, so cached data is requested at creation whether or not
 * the fragment is visible. Cached rows and rows pushed by the service's observer both go to the
 * module stored in columnViews under their data type. The observer applies updates directly on the
 * thread that delivers them, with no pause flag. Pull-to-refresh closes its indicator after a
 * fixed 500 ms delay.
 */
package com.jalvirex.android.quotation.fragments.listfragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import com.jalvirex.android.quotation.listeners.NDOTargetListListener;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.FragmentConfig;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.NDOTargetListServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NDOTargetListFragment extends BasicListFragment{
	private NDOTargetListServiceImpl ndoService = null;
	private NDOTargetListListener listener = null;
	private PullToRefreshScrollView refreshView = null;
	private ScrollView scrollView = null;
	private LinearLayout contentLayout = null;
	private LayoutInflater inflater = null;
	private View rootView = null;
	/**
	 * Colors read from resources in initHelpers; they stay 0 when mActivity is null at that point.
	 * subtitleColor colors the code line of each row.
	 */
	private int nameColor = 0;
	private int subtitleColor = 0;

	/**
	 * Modules keyed by data type; cache loads and observer pushes look up their target here, and
	 * initModule only fills key 1.
	 */
	private Map<Integer, ListModule> columnViews = new HashMap<Integer, ListModule>();

	@Override
	public String getName() {
		return "股票期权";
	}

	@Override
	public void setTheme() {

	}

	@Override
	protected void findViews(View view) {
		refreshView = (PullToRefreshScrollView) view.findViewById(R.id.fragment_ndo_target_list_scroll);
		scrollView = refreshView.getRefreshableView();
		// The label starts at the creation time; refreshFinished stamps it again after each
		// refresh.
		refreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
	}

	@Override
	protected void initViews() {
		// Built in code and added as the scroll view's child, so findViews must run first;
		// initColumnList appends module views here.
		contentLayout = new LinearLayout(mActivity);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		contentLayout.setLayoutParams(params);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(contentLayout);
	}

	@Override
	protected void initModule() {
		// Each configured field is mapped by the service to an int module type; only type 1 builds
		// a view, and other values are skipped.
		@SuppressWarnings("unchecked")
		List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity, getClass());
		for(int i=0;i<moduleList.size();i++){
			String field = moduleList.get(i);
			int module = (Integer) ndoService.getFieldValue(field);
			switch (module) {
				case 1:
					initColumnList();
					break;
			}
		}
	}

	@Override
	protected void initData() {
		// Runs inside onCreateView after initModule, so modules exist for the lookups, but before
		// setListeners, so the cached read is requested before the data observer is registered.
		@SuppressWarnings("unchecked")
		List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity, getClass());
		for(int i=0;i<moduleList.size();i++){
			String field = moduleList.get(i);
			int dataType = (Integer) ndoService.getFieldValue(field);
			// The boxed value serves both as the service's int argument and as the columnViews
			// lookup key.
			loadCachedData(Integer.valueOf(dataType));
		}
	}

	/**
	 * Creates the service and listener only when absent; both must exist before initModule and
	 * setListeners use them. The colors need mActivity to reach resources.
	 */
	private void initHelpers() {
		if(ndoService == null){
			FragmentConfig config = QuotationConfigUtils.getFragmentConfig(mActivity, getClass());
			ndoService = new NDOTargetListServiceImpl(mActivity, config.getModulesList());
		}
		if(listener == null){
			listener = new NDOTargetListListener(NDOTargetListFragment.this);
		}
		if(mActivity!=null) {
			nameColor = mActivity.getResources().getColor(R.color.NDOTargetListFragment_tv_name);
			subtitleColor = mActivity.getResources().getColor(R.color.NDOTargetListFragment_tv_subtitle);
		}
	}

	/**
	 * Registers the refresh listener on the activity and both event codes on each module already
	 * in columnViews, so it must follow initModule; the data observer is registered with the
	 * service last.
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
		ndoService.registDataObserver(dataObserver);
	}

	/**
	 * Stops the service while the fragment is hidden; onFragmentResume starts it again.
	 */
	@Override
	public void onFragmentPause() {
		if(ndoService!=null){
			ndoService.onStop();
		}
		Log.i("LIVE", "NDOTargetResume");
	}

	/**
	 * Hides the parent list's optional-edit UI and resumes the service.
	 */
	@Override
	public void onFragmentResume() {
		if(mListFragment!=null){
			mListFragment.hideOptionalEdit();
		}
		if(ndoService!=null){
			ndoService.onResume();
		}
		Log.i("LIVE", "NDOTargetResume");
	}

	/**
	 * Requires ndoService and mListFragment to be set, as both are used directly. The callback
	 * ignores both outcomes; a Runnable posted 500 ms later on the calling thread's looper closes
	 * the indicator.
	 */
	@Override
	public void onRefresh() {
		/**
		 * 上拉刷新
		 */
		ndoService.refreshData(new ICallBack() {
			@Override
			public void successCallBack(Object obj) {

			}
			@Override
			public void failCallBack(String errorNo, String errorInfo) {

			}
		});
		mListFragment.startRefresh();
		Handler handler = new Handler();
		Runnable r = new Runnable(){

			@Override
			public void run() {
				refreshFinished();
				//刷新完成，结束底部刷新UI
				mListFragment.stopRefresh();
			}

		};
		handler.postDelayed(r, 500);
	}

	/**
	 * Resets the pull-to-refresh control and stamps the label with the current time.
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
		// Inflated and wired only on the first call; later calls return the cached rootView.
		if (rootView == null) {
			this.inflater = inflater;
			rootView = inflater.inflate(R.layout.fragment_ndo_target_list_layout, null);
			initHelpers();
			findViews(rootView);
			initViews();
			initModule();
			initData();
			setListeners();
		}
		return rootView;
	}

	/**
	 * Left empty because loading already happens in onCreateView.
	 */
	@Override
	public void lazyLoad() {

	}

	private void initColumnList(){
		// The cast requires the factory's module for kind 1001 to use a ThreeColList1Adapter.
		ListModule module = ModuleFactory.createModule(mActivity, 1001);
		contentLayout.addView(module.getView());
		((ThreeColList1Adapter)module.getAdapter()).setOnGetViewListener(
				new ThreeColList1Adapter.OnGetViewListener() {
					@Override
					public void onGetView(Object itemData, int position, ThreeColList1Adapter.ViewHolder holder) {
						ListCacheBean bean = (ListCacheBean) itemData;
						// cacheCol2's sign picks the price color, while cacheCol3 drives the
						// change text. Both must be numeric strings, since Float.parseFloat and
						// Double.parseDouble throw otherwise; for example, "-0.5" gives col2 the
						// down color.
						float color = Float.parseFloat(bean.getCacheCol2());
						holder.col1_1.setText(bean.getName());
						holder.col1_2.setText(bean.getCode());

						holder.col2.setText(NumberUtils.format(bean.getCacheCol1(),bean.getType()));
						// cacheCol3 is a fraction: 0.0123 becomes 1.23 and is shown as "+1.23%";
						// zero and negative results get only the percent sign.
						String col3 = NumberUtils.format(Double.parseDouble(bean.getCacheCol3())*100,2,true);
						if(Float.parseFloat(col3)>0){
							col3 = "+"+col3+"%";
						}else {
							col3 = col3+"%";
						}
						holder.col3.setText(col3);

						// Applied on every bind, giving each row a bold name and price and the
						// subtitle color on its code.
						holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
						holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);
						holder.col1_2.setTextColor(subtitleColor);

						// Change color follows the raw cacheCol3 sign; at exactly zero it uses a
						// fixed literal color, while col2 uses the configured sPricelowColor for
						// zero.
						if(Double.parseDouble(bean.getCacheCol3())>0){
							holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
						}else if(Double.parseDouble(bean.getCacheCol3())<0){
							holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
						}else {
							holder.col3.setTextColor(Color.parseColor("#666666"));
						}

						if(color>0){
							holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
						}else if(color<0){
							holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
						}else{
							holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
						}
					}
				}
		);
		module.setTitle("期权标的");
		module.setSubtitles("标的名称", "现价", "涨跌幅");
		// The parameter map is stored as the module's tag; it matches the index list except for
		// sortByColIndex, which is 3 here.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", 1);
		params.put("sortBy", 1);
		params.put("order", 0);
		params.put("sortByColIndex", 3);
		module.setTag(params);
		columnViews.put(1, module);
	}

	/**
	 * 载入缓存数据
	 * @param dataType 数据类型
	 */
	@SuppressWarnings("unchecked")
	private void loadCachedData(final Integer dataType){
		ndoService.getDataCache(dataType.intValue(),new ICallBack() {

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
	 * Applies the pushed list straight to the module under its type, with no pause check and no
	 * thread hop, so setData runs on whatever thread the service notifies from.
	 */
	private BasicQuntationService.DataChangeObserver dataObserver = new BasicQuntationService.DataChangeObserver() {

		@SuppressWarnings("unchecked")
		@Override
		public void onDataChanged(int dataType, Object obj) {
			ListModule module = columnViews.get(dataType);
			module.setData((ArrayList<ListCacheBean>)obj);
		}
	};

}
