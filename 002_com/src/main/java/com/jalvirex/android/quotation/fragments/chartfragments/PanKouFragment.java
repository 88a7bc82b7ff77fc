/*
 * Shows two market-depth tables for one security: ten price-level rows labelled as five sell and
 * five buy levels, and fourteen trade entries split over two list views. onCreateView reads the
 * security from the fragment arguments, builds four data services, and requests data through
 * either the plain deal services or the qqqh services, chosen by the parsed stock type. Each
 * request's service type doubles as the data code, so results from callbacks and from the
 * registered observer all pass through onDataReceived. There, code 0 fills the price-level list
 * and code 1 fills the two trade lists. The first result hides the loading layouts and inflates
 * the chart stub, and pause, resume and destroy follow the same market and IS_PUSH branches as the
 * observer registration.
 */
package com.jalvirex.android.quotation.fragments.chartfragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.thinkive.framework.util.Log;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.listeners.PanKouController;
import com.jalvirex.android.quotation.fragments.BasicStockDetailFragment;
import com.jalvirex.android.quotation.views.MyView;
import com.jalvirex.aqf.bean.DealDetailsBean;
import com.jalvirex.aqf.bean.ItemData;
import com.jalvirex.aqf.bean.RowItemData;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.bean.TitleItemData;
import com.jalvirex.aqf.bean.parameter.HandicapDetailsParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.DealDetailsServiceImp;
import com.jalvirex.aqf.services.QQQHDealDetailsServiceImp;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.PankouUtil;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/*******************************************************************************
 * 盘口
 * 
 ******************************************************************************/
public class PanKouFragment extends BasicStockDetailFragment {

	/**
	 * Used in place of the deal services only when isQqqh is set, and they get the shared observer
	 * only outside HK when IS_PUSH is exactly false.
	 */
	private QQQHDealDetailsServiceImp qqqhSellHandicapService = null;

	private QQQHDealDetailsServiceImp qqqhBuyHandicapService = null;
	/**
	 * Deal services for the other path; the sell one is always asked for service type 1, whose
	 * results fill the trade lists, and the buy one for type 0, which fills the price-level list.
	 */
	private DealDetailsServiceImp sellDealService = null;
	private DealDetailsServiceImp buyDealService = null;
	/**
	 * Latest beans drawn, replaced on each result with data code 0 and 1 respectively.
	 */
	private DealDetailsBean handicapDetails;
	private DealDetailsBean tradeDetails;
	private HandicapDetailsParam handicapParam = null;
	/**
	 * The three list views stay null until initChartLayout inflates the stub on the first result,
	 * so nothing may touch them before onDataReceived has run once.
	 */
	private MyView handicapListView = null;
	private MyView dealListView = null;
	private MyView dealListView2 = null;
	/**
	 * Found in findViews, so these exist before any data arrives, unlike the list views.
	 */
	private LinearLayout loadingLayout = null;
	private LinearLayout loadingErrorLayout = null;
	private ProgressBar loadingProgressBar = null;
	private ViewStub chartLayoutStub = null;
	private View rootView = null;

	/**
	 * Created in initData and handed to the list views in setListeners, which only runs after
	 * initData has set it.
	 */
	private PanKouController pankouListener;

	/* 股票名称 */
	private String stockName = "";

	/* 代码 */
	private String stockCode = "";

	/* 市场 */
	private String stockMarket = "";

	/* 证券类型 */
	private String stockType = "";
	/**
	 * Stays -1 until readArguments parses stockType; its value then decides isQqqh.
	 */
	private int stockTypeCode = -1;

	/**
	 * Set from outside through setPageIndex and only read back through getPageIndex here.
	 */
	int pageIndex = 0;

	// 是否显示了数据
	private boolean hasDataShown = false;

