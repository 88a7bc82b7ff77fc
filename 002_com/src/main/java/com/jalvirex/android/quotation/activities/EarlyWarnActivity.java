/*
 * Shows a stock's current price and daily change and lets the user set up to three alerts: a rise
 * target price, a fall target price and a daily change threshold, each with an edit box and a
 * toggle. onCreate binds the views, builds the service and controller, registers an observer for
 * quote updates, then queries the existing alerts to fill the boxes and toggles. Text watchers
 * validate each box against the latest price as it is typed and colour it red or black. Before
 * submitting, ifCheckPass revalidates and builds pipe-joined value and type strings, which are
 * exposed through getters with the edit boxes and toggle flags.
 */
package com.jalvirex.android.quotation.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.ITheme;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.listeners.EarlyWarnController;
import com.jalvirex.android.quotation.views.ToggleView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.EarlyWarnBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.bean.parameter.EarlyWarnParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.EarlyWarnServiceImpl;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;
import com.jalvirex.aqf.utils.StringUtils;
import com.jalvirex.aqf.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 预警页面的类
 * */
public class EarlyWarnActivity extends BasicQuotationActivity implements ITheme {

	/***所有的控件***/
	private SwipeBackLinearLayout mSwipeBackLinearLayout = null; //左滑上级容器
	private ImageView mBackTv = null;
	private TextView mSubmitTv = null;
	private TextView mStockNameTv = null;
	private TextView mStockCodeTv = null;
	private TextView mNowPriceTv = null;
	private TextView mRiseFallTv = null;
	private TextView mEarlyWarnRosePriceTv = null;
	private EditText mEarlyWarnRosePriceEt = null;
	private ToggleView mEarlyWarnRosePriceTog = null;
	private TextView mEarlyWarnFallPriceTv = null;
	private EditText mEarlyWarnFallPriceEt = null;
	private ToggleView mEarlyWarnFallPriceTog = null;
	private TextView mEarlyWarnRiseFallPriceTv = null;
	private EditText mEarlyWarnRiseFallPriceEt = null;
	private ToggleView mEarlyWarnRiseFallPriceTog = null;
	
	/***成员变量***/
	private String mType;//股票类型，用作价格格式化的小数位数
	private String mStockNameStr = "";//股票的名称
	private String mStockCodeStr = "";//股票的代码
	private String mStockMarketStr = "";//股票的市场
	/**
	 * Baseline for the rise and fall checks; it stays 0 until the first quote arrives, so until
	 * then any positive fall target fails and any non-negative rise target passes.
	 */
	private double mNowPriceDouble = 0.0d;//股票的当前价格
	private double mRiseFallDouble = 0.0d;//股票的当前的涨跌幅
	/**
	 * These keep the last number that parsed; an empty or non-numeric box leaves the previous
	 * value in place.
	 */
	private double warnRoseDouble = 0.0d;//上涨预警值
	private double warnFallDouble = 0.0d;//下跌预警值
	private double warnRiseFallDouble = 0.0d;//日涨幅度预警值
	/**
	 * Indexes match mIfToggleOpen: 0 rise, 1 fall, 2 daily change.
	 */
	private boolean[] mIfCheckPass = {false,false,false}; //编辑框输入内容是否通过检查，0:上涨；1：下跌；2：日涨幅
	private boolean[] mIfToggleOpen = {false,false,false}; //拨动开关是否开启
	private String mWarnValue = ""; //预警点位值
	/**
	 * Positions line up with mWarnValue and are built in the order daily change, rise, fall, e.g.
	 * type "0|2" with value "3.0|9.5".
	 */
	private String mWarnType = ""; //预警点位类型,0:日涨幅,1:上涨，2下跌
	/**
	 * Set to "0" or "1" by ifCheckPass from comparing the daily threshold with the current change.
	 */
	private String mUp_type=""; //预警点位添加方式
	
	private RelativeLayout mRlTopBar;//顶部标题栏
	
	/***所有的服务类***/
	private EarlyWarnServiceImpl mEarlyWarnService = null;
	/**
	 * Receives the clicks of the back and submit buttons, the toggles and the swipe container
	 * through registerListener.
	 */
	private EarlyWarnController mEarlyWarnActivityController = null;
	
	/**
	 * 数据监听接口返回结果是EarlyWarnBean实体类
	 * */
	private BasicQuntationService.DataChangeObserver mObserver = new BasicQuntationService.DataChangeObserver() {
		@Override
		public void onDataChanged(int what, Object object) {
			// The what code is ignored; the payload is treated as a list of EarlyWarnBean and only
			// its first entry is used.
			showStockData((ArrayList<EarlyWarnBean>) object);
		}
	};

