/*
 * Shows a stock's daily K-line, with candles, the 5, 10, 20 and 60 moving averages and turnover,
 * in a SimpleChartView. The data comes from QQQHChartServiceImpl for stock types 67 to 70 and from
 * StockDetailChartServiceImpl for every other type. preGetData can fetch the data before the view
 * exists and keep it in cachedData, and onCreateView then draws that cache or loads the data
 * straight into the chart. Whatever response is drawn goes through setChartData, which keeps it as
 * a KLineBean. It then goes through refreshChart, which gives the series to the view, computes
 * coordinates with the matching service and switches between the loading, error and chart layouts.
 */
package com.jalvirex.android.quotation.fragments.chartfragments;

import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.listeners.DayKChartController;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.BasicStockDetailFragment;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;
import com.jalvirex.aqf.bean.KLineBean;
import com.jalvirex.aqf.bean.StockDetailChartBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.aqf.bean.parameter.StockDetailChartServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.QQQHChartServiceImpl;
import com.jalvirex.aqf.services.StockDetailChartServiceImpl;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

//日K
public class DayKChartFragment extends BasicStockDetailFragment {

	/**
	 * Loading and error panels. Each show*State method makes exactly one of these two panels or
	 * chartView visible.
	 */
	private LinearLayout loadingLayout = null;
	private LinearLayout errorLayout = null;
	// 股票类型67-70请求数据Service
	private QQQHChartServiceImpl qqqhChartService = null;
	/**
	 * Request parameters for the QQQH service. initData fills them only when the stock type is 67
	 * to 70.
	 */
	private StockDetailChartServiceParam qqqhChartParam = null;
	// 普通请求数据Service
	private StockDetailChartServiceImpl stockChartService = null;
	/**
	 * Parameters for the plain service. initData fills them for the other types, and loadROR later
	 * overwrites fqtype and the service type.
	 */
	private StockDetailChartServiceParam stockChartParam = null;

	private SimpleChartView chartView = null;
	/**
	 * The last bean passed to setChartData. kLineBean is the same object when this is a KLineBean;
	 * otherwise kLineBean keeps its previous value.
	 */
	private StockDetailChartBean chartBean;
	private StockChartFragment parentFragment;
	private KLineBean kLineBean;
	private DayKChartController listener;
	private String stockName = "";
	private String stockCode = "";
	private String stockMarket = "";
	private String stockType = "";
	/**
	 * Numeric form of stockType, parsed in initData. Until then it is -1, which sends requestData
	 * and onRefresh down the plain-service path.
	 */
	private int stockTypeValue = -1;
	/**
	 * Only setCandleIndex and getCandleIndex use this. Drawing takes its index from
	 * chartView.getDrawCandleIndex instead.
	 */
	int candleIndex = 0;
	private ProgressBar progressBar;
	private float zoomScale = 0;
	/**
	 * Response stored by requestData. loadPreGetData draws it once the view exists.
	 */
	private Object cachedData = null;
	/**
	 * Set by initData for types 67 to 70. It decides which service computes coordinates and which
	 * path loadROR reloads.
	 */
	private boolean useQqqhService = false;

	/**
	 * Keeps the parent so that refreshLatestCandle can reach it. The stock details must still
	 * arrive through the arguments before initData reads them.
	 */
	public static final DayKChartFragment newInstance(
			StockChartFragment parentFragment) {
		DayKChartFragment fragment = new DayKChartFragment();
		fragment.parentFragment = parentFragment;
		return fragment;
	}

