/*
 * Opens app screens, web pages and the Unicorn consult screen from a URL or URI. jumpByUrl is the
 * entry point for links: a cf163 scheme goes straight to the UI bus, an http-style scheme goes
 * through startWeb, and anything else is also handed to the UI bus as a URI. startWeb rewrites the
 * URL with exchangeUrl, starts the web container plugin, installs a WebViewEventListener and
 * registers the JS plugins before asking the UI bus to open the page. startFeedback pushes user
 * data and options into Unicorn before opening its screen. Those options route links clicked in
 * messages back into jumpByUrl.
 */
package com.galmerex.android.plugin.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.common.data.CFBaseRequestData;
import com.common.json.JsonSerializer;
import com.common.urs.URSAuth;
import com.common.util.AlertMessage;
import com.common.util.NetworkUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.common.annotation.AccountTypeHelper;
import com.galmerex.android.plugin.BundleContextFactory;
import com.galmerex.android.plugin.callback.SimpleWebViewEventListener;
import com.galmerex.android.service.model.CFUserInfo;
import com.netease.plugin.webcontainer.service.WebViewEventListener;
import com.netease.plugin.webcontainer.service.WebViewService;
import com.netease.tech.uibus.UIBusService;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.OnMessageItemClickListener;
import com.qiyukf.unicorn.api.SavePowerConfig;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.NotificationIconHelper;
import unnamed.UserPreferences;

/**
 * 启动工具类
 */
public class BundleUtil
{
    /**
     * Prefix put in front of every feedback title, so a caller passing "MainNotice" ends up with
     * "AndroidMainNotice".
     */
    public static final String FEEDBACK_PRE_TITLE = "Android";

    /**
     * Title suffix that, once the prefix is added, makes startFeedback turn on keep-alive in the
     * session manager.
     */
    public static final String FEEDBACK_SOURCE_TITLE_MAIN_NOTICE = "MainNotice";

    /**
     * Does nothing at all when the Unicorn service is unavailable. A null context falls back to
     * the session manager's context. User info and options are set before openServiceActivity is
     * called.
     */
    public static void startFeedback(Context context, String url, String title)
    {
        if (context == null)
        {
            context = UserSessionManager.getInstance().getContext();
        }
        if (Unicorn.isServiceAvailable())
        {
            setQiyuUserinfo();
            Unicorn.updateOptions(options());
            // Example: title "MainNotice" becomes "AndroidMainNotice", which equals the two
            // constants joined and so sets keep-alive; a null title becomes "Androidnull" through
            // string concatenation.
            title = FEEDBACK_PRE_TITLE + title;
            if ((FEEDBACK_PRE_TITLE + FEEDBACK_SOURCE_TITLE_MAIN_NOTICE).equals(title))
            {
                UserSessionManager.getInstance().setKeepAlive(true);
            }
            ConsultSource source = new ConsultSource(url, title, "custom");
            source.robotFirst = true;
            Unicorn.openServiceActivity(context, "客服", source);
        }
    }

    /**
     * Builds new options on each call. Links clicked in messages go to jumpByUrl, notifications
     * use the app icons and open MainActivity, and the right-side avatar is the stored head
     * portrait when one exists.
     */
    private static YSFOptions options()
    {
        YSFOptions options = new YSFOptions();
        options.onMessageItemClickListener = new OnMessageItemClickListener()
        {
            @Override
            public void onURLClicked(Context context, String url)
            {
                // A URL clicked in a message goes through the same scheme dispatch as other app
                // links, so a cf163 link opens a native page and an http link opens the web
                // container.
                jumpByUrl(context, url);
            }
        };

        Context context = UserSessionManager.getInstance().getContext();
        StatusBarNotificationConfig statusBarNotificationConfig = new StatusBarNotificationConfig();
        // The small icon depends on OS level: Lollipop (API 21) and later get push_icon, older
        // versions get push_icon_large.
        statusBarNotificationConfig.notificationSmallIconId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.push_icon
                : R.drawable.push_icon_large;
        // 通知栏大图标
        statusBarNotificationConfig.bigIconUri = NotificationIconHelper.getNotificationIconUri(context);
        // 通知栏点击入口
        statusBarNotificationConfig.notificationEntrance = MainActivity.class;
        options.statusBarNotificationConfig = statusBarNotificationConfig;
        UICustomization uiCustomization = new UICustomization();
        uiCustomization.titleBarStyle = 1;
        // With no stored head portrait the avatar field keeps the value UICustomization was
        // constructed with.
        String headPortrait = UserPreferences.getInstance().getHeadPortrait();
        if (!TextUtils.isEmpty(headPortrait))
            uiCustomization.rightAvatar = headPortrait;
        options.uiCustomization = uiCustomization;
        options.savePowerConfig = new SavePowerConfig();
        return options;
    }

