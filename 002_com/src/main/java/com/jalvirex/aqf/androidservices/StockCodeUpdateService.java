/*
 * Keeps the local stock code table in sync with the server at most once per day. Shortly after
 * creation it opens the code-table database, then asks for changes since the last stored sync
 * date. A successful, non-empty reply is written to the database on a worker thread, and then
 * today's date is saved. The service is not sticky, so nothing restarts it after it is killed.
 */
package com.jalvirex.aqf.androidservices;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.util.PreferencesUtil;
import com.jalvirex.aqf.bean.UpdateCodeTableBean;
import com.jalvirex.aqf.db.manager.CodeTableDBManager;
import com.jalvirex.aqf.requests.Request60003;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 *         同步码表数据服务
 *         
 */
public class StockCodeUpdateService extends AndroidBasicService {

	/**
	 * Set by init on the main thread and used later from the worker thread in onOK.
	 */
	private CodeTableDBManager codeTableDBManager = null;
	
	/**
	 * yyyyMMdd; the saved lastUpdateTime and the check against today both use this format.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
	
	private boolean serverErrorRetried = false;
	
	@Override
	public void onCreate() {
		super.onCreate();
    	// The Handler binds to the main looper because onCreate runs there; init and the sync run
    	// 100 ms later.
    	new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				init();
				updateStockIncrementally();
			}
		}, 100);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags,
			int startId) {
		return this.START_NOT_STICKY;
	}
    @SuppressLint("LongLogTag")
	private void init(){
    	codeTableDBManager = CodeTableDBManager.getInstance(this, QuotationConfigUtils.getConfigValue("DATABASE_FILE_NAME"));
    }
	
	private void updateStockIncrementally() {
		// This value is written only after a successful, non-empty sync.
		String lastUpdateTimeStr = PreferencesUtil.getString(this, "lastUpdateTime");
		if(TextUtils.isEmpty(lastUpdateTimeStr)){
			// With no saved date, characters 4 to 11 of the configured database file name serve as
			// the start date, so that name must be at least 12 characters long.
			lastUpdateTimeStr = QuotationConfigUtils.getConfigValue("DATABASE_FILE_NAME").substring(4, 12);
		}
		// If the saved date equals today's formatted date, no request is sent.
		if(!lastUpdateTimeStr.equals(format.format(new Date()))){
			Parameter requestParams = new Parameter();
			requestParams.addParameter("startDate", lastUpdateTimeStr);
			Map<String, Object> replyParams = new HashMap<String, Object>();
			
			// Keys are UpdateCodeTableBean property names paired with integer values; the map goes
			// to Request60003 with the bean class.
			replyParams.put("abbreviation", 0);
			replyParams.put("name", 1);
			replyParams.put("market", 2);
			replyParams.put("code", 5);
			replyParams.put("type", 3);
			replyParams.put("updateType", 6);
			
			startTask(new Request60003(requestParams, new ResponseAction() {

				@Override
				protected void onOK(final Context context, final Bundle bundle) {
					// A new thread is started for each reply so the database writes stay off the
					// callback thread.
					new Thread(){
						public void run() {
								List<UpdateCodeTableBean> list = bundle.getParcelableArrayList("Request60003");
								Log.i("KKK", "111 list size ="+list.size());
								// An empty list writes nothing and keeps the old date, so the next
								// service start asks again from the same date.
								if(!list.isEmpty()){
									for(UpdateCodeTableBean bean: list){
										if(bean.getMarket().equals("HK"))
										{
											
										}
									}
									
									codeTableDBManager.insertAndUpdateAndDelete(list);
									// The date is saved only after the database call returns; if
									// that call throws, the next sync repeats the same range.
									PreferencesUtil.putString(StockCodeUpdateService.this, "lastUpdateTime", format.format(new Date()));
								
								}
						};
					}.start();
				}

				@Override
				protected void onServerError(final Context context, final Bundle bundle) {
					Log.e("SERVICE", "更新码表请求出错");
					// A server error retries at once, a single time for the life of the service.
					if(!serverErrorRetried){
						serverErrorRetried = true;
						updateStockIncrementally();
					}
				}

				// Network and internal errors get no retry; the next attempt comes only when the
				// service is created again.
				@Override
				protected void onNetError(final Context context, final Bundle bundle) {
				
				}

				@Override
				protected void onInternalError(final Context context, final Bundle bundle) {
				}
				
			}, replyParams, UpdateCodeTableBean.class));
		} 
	}
	
	/**
	 * Applies each bean by updateType: 0 deletes by market and code, 1 updates, 2 inserts, and any
	 * other value is skipped.
	 */
	private void updateData(List<UpdateCodeTableBean> list){
		for(UpdateCodeTableBean bean: list){
			switch (bean.getUpdateType()) {
			case 0:
				codeTableDBManager.delete(bean.getMarket(), bean.getCode());
				break;
			case 1:
				codeTableDBManager.update(bean);
				break;
			case 2:
				codeTableDBManager.insert(bean);
				break;
			default:
				break;
			}
		}
	}
	
}