	/**
	 * Prefetch path. On success it stores the response and draws it only if onCreateView has
	 * already finished; otherwise the loadPreGetData call in onCreateView picks up the cache. On
	 * failure it clears isHaveData and leaves the layouts unchanged.
	 */
	private void requestData() {
		if (stockTypeValue == 68 || stockTypeValue == 67
				|| stockTypeValue == 69 || stockTypeValue == 70) {
			qqqhChartService.getDataList(new ICallBack() {

				@Override
				public void failCallBack(String errorNo, String message) {
					// 请求服务器失败;
					isHaveData = false;
					// 请求错误
				}

				@Override
				public void successCallBack(final Object obj) {
					// 请求服务器成功;
					if (obj != null) {
						isHaveData = true;
						// The response is cached even when it is drawn right away, so a later
						// loadPreGetData can draw the same data again.
						cachedData = obj;
						if (isOnCreated)
							loadPreGetData();
					}
				}
			});
		} else {
			stockChartService.getDataList(new ICallBack() {

				@Override
				public void failCallBack(String errorNo, String message) {
					// 请求服务器失败;
					isHaveData = false;
					// 请求错误
				}

				@Override
				public void successCallBack(final Object obj) {
					// 请求服务器成功;
					if (obj != null) {
						isHaveData = true;
						cachedData = obj;
						if (isOnCreated)
							loadPreGetData();
					}
				}
			});
		}
	}

	/**
	 * Must run before initData, which writes into the parameter objects and calls the services.
	 * The controller is also created here so that setListeners has it to register.
	 */
	private void initServices() {
		qqqhChartService = new QQQHChartServiceImpl(mActivity);

		stockChartParam = new StockDetailChartServiceParam();
		stockChartService = new StockDetailChartServiceImpl(mActivity, false);
		listener = new DayKChartController(this, mActivity);
	
		qqqhChartService = new QQQHChartServiceImpl(mActivity);
		qqqhChartParam = new StockDetailChartServiceParam();
	}

	/**
	 * Needs both the view and a K-line bean. The error panel shows instead when no KLineBean has
	 * arrived yet or onDestroy has released the view. The series are given to the view before
	 * calculateCoordinates runs, and the layouts switch only after the view is redrawn.
	 */
	private void refreshChart() {
		if (chartView != null && kLineBean != null) {
			chartView.setKLineData(kLineBean.getCandleLineDataList(),
					kLineBean.getMa5DataList(), kLineBean.getMa10DataList(),
					kLineBean.getMa20DataList(), kLineBean.getMa60DataList(),
					kLineBean.getTurnovers());

				calculateCoordinates(kLineBean);
				chartView.refreshView();
				showChartState();
			
		} else {
			showErrorState();
		}
	}

