package com.galmerex.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.biz.pattern.GesturePatternSettingActivity;
import com.galmerex.android.biz.screenshots.ScreenshotWatcher;
import com.galmerex.android.biz.splash.SplashActivity;

import com.galmerex.android.common.model.config.GlobalText;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import unnamed.DataSource;
import unnamed.GestureLockManager;
import unnamed.LoginState;

/**
 * Holds what the whole app reads: the application, whether it is in the foreground, the WeChat
 * API, the files dir and the global text.
 */
public class AppManager {

    public static String filesDirPath;
    private static GlobalText globalText;
    private static AppManager instance = new AppManager();

    private Application application;
    private IWXAPI weixinApi;
    private DataSource dataSource;
    private int startedActivities;
    private long hiddenTime;
    private ScreenshotWatcher screenshotWatcher;

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    public void init(Application app) {
        application = app;
        filesDirPath = app.getFilesDir().getAbsolutePath() + "/";
        weixinApi = WXAPIFactory.createWXAPI(app, "WECHAT_APP_ID", true);
        weixinApi.registerApp("WECHAT_APP_ID");
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof SplashActivity) {
                    // a new start: the local unlock is asked for again until it is passed
                    GestureLockManager.getInstance().setGestureEnabled(true);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                askGestureIfPending(activity);
                screenshotWatcher = ScreenshotWatcher.watch(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (screenshotWatcher != null) {
                    screenshotWatcher.stop();
                    screenshotWatcher = null;
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** All screens were hidden: the pattern is asked for when one comes back. */
    public void onUiHidden() {
        hiddenTime = System.currentTimeMillis();
        GestureLockManager.getInstance().setVerifyPending(true);
    }

    /**
     * The pattern (or fingerprint) check opens over the main screen at a new start until it is passed, and over any
     * screen back from the background unless a login, the pattern or a camera return stamped the time since; never
     * on the splash, which opens the main screen on top.
     */
    private void askGestureIfPending(Activity activity) {
        GestureLockManager lock = GestureLockManager.getInstance();
        boolean back = lock.isVerifyPending() && !lock.isVerifyLocked() && GestureLockManager.getSavedTime() < hiddenTime;
        boolean start = lock.isGestureEnabled() && activity instanceof MainActivity;
        if ((back || start) && !(activity instanceof GesturePatternSettingActivity) && !(activity instanceof SplashActivity)
                && LoginState.isFullyLoggedIn()) {
            lock.setVerifyPending(false);
            activity.startActivity(new Intent(activity, GesturePatternSettingActivity.class));
        }
    }

    public void setDataSource(DataSource source) {
        dataSource = source;
    }

    public Application getApplication() {
        return application;
    }

    public boolean isForeground() {
        return startedActivities > 0;
    }

    public IWXAPI getWeixinApi() {
        return weixinApi;
    }

    public boolean isWeixinAvailable() {
        return weixinApi != null && weixinApi.isWXAppInstalled();
    }

    public static GlobalText getGlobalText() {
        return globalText;
    }

    public static void setGlobalText(GlobalText text) {
        globalText = text;
    }

    /** The prompt texts of the data source, keyed by page type. */
    public static Map<String, Object> getCommonParams() {
        return instance.dataSource == null ? null : instance.dataSource.getParams();
    }
}
