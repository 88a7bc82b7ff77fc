/*
 * Shows the live quote panel for a futures contract, following the same flow as the fund panel but
 * with its own service, field numbers and colouring. onCreateView reads the contract identity from
 * the arguments. Only on its first call does it inflate the layout, create the service before
 * binding views and request data; later calls return the cached root view. Results from that
 * request, from pull-to-refresh and from the registered observer all pass through refreshData,
 * which formats the first bean's fields and then recolours the arrows, the background, the detail
 * fragment and the host activity according to the sign of the change.
 */
package com.jalvirex.android.quotation.fragments.pankoufragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.Parameter;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.BasicStockDetailFragment;
import com.jalvirex.android.quotation.views.ExpandableLayout;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.bean.parameter.StockDetailPanKouServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.QQQHPanKouServiceImpl;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 期货盘口
 * 
 */
public class StockFuturesPanKouFragment extends BasicStockDetailFragment {
	/**
	 * stockCode drives both the request and the price scale; stockMarket decides whether the
	 * observer is registered.
	 */
	private String stockName = "";
	private String stockCode = "";
	private String stockMarket = "";
	private String stockType = "";
	
	private TextView nowPriceText;
	private TextView changeText;
	private TextView changePercentText;
	private TextView openPriceText;
	private TextView prevCloseText;
	private TextView turnoverText;
	private TextView highPriceText;
	private TextView lowPriceText;
	
	/**
	 * Rows that only this futures panel shows; all are bound in findViews and written by
	 * refreshData.
	 */
	private TextView amplitudeText;
	private TextView settlementText;
	private TextView averagePriceText;
	private TextView positionChangeText;
	private TextView positionText;
	private TextView positionDiffText;
	private TextView settleText;
	
	private StockDetailsFragmentActivity activity;
	
	// 股票明细和分时界面
	private BasicStockDetailFragment detailFragment;
	private ExpandableLayout expandableLayout;
	private LinearLayout otherLayout;
	/**
	 * Created in initService before initData uses it, and removed from
	 * QuotationConfigUtils.sServiceArrayList and cleared in onDestroy.
	 */
	private QQQHPanKouServiceImpl service;
	private View rootView;
	private LinearLayout backgroundLayout;
	
	private BasicQuntationService.DataChangeObserver dataObserver = new BasicQuntationService.DataChangeObserver() {
		@Override
		public void onDataChanged(int type, Object obj) {
			refreshData(obj);
		}
	};
	
	/**
	 * References are set on fields, not in arguments, so they are null after a system re-creation;
	 * applyPriceColor checks both activity and detailFragment.
	 */
	public static StockFuturesPanKouFragment newInstance(StockDetailsFragmentActivity activity, 
			BasicStockDetailFragment fragment) {
		StockFuturesPanKouFragment f = new StockFuturesPanKouFragment();
		f.activity = activity;
		f.detailFragment = fragment;
		return f;
	}
	
	/**
	 * Same lookup as in the fund panel: a missing key, a null value or an empty string all come
	 * back as "0".
	 */
	private String getFieldValue(int field,Map map){
		String FieldValue="";
		FieldValue=""+map.get(""+field);
		if ("null".equals(FieldValue) || FieldValue == null || "".equals(FieldValue)){
			FieldValue = "0";
		}
		return FieldValue;
		
	}
	
	/**
	 * Must run before initData, which calls setDetailParam on this service. The observer is always
	 * registered for "HK" and otherwise only when IS_PUSH is "false".
	 */
	private void initService() {
		service = new QQQHPanKouServiceImpl(mActivity);
		if(stockMarket.equals("HK")){
			service.registDataObserver(dataObserver);
		}else{
			if(QuotationConfigUtils.getConfigValue("IS_PUSH").equals("false")){
				service.registDataObserver(dataObserver);
			}
		}
	}
	
	/**
	 * Sends only the instrument ID in this Parameter; the field list reaches the service
	 * separately through setDetailParam in initData. The failure callback leaves the views
	 * unchanged.
	 */
	private void requestStockDetail() {
		Parameter param = new Parameter();
		param.addParameter("instrumentID", stockCode);
		service.stockDetail(param, new ICallBack() {
			@Override
			public void successCallBack(Object result) {
				refreshData(result);
			}
			
			@Override
			public void failCallBack(String errorCode, String errorInfo) {
				
			}
		});
	}
	
