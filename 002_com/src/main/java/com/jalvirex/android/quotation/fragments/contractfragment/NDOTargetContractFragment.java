/*
 * Shows, for one underlying stock, a month list and a contract list for the chosen month and
 * subscribe/put side, each contract row with name, code, change, price and execute price.
 * onCreateView reads the market and code from the fragment arguments, finds the views and builds
 * the services and adapters. initData then fetches the month list, and when it arrives selects the
 * first month and fetches the contracts for it. The fields ispc and deadlineMonth are the shared
 * query state that loadContractList reads, and updateSubscribeType and selectMonth set them. Three
 * show methods switch between the loading, error and content panels, while setTheme and
 * changeColor restyle the radio buttons and the month bar.
 */
package com.jalvirex.android.quotation.fragments.contractfragment;

import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.listeners.NDOTargetContractListener;
import com.jalvirex.android.quotation.activities.StockDetailsFragmentActivity;
import com.jalvirex.android.quotation.adapters.NDOTargetContractListAdapter;
import com.jalvirex.android.quotation.adapters.NDOTargetContractTimeAdapter;
import com.jalvirex.android.quotation.fragments.BasicStockDetailFragment;
import com.jalvirex.android.quotation.views.ListInScrollView;
import com.jalvirex.aqf.bean.NDOContractBean;
import com.jalvirex.aqf.bean.NDOTargetContractTimeBean;
import com.jalvirex.aqf.bean.ThemePlan;
import com.jalvirex.aqf.bean.parameter.NDOTargetContractListServiceParam;
import com.jalvirex.aqf.bean.parameter.NDOTargetContractTimeListServiceParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.BasicQuntationService;
import com.jalvirex.aqf.services.NDOTargetContractListServiceImpl;
import com.jalvirex.aqf.services.NDOTargetContractTimeListServiceImpl;
import com.jalvirex.aqf.utils.NumberUtils;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * <p>Title:NDOTargetContractFragment</p>
 * <p>Description:场内期权-标的合约列表界面</p>
 */
public class NDOTargetContractFragment extends BasicStockDetailFragment
{
	// 标的名称
	private String stockName = "";

	// 标的代码
	private String stockCode = "";

	// 交易市场代码
	private String stockMarket = "";

	// 股票类别
	private String stockType = "";

	// 数据加载布局
	private LinearLayout loadingLayout = null;

	//错误页面
	private LinearLayout loadingErrorLayout = null;

	// 加载滚动条
	private ProgressBar progressBar = null;

	// 申购类/看涨期权选择组
	private RadioGroup radioGroup = null;

	// 申购按钮
	private RadioButton subscribeRadio = null;

	// 看跌期权按钮
	private RadioButton putOptionRadio = null;
	
	//分隔线
	private View radioLine = null;
	
	// 时间选择布局
	private LinearLayout timeLayout = null;
	
	//时间标签
	private TextView timeText = null;

	// 时间选择条点击区域
	private RelativeLayout timeContainer = null;

	// 时间选择条指示图标
	private ImageView timeIcon = null;	
	
	//选择叠加线
	private View selectLine = null;

	// 时间列表
	private ListView timeListView = null;
	
	//时间列表适配器
	private NDOTargetContractTimeAdapter timeAdapter = null;
	
	// 时间数据列表
	private ArrayList<NDOTargetContractTimeBean> timeBeans = null;

	// 标的合约列表
	private ListInScrollView contractListView = null;

	//标的合约数据列表
	private ArrayList<NDOContractBean> contractBeans = null;
	
	// 合约列表适配器
	private NDOTargetContractListAdapter contractAdapter = null;

	// 时间列表数据加载服务
	private NDOTargetContractTimeListServiceImpl timeService = null;

	// 合约列表数据加载服务
	private NDOTargetContractListServiceImpl contractService = null;

	// 视图事件监听器
	private NDOTargetContractListener viewListener = null;
	
