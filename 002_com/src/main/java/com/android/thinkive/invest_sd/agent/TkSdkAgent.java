/*
 * Singleton facade that a host app uses to register this SDK, open its screens, and subscribe to
 * app-local broadcasts about login, account opening, version checks and trade-page closing.
 * registTkAgent must be called first: it sets up the framework, starts a server version check and
 * sets isSetedUdid, which many other methods require. Navigation methods wrap their screen launch
 * in an Action passed to requstSdkVersion. That Action runs only when the check passes, judged by
 * the static CommonConstants.sdkCheckCucess flag or by a server reply. The static mContext is
 * shared by every launch, broadcast and receiver registration.
 */
package com.android.thinkive.invest_sd.agent;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.jalvirex.invest_sd.agent.LoginStateReceiver;
import com.android.jalvirex.invest_sd.agent.OpenAccountStateReceiver;
import com.android.jalvirex.invest_sd.agent.TradePageCloseReceiver;
import com.android.thinkive.framework.ThinkiveInitializer;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.HttpService;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.android.thinkive.framework.util.FormatUtil;
import com.android.thinkive.framework.util.PreferencesUtil;
import com.android.thinkive.invest_sd.activities.ActivateActivity;
import com.android.thinkive.invest_sd.activities.TKMainActivity;
import com.jalvirex.android.quotation.fragments.GNewOptionalFragment;
import com.jalvirex.android.trade_bz.a_stock.activity.MultiTradeActivity;
import com.jalvirex.android.trade_bz.a_stock.activity.TradeLoginActivity;
import com.jalvirex.aqf.utils.MemoryCacheUtils;
import com.jalvirex.android.trade_bz.others.tools.TradeFlags;
import com.jalvirex.android.trade_bz.others.tools.TradeLoginManager;
import com.jalvirex.android.ui.OpenMainActivity;
import com.common.util.NetworkUtil;
import com.jalvirex.android.zixun.common.CommonConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * <p>Title: TkSdkAgent</p>
 * <p>Description: sdk代理类</p>
 */
public class TkSdkAgent
{
    /**
     * volatile so the double-checked lock in getInstance hands other threads a fully constructed
     * instance.
     */
    private static volatile TkSdkAgent sInstance;
    /**
     * Static and overwritten by every getInstance call, so launches and broadcasts use whichever
     * Context was passed last; receivers are registered and unregistered through its application
     * context.
     */
    static Context mContext;

    /**
     * Creates the single instance lazily with double-checked locking; the context is replaced on
     * every call, even when the instance already exists, so callers should pass a context that can
     * start activities.
     */
    public static TkSdkAgent getInstance(Context context)
    {
        if (sInstance == null)
        {
            synchronized (TkSdkAgent.class)
            {
                if (sInstance == null)
                {
                    mContext = context;
                    sInstance = new TkSdkAgent();
                }
            }
        }

        // Runs outside the lock on each call, so the most recent caller's context wins.
        mContext = context;

        return sInstance;
    }

    private TkSdkAgent()
    {

    }

