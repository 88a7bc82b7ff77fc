/*
 * Builds a pull-to-refresh page whose vertical container holds list modules chosen from the
 * configured module keys, each key being mapped to an int module type by the data service.
 * onCreateView builds the view once, in the order initComponents, findViews, initViews,
 * initModule, setListeners, then marks it prepared and calls lazyLoad. Row data reaches the
 * modules in two ways: cached data through loadCacheData, and pushed updates through
 * dataChangeObserver. Both are routed by module type into the listViews map. Pause and resume are
 * forwarded to the data service, and onRefresh hides the refresh indicator after a fixed delay.
 */
package com.jalvirex.android.quotation.fragments.listfragments;

import android.graphics.Color;
import android.graphics.Typeface;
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
import com.jalvirex.android.quotation.listeners.GGTListController;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.FragmentConfig;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.GGTListServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Description: 港股通列表页面
 *
 *
 */
public class GGTListFragment extends BasicListFragment {

	// ================================ 数据模块 ================================
	/** 数据服务类 */
	private GGTListServiceImpl dataService = null;

	// ================================ 事件处理 ================================
	/** 事件处理类 */
	private GGTListController listEventListener = null;

	// ================================ 视图模块 ================================

	/** 下拉刷新View */
	private PullToRefreshScrollView pullToRefreshView = null;

	/** 滚动View */
	private ScrollView scrollView = null;

	/** 列表容器 */
	private LinearLayout listContainer = null;

	/** LayoutInflater */
	private LayoutInflater layoutInflater = null;

	/** 根View */
	private View rootView = null;

	/** 颜色:股票名称 */
	private int nameColor = 0;

	/** 颜色:股票代码 */
	private int subtitleColor = 0;

	/** 缓存子模块列表 */
	private Map<Integer, ListModule> listViews = new HashMap<Integer, ListModule>();

	/**
	 * Receives pushed updates once setListeners has registered it. moduleType must have an entry
	 * in listViews, and addThreeColList only ever stores key 1.
	 */
	private BasicQuntationService.DataChangeObserver dataChangeObserver = new BasicQuntationService.DataChangeObserver() {

		@Override
		public void onDataChanged(int moduleType, Object obj) {
			// The payload is cast without a check, so the service must send an ArrayList of
			// ListCacheBean.
			ArrayList<ListCacheBean> cacheData = (ArrayList<ListCacheBean>) obj;
			listViews.get(moduleType).setData(cacheData);
		}

	};

	/**
	 * Asks the service for stored data of one module type and hands it to that module. A failure
	 * is ignored, so the module keeps whatever it showed before.
	 */
	private void loadCacheData(final int moduleType) {
		dataService.getDataCache(moduleType, new ICallBack() {

			@Override
			public void successCallBack(Object caches) {
				ArrayList<ListCacheBean> cacheData = (ArrayList<ListCacheBean>) caches;
				listViews.get(moduleType).setData(cacheData);
			}

			@Override
			public void failCallBack(String errorNo, String errorInfo) {
			}
		});
	}

	/**
	 * Creates the service and controller only once, so repeated calls keep the same instances.
	 * dataService must exist before initModule, initData and setListeners, which all call it. If
	 * mActivity is null, both colors stay 0.
	 */
	private void initComponents() {
		if (dataService == null) {
			FragmentConfig fragmentConfig = QuotationConfigUtils.getFragmentConfig(mActivity, this.getClass());
			dataService = new GGTListServiceImpl(mActivity, fragmentConfig.getModulesList());
		}
		if (listEventListener == null) {
			listEventListener = new GGTListController(this);
		}

		if (mActivity != null) {
			nameColor = mActivity.getResources().getColor(R.color.GGTListFragment_tv_name);
			subtitleColor = mActivity.getResources().getColor(R.color.GGTListFragment_tv_subtitle);
		}
	}

