/*
 * Shows a contract's price chart along with its five-level order book and trade-detail lists, and
 * keeps the chart current by merging the latest quote into the loaded series. switchChartType,
 * onRefresh and the chart service's observer each load a chart bean, pass it to setChartData, then
 * call requestChartData. That quote result goes to updateTimeSharingData for service types 0 and
 * 1, or to updateKLineData for types 2 to 4; both end in applyChartCoordinates and
 * refreshChartView, the K-line path only inside appendKLinePoint's callback. The services and
 * their parameter objects are shared fields created in onCreateView, so initServices must run
 * before initData, setListeners or any load. Trade details arrive separately, through
 * requestDealDetails or the deal service's observer, into updateDealDetails.
 */
package com.jalvirex.android.quotation.fragments.chartfragments;

import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.listeners.NDOContractChartListener;
import com.jalvirex.android.quotation.adapters.DealDetailsAdapter;
import com.jalvirex.android.quotation.adapters.HandicapAdapter;
import com.jalvirex.android.quotation.fragments.BasicStockDetailFragment;
import com.jalvirex.android.quotation.views.ListCanScrollInScrollView;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;
import com.jalvirex.aqf.bean.DealDetailsBean;
import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.aqf.bean.NDOContractBean;
import com.jalvirex.aqf.bean.QuntationStateBean;
import com.jalvirex.aqf.bean.StockDetailChartBean;
import com.jalvirex.aqf.bean.TimeSharingBean;
import com.jalvirex.aqf.bean.parameter.HandicapDetailsParam;
import com.jalvirex.aqf.bean.parameter.NDOContractDetailChartServiceParam;
import com.jalvirex.aqf.bean.parameter.NDOContractDetailPanKouServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.NDOContractDealDetailsServiceImp;
import com.jalvirex.aqf.services.NDOContractDetailChartServiceImpl;
import com.jalvirex.aqf.services.NDOContractDetailPanKouServiceImpl;
import com.jalvirex.aqf.services.QuntationStateService;
import com.jalvirex.aqf.utils.DateUtils;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.quotation_chart.viewbeans.CandleLine;
import com.jalvirex.quotation_chart.viewbeans.Histogram;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class NDOContractChartFragment extends BasicStockDetailFragment {
	
	/**
	 * Loads chart series for the service type held in mChartParam; it is created in initServices
	 * and paused or resumed with the fragment.
	 */
	private NDOContractDetailChartServiceImpl pChartService = null;
	
	/**
	 * Shared request state whose service type, set by switchChartType, decides which bean, chart
	 * type and update path every later step uses.
	 */
	private NDOContractDetailChartServiceParam mChartParam = null;
	
	private StockDetailChartBean pChartBean;	//图表数据
		
	/**
	 * Kept from the last time-sharing load and extended in place by appendTimeSharingPoint;
	 * switching to a K-line type does not clear it.
	 */
	private TimeSharingBean	pTimeSharing;		//分时数据
	
	/**
	 * Series for types 2 to 4; updateKLineData and appendKLinePoint edit its date, candle,
	 * turnover and four MA lists in place and try to keep them the same length.
	 */
	private KLineBean pKLine;					//K线数据
	
	/**
	 * Size of the price list seen at the last append, used by appendTimeSharingPoint to skip a
	 * series it has already extended; starts at 0.
	 */
	private int pPriceCount;					//分时价格数据的数量
	
	private NDOContractChartListener mListener = null;
	
	private HandicapAdapter mHandicapAdapter = null;
	
	private DealDetailsAdapter mDealDetailsAdapter = null;
	
	private SimpleChartView mChartView = null;
	
	private RadioGroup mChartTypeGroup = null;				//图表类型选择RadioGroup
	
	private View mRadioLine = null;							//图表类型选择器下边长线
	
	private LinearLayout mLoadingLayout = null;				//放置加载进度条的LinearLayout容器
	
	private LinearLayout mErrorLayout = null;				//放置加载错误的LinearLayout容器
	
	private ProgressBar mProgressBar = null;
	
	private NDOContractDealDetailsServiceImp mDealDetailsService = null;
	
	/**
	 * Holds service type and stock code for deal requests; updateDealDetails reads its service
	 * type to choose which list to fill.
	 */
	private HandicapDetailsParam mHandicapParam = null;
		
	private LinearLayout mHandicapDetailsLayout = null;				//放置五档和明细的LinearLayout容器
	
	private RadioGroup mHandicapDetailsGroup = null;				//放置五档和明细的RadioGroup
	
	private View mHandicapDetailsLine = null;						//五档明细分割线
	
	private ListView mHandicapListView = null;
	
	private ListCanScrollInScrollView mDetailsListView = null;
	
	/**
	 * Fetches the latest quote that requestChartData merges into the chart series.
	 */
	private NDOContractDetailPanKouServiceImpl pPanKouService = null;
    
    private NDOContractDetailPanKouServiceParam pPanKouParam = null;
    
    private String mDefaultCode = "";
    
    private String mStockCode = "";
    
    private String mDefaultName = "";
    
    /**
     * Parsed with Integer.valueOf for both adapters and for MA formatting, so a non-integer value
     * would throw at each of those uses.
     */
    private String pPrecision = "";
    
	@Override
	protected void findViews(View parentView) {
		// These fields stay null until this runs, and the show methods, adapter setup and
		// changeColor all depend on them.
		mChartTypeGroup = (RadioGroup) parentView.findViewById(R.id.fragment_ndo_contract_chart_radiogroup);
		mRadioLine = (View) parentView.findViewById(R.id.fragment_ndo_contract_chart_radio_line);
		mChartView = (SimpleChartView) parentView.findViewById(R.id.fragment_ndo_contract_chart_chartview);
		mLoadingLayout = (LinearLayout) parentView.findViewById(R.id.fragment_ndo_contract_chart_chartlayout_loading);
		mErrorLayout = (LinearLayout) parentView.findViewById(R.id.fragment_ndo_contract_chart_chartlayout_loading_error);
		mProgressBar = (ProgressBar) parentView.findViewById(R.id.fragment_ndo_contract_chart_progressbar);
		mHandicapDetailsLayout = (LinearLayout) parentView.findViewById(R.id.fragment_ndo_contract_chart_handicap_details_ll);
		mHandicapDetailsGroup = (RadioGroup) parentView.findViewById(R.id.fragment_ndo_contract_chart_handicap_details_rg);
		mHandicapDetailsLine = (View) parentView.findViewById(R.id.fragment_ndo_contract_chart_handicap_details_line);
		mHandicapListView = (ListView) parentView.findViewById(R.id.fragment_ndo_contract_chart_handicap_lv);
		mDetailsListView = (ListCanScrollInScrollView) parentView.findViewById(R.id.fragment_ndo_contract_chart_details_lv);
	}

	/**
	 * 画面名称
	 */
	@Override
	public String getName() {
		// Fixed screen name reported to the base class.
		return "股票合约图表";
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initData() {
		// Relies on initServices having created both params and services and read mStockCode;
		// onCreateView calls it right after.
		pPanKouParam.setSecurityID(mStockCode);
		pPanKouService.setNDOContractDetailPanKouParam(pPanKouParam);
		mChartParam.setSecurityID(mStockCode);		//股票代码
		// Five horizontal grid lines for every chart type; switchChartType sets only the vertical
		// count.
		mChartParam.setLatitudeNums(5);				//设置纬度线数量
		pChartService.setDetailParam(mChartParam);
	}
	
	/**
	 * 初始化详情页所需的服务类和服务参数类
	 */
	private void initServices(){
		// Runs once per onCreateView, so a recreated view gets new services with fresh observer
		// registrations.
		pPanKouParam = new NDOContractDetailPanKouServiceParam();
		pPanKouService = new NDOContractDetailPanKouServiceImpl(mActivity);
		
		mChartParam = new NDOContractDetailChartServiceParam();
		pChartService = new NDOContractDetailChartServiceImpl(mActivity);
		// Pushed chart updates go through the same setChartData and requestChartData steps as a
		// direct load.
		pChartService.registDataObserver(mChartObserver);
		
		mListener = new NDOContractChartListener(this, mActivity);
		
		// The fragment must be created with arguments holding "stockCode"; without any arguments
		// getArguments() returns null and this call throws.
		mStockCode = getArguments().getString("stockCode");
		pPrecision = "-3";
		
		mDealDetailsService = new NDOContractDealDetailsServiceImp(mActivity);
		mHandicapParam = new HandicapDetailsParam();
		
		// Deal updates pushed by the service go straight to updateDealDetails, the same method
		// direct requests use.
		mDealDetailsService.registDataObserver(mDealObserver);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with a null parent, so the root's layout parameters from the layout file are
		// not resolved against a container.
		View view = inflater.inflate(R.layout.fragment_ndo_contract_chart_layout, null);
		
		findViews(view);
		
		// Must run before initData, which dereferences the params and services created here, and
		// before setListeners, which registers mListener.
		initServices();
		
		initViews();
		
		initData();
		
		// Registration happens before the two radio buttons are checked below, so the listener is
		// in place when the initial chart and order-book choices are made.
		setListeners();
		
		setTheme();
		
		((RadioButton) mChartTypeGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_fenshi)).setChecked(true);
		
		((RadioButton) mHandicapDetailsGroup.findViewById(R.id.fragment_ndo_contract_chart_handicap_rb)).setChecked(true);
		
		// Base-class flag set only after the view and services exist.
		isOnCreated = true;
		
		return view;
	}
	
	@Override
	public void onRefresh() {
		// Reloads with whatever mChartParam holds now; unlike switchChartType it does not show the
		// loading screen, so the current chart stays visible until data or an error arrives.
		pChartService.getDataList(new ICallBack() {
			
			@Override
			public void failCallBack(String success, String failData) {
				showLoadingError();
			}
			
			@Override
			public void successCallBack(Object successData) {
				// A null result is ignored and the chart stays as it was.
				if (successData != null) {
					setChartData(successData);
					requestChartData();
				}
				
			}
		});
	}

	@Override
	protected void setListeners() {
		// One listener handles both radio groups and the chart view; the two groups share one
		// registration code and the chart view uses another.
		mActivity.registerListener(10066321, mChartTypeGroup, mListener);
		mActivity.registerListener(10066321, mHandicapDetailsGroup, mListener);
		mActivity.registerListener(7974913, mChartView, mListener);
	}

	@Override
	public void setTheme() {
	}

	@Override
	public void onFragmentPause() {
		// The services are created in onCreateView, so a pause or resume before the view exists
		// finds them null.
		if (pChartService != null) {
			pChartService.onStop();
		}

		if (mDealDetailsService != null) {
			mDealDetailsService.onStop();
		}
	}

	@Override
	public void onFragmentResume() {
		if (pChartService != null) {
			pChartService.onResume();
		}
		
		if (mDealDetailsService != null) {
			mDealDetailsService.onResume();
		}
	}
	
	/**
	 * A pushed chart update follows the same two steps as a direct load: store the bean, then
	 * merge the latest quote.
	 */
	private BasicQuntationService.DataChangeObserver mChartObserver = new BasicQuntationService.DataChangeObserver() {
		
		@Override
		public void onDataChanged(int dataSourceTag, Object t) {
			setChartData(t);
			requestChartData();
		}
	};
	
	private BasicQuntationService.DataChangeObserver mDealObserver = new BasicQuntationService.DataChangeObserver() {
		
		@Override
		public void onDataChanged(int dataSourceTag, Object t) {
			updateDealDetails(t);
		}
	};
	
	/**
	 * 根据Y轴最大值、最小值以及最大成交量计算并设置图表坐标值
	 */
	public void applyChartCoordinates() {
		// Types 0 and 1 draw pTimeSharing and the rest draw pKLine, so setChartData must already
		// have stored the matching bean; max price, min price and max turnover each pass through
		// Float.valueOf before the service fills the coordinate values the view reads.
		if (mChartParam.getServiceType() == 0 ||
				mChartParam.getServiceType() == 1) {
			mChartView.setChartBean(pTimeSharing);
			pChartService.calacTimeChartCoordinatesValues(pTimeSharing, Float.valueOf(pTimeSharing.getYMaxPrice()), 
					Float.valueOf(pTimeSharing.getYMinPrice()), Float.valueOf(pTimeSharing.getYMaxTurnover()));
			mChartView.setCoordinatesValues(pTimeSharing);
		} else {
			mChartView.setChartBean((StockDetailChartBean) pKLine);
			pChartService.calacCandleChartCoordinatesValues(pKLine, Float.valueOf(pKLine.getYMaxPrice()), Float.valueOf(pKLine.getYMinPrice()), Float.valueOf(pKLine.getYMaxTurnover()));
			mChartView.setCoordinatesValues(pKLine);
		}
	}
	
	/**
	 * 请求盘口数据并更新图表
	 */
	private void requestChartData() {
		
		// Runs after every chart load; the first quote in the result is merged into the series for
		// the current service type.
		pPanKouService.getDataList(1, new ICallBack() {
			
			@Override
			public void failCallBack(String success, String failData) {
				if (pChartService.getCachList(mChartParam.getServiceType()) == null) {	//如果图表数据缓存为空且加载失败就显示重试界面
					showLoadingError();
				} else {
					// With cached data the update gets an empty list, so nothing is appended; the
					// time-sharing path still redraws the loaded series, while the K-line path
					// redraws only through appendKLinePoint.
					if (mChartParam.getServiceType() == 0 ||
							mChartParam.getServiceType() == 1) {
						updateTimeSharingData(new ArrayList());
					} else {
						updateKLineData(new ArrayList());
					}
				}
				
			}
			
			@Override
			public void successCallBack(Object successData) {
				if (mChartParam.getServiceType() == 0 ||
						mChartParam.getServiceType() == 1) {
					updateTimeSharingData(successData);
				} else {
					updateKLineData(successData);
				}
				
			}
		});
	}
	
	/**
	 * 设置图表加载中界面
	 */
	private void showLoading() {
		// Each show method sets all four areas, so only one of chart, loading or error is visible
		// and the order-book area is hidden.
		mChartView.setVisibility(View.GONE);
		mErrorLayout.setVisibility(View.GONE);
		mHandicapDetailsLayout.setVisibility(View.GONE);
		mLoadingLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 设置图表加载错误界面
	 */
	private void showLoadingError() {
		mChartView.setVisibility(View.GONE);
		mLoadingLayout.setVisibility(View.GONE);
		mHandicapDetailsLayout.setVisibility(View.GONE);
		mErrorLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 设置图表界面显示
	 */
	private void showChart() {
		mErrorLayout.setVisibility(View.GONE);
		mLoadingLayout.setVisibility(View.GONE);
		// Both branches hide the order-book layout, so it stays hidden for every chart type.
		if (mChartParam.getServiceType() == 0) {			//分时图显示
			mHandicapDetailsLayout.setVisibility(View.GONE);
		} else {											//K线图显示
			mHandicapDetailsLayout.setVisibility(View.GONE);
		}
		mChartView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 重新调整字段并更新图表数据
	 */
	public void refreshChartView() {
		// Coordinates are recalculated before the redraw, and the chart becomes visible only after
		// it.
		applyChartCoordinates();
		mChartView.refreshView();
		showChart();
	}
	
	/**
	 * 请求成交明细数据
	 */
	public void requestDealDetails(int serviceType) {
		// Stored before the request and read again by updateDealDetails: 0 fills the order-book
		// list, 2 the detail list, and other values load data that no case displays.
		mHandicapParam.setServiceType(serviceType);
		mHandicapParam.setStockCode(mStockCode);
		mDealDetailsService.setDetailParam(mHandicapParam);
		// Failure is ignored, leaving whichever list was shown before.
		mDealDetailsService.getDataList(new ICallBack() {
			@Override
			public void failCallBack(String success, String failData) {
			}
			
			@Override
			public void successCallBack(Object successData) {
				updateDealDetails(successData);
			}
		});
	}
	
	/**
	 * 更新成交明细数据
	 * @param successData
	 */
	private void updateDealDetails(Object successData) {
		if (successData == null) {
			return;
		}
		DealDetailsBean dealDetailsBean = (DealDetailsBean) successData;
		
		if (dealDetailsBean == null) {
			return;
		}
		
		// Reads the service type when data arrives, so a pushed update after a later
		// requestDealDetails call lands in the newly selected list.
		switch (mHandicapParam.getServiceType()) {
		case 0:	//五档
			// A new adapter is built on every update and its lists are cleared and refilled from
			// the bean, so no rows from an earlier result remain.
			mHandicapAdapter = null;
			mHandicapAdapter = new HandicapAdapter(mActivity, R.layout.handicap_item);
			mHandicapAdapter.getAmountList().clear();
			mHandicapAdapter.getPriceList().clear();
			mHandicapAdapter.setType(Integer.valueOf(pPrecision));
			mHandicapAdapter.setYesterdayPrice(dealDetailsBean.getYesterdayPrice());
			mHandicapAdapter.getAmountList().addAll(dealDetailsBean.getDealAmountList());
			mHandicapAdapter.getPriceList().addAll(dealDetailsBean.getDealPriceList());
			mHandicapListView.setAdapter(mHandicapAdapter);
			break;
		case 2:	//明细
			mDealDetailsAdapter = null;
			mDealDetailsAdapter = new DealDetailsAdapter(mActivity);
			// The activity's scroll view is handed to the detail list, which scrolls inside it.
			mDetailsListView.setScrollView(mActivity.getScrollView());
			mDealDetailsAdapter.getDealPriceList().clear();
			mDealDetailsAdapter.getDealMarkList().clear();
			mDealDetailsAdapter.getDealHandAmountList().clear();
			mDealDetailsAdapter.getDealTimeList().clear();
			mDealDetailsAdapter.setType(Integer.valueOf(pPrecision));
			mDealDetailsAdapter.setYesterdayPrice(dealDetailsBean.getYesterdayPrice());
			mDealDetailsAdapter.getDealPriceList().addAll(dealDetailsBean.getDealPriceList());
			mDealDetailsAdapter.getDealMarkList().addAll(dealDetailsBean.getDealMarkList());
			mDealDetailsAdapter.getDealHandAmountList().addAll(dealDetailsBean.getDealHandAmountList());
			mDealDetailsAdapter.getDealTimeList().addAll(dealDetailsBean.getDealTimeList());
			mDetailsListView.setAdapter(mDealDetailsAdapter);
			break;
		}
		
	}
	
	/**
	 * 给各类数据bean赋值
	 * @param succesData
	 */
	public void setChartData(Object succesData) {
		
		// Throws ClassCastException if the service delivers anything other than a
		// StockDetailChartBean.
		pChartBean = (StockDetailChartBean) succesData;
		
		// Chart type follows the service type: 0 one day, 1 five days, 2 to 4 daily, weekly and
		// monthly candles; any other value keeps the previous chart type.
		switch(mChartParam.getServiceType()) {
		case 0:
			mChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
			break;
		case 1:
			mChartView.setChartType(SimpleChartView.ChartType.FIVE_DAY);
			break;
		case 2:
			mChartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_DAY);
			break;
		case 3:
			mChartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_WEEK);
			break;
		case 4:
			mChartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_MONTH);
			break;
		}
		
		// Only the bean of the matching subclass is replaced, so the other one keeps its last
		// loaded series.
		if (pChartBean instanceof TimeSharingBean) {
			pTimeSharing = (TimeSharingBean) pChartBean;
		} else if(pChartBean instanceof KLineBean) {
			pKLine = (KLineBean) pChartBean;
		}
	}
	
	/**
	 * 切换不同的分时类型
	 * @param serviceType
	 */
	public void switchChartType(int serviceType) {
		// Stored first because every later callback reads the service type from mChartParam; 61
		// weekly and monthly bars also matches the window size updateKLineData keeps for those
		// types.
		mChartParam.setServiceType(serviceType);
		switch (serviceType) {
		case 0:	//分时图
			mChartParam.setLongitudeNums(5);
			break;
		case 1:	//五日
			mChartParam.setLongitudeNums(6);
			break;
		case 2:	//日K
			mChartParam.setCount("60");		//获取条数
			mChartParam.setLastCount("0");
			mChartParam.setLongitudeNums(5);
			break;
		case 3:	//周K
			mChartParam.setCount("61");		//获取条数
			mChartParam.setLastCount("0");
			mChartParam.setLongitudeNums(5);
			break;
		case 4:	//月K
			mChartParam.setCount("61");		//获取条数
			mChartParam.setLastCount("0");
			mChartParam.setLongitudeNums(5);
			break;
		}
		
		// Hides chart, error and order-book areas until the request ends.
		showLoading();//显示加载中界面
		
		pChartService.getDataList(new ICallBack() {
			
			@Override
			public void failCallBack(String success, String failData) {
				showLoadingError();
			}
			
			@Override
			public void successCallBack(Object successData) {
				if (successData != null) {
					setChartData(successData);  //更新图表数据
					requestChartData();			//请求盘口数据
				}
				
			}
		});
	}
	
	/**
	 * 更新各周期的K线数据
	 * @param successData
	 */
	private void updateKLineData(Object successData) {
		
		List<NDOContractBean> rawData = null;
		
		// On the daily chart the last bar is dropped first so the incoming quote can replace it.
		// Dates, candles and turnovers lose their tail together and stay the same length. The MA
		// lists are left alone here because appendKLinePoint rewrites their last entry itself.
		if (mChartParam.getServiceType() == 2 && pKLine.getCandleLineDataList().size() > 0) {
			pKLine.getDates().remove(pKLine.getDates().size() - 1);
			pKLine.getCandleLineDataList().remove(pKLine.getCandleLineDataList().size() - 1);
			pKLine.getTurnovers().remove(pKLine.getTurnovers().size() - 1);
		}
		
		// An empty list, as passed on quote failure, appends nothing and leaves the chart undrawn
		// here.
		rawData = (ArrayList<NDOContractBean>) successData;
		if (rawData.size() > 0) {
			NDOContractBean stockFrameworkBean = (NDOContractBean) rawData.get(0);
			// Quote fields go under the numeric string keys getMapValue looks up; keys 20 and 6
			// both carry the current volume, and 6 is the one appendKLinePoint uses for turnover.
			Map<String, String> oldPrice = new HashMap<String, String>();
			oldPrice.put("10", stockFrameworkBean.getHigh());// 最高价
			oldPrice.put("11", stockFrameworkBean.getLow());// 最低价
			oldPrice.put("20", stockFrameworkBean.getCurrentVolume());// 成交量
			oldPrice.put("2", stockFrameworkBean.getCurrentPrice());// 现价
			oldPrice.put("12", stockFrameworkBean.getClose());// 昨收
			oldPrice.put("9", stockFrameworkBean.getOpen());// 今开
			oldPrice.put("6", stockFrameworkBean.getCurrentVolume());// 成交量
			
			// Daily bars always take the place of the bar removed above; weekly and monthly bars
			// use isSame to choose between starting a new bar and merging into the last one.
			switch (mChartParam.getServiceType()) {
			case 2:	//日K
				appendKLinePoint(oldPrice);
				break;
			case 3:	//周K
			case 4:	//月K
				if ("false".equals(pKLine.isSame())) {
					// A new period with a full window of 61 drops the oldest entry from all seven
					// lists, so the window stays at 61 after the append.
					if (pKLine.getDates().size() == 61) {
						pKLine.getDates().remove(0);
						pKLine.getCandleLineDataList().remove(0);
						pKLine.getTurnovers().remove(0);
						pKLine.getMa5DataList().remove(0);
						pKLine.getMa10DataList().remove(0);
						pKLine.getMa20DataList().remove(0);
						pKLine.getMa60DataList().remove(0);
					}
					appendKLinePoint(oldPrice);
				} else {
					// Quote high, low and volume are read before the map is rewritten for the
					// merge.
					float weekHigh = Float.valueOf(getMapValue(10, oldPrice));
					float weekLow = Float.valueOf(getMapValue(11, oldPrice));
					float weekDealMoney = Float.valueOf(getMapValue(6, oldPrice));
					
					if (pKLine.getCandleLineDataList().size() > 0) {
						CandleLine.CandleLineBean beforeBean = pKLine.getCandleLineDataList().get(pKLine.getCandleLineDataList().size() - 1);
						
						// The merged bar keeps the open of the bar it replaces and takes the
						// higher high, lower low and summed turnover; for example, high 12.5, low
						// 11.8, turnover 3000 merged with a quote of high 12.3, low 11.6, volume
						// 500 gives high 12.5, low 11.6, turnover 3500.
						oldPrice.put("9", beforeBean.getOpenPrice() + "");
						// Rewrites the current price as a float string, so "12" becomes "12.0".
						oldPrice.put("2", Float.valueOf(getMapValue(2, oldPrice)) + "");
						
						weekHigh = weekHigh > beforeBean.getHeightPrice() ? weekHigh : beforeBean.getHeightPrice();
						weekLow = weekLow < beforeBean.getLowPrice() ? weekLow : beforeBean.getLowPrice();
						oldPrice.put("10", weekHigh + "");
						oldPrice.put("11", weekLow + "");
						oldPrice.put("6", (beforeBean.getTurnover() + weekDealMoney) + "");
						
						// The old bar is removed so appendKLinePoint's candle replaces it instead
						// of adding a second bar for the same period.
						pKLine.getDates().remove(pKLine.getDates().size() - 1);
						pKLine.getCandleLineDataList().remove(pKLine.getCandleLineDataList().size() - 1);
						pKLine.getTurnovers().remove(pKLine.getTurnovers().size() - 1);
					}
					
					appendKLinePoint(oldPrice);
					// appendKLinePoint runs asynchronously, so its MA entry has not been added yet.
					// The last MA entry belongs to the bar removed above and is dropped here; the
					// callback adds the recomputed one.
					if (pKLine.getMa5DataList().size() > 2) {
						pKLine.getMa5DataList().remove(pKLine.getMa5DataList().size() - 1);
						pKLine.getMa10DataList().remove(pKLine.getMa10DataList().size() - 1);
						pKLine.getMa20DataList().remove(pKLine.getMa20DataList().size() - 1);
						pKLine.getMa60DataList().remove(pKLine.getMa60DataList().size() - 1);
					}
				}
				break;
			}
		}
		
	}

	/**
	 * 更新分时数据
	 * @param successData
	 */
	private void updateTimeSharingData(Object successData) {
		
		// An empty list skips the append, but the chart is still redrawn from the loaded series
		// below.
		List<NDOContractBean> rawData = (ArrayList<NDOContractBean>) successData;
		if (rawData.size() > 0) {
			NDOContractBean stockFrameworkBean = (NDOContractBean) rawData.get(0);
			Map<String, String> oldPrice = new HashMap<String, String>();
			oldPrice.put("10", stockFrameworkBean.getHigh());// 最高价
			// Key 17 carries the average price that appendTimeSharingPoint appends.
			oldPrice.put("17", stockFrameworkBean.getAveragePrice());// 均价
			oldPrice.put("11", stockFrameworkBean.getLow());// 最低价
			oldPrice.put("20", stockFrameworkBean.getCurrentVolume());// 成交量
			oldPrice.put("2", stockFrameworkBean.getCurrentPrice());// 现价
			oldPrice.put("12", stockFrameworkBean.getClose());// 昨收
			appendTimeSharingPoint(oldPrice);
		}
		
		// Hands the possibly extended lists to the view; refreshChartView repeats
		// applyChartCoordinates before drawing.
		mChartView.setLineData(pTimeSharing.getPrices(), pTimeSharing.getAverages(), pTimeSharing.getTurnovers());
		applyChartCoordinates();
		refreshChartView();
	}
	
	/**
	 * 获取map里key对应的值，去除空值
	 * @param key
	 * @param map
	 * @return
	 */
	private String getMapValue(int key, Map<String, String> map) {
		// The integer key is turned into the string form used when the map was filled.
		String str = map.get(key + "");
		// Concatenation turns a missing value into the text "null", which the check maps to "0"
		// like an empty string; a quote without key 17 thus yields "0" for Float.valueOf, while a
		// present non-numeric value passes through and fails there.
		str = str + "";
		if (str == null || "null".equals(str) || "".equals(str)) {
			return "0";
		}
		return str;
	}
	
	/**
	 * 计算最后一根K线的N周期均价
	 * @param n	周期
	 * @return
	 */
	private float calcLastMa(int n) {
		List<CandleLine.CandleLineBean> candles = pKLine.getCandleLineDataList();
		// With fewer than n bars all bars are averaged: closes 10, 11 and 12 with n of 5 give
		// count 3 and 33 / 3 = 11; an empty list returns 0 rather than dividing by zero.
		int count = Math.min(n, candles.size());
		float sum = 0;
		for (int i = candles.size() - count; i < candles.size(); i++) {
			sum += candles.get(i).getClosePrice();
		}
		return count > 0 ? sum / count : 0;
	}
	
	/**
	 * 追加分时数据
	 * @param oldPrice	最新行情数据
	 */
	private void appendTimeSharingPoint(Map<String, String> oldPrice) {
		
		// Trace: a fresh load of 100 prices with pPriceCount 0 appends, records 100 and leaves 101
		// points; the same 100-point series delivered again matches 100 and is skipped, while
		// another quote on the 101-point bean appends again.
		if (pTimeSharing.getPrices().size() > 0 &&							//分时数据为空则不添加分时点
				(pTimeSharing.getPrices().size() != pPriceCount)) {		//分时数据数量未变也不添加分时点
			pPriceCount = pTimeSharing.getPrices().size();
			Histogram.HistogramBean turnover = new Histogram.HistogramBean();
			// Current price minus the last price, so a negative value marks a fall from the
			// previous point.
			turnover.setIsUp(Float.valueOf(getMapValue(2, oldPrice)) - Float.valueOf(pTimeSharing.getPrices().get(pTimeSharing.getPrices().size() - 1)));
			turnover.setTurnover(Float.valueOf(getMapValue(20, oldPrice)));		//最新一笔分时价格成交额
			pTimeSharing.getTurnovers().add(turnover);								//将最新一笔分时价格成交额放入成交额数据集合
			// The date comes from the device clock, not from the quote.
			pTimeSharing.getDates().add(DateUtils.getDateString("yyyyMMdd"));					//将设备日期放入日期集合
			pTimeSharing.getPrices().add(getMapValue(2, oldPrice));				//将最新一笔分时价格放入集合
			pTimeSharing.getAverages().add(Float.valueOf(getMapValue(17, oldPrice)) + "");
		}
		
	}
	
	/**
	 * 追加K线数据
	 * @param oldPrice	最新行情数据
	 */
	private void appendKLinePoint(final Map<String, String> oldPrice) {
		
		// The bar's date comes from the quotation-time service; all list updates and the redraw
		// happen in its success callback, after updateKLineData has returned.
		QuntationStateService service = new QuntationStateService(mActivity);
		service.getQutationTime(new ICallBack() {
			
			@Override
			public void successCallBack(Object successData) {
				ArrayList<QuntationStateBean> dataList = (ArrayList<QuntationStateBean>) successData;
				String date = "";
				
				// With no time record nothing is appended, but the chart is still redrawn below.
				if (dataList.size() > 0) {
					QuntationStateBean stateBean = dataList.get(0);
					date = stateBean.getQuntationTime();	//行情时间
					
					CandleLine.CandleLineBean candleBean = new CandleLine.CandleLineBean();
					// An open of 0, whether quoted or missing, gives a flat candle at the previous
					// close stored under key 12.
					if (Float.valueOf(getMapValue(9, oldPrice)) == 0) {
						candleBean.setClosePrice(Float.valueOf(getMapValue(12, oldPrice)));
						candleBean.setOpenPrice(Float.valueOf(getMapValue(12, oldPrice)));
						candleBean.setHeightPrice(Float.valueOf(getMapValue(12, oldPrice)));
						candleBean.setLowPrice(Float.valueOf(getMapValue(12, oldPrice)));
					} else {
						candleBean.setClosePrice(Float.valueOf(getMapValue(2, oldPrice)));		//当前股票价
						candleBean.setOpenPrice(Float.valueOf(getMapValue(9, oldPrice)));		//开盘价
						candleBean.setHeightPrice(Float.valueOf(getMapValue(10, oldPrice)));	//最高价
						candleBean.setLowPrice(Float.valueOf(getMapValue(11, oldPrice)));		//最低价
					}
					candleBean.setTurnover(Float.valueOf(getMapValue(6, oldPrice)));
					pKLine.getCandleLineDataList().add(candleBean);		//加入集合
					pKLine.getDates().add(date);									//将行情时间放入日期集合
					
					Histogram.HistogramBean turnover = new Histogram.HistogramBean();
					// Current price minus open price, so a close below the open gives a negative
					// value.
					turnover.setIsUp(Float.valueOf(getMapValue(2, oldPrice)) - Float.valueOf(getMapValue(9, oldPrice)));	//是否上涨
					turnover.setTurnover(Float.valueOf(getMapValue(6, oldPrice)));				//成交额
					pKLine.getTurnovers().add(turnover);									//将成交额放入成交额数据集合
					
					ArrayList<String> sum5Datas = (ArrayList<String>) pKLine.getMa5DataList();
					ArrayList<String> sum10Datas = (ArrayList<String>) pKLine.getMa10DataList();
					ArrayList<String> sum20Datas = (ArrayList<String>) pKLine.getMa20DataList();
					ArrayList<String> sum60Datas = (ArrayList<String>) pKLine.getMa60DataList();
					
					float sum5 = 0;
					float sum10 = 0;
					float sum20 = 0;
					float sum60 = 0;
					
					// Each MA entry is the average close of the last N bars, or of all bars when
					// there are fewer. It replaces the last entry only when the list already holds
					// one for every bar, so a new bar gets an entry of its own.
					int barCount = pKLine.getCandleLineDataList().size();
					sum5 = calcLastMa(5);
					// Example: a daily chart with 60 bars and 60 MA entries loses its last bar in
					// updateKLineData and regains it here, so 60 >= 60 and the last entry is
					// replaced; a weekly new bar grows candles to 61 while MA lists hold 60, so an
					// entry is added.
					if (sum5Datas.size() >= barCount) {
						sum5Datas.remove(sum5Datas.size() - 1);
					}
					// Formatted with the precision parsed from pPrecision and stored as a string,
					// since the MA lists hold strings.
					sum5Datas.add(NumberUtils.format(sum5, Integer.valueOf(pPrecision)) + "");
					
					sum10 = calcLastMa(10);
					if (sum10Datas.size() >= barCount) {
						sum10Datas.remove(sum10Datas.size() - 1);
					}
					sum10Datas.add(NumberUtils.format(sum10, Integer.valueOf(pPrecision)) + "");
					
					sum20 = calcLastMa(20);
					if (sum20Datas.size() >= barCount) {
						sum20Datas.remove(sum20Datas.size() - 1);
					}
					sum20Datas.add(NumberUtils.format(sum20, Integer.valueOf(pPrecision)) + "");
					
					sum60 = calcLastMa(60);
					if (sum60Datas.size() >= barCount) {
						sum60Datas.remove(sum60Datas.size() - 1);
					}
					sum60Datas.add(NumberUtils.format(sum60, Integer.valueOf(pPrecision)) + "");
					
				}
				
				// The view gets the same list objects edited above, then axis values are
				// recalculated and the chart is shown.
				mChartView.setKLineData(pKLine.getCandleLineDataList(), pKLine.getMa5DataList(),
						pKLine.getMa10DataList(), pKLine.getMa20DataList(), pKLine.getMa60DataList(), pKLine.getTurnovers());
				applyChartCoordinates();
				refreshChartView();
			}
			
			// On failure nothing is added or redrawn.
			@Override
			public void failCallBack(String success, String failData) {
			}});
	}
	
	/**
	 * 改变界面颜色
	 * @param color
	 */
	@Override
	public void changeColor(int color) {
		// Configured color strings are parsed on each call; Color.parseColor throws
		// IllegalArgumentException for a malformed string, and nothing here catches it.
		int pPriceUpColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
		int pPriceDownColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
		int pPriceNorColor = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
		
		// The default pairs a blue background with red text; matching the up color picks red, the
		// down color green, and the normal color or 0 gray, with the up check tried first.
		int bgId = R.drawable.theme_blue_selector_radiobutton_threeline_bg;
		int textId = R.drawable.theme_red_selector_radiobutton_textcolor;
		if (color == pPriceUpColor) {
			bgId = R.drawable.theme_red_selector_radiobutton_threeline_bg;
			textId = R.drawable.theme_red_selector_radiobutton_textcolor;
		} else if(color == pPriceDownColor) {
			bgId = R.drawable.theme_green_selector_radiobutton_threeline_bg;
			textId = R.drawable.theme_green_selector_radiobutton_textcolor;
		} else if(color == pPriceNorColor || color == 0) {
			bgId = R.drawable.theme_gray_selector_radiobutton_threeline_bg;
			textId = R.drawable.theme_gray_selector_radiobutton_textcolor;
		}
		
		XmlResourceParser xrp;
		try {
			// The text selector is parsed into one ColorStateList shared by all seven buttons.
			xrp = this.getResources().getXml(textId);
			ColorStateList csl = ColorStateList.createFromXml(this.getResources(), xrp);
			
			((RadioButton) mChartTypeGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_fenshi)).setBackgroundResource(bgId);
			((RadioButton) mChartTypeGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_fenshi)).setTextColor(csl);
			((RadioButton) mChartTypeGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_five_fenshi)).setBackgroundResource(bgId);
			((RadioButton) mChartTypeGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_five_fenshi)).setTextColor(csl);
			((RadioButton) mChartTypeGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_dayk)).setBackgroundResource(bgId);
			((RadioButton) mChartTypeGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_dayk)).setTextColor(csl);
			((RadioButton) mChartTypeGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_weekk)).setBackgroundResource(bgId);
			((RadioButton) mChartTypeGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_weekk)).setTextColor(csl);
			((RadioButton) mChartTypeGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_monthk)).setBackgroundResource(bgId);
			((RadioButton) mChartTypeGroup.findViewById(R.id.fragment_ndo_contract_chart_radio_monthk)).setTextColor(csl);
			
			((RadioButton) mHandicapDetailsGroup.findViewById(R.id.fragment_ndo_contract_chart_handicap_rb)).setBackgroundResource(bgId);
			((RadioButton) mHandicapDetailsGroup.findViewById(R.id.fragment_ndo_contract_chart_handicap_rb)).setTextColor(csl);
			((RadioButton) mHandicapDetailsGroup.findViewById(R.id.fragment_ndo_contract_chart_details_rb)).setBackgroundResource(bgId);
			((RadioButton) mHandicapDetailsGroup.findViewById(R.id.fragment_ndo_contract_chart_details_rb)).setTextColor(csl);
			// The line under the chart-type buttons gets the same background drawable.
			mRadioLine.setBackgroundResource(bgId);
		} catch (XmlPullParserException e) {
			// The parse failure happens before the first setter, so no button or line changes when
			// it is only logged here.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Returns null before findViews has run.
	 */
	public ListCanScrollInScrollView getDetailsListView() {
		return mDetailsListView;
	}

	public ListView getHandicapListView() {
		return mHandicapListView;
	}
}