	/**
	 * The arrow icons follow the sign of the change and the sPriceChage flag: a rise gets green
	 * arrows when the flag is set and red ones when it is not, a fall gets the reverse, and zero
	 * or NaN gets gray. The colour is up, down or normal by the same sign, and it is then applied
	 * to the detail fragment, the panel background and the activity header and refresh header,
	 * while the scroll view is always set to white.
	 */
	public void applyPriceColor(double change){
		int upColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
		int downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
		int normalColor = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
		if (change > 0) {
			if(QuotationConfigUtils.sPriceChage){
				expandableLayout.setIcons(R.drawable.theme_green_up_arrow, R.drawable.theme_green_down_arrow);
			}else{
				expandableLayout.setIcons(R.drawable.theme_red_up_arrow, R.drawable.theme_red_down_arrow);
			}
		}else if(change <0){
			if(QuotationConfigUtils.sPriceChage){
				
				expandableLayout.setIcons(R.drawable.theme_red_up_arrow, R.drawable.theme_red_down_arrow);
				upColor = downColor;
			}else{
				expandableLayout.setIcons(R.drawable.theme_green_up_arrow, R.drawable.theme_green_down_arrow);
				upColor = downColor;
			}
		}else{
			expandableLayout.setIcons(R.drawable.theme_gray_up_arrow, R.drawable.theme_gray_down_arrow);
			upColor = normalColor;
		}
		
		if(detailFragment != null)
		detailFragment.changeColor(upColor);
		backgroundLayout.setBackgroundColor(upColor);
		if(activity != null)
		{
		activity.initSystemBar(upColor);
		activity.mQuntationDetailLl
				.setBackgroundColor(upColor);
		activity.mScrollView.setBackgroundColor(Color.parseColor("#ffffff"));
		activity.mRefreshView.headerView.setHeaderColor(upColor, 180);
		}
	}
	
	public void refreshData(Object data) {
		ArrayList<StockDetailPanKouBean> list = (ArrayList<StockDetailPanKouBean>) data;
		
		if (list.size() > 0) {
			bean = list.get(0);
			Map map = bean.getDataMap();
			// The default scale is 9, and any code beginning with "T", which includes every "TF"
			// code, uses 3.
			int scale=9;
			if(stockCode.startsWith("T") || stockCode.startsWith("TF")){
				scale=3;
			}
		
			// The change comes from field 23 and the percent from field 24 times 100; as in the
			// fund panel, "+" is added only for a positive change.
			double change = Double.parseDouble(getFieldValue(23, map));
					
			String strChagne = NumberUtils.format(change,scale);
			double changePercent = Double.parseDouble(getFieldValue(24,map)) * 100;
			String strChagnePercent = NumberUtils.format(changePercent,scale);

			if (change > 0) {
				strChagne = "+" + strChagne;
				strChagnePercent = "+" + strChagnePercent;
			}
			
			String strNowPrice =  NumberUtils.format(getFieldValue(9, map),scale);
			nowPriceText.setText(strNowPrice);
			changeText.setText(strChagne);
			changePercentText.setText(strChagnePercent + "%");
			
			String openPrice  = NumberUtils.format(getFieldValue(8, map),scale);

			openPriceText.setText(openPrice);
			String prevClose = getFieldValue(4, map);
			
			
			prevCloseText.setText(NumberUtils.format(prevClose,scale));
			
			String strTurnover = NumberUtils.formatToChinesePri(Double.parseDouble(getFieldValue(15, map)));
			turnoverText.setText(strTurnover);
			
			// The amplitude from field 25 is multiplied by 100 and shown with two places and "%",
			// for example 0.035 becomes 3.50%.
			double amplitude= Double.parseDouble(getFieldValue(25, map))*100;
			amplitudeText.setText(NumberUtils.format(amplitude, 2, true) + "%");
			
			highPriceText.setText(NumberUtils.format(getFieldValue(10, map),scale));
			
			lowPriceText.setText(NumberUtils.format(getFieldValue(11, map),scale));
			
			String averagePrice = getFieldValue(26, map);
			averagePriceText.setText(NumberUtils.format(averagePrice,scale));
			
			String settlementPrice =  getFieldValue(6, map);
			settlementText.setText(NumberUtils.format(settlementPrice,scale));
			
			// A whole value such as 1500.0 is shown as the integer "1500", while a fractional one
			// such as 1500.5 goes through formatToChinese with two places.
			if ((Float.parseFloat(getFieldValue(14, map)) % 1) == 0) {
				positionChangeText.setText((int)Float.parseFloat(getFieldValue(14, map))+"");
			}else {
				positionChangeText.setText(NumberUtils.formatToChinese(getFieldValue(14, map), 2, true));
			}
			
			// The position from field 13 is truncated to an int for display. The difference
			// subtracts field 12 and gets "+" only when positive: 12000 and 11800 show "+200", a
			// fall keeps the minus from the int conversion, and no change shows "0".
			double strPosition =  Double.parseDouble(getFieldValue(13, map));
			positionText.setText((int)strPosition+"");
			
			double strPositionDiff = strPosition-Double.parseDouble(getFieldValue(12, map));
			if(strPositionDiff>0){
				positionDiffText.setText("+"+ (int)strPositionDiff);
			}else {
				positionDiffText.setText(""+(int)strPositionDiff);
			}
			
			// Field 7 is formatted with the scale and parsed back, so a value that formats to
			// zero, including a missing field read as "0", shows "--".
			double strSettle =  NumberUtils.parseDouble(NumberUtils.format(getFieldValue(7, map),scale));
			
			if (strSettle != 0) {
				settleText.setText(NumberUtils.format(getFieldValue(7, map),scale));
			} else {
				settleText.setText("--");
			}
			
			// Recolouring runs last and uses the raw change value.
			applyPriceColor(change);
		}
	}
	
