/*
 * Abstract base activity that sequences creation, restores the logged-in user after the process is
 * recreated, and reports lifecycle and page events to tracing and analytics. Subclasses implement
 * doCreate instead of onCreate; onCreate is final and runs onPreCreate and the login restore
 * first. onSaveInstanceState and restoreLoginInfo share the "userInfo" bundle key. The analytics
 * fields set through the setters are read on every onResume and onPause. The other methods are
 * helpers for subclasses: deep-link navigation that finishes this activity, a lazily created
 * loading dialog, toasts, alert dialogs, EventBus registration and soft keyboard control.
 */
package com.galmerex.android.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.text.InputType;
import android.view.Menu;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.common.util.AlertMessage;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.dialog.LoadingDialog2;
import com.galmerex.android.service.model.CFUserInfo;
import com.netease.mam.agent.android.background.ApplicationStateMonitor;
import com.netease.mam.agent.android.instrumentation.Instrumented;
import com.netease.mam.agent.android.tracing.TraceMachine;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

@Instrumented
public abstract class DialogActivity extends Activity {

    /**
     * Created by the first showloading call and reused afterwards; it stays null until then, which
     * dismissLoading tolerates by swallowing the exception.
     */
    protected LoadingDialog2 circleDialog;
    /**
     * Reset to an empty string on every showloading call, so the dialog never shows custom text
     * through this class.
     */
    private String strContent;
    /**
     * When false, onResume and onPause still call MobileAnalysis.onResume and onPause but skip the
     * per-page start and end events.
     */
    private boolean useSuperAnalysis = true;
    private String analysisAlias = "";
    /**
     * Passed unchanged to every analytics call, together with analysisAlias; it stays null unless
     * setAnalysisParams is called.
     */
    private HashMap analysisParams;

