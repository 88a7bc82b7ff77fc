/*
 * Shows the live quote panel for an A/B-share stock and keeps it updated. newInstance wires in the
 * host activity and sibling fragments, and onCreateView reads the stock identity from the
 * arguments, binds the views and calls initData. initData builds a StockPanKouServiceImpl with a
 * list of numeric field ids and requests them. Results from the request callback, from onRefresh
 * and from the push observer all go through updateData. updateData reads those ids back from the
 * first bean's map, fills the TextViews, flashes the background on price moves and pushes the
 * header values to the activity. The pause, resume and destroy hooks stop, restart and release the
 * shared service.
 */
package com.jalvirex.android.quotation.fragments.pankoufragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.DiagnoseActivity;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.fragments.BasicStockDetailFragment;
import com.jalvirex.android.quotation.info.fragments.StockInfoFragment;
import com.jalvirex.android.quotation.views.ExpandableLayout;
import com.jalvirex.aqf.bean.StockDetailPanKouBean;
import com.jalvirex.aqf.bean.parameter.StockDetailPanKouServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.StockPanKouServiceImpl;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：AB盘口
 */
@SuppressLint("ValidFragment")
public class StockNewABPanKouFragment extends BasicStockDetailFragment implements View.OnClickListener {
	private TextView priceView; //当前价格
	private TextView changeView; //涨跌值
	private TextView changePercentView; //涨跌百分比
	private TextView openPriceView; //开盘价
	private TextView prevClosePriceView; //昨收价
	private TextView turnoverView; // 成交额
	private TextView highPriceView; //最高价
	private TextView lowPriceView; //最低价
	private TextView volumeView; //成交量
	private TextView turnoverRateView; //换手率
	private TextView peRatioView; // 市盈率
	private TextView floatMarketValueView; // 流通市值
	private TextView suspendedView; //停牌标志
	private TextView totalMarketValueView; //总市值
	private TextView volumeRatioView; //量比
	private TextView fluxView; //振幅
	private LinearLayout backgroundLayout; //背景
	
	private ImageView f10ImageView; //F10按钮
	
	private BasicStockDetailFragment detailFragment;
	private StockPanKouServiceImpl panKouService; // 服务
	private String stockName = ""; // 股票名
	private String stockCode = ""; // 股票代码
	private String stockMarket = ""; // 市场
	private String stockType = ""; // 股票类型
	private StockInfoFragment stockInfoFragment; // 股票信息Fragment对象
	/**
	 * -1 is the "no price yet" sentinel: the first update only records the price, and later ones
	 * compare against it to choose the flash colour.
	 */
	private float lastPrice = -1;  //记录股票的最新价
	private ExpandableLayout expandableLayout;
	private LinearLayout otherLayout;
	
	private StockDetailsFragmentActivity detailsActivity;
	
	//创建实例
	public static final Fragment newInstance(StockDetailsFragmentActivity activity,
						BasicStockDetailFragment detailFragment,StockInfoFragment stockInfoFragment){
		// The activity and fragments are set as plain fields, not arguments. If the framework
		// recreates this fragment, they come back null; onCreateView restores only
		// detailsActivity. The caller must still supply the stockName, stockMarket, stockCode and
		// stockType arguments.
		StockNewABPanKouFragment mFragment = new StockNewABPanKouFragment();
		mFragment.detailsActivity = activity;
		mFragment.stockInfoFragment = stockInfoFragment;
		mFragment.detailFragment = detailFragment;
		return mFragment;
	}
	/**
	 * The key is looked up as a String, so the map must be keyed like "2". A missing key gives
	 * null, and "" + null turns it into "null", which maps to "0". For example, key 2 with {"2":
	 * 12.5} returns "12.5", and key 99 returns "0".
	 */
	private String getValueOrZero(int key,Map map){
		String value = "" + map.get(""+key);
		if("null".equals(value) || value == null || "".equals(value)){
			value = "0";
		}
		return value;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getArguments() must be non-null here. stockMarket is later compared with equals, and
		// stockType is later parsed as an int, so both must be present.
		Bundle bundle = getArguments();
		stockName = bundle.getString("stockName");
		stockMarket = bundle.getString("stockMarket");
		stockCode = bundle.getString("stockCode");
		stockType = bundle.getString("stockType");
		// Fallback for a recreated fragment whose field was lost: the host activity is used if it
		// has the expected type.
		if (detailsActivity == null && getActivity() instanceof StockDetailsFragmentActivity) {
			detailsActivity = (StockDetailsFragmentActivity) getActivity();
		}
		View rootView = inflater.inflate(R.layout.fragment_new_ab_pankou_layout, null);
		findViews(rootView);
		initViews();
		initData();
		setListeners();
		return rootView;
	}
	