	@Override
	protected void findViews(View v) {
		// Binds every view used by refreshData and applyPriceColor, and gives otherLayout to
		// expandableLayout as its other view.
		expandableLayout = (ExpandableLayout)v.findViewById(R.id.fragment_new_futures_pankou_expandab);
		otherLayout = (LinearLayout)v.findViewById(R.id.fragment_futures_pankou_otherview);
		expandableLayout.setmOtherView(otherLayout);
		backgroundLayout = (LinearLayout)v.findViewById(R.id.fragment_futures_pankou_background);
		
		nowPriceText = (TextView)v.findViewById(R.id.fragment_futures_pankou_now);
		changeText = (TextView)v.findViewById(R.id.fragment_futures_pankou_up);
		changePercentText = (TextView)v.findViewById(R.id.fragment_futures_pankou_uppercent);
		openPriceText = (TextView)v.findViewById(R.id.fragment_futures_pankou_open_title_value);
		prevCloseText = (TextView)v.findViewById(R.id.fragment_futures_pankou_yesterday_title_value);
		turnoverText = (TextView)v.findViewById(R.id.fragment_futures_pankou_turnover_value);
		amplitudeText = (TextView)v.findViewById(R.id.fragment_futures_pankou_amplitude_value);
		highPriceText = (TextView)v.findViewById(R.id.fragment_futures_pankou_maxhigh_value);
		lowPriceText = (TextView)v.findViewById(R.id.fragment_futures_pankou_maxlow_value);
		
		settlementText = (TextView)v.findViewById(R.id.fragment_futures_pankou_zjt_value);
		averagePriceText = (TextView)v.findViewById(R.id.fragment_futures_pankou_average_value);
		positionChangeText = (TextView)v.findViewById(R.id.fragment_futures_pankou_zst_value);
		positionText = (TextView)v.findViewById(R.id.fragment_futures_pankou_cct_value);
		positionDiffText = (TextView)v.findViewById(R.id.fragment_futures_pankou_zct_value);
		settleText = (TextView)v.findViewById(R.id.fragment_futures_pankou_jjt_value);
	}
	
	/**
	 * Returns the bean stored by the most recent refreshData call.
	 */
	@Override
	public StockDetailPanKouBean getBean() {
		return bean;
	}
	
	@Override
	public String getName() {
		return null;
	}
	
	/**
	 * Only the field list is set on this parameter, because the contract itself is identified in
	 * requestStockDetail; the first request is sent immediately afterward.
	 */
	@Override
	protected void initData() {
		StockDetailPanKouServiceParam param = new StockDetailPanKouServiceParam();
		List<Integer> fieldList = new ArrayList<Integer>();
		fieldList.add(9);
		fieldList.add(23);
		fieldList.add(24);
		fieldList.add(8);
		fieldList.add(4);
		fieldList.add(25);
		fieldList.add(10);
		fieldList.add(17);
		fieldList.add(15);
		fieldList.add(11);
		fieldList.add(26);
		fieldList.add(6);
		fieldList.add(14);
		fieldList.add(13);
		fieldList.add(28);
		fieldList.add(12);
		fieldList.add(7);
		
		param.setFieldList(fieldList);
		service.setDetailParam(param);
		requestStockDetail();
	}
	
	@Override
	protected void initViews() {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, 
			ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		stockName = bundle.getString("stockName");
		stockMarket = bundle.getString("stockMarket");
		stockCode = bundle.getString("stockCode");
		stockType = bundle.getString("stockType");
		// The arguments are read again on every call, but the view, service and request are
		// created only once; later calls return the same rootView.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_futures_pankou_layout, null);
			initService();
			findViews(rootView);
			initViews();
			
			initData();
			setListeners();
		}
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		QuotationConfigUtils.sServiceArrayList.remove(service);
		// Clearing the service makes the null guards in the pause and resume hooks skip it.
		service = null;
	}
	
	@Override
	public void onFragmentPause() {
		if(service != null)
		service.onStop();

	}
	
	@Override
	public void onFragmentResume() {
		if(service != null)
		service.onResume();
	}
	
	@Override
	public void onRefresh() {
		// Sends the same instrument request again, and its result goes through refreshData just
		// like the first one.
		requestStockDetail();
	}
	
	@Override
	protected void setListeners() {
	}
	
	@Override
	public void setTheme() {
		
	}
	
}