	/**
	 * Picks the up colour for a positive change, the down colour for a negative one and grey for
	 * zero, then applies it to both the price and the change text.
	 */
	private void changeColor() {
		/***改变字体的颜色****/
		int riseColor=Color.parseColor(QuotationConfigUtils.sPriceUpColor);
		int dropColor=Color.parseColor(QuotationConfigUtils.sPriceDownColor);
		int basicColor=Color.parseColor("#666666");
		if (!(mRiseFallDouble>0)) {
			if(mRiseFallDouble<0){
				riseColor=dropColor;
			}else{
				riseColor=basicColor;
			}
		}
		mRiseFallTv.setTextColor(riseColor);
		mNowPriceTv.setTextColor(riseColor);
	}
	
	/**
	 * Re-reads all three boxes (trimmed) so ifCheckPass works on the current text even if a
	 * watcher has not run since the last edit.
	 */
	private void doNowCheckEditText() {
		/***上涨的编辑框的内容检测***/
		try {
			warnRoseDouble = Double.parseDouble(mEarlyWarnRosePriceEt.getText()
					.toString().trim());
		} catch (Exception e) {
		}
		
		// The rise target passes when it is at least the current price; with a price of 10.00, 9.5
		// fails and shows red, while 10 passes.
		if (warnRoseDouble < mNowPriceDouble) {
			mIfCheckPass[0] = false;
			mEarlyWarnRosePriceEt.setTextColor(Color.parseColor("#f13e00"));
		} else {
			mIfCheckPass[0] = true;
			mEarlyWarnRosePriceEt.setTextColor(Color.parseColor("#000000"));
		}
		
		/***下跌的编辑框的内容检测***/
		try {
			warnFallDouble = Double.parseDouble(mEarlyWarnFallPriceEt.getText()
					.toString().trim());
		} catch (Exception e) {
		}
		
		// The fall target fails when above the current price or exactly zero; with a price of
		// 10.00, 10.5 and 0 fail, 9 passes.
		if (warnFallDouble > mNowPriceDouble || warnFallDouble==0.0d) {
			mIfCheckPass[1] = false;
			mEarlyWarnFallPriceEt.setTextColor(Color.parseColor("#f13e00"));
		} else {
			mIfCheckPass[1] = true;
			mEarlyWarnFallPriceEt.setTextColor(Color.parseColor("#000000"));
		}
		
		/***日涨跌幅的编辑框的内容检测***/
		try {
			warnRiseFallDouble = Double.parseDouble(mEarlyWarnRiseFallPriceEt
					.getText().toString().trim());
		} catch (Exception e) {
		}
		
		// Any nonzero daily change passes, negative values included.
		if (warnRiseFallDouble == 0.0d) {
			mIfCheckPass[2] = false;
			mEarlyWarnRiseFallPriceEt.setTextColor(Color.parseColor("#f13e00"));
		} else {
			mIfCheckPass[2] = true;
			mEarlyWarnRiseFallPriceEt.setTextColor(Color.parseColor("#000000"));
		}
	}
	
	@Override
	public void findViews() {
		mRlTopBar = (RelativeLayout) this.findViewById(R.id.rl_title_early_warn);
		mBackTv = (ImageView) this.findViewById(R.id.btn_back);
		mSubmitTv = (TextView) this.findViewById(R.id.tv_submit);
		mStockNameTv = (TextView) this.findViewById(R.id.tv_stock_name);
		mStockCodeTv = (TextView) this.findViewById(R.id.tv_stock_code);
		mNowPriceTv = (TextView) this.findViewById(R.id.tv_now_price);
		mRiseFallTv = (TextView) this.findViewById(R.id.tv_rise_fall);
		mEarlyWarnRosePriceEt = (EditText) this.findViewById(R.id.et_rose);
		mEarlyWarnFallPriceEt = (EditText) this.findViewById(R.id.et_fall);
		mEarlyWarnRiseFallPriceEt = (EditText) this.findViewById(R.id.et_rise_fall);
		mEarlyWarnRosePriceTog = (ToggleView) this.findViewById(R.id.tog_rose);
		mEarlyWarnFallPriceTog = (ToggleView) this.findViewById(R.id.tog_fall);
		mEarlyWarnRiseFallPriceTog = (ToggleView) this.findViewById(R.id.tog_rise_fall);
		mSwipeBackLinearLayout = (SwipeBackLinearLayout) this.findViewById(R.id.activity_early_ll);
	}

	public EditText getEarlyWarnFallPriceEt() {
		return mEarlyWarnFallPriceEt;
	}