	@Override
	protected void findViews(View rootView) {
		expandableLayout = (ExpandableLayout) rootView.findViewById(R.id.fragment_new_ab_pankou_expandab);
		otherLayout = (LinearLayout) rootView.findViewById(R.id.fragment_new_ab_pankou_otherview);
		// The expandable layout needs the other view before any expand or collapse happens, so
		// this link is made right after lookup.
		expandableLayout.setmOtherView(otherLayout);
		
		
		
		backgroundLayout = (LinearLayout) rootView
				.findViewById(R.id.fragment_new_ab_pankou_background);
		priceView = (TextView) rootView
				.findViewById(R.id.fragment_new_ab_pankou_now);
		changeView = (TextView) rootView
				.findViewById(R.id.fragment_new_ab_pankou_up);
		changePercentView = (TextView) rootView
				.findViewById(R.id.fragment_new_ab_pankou_uppercent);

		openPriceView = (TextView) rootView
				.findViewById(R.id.fragment_new_ab_pankou_open_value);
		prevClosePriceView = (TextView) rootView
				.findViewById(R.id.fragment_new_ab_pankou_yesterday_value); 
		turnoverView = (TextView) rootView
				.findViewById(R.id.fragment_new_ab_pankou_dealvalue_value);
		highPriceView = (TextView) rootView
				.findViewById(R.id.fragment_new_ab_pankou_maxheight_value);
		lowPriceView = (TextView) rootView
				.findViewById(R.id.fragment_new_ab_pankou_lowheight_value);
		volumeView = (TextView) rootView
				.findViewById(R.id.fragment_new_ab_pankou_dealnum_value);

		volumeRatioView = (TextView) rootView
				.findViewById(R.id.fragment_ab_pankou_volumeratio_value);
		floatMarketValueView = (TextView) rootView
				.findViewById(R.id.fragment_new_ab_pankou_flowmarketvalue_value);
		peRatioView = (TextView) rootView
				.findViewById(R.id.fragment_new_ab_pankou_earningsratio_value);
		

		suspendedView = (TextView) rootView
				.findViewById(R.id.fragment_new_ab_pankou_istp);
		turnoverRateView = (TextView) rootView
				.findViewById(R.id.fragment_new_ab_pankou_hsl_value);
		fluxView=(TextView)rootView.findViewById(R.id.fragment_new_ab_pankou_flux_value);
		totalMarketValueView = (TextView) rootView.findViewById(R.id.fragment_new_ab_pankou_zsz_value);
		f10ImageView = (ImageView) rootView.findViewById(R.id.fragment_new_ab_pankou_f10iv);
	}

	@Override
	public String getName() {
		return "AB股盘口";
	}
	
	@Override
	public void changeColor(int whichTheme_type) {
		super.changeColor(whichTheme_type);
	}

	//更新价格 及标题颜色
	public void updatePriceColors(double price) {
		// Colours come from config strings, so an invalid colour string makes Color.parseColor
		// throw. The argument is the change value: for example, 0.35 picks the up colour, -0.2 the
		// down colour and 0 the neutral colour.
		int upColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
		int downColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
		int priceColor = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
		if (price > 0) {
			priceColor = upColor;
		} else if (price < 0) {
			priceColor = downColor;
		}

		priceView.setTextColor(priceColor);
		changeView.setTextColor(priceColor);
		changePercentView.setTextColor(priceColor);
		
		
		//更新股票标题颜色
		detailsActivity.initSystemBar(getResources().getColor(R.color.theme_color));
		detailsActivity.mQuntationDetailLl.setBackgroundColor(getResources().getColor(R.color.theme_color));
		detailsActivity.mScrollView.setBackgroundColor(getResources().getColor(R.color.black_bg));
		detailsActivity.mRefreshView.headerView.setHeaderColor(getResources().getColor(R.color.black_bg), 180);
		
	}

