/*
 * Provides the base activity that the app's screens extend: it builds a shared shell layout,
 * places each subclass's own content inside it, and adds helpers for loading dialogs, alerts, the
 * soft keyboard, deep-link navigation, network-change callbacks and analytics. The final onCreate
 * runs a fixed sequence: a pre-layout hook, inflating the shell, finding the shell views, hiding
 * the title bar if the subclass asks, inflating the subclass content, binding views, restoring the
 * logged-in user from saved state, and finally initData. The views found during that sequence are
 * shared state that the empty-state, title bar and resize helpers rely on, so those helpers only
 * work once onCreate has run. Analytics page events are sent on every resume and pause, using the
 * page name and parameters that subclasses set.
 */
package com.galmerex.android.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputType;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.common.util.AlertMessage;
import com.common.util.NetworkUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.share.ShareNewActivity;
import com.galmerex.android.biz.share.model.ShareOriginInfo;
import com.galmerex.android.common.widget.dialog.CustomDialog.CustomDialogBuilder;
import com.galmerex.android.common.widget.dialog.LoadingDialog;
import com.galmerex.android.common.widget.dialog.LoadingMessageDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.EmptyView;
import com.galmerex.android.common.widget.view.ResizeRelativeLayout;
import com.galmerex.android.service.model.CFUserInfo;
import com.netease.mam.agent.android.background.ApplicationStateMonitor;
import com.netease.mam.agent.android.instrumentation.Instrumented;
import com.netease.mam.agent.android.tracing.TraceMachine;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses cannot override onCreate, so they hook in through initBeforeLayout and initData, and
 * they must supply the layout id, the title bar decision and the data setup.
 */