	/** 添加ThreeColList的子模块 */
	private void addThreeColList() {
		// 创建模块
		ListModule listModule = ModuleFactory.createModule(mActivity, 1001);
		// 添加模块至容器
		listContainer.addView(listModule.getView());

		((ThreeColList1Adapter) listModule.getAdapter()).setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener() {

			// Binds one row: name and code go in column 1 and the formatted price in column 2.
			// Column 3 treats cacheCol3 as a ratio, multiplying it by 100 before formatting and
			// appending a percent sign.
			@Override
			public void onGetView(Object data, int position, com.jalvirex.android.quotation.adapters.ThreeColList1Adapter.ViewHolder holder) {
				ListCacheBean listCache = (ListCacheBean) data;
				// The sign of cacheCol2 alone decides both the "+" prefix and the up, down or flat
				// color. A value of exactly 0 takes the sPricelowColor branch.
				float cacheCol2 = NumberUtils.parseFloat(listCache.getCacheCol2());

				holder.col1_1.setText(listCache.getName());
				holder.col1_2.setText(listCache.getCode());

				holder.col2.setText(NumberUtils.format(listCache.getCacheCol1(), listCache.getType()));

				String strCol3 = NumberUtils.format(NumberUtils.parseDouble(listCache.getCacheCol3()) * 100, 2, true) + "%";
				if (cacheCol2 > 0) {
					strCol3 = "+" + strCol3;
				}
				holder.col3.setText(strCol3);

				holder.col2.setTypeface(Typeface.DEFAULT_BOLD);
				holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);
				holder.col1_2.setTextColor(subtitleColor);

				// Colors are parsed from the configured strings on every bind and applied to both
				// the price and change columns.
				if (cacheCol2 > 0) {
					holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
					holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
				} else if (cacheCol2 < 0) {
					holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
					holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
				} else {
					holder.col2.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
					holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
				}
			}
		});

		// 设置模块标题
		listModule.setTitle("港股通");
		// 设置表头
		listModule.setSubtitles("股票名称", "现价(HKD)", "涨跌幅");

		// Type and sort settings travel with the module as its tag. The module is then cached
		// under key 1, which matches case 1 in initModule and the moduleType lookups.
		Map<String, Object> tag = new HashMap<String, Object>();
		tag.put("type", 1);
		tag.put("sortBy", 1);
		tag.put("order", 0);
		tag.put("sortByColIndex", 3); // 默认按涨跌幅排序
		listModule.setTag(tag);

		// 加入缓存
		listViews.put(1, listModule);
	}

	/** 完成下拉刷新 */
	public void finishRefresh() {
		// Ends the pull-to-refresh animation and stamps the label with the current time as
		// month/day hour:minute:second.
		pullToRefreshView.onRefreshComplete();
		pullToRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
	}

	@Override
	protected void findViews(View rootView) {
		// Must run before initViews, because scrollView is taken from the refreshable view here.
		pullToRefreshView = (PullToRefreshScrollView) rootView.findViewById(R.id.fragment_ggt_list_scroll);
		scrollView = pullToRefreshView.getRefreshableView();

		pullToRefreshView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
	}

	// 获取界面名称
	@Override
	public String getName() {
		return "港股通";
	}

	@Override
	protected void initData() {
		List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity, this.getClass());
		// For each configured key, the service maps the key to a module type and that module's
		// cached data is loaded.
		for (int i = 0; i < moduleList.size(); i++) {
			String moduleKey = moduleList.get(i);
			loadCacheData((Integer) dataService.getFieldValue(moduleKey));
		}
	}

	@Override
	protected void initModule() {
		// 动态加载模块
		List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity, this.getClass());
		// Only type 1 creates a module; other types add nothing, so listViews may stay empty.
		for (int i = 0; i < moduleList.size(); i++) {
			String moduleKey = moduleList.get(i);
			switch ((Integer) dataService.getFieldValue(moduleKey)) {
				case 1:
					addThreeColList();
					break;
				default:
					break;
			}
		}
	}

	@Override
	protected void initViews() {
		// 1.创建各模块容器Layout
		listContainer = new LinearLayout(mActivity);
		// The container fills its parent and stacks modules vertically in the order initModule
		// adds them.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		listContainer.setLayoutParams(layoutParams);
		listContainer.setOrientation(LinearLayout.VERTICAL);

		// 2.将容器添加至ScrollView(可下拉刷新)
		scrollView.addView(listContainer);
	}

	@Override
	public void lazyLoad() {
		// Returns without loading until the view is built (isPrepared) and the fragment is
		// visible.
		if (!isPrepared || !isVisible) {
			return;
		}
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated with no parent and kept, so later calls return the same tree
		// without rebuilding it or re-registering listeners.
		if (rootView == null) {
			// 给全局变量赋值
			this.layoutInflater = inflater;
			// 加载本地XML
			rootView = inflater.inflate(R.layout.fragment_ggt_list_layout, null);

			initComponents(); // 1.初始化组件
			findViews(rootView); // 2.获取控件
			initViews(); // 3.初始化控件
			initModule(); // 4.初始化/添加子模块
			setListeners(); // 5.设置监听事件

			// 6.标记View初始化完成
			isPrepared = true;

			// 7.延迟加载(等View可见时加载数据)
			lazyLoad();
		}

		return rootView;
	}

	@Override
	public void onFragmentPause() {
		// The null check covers calls that arrive before onCreateView has created the service.
		if (dataService != null) {
			dataService.onStop();
		}
	}

	@Override
	public void onFragmentResume() {
		// Resuming hides the optional-edit control on the parent list fragment, when one is set.
		if (mListFragment != null) {
			mListFragment.hideOptionalEdit();
		}
		if (dataService != null) {
			dataService.onResume();
		}
	}

	@Override
	public void onRefresh() {
		// Both callbacks are empty, so the indicator does not wait for the result. A Handler on
		// the current thread's looper ends it after 500 ms whether or not the data has arrived.
		if (dataService != null) {
			dataService.refreshData(new ICallBack() {
				@Override
				public void successCallBack(Object object) {
				}

				@Override
				public void failCallBack(String errorNo, String errorInfo) {
				}
			});
			
			// 设置标题栏为刷新状态
			mListFragment.startRefresh();
			
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					// 刷新完毕，结束刷新状态
					finishRefresh();
					// 设置标题为普通状态
					mListFragment.stopRefresh();
				}
			}, 500);
		}
	}

	@Override
	protected void setListeners() {
		// Must run after initModule so that listViews is filled. The pull view is registered with
		// the activity; each module is registered twice with the controller, once under each of
		// two event codes. Registering the observer last lets pushed data reach the modules.
		mActivity.registerListener(999, pullToRefreshView, listEventListener);

		for (Iterator<ListModule> iterator = listViews.values().iterator(); iterator.hasNext();) {
			ListModule listView = iterator.next();

			registerListener(1002, listView, listEventListener);
			registerListener(1001, listView, listEventListener);
		}

		dataService.registDataObserver(dataChangeObserver);
	}

	@Override
	public void setTheme() {
	}
}
