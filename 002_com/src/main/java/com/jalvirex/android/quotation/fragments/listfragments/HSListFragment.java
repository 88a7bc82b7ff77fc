/*
 * Builds a scrollable, pull-to-refresh screen of market list modules (index, hot industry, hot
 * concept, rising, falling, turnover), chosen by a module list from configuration and kept in
 * listFragments under an integer type. onCreateView runs setup once in a fixed order: services,
 * views, the container, modules, listeners, then a load of cached data. Data reaches a module in
 * two ways: loadCache fetches cached rows per type, and the data-change observer pushes fresh
 * rows; both end in ListModule.setData. When showAll is false only the type 1 index grid is built
 * and fed, and updatesPaused stops pushed updates without blocking cache loads.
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
import com.jalvirex.android.quotation.adapters.GridList1Adapter;
import com.jalvirex.android.quotation.adapters.GridList2Adapter;
import com.jalvirex.android.quotation.adapters.ThreeColList1Adapter;
import com.jalvirex.android.quotation.fragments.BasicListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ModuleFactory;
import com.jalvirex.android.quotation.listeners.HSListController;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.FragmentConfig;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.HSListServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 沪深 列表对象
 */
public class HSListFragment extends BasicListFragment {

	/** 沪深列表服务 */
	private HSListServiceImpl hsListService = null;

	/** 事件监听 */
	private HSListController listener = null;

	/** 表格下拉刷新布局 */
	private PullToRefreshScrollView refreshLayout = null;

	/** scrollview */
	private ScrollView scrollView = null;

	/** 内容View */
	private LinearLayout contentLayout = null;

	private LayoutInflater inflater = null;

	/**
	 * Kept so that onCreateView inflates and builds the screen only once and returns the same view
	 * tree on later calls.
	 */
	private View rootView = null;

	/** 模块集合 */
	private Map<Integer, ListModule> listFragments = new HashMap<Integer, ListModule>();

	private int initialType = 7;

	/** 是否暂停更新数据 */
	private boolean updatesPaused = false;

	/** 是否显示全部表格 */
	private boolean showAll = true;

	/**
	 * Pushed data reaches the modules only while this is true and updatesPaused is false; nothing
	 * in this class changes it.
	 */
	private boolean observeData = true;

	/**
	 * Receives pushed rows for one module type; the AsyncTask exists so that setData runs in
	 * onPostExecute, which AsyncTask runs on the UI thread.
	 */
	private BasicQuntationService.DataChangeObserver dataChangeObserver = new BasicQuntationService.DataChangeObserver() {

		@Override
		public void onDataChanged(final int type, final Object data) {
			if (observeData && !updatesPaused) {
				new AsyncTask<Object, Void, Object>() {
					@Override
					protected Object doInBackground(Object... params) {
						// The data is passed through unchanged; the background step only moves the
						// update to onPostExecute.
						return params[0];
					}

					@Override
					protected void onPostExecute(Object result) {
						super.onPostExecute(result);
						// Type 1, the index grid, is applied whatever showAll is; other types need
						// showAll and a registered module, because initModule skips them when
						// showAll is false and get would return null.
						if (type == 1) {
							listFragments.get(type).setData((ArrayList) data);
                        }else{
							if(showAll && listFragments.get(type) != null){
								listFragments.get(type).setData((ArrayList) data);
							}
						}
					}
				}.execute(data);

			}
		}
	};

	/**
	 * 创建新的实例
	 * 
	 * @param showAll
	 *            :全部显示 或 部分模块显示
	 */
	public static final HSListFragment newInstance(boolean showAll) {
		HSListFragment hsListFragment = new HSListFragment();
		// Must be set before onCreateView, because findViews, initModule, initData and the
		// observer all read showAll.
		hsListFragment.showAll = showAll;
		return hsListFragment;
	}