@SuppressLint("NewApi")
@Instrumented
public abstract class BaseActivity extends FragmentActivity  implements android.view.View.OnClickListener {

/**
 * A non-static inner receiver, so it calls the hooks of the activity that registered it; it
 * ignores every broadcast action except the connectivity change.
 */
private class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // Decides from the current network state rather than from the broadcast's extras.
                if (NetworkUtil.isNetworkAvailable(BaseActivity.this))
                    onNetworkAvailable();
                else
                    onNetworkUnavailable();
            }
        }

        NetworkChangeReceiver() {
        }
    }


    /**
     * Set to this in onCreate, so it is null until then.
     */
    protected Activity activity;
    /**
     * Only stored and returned by setEnabled and isEnabled; the constructor starts it at true.
     */
    private boolean enabled;
    private EmptyView emptyView;
    /**
     * Passed unchanged to every analytics call on resume and pause; it stays null unless
     * setAnalysisParams is called.
     */
    public HashMap analysisParams;
    private LoadingDialog loadingDialog;
    /**
     * Holds the text last given to showLoading or showLoadingWithText; onPrepareDialog also reads
     * it for dialog id 100.
     */
    private String loadingText;
    private boolean pageTrackingEnabled;
    protected String pageName;
    protected RelativeLayout contentLayout;
    protected TitleBar titleBar;
    protected ResizeRelativeLayout rootLayout;
    /**
     * Null until registerNetworkReceiver runs.
     */
    private NetworkChangeReceiver networkReceiver;

    @Override
    @SuppressLint({"InlinedApi", "NewApi"})
    protected final void onCreate(Bundle savedInstanceState) {
        // The entry call here is paired with the exit call at the end of onCreate.
        TraceMachine.enterMethod(this.getClass().getName(),"onCreate#(Landroid/os/Bundle;)V",null);
        super.onCreate(savedInstanceState);
        activity = this;
        // Runs before setContentView, so subclasses can change the window before any content is
        // set.
        initBeforeLayout();
        setContentView(R.layout.ac_base);
        initLayout();
        // Binding must follow initLayout, because the subclass layout has to be inflated into the
        // content area before its views can be found.
        injectViews();
        // Restores the session before initData, so the subclass setup already sees the logged-in
        // user after the process is recreated.
        restoreUserInfo(savedInstanceState);
        initData(savedInstanceState);
        TraceMachine.exitMethod();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Subclasses that return true from isStateSaveDisabled keep the user info out of the saved
        // bundle.
        if(!isStateSaveDisabled())
            saveUserInfo(outState);
    }

    protected void saveUserInfo(Bundle outState) {
        // Saved under "userInfo" only while a user is logged in; restoreUserInfo reads the same
        // key.
        if(outState != null && UserSessionManager.getInstance().isLoggedIn())
            outState.putSerializable("userInfo", UserSessionManager.getInstance().getUserInfo());
    }

    protected boolean isStateSaveDisabled() {
        return false;
    }

    private void restoreUserInfo(Bundle savedInstanceState) {
        if(savedInstanceState != null) {
            CFUserInfo userInfo = (CFUserInfo)savedInstanceState.getSerializable("userInfo");
            // Fills the session only when it is empty, so an existing session user is never
            // replaced by an older saved copy.
            if(userInfo != null && UserSessionManager.getInstance().getUserInfo() == null)
                UserSessionManager.getInstance().setUserInfo(userInfo);
        }
    }

    private void injectViews() {
        try {
            // A binding failure is logged and uploaded with the class name instead of crashing the
            // screen.
            ButterKnife.bind(this);
        } catch(Exception e) {
            e.printStackTrace();
            MobileAnalysis.uploadLog((new StringBuilder("injectView.name=")).append(getClass().getSimpleName()).append(",exception=").append(e.toString()).toString(), "injectView");
        }
    }

    private void initLayout() {
        findViews();
        setupLayout();
    }

    private void setupLayout() {
        setupTitleBar();
        setupContentView();
    }

    private void setupTitleBar() {
        // A title bar missing from the shell layout is skipped; the subclass is asked only when
        // the bar exists.
        if(titleBar != null && !shouldShowTitleBar(titleBar))
            titleBar.setVisibility(View.GONE);
    }

    // Inflates the subclass layout, or falls back to a custom view when no layout id is given
    private void setupContentView() {
        // For example, a getLayoutId of 0 takes the custom-view path, while a positive id is
        // inflated straight into contentLayout with attachToRoot set to true.
        int layoutId = getLayoutId();
        if(layoutId <= 0) {
            View view = getCustomContentView();
            if(view != null) {
                // The content area is cleared first, so the custom view becomes its only child.
                contentLayout.removeAllViews();
                contentLayout.addView(view);
            }
        } else {
            LayoutInflater.from(this).inflate(layoutId, contentLayout, true);
        }
    }

    private void findViews() {
        rootLayout = (ResizeRelativeLayout)findViewById(R.id.rootview_baseactivity);
        contentLayout = (RelativeLayout)findViewById(R.id.content_base);
        titleBar = (TitleBar)findViewById(R.id.titleBar_base);
        emptyView = (EmptyView)findViewById(R.id.emptyView_base);
    }

    /**
     * Sets only the icon and text; visibility is left to showEmptyStateWithAction and
     * hideEmptyState.
     */
    protected void showEmptyState(String text, int icon) {
        emptyView.setEmptyIcon(icon);
        emptyView.setEmptyText(text);
    }

    protected void showEmptyStateWithAction(boolean showActionBtn, android.view.View.OnClickListener listener) {
        // With (true, true), the content becomes INVISIBLE and the empty view VISIBLE.
        setContentVisibility(true, true);
        emptyView.showReloadButton(showActionBtn, listener);
    }

    protected void hideEmptyState() {
        // With (false, true), the content becomes VISIBLE again and the empty view INVISIBLE.
        setContentVisibility(false, true);
    }

    public void updateEmptyView(String text, int image) {
        emptyView.setEmptyText(text);
        emptyView.setEmptyIcon(image);
    }

    private void setContentVisibility(boolean showEmptyView, boolean hideContent) {
        // Both views are null before findViews runs in onCreate, and then the call does nothing.
        if(contentLayout == null || emptyView == null) {
            return;
        } else {
            // When hideContent is false, only the empty view changes; every caller here passes
            // true.
            if(hideContent)
                contentLayout.setVisibility(showEmptyView ? View.INVISIBLE : View.VISIBLE);
            emptyView.setVisibility(showEmptyView ? View.VISIBLE : View.INVISIBLE);
            return;
        }
    }

    public TitleBar getTitleBar() {
        return titleBar;
    }

    protected View getCustomContentView() {
        return null;
    }

    protected void initBeforeLayout() {
    }

    public void hideSoftInput(EditText editText) {
        // Any failure, such as a null editText, is swallowed silently.
        try {
            ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
        } catch(Exception exception) { }
    }

    /**
     * Each call creates a new receiver and replaces the field, so unregisterNetworkReceiver
     * reaches only the most recently registered one.
     */
    public void registerNetworkReceiver() {
        try {
            networkReceiver = new NetworkChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(networkReceiver, filter);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void unregisterNetworkReceiver() {
        if(networkReceiver != null)
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which this catch absorbs.
                unregisterReceiver(networkReceiver);
            } catch(Exception exception) { }
    }

    public void showAlertMessage(String message) {
        AlertMessage.show(this, message);
    }

    public void hideSoftInputFromBinder(IBinder binder) {
        // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
        try {
            ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(binder, 2);
        } catch(Exception exception) { }
    }

    public void hideSoftInputFromFocus() {
        // getCurrentFocus returns null when no view has focus; the resulting exception is caught
        // and nothing happens.
        try {
            ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 2);
        } catch(Exception exception) { }
    }

    public void openInputMethod(View view) {
        // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
        try {
            ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 1);
        } catch(Exception exception) { }
    }

    /**
     * Each open...Page method starts a custom-scheme deep link and then finishes the current
     * activity, so that screen is removed from the back stack.
     */
    public void openCreditorPage() {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("cf163://www.galmerex.com/mainCreditor")));
        finish();
    }

    public void openCreditorTransferPage() {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("cf163://www.galmerex.com/mainCreditor?transfer=1")));
        finish();
    }

    public void openIndexPage() {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("cf163://www.galmerex.com/mainIndex")));
        finish();
    }

    public void openInvestPage() {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("cf163://www.galmerex.com/mainInvest")));
        finish();
    }

    public void openUserPage() {
        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("cf163://www.galmerex.com/mainUser")));
        finish();
    }

    /**
     * Unlike the deep-link helpers, this keeps the current activity open underneath the share
     * screen.
     */
    public void startShare(ShareOriginInfo shareInfo) {
        Intent intent = new Intent(this, ShareNewActivity.class);
        intent.putExtra("shareInfo", shareInfo);
        startActivity(intent);
    }

    /**
     * These two hooks fire only while a network receiver is registered.
     */
    protected void onNetworkAvailable() {
    }

    protected void onNetworkUnavailable() {
    }

    /**
     * Meant to be called just after startActivity or finish, where it replaces the pending
     * transition animation.
     */
    public void playFadeOutTransition() {
        overridePendingTransition(R.anim.activity_remain_stay, R.anim.activity_fade_out);
    }

    // Dialog id 100 shows the current loading text
    @Override
    @Deprecated
    protected void onPrepareDialog(int id, Dialog dialog) {
        // The cast assumes that the dialog created for id 100 is a LoadingMessageDialog.
        if(id == 100 && dialog != null)
            ((LoadingMessageDialog)dialog).setMessage(loadingText);
        super.onPrepareDialog(id, dialog);
    }

    private LoadingDialog createLoadingDialog() {
        // A single instance is created lazily and reused by both show methods.
        LoadingDialog dialog = new LoadingDialog(this, R.style.LoadingDialog);
        // Touches outside the dialog do not dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public void showLoading() {
        // Clears any earlier text, so a plain loading call never shows a stale message.
        loadingText = "";
        try {
            // Skips showing the dialog while the activity is finishing, because showing a dialog
            // on a closing window can throw.
            if(!isFinishing()) {
                if(loadingDialog == null)
                    loadingDialog = createLoadingDialog();
                loadingDialog.setLoadingText(loadingText);
                if(!loadingDialog.isShowing())
                    loadingDialog.show();
            }
        } catch(Exception exception) { }
    }

    public void showLoadingWithText(String text) {
        // Uses the same dialog instance as showLoading; if it is already visible, only its text is
        // updated.
        loadingText = text;
        try {
            if(loadingDialog == null)
                loadingDialog = createLoadingDialog();
            loadingDialog.setLoadingText(loadingText);
            if(!loadingDialog.isShowing())
                loadingDialog.show();
        } catch(Exception exception) { }
    }

    public void dismissLoading() {
        try {
            // If no loading dialog was ever created, the field is null and the exception is
            // caught, so nothing happens.
            loadingDialog.dismiss();
        } catch(Exception exception) { }
    }

    protected void showAlertResId(int resId) {
        AlertMessage.show(this, resId, false);
    }

    public void showShortAlert(String message) {
        AlertMessage.show(this, message, false);
    }

    protected void showLongAlert(String message) {
        AlertMessage.show(this, message, true);
    }

    /**
     * The ok button has no listener, so tapping it only closes the dialog; the title is omitted
     * when empty.
     */
    public Dialog showConfirmDialog(String title, String message, String okBtnLabel) {
        CustomDialogBuilder builder = new CustomDialogBuilder(this);
        if(!StringUtil.isEmpty(title))
            builder.setTitle(title);
        builder.setMessage((CharSequence) message);
        builder.setOkButton(okBtnLabel, null);
        Dialog dialog = builder.build();
        dialog.show();
        return dialog;
    }

    public Dialog showDialogWithButton(String title, CharSequence message, String okBtnLabel, DialogInterface.OnClickListener onClickListener) {
        CustomDialogBuilder builder = new CustomDialogBuilder(this);
        if(!StringUtil.isEmpty(title))
            builder.setTitle(title);
        builder.setMessage(message);
        builder.setOkButton(okBtnLabel, onClickListener);
        Dialog dialog = builder.build();
        dialog.show();
        return dialog;
    }

    public Dialog showDialogWithTwoButtons(String title, CharSequence message, String okBtnLabel, DialogInterface.OnClickListener onClickListener, String cancelBtnLabel, DialogInterface.OnClickListener onCancelClickListener) {
        CustomDialogBuilder builder = new CustomDialogBuilder(this);
        if(!StringUtil.isEmpty(title))
            builder.setTitle(title);
        builder.setMessage(message);
        // A button with an empty label is left out, so the same method can also produce a dialog
        // with one button or with none.
        if(!StringUtil.isEmpty(okBtnLabel))
            builder.setOkButton(okBtnLabel, onClickListener);
        if(!StringUtil.isEmpty(cancelBtnLabel))
            builder.setCancelButton(cancelBtnLabel, onCancelClickListener);
        Dialog dialog = builder.build();
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Calls here must be balanced with unregisterEventBus in the subclass lifecycle; the base
     * class calls neither one.
     */
    protected void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    protected void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setResizeListener(ResizeRelativeLayout.OnResizeListener resizeListener) {
        // rootLayout is null before onCreate.
        rootLayout.setOnResizeListener(resizeListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is displayed.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking starts on every resume and ends in onPause, so each visible period is
        // reported as its own page view.
        trackPageStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        trackPageEnd();
    }

    protected void trackPageStart() {
        // The resume event is always sent; the page-start event also needs pageTrackingEnabled.
        MobileAnalysis.onResume(this, pageName, analysisParams);
        if(pageTrackingEnabled)
            MobileAnalysis.onPageStart(getClass().getSimpleName(), pageName, analysisParams);
    }

    protected void trackPageEnd() {
        MobileAnalysis.onPause(this, pageName, analysisParams);
        if(pageTrackingEnabled)
            MobileAnalysis.onPageEnd(getClass().getSimpleName(), pageName, analysisParams);
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setAnalysisParams(HashMap analysisParams) {
        this.analysisParams = analysisParams;
    }

    public void setPageTrackingEnabled(boolean pageTrackingEnabled) {
        this.pageTrackingEnabled = pageTrackingEnabled;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragMgr = getSupportFragmentManager();
        // With an empty fragment back stack the activity finishes, reversing any shared-element
        // transition; otherwise the default handling pops the top fragment.
        if(fragMgr != null && fragMgr.getBackStackEntryCount() == 0)
            ActivityCompat.finishAfterTransition(this);
        else
            super.onBackPressed();
    }

/**
 * Returning false hides the title bar; it is called only when the shell contains one.
 */
protected abstract boolean shouldShowTitleBar(TitleBar titlebar);

/**
 * The last step of onCreate; the bundle is null on a fresh start.
 */
protected abstract void initData(Bundle bundle);

/**
 * A value of 0 or less makes setupContentView use getCustomContentView instead.
 */
protected abstract int getLayoutId();

    @Override
    protected void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName(),"onStart#()V",null,this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName(),"onStop#()V",null,this);
    }

    // The soft input toggle on EditText is hidden API, so it is called through reflection
    public void setSoftInputOnFocus(EditText editText, Boolean visible) {
        // Keeps the keyboard hidden for the window before the focus behaviour of the EditText is
        // changed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Class cls = EditText.class;
        String methodName = null;
        // API 16 and up use one method name and API 14 to 15 another; below 14 the input type is
        // set to TYPE_NULL, which blocks the keyboard.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            methodName = "setShowSoftInputOnFocus";
        else
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            methodName = "setSoftInputShownOnFocus";
        if(methodName == null)
            editText.setInputType(InputType.TYPE_NULL);
        else
            try {
                // getMethod finds public methods only; the Boolean argument is unboxed to the
                // primitive boolean parameter when invoked.
                Method setShowSoftInputOnFocus = cls.getMethod(methodName, new Class[] {
                    Boolean.TYPE
                });
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(editText, new Object[] {
                    visible
                });
            }
            catch(NoSuchMethodException e) {
                // A missing method is only logged, leaving the field's default keyboard behaviour
                // in place.
                e.printStackTrace();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Tracking and enabled both start on, and pageName starts empty rather than null for the
     * analytics calls.
     */
    public BaseActivity() {
        enabled = true;
        pageTrackingEnabled = true;
        pageName = "";
    }
}