	/**
	 * Mark 0 gives the buy icon and any other value the sell icon; each bitmap is decoded on first
	 * use and reused for every row until onDestroy recycles and clears it, after which the next
	 * call decodes it again.
	 */
	private Bitmap getMarkBitmap(Context context, int buySell) {
		Bitmap buySellBit = null;
		if (buySell == 0) {
			if (buyIconBitmap == null) {
				buyIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_buy_up);
			}

			buySellBit = buyIconBitmap;
		} else {
			if (sellIconBitmap == null) {
				sellIconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_sell_down);
			}
			buySellBit = sellIconBitmap;
		}
		return buySellBit;
	}

	private Bitmap sellIconBitmap = null;
	private Bitmap buyIconBitmap = null;

	/**
	 * True only for stock type codes 67, 68, 69 and 70; it picks the request path in initData and
	 * onRefresh, and the observer, pause and resume path outside HK.
	 */
	private boolean isQqqh = false;

	/****************************************************************************
	 * 功  能：初始化盘口视图
	 * 
	 ***************************************************************************/

	private void initChartLayout(View rootView) {
		// The stub is inflated only once; later calls find chartLayoutStub set and return, so the
		// list views are not looked up and the listeners are not registered a second time.
		if (chartLayoutStub == null) {
			chartLayoutStub = (ViewStub) rootView.findViewById(R.id.fragment_pankou_chart_layout_stub);

			chartLayoutStub.inflate();

			handicapListView = (MyView) rootView.findViewById(R.id.fragment_pankou_quantitative_handicap_lv);
			dealListView = (MyView) rootView.findViewById(R.id.fragment_pankou_quantitative_details_lv);
			dealListView2 = (MyView) rootView.findViewById(R.id.fragment_pankou_quantitative_details_lv2);

			// Registration needs the list views just found, so it happens here rather than during
			// onCreateView.
			setListeners();
		}
	}

	private void readArguments() {
		Bundle arguments = getArguments();
		// The arguments bundle must be present and carry these four keys.
		stockName = arguments.getString("stockName");
		stockMarket = arguments.getString("stockMarket");
		stockCode = arguments.getString("stockCode");
		stockType = arguments.getString("stockType");

		// stockType must be a decimal integer string, or parseInt throws and onCreateView does not
		// complete; the same string is parsed again each time a price is formatted.
		stockTypeCode = Integer.parseInt(stockType);
		if (stockTypeCode != 69
				&& stockTypeCode != 68
				&& stockTypeCode != 67
				&& stockTypeCode != 70) {
			isQqqh = false;
		} else {
			isQqqh = true;
		}

		// All four services are built on every call whatever the branch, so onDestroy and the
		// pause and resume paths can refer to each of them.
		sellDealService = new DealDetailsServiceImp(mActivity);
		buyDealService = new DealDetailsServiceImp(mActivity);
		qqqhSellHandicapService = new QQQHDealDetailsServiceImp(mActivity);
		qqqhBuyHandicapService = new QQQHDealDetailsServiceImp(mActivity);

		// In HK the deal services get the shared observer whatever the stock type; elsewhere the
		// observer is registered only when IS_PUSH is exactly false, on the qqqh pair or the deal
		// pair according to isQqqh. onDestroy repeats this branching to unregister, so both must
		// change together.
		if (stockMarket.equals("HK")) {
			sellDealService.registDataObserver(dataChangeObserver);
			buyDealService.registDataObserver(dataChangeObserver);
		} else {

			if (QuotationConfigUtils.getConfigValue("IS_PUSH").equals("false")) {// 非推送版本

				if (isQqqh) {
					qqqhSellHandicapService.registDataObserver(dataChangeObserver);
					qqqhBuyHandicapService.registDataObserver(dataChangeObserver);
				} else {
					buyDealService.registDataObserver(dataChangeObserver);
					sellDealService.registDataObserver(dataChangeObserver);
				}
			}
		}

	}

	/**
	 * Called once per initData cycle, from onDataReceived; inflating the chart here means the stub
	 * stays uninflated until some result has arrived.
	 */
	private void hideLoadingState() {
		loadingErrorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		initChartLayout(rootView);
	}

	/*************************************************************************
	 * 请求盘口，成交明细的信息。
	 * 
	 * 
	 ***********************************************************************/
	public void requestHandicapData() {
		// requestData passes the service type through unchanged as the data code, so the type 1
		// result lands in the trade lists and the type 0 result in the price-level list.
		HandicapDetailsParam sellParam = new HandicapDetailsParam();
		sellParam.setServiceType(1);
		requestData(sellParam, sellDealService);

		HandicapDetailsParam buyParam = new HandicapDetailsParam();
		buyParam.setServiceType(0);
		requestData(buyParam, buyDealService);

	}

	public  void setPageIndex(int pageIndex){
		this.pageIndex=pageIndex;
	}

	/*************************************************************************
	 * 作用：获取到数据后，显示到视图上
	 * 
	 * @param dataCode
	 *            0 为盘口，1 为成交明细
	 * @param data
	 *            数据
	 * 
	 ************************************************************************/
	public void onDataReceived(int dataCode, Object data) {
		// 没数据显示时，去掉加载状态图
		if (!hasDataShown) {
			// This runs before the null check on data, so even a null result removes the loading
			// layouts and inflates the chart.
			hideLoadingState();
			hasDataShown = true;
		}

		// A null result leaves every list view as it was.
		if (data != null) {
			double yesterdayPrice;
			switch (dataCode) {

				/*********** 盘口显示 *************/
				case 0:{

					if (data instanceof DealDetailsBean) {

						handicapDetails = null;
						handicapDetails = (DealDetailsBean) data;

						// The previous close from this bean is the reference that getPriceColor
						// compares each level price against.
						yesterdayPrice = handicapDetails.getYesterdayPrice();

						ArrayList<RowItemData> rowDataList = new ArrayList<RowItemData>();

						try {
							// Rows 0 to 4 are sell levels and 5 to 9 buy levels, each read from
							// the same index of the price and amount lists, so both lists need at
							// least ten entries. A shorter list throws inside the try, and the
							// whole table keeps its previous rows.
							for (int i = 0; i < 5+5 ; i++) {

								if (i < 5) {
									RowItemData rowItemData1 = new RowItemData();
									rowItemData1.setBitmap(null);
									ArrayList<ItemData> itemDataList1 = new ArrayList<ItemData>();

									ItemData itemData1 = new ItemData();

									// Labels count down: i 0 gives 5 - i = 5, the fifth sell
									// label, and i 4 gives the first, so the deepest sell level is
									// at the top.
									if ((5 - i) == 1) {
										itemData1.setContent("卖一");
									} else if ((5 - i) == 2) {
										itemData1.setContent("卖二");
									} else if ((5 - i) == 3) {
										itemData1.setContent("卖三");
									} else if ((5 - i) == 4) {
										itemData1.setContent("卖四");
									} else if ((5 - i) == 5) {
										itemData1.setContent("卖五");
									}

									itemData1.setTextColor(Color.parseColor("#8f8f8f"));
									itemDataList1.add(itemData1);

									ItemData itemData2 = new ItemData();

									// Prices are formatted by stock type, with -- passed as the
									// fallback text; the volume cell passes the same fallback.
									itemData2.setContent(NumberUtils.format(String.valueOf(handicapDetails.getDealPriceList().get(i)), Integer.valueOf(stockType),
													"--"));

									itemData2.setTextColor(PankouUtil.getPriceColor(handicapDetails.getDealPriceList().get(i), yesterdayPrice));

									itemDataList1.add(itemData2);

									ItemData itemData3 = new ItemData();
									itemData3.setContent(PankouUtil.getVolume(
											handicapDetails.getDealAmountList().get(i),
											"--"));
									itemData3.setTextColor(Color.parseColor("#1199EE"));
									itemDataList1.add(itemData3);

									rowItemData1.setItemDataList(itemDataList1);

									rowDataList.add(rowItemData1);

								} else {
									RowItemData rowItemData2 = new RowItemData();
									rowItemData2.setBitmap(null);
									ArrayList<ItemData> itemDataList2 = new ArrayList<ItemData>();

									ItemData itemData4 = new ItemData();

									// Buy labels count up: i 5 gives i - 4 = 1, the first buy
									// label, and i 9 gives the fifth, so the first buy row sits
									// right under the first sell row.
									if (i - 4 == 1) {
										itemData4.setContent("买一");
									} else if (i - 4 == 2) {
										itemData4.setContent("买二");
									} else if (i - 4 == 3) {
										itemData4.setContent("买三");
									} else if (i - 4 == 4) {
										itemData4.setContent("买四");
									} else if (i - 4 == 5) {

										itemData4.setContent("买五");
									}

									itemData4.setTextColor(Color
											.parseColor("#8f8f8f"));
									itemDataList2.add(itemData4);

									ItemData itemData5 = new ItemData();

									itemData5.setContent(NumberUtils.format(
											String.valueOf(handicapDetails.getDealPriceList().get(i)), Integer.valueOf(stockType),
											"--"));

									itemData5.setTextColor(PankouUtil.getPriceColor(handicapDetails.getDealPriceList().get(i), yesterdayPrice));
									itemDataList2.add(itemData5);

									ItemData itemData6 = new ItemData();
									itemData6.setContent(PankouUtil.getVolume(handicapDetails.getDealAmountList().get(i),
											"--"));
									itemData6.setTextColor(Color.parseColor("#1199EE"));
									itemDataList2.add(itemData6);

									rowItemData2.setItemDataList(itemDataList2);

									rowDataList.add(rowItemData2);

								}
							}

							handicapListView.setRowData(rowDataList);
							// 5 is also the index where the buy rows start in rowDataList.
							handicapListView.setHighlightRow(5);
							handicapListView.refresh();
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				}
					break;

				/*************** 成交明细显示 ***********************************/
				case 1:{

					if (data instanceof DealDetailsBean) {
						tradeDetails = (DealDetailsBean) data;

						if (tradeDetails != null) {
							TitleItemData titleItem = new TitleItemData();
							ArrayList<String> title1List = new ArrayList<String>();
							title1List.add("时间");
							title1List.add("价格");
							title1List.add("现量");
							titleItem.setTitleDataList(title1List);

							// As with the price levels, this bean's previous close is what each
							// trade price is coloured against.
							yesterdayPrice = tradeDetails.getYesterdayPrice();

							ArrayList<RowItemData> rowDataList1 = new ArrayList<RowItemData>();

							try {
								// Entries 0 to 6 go to dealListView and entries 7 to 13 to
								// dealListView2, so the time, price, hand-amount and mark lists
								// each need at least fourteen entries. If a list is short, the
								// exception is caught; when it fails in the second loop, the first
								// view is already refreshed while the second keeps its old rows.
								for (int i = 0; i < 7; i++) {

									RowItemData rowItemData1 = new RowItemData();
									ArrayList<ItemData> itemDataList1 = new ArrayList<ItemData>();

									ItemData itemData1 = new ItemData();
									itemData1.setContent(PankouUtil.getTime(tradeDetails.getDealTimeList().get(i)));

									itemData1.setTextColor(Color
											.parseColor("#8f8f8f"));
									itemDataList1.add(itemData1);

									ItemData itemData2 = new ItemData();
									itemData2.setContent(PankouUtil.getPrice(
											tradeDetails.getDealPriceList().get(i), Integer.valueOf(stockType)));

									itemData2.setTextColor(PankouUtil.getPriceColor(
													tradeDetails.getDealPriceList().get(i), yesterdayPrice));

									itemDataList1.add(itemData2);

									ItemData itemData3 = new ItemData();

									// Here a missing volume falls back to 0 rather than the --
									// used in the price levels.
									itemData3.setContent(PankouUtil.getVolume(
											tradeDetails.getDealHandAmountList().get(i),
											"0"));
									itemData3.setTextColor(Color.parseColor("#8f8f8f"));
									itemDataList1.add(itemData3);

									rowItemData1.setItemDataList(itemDataList1);

									// The row bitmap comes from PankouUtil, given the hand amount,
									// the price and the icon that getMarkBitmap picks from the
									// deal mark.
									rowItemData1.setBitmap(PankouUtil.getBitmapByPriceAndVolue(tradeDetails.getDealHandAmountList().get(i),
																	tradeDetails.getDealPriceList().get(i),
																	getMarkBitmap(mActivity, tradeDetails.getDealMarkList().get(i))));

									rowDataList1.add(rowItemData1);
								}

								dealListView.setRowData(rowDataList1);
								dealListView.setTitleData(titleItem);
								// Padding is mirrored between the two views: 6 left and 9 right
								// here, 9 left and 6 right on the second.
								dealListView.setPaddingLeft(6);
								dealListView.setPaddingRight(9);
								dealListView.refresh();

								ArrayList<RowItemData> rowDataList2 = new ArrayList<RowItemData>();
								for (int i = 7; i < 14; i++) {
									RowItemData rowItemData2 = new RowItemData();
									ArrayList<ItemData> itemDataList2 = new ArrayList<ItemData>();

									ItemData itemData4 = new ItemData();
									itemData4.setContent(PankouUtil.getTime(tradeDetails.getDealTimeList().get(i)));

									itemData4.setTextColor(Color
											.parseColor("#8f8f8f"));
									itemDataList2.add(itemData4);

									ItemData itemData5 = new ItemData();

									itemData5.setContent(PankouUtil.getPrice(
											tradeDetails.getDealPriceList().get(i), Integer.valueOf(stockType)));

									itemData5.setTextColor(PankouUtil.getPriceColor(
											tradeDetails.getDealPriceList().get(i), yesterdayPrice));

									itemDataList2.add(itemData5);

									ItemData itemData6 = new ItemData();
									itemData6.setContent(PankouUtil
											.getVolume(tradeDetails.getDealHandAmountList().get(i),
													"0"));

									itemData6.setTextColor(Color.parseColor("#8f8f8f"));
									itemDataList2.add(itemData6);

									rowItemData2.setItemDataList(itemDataList2);
									rowItemData2.setBitmap(PankouUtil.getBitmapByPriceAndVolue(tradeDetails.getDealHandAmountList().get(i),
																	tradeDetails.getDealPriceList().get(i),
																	getMarkBitmap(mActivity, tradeDetails.getDealMarkList().get(i))));
									rowDataList2.add(rowItemData2);
								}

								dealListView2.setRowData(rowDataList2);
								dealListView2.setPaddingLeft(9);
								dealListView2.setPaddingRight(6);

								// Both views share one title item holding the time, price and
								// current-volume headers.
								dealListView2.setTitleData(titleItem);
								dealListView2.refresh();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					}
				}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Stamps the code and market on the caller's param, then asks the service for data. On success
	 * the param's service type becomes the data code and isHaveData is set only after the result
	 * is drawn; on failure isHaveData is cleared and the views are left unchanged.
	 */
	public void requestData(final HandicapDetailsParam param, DealDetailsServiceImp dealService) {
		param.setStockCode(stockCode);
		param.setMarket(stockMarket);

		dealService.getDataList(param, new ICallBack() {
			@Override
			public void successCallBack(Object bean) {
				onDataReceived(param.getServiceType(), bean);
				isHaveData=true;
			}

			@Override
			public void failCallBack(String msgId, String msg) {
				// 置为没数据
				isHaveData = false;
			}
		});

	}

	/**
	 * Works like requestData, but also sets the param id to the stock code and hands the param to
	 * the service through setDetailParam before the request.
	 */
	public void requestQqqhData(final HandicapDetailsParam param, QQQHDealDetailsServiceImp dealService) {
		param.setStockCode(stockCode);
		param.setMarket(stockMarket);
		param.setId(stockCode);
		dealService.setDetailParam(param);

		dealService.getDataList(param, new ICallBack() {
			@Override
			public void successCallBack(Object bean) {
				onDataReceived(param.getServiceType(), bean);
				isHaveData = true;
			}

			@Override
			public void failCallBack(String ret, String msg) {
				isHaveData = false;
			}
		});

	}

	/*************************************************************************
	 * 作用：请求期权的盘口、成交明细
	 * 
	 ************************************************************************/
	public void requestQqqhHandicapData() {
		// The type mapping matches requestHandicapData: 1 feeds the trade lists and 0 the
		// price-level list.
		HandicapDetailsParam sellParam = new HandicapDetailsParam();
		sellParam.setServiceType(1);
		requestQqqhData(sellParam, qqqhSellHandicapService);

		HandicapDetailsParam buyParam = new HandicapDetailsParam();
		buyParam.setServiceType(0);
		requestQqqhData(buyParam, qqqhBuyHandicapService);
	}

	/* 更新数据 */
	private BasicQuntationService.DataChangeObserver dataChangeObserver = new BasicQuntationService.DataChangeObserver() {
		@Override
		public void onDataChanged(int dataCode, Object data) {
			onDataReceived(dataCode, data);
		}
	};

	@Override
	protected void findViews(View view) {
		// Only the loading views exist at this point; the list views live inside the stub and are
		// found in initChartLayout.
		loadingLayout = (LinearLayout) view.findViewById(R.id.fragment_pankou_chart_layout_loading);
		loadingErrorLayout = (LinearLayout) view.findViewById(R.id.fragment_pankou_chart_layout_loading_error);
		loadingProgressBar = (ProgressBar) view.findViewById(R.id.fragment_pankou_progressbar);

	}

	@Override
	protected void initData() {
		// 请求数据
		pankouListener = new PanKouController(this, mActivity);

		// Resetting hasDataShown makes the next result hide the loading layouts again, though the
		// chart stub itself is inflated only the first time.
		hasDataShown = false;
		showLoadingState();
		if (isQqqh) {
			requestQqqhHandicapData();
		} else {
			requestHandicapData();
		}
		// Inherited flag, set once the first requests have been sent.
		isHaveShow=true;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void setListeners() {
		// The same listener id and controller are registered for all three list views; they are
		// non-null here because initChartLayout calls this only after finding them.
		mActivity.registerListener(7974913, handicapListView, pankouListener);
		mActivity.registerListener(7974913, dealListView, pankouListener);
		mActivity.registerListener(7974913, dealListView2, pankouListener);
	}

	@Override
	public void setTheme() {
		ThemePlan theme = QuotationConfigUtils.getCurrentTheme();
		if (null != theme) {
			try {
				// If reading this XML throws, the progress-bar drawable below is skipped too,
				// since both steps share the try.
				XmlResourceParser xmlParser = getResources().getXml(theme.getRadioTextResourcesId());
				ColorStateList.createFromXml(getResources(), xmlParser);
				loadingProgressBar.setIndeterminateDrawable(getResources().getDrawable(theme.getRefreshResourcesId()));
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated once and reused if onCreateView runs again, while the steps
		// below run on every call. findViews must come before initData, whose showLoadingState
		// uses the loading layouts, and readArguments must come before it too, since it sets the
		// services and isQqqh.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_pankou_chart_layout, null);
		}
		/* 查询UI控件 */
		findViews(rootView);
		/* 读取参数 */
		readArguments();
		/* data first */
		initData();
		/* view second */
		initViews();
		/* theme */
		setTheme();

		isOnCreated = true;
		Log.d(" pankou --- onCreateView --- ");
		return rootView;
	}

	@Override
	public String getName() {
		// Always returns null.
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Mirrors the registration branches in readArguments so that each observer added there is
		// removed here.
		if (stockMarket.equals("HK")) {
			// 港股
			sellDealService.unRegistDataObserver(dataChangeObserver);
			buyDealService.unRegistDataObserver(dataChangeObserver);
		} else {
			if (QuotationConfigUtils.getConfigValue("IS_PUSH").equals("false")) {
				if (isQqqh) {// 当请求的数据为期权时
					qqqhSellHandicapService.unRegistDataObserver(dataChangeObserver);
					qqqhBuyHandicapService.unRegistDataObserver(dataChangeObserver);

				} else {
					buyDealService.unRegistDataObserver(dataChangeObserver);
					sellDealService.unRegistDataObserver(dataChangeObserver);
				}

			}
		}

		// Each service is removed from the shared static list in QuotationConfigUtils and then
		// dropped, so the null checks in onFragmentPause and onFragmentResume skip them
		// afterwards.
		QuotationConfigUtils.sServiceArrayList.remove(buyDealService);
		QuotationConfigUtils.sServiceArrayList.remove(sellDealService);
		QuotationConfigUtils.sServiceArrayList.remove(qqqhSellHandicapService);
		QuotationConfigUtils.sServiceArrayList.remove(qqqhBuyHandicapService);

		buyDealService = null;
		sellDealService = null;
		qqqhSellHandicapService = null;
		qqqhBuyHandicapService = null;

		// Recycling here is why getMarkBitmap checks for null and decodes again on demand.
		if (sellIconBitmap != null) {
			sellIconBitmap.recycle();
			sellIconBitmap = null;
		}

		if (buyIconBitmap != null) {
			buyIconBitmap.recycle();
			buyIconBitmap = null;
		}

	}

	@Override
	public void onFragmentPause() {
		// Stops only services that exist and hold a detail param, following the same HK and
		// IS_PUSH branches as the observer registration; HK always uses the deal pair.
		if (stockMarket.equals("HK")) {
			// HK
			if (buyDealService != null && buyDealService.getDetailParam() != null) {
				buyDealService.onStop();
			}
			if (sellDealService != null && sellDealService.getDetailParam() != null) {
				sellDealService.onStop();
			}
		} else {
			// Non-HK
			if (QuotationConfigUtils.getConfigValue("IS_PUSH").equals("false")) {
				// 非推送模式
				if (isQqqh) {
					if (qqqhSellHandicapService != null) {
						Log.d("----- mQQQHDealDetailsServiceImp.onStop ------");
						if (qqqhSellHandicapService.getDetailParam() != null)
							qqqhSellHandicapService.onStop();
					}
					if (qqqhBuyHandicapService != null) {
						Log.d(" ------ mQQQHWuDangServiceImp.onStop  ----- ");
						if (qqqhBuyHandicapService.getDetailParam() != null)
							qqqhBuyHandicapService.onStop();
					}
				} else {
					if (sellDealService != null && sellDealService.getDetailParam() != null) {
						sellDealService.onStop();
					}
					if (buyDealService != null && buyDealService.getDetailParam() != null) {
						buyDealService.onStop();
					}
				}
			}
		}
	}

	@Override
	public void onFragmentResume() {
		Log.d("pankopu -- onFragmentResume -- ");
		// Resumes the same services that onFragmentPause stops, under identical conditions, so the
		// two methods must stay in step.
		if (stockMarket.equals("HK")) {
			// HK
			if (sellDealService != null && sellDealService.getDetailParam() != null) {
				sellDealService.onResume();
			}
			if (buyDealService != null && buyDealService.getDetailParam() != null) {
				buyDealService.onResume();
			}
		} else {
			// Non-HK
			if (QuotationConfigUtils.getConfigValue("IS_PUSH").equals("false")) {
				// 非推送模式
				Log.d("pankopu --  onFragmentResume  -- isQQQH " + isQqqh);
				if (isQqqh) {
					if (qqqhSellHandicapService != null && qqqhSellHandicapService.getDetailParam() != null) {
						qqqhSellHandicapService.onResume();
						Log.d("pankopu -- QQQHDealDetailsServiceImp  -- onResume ");
					}

					if (qqqhBuyHandicapService != null && qqqhBuyHandicapService.getDetailParam() != null) {
						qqqhBuyHandicapService.onResume();
						Log.d("pankopu -- QQQHDealDetailsServiceImp  -- onResume ");
					}

				} else {
					if (sellDealService != null && sellDealService.getDetailParam() != null) {
						sellDealService.onResume();
					}
					if (buyDealService != null && buyDealService.getDetailParam() != null) {
						buyDealService.onResume();
					}
				}
			}
		}

	}

	/*************************************************************************
	 * 显示加载状态
	 * 
	 ************************************************************************/
	public void showLoadingState() {
		// The null checks let this run before findViews; it never touches the chart views.
		if (loadingErrorLayout != null) {
			loadingErrorLayout.setVisibility(View.GONE);
		}

		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onRefresh() {
		// Clears the inherited preload flag and requests again on the path initData chooses,
		// without resetting hasDataShown or showing the loading layout.
		super.shouldPreLoad = false;
		if (isQqqh) {
			requestQqqhHandicapData();
		} else {
			requestHandicapData();
		}
	}

	/*******************************************************************************
	 * 获取pageIndex
	 * 
	 ******************************************************************************/
	public int getPageIndex() {
		return pageIndex;
	}

	/*******************************************************************************
	 * 获取名字.
	 * 
	 ******************************************************************************/
	public String getStockName() {
		return stockName;
	}

	/*******************************************************************************
	 * 获取代码.
	 * 
	 ******************************************************************************/
	public String getStockCode() {
		return stockCode;
	}

	/*******************************************************************************
	 * 获取市场.
	 * 
	 ******************************************************************************/
	public String getStockMarket() {
		return stockMarket;
	}

	/*******************************************************************************
	 * 获取证券类型.
	 * 
	 ******************************************************************************/
	public String getStockType() {
		// Returns the raw argument string; its parsed form is kept in stockTypeCode.
		return stockType;
	}
}