    //第三方开发者的udid
    private String mUdid;
    /**
     * Set by registTkAgent; decides whether login-state receivers may be registered.
     */
    private SdkType mSdkType;
    /**
     * Sent as sdk_id in every version-check request.
     */
    private String mSdk_id;
    //第三方开发者的application
    public Application mApplication;
    //获得开户广播的接收器
    private BroadcastReceiver mOpenAccountStateReceiver;
    //sdk版本检查结果的广播
    public static final String SDK_VERSION_CHECK_ACTION = "com.version.sdk.check";
    //登录状态的广播
    public static final String TRADE_LOGIN_STATE_ACTION = "com.trade.login.state";
    //开户的广播
    public static final String OPEN_ACCOUNT_STATE_ACTION = "com.open.account.state";
    /**
     * Extra key under which the navigation methods tell TKMainActivity which screen to show.
     */
    public static final String JUMPFLAG = "jumpFlag";
    //是否已注册udid
    boolean isSetedUdid = false;
    //检验sdk监听器
    public interface SdkCheckListener
    {
        /**
         * Called when the version-check broadcast carries checkResult "1".
         */
        void onCheckSucess();
        /**
         * Called when the version-check broadcast carries checkResult "0".
         */
        void onCheckFailed();
    }
    //登录的监听器
    public interface OnLoginStateListener
    {
        void onLogin();
        /**
         * logoutTrade calls this directly on the listener last passed to registLoginStateListener.
         */
        void onLogout();
    }
    //开户的监听器
    public interface OnOpenAccountStateListener
    {
        void onOpenAccountStateBegin();
        void onpenAccountStateGoing();
        void onOpenAccountStateFinish();
    }
    //sdk的类型
    public enum SdkType
    {
        /**
         * registLoginStateListener and unRegistLoginStateListener accept every value except
         * OPEN_QUOTATION_NEWS and throw for that one.
         */
        OPEN_TRADE_QUOTATION_NEWS, OPEN_TRADE, OPEN_TRADE_QUOTATION, OPEN_TRADE_NEWS, OPEN_QUOTATION_NEWS
    }
    //sdk打开的业务类型
    public enum TKBusinessType
    {
        /**
         * toTradeSpecificType maps these to pager positions 0, 1, 4 and 2, which is not their
         * ordinal order.
         */
        TKBusinessTypeBuy, TKBusinessTypeSell, TKBusinessTypePosition, TKBusinessTypeCancel
    }
    /**
     * 注册SDK,初始化框架
     *
     * @param application Application
     * @param udid 用户标示
     * @param sdk_id
     * @param sdkType
     */
    public void registTkAgent(Application application, String udid, String sdk_id, SdkType sdkType) {
        // All validation happens before any field is set, so a rejected call leaves the agent
        // unregistered and isSetedUdid false.
        if (TextUtils.isEmpty(sdk_id)) {
            throw new RuntimeException("plz set sdk_id");
        }
        if (TextUtils.isEmpty(udid)) {
            throw new RuntimeException("plz set UDID");
        }
        if (null == sdkType) {
            throw new RuntimeException("plz set sdkType");
        }
        this.mUdid = udid;
        this.mSdkType = sdkType;
        this.mSdk_id = sdk_id;
        // Also copied to a shared static so other modules can read the id.
        CommonConstants.sdk_id = sdk_id;
        this.mApplication = application;
        //初始化框架
        ThinkiveInitializer.getInstance().initialze(application);
        //SDK版本检验
        requstSdkVersion(null);
        // Set only after the check has been started; the request itself does not read this flag.
        isSetedUdid = true;
        //保存udid
        MemoryStorage memoryStorage = new MemoryStorage();
        // The udid and sdk id are kept in memory storage under these keys for other modules to
        // read.
        memoryStorage.saveData("TKUDID_KEY",udid);
        memoryStorage.saveData("sdk_id",sdk_id);
    }
    private OnLoginStateListener mOnLoginStateListener;
    //登录状态的广播
    private BroadcastReceiver mLoginStateReceiver;
    /**
     * 接收登录的广播
     * @param onLoginStateListener
     */
    public void registLoginStateListener(final OnLoginStateListener onLoginStateListener) {
        // Stored before the checks, so logoutTrade can still notify this listener even if the code
        // below throws.
        this.mOnLoginStateListener = onLoginStateListener;
        if (!isSetedUdid) {
            throw new RuntimeException("plz set UDID");
        }

        if (mSdkType == SdkType.OPEN_TRADE_QUOTATION_NEWS || mSdkType == SdkType.OPEN_TRADE || mSdkType == SdkType.OPEN_TRADE_QUOTATION || mSdkType == SdkType.OPEN_TRADE_NEWS) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(TRADE_LOGIN_STATE_ACTION);
            // Kept in a field so unRegistLoginStateListener can pass the same instance to
            // unregisterReceiver.
            mLoginStateReceiver = new LoginStateReceiver(this, onLoginStateListener);
            registerAppReceiver(mLoginStateReceiver, intentFilter);
        } else {

            throw new RuntimeException("the SDK do not contains trade module,u can not regist trade login state broadCastReceiver");
        }
    }

    /**
     * 注销登录广播接收器
     */
    public void unRegistLoginStateListener() {
        if (!isSetedUdid) {
            throw new RuntimeException("plz set UDID");
        }

        if (mSdkType == SdkType.OPEN_TRADE_QUOTATION_NEWS || mSdkType == SdkType.OPEN_TRADE || mSdkType == SdkType.OPEN_TRADE_QUOTATION || mSdkType == SdkType.OPEN_TRADE_NEWS) {

            // Requires an earlier registLoginStateListener call; Android throws
            // IllegalArgumentException when asked to unregister a receiver that is not registered.
            mContext.getApplicationContext().unregisterReceiver(mLoginStateReceiver);
        } else {
            throw new RuntimeException("the SDK do not contains trade module,u can not regist trade logout state broadCastReceiver");
        }

    }

    /**
     * 注册开户状态监听广播
     */
    public void registOpenAccountStateLitener(final OnOpenAccountStateListener onOpenAccountStateListener) {
        if (!isSetedUdid) {
            throw new RuntimeException("plz set UDID");
        }
        // The receiver is built with this agent and the caller's listener and is kept for
        // unRegistOpenAccountStateListener.
        this.mOpenAccountStateReceiver = new OpenAccountStateReceiver(this, onOpenAccountStateListener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(OPEN_ACCOUNT_STATE_ACTION);
        registerAppReceiver(mOpenAccountStateReceiver, intentFilter);
    }

    /**
     * 注销开户状态广播接收者
     *
     */
    public void unRegistOpenAccountStateListener() {
        if (!isSetedUdid) {
            throw new RuntimeException("plz set UDID");
        }
        // Needs a prior registOpenAccountStateLitener call, for the same reason as the login
        // receiver.
        mContext.getApplicationContext().unregisterReceiver(mOpenAccountStateReceiver);

    }

    private BroadcastReceiver mSdkCheckCloseListener;

    /**
     * SDK检验后的回调
     */
    public void registSdkCheckListener(SdkCheckListener sdkCheckListener) {
        if (!isSetedUdid) {
            throw new RuntimeException("plz set UDID");
        }
        final SdkCheckListener listener = sdkCheckListener;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SDK_VERSION_CHECK_ACTION);
        // Reads the string extra checkResult written by notifySdkCheckResult: "1" calls success
        // and "0" calls failure. Missing extras or any other value are ignored.
        mSdkCheckCloseListener = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle extras = intent.getExtras();

                if (null != extras) {
                    String checkResult = extras.getString("checkResult");
                    if ("0".equals(checkResult)) {
                        listener.onCheckFailed();
                    }
                    if ("1".equals(checkResult)) {
                        listener.onCheckSucess();
                    }
                }
            }
        };
        // Registered through registerAppReceiver, so on newer Android only this app's broadcasts,
        // such as those from notifySdkCheckResult, arrive.
        registerAppReceiver(mSdkCheckCloseListener, intentFilter);
    }

    /**
     * 注册取消SDK检验监听器
     */
    public void unRegistSDKCheckLitener() {
        if (!isSetedUdid) {
            throw new RuntimeException("plz set UDID");
        }
        // Needs a prior registSdkCheckListener call, or unregistering throws.
        mContext.getApplicationContext().unregisterReceiver(mSdkCheckCloseListener);
    }

    /**
     * 第三方主界面
     *
     * @param jumpFlag 主界面跳转标识
     */
    public void toFuzunHome(final int jumpFlag) {
        // The launch sits inside an Action, so TKMainActivity opens only if the version check
        // passes; otherwise only the result broadcast goes out.
        requstSdkVersion(new Action() {
            @Override
            public void doNext() {
                // The registration check sits inside the callback, so an unregistered agent fails
                // only when a passed check runs the Action, not at the call site.
                if (!isSetedUdid) {
                    throw new RuntimeException("plz set UDID");
                }
                Intent intent = new Intent(mContext, TKMainActivity.class);
                // The caller's int is passed through unchanged as the jump flag.
                intent.putExtra(JUMPFLAG, jumpFlag);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * 第三方行情界面
     */

    public void toMarket() {
        requstSdkVersion(new Action() {
            @Override
            public void doNext() {
                if (!isSetedUdid) {
                    throw new RuntimeException("plz set UDID");
                }
                Intent intent = new Intent(mContext, TKMainActivity.class);
                // Fixed jump flag "0" for the market screen.
                intent.putExtra(JUMPFLAG, "0");
                mContext.startActivity(intent);
            }
        });


    }

    /**
     * 第三方交易界面
     */

    public void toTrade() {
        requstSdkVersion(new Action() {
            @Override
            public void doNext() {
                if (!isSetedUdid) {
                    throw new RuntimeException("plz set UDID");
                }
                Intent intent = new Intent(mContext, TKMainActivity.class);
                // Fixed jump flag "1" for this entry.
                intent.putExtra(JUMPFLAG, "1");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 第三方资讯界面
     */

    public void toNews() {
        requstSdkVersion(new Action() {
            @Override
            public void doNext() {
                if (!isSetedUdid) {
                    throw new RuntimeException("plz set UDID");
                }
                Intent intent = new Intent(mContext, TKMainActivity.class);
                intent.putExtra(JUMPFLAG, "1");
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 第三方指定交易业务界面
     *
     * @param tkBusinessType TKBusinessTypeBuy = 0;//买入
     *                       TKBusinessTypeSell = 1;//卖出
     *                       TKBusinessTypePosition = 2;//持仓
     *                       TKBusinessTypeCancel = 3;//取消
     */

    public void toTradeSpecificType(final TKBusinessType tkBusinessType) {
        requstSdkVersion(new Action() {
            @Override
            public void doNext() {
                // Stays 0 for any value that no case matches.
                int pos = 0;
                switch (tkBusinessType) {
                    case TKBusinessTypeBuy:
                        pos = 0;
                        break;
                    case TKBusinessTypeSell:
                        pos = 1;
                        break;
                    case TKBusinessTypePosition:
                        // Position and Cancel map to pages 4 and 2 of MultiTradeActivity's pager.
                        pos = 4;
                        break;
                    case TKBusinessTypeCancel:
                        pos = 2;
                        break;
                }
                if (!isSetedUdid) {
                    throw new RuntimeException("plz set UDID");
                }
                // If the trade flag check fails, login starts with clickViewId 2000 + pos; for
                // example Sell gives 2001. Otherwise MultiTradeActivity opens directly on page
                // pos.
                if (!TradeFlags.check(65796)) {
                    startLogin(2000 + pos,"0");
                } else {
                    Intent intent = new Intent(mContext, MultiTradeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("ViewPagerFragmentPos", pos);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }

            }
        });


    }

    public static final String TRADE_LOGIN_STATE = "trade_login_state";

    /**
     * 登陆交易页面
     *
     * @param clickViewId 登录前点击的入口标识
     */
    final void startLogin(int clickViewId,String jumpType) {
        try {
            // With no stored mobile_number the flow goes to ActivateActivity instead of
            // TradeLoginActivity. Note the entry id travels under clickIdBeforeLogin there and
            // under click_view_id here; both carry jumpType "sdk".
            if (TextUtils.isEmpty(PreferencesUtil.getString(mContext,
                    "mobile_number"))) {
                Intent intent = new Intent(mContext, ActivateActivity.class);
                intent.putExtra("clickIdBeforeLogin", clickViewId);
                intent.putExtra("login_type", jumpType);
                intent.putExtra("jumpType","sdk");
                mContext.startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, TradeLoginActivity.class);
                intent.putExtra("click_view_id", clickViewId);
                intent.putExtra("login_type", jumpType);
                intent.putExtra("jumpType","sdk");
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure, such as from startActivity, is only printed, so the caller gets no
            // signal.
            e.printStackTrace();
        }

    }

    private BroadcastReceiver mOnTradePageCloseListener;
    public static final String SINGLE_TRADE_CLOSE_ACTION = "com.single.trade.close";
    public static final String COMPOSITE_TRADE_CLOSE_ACTION = "com.composite.trade.close";

    /**
     * @param onTradePageCloseListener 注册交易关闭的广播接收器
     */
    public void registTradePageCloseLitener(final OnTradePageCloseListener onTradePageCloseListener) {
        if (!isSetedUdid) {
            throw new RuntimeException("plz set UDID");
        }
        // One receiver handles both close actions; it is kept in a field for
        // unRegistTradePageCloseLitener.
        this.mOnTradePageCloseListener = new TradePageCloseReceiver(this, onTradePageCloseListener);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SINGLE_TRADE_CLOSE_ACTION);
        intentFilter.addAction(COMPOSITE_TRADE_CLOSE_ACTION);
        registerAppReceiver(mOnTradePageCloseListener, intentFilter);
    }


    /**
     * 注销交易关闭的接收器
     *
     */
    public void unRegistTradePageCloseLitener() {
        if (!isSetedUdid) {
            throw new RuntimeException("plz set UDID");
        }
        // Needs a prior registTradePageCloseLitener call, or unregistering throws.
        mContext.getApplicationContext().unregisterReceiver(mOnTradePageCloseListener);
    }

    public interface OnTradePageCloseListener {
        void onSingleTradePageClose();

        void onCompositeTradePageClose();
    }

    public void toOpenAccount() {
        requstSdkVersion(new Action() {
            @Override
            public void doNext() {
                if (!isSetedUdid) {
                    throw new RuntimeException("plz set UDID");
                }
                // The Begin broadcast goes out before the account screen opens, so receivers
                // registered through registOpenAccountStateLitener hear about the start first.
                sendOpenAccountStatesBegin();
                mContext.startActivity(new Intent(mContext, OpenMainActivity.class));
            }
        });

    }

    /**
     * 用户选择标的后，直接进入买入或者卖出界面
     *
     * @param buyOrSell 0买入1卖出 @NotNull code
     */


    public void toBuyOrSellWithCodeQuick(final int buyOrSell, @NonNull final String code) {
        requstSdkVersion(new Action() {
            @Override
            public void doNext() {
                // The null check runs inside the Action, so a null code throws only after a passed
                // version check.
                if (null == code) {
                    throw new RuntimeException("the parameter code can not be null");
                }
                // Three-way routing: with no mobile_number the flow goes to ActivateActivity; if
                // the trade flag check fails it goes to TradeLoginActivity; otherwise
                // MultiTradeActivity opens on the buy or sell page.
                if (TextUtils.isEmpty(PreferencesUtil.getString(mContext,
                        "mobile_number"))) {
                    Intent intent = new Intent(mContext, ActivateActivity.class);
                    intent.putExtra("ViewPagerFragmentPos", buyOrSell);
                    intent.putExtra("stock_code", code);
                    intent.putExtra("jumpType", "sdkWithCode");
                    mContext.startActivity(intent);
                } else {
                    if (!TradeFlags.check(65796)) {
                        Intent intent = new Intent(mContext, TradeLoginActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("login_type", "0");
                        // In this branch the page index goes in as a String and the code as an
                        // int, so the login screen must read them with those types.
                        bundle.putString("ViewPagerFragmentPos",buyOrSell + "");
                        try {
                            // Parsing drops leading zeros, so "000001" becomes 1. A code that does
                            // not parse is left out of the bundle.
                            bundle.putInt("code", Integer.parseInt(code));
                        } catch (NumberFormatException e) {
                        }
                        bundle.putString("jumpType", "sdkWithCode");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, MultiTradeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("ViewPagerFragmentPos", buyOrSell);
                        // Here the code is passed as a String, so leading zeros survive.
                        bundle.putString("stock_code", code + "");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }

            }
        });

    }

    /**
     * 设置行情页面默认位置
     *
     * @param argmuent 默认位置的索引
     */
    public void setHqIndex(int argmuent) {
        // Static accessor; if it returns null, for example before the main activity has built the
        // fragment, the index is silently not applied.
        GNewOptionalFragment gFragment = TKMainActivity.getGNewOptionalFragment();
        if (null != gFragment) {
            gFragment.setArgument(argmuent);
        }

    }


    //用户登出
    public void logoutTrade() {
        if (TradeFlags.check(65796)) {

        }

        // 如果不是摇一摇解锁,清除解锁所需状态信息
        if (TextUtils.isEmpty(MemoryCacheUtils.getDataToMemoryByMsg(mContext, "shakePhone"))) {
            TradeFlags.removeFlag(1);
        }
        TradeFlags.removeFlag(65536);
        TradeFlags.removeFlag(256);

        // Cookie cleanup runs only when flag 2 is set and both the 65796 and 131588 checks fail;
        // flag 4 is cleared first.
        if (TradeFlags.check(2) && !TradeFlags.check(65796) && !TradeFlags.check(131588)) {
            TradeFlags.removeFlag(4);
            String url_trade = ConfigManager.getInstance().getAddressConfigValue("URL_TRADE");

            String domain = FormatUtil.formatUrlToDomain(url_trade);
            String ipAddress = FormatUtil.formatUrlToIp(url_trade);
            int port = FormatUtil.formatUrlToPort(url_trade);
            // The key is host:port, using the domain if there is one and the raw IP otherwise; a
            // domain d with port 8080 gives "d:8080". The same string is removed from both
            // HttpService's cookie map and memory storage.
            String ip = "";
            if (!TextUtils.isEmpty(domain)) {
                ip = domain + ":" + port;
            } else {
                ip = ipAddress + ":" + port;
            }
            HttpService.sCookieMap.remove(ip);
            // 清除保存的cookie
            MemoryStorage memoryStorage = new MemoryStorage();
            memoryStorage.removeData(ip);
        }
        //清空普通用户信息
        TradeLoginManager.getInstance().clearNormalUserInfo();
        //发送普通用户登出的广播
        Intent intent = new Intent();
        // Sent as a normal app-wide broadcast for any receiver of this action.
        intent.setAction("com.action.normaltrade.logout");
        mContext.sendBroadcast(intent);

        // Only notified if a listener was ever passed to registLoginStateListener.
        if (null!=mOnLoginStateListener)
        {
            mOnLoginStateListener.onLogout();
        }
    }

    /**
     * Builds the broadcast that OPEN_ACCOUNT_STATE_ACTION receivers get, with
     * TKOpenAccountStateBegin under the open_account_state extra.
     */
    final void sendOpenAccountStatesBegin() {
        Intent intent = new Intent();
        intent.setAction(OPEN_ACCOUNT_STATE_ACTION);
        Bundle bundle = new Bundle();
        bundle.putString("open_account_state", "TKOpenAccountStateBegin");
        intent.putExtras(bundle);
        mContext.sendBroadcast(intent);

    }

    /**
     * sdk检测结果的广播
     */
    final void notifySdkCheckResult(Action action) {
        Intent intent = new Intent();
        intent.setAction(SDK_VERSION_CHECK_ACTION);
        // The result comes from the static flag, which this class only ever sets to true, in
        // onResponse. Once it is true, a later check skipped for lack of network still reports "1"
        // and runs the Action.
        intent.putExtra("checkResult", CommonConstants.sdkCheckCucess ? "1" : "0");
        mContext.sendBroadcast(intent);
        if (CommonConstants.sdkCheckCucess && null != action) {
            action.doNext();
        }
    }

    /**
     * 请求sdk版本
     */
    private void requstSdkVersion(final Action action) {
        // When the upgrade URL contains "trade", any connection is enough; otherwise Wi-Fi is also
        // required. Without the required network no request is made, and the current flag decides
        // the result.
        if (ConfigManager.getInstance().getAddressConfigValue("SDK_UPGRADE_URL").contains("trade")) {
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                notifySdkCheckResult(action);
                return;
            }
        } else {
            if (!NetworkUtil.isNetworkAvailable(mContext) || !NetworkUtil.isWifi(mContext)) {
                notifySdkCheckResult(action);
                return;
            }
        }
        RequestBean request = new RequestBean();
        request.setUrlName("SDK_UPGRADE_URL");
        HashMap<String, String> param = new HashMap<>();
        // Sends a fixed function number, the sdk id from registration and the configured
        // SDK_VERSION.
        param.put("funcNo", "600102");
        param.put("sdk_id", mSdk_id);
        param.put("sdk_version", ConfigManager.getInstance().getSystemConfigValue("SDK_VERSION"));
        request.setParam(param);
        NetWorkService.getInstance().request(request,
                new ResponseListener<JSONObject>() {
                    @Override
                    public void onErrorResponse(Exception exception) {
                        notifySdkCheckResult(action);
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        JSONArray array = null;
                        try {
                            // The first entry of dsName names the key of the result array, and the
                            // first row's sdk_flag decides the outcome. For example,
                            // {"dsName":["r"],"r":[{"sdk_flag":"0"}]} counts as a pass.
                            array = response.getJSONArray(response
                                    .getJSONArray("dsName").get(0).toString());
                            JSONObject object = (JSONObject) array.get(0);
                            if ("0".equals(object.optString("sdk_flag"))) {
                                CommonConstants.sdkCheckCucess = true;
                                notifySdkCheckResult(action);
                                // Only on a pass are open_sdk_num and sdk_source kept; sdk_source
                                // is stored under entrust_source.
                                String open_sdk_num = object.optString("open_sdk_num");
                                String entrust_source = object.optString("sdk_source");
                                MemoryStorage memoryStorage = new MemoryStorage();
                                memoryStorage.saveData("open_sdk_num", open_sdk_num);
                                memoryStorage.saveData("entrust_source", entrust_source);
                                if (null != action) {
                                    action.doNext();
                                }
                            } else {
                                // Any sdk_flag other than "0" leaves the flag as it was, so the
                                // result still reflects an earlier pass, if there was one.
                                notifySdkCheckResult(action);
                            }


                        } catch (JSONException e) {
                            // A malformed reply is only printed: no result broadcast is sent and
                            // the Action does not run.
                            e.printStackTrace();
                        }

                    }

                });
    }

    /**
     * Deferred step that requstSdkVersion runs once the version check passes.
     */
    public interface Action {
        void doNext();
    }

    /**
     * 注册仅接收本应用发出广播的接收器
     */
    private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From Android 13 (API 33) receivers are registered as not exported, so only this app's
        // broadcasts reach them; older versions register without a flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mContext.getApplicationContext().registerReceiver(receiver, filter);
        }
    }


}