	//买权类别： 1：认购；0：认沽
	private String ispc = null;
	
	//截止月份
	private String deadlineMonth = null;

	// 数据刷新监听器
	private BasicQuntationService.DataChangeObserver dataObserver = new BasicQuntationService.DataChangeObserver()
	{
		@Override
		public void onDataChanged(int actionCode, Object data)
		{
			// Pushed time-list data goes through the same handler as the first load, which selects
			// the first month. The month chosen before is selected again while it is still listed;
			// if the month changes all the same, the contract list is reloaded for it.
			String month = deadlineMonth;
			onTimeListLoaded(data);
			// The loop has no break, so if the same month is listed twice the later match is
			// selected last.
			for (int i = 0; i < timeBeans.size(); i++)
			{
				if (timeBeans.get(i).getMonth().equals(month))
				{
					selectMonth(i);
				}
			}
			// An empty pushed list leaves deadlineMonth unchanged, so nothing matches, the months
			// compare equal and no reload follows.
			if (!TextUtils.equals(month, deadlineMonth))
			{
				loadContractList();
			}
		}
	};

	/**
	 * 时间列表加载完成后处理
	 * @param data
	 */
	private void onTimeListLoaded(Object data)
	{
		// The cast is unchecked, so data must be an ArrayList of time beans. The field and the
		// adapter share this list, and the row callback in initViews reads timeBeans by position,
		// so the two must stay in step.
		timeBeans = (ArrayList<NDOTargetContractTimeBean>) data;
		timeAdapter.setmDataList(timeBeans);
		timeAdapter.notifyDataSetChanged();
		// An empty list selects no month. selectMonth already sets deadlineMonth, so the next
		// line repeats that value.
		if (!timeBeans.isEmpty())
		{
			selectMonth(0);
			deadlineMonth = timeBeans.get(0).getMonth();
		}
	}

	/**
	 * 合约列表加载完成后处理
	 * @param data
	 */
	private void onContractListLoaded(Object data)
	{
		// The cast is unchecked, so data must be an ArrayList of contract beans. The contract row
		// callback reads contractBeans by position, so the field must be the list the adapter was
		// given.
		contractBeans = (ArrayList<NDOContractBean>) data;
		contractAdapter.setmDataList(contractBeans);
		contractAdapter.notifyDataSetChanged();
	}

	/**
	 * 初始化Service
	 */
	private void initServices()
	{
		// Services are created once and kept across calls, while the adapters and the listener are
		// rebuilt on each call. The adapters must exist before initData and initViews, which fill
		// and bind them.
		if (timeService == null)
		{
			timeService = new NDOTargetContractTimeListServiceImpl(mActivity);
		}
		if (contractService == null)
		{
			contractService = new NDOTargetContractListServiceImpl(mActivity);
		}
		
		timeAdapter = new NDOTargetContractTimeAdapter(mActivity);
		contractAdapter = new NDOTargetContractListAdapter(mActivity);

		viewListener = new NDOTargetContractListener(this);
	}
	
	private void showLoading()
	{
		// While loading, the contract list is made INVISIBLE and keeps its space; showError
		// removes it entirely with GONE.
		contractListView.setVisibility(View.INVISIBLE);
		loadingErrorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	private void showError()
	{
		contractListView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);	
		loadingErrorLayout.setVisibility(View.VISIBLE);	
	}