    /**
     * Sends user data to Unicorn as a JSON array of maps. With no logged-in user, userId is not
     * set, the list stays empty, and an empty array is still serialized and passed to setUserInfo.
     */
    private static void setQiyuUserinfo()
    {
        YSFUserInfo userInfo = new YSFUserInfo();
        ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        Map<String, Object> one = null;

        CFUserInfo cfUserInfo = UserSessionManager.getInstance().getUserInfo();
        if (cfUserInfo != null)
        {
            // 用户ID
            userInfo.userId = cfUserInfo.getAccountId();
            // 用户真实姓名
            one = new HashMap<String, Object>();
            one.put("key", "real_name");
            one.put("value", getShowName(cfUserInfo));
            list.add(one);
            // 用户手机号
            one = new HashMap<String, Object>();
            one.put("key", "mobile_phone");
            one.put("value", cfUserInfo.getCommonPhone());
            list.add(one);
            // 邮箱
            one = new HashMap<String, Object>();
            one.put("key", "email");
            // The email entry reuses the account ID as its value.
            one.put("value", cfUserInfo.getAccountId());
            list.add(one);
            // 用户头像
            one = new HashMap<String, Object>();
            one.put("key", "avatar");
            one.put("value", cfUserInfo.getUserPic());
            list.add(one);
            // Device and app entries are appended only for a logged-in user, after the four user
            // entries.
            addCommonData(list);
        }
        userInfo.data = JsonSerializer.getInstance().serialize(list);
        Unicorn.setUserInfo(userInfo);
    }

    /**
     * Appends six entries describing the device and app build, with index 0 to 5 and each with a
     * label and a key. For device type and OS version the label differs from the key, e.g.
     * type_ver against mobile_type_version.
     */
    private static void addCommonData(ArrayList<Map<String, Object>> list)
    {

        Map<String, Object> one = null;
        // 终端唯一标识
        one = new HashMap<String, Object>();
        one.put("index", 0);
        one.put("label", "deviceId");
        one.put("key", "deviceId");
        one.put("value", CFBaseRequestData.getDeviceId());
        list.add(one);
        // 版本号
        one = new HashMap<String, Object>();
        one.put("index", 1);
        one.put("label", "version");
        one.put("key", "version");
        one.put("value", CFBaseRequestData.getVersion());
        list.add(one);
        // 渠道
        one = new HashMap<String, Object>();
        one.put("index", 2);
        one.put("label", "channel");
        one.put("key", "channel");
        one.put("value", CFBaseRequestData.getChannel());
        list.add(one);
        // 终端型号
        one = new HashMap<String, Object>();
        one.put("index", 3);
        one.put("label", "type_ver");
        one.put("key", "mobile_type_version");
        one.put("value", CFBaseRequestData.getMobile_type_version());
        list.add(one);
        // 操作系统版本
        one = new HashMap<String, Object>();
        one.put("index", 4);
        one.put("label", "os_ver");
        one.put("key", "mobile_os_version");
        one.put("value", CFBaseRequestData.getMobile_os_version());
        list.add(one);
        // API版本
        one = new HashMap<String, Object>();
        one.put("index", 5);
        one.put("label", "api_version");
        one.put("key", "api_version");
        one.put("value", CFBaseRequestData.getApi_version());
        list.add(one);
    }

    /**
     * Chooses the display name in this order: the account name if it is not empty; otherwise the
     * nickname for a third-party account; otherwise the literal text "null" when the account ID is
     * empty; otherwise the account ID. When target is "2", "-" and the getLmlcPhone value are
     * added after it. Example: account ID "u1", target "2", phone "138" gives "u1-138".
     */
    private static String getShowName(CFUserInfo cfUserInfo)
    {
        String showName = cfUserInfo.getAccountName();
        if (TextUtils.isEmpty(showName))
        {
            if (AccountTypeHelper.isThirdPartyAccount(cfUserInfo))
            {
                showName = cfUserInfo.getNickName();
            }
            else
            {
                if (TextUtils.isEmpty(cfUserInfo.getAccountId()))
                {
                    showName = "null";
                }
                else
                {
                    if ("2".equals(cfUserInfo.getTarget()))
                    {
                        showName = cfUserInfo.getAccountId() + "-" + cfUserInfo.getLmlcPhone();
                    }
                    else
                    {
                        showName = cfUserInfo.getAccountId();
                    }
                }
            }
        }
        return showName;
    }

