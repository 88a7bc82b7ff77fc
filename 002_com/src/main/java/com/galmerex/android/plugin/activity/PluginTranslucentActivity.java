/*
 * Offers to download and install the plugin bundle named in the launching intent, and finishes
 * this translucent activity when the dialog closes. showDialog looks up the bundle through the
 * BundleManagerService and wires two buttons. The negative button starts the remote install and
 * turns the dialog into a progress view. The positive button cancels a running install or opens
 * the plugin. Either way it then calls checkOpenUri, which can forward a stored URI to the UI bus
 * service. The static requestHandle and percent carry install state between the callbacks.
 */
package com.galmerex.android.plugin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.common.util.AlertMessage;
import com.galmerex.android.R;
import com.galmerex.android.plugin.BundleContextFactory;
import com.galmerex.android.plugin.publicserviceimpl.UIBusServiceImpl;
import com.galmerex.android.plugin.utils.PluginUtils;
import com.netease.mam.agent.android.background.ApplicationStateMonitor;
import com.netease.mam.agent.android.instrumentation.Instrumented;
import com.netease.mam.agent.android.tracing.TraceMachine;

import org.elteria.apkplug.service.AsyncEventListener;
import org.elteria.apkplug.service.BundleManagerService;
import org.elteria.apkplug.service.Cancelable;

/**
 * <p>
 * Description:插件透明弹窗Activity
 * </p>
 */
@Instrumented
public class PluginTranslucentActivity extends Activity {

    /**
     * Set when the negative button starts an install, cleared in onFinish, and cancelled by the
     * positive button while the install runs.
     */
    private static Cancelable requestHandle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TraceMachine.enterMethod(this.getClass().getName(), "onCreate#(Landroid/os/Bundle;)V", null);
        // The feature must be requested before any content is added, so this comes before
        // super.onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String packageName = intent.getStringExtra(PARAM_PACKAGENAME);
        // 为true时，点击确定按钮打开插件
        boolean forceOpenActivity =
            intent.getBooleanExtra(PARAM_FORCE_OPEN_ACTIVITY, true);
        showDialog(packageName, this, intent.getStringExtra(PARAM_TITLE),
            intent.getStringExtra(PARAM_CONTENT), intent
            .getStringExtra(PARAM_SIZE), forceOpenActivity);

