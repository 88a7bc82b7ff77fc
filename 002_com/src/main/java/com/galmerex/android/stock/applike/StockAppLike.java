/*
 * Lifecycle hook for the stock module: onCreate registers the module's URI router with the shared
 * UI router and then starts the stock SDK, and onStop unregisters it. Both routers are singletons
 * fetched once when the object is built, so the same instance is registered and unregistered.
 */
package com.galmerex.android.stock.applike;

import android.app.Application;

import com.android.thinkive.invest_sd.agent.TkSdkAgent;
import com.common.Log.AppLog;
import com.common.util.DeviceInfo;
import com.galmerex.android.component.applicationlike.IApplicationLike;
import com.galmerex.android.component.ui.ComponentUIRouter;

import unnamed.StockUriRouter;

public class StockAppLike implements IApplicationLike {

    ComponentUIRouter uiRouter = ComponentUIRouter.getInstance();

    StockUriRouter stockUIRouter = StockUriRouter.getInstance();

    @Override
    public void onCreate(Application application) {

        uiRouter.registerUI(stockUIRouter);

        initGupiao(application);
    }

    @Override
    public void onStop(Application application) {
        uiRouter.unregisterUI(stockUIRouter);
    }


    /**
     * Any Throwable from the device-id lookup or SDK registration is printed and swallowed, so a
     * failed SDK start never stops onCreate from returning.
     */
    private void initGupiao(Application application) {
        // 初始化股票SDK
        try {
            String imei = DeviceInfo.getDeviceId(application);
            TkSdkAgent agent = TkSdkAgent.getInstance(application);
            agent.registTkAgent(application, imei, "YOUR_TK_APP_KEY",
                    TkSdkAgent.SdkType.OPEN_TRADE_QUOTATION_NEWS);
            AppLog.error("info", "stock init");
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

}
