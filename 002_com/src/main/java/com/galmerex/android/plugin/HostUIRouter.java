package com.galmerex.android.plugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.plugin.utils.PluginUtils;
import com.galmerex.android.plugin.utils.URIHelper;
import com.netease.tech.uibus.UIRouter;

import org.elteria.apkplug.service.StartActivityService;

public class HostUIRouter implements UIRouter {

    private static final String SCHEME = "cf163";

    @Override
    public boolean openUri(String uri, Bundle bundle) {
        if (uri != null) {
            Uri uriUri = Uri.parse(uri);
            return openUri(uriUri, bundle);
        }

        return false;
    }

    @Override
    public boolean openUri(Uri uri, Bundle bundle) {
        // A null Uri or any other scheme is refused, the same test verifyUri applies.
        if (null == uri || !SCHEME.equals(uri.getScheme())) {
            return false;
        }

        String strHost = uri.getHost();
        if ("www.app.example".equals(strHost)) {
            uri = Uri.parse(uri.toString().replace("www.app.example/", ""));
            strHost = uri.getHost();
        }

        //如果包含首页，采用原生Activity跳转方式
        if (URIHelper.getInstance().isMainActivity(strHost)) {
            Context mContext = UserSessionManager.getInstance().getContext();
            try {
                Intent intentHost = new Intent(Intent.ACTION_VIEW, uri);
                // NEW_TASK is set because the session manager's context is not known to be an
                // Activity; if the launch throws, the exception is printed and routing falls
                // through to the checks below.
                intentHost.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intentHost.setData(uri);
                //普通的Activity跳转，加进栈里
                mContext.startActivity(intentHost);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 插件反馈页面
        if ("feedback".equals(strHost)) {
            String strFrom = uri.getQueryParameter("from");

            if (TextUtils.isEmpty(strFrom)) {
                // A missing or empty from parameter is reported as "UIBus", the same value passed
                // as the second argument.
                strFrom = "UIBus";
            }

            BundleUtil.startFeedback(null, "UIBus", strFrom);

            return true;
        }


        if ("webview".equals(strHost)) {
            String url = uri.getQueryParameter("url");
            return BundleUtil.startWeb(null, url, bundle);
        }

        // 拿到类名
        String curClassName = URIHelper.getInstance().getClassNameByHost(strHost);
        // 如果获取不到就直接返回
        if (!TextUtils.isEmpty(curClassName)) {
            // Hosts with no mapped class name fall through and return false.
            return startActivity(curClassName, bundle, uri);
        }

        return false;
    }

    /**
     * 通过类名跳转到对应的Activity
     * 
     * @param curClassName 类名
     * @param bundle 附带参数
     * @param uri 跳转的uri
     * @return 是否已发起跳转
     */
    private boolean startActivity(String curClassName, Bundle bundle, Uri uri) {
        StartActivityService startAct = (StartActivityService)PluginUtils.getService(StartActivityService.class
            .getName());
        boolean isSuccess = false;
        if (startAct != null) {
            Intent intent = new Intent();
            intent.setClassName(AppManager.getInstance().getApplication().getPackageName(), curClassName);
            intent.setData(uri);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // The app's own package name is used for both the intent's component and the service
            // call; success is reported once the service is found and the call returns.
            startAct.StartActivity(AppManager.getInstance().getApplication().getPackageName(), intent);
            isSuccess = true;
        }
        return isSuccess;
    }

    @Override
    public boolean verifyUri(Uri uri) {
        return null != uri && SCHEME.equals(uri.getScheme());
    }
}