	/**
	 * 读取缓存列表数据
	 * 
	 * @param type
	 */
	private void loadCache(final int type) {
		// Asks the service for cached rows of the given type and hands them to that type's module;
		// a failure is ignored and leaves the module as it was.
		hsListService.getDataCache(type, new ICallBack() {

			@Override
			public void failCallBack(String code, String error) {
			}

			@Override
			public void successCallBack(Object result) {
				ArrayList<ListCacheBean> dataList = (ArrayList<ListCacheBean>) result;
				// Needs a module under this type; initData only calls this for type 1 or for keys
				// already in listFragments.
				listFragments.get(type).setData(dataList);
			}
		});
	}

	/**
	 * 初始化服务
	 */
	private void initServices() {
		// Built once and reused; the service gets the module list from the FragmentConfig that
		// QuotationConfigUtils holds for this class.
		if (hsListService == null) {
			FragmentConfig fragmentConfig = QuotationConfigUtils.getFragmentConfig(mActivity, this.getClass());
			hsListService = new HSListServiceImpl(mActivity, fragmentConfig.getModulesList());
		}
		if (listener == null) {
			// The controller gets this fragment and is later registered on the refresh layout,
			// scroll view and every module in setListeners.
			listener = new HSListController(this);
		}
	}

	/**
	 * 增加表格1: 指数
	 */
	private void addIndexGrid() {
		// Module kind 5001 must come with a GridList1Adapter, or the cast below throws
		// ClassCastException.
		ListModule module = ModuleFactory.createModule(mActivity, 5001);
		contentLayout.addView(module.getView());
		final GridList1Adapter mAdapter = (GridList1Adapter) module.getAdapter();
		mAdapter.setOnGetViewListener(new GridList1Adapter.OnGetViewListener() {
			@Override
			public void onGetView(Object item, int position, GridList1Adapter.ViewHolder holder) {
				ListCacheBean grid1Bean = (ListCacheBean) item;
				// The sign of the change value in cache column 2 sets the colour of the price in
				// col2, not of the change text itself.
				float type1Volume = NumberUtils.parseFloat(grid1Bean.getCacheCol2());
				holder.col1.setText(grid1Bean.getName());

				String nowPrice = NumberUtils.format(grid1Bean.getCacheCol1(), grid1Bean.getType());
				holder.col2.setText(nowPrice);

				String priceChange = NumberUtils.format(grid1Bean.getCacheCol2(), grid1Bean.getType());
				// A positive formatted change gets a plus sign, so "12.30" shows as "+12.30"; zero
				// and negative values keep the text as formatted.
				priceChange = (Double.parseDouble(priceChange) > 0 ) ? "+" + priceChange: priceChange;
				holder.col3_1.setText(priceChange);

				// Column 3 holds a ratio shown as a percentage, so 0.0123 becomes 1.23 and then
				// "+1.23%"; zero or negative results get only the "%".
				String priceChangeRate = NumberUtils.format(NumberUtils.parseDouble(grid1Bean.getCacheCol3())*100, 2, true);
				priceChangeRate = (NumberUtils.parseDouble(priceChangeRate) > 0) ? "+"+priceChangeRate + "%": priceChangeRate + "%";
				holder.col3_2.setText(priceChangeRate);

				if (type1Volume > 0)
					holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
				else if (type1Volume < 0)
					holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
				else
					holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
			}
		});
		module.setTitle("指数");
		module.setTitleVisible(false);
		// Key 1 matches the type the observer and loadCache use for the index grid.
		listFragments.put(1, module);
	}

