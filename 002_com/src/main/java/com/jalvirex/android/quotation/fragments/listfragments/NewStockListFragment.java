/*
 * Shows a pull-to-refresh screen of newly listed stocks, with a calendar entry above the list that
 * stays hidden until a count arrives. onCreateView builds everything once: the service and
 * presenter, the views, the modules named in the fragment config, and the listeners. It then calls
 * lazyLoad, which fetches data only when the fragment is both prepared and visible. Module views
 * are kept by numeric module id, and both cached loads and the service's data-change observer push
 * ListCacheBean lists into the module with the matching id.
 */
package com.jalvirex.android.quotation.fragments.listfragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.listeners.NewStockListListener;
import com.jalvirex.android.quotation.adapters.ThreeColList1Adapter;
import com.jalvirex.android.quotation.fragments.BasicListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ModuleFactory;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.FragmentConfig;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.bean.NewStockCalendarCountBean;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.NewStockListServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewStockListFragment extends BasicListFragment {
	private NewStockListServiceImpl service = null;
	private NewStockListListener presenter = null;
	private PullToRefreshScrollView refreshView = null;
	private ScrollView scrollView = null;
	private LinearLayout contentLayout = null;
	private LayoutInflater inflater = null;
	private View rootView = null;
	private View calendarView;
	private LinearLayout calendarLayout;
	private TextView calendarCountText;
	private ImageView calendarIcon;
	/**
	 * Maps a module id to its list module. initModule fills it, and only id 1 is ever created. The
	 * callbacks and the observer look modules up here by id.
	 */
	private Map<Integer, ListModule> moduleViews = new HashMap<Integer, ListModule>();
	/**
	 * Becomes true only once a calendar count has been shown. isLoaded reports it.
	 */
	private boolean loaded = false;
	/**
	 * Registered with the service in setListeners. The service passes a module id and that
	 * module's rows as an ArrayList of ListCacheBean.
	 */
	private BasicQuntationService.DataChangeObserver dataObserver = new BasicQuntationService.DataChangeObserver() {
		@Override
		public void onDataChanged(int moduleId, Object param) {
			ArrayList<ListCacheBean> beans = (ArrayList<ListCacheBean>) param;
			moduleViews.get(moduleId).setData(beans);
		}
	};

	/**
	 * Only module 1 reads the service cache; any other id does nothing. The success callback fills
	 * the module stored under the same id.
	 */
	private void loadModuleData(final int moduleId) {
		NewStockListServiceImpl service = this.service;
		if (moduleId == 1) {
			this.service.getDataCache(moduleId, new ICallBack() {
				@Override
				public void successCallBack(Object arg) {
					ArrayList<ListCacheBean> beans = (ArrayList<ListCacheBean>) arg;
					moduleViews.get(moduleId).setData(beans);
				}

				@Override
				public void failCallBack(String errCode, String errMsg) {

				}
			});
		}
	}

	/** 新股日历入口: 取各栏的只数, 显示今日申购的只数后入口才显示、可点 */
	private void loadCalendarCount() {
		// Only the first count bean is used. On an empty list or a failure, the calendar view
		// stays GONE, as initViews left it, and loaded stays false.
		service.getDataList(NewStockListServiceImpl.NEW_STOCK_CALENDAR_COUNT_TYPE, new ICallBack() {
			@Override
			public void successCallBack(Object arg) {
				ArrayList<NewStockCalendarCountBean> counts = (ArrayList<NewStockCalendarCountBean>) arg;
				if (!counts.isEmpty()) {
					calendarCountText.setText(String.valueOf(counts.get(0).getTotalSubNewStockList()));
					calendarView.setVisibility(View.VISIBLE);
					loaded = true;
				}
			}

			@Override
			public void failCallBack(String errCode, String errMsg) {
			}
		});
	}

	/**
	 * Each object is created only when missing, so repeated calls keep the existing instances. The
	 * service takes its module list and refresh interval from the config found for this class.
	 */
	private void initServices() {
		if (service == null) {
			FragmentConfig config = QuotationConfigUtils
					.getFragmentConfig(mActivity, getClass());
			service = new NewStockListServiceImpl(mActivity,
					config.getModulesList(), config.getRefreshInterval());
		}
		if (presenter == null) {
			presenter = new NewStockListListener(this);
		}
	}

	/**
	 * Created after initViews has added the calendar view, so this list sits below the calendar
	 * entry in the vertical layout.
	 */
	private void addNewStockModule() {
		ListModule newStockList = ModuleFactory.createModule(mActivity, 1001);
		contentLayout.addView(newStockList.getView());
		((ThreeColList1Adapter) newStockList.getAdapter())
				.setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener() {
					@Override
					public void onGetView(Object object, int position,
							ThreeColList1Adapter.ViewHolder view) {
						ListCacheBean bean = (ListCacheBean) object;
						float col3Value = NumberUtils.parseFloat(bean
								.getCacheCol2());
						view.col1_1.setText(bean.getName());
						view.col1_2.setText(bean.getCode());
						view.col2.setText(NumberUtils.format(
								bean.getCacheCol1(), bean.getType()));
						// 涨幅
						String value = NumberUtils.format(
								NumberUtils.parseDouble(bean.getCacheCol3())*100, 2, true);
						// Col3 is scaled by 100 before formatting, so a raw 0.05 becomes 5. The
						// plus sign is added only when the formatted value is above zero; zero and
						// negative values keep the formatter's own text.
						float riseValue = NumberUtils.parseFloat(value);
						if (riseValue > 0) {
							value = "+" + value + "%";
						} else {
							value = value + "%";
						}
						view.col3.setText(value);
						// The colour follows the sign of the raw col3 value, not the formatted
						// text: the up colour above zero, the down colour below zero, and the flat
						// colour at exactly zero.
						if (NumberUtils.parseDouble(bean.getCacheCol3()) > 0) {
							view.col3.setTextColor(Color
									.parseColor((QuotationConfigUtils.sPriceUpColor)));
						} else if (NumberUtils
								.parseDouble(bean.getCacheCol3()) < 0) {
							view.col3.setTextColor(Color
									.parseColor((QuotationConfigUtils.sPriceDownColor)));
						} else {
							view.col3
									.setTextColor(Color
											.parseColor((QuotationConfigUtils.sPricelowColor)));
						}
					}
				});
		newStockList.setTitle("新股行情");
		newStockList.setSubtitles("名称代码", "最新价", "累计涨幅");
		// Stored as the module's tag so that code holding the module can read its query type and
		// sort settings.
		Map<String, Object> map = new HashMap();
		map.put("type", 1);
		map.put("sortBy", 62);
		map.put("order", 0);
		map.put("sortByColIndex", 4);
		newStockList.setTag(map);
		// Key 1 matches the id used by loadModuleData and the data observer.
		moduleViews.put(1, newStockList);
	}

	/**
	 * Ends the pull indicator and stamps the label with the current time.
	 */
	public void onRefreshComplete() {
		refreshView.onRefreshComplete();
		String label = DateUtils.getDateString("MM/dd HH:mm:ss");
		refreshView.setLastUpdatedLabel(label);
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * Needs the inflater that onCreateView stores first. The calendar view is inflated without a
	 * parent and is attached later by initViews.
	 */
	@Override
	protected void findViews(View rootView) {
		refreshView = (PullToRefreshScrollView) rootView
				.findViewById(R.id.fragment_new_stock_list_scroll);
		scrollView = refreshView.getRefreshableView();

		calendarView = inflater.inflate(R.layout.new_stock_calendar_layout,
				null);
		calendarLayout = (LinearLayout) calendarView
				.findViewById(R.id.new_stock_calendar_LinearLayout);
		calendarCountText = (TextView) calendarView
				.findViewById(R.id.new_stock_calendar_count_tv);
		calendarIcon = (ImageView) calendarView
				.findViewById(R.id.new_stock_calendar_iv);

		// 显示上次刷新的时间
		String label = DateUtils.getDateString("MM/dd HH:mm:ss");
		refreshView.setLastUpdatedLabel(label);
	}

	@Override
	public String getName() {
		return "新股";
	}

	/**
	 * Turns each configured module name into its numeric id through the service, then loads that
	 * module's cache. The calendar count is requested after the modules.
	 */
	@Override
	protected void initData() {
		List<String> fieldList = QuotationConfigUtils.getModuleList(mActivity, getClass());
		if (fieldList != null && fieldList.size() > 0) {
			for (int i = 0; i < fieldList.size(); i++) {
				String field = fieldList.get(i);
				int fieldValue = (Integer) service.getFieldValue(field);
				loadModuleData(fieldValue);
			}
		}
		loadCalendarCount();
	}

	/**
	 * Uses the same name-to-id mapping as initData; only id 1 builds a module. It must run after
	 * initViews so that contentLayout exists.
	 */
	@Override
	protected void initModule() {
		List<String> fieldList = QuotationConfigUtils
				.getModuleList(mActivity, getClass());
		for (int i = 0; i < fieldList.size(); i++) {
			String filed = fieldList.get(i);
			int val = (Integer) service.getFieldValue(filed);
			switch (val) {
			case 1:
				addNewStockModule();
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void initViews() {
		// The calendar view becomes the first child, and the layout fills the scroll view.
		contentLayout = new LinearLayout(mActivity);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		contentLayout.setLayoutParams(params);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(calendarView);
		scrollView.addView(contentLayout);
		calendarView.setVisibility(View.GONE);
	}

	@Override
	public void lazyLoad() {
		// isPrepared is set at the end of the first onCreateView, so any earlier call does
		// nothing.
		if (isPrepared && isVisible) {
			initData();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view tree is built only once and then reused. The order matters: findViews supplies
		// scrollView and calendarView to initViews; initViews creates contentLayout for
		// initModule; initModule fills moduleViews, which setListeners iterates.
		if (null == rootView) {
			this.inflater = inflater;
			rootView = inflater.inflate(R.layout.fragment_new_stock_list_layout,
					null);
			initServices();
			findViews(rootView);
			initViews();
			initModule();
			setListeners();
			isPrepared = true;
			lazyLoad();
		}
		return rootView;
	}

	@Override
	public void onFragmentPause() {
		// Stops the service while the fragment is paused; onFragmentResume restarts it.
		if (service != null) {
			service.onStop();
		}
	}

	@Override
	public void onFragmentResume() {
		if (mListFragment != null) {
			mListFragment.hideOptionalEdit();
		}
		if (service != null) {
			service.onResume();
		}
	}

	@Override
	public void onRefresh() {
		if (service != null) {
			// The callbacks are empty; refreshed rows reach the modules through dataObserver. The
			// indicator stops 500 ms later whatever the result.
			service.refreshData(new ICallBack() {
				@Override
				public void successCallBack(Object arg) {

				}

				@Override
				public void failCallBack(String errCode, String errMsg) {

				}
			});

			if (mListFragment != null) {
				mListFragment.startRefresh();
			}

			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					onRefreshComplete();
					if (mListFragment != null) {
						mListFragment.stopRefresh();
					}
				}
			}, 500);
		}
	}

	@Override
	protected void setListeners() {
		// The presenter handles events from the refresh view, from each module under two ids, and
		// from the calendar layout. The data observer is registered last.
		mActivity.registerListener(999,
				refreshView, presenter);
		for (ListModule module : moduleViews.values()) {
			registerListener(1002, module,
					presenter);
			registerListener(1001, module,
					presenter);
		}

		mActivity.registerListener(
				7974913, calendarLayout,
				presenter);

		service.registDataObserver(dataObserver);
	}

	@Override
	public void setTheme() {

	}
}
