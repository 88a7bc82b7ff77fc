package com.galmerex.android.app;

import android.app.Application;

import com.galmerex.android.plugin.BundleContextFactory;
import org.elteria.apkplug.framework.FrameworkFactory;

import com.common.config.AppConfig;

import com.galmerex.android.biz.exception.AccountExceptionRouter;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.component.applicationlike.IApplicationLike;
import com.galmerex.android.push.PushRegistry;
import com.galmerex.android.service.mock.MockManager;
import com.netease.mam.agent.AgentConfig;
import com.netease.mam.agent.MamAgent;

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
        BundleContextFactory.getInstance().setBundleContext(FrameworkFactory.getInstance().start(this).getSystemBundleContext());
        MobileAnalysis.init(this);
        // the HTTP monitoring agent, under the app's product name; with the app's mock route on, its
        // collector is the mock server, as for the app's other addresses
        MamAgent agent = MamAgent.setProductKey(AppConfig.PRODUCT);
        AgentConfig config = agent.getConfig();
        MockManager mock = MockManager.getInstance();
        config.setStateUrl(mock.routed(config.getStateUrl()));
        config.setNetDiagnoUrl(mock.routed(config.getNetDiagnoUrl()));
        config.setTraceCollectorUrl(mock.routed(config.getTraceCollectorUrl()));
        agent.start(this);
        // the components are found by name, as each is built on its own; the stock component also
        // starts the trading SDK (thinkive framework)
        String[] components = {"com.galmerex.android.stock.applike.StockAppLike",
                "com.galmerex.android.zxing.applike.ZxingAppLike"};
        for (String component : components) {
            try {
                ((IApplicationLike) Class.forName(component).newInstance()).onCreate(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        AccountExceptionRouter.register(this);
        AppTimeSync.getInstance().start();
        PushRegistry.getInstance().registerPush(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            AppManager.getInstance().onUiHidden();
        }
    }
}