	/**
	 * 增加表格2: 热门行业
	 */
	private void addHotIndustryGrid() {
		// Kind 5002 must come with a GridList2Adapter; the hot concept grid uses the same kind and
		// the same row layout.
		ListModule module = ModuleFactory.createModule(mActivity, 5002);
		contentLayout.addView(module.getView());
		GridList2Adapter mAdapter = (GridList2Adapter) module.getAdapter();
		mAdapter.setOnGetViewListener(new GridList2Adapter.OnGetViewListener() {

			@Override
			public void onGetView(Object item, int position, GridList2Adapter.ViewHolder holder) {
				ListCacheBean grid2Bean = (ListCacheBean) item;
				holder.col1.setText(grid2Bean.getName());
				// Cache column 1 is a ratio shown as a signed percentage, so 0.045 becomes
				// "+4.50%"; column 4 in col4_2 is formatted the same way.
				String col2Value =NumberUtils.format(NumberUtils.parseDouble(grid2Bean.getCacheCol1())*100,2,true);
				col2Value=(NumberUtils.parseDouble(col2Value)>0)?"+"+col2Value+"%":col2Value+"%";
				holder.col2.setText(col2Value);
				holder.col4_1.setText(grid2Bean.getCacheCol2());
				String col4Value = NumberUtils.format(NumberUtils.parseDouble(grid2Bean.getCacheCol4())*100,2,true);
				col4Value=(NumberUtils.parseDouble(col4Value)>0)?"+"+col4Value+"%":col4Value+"%";
				holder.col4_2.setText(col4Value);

				// Colour follows the sign of the raw column 1 value, not the formatted text, so a
				// tiny value that rounds to "0.00%" can still be coloured up or down.
				float type1Volume = NumberUtils.parseFloat(grid2Bean.getCacheCol1());
				if (type1Volume > 0)
					holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
				else if (type1Volume < 0)
					holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
				else
					holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
			}
		});
		module.setTitle("热门行业");
		module.setSubtitles("行业名称", "涨跌幅", "领涨股");
		// Sort settings go onto the module through its tag; this class never reads them back, so
		// whatever consumes the tag defines their meaning.
		Map<String, Object> listTag = new HashMap<String, Object>();
		listTag.put("type", 2);
		listTag.put("sortBy", 1);
		listTag.put("order", 0);
		listTag.put("sortByColIndex", 2);
		module.setTag(listTag);
		module.setSubtitleVisible(false);
		listFragments.put(2, module);
	}

	/**
	 * 增加表格3: 热门概念
	 */
	private void addHotConceptGrid() {
		// Same row layout and formatting as the hot industry grid; only the title, the tag type
		// and the key 3 differ.
		ListModule module = ModuleFactory.createModule(mActivity, 5002);
		contentLayout.addView(module.getView());
		GridList2Adapter mAdapter = (GridList2Adapter) module.getAdapter();
		mAdapter.setOnGetViewListener(new GridList2Adapter.OnGetViewListener() {
			@Override
			public void onGetView(Object item, int position, GridList2Adapter.ViewHolder holder) {
				ListCacheBean grid3Bean = (ListCacheBean) item;
				holder.col1.setText(grid3Bean.getName());
				String col2Value =NumberUtils.format(NumberUtils.parseDouble(grid3Bean.getCacheCol1())*100,2,true);
				col2Value=(NumberUtils.parseDouble(col2Value)>0)?"+"+col2Value+"%":col2Value+"%";
				holder.col2.setText(col2Value);

				holder.col4_1.setText(grid3Bean.getCacheCol2());
				String col4Value = NumberUtils.format(NumberUtils.parseDouble(grid3Bean.getCacheCol4())*100,2,true);
				col4Value=(NumberUtils.parseDouble(col4Value)>0)?"+"+col4Value+"%":col4Value+"%";
				holder.col4_2.setText(col4Value);

				float type1Volume = NumberUtils.parseFloat(grid3Bean.getCacheCol1());
				if (type1Volume > 0)
					holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
				else if (type1Volume < 0)
					holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
				else
					holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
			}
		});
		module.setTitle("热门概念");
		module.setSubtitles("行业名称", "涨跌幅", "领涨股");
		Map<String, Object> listTag = new HashMap<String, Object>();
		listTag.put("type", 3);
		listTag.put("sortBy", 1);
		listTag.put("order", 0);
		listTag.put("sortByColIndex", 2);
		module.setTag(listTag);
		module.setSubtitleVisible(false);
		listFragments.put(3, module);
	}

