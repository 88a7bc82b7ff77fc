/*
 * Turns the early-warning screen's user events into actions on the activity passed to the
 * constructor. register attaches this object by numeric id to a swipe layout, a toggle view or a
 * clickable view. A submit click builds an EarlyWarnParam from the activity's fields and sends it
 * through the service, either to cancel the stock's warning or to register a new one. A progress
 * dialog stays up until the service reports back. Toggle changes record which of three warning
 * kinds are on, and clear the matching price input when one is switched off.
 */
package com.jalvirex.android.quotation.listeners;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.CompoundButton;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation.activities.EarlyWarnActivity;
import com.jalvirex.android.quotation.views.ToggleView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.aqf.bean.parameter.EarlyWarnParam;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.EarlyWarnServiceImpl;
import com.jalvirex.aqf.utils.ToastUtils;

public class EarlyWarnController extends ListenerControllerAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SwipeBackLinearLayout.SwipeListener
{

	private EarlyWarnActivity activity		= null;
	private EarlyWarnServiceImpl service	= null;
	
	public EarlyWarnController(EarlyWarnActivity activity, EarlyWarnServiceImpl service)
	{
		super();
		this.activity = activity;
		this.service = service;
	}
	
	/**
	 * Each id casts the view to a fixed type, so id 1001 needs a SwipeBackLinearLayout and id 1000
	 * needs a ToggleView; any other id is ignored.
	 */
	@Override
	public void register(int id, View view)
	{
		//按事件类型注册监听
		switch (id)
		{
			case 1001:
				((SwipeBackLinearLayout)view).setOnSwipeListener(this);
				break;
			case 1000:
				((ToggleView)view).setOnCheckedChangeListener(this);
				break;
			case 7974913:
				view.setOnClickListener(this);
				break;
			default:
				break;
		}	
	}


	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.btn_back)
		{
			activity.finish();
		}
		else if (id == R.id.tv_submit && activity.ifCheckPass())
		{
			final ProgressDialog progressDialog = ProgressDialog.show(activity, "", "正在提交...");
			// The user can close the dialog by hand, but nothing here ties that to the service
			// call, so the request keeps running.
			progressDialog.setCancelable(true);
			if(activity.isCancle()){
				//cancelWarn						
				EarlyWarnParam detailsParam = new EarlyWarnParam();
				// Cancellation names the stock as a single "code;market" string, for example code
				// A and market M give "A;M".
				detailsParam.setCodeMarket(activity.getStockCodeStr()+";"+activity.getStockMarketStr());					
				service.setDetailParam(detailsParam);
				service.cancelWarn(new ICallBack()
				{

					@Override
					public void successCallBack(Object obj)
					{
						ToastUtils.Toast(activity, "清除成功");
						progressDialog.dismiss();
						// On success the activity closes; on failure it stays open with its inputs
						// so the user can submit again.
						activity.finish();
					}

					@Override
					public void failCallBack(String errorCode, String msg)
					{
						progressDialog.dismiss();
						ToastUtils.Toast(activity, "提交失败，稍后再试");
					}
		        });		
				
			}else{
			 //registerWarn
				EarlyWarnParam detailsParam = new EarlyWarnParam();
				// Registration sends market and code as separate fields, plus the warning value,
				// type and up-type read from the activity at the moment of the click.
				detailsParam.setMarket(activity.getStockMarketStr());
				detailsParam.setStockCode(activity.getStockCodeStr());
				detailsParam.setWarnValue(activity.getWarnValue());
				detailsParam.setWarnType(activity.getWarnType());
				detailsParam.setUp_type(activity.getmUp_type());
				service.setDetailParam(detailsParam);
				service.registerWarn(new ICallBack()
		        {
		            /**
		             * 成功的回调方法
		             */
		            public void successCallBack(Object obj)
		            {
		            	progressDialog.dismiss();
		            	ToastUtils.Toast(activity, "提交成功");
		            	activity.finish();
		            }
		           
		            /**
		             * 失败的回调方法
		             */
		            public void failCallBack(String code, String msg)
		            {
		            	progressDialog.dismiss();
		            	ToastUtils.Toast(activity, "提交失败，稍后再试");
		            }
		        });				
			}					
		}
	}

	@Override
	public void onSwipeBack()
	{
		activity.finish();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		int id =buttonView.getId();
		// Index 0 tracks the rise toggle, 1 the fall toggle and 2 the rise-fall toggle; other
		// button ids change nothing.
		boolean[] ifToggleOpen=activity.getIfToggleOpen();
		if(id==R.id.tog_rose){
			if(isChecked){
				ifToggleOpen[0]=true;
			}else{
				// Switching a toggle off also empties its price field, so an old value is not kept
				// beside a disabled warning.
				ifToggleOpen[0]=false;
				activity.getEarlyWarnRosePriceEt().getText().clear();
			}
		}else if(id==R.id.tog_fall){
			if(isChecked){
				ifToggleOpen[1]=true;
			}else{
				ifToggleOpen[1]=false;
				activity.getEarlyWarnFallPriceEt().getText().clear();
			}
		}else if(id==R.id.tog_rise_fall){
			if(isChecked){
				ifToggleOpen[2]=true;
			}else{
				ifToggleOpen[2]=false;
				activity.getEarlyWarnRiseFallPriceEt().getText().clear();
			}
		}
	}

	
}
