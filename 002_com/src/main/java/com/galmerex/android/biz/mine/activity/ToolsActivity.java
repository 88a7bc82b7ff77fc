/*
 * Tools screen that shows the build channel and runs network diagnostics on a list of hosts. For
 * the test channel only, it also lists the version and the installed plugins. The host list is
 * built lazily on the first diagnostics click: a fixed set, plus hosts from the AppbiConfigHolder
 * config. Each host is then passed to MamAgent.netDiagno, and a delayed alert reports completion.
 */
package com.galmerex.android.biz.mine.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.Log.AppLog;
import com.common.config.AppConfig;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.plugin.utils.PluginUtils;
import com.netease.mam.agent.MamAgent;
import com.netease.mam.agent.NetworkType;

import java.util.ArrayList;

import unnamed.AppbiConfigHolder;

public class ToolsActivity extends BaseActivity {

    @Bind(R.id.net_diagno)
    RelativeLayout net_diagno;
    @Bind(R.id.channel_title)
    TextView channel_title;
    @Bind(R.id.channel_text)
    TextView channel_text;
    @Bind(R.id.text_bundles)
    TextView text_bundles;

    /**
     * Stays null until the first diagnostics click; injectViews fills it.
     */
    private ArrayList<String> hosts;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tools;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("工具");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        channel_text.setText(AppConfig.channel);
        if ("test".equals(AppConfig.channel)) {
            initLayout();
        }
    }

    /**
     * Adds six fixed hosts, then splits the config's netDiagno string on '#'. The pieces are added
     * from last to first and empty ones are skipped. For example, "a#b##c" splits to a, b, empty,
     * c and adds c, b, a.
     */
    private void injectViews() {
        if (hosts == null) {
            hosts = new ArrayList<String>();
        }
        hosts.add("www.app.example");
        hosts.add("www.appcdn.example");
        hosts.add("pop.app.example");
        hosts.add("sdk.reg.163.com");
        hosts.add("sdk2.reg.163.com");
        hosts.add("user.app.example");

        final String strDiag = AppbiConfigHolder.getConfig().getNetDiagno();
        if (!TextUtils.isEmpty(strDiag)) {
            String[] strArr = strDiag.split("\\#");
            if (strArr != null && strArr.length != 0) {
                for (int i = strArr.length-1; i >= 0; i--) {
                    String strHost = strArr[i];
                    if (!TextUtils.isEmpty(strHost)) {
                        hosts.add(strHost);
                    }
                }
            }
        }
    }

    @Override
    @OnClick({R.id.net_diagno})
    public void onClick(View view) {
        // Matches by reference to the bound field rather than by id.
        if (view == net_diagno) {
            // The list is built only once per activity instance; later clicks reuse it, so a later
            // change to the config string is not picked up.
            if (hosts == null) {
                injectViews();
            }
            MamAgent.get().withUploadingNetwork(NetworkType.NETWORK_TYPE_DEFAULT);
            for (String strHost : hosts) {
                MamAgent.get().netDiagno(strHost, "AndroidTest");
                AppLog.error("info", "host:" + strHost);
            }
            // The success alert appears after 500 ms whatever the diagnostics did, since
            // netDiagno's outcome is not checked.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showShortAlert("诊断成功");
                }
            }, 500);
        }
        // super.onClick runs for every click, including net_diagno.
        super.onClick(view);
    }

    private void initLayout() {
        PackageManager packageManager = getPackageManager();
        // Builds a multi-line report. A failed package lookup only drops the two version lines,
        // and a failure while listing plugins keeps the lines already appended.
        String strInfo = "\n";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            strInfo += "版本号: " + packageInfo.versionName + "\n";
            strInfo += "VersionCode: " + packageInfo.versionCode + "\n";
        } catch (Exception e) {
            e.printStackTrace();
        }
        strInfo += "渠道: " + AppConfig.channel + "\n";
        strInfo += "API version: " + AppConfig.getApiVerInt() + "\n";
        strInfo += "\n";
        strInfo += "插件配置: " + "\n";
        // Counts from zero but prints counti + 1, so plugins are numbered from 1.
        int counti = 0;
        try {
            for (org.osgi.framework.Bundle bundle : PluginUtils.getBundleManagerService().getInstalledBundles()) {
                strInfo += "插件" + (counti + 1) + ": " + bundle.getPackageName() + "\n";
                strInfo += "ver: " + bundle.getVersion() + "\n";
                strInfo += "versionCode: " + bundle.getVersionCode() + "\n";
                counti++;
            }
        } catch (Exception ex) {
            // 插件信息读取失败时只显示已读取的部分
        }
        text_bundles.setText(strInfo);
    }

}
