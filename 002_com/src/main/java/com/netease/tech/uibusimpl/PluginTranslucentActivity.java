/*
 * Reads a package name, content text, size label and force-open flag from the launching Intent and
 * shows a custom dialog for that plugin bundle. The negative button starts a remote install
 * through BundleManagerService and turns the dialog into a progress display. The positive button
 * then cancels that install, or, before any install, asks the shared UIBus service to continue an
 * interrupted start. The dialog, request handle and last shown percentage are static, so they are
 * shared by all instances of this activity. Any dismissal or cancellation of the dialog finishes
 * the activity.
 */
package com.netease.tech.uibusimpl;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.uibuslib.R;
import com.loopj.android.http.RequestHandle;
import com.netease.mam.agent.android.background.ApplicationStateMonitor;
import com.netease.mam.agent.android.instrumentation.Instrumented;
import com.netease.mam.agent.android.tracing.TraceMachine;
import com.netease.tech.plugin.utils.PluginUtils;

import org.elteria.apkplug.service.AsyncEventListener;
import org.elteria.apkplug.service.BundleManagerService;

@Instrumented
public class PluginTranslucentActivity extends Activity {
    public static final String PARAM_PACKAGENAME = "packageName";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_CONTENT = "content";
    public static final String PARAM_SIZE = "size";
    public static final String PARAM_FORCE_OPEN_ACTIVITY = "forceOpenActivity";
    public static final int DIALOG_INSTALL = 1000;
    private static Dialog dialog;
    private static RequestHandle requestHandle;
    private static int percent = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Brackets onCreate for the monitoring agent, so exitMethod must be reached after all work
        // here.
        TraceMachine.enterMethod(this.getClass().getName(), "onCreate#(Landroid/os/Bundle;)V", null);

        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String pfName = intent.getStringExtra(PARAM_PACKAGENAME);
        // Defaults to true when the extra is absent.
        boolean canOpenPlugin = intent.getBooleanExtra(PARAM_FORCE_OPEN_ACTIVITY, true);
        showDialog(pfName, PluginTranslucentActivity.this, intent.getStringExtra(PARAM_TITLE),
                intent.getStringExtra(PARAM_CONTENT), intent.getStringExtra(PARAM_SIZE), canOpenPlugin);

        TraceMachine.exitMethod();
    }

    private void showDialog(final String packageName, final Activity activity, String title, String content,
                            final String size, final boolean canOpenPlugin) {


        final BundleManagerService bundleManagerService = PluginUtils.getBundleManagerService();
        // Without a bundle manager nothing can be installed, so the activity closes without ever
        // showing a dialog.
        if (bundleManagerService == null) {
            finish();
            return;
        }
        // Looked up once here and reused by the install call in the negative button's listener.
        final org.osgi.framework.Bundle bundle = bundleManagerService.getBundleInfo(packageName);
        View notifyView = View.inflate(activity, R.layout.plugin_dialog, null);

        final TextView tvMessage = (TextView) notifyView.findViewById(R.id.textView1);
        final ProgressBar progessbar = (ProgressBar) notifyView.findViewById(R.id.progressBar1);
        // Hidden until a download begins; a maximum of 100 lets progress be set directly as a
        // percentage.
        progessbar.setVisibility(View.GONE);
        progessbar.setMax(100);
        tvMessage.setText(content);
        dialog = new CustomAlertDialog.Builder(activity).setView(notifyView).create();
        dialog.getWindow().setContentView(notifyView);
        Button positiveButton = (Button) notifyView.findViewById(R.id.positiveButton);
        final Button negativeButton = (Button) notifyView.findViewById(R.id.negativeButton);

        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The negative button is hidden only after it started an install, so in that state
                // this button cancels the running request.
                if (negativeButton.getVisibility() == View.GONE) {
                    requestHandle.cancel(true);
                } else {
                    try {
                        //发送事件，使被中断的操作继续进行
                        if (UIBus.uIBusServiceImpl != null) {
                            // The service exists only once UIBus.init has created it, hence the
                            // null check.
                            UIBus.uIBusServiceImpl.continueStart();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Dismissing triggers the dismiss listener, which finishes this activity.
                dialog.dismiss();

            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                progessbar.setVisibility(View.VISIBLE);
                progessbar.setProgress(1);
                // Resets the shared percentage so the throttling in onProgress starts again from
                // zero for this download.
                percent = 0;
                negativeButton.setVisibility(View.GONE);
                // Back and outside touches can no longer close the dialog during a download; the
                // positive button is the way out.
                dialog.setCancelable(false);
                tvMessage.setText(R.string.pre_download);
                // The handle is kept so the positive button can cancel this request.
                requestHandle = bundleManagerService.installRemoteBundlePackage(bundle,
                        new AsyncEventListener() {

                            @Override
                            public void onFinish(int flag) {
                                // Every finish closes the dialog and so the activity; flags other
                                // than -3, 1, -1 and -2 close it without a toast.
                                dialog.dismiss();
                                if (flag == -3) {
                                    Toast.makeText(activity, R.string.download_cancel, Toast.LENGTH_SHORT).show();
                                } else if (flag == 1) {
                                    Toast.makeText(activity, R.string.install_success, Toast.LENGTH_SHORT).show();
                                } else if (flag == -1) {
                                    Toast.makeText(activity, R.string.dowload_error, Toast.LENGTH_SHORT).show();
                                } else if (flag == -2) {
                                    Toast.makeText(activity, R.string.install_error, Toast.LENGTH_SHORT).show();
                                }
                                // Cleared once the request has finished.
                                requestHandle = null;
                            }

                            @Override
                            public void onProgress(int progess, int max) {
                                // Reaching the maximum switches the text to the installing string
                                // instead of a percentage.
                                if (progess == max) {
                                    tvMessage.setText(R.string.installing);
                                } else {
                                    // Integer percentage, for example progess 512 of max 2048
                                    // gives 25.
                                    int newPer = progess * 100 / max;
                                    // Updates only when the percentage rose by more than 2 points,
                                    // for example from 0 a value of 3 is shown but 2 is not.
                                    if (newPer - percent > 2) {
                                        String percentStr = String.format(
                                                activity.getString(R.string.download_percent),
                                                size, newPer);
                                        tvMessage.setText(percentStr);
                                        percent = newPer;
                                        progessbar.setProgress(newPer);
                                        progessbar.invalidate();
                                    }
                                }
                            }
                        });
            }
        });

        // Both listeners finish the activity, so it never stays open once the dialog is gone.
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
        dialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports the start to the application state monitor under this class name.
        ApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName(), "onStart#()V", null, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports the matching stop.
        ApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName(), "onStop#()V", null, this);
    }
}