    /**
     * Returns true only when the URL is non-empty, the UI bus service exists and openUri reports
     * success.
     */
    private static boolean startActivityByUrl(Context obj, String url, Bundle bundle)
    {
        boolean b = false;
        // Like startActivityByUri, this checks for a null bus service.
        if (StringUtil.isNotEmpty(url))
        {
            UIBusService busService = BundleContextFactory.getInstance().getUIBusService();
            if (busService != null)
            { // busService 可能尚未初始化
                b = busService.openUri(url, bundle);
            }
        }
        return b;
    }

    /**
     * URI variant of the same lookup. A null URI or a missing bus service returns false without
     * opening anything.
     */
    private static boolean startActivityByUri(Context obj, Uri uri, Bundle bundle)
    {
        boolean b = false;
        if (uri != null)
        {
            UIBusService busService = BundleContextFactory.getInstance().getUIBusService();
            if (busService != null)
            { // busService 可能尚未初始化
                b = busService.openUri(uri, bundle);
            }
        }
        return b;
    }

    // 添加过渡动画
    private static void addTransition(Context context)
    {
        // Only an Activity that is not finishing gets the slide-in-from-right transition; other
        // contexts are left alone.
        if (context instanceof Activity)
        {
            Activity activity = (Activity)context;
            if (activity != null && !activity.isFinishing())
            {
                activity.overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.hold);
            }
        }
    }

    /**
     * Same as the four-argument form with no page callback, so the listener it installs only keeps
     * WebViewContainer updated.
     */
    public static boolean startWeb(Context obj, String url, Bundle bundle)
    {
        return startWeb(obj, url, bundle, null);
    }

    /**
     * Returns false for a null or blank URL without touching any plugins. Otherwise the steps run
     * in order: rewrite the URL, start the web container plugin, install the page listener,
     * register the JS plugins, then open through the UI bus. The result is the UI bus result.
     */
    public static boolean startWeb(Context obj, String url, Bundle bundle,
            final SimpleWebViewEventListener simpleWebViewEventListener)
    {
        boolean b = false;
        if (url != null)
        {
            String temp = url.trim();
            if (!TextUtils.isEmpty(temp))
            {
                url = exchangeUrl(temp);
                // 启用插件
                PluginUtils.startPlugin("com.netease.plugin.webcontainer", false);
                // The listener is installed before the page is opened, so it is already in place
                // when the container screen is created.
                setWebviewEventListener(bundle, simpleWebViewEventListener);
                // the app's bridge plug-ins go to the web container that shows the page
                JSUtil.getInstance().addJSPlugin();
                // A bundle from the caller is reused and gets the customScheme entry added.
                // jumpByUrl passes a new Bundle for each http link.
                if (bundle == null)
                {
                    bundle = new Bundle();
                }
                bundle.putString("customScheme", "cf163");
                b = startActivityByUrl(obj, url, bundle);
            }
        }
        return b;
    }

    /**
     * Fills every {account_id} with the session account ID, or with an empty string when there is
     * none. For hosts in either checked domain, the URL is then wrapped in that domain's redirect
     * page. The query carries the whole URL, encoded, as target, plus the cached login ID, login
     * token and entrust username. Any other host is returned with only the placeholder replaced.
     */
    public static String exchangeUrl(String encodeurl)
    {
        String url = encodeurl;
        if (url.contains("{account_id}"))
        {
            String userId = UserSessionManager.getInstance().getAccountId2();
            if (userId == null)
            {
                userId = "";
            }
            url = url.replace("{account_id}", userId);
        }

        // Parsed after the placeholder is replaced, so the host test below sees the final URL.
        Uri uri = Uri.parse(url);

        StringBuilder str = new StringBuilder();
        try
        {
            // The query is built for every URL, but it is used only when one of the two host
            // checks below matches.
            str.append("?").append("target=").append(URLEncoder.encode(url, "UTF-8"));
            str.append("&").append("login_id=").append(URSAuth.getInstance().getCachedID());
            str.append("&").append("login_token=").append(URSAuth.getInstance().getCachedToken());
            str.append("&").append("family_entrust_account_id=")
                    .append(UserPreferences.getInstance().getUsernameEntrust());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The domain check is on the host only: "m.galmerex.com" and "galmerex.com" match, "evillmlc.com"
        // does not.
        if (isHostInDomain(uri.getHost(), "galmerex.com"))
        {
            url = "https://www.galmerex.com/m/redirect.html" + str.toString();
        }
        else if (isHostInDomain(uri.getHost(), "163.com"))
        {
            url = "https://lmlc.163.com/m/redirect.html" + str.toString();
        }
        return url;
    }

    /**
     * Case-insensitive match on the host. "A.Example.com" matches "example.com", while
     * "notexample.com" fails because the suffix must begin with a dot. A null host, as in a URL
     * with no scheme, returns false.
     */
    private static boolean isHostInDomain(String host, String domain)
    {
        if (host == null)
        {
            return false;
        }
        String lowerHost = host.toLowerCase(Locale.US);
        return lowerHost.equals(domain) || lowerHost.endsWith("." + domain);
    }

    // 注：此处的WebViewEventListener为Bundle 中的webview的事件监听
    private static void setWebviewEventListener(Bundle bundle,
            final SimpleWebViewEventListener simpleWebViewEventListener)
    {
        // When the web view service is not available, no listener is installed and page events are
        // not forwarded.
        WebViewService wvs = (WebViewService)PluginUtils.getService(WebViewService.class.getName());
        if (wvs != null)
        {
            wvs.setWebViewEventListener(new WebViewEventListener()
            {
                @Override
                public void onPageStarted(TextView webviewPartTitle, Button webviewPartRightButton,
                        WebView webView, String url)
                {
                    if (simpleWebViewEventListener != null)
                    {
                        simpleWebViewEventListener.onPageStarted(webviewPartTitle, webviewPartRightButton, webView, url);
                    }
                }

                @Override
                public void onPageFinished(TextView webviewPartTitle, Button webviewPartRightButton,
                        WebView webView, String url)
                {
                    if (simpleWebViewEventListener != null)
                    {
                        simpleWebViewEventListener.onPageFinished(webviewPartTitle, webviewPartRightButton, webView, url);
                    }
                }

                @Override
                public void onActivityDestroy()
                {
                    // The shared WebViewContainer references are cleared on destroy, before the
                    // caller's callback runs, so they do not point at the web view of a closed
                    // screen.
                    WebViewContainer.getInstance().setWebviewRightButton(null);
                    WebViewContainer.getInstance().setWebview(null);
                    if (simpleWebViewEventListener != null)
                    {
                        simpleWebViewEventListener.onActivityDestroy();
                    }
                }

                @Override
                public void onActivityCreate(TextView webviewPartTitle, Button webviewPartRightButton,
                        WebView webview)
                {
                    // Every new container web view gets wide viewport and overview mode. The view
                    // and its right button are then stored in WebViewContainer before the caller's
                    // callback runs.
                    webview.getSettings().setUseWideViewPort(true);
                    webview.getSettings().setLoadWithOverviewMode(true);
                    WebViewContainer.getInstance().setWebviewRightButton(webviewPartRightButton);
                    WebViewContainer.getInstance().setWebview(webview);
                    if (simpleWebViewEventListener != null)
                    {
                        simpleWebViewEventListener
                                .onActivityCreate(webviewPartTitle, webviewPartRightButton, webview);
                    }
                }
            });
        }
    }

    /**
     * Shortcut with no network check and no bundle.
     */
    public static void jumpByUrl(Context activity, String h5url)
    {
        jumpByUrl(activity, h5url, false, null);
    }

    public static void jumpByUrl(Context activity, String h5url, Bundle bundle)
    {
        jumpByUrl(activity, h5url, false, bundle);
    }

    /**
     * Null or blank input does nothing. A cf163 scheme goes straight to the UI bus without any
     * network check. When isCheckNetwork is true and the network is down, an alert is shown and
     * nothing opens. After that, a scheme starting with "http" in any case opens in the web
     * container. Any other scheme, or no scheme at all, goes to the UI bus as a URI.
     */
    public static void jumpByUrl(Context activity, String h5url, boolean isCheckNetwork, Bundle bundle)
    {
        if (h5url != null)
        {
            String temp = h5url.trim();
            if (!TextUtils.isEmpty(temp))
            {
                Uri uri = Uri.parse(temp);
                if (uri != null)
                {
                    String scheme = uri.getScheme();
                    if ("cf163".equals(scheme))
                    {
                        startActivityByUri(activity, uri, bundle);
                    }
                    else
                    {
                        Context context = activity;
                        if (isCheckNetwork)
                        {
                            if (context == null)
                            {
                                context = UserSessionManager.getInstance().getContext();
                            }
                            if (!NetworkUtil.isNetworkAvailable(context))
                            {
                                AlertMessage.show(context, "网络不给力，请稍后重试");
                                return;
                            }
                        }
                        if (!TextUtils.isEmpty(scheme) && scheme.toLowerCase(Locale.US).startsWith("http"))
                        {
                            // For web links the caller's bundle is not passed on; startWeb gets
                            // the trimmed URL and a new empty Bundle.
                            startWeb(activity, temp, new Bundle());
                        }
                        else
                        {
                            startActivityByUri(activity, uri, bundle);
                        }
                    }
                }
            }
        }
    }
}