	private void showContent()
	{
		loadingErrorLayout.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		contractListView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 加载合约列表
	 */
	public void loadContractList()
	{
		// The query uses the current ispc and deadlineMonth, so callers set those first. If the
		// month list came back empty on the first load, deadlineMonth is still null here.
		NDOTargetContractListServiceParam param = new NDOTargetContractListServiceParam();
		param.setMarket(this.stockMarket);
		param.setStockCode(this.stockCode);
		param.setIspc(ispc);
		param.setDeadlineMonth(deadlineMonth);
		contractService.setNDOTargetContractTimeListParam(param);
		// No loading panel is shown before this request. Success fills the adapter and then shows
		// the list, while failure replaces the list with the error layout.
		contractService.getDataList(1, new ICallBack()
		{
			@Override
			public void failCallBack(String errorCode, String errorMsg)
			{
				showError();
			}
			@Override
			public void successCallBack(Object data)
			{ 

				onContractListLoaded(data);
			
				showContent();
			}
		});
	}
	
	/**
	 * 选择某一个截止月份
	 * @param position
	 */
	public void selectMonth(int position)
	{	
		// position must be within timeBeans. Example: a bean whose day is 12 shows its month
		// followed by "(12天)", the same text the time adapter callback builds for each row.
		timeText.setText(timeBeans.get(position).getMonth()+"("+timeBeans.get(position).getDay()+"天)");
		deadlineMonth = timeBeans.get(position).getMonth();
	}

	/**
	 * 更新合约类别，买权类别： 1：认购；0：认沽
	 */
	public void updateSubscribeType()
	{
		// If neither button is checked, ispc keeps its value. This only updates the field and does
		// not reload the contract list.
		if (radioGroup.getCheckedRadioButtonId() == R.id.fragment_ndo_target_contract_radio_subscribe)
		{
			ispc = "1";
		}
		else if (radioGroup.getCheckedRadioButtonId() == R.id.fragment_ndo_target_contract_radio_putoption)
		{
			ispc = "0";
		}
	}

	/**
	 * 显示或隐藏时间列表
	 */
	public void toggleTimeList()
	{
		// The list and its container are shown or hidden together. A list that is INVISIBLE
		// matches neither branch and is left as it is.
		if(timeListView.getVisibility() == View.GONE)
		{		
			timeListView.setVisibility(View.VISIBLE);
			timeContainer.setVisibility(View.VISIBLE);
		}
		else if(timeListView.getVisibility() == View.VISIBLE)
		{	
			timeListView.setVisibility(View.GONE);
			timeContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * 改变涨跌颜色
	 * 
	 * @param color
	 */
	@Override
	public void changeColor(int color)
	{
		// The given color is matched against the configured up, down and normal price colours.
		// Example: a color equal to the parsed sPriceDownColor selects the green background and
		// green text. A color matching none keeps the blue background and red text set as defaults
		// below.
		int mUpPriceColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
		int mDownPriceColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
		int mDefaultPriceColor = Color.parseColor(QuotationConfigUtils.sPriceNorColor);
		XmlResourceParser xrp = null;
		int stockBarBg = R.drawable.theme_blue_selector_radiobutton_threeline_bg;
		int stockBarText = R.drawable.theme_red_selector_radiobutton_textcolor;
		if (color == mUpPriceColor)
		{
			stockBarBg = R.drawable.theme_red_selector_radiobutton_threeline_bg;
			stockBarText = R.drawable.theme_red_selector_radiobutton_textcolor;
				
		}
		else if (color == mDownPriceColor)
		{
			stockBarBg = R.drawable.theme_green_selector_radiobutton_threeline_bg;
			stockBarText = R.drawable.theme_green_selector_radiobutton_textcolor;
			
		}
		else if (color == mDefaultPriceColor)
		{
			stockBarBg = R.drawable.theme_gray_selector_radiobutton_threeline_bg;
			stockBarText = R.drawable.theme_gray_selector_radiobutton_textcolor;
		}
		try
		{
			// The colour list is parsed before any button is touched, so a parse failure is only
			// printed and both buttons keep their old background and text colour.
			xrp = getResources().getXml(stockBarText);
			ColorStateList csl = ColorStateList.createFromXml(getResources(), xrp);

			// 设置按钮下划线背景色
			((RadioButton) radioGroup.findViewById(R.id.fragment_ndo_target_contract_radio_subscribe)).setBackgroundResource(stockBarBg);
			((RadioButton) radioGroup.findViewById(R.id.fragment_ndo_target_contract_radio_subscribe)).setTextColor(csl);

			((RadioButton) radioGroup.findViewById(R.id.fragment_ndo_target_contract_radio_putoption)).setBackgroundResource(stockBarBg);
			((RadioButton) radioGroup.findViewById(R.id.fragment_ndo_target_contract_radio_putoption)).setTextColor(csl);
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)

		{
			e.printStackTrace();

		}
	}
	
	/**
	 * 隐藏时间列表选择框
	 */
	public void hideTimeList()
	{
		// Unlike toggleTimeList, this only ever closes the list.
		if(timeListView.getVisibility() == View.VISIBLE)
		{		
			timeListView.setVisibility(View.GONE);
			timeContainer.setVisibility(View.GONE);
		}
	}

	@Override
	protected void findViews(View layout)
	{
		// Every view field that the other methods use is assigned here, so this must run before
		// initData, setListeners, initViews and setTheme, as onCreateView orders it.
		loadingLayout = (LinearLayout) layout.findViewById(R.id.fragment_ndo_target_contract_list_loading);
		loadingErrorLayout = (LinearLayout) layout.findViewById(R.id.fragment_ndo_target_contract_list_loading_error);
		radioGroup = (RadioGroup) layout.findViewById(R.id.fragment_ndo_target_contract_radiogroup);
		radioLine = (View) layout.findViewById(R.id.fragment_ndo_target_contract_radio_line);
		timeLayout = (LinearLayout) layout.findViewById(R.id.fragment_ndo_target_contract_time_ll);
		timeText = (TextView) layout.findViewById(R.id.fragment_ndo_target_contract_time_tv);
		timeListView = (ListView) layout.findViewById(R.id.fragment_ndo_target_contract_time_lv);
		timeContainer = (RelativeLayout) layout.findViewById(R.id.fragment_ndo_target_contract_time_rl);
		timeIcon = (ImageView) layout.findViewById(R.id.fragment_ndo_target_contract_time_iv);
		selectLine = (View)layout.findViewById(R.id.fragment_ndo_target_contract_select_line);
		contractListView = (ListInScrollView) layout.findViewById(R.id.fragment_ndo_target_contract_lv);
		progressBar = (ProgressBar) layout.findViewById(R.id.fragment_ndo_target_contract_progressbar);
		
	}

	@Override
	public String getName()
	{
		return "标的合约列表";
	}

	@Override
	protected void initData()
	{
		// Each call resets ispc to "1", including calls made by onRefresh. The contract load is
		// chained after the month list arrives, so a non-empty list makes it use the first month.
		showLoading();
		// 默认是申购合约
		ispc = "1";
		// 设置时间参数查询条件
		NDOTargetContractTimeListServiceParam param = new NDOTargetContractTimeListServiceParam();
		param.setMarket(this.stockMarket);
		param.setStockCode(this.stockCode);
		timeService.setNDOTargetContractTimeListParam(param);
		//加载时间列表数据
		timeService.getDataList(1,new ICallBack()
		{					
			@Override
			public void successCallBack(Object data)
			{
				onTimeListLoaded(data);
				//加载合约列表
				loadContractList();
			}

			@Override
			public void failCallBack(String errorCode, String errorMsg)
			{
				// A failed month load shows the error layout and never starts the contract load.
				showError();
			}
		});
	}

	@Override
	protected void initViews()
	{
		//设置申购类合约按钮选中
		((RadioButton) radioGroup.findViewById(R.id.fragment_ndo_target_contract_radio_subscribe)).setChecked(true);
		
		// 绑定适配器
		timeListView.setAdapter(timeAdapter);
		
		//时间列表适配器回调接口
		timeAdapter.setOnGetViewListener(new NDOTargetContractTimeAdapter.OnGetViewListener()
		{					
			@Override
			public void onGetView(Object data, int position, NDOTargetContractTimeAdapter.ViewHolder holder)
			{
				// Row text is taken from timeBeans by position, not from data. With a theme plan,
				// the row background, its three lines and its text colours follow the plan;
				// without one, the layout's own styling stays.
				String monthString = timeBeans.get(position).getMonth()+"("+timeBeans.get(position).getDay()+"天)";
				holder.time.setText(monthString);
				//设置主题
				ThemePlan plan = QuotationConfigUtils.getCurrentTheme();
				if (plan != null)
				{
					holder.timeLl.setBackgroundResource(plan.getSelectLvBgResourcesId());
					holder.leftLine.setBackgroundColor(Color.parseColor(plan.getThemeColor()));
					holder.rightLine.setBackgroundColor(Color.parseColor(plan.getThemeColor()));
					holder.bottomLine.setBackgroundColor(Color.parseColor(plan.getThemeColor()));
					XmlResourceParser xrp = getResources().getXml(plan.getSelectLvTcResourcesId());
					try
					{
						ColorStateList csl = ColorStateList.createFromXml(getResources(), xrp);
						holder.time.setTextColor(csl);
					}
					catch (XmlPullParserException e)
					{
						e.printStackTrace();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		});
		
		//绑定适配器
		contractListView.setAdapter(contractAdapter);
		
		//合约列表适配器回调接口
		contractAdapter.setOnGetViewListener(new NDOTargetContractListAdapter.OnGetViewListener()
		{
			@Override
			public void onGetView(Object data, int position, NDOTargetContractListAdapter.ViewHolder holder)
			{
				// The sign of changeAmount alone decides the "+" prefix and the colour, for both
				// the amount and the ratio. Example: an amount of 0.05 with a ratio of 0.0123
				// gives 1.23 before formatting, shown with a leading "+" and a trailing "%".
				double changeAmountDouble = contractBeans.get(position).getChangeAmount();
				String changeAmountString = NumberUtils.format(contractBeans.get(position).getChangeAmount(), -3);
				String changeRatioString = NumberUtils.format(contractBeans.get(position).getChangeRatio()*100, 2, true);
				if(changeAmountDouble > 0)
				{
					changeAmountString = "+"+changeAmountString;
					changeRatioString = "+"+changeRatioString;
				}

				holder.name.setText(contractBeans.get(position).getName());
				holder.code.setText(contractBeans.get(position).getCode());
				holder.changeAmount.setText(changeAmountString);
				holder.changeRatio.setText(changeRatioString+"%");
				holder.currentPrice.setText(NumberUtils.format(contractBeans.get(position).getCurrentPrice(), -3));
				holder.executePrice.setText(NumberUtils.format(contractBeans.get(position).getExecutePrice(), -3));
				
				int mUpPriceColor = Color.parseColor(QuotationConfigUtils.sPriceUpColor);
				int mDownPriceColor = Color.parseColor(QuotationConfigUtils.sPriceDownColor);
				// A zero change uses the fixed gray #666666. Each of the three branches replaces
				// the initial up colour, and the execute price keeps its layout colour.
				int mDefaultPriceColor = Color.parseColor("#666666");
				int color = mUpPriceColor;
				if(changeAmountDouble > 0)
				{
					color = mUpPriceColor;
				}
				else if(changeAmountDouble <0)
				{
					color = mDownPriceColor;	
				}
				else
				{
					color = mDefaultPriceColor;
				}
				holder.changeAmount.setTextColor(color);
				holder.changeRatio.setTextColor(color);
				holder.currentPrice.setTextColor(color);
			}
		});
		//展示加载窗口
		showLoading();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_ndo_target_contract_layout, null);
		// getArguments must return a Bundle, and a missing key sets its field to null rather than
		// keeping the empty-string default.
		Bundle bundle = getArguments();
		stockName = bundle.getString("stockName");
		stockMarket = bundle.getString("stockMarket");
		stockCode = bundle.getString("stockCode");
		stockType = bundle.getString("stockType");
		// Order matters here. Views and services must exist before initData, whose callbacks fill
		// the adapters, and setListeners needs timeService and viewListener from initServices.
		findViews(view);
		initServices();
		initData();
		setListeners();
		initViews();
		setTheme();
		return view;
	}

	@Override
	public void onFragmentPause()
	{
		// The null checks cover calls made before initServices has run. Pause forwards onStop and
		// resume forwards onResume to both services.
		if (timeService != null)
		{
			timeService.onStop();
		}
		if (contractService != null)
		{
			contractService.onStop();
		}
	}

	@Override
	public void onFragmentResume()
	{
		if (timeService != null)
		{
			timeService.onResume();
		}
		if (contractService != null)
		{
			contractService.onResume();
		}
	}

	@Override
	public void onRefresh()
	{
		// If there are no months yet, the whole load is repeated. Otherwise only the contracts are
		// reloaded, and not while the month label reads "--".
		if (timeBeans == null || timeBeans.size() == 0)
		{
			initData();
		}
		else
		{
			if (!timeText.getText().equals("--"))
			{
				loadContractList();
			}
		}		
	}

	@Override
	protected void setListeners()
	{
		// 绑定数据监听器
		timeService.registDataObserver(dataObserver);
		// 绑定按钮点击Listener
		((StockDetailsFragmentActivity) mActivity).registerListener(7974913, timeContainer,viewListener);
		((StockDetailsFragmentActivity) mActivity).registerListener(7974913, timeText,viewListener);
		((StockDetailsFragmentActivity) mActivity).registerListener(7974916, timeListView,viewListener);
		((StockDetailsFragmentActivity) mActivity).registerListener(7974916, contractListView,viewListener);
		//子按钮点击监听
		((StockDetailsFragmentActivity) mActivity).registerListener(7974914, radioGroup,viewListener);
		
	}

	@Override
	public void setTheme()
	{
		// Without a current theme plan, nothing is restyled. Otherwise both radio buttons and the
		// month bar take the plan's radio background, and the lines, label, icon and progress
		// drawable follow the plan.
		ThemePlan plan = QuotationConfigUtils.getCurrentTheme();
		if (plan != null)
		{
			try
			{
				XmlResourceParser xrp = getResources().getXml(plan.getRadioTextResourcesId());
				ColorStateList csl = ColorStateList.createFromXml(getResources(), xrp);
				// 设置按钮下划线背景色
				((RadioButton) radioGroup.findViewById(R.id.fragment_ndo_target_contract_radio_subscribe)).setBackgroundResource(plan.getRadioBgResourcesId());
				((RadioButton) radioGroup.findViewById(R.id.fragment_ndo_target_contract_radio_subscribe)).setTextColor(csl);

				((RadioButton) radioGroup.findViewById(R.id.fragment_ndo_target_contract_radio_putoption)).setBackgroundResource(plan.getRadioBgResourcesId());
				((RadioButton) radioGroup.findViewById(R.id.fragment_ndo_target_contract_radio_putoption)).setTextColor(csl);
				//时间选择条背景图，游标线条
				radioLine.setBackgroundColor(Color.parseColor(plan.getThemeColor()));
				timeLayout.setBackgroundResource(plan.getRadioBgResourcesId());
				selectLine.setBackgroundColor(Color.parseColor(plan.getThemeColor()));
				timeIcon.setImageDrawable(getResources().getDrawable(plan.getSelectImgResourcesId()));
				timeText.setTextColor(Color.parseColor(plan.getThemeColor()));
				progressBar.setIndeterminateDrawable(getResources().getDrawable(plan.getRefreshResourcesId()));
			}
			catch (XmlPullParserException e)
			{
				e.printStackTrace();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}
