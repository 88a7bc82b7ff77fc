/*
 * Polls for stock warnings every 5 seconds, starting as soon as the service is created. A poll
 * runs only when DateUtils.isRefreshTime reports refresh time for "HK". queryWarn sends a
 * Request600602 carrying the device UDID through the shared scheduler. On success the first
 * returned warning is broadcast as a WARN_ACTION Intent. Server errors are logged, and network or
 * internal errors are ignored until the next tick. Destroying the service cancels the timer.
 */
package com.jalvirex.aqf.androidservices;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.jalvirex.aqf.bean.EarlyWarnBean;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.openudid.OpenUDID;
import com.jalvirex.aqf.requests.Request600602;
import com.jalvirex.aqf.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

public class EarlyWarnService extends AndroidBasicService {
	

	/**
	 * Poll interval in milliseconds; the first run has zero delay.
	 */
	private static final long period = 5000;
	public static final String WARN_ACTION = "com.jalvirex.aqf.warn.action.new";
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		startTimer(new TimerTask() {
			
			@Override
			public void run() {

				// Checked on every tick; outside refresh time the tick does nothing and the timer
				// keeps running.
				long curTime = System.currentTimeMillis();
				if (DateUtils.isRefreshTime(curTime, "HK")) {
					
					queryWarn(new ICallBack() {
						
						@Override
						public void successCallBack(Object result) {
							ArrayList<EarlyWarnBean> beans = (ArrayList<EarlyWarnBean>) result;
							// Only the first warning in a response is broadcast; any others in the
							// same reply are dropped.
							if(beans.size() > 0) {
								EarlyWarnBean bean = beans.get(0);
								String stockName = bean.getName();
								String stockCode = bean.getCode();
								String stockMarket = bean.getMarket();
								String stockType = String.valueOf(bean.getType());
								String type = bean.getWarnType();
								String value = bean.getWarnValue();
								String time = bean.getWarnTime();
								double now = bean.getNow();
								
								//发送广播
								Intent intent = new Intent(WARN_ACTION);
								// All extras are Strings except "now", which is a double;
								// stockType is the bean's numeric type turned into text.
								intent.putExtra("stockType", stockType);
								intent.putExtra("stockName", stockName);
								intent.putExtra("stockCode", stockCode);
								intent.putExtra("stockMarket", stockMarket);
								intent.putExtra("type", type);
								intent.putExtra("value", value);
								intent.putExtra("time", time);
								intent.putExtra("now", now);
								// Sent from the Timer thread; receivers must register for
								// WARN_ACTION to get it.
								sendBroadcast(intent);
							}
						}
						
						@Override
						public void failCallBack(String status, String errorInfo) {
							Log.i("DEBUG", "EarlyWarnService服务查询失败,错误号:" + status + "错误信息:" + errorInfo);

						}
					});

				}
			}
		}, 0,  period);

	}

	@Override
	public int onStartCommand(Intent intent, int flags,
			int startId) {
		// If the process is killed, the system recreates the service, onCreate restarts polling,
		// and the last Intent is redelivered; the Intent itself is not read.
		return this.START_REDELIVER_INTENT;
	}
	/**
	 * 查询预警信息
	 * @param callBack
	 */
	private void queryWarn(final ICallBack callBack)
	{
		
		// Keys match the EarlyWarnBean property names read in the success callback; the map goes
		// to Request600602 together with the bean class.
		Map<String, String> replyParams = new HashMap<String, String>();
		
		replyParams.put("warnValue", "value");
		replyParams.put("warnType", "type");
		replyParams.put("warnTime", "time");
		replyParams.put("now", "now");
		replyParams.put("name", "stock_name");
		replyParams.put("code", "stock_code");
		replyParams.put("market", "market");
		replyParams.put("type", "stock_type");
		
		Parameter requestParams = new Parameter();
		requestParams.addParameter("token", OpenUDID.getUdid());
	
		startTask(new Request600602(requestParams, new ResponseAction()
		{
			@Override
			protected void onOK(final Context context, final Bundle bundle)
			{
				// The result list is read from the bundle under the request's name.
				ArrayList<EarlyWarnBean> src = bundle.getParcelableArrayList("Request600602");
				callBack.successCallBack(src);	
			}
			
			@Override
			protected void onServerError(final Context context, final Bundle bundle)
			{
				String error_code = bundle.getString("errorCode");
				String error_info = bundle.getString("errorInfo");
				callBack.failCallBack(error_code, error_info);

			}
			
			// No callback fires for network or internal errors, so that tick ends quietly and the
			// next tick tries again.
			@Override
			protected void onNetError(final Context context, final Bundle bundle)
			{
				
			}
			
			@Override
			protected void onInternalError(final Context context, final Bundle bundle)
			{
				
			}
			
		}, replyParams, EarlyWarnBean.class));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopTimer();
		
	}

}
