/*
 * Runs start-up configuration on a new background thread so the caller is not blocked. The thread
 * calls OpenUDIDManager.sync, loads the quotation config, then reads values from it: REFRESH_TIME
 * sets the price refresh interval, and the IS_WARN and IS_NEED_DB_UPDATE flags decide whether the
 * warning and stock-code update services start.
 */
package com.jalvirex.aqf.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvirex.aqf.androidservices.EarlyWarnService;
import com.jalvirex.aqf.androidservices.StockCodeUpdateService;
import com.jalvirex.aqf.openudid.OpenUDIDManager;

public class ConfigUtil {

    /**
     * 初始化配置
     */
    public static void init(final Context mContext) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OpenUDIDManager.sync(mContext);
                QuotationConfigUtils.loadQuotationConfig(mContext);
                // An empty REFRESH_TIME keeps the current interval by turning it into a string and
                // parsing it back. A non-numeric value makes Integer.valueOf throw.
                QuotationConfigUtils.sPriceRefreshInterval = Integer.valueOf(TextUtils.isEmpty(QuotationConfigUtils
                        .getConfigValue("REFRESH_TIME"))
                        ? QuotationConfigUtils.sPriceRefreshInterval + ""
                        : QuotationConfigUtils.getConfigValue("REFRESH_TIME"));
                // Only the exact lowercase string "true" starts the service. "TRUE" or "1" leave
                // it stopped.
                if (QuotationConfigUtils.getConfigValue("IS_WARN").equals("true")) {
                    Intent intent = new Intent(mContext, EarlyWarnService.class);
                    mContext.startService(intent);
                }
                if (QuotationConfigUtils.getConfigValue("IS_NEED_DB_UPDATE").equals("true")) {
                    Intent intent = new Intent(mContext, StockCodeUpdateService.class);
                    mContext.startService(intent);
                }
            }
        }).start();
    }
}