	public EditText getEarlyWarnRiseFallPriceEt() {
		return mEarlyWarnRiseFallPriceEt;
	}

	public EditText getEarlyWarnRosePriceEt() {
		return mEarlyWarnRosePriceEt;
	}

	public boolean[] getIfToggleOpen() {
		return mIfToggleOpen;
	}

	public String getStockCodeStr() {
		return mStockCodeStr;
	}

	public String getStockMarketStr() {
		return mStockMarketStr;
	}

	public String getWarnType() {
		return mWarnType;
	}

	public String getWarnValue() {
		return mWarnValue;
	}

	public double getmRiseFallDouble() {
		return mRiseFallDouble;
	}

	public String getmUp_type() {
		return mUp_type;
	}
	
	/**
	 * Checks the open alerts in the order daily change, rise, fall; the first open one that fails
	 * shows its toast and returns false, leaving mWarnValue and mWarnType partly built. Closed
	 * alerts are skipped whatever their text holds.
	 */
	public boolean ifCheckPass() {
		doNowCheckEditText();
		mWarnValue = "";
		mWarnType = "";
		if (mIfToggleOpen[2]) {
			if (mIfCheckPass[2]) {
				// Concatenating a double uses Java's Double.toString, so an input of 5 is stored
				// as "5.0".
				mWarnValue = warnRiseFallDouble + "|";
				mWarnType = "0|";
			} else {
				ToastUtils.Toast(this, "日涨跌幅输入无效");
				return false;
			}
		}

		if (mIfToggleOpen[0]) {
			if (mIfCheckPass[0]) {
				mWarnValue += warnRoseDouble + "|";
				mWarnType += "1|";
			} else {
				ToastUtils.Toast(this, "上涨目标价应高于当前价");
				return false;
			}
		}

		if (mIfToggleOpen[1]) {
			if (mIfCheckPass[1]) {
				mWarnValue += warnFallDouble + "|";
				mWarnType += "2|";
			} else {
				ToastUtils.Toast(this, "下跌目标价应低于当前价且要大于0");
				return false;
			}
		}

		// Drops the trailing pipe, e.g. "3.0|12.0|" becomes "3.0|12.0"; if no toggle is open both
		// strings stay empty and the method still returns true.
		if (mWarnValue.indexOf("|") != -1) {
			mWarnValue = mWarnValue.substring(0, mWarnValue.length() - 1);
		}
		if (mWarnType.indexOf("|") != -1) {
			mWarnType = mWarnType.substring(0, mWarnType.length() - 1);
		}
		// With a non-negative current change, a threshold at or above it gives "0" and one below
		// gives "1"; with a negative change the mapping flips. Example: change +2.0 with threshold
		// 3 gives "0"; change -2.0 with threshold -1 gives "1". This runs even when the daily
		// toggle is off.
		if (mRiseFallDouble >= 0) { //当前股价处于上涨位置
			if (warnRiseFallDouble >= mRiseFallDouble) {
				mUp_type = "0";
			} else {
				mUp_type = "1";
			}
		} else if (mRiseFallDouble < 0) { //当前股价处于下跌位置
			if (warnRiseFallDouble >= mRiseFallDouble) {
				mUp_type = "1";
			} else {
				mUp_type = "0";
			}
		}
		return true;
	}

	@Override
	public void initData() {
		// mType must be a numeric string, because showStockData passes it to Integer.valueOf as
		// the digit count.
		Intent mIntent=this.getIntent();
		mStockNameStr=mIntent.getStringExtra("stockName");
		mStockCodeStr=mIntent.getStringExtra("stockCode");
		mStockMarketStr=mIntent.getStringExtra("stockMarket");
		mType=mIntent.getStringExtra("type");
		// The dialog can be cancelled by the user; both callbacks dismiss it.
		final ProgressDialog dialog=ProgressDialog.show(this, "", "正在查询...");
		dialog.setCancelable(true);
		//设置查询参数
		EarlyWarnParam queryParams = new EarlyWarnParam();
		queryParams.setStockCode(mStockCodeStr);
		queryParams.setMarket(mStockMarketStr);
		mEarlyWarnService.setDetailParam(queryParams);
		//查询已有预警数据
		mEarlyWarnService.queryWarn(new ICallBack() {
			@Override
			public void failCallBack(String errorCode, String errorMsg) {
				dialog.dismiss();
				ToastUtils.Toast(EarlyWarnActivity.this, "错误代码:" + errorCode + "\r\n错误信息:" + errorMsg);
			}

			@Override
			public void successCallBack(Object obj) {
				//显示预警详细数据
				showWarnData((ArrayList<EarlyWarnBean>) obj);
				dialog.dismiss();
			}
		});
	}