        TraceMachine.exitMethod();
    }


    /**
     * 安装和打开传递的包名插件Actitivy界面
     * @param packageName 包名
     * @param activity Activity
     * @param strTitle 标题
     * @param strContent 内容
     * @param sizeMsg 插件大小提示
     */
    private void showDialog(final String packageName, final Activity activity,
                            String strTitle, String strContent, final String sizeMsg,
                            final boolean isForceOpenActivity) {
        final BundleManagerService bundleManagerService = PluginUtils.getBundleManagerService();
        // Without the bundle manager there is nothing to install or open, so the activity finishes
        // without a dialog.
        if (bundleManagerService == null) {
            finish();
            return;
        }
        final org.osgi.framework.Bundle bundle = bundleManagerService.getBundleInfo(packageName);

        View view = View.inflate(activity, R.layout.plugin_dialog, null);
        final TextView tvMessage = (TextView) view.findViewById(R.id.textView1);
        final ProgressBar progessbar = (ProgressBar) view.findViewById(R.id.progressBar1);
        // The bar stays hidden until an install starts; its range of 0 to 100 lets onProgress set
        // a percentage directly.
        progessbar.setVisibility(View.GONE);
        progessbar.setMax(100);// 设置最大100%
        tvMessage.setText(strContent);
        dialog = new AlertDialog.Builder(activity).create();

        final TextView positiveButton = (TextView) view.findViewById(R.id.positiveButton);
        final TextView negativeButton = (TextView) view.findViewById(R.id.negativeButton);
        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The negative button is hidden once an install begins, so hidden means the
                // positive button cancels the install, and visible means it opens the plugin when
                // forced.
                if (negativeButton.getVisibility() == View.GONE) {
                    requestHandle.cancel();
                } else {
                    if (isForceOpenActivity) {
                        PluginUtils.startPlugin(bundle.getPackageName(), true);
                    }
                }
                // Runs in both states before the dismiss, which then finishes the activity through
                // the dismiss listener.
                checkOpenUri(getIntent());
                dialog.dismiss();
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                progessbar.setVisibility(View.VISIBLE);
                progessbar.setProgress(1);// 显示出1%来
                percent = 0;
                negativeButton.setVisibility(View.GONE);
                // 设置不可点击dialog外面dismiss dialog
                dialog.setCancelable(false);
                // 先显示准备下载的状态
                tvMessage.setText(R.string.pre_download);
                requestHandle = bundleManagerService.installRemoteBundlePackage(bundle,
                    new AsyncEventListener() {

                        @Override
                        public void onFinish(int nResultCode) {

                            // Every result closes the dialog and so finishes the activity; -3, 1,
                            // -1 and -2 each show their message resource, and other codes show
                            // nothing.
                            dialog.dismiss();
                            if (nResultCode == -3) {
                                AlertMessage.show(activity, R.string.download_cancel);
                            } else if (nResultCode == 1) {
                                AlertMessage.show(activity, R.string.install_success);
                            } else if (nResultCode == -1) {
                                AlertMessage.show(activity, R.string.dowload_error);
                            } else if (nResultCode == -2) {
                                AlertMessage.show(activity, R.string.install_error);
                            }
                            requestHandle = null;
                        }

                        @Override
                        public void onProgress(int nSize, int nTotal) {
                            // A full count switches the text to the installing message and leaves
                            // the bar where it was.
                            if (nSize == nTotal) {
                                tvMessage.setText(R.string.installing);
                            } else {
                                // Example: 3000 of 10000 gives 30. The text changes only when the
                                // new value beats the last shown one by more than 5, so from 0 it
                                // first updates at 6, while the bar moves on every call.
                                int curpercent = nSize * 100 / nTotal;
                                progessbar.setProgress(curpercent);
                                if (curpercent - percent > 5) {
                                    String message =
                                        String.format(activity
                                            .getString(R.string.download_percent),
                                            sizeMsg, curpercent);
                                    tvMessage.setText(message);
                                    percent = curpercent;
                                }
                            }
                        }
                    });
            }
        });
        // Dismissing and cancelling both finish the activity, so it never stays on screen without
        // its dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        // The custom view is set after show so it replaces the layout that AlertDialog installs
        // when it is first shown.
        dialog.show();
        dialog.setContentView(view);

    }

    /**
     * 判断Intent中是否包含打开Activity的参数PARAM_OPEN, 如果含有,则解析URI参数,通过本地 UI路由跳转
     * Activity
     *
     * @param intent
     */
    private void checkOpenUri(Intent intent) {
        boolean isCheckOpenUrl = intent.getBooleanExtra(PARAM_OPEN, false);
        // Acts only when the caller set the open flag; the URI and the extra Bundle go to the UI
        // bus service's openUrlWithoutUpdatePrompt.
        if (isCheckOpenUrl) {
            String uri = intent.getStringExtra(PARAM_URL);
            Bundle bundle = intent.getBundleExtra(PARAM_EXTRA);
            UIBusServiceImpl uiBusService =
                BundleContextFactory.getInstance().getUIBusService();
            uiBusService.openUrlWithoutUpdatePrompt(uri, bundle);
        }
    }

    private Dialog dialog;

    /**
     * Static, so it is shared by every instance; it holds the last percentage written to the
     * message text.
     */
    private static int percent = 0;

    /**
     * Intent extra keys that callers put on the launching intent; onCreate and checkOpenUri read
     * them back.
     */
    public static final String PARAM_SIZE = "size";
    public static final String PARAM_CONTENT = "content";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_PACKAGENAME = "packageName";
    public static final String PARAM_OPEN = "plugin_open_url";
    public static final String PARAM_URL = "plugin_url";
    public static final String PARAM_EXTRA = "plugin_extra";
    public static final String PARAM_FORCE_OPEN_ACTIVITY = "forceOpenActivity";


    @Override
    protected void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName(), "onStart#()V", null, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName(), "onStop#()V", null, this);
    }
}
