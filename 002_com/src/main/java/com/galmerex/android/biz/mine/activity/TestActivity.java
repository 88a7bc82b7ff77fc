/*
 * Debug screen that shows and changes the mock server address, toggles the analytics toast, opens
 * a test web page, and wipes app data. After the binder has filled the view fields, initData sets
 * the mock area's visibility, then the mock status text, then the toast hint. Every click goes
 * through onClick, which routes by view id. The mock address lives in the static
 * MockManager.MOCK_URL, so a change here reaches all code reading it. The toast flag is kept in
 * UserPreferences under one key that initLayout reads and setupLayout writes.
 */
package com.galmerex.android.biz.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.config.AppConfig;
import com.common.util.FileUtils;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.mock.MockManager;

import java.io.File;

import unnamed.UserPreferences;

public class TestActivity extends BaseActivity {

    @Bind(R.id.mock_state)
    TextView mock_state;  // mock是否开启
    @Bind(R.id.mock_address)
    TextView mock_address;  // mock地址
    @Bind(R.id.edittext_mock)
    EditText edittext_mock;   // mock地址输入
    @Bind(R.id.analysis_test)
    RelativeLayout analysis_test;   // 统计Toast开关
    @Bind(R.id.analysis_hint)
    TextView analysis_hint;   // 提示当前状态
    @Bind(R.id.layout_mock)
    View layout_mock;   // mock设置区域

    @Override
    protected int getLayoutId() {
        return R.layout.ac_test;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("测试");
        titleBar.bindBackButton();
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        showMockLayout();
        showMockState();
        initLayout();
    }

    /**
     * Shows the mock area only in debug builds; otherwise its visibility stays as the layout
     * declares it.
     */
    private void showMockLayout() {
        if (AppConfig.BUILD_DEBUG) {
            // 正式版不需要 edittext, 不需要 mockserver
            layout_mock.setVisibility(View.VISIBLE);
        }
    }

    private void initLayout() {
        // The saved flag defaults to false, so when nothing has been saved yet the hint shows the
        // disabled text.
        boolean showToast = UserPreferences.getInstance().getBoolean("lmlc_analysis_showToast", false);
        if (showToast) {
            analysis_hint.setText("已开启");
        } else {
            analysis_hint.setText("已关闭");
        }
    }

    @Override
    @OnClick({R.id.mock_confirm,
            R.id.mock_local_host,
            R.id.layout_clear_cache,
            R.id.analysis_test,
            R.id.wap_test})
    public void onClick(View view) {
        // applyMockAddress applies the typed mock host and useDefaultMockUrl sets the fixed local
        // host.
        switch (view.getId()) {
            case R.id.mock_confirm:
                // showMockState runs after the URL changes so the displayed mock address reflects the
                // new value.
                applyMockAddress();
                showMockState();
                break;

            case R.id.mock_local_host:
                useDefaultMockUrl();
                showMockState();
                break;

            case R.id.layout_clear_cache:
                clearAppData();
                break;

            case R.id.analysis_test:
                setupLayout();
                break;

            case R.id.wap_test:
                BundleUtil.jumpByUrl(activity, "https://www.appcdn.example/www.app.example.new/static/client/test/index.html");
                break;
        }
    }

    private void setupLayout() {
        // The new state is chosen from the hint text, not from the stored flag, so the hint and
        // the saved value must stay in step. Only the exact disabled text turns the toast on; any
        // other text turns it off.
        String hint = analysis_hint.getText().toString().trim();
        if ("已关闭".equals(hint)) {
            UserPreferences.getInstance().save("lmlc_analysis_showToast", true);
            analysis_hint.setText("已开启");
            MobileAnalysis.showToast(true, activity.getApplicationContext());
        } else {
            UserPreferences.getInstance().save("lmlc_analysis_showToast", false);
            analysis_hint.setText("已关闭");
            MobileAnalysis.showToast(false, activity.getApplicationContext());
        }
    }

    private void useDefaultMockUrl() {
        MockManager.MOCK_URL = "http://10.0.3.2:3001/";
    }

    private void applyMockAddress() {
        String mockAddress = edittext_mock.getText().toString();
        if (TextUtils.isEmpty(mockAddress)) {
            showShortAlert("地址为空");
        } else {
            MockManager.MOCK_URL = "http://" + mockAddress + ":3001/";
        }
    }

    private void showMockState() {
        // Mock is reported as on only when both the debug build flag and the mock data flag are
        // true.
        boolean mock_state_boolean = AppConfig.BUILD_DEBUG && AppConfig.MOCK_DATA;
        mock_state.setText("mock是否开启：" + mock_state_boolean);

        mock_address.setText("当前mock地址：" + MockManager.MOCK_URL);
    }

    /**
     * 清除应用数据与缓存目录，重启到首页后退出进程
     */
    private void clearAppData() {
        // Deletes the parent directories of the files dir and the external cache dir, which
        // removes the app's whole internal and external data folders, not just those two.
        File file = getFilesDir();
        File file2 = getExternalCacheDir();
        File cacheFile = file2.getParentFile();
        File dataFile = file.getParentFile();
        FileUtils.delete(cacheFile);
        FileUtils.delete(dataFile);
        // Brings MainActivity to the top with a finish extra before the process is ended.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("finish", true);
        startActivity(intent);
        // The process is ended 100 ms later through a Handler on the current thread, after
        // startActivity has already been issued.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 100);
    }
}