	@Override
	protected void initData() {
		panKouService = new StockPanKouServiceImpl(mActivity);

		//HK 请求数据时注册 公共 实时 数据
		if (stockMarket.equals("HK")) {
			panKouService.registDataObserver(dataObserver);
		} else {
			if (QuotationConfigUtils.getConfigValue("IS_PUSH").equals("false")){
				panKouService.registDataObserver(dataObserver);
			}
		}
		StockDetailPanKouServiceParam param = new StockDetailPanKouServiceParam();
		param.setStockCode(stockCode);
		param.setStockMarket(stockMarket);
		param.setStockType(stockType);
		// These ids are the map keys that updateData reads back. A key read there but not
		// requested here would always show as "0". Ids 45, 46, 55 and 56 are requested but not
		// read in this class.
		List<Integer> list = new ArrayList<Integer>(); 
		list.add(2); //当前价格
		list.add(46);  //卖价
		list.add(45); //买价     
		list.add(3); //涨跌值 
		list.add(1); //涨跌百分比
		list.add(9); //开盘价
		list.add(12); //昨收价 
		list.add(14); //成交额
		list.add(16); // 振幅
		list.add(10); //最高价
		list.add(11); //最低价
		list.add(6); //成交量   
		list.add(15); //量比   
		list.add(27); //流通市值
		list.add(49); //总股本
		list.add(47); //备注
		list.add(13); // 市盈率 
		list.add(56); //外盘     
		list.add(8); //换手率
		list.add(55); //内盘
		list.add(48); //停盘标志
		list.add(31); // 总市值 
		list.add(74); //净利润     
		list.add(73); //公积金
		param.setFieldList(list);
		panKouService.setDetailParam(param);

		// Failures are ignored, so the panel keeps its previous values.
		panKouService.getDataList(new ICallBack() {

			@Override
			public void successCallBack(Object result) {
				updateData(result);
			}

			@Override
			public void failCallBack(String resultCode, String resultInfo) {

			}
		});
	}

	//接收推送数据的 监听器
	private BasicQuntationService.DataChangeObserver dataObserver = new BasicQuntationService.DataChangeObserver() {

		// Pushed updates take the same path as request results; the type argument is not used.
		@Override
		public void onDataChanged(int type, Object object) {
			updateData(object);
		}
	};

	@Override
	protected void initViews() {
	}

