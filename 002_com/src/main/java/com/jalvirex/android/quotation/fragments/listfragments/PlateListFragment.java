/*
 * Builds a vertically stacked screen of plate sections, one per module name configured for this
 * fragment class. onCreateView runs setup once in a fixed order: services and listener, views, a
 * vertical container inside the scroll view, then one section per configured type code stored in a
 * map under that code, and last the listeners and the service's data observer. Rows reach sections
 * by two paths: initData asks the service for each type's cached list, and the observer pushes
 * later changes. Both paths find the target section by its type code. Pull-to-refresh asks the
 * service to refresh and closes the refresh indicator after a fixed delay.
 */
package com.jalvirex.android.quotation.fragments.listfragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.listeners.PlateListController;
import com.jalvirex.android.quotation.adapters.ThreeColList1Adapter;
import com.jalvirex.android.quotation.fragments.BasicListFragment;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ListModule;
import com.jalvirex.android.quotation.fragments.listfragments.modules.ModuleFactory;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshScrollView;
import com.jalvirex.aqf.bean.FragmentConfig;
import com.jalvirex.aqf.bean.ListCacheBean;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.PlateListServiceImpl;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 板块
 */
public class PlateListFragment extends BasicListFragment {
	
	/**
	 * Created once in initDependencies; initModule, initData and setListeners all dereference it,
	 * so it must exist before they run.
	 */
	private PlateListServiceImpl service = null;
	private PlateListController listener = null;
	private PullToRefreshScrollView refreshLayout = null;
	private ScrollView scrollView = null;
	private LinearLayout container = null;
	private LayoutInflater inflater = null;
	private View rootView = null;
	private int nameColor = 0;
	private int subtitleColor = 0;
	/**
	 * Keyed by the block type code the service returns for each configured name. The cache
	 * callback and the data observer both look up here, so any type that receives data must first
	 * have gone through addModule.
	 */
	private Map<Integer, ListModule> modules = new HashMap<Integer, ListModule>();
	
	private void loadModuleData(final int moduleType){
		// On success the result is cast to a list of ListCacheBean and replaces that section's
		// rows. Failures are ignored, so the section keeps whatever rows it already shows.
		service.getDataCache(moduleType, new ICallBack() {
			
			@Override
			public void successCallBack(Object result) {
				ArrayList<ListCacheBean> basicDatas = (ArrayList<ListCacheBean>) result;
				modules.get(moduleType).setData(basicDatas);
			}
			
			@Override
			public void failCallBack(String msg, String flag) {
			}
		});
	}

	private void addModule(String title, final int blockType) {
		// Every block gets a module of factory type 1001, whatever blockType is, and its adapter
		// is then cast to ThreeColList1Adapter.
		ListModule module = ModuleFactory.createModule(mActivity, 1001);
		container.addView(module.getView());
		ThreeColList1Adapter adapter = (ThreeColList1Adapter)module.getAdapter();
		adapter.setOnGetViewListener(new ThreeColList1Adapter.OnGetViewListener() {
			@Override
			public void onGetView(Object item, int position, ThreeColList1Adapter.ViewHolder holder) {
				// Binds each row: the name goes in the first column in bold, the second column is
				// blanked, and the third shows the first cached value as a percentage.
				holder.col3.setGravity(Gravity.CENTER);
				ListCacheBean cacheBean = (ListCacheBean) item;
				holder.col1_1.setText(cacheBean.getName());
				holder.col1_2.setVisibility(View.GONE);
				holder.col2.setText("");

				// The value is scaled by 100 before formatting with 2 as the digit argument, so
				// "0.0123" becomes 1.23. Only a positive value gets a leading "+"; zero and
				// negatives keep the formatted text as it is.
				String colr = NumberUtils.format(NumberUtils.parseDouble(cacheBean.getCacheCol1()) * 100, 2, true) + "%";
				String text = NumberUtils.parseDouble(cacheBean.getCacheCol1())>0 ? "+" + colr : colr;

				holder.col3.setText(text);
				holder.col1_1.setTypeface(Typeface.DEFAULT_BOLD);
				//文字颜色
				if (NumberUtils.parseDouble(cacheBean.getCacheCol1()) >0) {
					// The color follows the sign of the same parsed value: the up color above
					// zero, the down color below zero, and sPricelowColor for exactly zero.
					holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
				} else if (NumberUtils.parseDouble(cacheBean.getCacheCol1()) <0) {
					holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
				} else {
					holder.col3.setTextColor(Color.parseColor(QuotationConfigUtils.sPricelowColor));
				}
			}
		});
		module.setTitle(title);
		module.setSubtitles("行业名称", "涨跌幅", "领涨股");
		// The tag stores the block type and the initial sort settings on the module, for code that
		// reads getTag later.
		Map<String, Object> tag = new HashMap<String, Object>();
		tag.put("type", blockType);
		tag.put("sortBy", 1);
		tag.put("order", 0);
		tag.put("sortByColIndex", 2);
		module.setTag(tag);
		// Subtitles are set just above but hidden here, so the header row stays collapsed until
		// something makes it visible.
		module.setSubtitleVisible(false);
		// A repeated blockType replaces the earlier map entry, while both module views stay in the
		// container.
		modules.put(blockType, module);
	}