	/**
	 * 增加表格4: 领涨股表格
	 */
	private void addRisingStockList() {
		// Kind 1001 must come with a ThreeColList1Adapter; the rising, falling and turnover lists
		// all use it.
		ListModule module = ModuleFactory.createModule(mActivity, 1001);
		contentLayout.addView(module.getView());
		ThreeColList1Adapter mAdapter = (ThreeColList1Adapter) module.getAdapter();
		mAdapter.setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener() {

			@Override
			public void onGetView(Object item, int position, ThreeColList1Adapter.ViewHolder holder) {
				ListCacheBean leadStockBean = (ListCacheBean) item;
				float type1Volume = NumberUtils.parseFloat(leadStockBean.getCacheCol2());
				holder.col1_1.setText(leadStockBean.getName());
				holder.col1_2.setText(leadStockBean.getCode());
				String nowPrice = NumberUtils.format(leadStockBean.getCacheCol1(), leadStockBean.getType());
				holder.col2.setText(nowPrice);
				String priceChangeRate = NumberUtils.format(NumberUtils.parseDouble(leadStockBean.getCacheCol3())*100, 2, true)+ "%";
				// The plus sign depends on the raw change in column 2, not on the rate itself:
				// column 2 at 0.5 and column 3 at 0.021 give "+2.10%".
				priceChangeRate = (type1Volume > 0) ? "+" + priceChangeRate: priceChangeRate;
				holder.col3.setText(priceChangeRate);

				if (type1Volume > 0)
					holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
				else if (type1Volume < 0)
					holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
				else
					holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
			}
		});
		module.setTitle("领涨股");
		module.setSubtitles("名称代码", "最新价", "涨跌幅");
		Map<String, Object> listTag = new HashMap<String, Object>();
		listTag.put("type", 4);
		listTag.put("sortBy", 1);
		listTag.put("order", 0);
		// Same tag keys as the grids but sortByColIndex 4 instead of 2.
		listTag.put("sortByColIndex", 4);
		module.setTag(listTag);
		module.setSubtitleVisible(false);
		listFragments.put(4, module);
	}

	/**
	 * 增加表格5: 领跌股表格
	 */
	private void addFallingStockList() {
		ListModule module = ModuleFactory.createModule(mActivity, 1001);
		contentLayout.addView(module.getView());
		ThreeColList1Adapter mAdapter = (ThreeColList1Adapter) module.getAdapter();
		mAdapter.setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener() {

			@Override
			public void onGetView(Object item, int position, ThreeColList1Adapter.ViewHolder holder) {
				ListCacheBean dropStockBean = (ListCacheBean) item;
				float type1Volume = NumberUtils.parseFloat(dropStockBean.getCacheCol2());

				holder.col1_1.setText(dropStockBean.getName());
				holder.col1_2.setText(dropStockBean.getCode());
				String nowPrice = NumberUtils.format(dropStockBean.getCacheCol1(), dropStockBean.getType());
				holder.col2.setText(nowPrice);

				String priceChangeRate = NumberUtils.format(NumberUtils.parseDouble(dropStockBean.getCacheCol3())*100, 2, true)+ "%";
				priceChangeRate = (type1Volume > 0) ? "+" + priceChangeRate: priceChangeRate;
				holder.col3.setText(priceChangeRate);

				if (type1Volume > 0)
					holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
				else if (type1Volume < 0)
					holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
				else
					holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
			}
		});
		module.setTitle("领跌股");
		module.setSubtitles("名称代码", "最新价", "涨跌幅");
		Map<String, Object> listTag = new HashMap<String, Object>();
		listTag.put("type", 5);
		listTag.put("sortBy", 1);
		// Differs from the rising list only in order 1 rather than 0 and in the key 5.
		listTag.put("order", 1);
		listTag.put("sortByColIndex", 4);
		module.setTag(listTag);
		module.setSubtitleVisible(false);
		listFragments.put(5, module);
	}

	/**
	 * 增加表格6: 换手率表格
	 */
	private void addTurnoverList() {
		ListModule module = ModuleFactory.createModule(mActivity, 1001);
		contentLayout.addView(module.getView());
		ThreeColList1Adapter mAdapter = (ThreeColList1Adapter) module.getAdapter();
		mAdapter.setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener() {

			@Override
			public void onGetView(Object item, int position, ThreeColList1Adapter.ViewHolder holder) {
				ListCacheBean rateStockBean = (ListCacheBean) item;
				float col2 = NumberUtils.parseFloat(rateStockBean.getCacheCol2());
				holder.col1_1.setText(rateStockBean.getName());
				holder.col1_2.setText(rateStockBean.getCode());
				String nowPrice = NumberUtils.format(rateStockBean.getCacheCol1(), rateStockBean.getType());
				holder.col2.setText(nowPrice);
				// Turnover rows show the column 3 ratio as a percentage with no sign and no colour
				// change, so 0.035 shows as "3.50%".
				String priceChangeRate = NumberUtils.format(NumberUtils.parseDouble(rateStockBean.getCacheCol3()) * 100, 2, true) + "%";
				holder.col3.setText(priceChangeRate);
			}
		});
		module.setTitle("换手率");
		module.setSubtitles("名称代码", "最新价", "换手率");
		Map<String, Object> listTag = new HashMap<String, Object>();
		// Type and key are 8, matching case 8 in initModule and the value the service maps this
		// module name to.
		listTag.put("type", 8);
		listTag.put("sortBy", 8);
		listTag.put("order", 0);
		listTag.put("sortByColIndex", 4);
		module.setTag(listTag);
		module.setSubtitleVisible(false);
		listFragments.put(8, module);
	}

	/**
	 * 更新刷新时间
	 * */
	public void updateRefreshTime() {
		// Ends the pull-to-refresh animation first, then stamps the label with the current time as
		// month/day and hours:minutes:seconds.
		refreshLayout.onRefreshComplete();
		String update_time = DateUtils.getDateString("MM/dd HH:mm:ss");
		refreshLayout.setLastUpdatedLabel(update_time);
	}

	/**
	 * 表格暂停和继续更新标示
	 * 
	 * @param updatesPaused
	 */
	public void setUpdatesPaused(boolean updatesPaused) {
		// Only the data-change observer checks this flag; loadCache still applies cached rows
		// while updates are paused.
		this.updatesPaused = updatesPaused;
	}

	@Override
	protected void initViews() {

		// Must run after findViews, which sets scrollView, and before initModule, whose add
		// methods put each module's view into contentLayout.
		contentLayout = new LinearLayout(mActivity);
		ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		contentLayout.setLayoutParams(layoutParam);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(contentLayout);
	}

	@Override
	protected void findViews(View rootView) {
		refreshLayout = (PullToRefreshScrollView) rootView.findViewById(R.id.fragment_futureslist_scroll);
		if (!showAll) {
			// With only part of the modules shown, the pull-down header is hidden.
			refreshLayout.getHeaderLoadingLayout().setVisibility(View.GONE);
		}
		scrollView = refreshLayout.getRefreshableView();
		String update_time = DateUtils.getDateString("MM/dd HH:mm:ss");
		refreshLayout.setLastUpdatedLabel(update_time);
	}

	@Override
	protected void setListeners() {

		// Must run after initModule, since the loop only reaches modules already in listFragments;
		// the data observer is registered last.
		mActivity.registerListener(999, refreshLayout, listener);
		for (ListModule listFragment : this.listFragments.values()) {
			this.registerListener(1001, listFragment, listener);
			this.registerListener(1002, listFragment, listener);
		}
		mActivity.registerListener(888, scrollView, listener);
		hsListService.registDataObserver(dataChangeObserver);
	}

	@Override
	public String getName() {
		return "沪深";
	}

	@Override
	protected void initData() {
		// Walks the same configured module list as initModule and turns each name into a type
		// through the service.
		List<String> modulesList = QuotationConfigUtils.getModuleList(mActivity, this.getClass());

		//因为不知道配置文件里面配置了那个模块，所以只能遍历出来
		for (int i = 0; i < modulesList.size(); i++) {
			 String moduleName = modulesList.get(i);
			 Integer key =(Integer) hsListService.getFieldValue(moduleName);
			 // The index type always loads from cache; other types load only when they were built,
			 // so loadCache never reaches a missing module.
			 if(key==1){
			 	loadCache(key);
			 }else{
			 	if(showAll && listFragments.containsKey(key)){
					loadCache(key);
				}
			 }
		}
	}

	@Override
	protected void initModule() {

		//这里跟上那个对应配置文件里面写的表格内容
		List<String> modulesList = QuotationConfigUtils.getModuleList(mActivity, this.getClass());

		for (int i = 0; i < modulesList.size(); i++) {
			String moduleName = modulesList.get(i);
			// The configured value is unboxed to int, so the service must return an Integer for
			// every name in the list.
			int modulsType = (Integer) hsListService.getFieldValue(moduleName);
			switch (modulsType) {
			case 1:
				addIndexGrid();
				break;
			case 2:
				if(showAll){
					addHotIndustryGrid();
				}
				break;
			case 3:
				if(showAll){
					addHotConceptGrid();
				}
				break;
			case 4:
				if(showAll){
					addRisingStockList();
				}
				break;
			case 5:
				if(showAll){
					addFallingStockList();
				}
				break;
			// Types 6 and 7 build no module, so initData's containsKey check also gives them no
			// cache load.
			case 6:
				break;
			case 7:
				break;
			case 8:
				if(showAll){
					addTurnoverList();
				}
				break;
			}
		}

	}

	@Override
	public void lazyLoad() {
		//请求数据
		//只加载缓存数据
		if (isPrepared && isVisible) {
			// Runs only when isPrepared, set at the end of setup, and isVisible both hold; it
			// loads cached data only.
			initData();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// Repeated calls skip setup and return the existing view tree, so modules and listeners
		// are not added twice.
		if (rootView == null) {
			this.inflater = inflater;
			rootView = inflater.inflate(R.layout.fragment_hs_list_layout, null);
			// The order matters: the service must exist before initModule and setListeners use it,
			// and the views must exist before modules are added.
			initServices();
			findViews(rootView);
			initViews();
			initModule();
			setListeners();
			//创建完毕，请求数据
			isPrepared = true;
			// Called after isPrepared is set, so a fragment that is already visible loads its
			// cache at once.
			lazyLoad();
		}
		return rootView;
	}
	
	@Override
	public void onFragmentPause() {
		if (hsListService != null) {
			// On pause the service is stopped; onFragmentResume starts it again through onResume.
			hsListService.onStop();
		}
	}

	@Override
	public void onFragmentResume() {
		if (mListFragment != null) {
			mListFragment.hideOptionalEdit();
		}
		if (hsListService != null) {
			hsListService.onResume();
		}
	}

	@Override
	public void onRefresh() {
		if (hsListService != null) {
			// Both callbacks are empty, so the outcome of this call does not change the modules
			// here.
			hsListService.refreshData(new ICallBack() {

				@Override
				public void failCallBack(String errorCode, String errorInfo) {
				}

				@Override
				public void successCallBack(Object result) {
				}
			});
			if (mListFragment != null) {
				mListFragment.startRefresh();
			}
			// After a fixed 500 ms the refresh time is stamped and the parent's refresh stopped,
			// whether or not refreshData has finished; the Handler posts to the looper of the
			// calling thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					updateRefreshTime();
					if (mListFragment != null) {
						mListFragment.stopRefresh();
					}
				}
			}, 500);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The system resume reuses the same steps as a fragment resume: hiding the parent's edit
		// option and resuming the service.
		onFragmentResume();
	}

	@Override
	public void setTheme() {
	}
}