	@Override
	public void initViews() {
	}

	/**
	 * Must run before initData and setListeners, which use the service and controller; registering
	 * the observer is what routes quote updates to showStockData.
	 */
	private void initObject() {
		mEarlyWarnService = new EarlyWarnServiceImpl(this);
		mEarlyWarnActivityController = new EarlyWarnController(this, mEarlyWarnService);
		//注册数据监听【行情数据】
		mEarlyWarnService.registDataObserver(mObserver);
	}
	
	/**
	 * True only when all three boxes are blank after trimming.
	 */
	public boolean isCancle() {
		if(this.mEarlyWarnRosePriceEt.getText().toString().trim().equals("") && this.mEarlyWarnFallPriceEt.getText().toString().trim().equals("") && this.mEarlyWarnRiseFallPriceEt.getText().toString().trim().equals("")) {
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_early_warn);
		findViews();
		initObject();
		initData();
		initViews();
		setListeners();
		setTheme();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The null check covers a resume before initObject has built the service; the query
		// parameters are reset each time before refresh restarts, and onStop stops it again.
		if (mEarlyWarnService != null) {
			//设置查询参数
			EarlyWarnParam queryParams = new EarlyWarnParam();
			queryParams.setStockCode(mStockCodeStr);
			queryParams.setCodeMarket(mStockMarketStr);
			mEarlyWarnService.setDetailParam(queryParams);
			//开启数据刷新
			mEarlyWarnService.onResume();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if(mEarlyWarnService != null){
			mEarlyWarnService.onStop();
		}
	}

	/**
	 * 显示股票行情数据
	 * */
	private void showStockData(ArrayList<EarlyWarnBean> obj) {
		// Price and change ratio are formatted with mType digits and parsed back, so comparisons
		// use the displayed values; the ratio is multiplied by 100 to give a percent, e.g. 0.0123
		// becomes 1.23 and shows as "1.23%".
		if(obj.size()>0){
			EarlyWarnBean earlyWarnBean=obj.get(0);
			mNowPriceDouble = Double.parseDouble(NumberUtils.format(earlyWarnBean.getNow(), Integer.valueOf(mType)));
			mRiseFallDouble = Double.parseDouble(NumberUtils.format(earlyWarnBean.getChangeRatio()*100, Integer.valueOf(mType)));
			mNowPriceTv.setText(""+mNowPriceDouble);
			mRiseFallTv.setText(""+mRiseFallDouble+"%");
			if (StringUtils.isNotEmptyAsString(mStockNameStr)) {
				mStockNameTv.setText(mStockNameStr);
			}
			if (StringUtils.isNotEmptyAsString(mStockCodeStr)) {
				mStockCodeTv.setText(mStockCodeStr);
			}
			changeColor();
		}
	}
	
	/**
	 * 显示预警详细数据
	 * */
	private void showWarnData(ArrayList<EarlyWarnBean> obj) {
		if(obj.size()>0){
			EarlyWarnBean earlyWarnBean=obj.get(0);
			String warnType = earlyWarnBean.getWarnType();
			String warnValue = earlyWarnBean.getWarnValue();
			if(StringUtils.isNotEmptyAsString(warnType) && StringUtils.isNotEmptyAsString(warnValue)){
				// split takes a regex, so the pipe must be escaped; types and values are paired by
				// index, and codes other than 0, 1 and 2 are skipped.
				String arrayTypes[] = warnType.split("\\|");
				String arrayValues[] = warnValue.split("\\|");
				// The loop runs over the type array and indexes the value array with the same
				// index, relying on the two arrays having matching lengths.
				for (int i = 0; i < arrayTypes.length; i++) {
					if("0".equals(arrayTypes[i])){//日涨跌
						this.mEarlyWarnRiseFallPriceTog.setChecked(true);
						this.mEarlyWarnRiseFallPriceEt.setText(arrayValues[i]);
					}else if("1".equals(arrayTypes[i])){//上涨
						this.mEarlyWarnRosePriceTog.setChecked(true);
						this.mEarlyWarnRosePriceEt.setText(arrayValues[i]);
					}else if("2".equals(arrayTypes[i])){//下跌
						this.mEarlyWarnFallPriceTog.setChecked(true);
						this.mEarlyWarnFallPriceEt.setText(arrayValues[i]);
					}
				}
			}
		}
	}

	@Override
	public void setListeners() {
		registerListener(7974913, this.mBackTv,this.mEarlyWarnActivityController);
		registerListener(7974913, this.mSubmitTv,this.mEarlyWarnActivityController);
		registerListener(1000, this.mEarlyWarnRosePriceTog,this.mEarlyWarnActivityController);
		registerListener(1000, this.mEarlyWarnFallPriceTog,this.mEarlyWarnActivityController);
		registerListener(1000, this.mEarlyWarnRiseFallPriceTog,this.mEarlyWarnActivityController);
		registerListener(1001, this.mSwipeBackLinearLayout,this.mEarlyWarnActivityController);
		setContentChangeListener();
		setFocusChnangeListener();
	}

	/**
	 * Same rules as doNowCheckEditText, run on every edit so the colour updates live; here the
	 * text is parsed untrimmed.
	 */
	private void setContentChangeListener() {
		this.mEarlyWarnRosePriceEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				/***上涨的编辑框的内容检测***/
				try {
					warnRoseDouble = Double.parseDouble(s.toString());
				} catch (Exception e) {
				}
				
				if (warnRoseDouble < mNowPriceDouble) {
					mIfCheckPass[0] = false;
					mEarlyWarnRosePriceEt.setTextColor(Color.parseColor("#f13e00"));
				} else {
					mIfCheckPass[0] = true;
					mEarlyWarnRosePriceEt.setTextColor(Color.parseColor("#000000"));
				}
			}
		});
		
		this.mEarlyWarnFallPriceEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				/***下跌的编辑框的内容检测***/
				try {
					warnFallDouble = Double.parseDouble(s.toString());
				} catch (Exception e) {
				}
				
				if (warnFallDouble > mNowPriceDouble || warnFallDouble == 0.0d) {
					mIfCheckPass[1] = false;
					mEarlyWarnFallPriceEt.setTextColor(Color.parseColor("#f13e00"));
				} else {
					mIfCheckPass[1] = true;
					mEarlyWarnFallPriceEt.setTextColor(Color.parseColor("#000000"));
				}
			}
		});
		
		this.mEarlyWarnRiseFallPriceEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				/***日涨跌幅的编辑框的内容检测***/
				try {
					warnRiseFallDouble = Double.parseDouble(s.toString());
				} catch (Exception e) {
				}
				
				// Compares the double against int 0, which is the same test as 0.0d.
				if (warnRiseFallDouble == 0) {
					mIfCheckPass[2] = false;
					mEarlyWarnRiseFallPriceEt.setTextColor(Color.parseColor("#f13e00"));
				} else {
					mIfCheckPass[2] = true;
					mEarlyWarnRiseFallPriceEt.setTextColor(Color.parseColor("#000000"));
				}
			}
		});
	}

	/**
	 * Gaining focus turns the matching toggle on; losing focus turns it off only if the box is
	 * empty, so a typed value keeps its alert enabled.
	 */
	private void setFocusChnangeListener() {
		this.mEarlyWarnRosePriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String edMessage = mEarlyWarnRosePriceEt.getText().toString();
				if (hasFocus) {
					setToggleViewStatus(mEarlyWarnRosePriceTog, true);
				} else {
					if (StringUtils.isEmptyAsString(edMessage)) {
						setToggleViewStatus(mEarlyWarnRosePriceTog, false);
					}
				}
			}
		});
		this.mEarlyWarnFallPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String edMessage = mEarlyWarnFallPriceEt.getText().toString();
				if (hasFocus) {
					setToggleViewStatus(mEarlyWarnFallPriceTog, true);
				} else {
					if (StringUtils.isEmptyAsString(edMessage)) {
						setToggleViewStatus(mEarlyWarnFallPriceTog, false);
					}
				}
			}
		});
		this.mEarlyWarnRiseFallPriceEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				String edMessage = mEarlyWarnRiseFallPriceEt.getText().toString();
				if (hasFocus) {
					setToggleViewStatus(mEarlyWarnRiseFallPriceTog, true);
				} else {
					if (StringUtils.isEmptyAsString(edMessage)) {
						setToggleViewStatus(mEarlyWarnRiseFallPriceTog, false);
					}
				}
			}
		});
	}

	@Override
	public void setTheme() {
		//修改主题色
		ThemePlan currentTheme = QuotationConfigUtils.getCurrentTheme();
		if(currentTheme!=null){
			mRlTopBar.setBackgroundColor(Color.parseColor(currentTheme.getThemeColor()));
			mSubmitTv.setBackgroundResource(currentTheme.getCornnerSolidResourcesId());
		}
	}

	private void setToggleViewStatus(ToggleView view ,boolean checked) {
		view.setChecked(checked);
	}
	
}
