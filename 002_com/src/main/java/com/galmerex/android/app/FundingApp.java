package com.galmerex.android.app;

import android.app.Application;

import org.elteria.apkplug.framework.FrameworkFactory;

import com.common.config.AppConfig;

import com.galmerex.android.biz.exception.AccountExceptionRouter;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.component.applicationlike.IApplicationLike;
import com.galmerex.android.push.PushRegistry;
import com.galmerex.android.stock.applike.StockAppLike;
import com.galmerex.android.zxing.applike.ZxingAppLike;

import unnamed.AccountManager;
import unnamed.AppTimeSync;
import unnamed.DataSource;
import unnamed.LockManager;
import unnamed.ServiceLocator;

/**
 * The application: sets going the session, the global text, the components and the push service
 * that the screens read from.
 */
public class FundingApp extends Application {

    private static FundingApp instance;

    public static FundingApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // the files dir must be known before the global text loader reads it
        AppManager.getInstance().init(this);
        UserSessionManager.getInstance().setContext2(this);
        DataSource dataSource = ServiceLocator.getInstance().getDataSource();
        AppManager.getInstance().setDataSource(dataSource);
        AccountManager.getInstance().init(this, AppConfig.PRODUCT, "", "android", null);
        dataSource.init(this);
        LockManager.getInstance().init(this);
        // the plug-in framework: the host is its system bundle
        FrameworkFactory.getInstance().start(this);
        MobileAnalysis.init(this);
        // the stock component also starts the trading SDK (thinkive framework)
        IApplicationLike[] components = {new StockAppLike(), new ZxingAppLike()};
        for (IApplicationLike component : components) {
            component.onCreate(this);
        }
        AccountExceptionRouter.register(this);
        AppTimeSync.getInstance().start();
        PushRegistry.getInstance().registerPush(this);
    }
}
