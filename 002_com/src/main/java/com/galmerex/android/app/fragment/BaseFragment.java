/*
 * Abstract base fragment that builds its view from a layout id or a subclass-supplied view, binds
 * views with ButterKnife, and offers loading, toast and alert helpers. onCreate stores the host
 * activity in the activity field, which the loading dialog, toasts and alerts all use.
 * onCreateView and onDestroyView are final. Subclasses hook in through getLayoutId or
 * createContentView, through onViewInflated after binding, and through onViewDestroyed before
 * unbinding. Start and stop are reported to the monitoring agent.
 */
package com.galmerex.android.app.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.common.util.AlertMessage;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.dialog.LoadingDialog2;
import com.netease.mam.agent.android.background.ApplicationStateMonitor;
import com.netease.mam.agent.android.instrumentation.Instrumented;
import com.netease.mam.agent.android.tracing.TraceMachine;

import org.greenrobot.eventbus.EventBus;

@Instrumented
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Set to true once onActivityCreated has run; this class never resets it.
     */
    protected boolean activityCreated;
    /**
     * Captured in onCreate; while it is null the loading dialog cannot be created.
     */
    protected Activity activity;
    protected View rootView;
    private boolean viewInflated;
    private LoadingDialog2 loadingDialog;
    private String loadingMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceMachine.enterMethod(getClass().getName(), "onCreate#(Landroid/os/Bundle;)V", null);
        super.onCreate(savedInstanceState);
        activity = getActivity();
        TraceMachine.exitMethod();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TraceMachine.enterMethod(getClass().getName(),
                "onCreateView#(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;",
                null);
        rootView = null;
        // A non-zero layout id wins; 0 asks createContentView for the view, and the default
        // createContentView returns null.
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            rootView = inflater.inflate(layoutId, container, false);
        } else {
            rootView = createContentView(inflater, container, savedInstanceState);
        }

        // A binding failure is printed and uploaded with the class name instead of aborting view
        // creation, so the view is still returned with unbound fields.
        try {
            ButterKnife.bind(this, rootView);
        } catch (Exception e) {
            e.printStackTrace();
            MobileAnalysis.uploadLog("injectView.name=" + this.getClass().getSimpleName() + ",exception=" + e.toString(), "injectView");
        }
        viewInflated = true;
        // Runs after binding, so bound view fields can be used inside the hook.
        onViewInflated(savedInstanceState, inflater, container);
        TraceMachine.exitMethod();
        return rootView;
    }

    public void onViewInflated(Bundle savedInstanceState,
                               LayoutInflater inflater, ViewGroup container) {

    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The dialog is created once and reused. When activity is null, createLoadingDialog returns
     * null, the next call throws, and the catch leaves nothing shown.
     */
    public void showLoading() {
        loadingMessage = "";
        try {
            if (loadingDialog == null) {
                loadingDialog = createLoadingDialog();
            }

            loadingDialog.setLoadingText(loadingMessage);
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception exception) {
        }

    }

    private LoadingDialog2 createLoadingDialog() {
        if (activity == null) {
            return null;
        }
        LoadingDialog2 dialog = new LoadingDialog2(activity, R.style.LoadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void dismissLoading() {
        // Swallows the exception raised when no dialog has been created yet.
        try {
            loadingDialog.dismiss();
        } catch (Exception e) {
        }
    }

    protected void showShortToast(String text) {
        AlertMessage.show(activity, text, false);
    }

    protected void showLongToast(String text) {
        AlertMessage.show(activity, text, true);
    }


    /**
     * The ok pair comes before the cancel pair here, the reverse of DialogActivity's six-argument
     * form. An empty title or button text leaves that part out, and exceptions from show reach the
     * caller.
     */
    public Dialog showAlertDialog(String title, String message, String okText, DialogInterface.OnClickListener okListener,
                                  String cancelText, DialogInterface.OnClickListener cancelListener) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
        if (!StringUtil.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage((CharSequence) message);

        if (!StringUtil.isEmpty(okText)) {
            builder.setOkButton(okText, okListener);
        }
        if (!StringUtil.isEmpty(cancelText)) {
            builder.setCancelButton(cancelText, cancelListener);
        }
        Dialog dialog = builder.build();
        dialog.show();
        return dialog;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The subclass hook runs while views are still bound; ButterKnife.unbind follows, and its
        // failures are only printed.
        onViewDestroyed();
        try {
            ButterKnife.unbind(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void onViewDestroyed() {

    }

    /**
     * Return a layout resource id, or 0 to build the view in createContentView instead.
     */
    protected abstract int getLayoutId();

    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    protected void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports this fragment to the monitoring agent with the same activityStarted and
        // activityStopped calls that the activity base uses.
        ApplicationStateMonitor.getInstance().activityStarted(getClass().getName(), "onStart#()V", null, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped(getClass().getName(), "onStop#()V", null, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