	/**
	 * Posted to the UI thread because refreshChart can be reached from a service callback.
	 */
	private void showErrorState() {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (chartView != null)
					chartView.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Used by the failure callbacks of loadKLineData and loadQqqhData.
	 */
	private void showErrorStateOnUi() {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (chartView != null)
					chartView.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				errorLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * chartView is checked inside the posted task because onDestroy may clear it before the task
	 * runs.
	 */
	private void showChartState() {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				errorLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				if (chartView != null)
					chartView.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Reports the last candle to the parent at index size - 1. For example, 60 candles give index
	 * 59, and an empty candle list would give -1.
	 */
	public void refreshLatestCandle() {
		if (kLineBean != null && getStockChartFragment() != null) {
			getStockChartFragment().updateKLineInfo(kLineBean,
					kLineBean.getCandleLineDataList().size() - 1);
		}
	}

	public void setCandleIndex(int candleIndex) {
		this.candleIndex = candleIndex;
	}

	/**
	 * The argument must be a KLineBean, or the cast throws. The view gets the bean first. The
	 * service that matches useQqqhService then computes coordinates for the visible window, given
	 * by the view's draw index and candle count and scaled by the bean's price maximum, price
	 * minimum and turnover maximum. setCoordinatesValues finally passes the result back to the
	 * view.
	 */
	public void calculateCoordinates(StockDetailChartBean chartBean) {
		KLineBean kLineBean = (KLineBean) chartBean;
		chartView.setChartBean((StockDetailChartBean) kLineBean);
		chartView.setChartBean((StockDetailChartBean) kLineBean);

		if (useQqqhService) {
			qqqhChartService.calacCandleChartCoordinatesValues(
					chartView.getDrawCandleIndex(),
					chartView.getCandleShowNums(), kLineBean,
					Float.valueOf(kLineBean.getYMaxPrice()), Float.valueOf(kLineBean.getYMinPrice()),
					Float.valueOf(kLineBean.getYMaxTurnover()));
		} else {
			stockChartService.calacCandleChartCoordinatesValues(
					chartView.getDrawCandleIndex(),
					chartView.getCandleShowNums(), kLineBean,
					Float.valueOf(kLineBean.getYMaxPrice()), Float.valueOf(kLineBean.getYMinPrice()),
					Float.valueOf(kLineBean.getYMaxTurnover()));
		}
		chartView.setCoordinatesValues(kLineBean);
	}

	/**
	 * Accepts only a StockDetailChartBean; any other object makes the cast throw. A bean that is
	 * not a KLineBean updates chartBean but leaves kLineBean on the previous series, so
	 * refreshChart draws that earlier series.
	 */
	public void setChartData(Object obj) {
		if (chartView != null) {
			chartView.setChartType(SimpleChartView.ChartType.VERTICAL_K_DAY);
		}
		this.chartBean = (StockDetailChartBean) obj;
		if (chartBean instanceof KLineBean) {
			kLineBean = (KLineBean) chartBean;
		}
	}

	/**
	 * Always uses the plain service, whatever the stock type. Unlike requestData, a success draws
	 * at once and a failure shows the error panel.
	 */
	public void loadKLineData(boolean displayLoadingUi) {
		if (displayLoadingUi) {
			showLoadingState();
		}
		stockChartService.getDataList(new ICallBack() {

			@Override
			public void failCallBack(String errorNo, String message) {
				// 请求服务器失败;
				isHaveData = false;
				showErrorStateOnUi();
			}

			@Override
			public void successCallBack(final Object obj) {
				// 请求服务器成功;
				if (obj != null) {
					isHaveData = true;
					setChartData(obj);
					refreshChart();	
				}
			}
		});
	}

	/**
	 * Callers pass false to skip this, as onRefresh does, so the current chart stays visible
	 * during a silent reload.
	 */
	public void showLoadingState() {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (chartView != null)
					chartView.setVisibility(View.GONE);
				errorLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * The QQQH counterpart of loadKLineData. It draws at once on success and shows the error panel
	 * on failure.
	 */
	public void loadQqqhData(boolean displayLoadingState) {
		if (displayLoadingState) {
			showLoadingState();
		}
		qqqhChartService.getDataList(new ICallBack() {

			@Override
			public void failCallBack(String errorNo, String message) {
				// 请求服务器失败;
				isHaveData = false;
				showErrorStateOnUi();
			}

			@Override
			public void successCallBack(final Object obj) {
				// 请求服务器成功;
				if (obj != null) {
					isHaveData = true;
					setChartData(obj);
					refreshChart();
				}
			}
		});
	}

	public String getStockName() {
		return stockName;
	}

	public String getStockCode() {
		return stockCode;
	}

	public String getStockMarket() {
		return stockMarket;
	}

	public String getStockType() {
		return stockType;
	}

	/**
	 * In the direct path this runs before initData, so the layouts exist when a load toggles them.
	 * In the prefetch path initData runs earlier, but requestData does not touch the layouts. The
	 * chart is set up for touch input, without double buffering, in vertical orientation.
	 */
	@Override
	protected void findViews(View view) {
		chartView = (SimpleChartView) view
				.findViewById(R.id.fragment_dayk_chartview);
		chartView.setSupportTouchEvent(true);
		chartView.setIsDoubleBuffer(false);
		chartView.setIsHorizontal(false);
		loadingLayout = (LinearLayout) view
				.findViewById(R.id.fragment_dayk_chart_layout_loading);
		errorLayout = (LinearLayout) view
				.findViewById(R.id.fragment_dayk_chart_layout_loading_error);
		progressBar = (ProgressBar) view
				.findViewById(R.id.fragment_dayk_progressbar);
	}

	public int getCandleIndex() {
		return candleIndex;
	}

	@Override
	public String getName() {
		return null;
	}

	public StockChartFragment getStockChartFragment() {
		return parentFragment;
	}

	public KLineBean getKLineBean() {
		return kLineBean;
	}

	@Override
	protected void initData() {
		Bundle bundle = getArguments();
		stockName = bundle.getString("stockName");
		stockMarket = bundle.getString("stockMarket");
		stockCode = bundle.getString("stockCode");
		stockType = bundle.getString("stockType");
		stockTypeValue = Integer.parseInt(stockType);
		isHaveShow = true;
		if (stockTypeValue == 68 || stockTypeValue == 67
				|| stockTypeValue == 69 || stockTypeValue == 70) {
			useQqqhService = true;
			qqqhChartParam.setId(stockCode);
			qqqhChartParam.setStockCode(stockCode);
			qqqhChartParam.setStockMarket(stockMarket);
			qqqhChartParam.setStockType(Integer.parseInt(stockType));
			qqqhChartParam.setLatitudeNums(5);
			qqqhChartParam.setLongitudeNums(5);
			qqqhChartParam.setCount("20");
			qqqhChartParam.setLastCount("0");
			qqqhChartService.setDetailParam(qqqhChartParam);
			qqqhChartParam.setServiceType(2);
			if (!shouldPreLoad) {
				loadQqqhData(true);
			} else {
				requestData();
			}
		} else {
			stockChartParam.setStockCode(stockCode);
			stockChartParam.setStockMarket(stockMarket);
			stockChartParam.setStockType(Integer.parseInt(stockType));
			stockChartParam.setLatitudeNums(5);
			stockChartParam.setLongitudeNums(5);
			stockChartParam.setCount("60");
			stockChartParam.setLastCount("0");
			stockChartParam.setServiceType(2);
			stockChartService.setDetailParam(stockChartParam);
			stockChartService.setType(Integer.parseInt(stockType));
			if (!shouldPreLoad) {
				loadKLineData(true);
			} else {
				requestData();
			}
		}
	}

	@Override
	protected void initViews() {
	

	}

	/**
	 * Draws the cached response if one exists. With no cache, because the request is still pending
	 * or has failed, it does nothing. A success that arrives after isOnCreated is set calls this
	 * again from requestData.
	 */
	@Override
	protected void loadPreGetData() {
		if (cachedData != null) {
			setChartData(cachedData);
			refreshChart();
		}
	}

	/**
	 * Handles a price-adjustment or service-type change. It resets the plain service's accumulated bean
	 * so old candles do not merge with the new series. The parameter must be a
	 * StockDetailChartServiceParam, or the cast throws.
	 */
	@Override
	public void loadROR(BasicServiceParameter parameter) {
		super.loadROR(parameter);
		if (useQqqhService) {
			// QQQH has no price adjustment and knows only service type 2 for the day chart, so
			// its day K-line is loaded again into a fresh bean.
			qqqhChartService.setNewKlineBean(new KLineBean());
			loadQqqhData(true);
			return;
		}
		stockChartService.setNewKlineBean(new KLineBean());
		// Only fqtype and the service type are copied from the argument. Stock code, market and
		// counts keep the values set by initData.
		stockChartParam.setFqtype(((StockDetailChartServiceParam) parameter)
				.getFqtype());
		stockChartParam.setServiceType(((StockDetailChartServiceParam) parameter)
				.getServiceType());
		stockChartService.setDetailParam(stockChartParam);
		loadKLineData(true);
	}

	/**
	 * The order matters. Views are found before any load path touches them, and the controller
	 * exists before setListeners registers it. isOnCreated is set last, so a prefetch response
	 * that arrived earlier stays in cachedData for the loadPreGetData call here.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_dayk_chart_layout,
				null);
		findViews(view);
		if (!shouldPreLoad) {
			initServices();
			initData();

		} else {
			loadPreGetData();
		}
		setListeners();
		initViews();
		setTheme();
		isOnCreated = true;
		return view;
	}

	/**
	 * Removes both services from the shared service list and then drops the references. chartView
	 * is released and set to null, which the null checks in refreshChart and the show methods
	 * handle.
	 */
	@Override
	public void onDestroy() {

		super.onDestroy();
		QuotationConfigUtils.sServiceArrayList.remove(qqqhChartService);
		QuotationConfigUtils.sServiceArrayList.remove(stockChartService);
		listener = null;
		stockChartService = null;
		stockChartParam = null;
		kLineBean = null;
		chartBean = null;
		qqqhChartService = null;
		qqqhChartParam = null;
		cachedData = null;
		if (chartView != null) {
			chartView.release();
			chartView = null;
		}
	}

	@Override
	public void onFragmentPause() {

	}

	@Override
	public void onFragmentResume() {
	}

	/**
	 * Clears shouldPreLoad only while the view exists. Only the plain path reloads, without the
	 * loading panel; for types 67 to 70 nothing is requested.
	 */
	@Override
	public void onRefresh() {
		if (chartView != null) {
			chartView.setIsHorizontal(false);
			shouldPreLoad = false;
		}
		if (stockTypeValue != 68 && stockTypeValue != 67
				&& stockTypeValue != 69 && stockTypeValue != 70) {
			loadKLineData(false);
		}

	}

	/**
	 * Can run before onCreateView, so mActivity is set here for initServices. An empty or missing
	 * STOCK_DETAIL_PREGETDATA value keeps the current shouldPreLoad, and any text other than
	 * "true" (case ignored) turns prefetching off.
	 */
	@Override
	public void preGetData(StockDetailsFragmentActivity activity) {
		mActivity = activity;
		String shouldPreLoadConfig = QuotationConfigUtils
				.getConfigValue("STOCK_DETAIL_PREGETDATA");
		if (!TextUtils.isEmpty(shouldPreLoadConfig))
			shouldPreLoad = Boolean.parseBoolean(shouldPreLoadConfig);
		if (shouldPreLoad) {
			initServices();
			initData();
		}
	}

	/**
	 * Registers the same controller with the chart view for three event ids. initServices creates
	 * listener before this in both paths.
	 */
	@Override
	protected void setListeners() {
		mActivity.registerListener(7974913, chartView, listener);
		mActivity.registerListener(10066322, chartView, listener);
		mActivity.registerListener(10066323, chartView, listener);
	}

	/**
	 * Does nothing without a current theme. If the theme's XML fails to parse, the error is
	 * printed and the progress bar keeps its default drawable, because that drawable is set only
	 * after the parse.
	 */
	@Override
	public void setTheme() {
		ThemePlan currentTheme = QuotationConfigUtils.getCurrentTheme();
		if (currentTheme != null) {
			try {
				XmlResourceParser xml = getResources().getXml(
						currentTheme.getRadioTextResourcesId());
				ColorStateList colors = ColorStateList.createFromXml(
						getResources(), xml);
				progressBar.setIndeterminateDrawable(getResources().getDrawable(
						currentTheme.getRefreshResourcesId()));
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Redraws from pushed data the same way a load callback does, skipping null payloads.
	 */
	private BasicQuntationService.DataChangeObserver dataChangeObserver = new BasicQuntationService.DataChangeObserver() {

		@Override
		public void onDataChanged(int what, Object obj) {
			if (obj != null) {
				setChartData(obj);
				refreshChart();
			}
		}
	};

}
