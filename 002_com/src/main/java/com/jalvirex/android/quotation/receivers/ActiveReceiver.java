/*
 * Reacts to two broadcasts about the user's watch list: one syncs it with the server, and the
 * other clears the local list when configuration allows. onReceive throttles both through a static
 * timestamp, and handleAction then picks the branch by action string.
 */
package com.jalvirex.android.quotation.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvirex.android.quotation.fragments.OptionalFragment;
import com.jalvirex.android.quotation.fragments.listfragments.OptionalListFragment;
import com.jalvirex.aqf.interfaces.ICallBack;
import com.jalvirex.aqf.services.OptionalServiceImpl;
import com.jalvirex.aqf.utils.QuotationConfigUtils;

/** 接受激活的广播, 自选股是否同步 */
public class ActiveReceiver extends BroadcastReceiver {
    /**
     * Static, so the throttle holds across receiver instances in the process; 0 means nothing has
     * been handled yet.
     */
    public static long lastReceiveTime = 0;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // 第一次接收到广播
        if (lastReceiveTime == 0) {
            lastReceiveTime = System.currentTimeMillis();
            handleAction(context, intent);
        } else {
            // 距离上一次响应5秒以后才响应广播
            if (System.currentTimeMillis() - lastReceiveTime >= 5000) {
                // Only handled broadcasts move the timestamp. If one is handled at T, one at
                // T+3000 ms is dropped without a reset, and one at T+5000 ms is handled.
                lastReceiveTime = System.currentTimeMillis();
                handleAction(context, intent);
            }
        }
    }


    /**
     * 判断执行哪个方法
     */
    private void handleAction(final Context context,
                              final Intent intent) {
        if (intent.getAction().equals("action.synchronous.stock.quotation")) {
            // 同步自选股
            if(OptionalFragment.getInstance() != null){
                // A live OptionalFragment is preferred and OptionalListFragment comes next. The
                // service is queried directly only when neither instance exists.
                OptionalFragment.getInstance().syncServerOptional();
            }else if (OptionalListFragment.getInstance() != null) {
                OptionalListFragment.getInstance().loadServerOptional();
            }else {
                // 刷新服务器和本地数据
                OptionalServiceImpl optionalServiceImpl = new OptionalServiceImpl(context);
                // Failures are ignored. On success the UI is refreshed only if an OptionalFragment
                // instance exists by the time the callback runs.
                optionalServiceImpl.queryServerOptional(new ICallBack(){

                    @Override
                    public void successCallBack(Object result) {
                        // 刷新UI
                        if(OptionalFragment.getInstance() != null){
                            OptionalFragment.getInstance().onResume();
                        }
                    }

                    @Override
                    public void failCallBack(String errorCode, String errorMessage) {

                    }

                });
            }
        } else if(intent.getAction().equals("action.synchronous.stock.quotation.del")){
            // Deletion needs both config values to match: IS_NEED_LO_DEL_DB must be "true" and
            // APPLICATIONID must equal one specific id.
            if (shouldDeleteDb(context)) {
                OptionalServiceImpl optionalServiceImpl = new OptionalServiceImpl(context);
                optionalServiceImpl.deleteAllOptional();
            }
        }
    }

    private boolean shouldDeleteDb(Context context) {
        return QuotationConfigUtils.getConfigValue("IS_NEED_LO_DEL_DB").equals("true") && QuotationConfigUtils.getConfigValue("APPLICATIONID").equals(
                "com.jalvirex.android.jalvirex_hangqing_new_guangda");
    }
}
