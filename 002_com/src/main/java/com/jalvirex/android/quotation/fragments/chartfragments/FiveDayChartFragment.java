/*
 * Shows a five-day time-sharing chart, with a price line, an average line and turnover, through a
 * single StockDetailChartServiceImpl set to service type 1 and a 5 by 6 grid. As in the daily
 * chart, preGetData can prefetch into cachedData before the view exists. onCreateView then either
 * loads directly or draws the cache, and a failed prefetch is recorded in preGetFailed so the
 * cache step can show the error panel. For HK stocks, or when IS_PUSH is the string "false", the
 * service also pushes updates to dataChangeObserver and is stopped and resumed with the fragment.
 */
package com.jalvirex.android.quotation.fragments.chartfragments;

import com.jalvirex.android.quotation.views.ChartInfoBar;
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
import com.jalvirex.android.quotation.listeners.FiveDayChartController;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.BasicStockDetailFragment;
import com.jalvirex.android.quotation.views.quotationchartviews.SimpleChartView;
import com.jalvirex.aqf.bean.StockDetailChartBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.bean.TimeSharingBean;
import com.jalvirex.aqf.bean.parameter.StockDetailChartServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.StockDetailChartServiceImpl;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class FiveDayChartFragment extends BasicStockDetailFragment {

	/**
	 * Loading and error panels, shown in turn with chartView.
	 */
	private LinearLayout loadingLayout = null;
	private LinearLayout errorLayout = null;
	private StockDetailChartServiceImpl chartService = null;
	private StockDetailChartServiceParam stockChartParam = null;
	private SimpleChartView chartView = null;
	/**
	 * The last TimeSharingBean received. A bean of another type leaves this unchanged.
	 */
	private TimeSharingBean timeSharingBean;
	private StockChartFragment parentFragment;
	private FiveDayChartController listener;
	private String stockName = "";
	private String stockCode = "";
	private String stockMarket = "";
	private String stockType = "";
	private ProgressBar progressBar;
	/**
	 * Response stored by requestData until loadPreGetData can draw it.
	 */
	private Object cachedData = null;
	/**
	 * Set only by the failure callback in requestData and never cleared. The cache step shows the
	 * error panel from it when no data is cached.
	 */
	private boolean preGetFailed = false;
	/**
	 * Only setCandleIndex and getCandleIndex use this.
	 */
	int candleIndex = 0;
	private StockDetailChartBean chartBean;

	/**
	 * Keeps the parent for getStockChartFragment. The stock details must still come through the
	 * arguments.
	 */
	public static final FiveDayChartFragment newInstance(
			StockChartFragment parentFragment) {
		FiveDayChartFragment fragment = new FiveDayChartFragment();
		fragment.parentFragment = parentFragment;
		return fragment;
	}

	/**
	 * Unlike the daily chart, a failure here is recorded and, once the view exists, shown. Before
	 * then, the loadPreGetData call in onCreateView shows it from preGetFailed.
	 */
	private void requestData() {
		chartService.getDataList(new ICallBack() {

			@Override
			public void failCallBack(String errorNo, String message) {
				// 请求服务器失败;
				isHaveData = false;
				// 请求错误
				preGetFailed = true;
				if (isOnCreated)
					showErrorStateOnUi();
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

	/**
	 * stockMarket is read from the arguments here, because initData runs after this.
	 * getConfigValue("IS_PUSH") must not return null.
	 */
	private void initServices() {
		stockChartParam = new StockDetailChartServiceParam();
		QuotationConfigUtils.getFragmentConfig(mActivity, getClass());
		chartService = new StockDetailChartServiceImpl(mActivity, false);
		listener = new FiveDayChartController(this, mActivity);
		stockMarket = getArguments().getString("stockMarket");

		// Registration uses the same test as onFragmentPause, onFragmentResume and onDestroy, so
		// the observer is registered and unregistered under the same condition. The arguments must
		// hold stockMarket, since equals is called on it.
		if (stockMarket.equals("HK")) {
			chartService.registDataObserver(dataChangeObserver);
		} else if (QuotationConfigUtils.getConfigValue("IS_PUSH").equals(
				"false")) {
			chartService.registDataObserver(dataChangeObserver);
		}
	}

	/**
	 * Like the daily chart, this skips drawing once onDestroy has nulled chartView. It touches
	 * views directly, so it must be called on the UI thread.
	 */
	private void refreshChart() {
		if (chartView != null && timeSharingBean != null) {
			chartView.setLineData(timeSharingBean.getPrices(),
					timeSharingBean.getAverages(), timeSharingBean.getTurnovers());
			calculateCoordinates(timeSharingBean);
			refreshChartView();
		} else {
			// Reached when no TimeSharingBean has arrived yet or the view has been released.
			showErrorState();
		}
	}

	/**
	 * Runs on the calling thread, unlike showErrorStateOnUi. loadPreGetData calls it inside a task
	 * already posted to the UI thread.
	 */
	private void showErrorState() {
		if (chartView != null)
			chartView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Posted version used by the failure callbacks of requestData and loadData.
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
	 * chartView is checked inside the task because onDestroy may clear it first.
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
	 * Uses chartView without a null check, so callers must make sure it exists, as refreshChart
	 * does.
	 */
	public void refreshChartView() {
		chartView.refreshView();
		showChartState();

	}

	public void setCandleIndex(int candleIndex) {
		this.candleIndex = candleIndex;
	}

	/**
	 * The argument must be a TimeSharingBean. Unlike the K-line version there is no visible
	 * window: the whole series is scaled by its price range and turnover maximum.
	 * setCoordinatesValues then passes the result back to the view.
	 */
	public void calculateCoordinates(StockDetailChartBean chartBean) {
		TimeSharingBean timeSharingBean = (TimeSharingBean) chartBean;
		chartView.setChartBean((StockDetailChartBean) timeSharingBean);
		chartService.calacTimeChartCoordinatesValues(timeSharingBean,
				Float.valueOf(timeSharingBean.getYMaxPrice()), Float.valueOf(timeSharingBean.getYMinPrice()),
				Float.valueOf(timeSharingBean.getYMaxTurnover()));
		chartView.setCoordinatesValues(timeSharingBean);
	}

	/**
	 * chartView may be null after onDestroy, in which case the chart type is not set.
	 */
	public void setChartData(Object obj) {
		this.chartBean = ((StockDetailChartBean) obj);
		if (chartView != null) {
			// Passes the stock type to the view on every call, so stockType must parse as an
			// integer.
			chartView.setmType(Integer.parseInt(stockType));
			chartView.setChartType(SimpleChartView.ChartType.FIVE_DAY);
		}
		// A bean of another type updates chartBean only.
		if (chartBean instanceof TimeSharingBean) {
			timeSharingBean = (TimeSharingBean) chartBean;
		}
	}

	/**
	 * The callback posts refreshChart to the UI thread, since the service may call back on
	 * another thread.
	 */
	public void loadData(boolean showLoadingUi) {
		if (showLoadingUi) {
			showLoadingState();
		}

		chartService.getDataList(new ICallBack() {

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

					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							setChartData(obj);
							refreshChart();
						}
					});
				}
			}
		});
	}

	/**
	 * Unlike the daily chart, this touches views directly, so it must run on the UI thread.
	 * onRefresh skips it by passing false.
	 */
	public void showLoadingState() {
		if (chartView != null)
			chartView.setVisibility(View.GONE);
		errorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	public TimeSharingBean getTimeSharingBean() {
		return timeSharingBean;
	}

	public SimpleChartView getChartView() {
		return chartView;
	}

	public String getStockName() {
		return stockName;
	}

	public String getStockCode() {
		return stockCode;
	}

	/**
	 * Unlike the daily chart, orientation is not set here; onRefresh sets it to vertical.
	 */
	@Override
	protected void findViews(View v) {
		chartView = (SimpleChartView) v
				.findViewById(R.id.fragment_fiveday_chartview);
		chartView.setSupportTouchEvent(true);
		chartView.setIsDoubleBuffer(false);
		loadingLayout = (LinearLayout) v
				.findViewById(R.id.fragment_fiveday_chart_layout_loading);
		errorLayout = (LinearLayout) v
				.findViewById(R.id.fragment_fiveday_chart_layout_loading_error);
		progressBar = (ProgressBar) v.findViewById(R.id.fragment_fiveday_progressbar);

	}

	public String getStockMarket() {
		return stockMarket;
	}

	@Override
	public String getName() {
		return null;
	}

	public String getStockType() {
		return stockType;
	}

	public int getCandleIndex() {
		return candleIndex;
	}

	/**
	 * Unlike the daily chart, no record count is set. Only code, market, type, a 5 by 6 grid and
	 * service type 1 are set. If shouldPreLoad is false, it loads now with the loading panel;
	 * otherwise it only prefetches.
	 */
	@Override
	protected void initData() {
		Bundle bundle = getArguments();
		stockName = bundle.getString("stockName");
		stockMarket = bundle.getString("stockMarket");
		stockCode = bundle.getString("stockCode");
		stockType = bundle.getString("stockType");

		stockChartParam.setStockCode(stockCode);
		stockChartParam.setStockMarket(stockMarket);
		stockChartParam.setStockType(Integer.parseInt(stockType));
		// 横纵坐标个数设置
		stockChartParam.setLatitudeNums(5);
		stockChartParam.setLongitudeNums(6);
		chartService.setType(Integer.parseInt(stockType));
		chartService.setDetailParam(stockChartParam);
		stockChartParam.setServiceType(1);
		isHaveShow = true;
		if (!shouldPreLoad) {
			loadData(true);
		} else {

			requestData();
		}
	}

	@Override
	protected void initViews() {

	}

	public StockChartFragment getStockChartFragment() {
		return parentFragment;
	}

	/**
	 * Posted to the UI thread because the callback in requestData calls this. With neither a cache
	 * nor a recorded failure, meaning the request is still pending, nothing happens, and the later
	 * callback calls this again.
	 */
	@Override
	protected void loadPreGetData() {
		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (cachedData != null) {
					setChartData(cachedData);
					refreshChart();
				} else if (preGetFailed) {
					showErrorState();
				}
			}
		});
	}

	/**
	 * Views are found before any load, the controller exists before setListeners, and isOnCreated
	 * is set last so a response that arrived earlier waits in cachedData for loadPreGetData.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(
				R.layout.fragment_fiveday_chart_layout, null);
		findViews(view);
		if (!shouldPreLoad) {
			initServices();
			initData();

		} else
			loadPreGetData();
		setListeners();
		initViews();
		setTheme();
		isOnCreated = true;
		return view;
	}

	/**
	 * Removes the observer under the same market and IS_PUSH test used to register it, and before
	 * chartService is cleared.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		QuotationConfigUtils.sServiceArrayList.remove(chartService);
		if (stockMarket.equals("HK")) {
			chartService.unRegistDataObserver(dataChangeObserver);
		} else if (QuotationConfigUtils.getConfigValue("IS_PUSH").equals(
				"false")) {
			chartService.unRegistDataObserver(dataChangeObserver);
		}
		
		listener = null;
		chartService = null;
		stockChartParam = null;
		timeSharingBean = null;
		chartBean = null;
		cachedData = null;
		if (chartView != null) {
			chartView.release();
			chartView = null;
		}
	}

	/**
	 * Stops the service only in the HK or non-push case, in which it was given the observer;
	 * otherwise it does nothing.
	 */
	@Override
	public void onFragmentPause() {
		if (stockMarket.equals("HK")) {
			chartService.onStop();
		} else if (QuotationConfigUtils.getConfigValue("IS_PUSH").equals(
				"false")) {
			chartService.onStop();
		}
	}

	/**
	 * Resumes the service under the same condition that onFragmentPause uses.
	 */
	@Override
	public void onFragmentResume() {
		if (stockMarket.equals("HK")) {
			chartService.onResume();
		} else if (QuotationConfigUtils.getConfigValue("IS_PUSH").equals(
				"false")) {
			chartService.onResume();
		}
	}

	/**
	 * Unlike the daily chart, this always reloads. It skips the loading panel so the current chart
	 * stays visible.
	 */
	@Override
	public void onRefresh() {

		if (chartView != null) {
			chartView.setIsHorizontal(false);
			shouldPreLoad = false;
		}
		loadData(false);
	}

	/**
	 * May run before onCreateView, so mActivity is set here first. A value other than "true" (case
	 * ignored) turns prefetching off, and an empty or missing value keeps the current setting.
	 */
	@Override
	public void preGetData(StockDetailsFragmentActivity acitivity) {
		mActivity = acitivity;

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
	 * listener comes from initServices, which runs before this in both paths.
	 */
	@Override
	protected void setListeners() {
		mActivity.registerListener(7974913, chartView, listener);
		mActivity.registerListener(10066322, chartView, listener);
		mActivity.registerListener(10066323, chartView, listener);
	}

	/**
	 * Does nothing without a current theme. If parsing fails, the error is printed and the
	 * progress bar keeps its default drawable.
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
				progressBar
						.setIndeterminateDrawable(getResources().getDrawable(
								currentTheme.getRefreshResourcesId()));
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Registered in initServices for HK or non-push setups. It calls refreshChart directly, on
	 * whatever thread the service delivers on.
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


    /**
     * Created on first use by getChartInfoBar.
     */
    private ChartInfoBar chartInfoBar;

    /** 图表上方的信息栏，第一次用到时放在根布局的最上面 */
    public ChartInfoBar getChartInfoBar() {
        // getView must be non-null and a ViewGroup, so this works only after onCreateView has
        // returned.
        if (chartInfoBar == null) {
            chartInfoBar = new ChartInfoBar(getActivity());
            ((ViewGroup) getView()).addView(chartInfoBar, 0);
        }
        return chartInfoBar;
    }

    /**
     * Returns the time-sharing bean, not chartBean, so the last response of another type is never
     * returned here.
     */
    public StockDetailChartBean getChartData() {
        return timeSharingBean;
    }
}