    /**
     * Subclass creation hook; it runs after the login info is restored, so code here can rely on
     * UserSessionManager holding the saved user.
     */
    protected abstract void doCreate(Bundle savedInstanceState);

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // The TraceMachine enter and exit calls bracket the whole creation sequence, including the
        // subclass doCreate, so that time counts toward this activity's onCreate.
        TraceMachine.enterMethod(getClass().getName(), "onCreate#(Landroid/os/Bundle;)V", null);
        super.onCreate(savedInstanceState);
        // Order matters: onPreCreate runs before the session restore and before doCreate, and the
        // restore must come before doCreate so subclass setup can read the user.
        onPreCreate();
        restoreLoginInfo(savedInstanceState);
        doCreate(savedInstanceState);
        TraceMachine.exitMethod();
    }

    protected void onPreCreate() {
    }

    /**
     * Opens the creditor main page through the app's own URI scheme, then finishes this activity
     * so it is removed from the back stack.
     */
    public void go2mainCreditor() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("cf163://www.app-host.example/mainCreditor")));
        finish();
    }

    /**
     * Same pattern as go2mainCreditor, targeting the main index path.
     */
    public void go2mainIndex() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("cf163://www.app-host.example/mainIndex")));
        finish();
    }

    /**
     * 跳转到我的页面
     */
    public void go2user() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("cf163://www.app-host.example/mainUser")));
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a logged-in user is saved; restoreLoginInfo reads the same "userInfo" key, so the
        // two must change together.
        if (UserSessionManager.getInstance().isLoggedIn()) {
            outState.putSerializable("userInfo", UserSessionManager.getInstance().getUserInfo());
        }
    }

    private void restoreLoginInfo(Bundle savedInstanceState) {
        // savedInstanceState is null on a fresh start, so nothing is restored then.
        if (savedInstanceState == null) {
            return;
        }
        CFUserInfo userInfo = (CFUserInfo) savedInstanceState.getSerializable("userInfo");
        // Restores only when the session is empty, so a user already held by the singleton is
        // never overwritten by the saved copy.
        if (userInfo != null && UserSessionManager.getInstance().getUserInfo() == null) {
            UserSessionManager.getInstance().setUserInfo(userInfo);
        }
    }

    /**
     * Show loading dialog
     */
    public void showloading() {
        strContent = "";

        try {
            // Nothing is shown once the activity is finishing; any exception from creating or
            // showing the dialog is caught and ignored.
            if (!isFinishing()) {
                if (null == circleDialog) {
                    circleDialog = createDialg();
                }
                circleDialog.setLoadingText(strContent);

                // Repeated calls keep the single existing dialog on screen instead of showing it a
                // second time.
                if (!circleDialog.isShowing()) {
                    circleDialog.show();
                }
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Dismiss loading dialog
     */
    public void dismissLoading() {
        try {
            // If showloading has never run, circleDialog is null and the exception is caught, so
            // the call does nothing.
            circleDialog.dismiss();
        } catch (Exception e) {
        }

    }

    /**
     * create loading dialog
     */
    private LoadingDialog2 createDialg() {
        LoadingDialog2 dialog = new LoadingDialog2(this, R.style.LoadingDialog);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    protected void showShortToast(int resId) {
        AlertMessage.show(this, resId, false);
    }

    protected void showShortToast(String text) {
        AlertMessage.show(this, text, false);
    }

    protected void showLongToast(int resId) {
        AlertMessage.show(this, resId, true);
    }

    protected void showLongToast(String text) {
        AlertMessage.show(this, text, true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown, unless a subclass overrides this.
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports start and stop to the monitoring agent under the runtime class name, so each
        // subclass is tracked separately.
        ApplicationStateMonitor.getInstance().activityStarted(getClass().getName(), "onStart#()V", null, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped(getClass().getName(), "onStop#()V", null, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics resume is always reported, while the page start depends on useSuperAnalysis;
        // onPause mirrors both calls so each start gets a matching end.
        MobileAnalysis.onResume(this, analysisAlias, analysisParams);
        if (useSuperAnalysis) {
            MobileAnalysis.onPageStart(getClass().getSimpleName(), analysisAlias, analysisParams);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobileAnalysis.onPause(this, analysisAlias, analysisParams);
        if (useSuperAnalysis) {
            MobileAnalysis.onPageEnd(getClass().getSimpleName(), analysisAlias, analysisParams);
        }
    }

    /**
     * The analytics setters take effect at the next onResume or onPause, because the fields are
     * read there each time.
     */
    public void setAnalysisAlias(String analysisAlias) {
        this.analysisAlias = analysisAlias;
    }

    public void setUseSuperAnalysis(boolean useSuperAnalysis) {
        this.useSuperAnalysis = useSuperAnalysis;
    }

    public void setAnalysisParams(HashMap params) {
        this.analysisParams = params;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getFragmentManager();
        // With no fragment back-stack entries the activity finishes through
        // ActivityCompat.finishAfterTransition, which plays an exit transition where the platform
        // supports one; otherwise the default handling pops the back stack.
        if (fragmentManager != null && fragmentManager.getBackStackEntryCount() == 0) {
            ActivityCompat.finishAfterTransition(this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Nothing here unregisters automatically, so subclasses that register must also call
     * unregisterEventBus.
     */
    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    protected void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The title and each button are added only when their text is non-empty, so null or "" for
     * cancelText gives a single-button dialog. Exceptions from show are printed, and the built
     * dialog is still returned.
     */
    public Dialog showAlertDialog(String title, CharSequence message, String cancelText, DialogInterface.OnClickListener cancelListener,
                                  String okText, DialogInterface.OnClickListener okListener) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        if (!StringUtil.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);

        if (!StringUtil.isEmpty(cancelText)) {
            builder.setCancelButton(cancelText, cancelListener);
        }
        if (!StringUtil.isEmpty(okText)) {
            builder.setOkButton(okText, okListener);
        }
        Dialog dialog = builder.build();

        try {
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dialog;
    }

    /**
     * Unlike the six-argument form, this one sets the ok button even when okText is empty.
     */
    public Dialog showAlertDialog(String title, CharSequence message, String okText, DialogInterface.OnClickListener okListener) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        if (!StringUtil.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setOkButton(okText, okListener);

        Dialog dialog = builder.build();

        try {
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dialog;
    }

    /**
     * Built the same way as the four-argument showAlertDialog, but on API 21 and above the window
     * type is set to TYPE_TOAST before showing.
     */
    public Dialog showToastDialog(String title, CharSequence message, String okText, DialogInterface.OnClickListener okListener) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        if (!StringUtil.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setOkButton(okText, okListener);

        Dialog dialog = builder.build();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);
        }

        try {
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return dialog;
    }


    /**
     * Hides the keyboard for the window with the given token; any exception, including one from a
     * null service, is ignored.
     */
    public void closeInputMethod(IBinder windowToken) {
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }

    /**
     * Sets the window to keep the soft keyboard hidden, then controls whether focusing ed shows
     * it. On API 16+ it reflectively calls setShowSoftInputOnFocus with show, on API 14–15
     * setSoftInputShownOnFocus, and below 14 it falls back to TYPE_NULL input, where show has no
     * effect.
     */
    public void hideSoftInputMethod(EditText ed,Boolean show) {
        Activity activity = this;
        String methodName = null;
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        int currentVersion = Build.VERSION.SDK_INT;
        if (currentVersion >= 16) {
            // 4.1
            methodName = "setShowSoftInputOnFocus";
        } else if(currentVersion >= 14) {
            // 4.0
            methodName = "setSoftInputShownOnFocus";
        }

        if (methodName == null) {
            ed.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                // getMethod also finds public methods inherited from superclasses, so the lookup
                // on EditText succeeds for methods declared in TextView; a failed lookup or invoke
                // is only printed.
                setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(ed, show);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }
}
