/*
 * Checks the server for a newer SDK version. When the "SDK_UPGRADE_URL" address is configured, the
 * local "SDK_VERSION" is sent with function number 600102. The reply's first result is compared
 * with that local version: a different version opens a dialog, and otherwise a toast shows only
 * when showTip asks for it.
 */
package com.android.thinkive.invest_sd.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 版本更新：向配置的升级地址查询SDK版本，有新版本时提示
 */
public class UpgradeHelperManager {
    private static UpgradeHelperManager sInstance;

    public static synchronized UpgradeHelperManager getInstance() {
        if (sInstance == null) {
            sInstance = new UpgradeHelperManager();
        }
        return sInstance;
    }

    /**
     * @param showTip 没有新版本时是否提示
     */
    public void checkUpgrade(final Context context, final boolean showTip) {
        // 没有配置升级地址时不检查
        if (ConfigManager.getInstance().getAddressConfigBean("SDK_UPGRADE_URL") == null) {
            return;
        }
        // This value is also what the reply is compared with, so a missing config value makes any
        // returned version count as new.
        final String version = ConfigManager.getInstance().getSystemConfigValue("SDK_VERSION");
        RequestBean request = new RequestBean();
        request.setUrlName("SDK_UPGRADE_URL");
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("funcNo", "600102");
        param.put("sdk_version", version);
        request.setParam(param);
        NetWorkService.getInstance().request(request, new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Only the first entry of the "results" array is read; a missing array or a
                // missing first entry leaves result null.
                JSONObject result = response.optJSONArray("results") == null ? null : response.optJSONArray("results").optJSONObject(0);
                String newVersion = result == null ? "" : result.optString("sdk_version");
                // Any difference counts as new, not only a higher number: local "1.2.0" with
                // server "1.1.9" still shows "发现新版本1.1.9". An empty server version means no
                // update.
                if (newVersion.length() > 0 && !newVersion.equals(version)) {
                    new AlertDialog.Builder(context).setTitle("版本更新").setMessage("发现新版本" + newVersion)
                            .setPositiveButton("确定", null).show();
                } else if (showTip) {
                    Toast.makeText(context, "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onErrorResponse(Exception error) {
            }
        });
    }
}