	@Override
	protected void setListeners() {
		// F10 opens DiagnoseActivity with the stock's name, code and market as extras.
		f10ImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity,
						DiagnoseActivity.class);
				intent.putExtra("name",stockName);
				intent.putExtra("code",stockCode);
				intent.putExtra("market", stockMarket);
				mActivity.startActivity(intent);

			}

		});
		
	}

	@SuppressWarnings("unchecked")
	public void updateData(Object result) {
		// The result must be an ArrayList of StockDetailPanKouBean, or the cast fails. An empty
		// list leaves the panel unchanged, and only the first element is used.
		ArrayList<StockDetailPanKouBean> list = (ArrayList<StockDetailPanKouBean>) result;
		if (list.size() > 0) {
			bean = list.get(0);
			Map map = bean.getDataMap();  //从bean获得 数据的存放Map
			// stockType is passed to NumberUtils.format for price-like values. A non-numeric type
			// throws NumberFormatException here.
			int quoteUnit = Integer.parseInt(stockType);
			// 数据更新排序，设置不同背景
			if (lastPrice == -1) {
				lastPrice = Float.parseFloat(getValueOrZero(2, map));
			} else {
				// For example, a last price of 10.00 and a new price of 10.05 gives a red
				// background, which reverts to gray after 500 ms; 9.95 gives green, and 10.00
				// leaves the background unchanged. new Handler() binds to the calling thread's
				// Looper, so this must run on a thread that has one.
				float newPrice = Float.parseFloat(getValueOrZero(2, map));
				if (newPrice > lastPrice) {
						backgroundLayout.setBackgroundResource(R.drawable.theme_rect_red_optional_change);
						new Handler().postDelayed(new Runnable() {
							public void run() {
								backgroundLayout.setBackgroundResource(R.drawable.theme_rect_gray_optional_change);
							}
						}, 500);
				} else if (newPrice < lastPrice) {
					backgroundLayout.setBackgroundResource(R.drawable.theme_rect_green_optional_change);
					new Handler().postDelayed(new Runnable() {
						public void run() {
							backgroundLayout.setBackgroundResource(R.drawable.theme_rect_gray_optional_change);
						}
					}, 500);
				}
				lastPrice = newPrice;
			}

			//获取各个其他值，zgb：总股本  ltag:备注信息
			zgb=getValueOrZero(49,map);
			zbnb=getValueOrZero(73, map);
			jly=getValueOrZero(74, map);
			ltag=getValueOrZero(47, map);
			
			// 处理其他值
			double up = Double.parseDouble(getValueOrZero(3, map));
			String strUp = NumberUtils.format(up,quoteUnit);  //涨跌处理
			String strUpPercent = ""
					+ NumberUtils.format(
							Double.parseDouble(getValueOrZero(1, map)) * 100,quoteUnit); //涨跌百分比处理
			if (up > 0) {
				//为正数的情况下，加+
				strUp = "+" + strUp;
				strUpPercent = "+" + strUpPercent;
			}
			//更新涨跌值 和 涨跌百分比
			priceView.setText(NumberUtils.format(getValueOrZero(2, map),quoteUnit));
			// Field 48 equal to "1" marks the stock suspended. The suspended label replaces the
			// price, and the header shows "停牌" instead of the live values.
			if("1".equals(getValueOrZero(48, map))){
				suspendedView.setVisibility(View.VISIBLE);
				priceView.setVisibility(View.GONE);
				detailsActivity.showABPanInfo("停牌", "0.00", "0.00");
			} else {
				detailsActivity.showABPanInfo(
						NumberUtils.format(getValueOrZero(2, map),quoteUnit), strUp,
						strUpPercent);
			}
			
			// Change and percent are written even when the stock is suspended.
			changeView.setText(strUp);
			changePercentView.setText(strUpPercent + "%");

			// 更新其他个字段
			openPriceView.setText(NumberUtils.format(getValueOrZero(9, map),quoteUnit));
			// The raw previous close is kept in an inherited field before formatting.
			yesterdayPrice=getValueOrZero(12, map);
			prevClosePriceView.setText(NumberUtils.format(yesterdayPrice,quoteUnit));
			// Turnover and volume use NumberUtils' Chinese-unit formatting, and volume gets the 手
			// (lot) suffix.
			turnoverView.setText(""
					+ NumberUtils.formatToChinesePri(Double.parseDouble(getValueOrZero(14,
							map))));
			highPriceView.setText("" + NumberUtils.format(getValueOrZero(10, map),quoteUnit));
			lowPriceView.setText(NumberUtils.format(getValueOrZero(11, map),quoteUnit));
			volumeView.setText("" + NumberUtils.formatToChineseCount(Double
					.parseDouble(getValueOrZero(6, map))) + "手");
			// Turnover rate and amplitude arrive as fractions: 0.0456 is shown as 4.56%.
			turnoverRateView.setText(""
					+ NumberUtils.format(
							Double.parseDouble(getValueOrZero(8, map)) * 100, 2,
						true) + "%");
			
			//振幅处理
			fluxView.setText(""
					+ NumberUtils.format(Double.parseDouble(getValueOrZero(16, map))*100,2,true)+"%");
			
			volumeRatioView.setText(NumberUtils.format(Double.parseDouble(getValueOrZero(15, map)), 2,false));
			// Float and total market value use the same formatter with two decimals; they differ
			// only in the third argument.
			floatMarketValueView.setText(""
					+ NumberUtils.formatToChinese(getValueOrZero(27, map), 2,
							false));
			totalMarketValueView.setText(""
					+ NumberUtils.formatToChinese(
							getValueOrZero(31, map), 2, true));
			// A missing PE reads as "0" and so also shows "--", the same as a zero or negative
			// value.
			double peRatio=Double.parseDouble(getValueOrZero(13, map));
			if (peRatio<=0) {
				peRatioView.setText("--");
			}else {
				peRatioView.setText("" + NumberUtils.formatToChinese(peRatio,2, false));
			}
			// 更新块颜色
			updatePriceColors(up);
		}
	}

	@Override
	public void setTheme() {
	}

	// 重新请求数据
	@Override
	public void onRefresh() {
		// The request reuses the param set in initData. panKouService is null before initData and
		// after onDestroy, and then the refresh is skipped.
		if (panKouService != null) {
			panKouService.getDataList(new ICallBack() {

				@Override
				public void successCallBack(Object result) {
					updateData(result);
				}

				@Override
				public void failCallBack(String resultCode, String resultInfo) {

				}
			});
		}
	}

	// 界面暂停
	@Override
	public void onFragmentPause() {
		// The service is stopped while the page is in the background and resumed below.
		if (panKouService != null) {
			panKouService.onStop();
		}
	}

	// 界面恢复刷新
	@Override
	public void onFragmentResume() {
		if (panKouService != null) {
			panKouService.onResume();
		}
	}

	// 销毁对象
	@Override
	public void onDestroy() {
		// The service is removed from the shared static list so it is not kept after the fragment.
		// Nulling it makes the refresh, pause and resume hooks do nothing.
		super.onDestroy();
		QuotationConfigUtils.sServiceArrayList.remove(panKouService);
		panKouService = null;
	}

	/**
	 * This method is empty; the F10 button uses its own listener set in setListeners.
	 */
	@Override
	public void onClick(View v) {
		
	}
}