	private void initDependencies() {
		if (service == null){
			// The service is built from the module list in this class's fragment config.
			FragmentConfig fragmentConfig = QuotationConfigUtils.getFragmentConfig(mActivity, getClass());
			service = new PlateListServiceImpl(mActivity,fragmentConfig.getModulesList());
		}
		
		if(listener == null){
			listener = new PlateListController(this);
		}
		// Colors are read only when an activity is attached; otherwise both stay 0.
		if (mActivity != null){
			nameColor = mActivity.getResources().getColor(R.color.IndexListFragment_tv_name);
			subtitleColor = mActivity.getResources().getColor(R.color.IndexListFragment_tv_subtitle);
		}
	}

	public void updateRefreshTime() {
		// Ends the pull gesture and stamps the label with the current time in month/day
		// hour:minute:second form.
		refreshLayout.onRefreshComplete();
		refreshLayout.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
	}

	@Override
	protected void findViews(View rootView) {
		refreshLayout = (PullToRefreshScrollView) rootView.findViewById(R.id.fragment_plate_list_scroll);
		// initViews adds the container to this inner ScrollView, so findViews must run first.
		scrollView = (ScrollView) refreshLayout.getRefreshableView();
		refreshLayout.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
	}

	@Override
	public String getName() {
		return "板块";
	}

	@Override
	protected void initData() {
		// Each configured name is turned into its type code by the same service call initModule
		// uses, so each request matches a map key.
		List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity, getClass());
		for(int i=0;i<moduleList.size();i++){
			String string = moduleList.get(i);
			int moduleCode = (int) service.getFieldValue(string);
			loadModuleData(moduleCode);
		}
	}

	@Override
	protected void initModule() {
		List<String> moduleList = QuotationConfigUtils.getModuleList(mActivity, getClass());
		for(int i=0;i<moduleList.size();i++){
			String string = moduleList.get(i);
			int flag = (int) service.getFieldValue(string);
			String moduleName = "";
			// Codes 1, 2 and 3 get the industry, concept and region titles. Any other code keeps
			// an empty title but still gets a section.
			switch (flag) {
			case 1:
				moduleName = "行业板块";
				break;
			case 2:
				moduleName = "概念板块";
				break;
			case 3:
				moduleName = "地域板块";
				break;
			}
			addModule(moduleName, flag);
		}

	}

	@Override
	protected void initViews() {
		// The container stacks the section views vertically and is the scroll view's single child.
		container = new LinearLayout(mActivity);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.MATCH_PARENT);
		container.setLayoutParams(lp);
		container.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(container);
	}

	@Override
	public void lazyLoad() {
		// initData runs only after onCreateView has set isPrepared, and only while isVisible is
		// false.
		if(isPrepared && !isVisible ) {
			initData();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is cached, so a later call returns the already built view without setting up
		// again. Each step needs the one before it: the service for the modules, findViews for the
		// scroll view, the container for the modules, and the modules for the listeners.
		if (rootView == null) {
			this.inflater = inflater;
			// Inflated without a parent; the caller attaches the returned view.
			rootView = inflater.inflate(R.layout.fragment_plate_list_layout, null);
			initDependencies();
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
		// Pause and resume are forwarded to the service only once it exists.
		if(service!=null){
			service.onStop();
		}
	}

	@Override
	public void onFragmentResume() {
		if(mListFragment!=null){
			mListFragment.hideOptionalEdit();
		}
		if(service != null){
			service.onResume();
		}
	}

	@Override
	public void onRefresh() {
		if(service != null){
			// Both refresh callbacks are empty, so the refresh result is not handled here.
			service.refreshData(new ICallBack() {
				
				@Override
				public void successCallBack(Object result) {
					
					
				}
				
				@Override
				public void failCallBack(String msg, String flag) {
					
				}
			});
			mListFragment.startRefresh();
			// The Handler posts to the calling thread's Looper. After 500 ms the time label and
			// the indicators are reset whether or not the refresh has finished.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					updateRefreshTime();
					mListFragment.stopRefresh();
				}
			}, 500);
		}
	}

	@Override
	protected void setListeners() {
		// The refresh layout is registered with the activity, and each section is registered
		// twice, under 1002 and 1001, with the same listener.
		mActivity.registerListener(999, refreshLayout, listener);
		for(ListModule item:modules.values()){
			registerListener(1002,item,listener);
			registerListener(1001,item,listener);
		}
		// The observer is registered last, so every section already exists when data is pushed.
		service.registDataObserver(dataObserver);
	}
	
	private BasicQuntationService.DataChangeObserver dataObserver = new BasicQuntationService.DataChangeObserver() {
		
		@Override
		public void onDataChanged(int moduleType, Object data) {
			// Pushed data replaces the section's rows; a section must exist for moduleType.
			modules.get(moduleType).setData((ArrayList<ListCacheBean>) data);
		}
	};

	@Override
	public void setTheme() {

	}
}
