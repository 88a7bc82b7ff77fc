/*
 * Runs the personal-center settings screen, keeping its push, gesture-track, screenshot-sharing
 * and fingerprint switches in step with UserPreferences and LockManager. initData loads stored
 * values into fields and switch states. refreshPasswordState then decides which login-only rows
 * show and fills the gesture and payment-password status, and onNetworkAvailable retries it until
 * a session and user info exist. One onClick handles every click by view id; the fingerprint
 * switch runs a FingerprintController scan behind a FingerConfirmDialog, and onActivityResult
 * continues flows begun with request codes 2001, 3000 and 3001. onResume rechecks fingerprint
 * enrollment and closes dialogs that no longer apply.
 */
package com.galmerex.android.biz.mine.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.fingerprints.dialog.FingerConfirmDialog;
import com.galmerex.android.biz.login.activity.LoginCheckActivity;
import com.galmerex.android.common.model.eventtype.ScreenshotsSettingEvent;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.push.PushRegistry;
import com.galmerex.android.service.model.CFUserInfo;

import org.greenrobot.eventbus.EventBus;

import unnamed.DelayedToast;
import unnamed.FingerprintAuthenticator;
import unnamed.FingerprintController;
import unnamed.GestureLockManager;
import unnamed.LockManager;
import unnamed.ServiceLocator;
import unnamed.UserInfoCallback;
import unnamed.UserPreferences;

/*
设置"个人中心-设置"
*/
public class SettingsActivity extends BaseActivity {

    /**
     * SettingsActivity$$ViewBinder fills these fields, and every one is a required view. The six
     * clickable ones are the ids listed on onClick.
     */
    @Bind(R.id.settings_message_image) ImageView messageImage;
    @Bind(R.id.setting_gesture_state_text) TextView gestureStateText;
    @Bind(R.id.setting_gesture_layout) RelativeLayout gestureLayout;
    @Bind(R.id.settings_gesture_track_image) ImageView gestureTrackImage;
    @Bind(R.id.settings_screenshots_image) ImageView screenshotsImage;
    @Bind(R.id.settings_gesture_track_layout) RelativeLayout gestureTrackLayout;
    @Bind(R.id.text_pwd_status) TextView text_pwd_status;
    @Bind(R.id.line_gesture) View line_gesture;
    @Bind(R.id.line_gesture_track) View line_gesture_track;
    @Bind(R.id.layout_pwd) View layout_pwd;
    @Bind(R.id.layout_fingerprint) View layout_fingerprint;
    @Bind(R.id.image_fingerprint_switch) View image_fingerprint_switch;

    /**
     * Built in initSettings, so every click path that shows a toast relies on initData having run
     * first.
     */
    private DelayedToast toastHelper;

    /**
     * The four dialogs are kept in fields so onResume can close them when fingerprint enrollment
     * changes while the screen is away. The two FingerConfirmDialogs are created on first use and
     * then reused.
     */
    private Dialog gestureSetupDialog;
    private FingerConfirmDialog openFingerDialog;
    private FingerConfirmDialog closeFingerDialog;
    private Dialog fingerprintSetupDialog;

    /**
     * Mirrors LockManager's stored flag; setupLayout copies it to the selected state of
     * image_fingerprint_switch.
     */
    private boolean fingerprintEnabled;
    /**
     * True between onResume and onPause. An ordinary scan failure raises its alert only while this
     * is true.
     */
    private boolean resumed;

    private boolean messageEnabled = true;
    /**
     * Guards refreshPasswordState so its work runs once. It is reset to false when there is no
     * session or the user-info request fails, which lets a later network-available callback run
     * the refresh again.
     */
    private boolean initialized = false;
    private boolean gestureTrackEnabled = true;
    private boolean screenshotsEnabled = true;

    public static void start(@NonNull Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        titleBar.setTitleText("设置");
        titleBar.bindBackButton();
        titleBar.setLeftImageClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Paired with unregisterNetworkReceiver in onDestroy; this is what makes the
        // onNetworkAvailable retries possible.
        registerNetworkReceiver();

        // 初始化一些变量
        initSettings();
        // initSettings has already loaded the three preference switches before this runs.
        // refreshPasswordState sets row visibility and status text, then initLayout reads the
        // stored fingerprint flag and setupLayout applies it to the switch.
        refreshPasswordState();
        initLayout();
        setupLayout();
    }

    private void initLayout(){
        fingerprintEnabled = LockManager.getInstance().isFingerprintEnabled();
    }

    private void setupLayout() {
        image_fingerprint_switch.setSelected(fingerprintEnabled);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;

        FingerprintController fm = LockManager.getInstance().getHelper();
        boolean fpEnrolled = fm.hasEnrolledFingerprints();
        // Example: unlock was on, the user deletes all fingerprints in system settings and
        // returns, so fpEnrolled is false. The field and switch turn off, and the gesture prompt
        // and both scan dialogs close; the scan dialogs' dismiss listeners also cancel any running
        // scan. Only the field changes here, and LockManager's stored flag is not written.
        if (fingerprintEnabled) {
            if (!fpEnrolled) {
                fingerprintEnabled = false;
                setupLayout();

                dismissGestureSetupDialog();
                dismissCloseFingerDialog();
                dismissOpenFingerDialog();
            }
        }
        else {
            // Unlock was off and fingerprints now exist, so the prompt sending the user to system
            // settings to add one is closed.
            if (fpEnrolled) {
                dismissSetupFingerDialog();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    private void initSettings() {
        // 初始化一些变量
        toastHelper = new DelayedToast() {
            @Override
            protected Toast createToast() {
                Toast toast = Toast.makeText(SettingsActivity.this, "", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);

                return toast;
            }
        };

        // Each switch field is read from UserPreferences and its view's selected state set to
        // match. The click handlers flip both and write the value back.
        messageEnabled = UserPreferences.getInstance().isPushMsgSwitchOn();
        messageImage.setSelected(messageEnabled);

        gestureTrackEnabled = UserPreferences.getInstance().isGestureTrack();
        gestureTrackImage.setSelected(gestureTrackEnabled);

        screenshotsEnabled = UserPreferences.getInstance().isScreenshotsShare();
        screenshotsImage.setSelected(screenshotsEnabled);
    }

    /**
     * Without an active session, every row and divider tied to the account is hidden. With one,
     * the fingerprint row and the line_gesture_track divider appear only when the helper reports
     * fingerprint hardware.
     */
    private void setupContentView() {
        if (!UserSessionManager.getInstance().isSessionActive()) {
            layout_pwd.setVisibility(View.GONE);
            gestureLayout.setVisibility(View.GONE);
            gestureTrackLayout.setVisibility(View.GONE);
            line_gesture.setVisibility(View.GONE);
            line_gesture_track.setVisibility(View.GONE);
            layout_fingerprint.setVisibility(View.GONE);
        }
        else {
            layout_pwd.setVisibility(View.VISIBLE);
            gestureLayout.setVisibility(View.VISIBLE);
            gestureTrackLayout.setVisibility(View.VISIBLE);
            line_gesture.setVisibility(View.VISIBLE);

            FingerprintController fm = LockManager.getInstance().getHelper();
            if (fm.isHardwareDetected()) {
                line_gesture_track.setVisibility(View.VISIBLE);
                layout_fingerprint.setVisibility(View.VISIBLE);
            }
            else {
                line_gesture_track.setVisibility(View.GONE);
                layout_fingerprint.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The text comes only from GestureLockManager's status, which is why onActivityResult calls
     * this again after each gesture flow returns.
     */
    private void showGestureState() {
        if (GestureLockManager.isStatusOn()) {
            gestureStateText.setText("已设置");
        }
        else {
            gestureStateText.setText("未设置");
        }
    }

    @Override
    @OnClick({R.id.layout_pwd, R.id.setting_gesture_layout, R.id.settings_gesture_track_image,
            R.id.image_fingerprint_switch, R.id.settings_message_image, R.id.settings_screenshots_image})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_pwd:
                // Nothing happens until user info has loaded. hasBoundCards is what decides
                // whether a payment password counts as set.
                if (UserSessionManager.getInstance().getUserInfo() != null) {
                    if (UserSessionManager.getInstance().hasBoundCards()) {
                        // 如果已设置了支付密码，则显示修改页面
                        Intent intent = new Intent();
                        intent.setClass(this, ModTradePwdActivity.class);
                        startActivity(intent);
                    }
                    else {
                        // 如果未设置支付密码，则跳转至开户页面设置支付密码
                        Intent intent = new Intent(this, BindCardProcessActivity.class);
                        intent.putExtra("tag_bind", 1);
                        // Request 2001 makes onActivityResult refetch user info whatever the
                        // result code.
                        startActivityForResult(intent, 2001);
                    }
                }
                break;

            case R.id.setting_gesture_layout:
                // Request 3001; a RESULT_OK return refreshes the gesture status text.
                LoginCheckActivity.startForResult(this, 3001, false);
                break;

            case R.id.settings_gesture_track_image:
                gestureTrackEnabled = !gestureTrackEnabled;
                gestureTrackImage.setSelected(gestureTrackEnabled);

                String text = gestureTrackEnabled ? "您已成功开启" : "您已关闭";
                toastHelper.showToast(text);

                UserPreferences.getInstance().setGestureTrack(gestureTrackEnabled);
                break;

            case R.id.image_fingerprint_switch:
                FingerprintController fm = LockManager.getInstance().getHelper();
                // There are three outcomes. If the helper reports not available, a dialog offers
                // to open system settings. If unlock is on, the close scan needs a gesture lock,
                // and otherwise the user is asked to set one through request 3000, whose RESULT_OK
                // starts the close scan. If unlock is off, the enable scan starts.
                if (!fm.isAvailable()) {
                    String message = "请先到手机系统中添加指纹，再开启示例应用指纹解锁";
                    fingerprintSetupDialog = showDialogWithTwoButtons("", message, "去添加", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }, "取消", null);
                }
                else if (fingerprintEnabled) {
                    if (GestureLockManager.isStatusOn()) {
                        startFingerprintClose();
                    }
                    else {
                        String message = "关闭指纹解锁须设置手势密码";
                        gestureSetupDialog = showDialogWithTwoButtons("", message, "马上设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LoginCheckActivity.startForResult(SettingsActivity.this, 3000, false);
                            }
                        }, "取消", null);
                    }
                }
                else {
                    startFingerprintScan();
                }
                break;

            case R.id.settings_message_image:
                // Push registration follows the new value before it is shown and persisted.
                messageEnabled = !messageEnabled;

                if (messageEnabled) {
                    PushRegistry.getInstance().registerPush(this);
                }
                else {
                    PushRegistry.getInstance().unregisterPush(this);
                }

                messageImage.setSelected(messageEnabled);
                UserPreferences.getInstance().setPushMsgSwitch(messageEnabled);
                break;

            case R.id.settings_screenshots_image:
                screenshotsEnabled = !screenshotsEnabled;
                screenshotsImage.setSelected(screenshotsEnabled);

                UserPreferences.getInstance().setScreenshotsShare(screenshotsEnabled);

                // Reuses the text local declared in the gesture-track case, because all cases of a
                // switch share one scope; it is assigned here before its use.
                text = screenshotsEnabled ? "您已成功开启" : "您已关闭";
                toastHelper.showToast(text);

                // The anonymous subclass's initializer block sets the flag while the event is
                // built, so the posted event carries the new value.
                EventBus.getDefault().post(new ScreenshotsSettingEvent() {
                    {
                        setScreenshots(screenshotsEnabled);
                    }
                });
                break;
        }
    }

    /**
     * Opens the check dialog in its checking state, then asks the helper to authenticate. On
     * success the flag is stored in LockManager and the switch is redrawn. Dismissing the dialog,
     * whether from a callback or by the user, cancels the scan through the listener attached when
     * the dialog is first created.
     */
    private void startFingerprintScan() {
        if (openFingerDialog == null) {
            openFingerDialog = new FingerConfirmDialog(this);
            openFingerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LockManager.getInstance().getHelper().cancel();
                }
            });
        }

        openFingerDialog.showChecking();
        openFingerDialog.show();

        FingerprintController fm = LockManager.getInstance().getHelper();
        fm.authenticate(3, new FingerprintAuthenticator.FingerprintCallback() {
            @Override
            public void onSucceeded() {
                showAlertResId(R.string.finger_open_success);

                if (openFingerDialog != null) {
                    openFingerDialog.dismiss();
                }

                fingerprintEnabled = true;
                LockManager.getInstance().setFingerprintEnabled(fingerprintEnabled);

                setupLayout();
            }

            @Override
            public void onAttemptsRemaining(final int help) {
                // Only a positive remaining count updates the dialog's warning.
                if (help > 0 && openFingerDialog != null) {
                    openFingerDialog.showWarning(help);
                }
            }

            @Override
            public void onFailed(boolean lockout) {
                // A lockout always alerts, while an ordinary failure alerts only while the screen
                // is resumed, so a scan that fails during a pause shows no alert. Either way the
                // dialog closes.
                if (lockout) {
                    showAlertResId(R.string.finger_device_locked);
                }
                else if (resumed) {
                    showAlertResId(R.string.finger_open_fail);
                }

                if (openFingerDialog != null) {
                    openFingerDialog.dismiss();
                }
            }

            @Override
            public void onLockedOut() {
                if (openFingerDialog != null) {
                    openFingerDialog.showLocked();
                }
            }
        });
    }

    /**
     * Mirror of startFingerprintScan for turning fingerprint unlock off. It uses its own dialog and
     * its own success and failure strings.
     */
    private void startFingerprintClose() {
        if (closeFingerDialog == null) {
            closeFingerDialog = new FingerConfirmDialog(this);
            closeFingerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LockManager.getInstance().getHelper().cancel();
                }
            });
        }

        closeFingerDialog.showChecking();
        closeFingerDialog.show();

        FingerprintController fm = LockManager.getInstance().getHelper();
        fm.authenticate(3, new FingerprintAuthenticator.FingerprintCallback() {
            @Override
            public void onSucceeded() {
                showAlertResId(R.string.finger_close_success);

                if (closeFingerDialog != null) {
                    closeFingerDialog.dismiss();
                }

                // Callers reach this only when GestureLockManager reports a gesture lock, or after
                // request 3000 returned RESULT_OK. Turning unlock off therefore happens with a
                // gesture lock in place.
                fingerprintEnabled = false;
                LockManager.getInstance().setFingerprintEnabled(fingerprintEnabled);

                setupLayout();
            }

            @Override
            public void onAttemptsRemaining(final int help) {
                if (help > 0 && closeFingerDialog != null) {
                    closeFingerDialog.showWarning(help);
                }
            }

            @Override
            public void onFailed(boolean lockout) {
                if (lockout) {
                    showAlertResId(R.string.finger_device_locked);
                }
                else if (resumed) {
                    showAlertResId(R.string.finger_close_fail);
                }

                if (closeFingerDialog != null) {
                    closeFingerDialog.dismiss();
                }
            }

            @Override
            public void onLockedOut() {
                if (closeFingerDialog != null) {
                    closeFingerDialog.showLocked();
                }
            }
        });
    }

    // 指纹开启对话框
    private void dismissOpenFingerDialog() {
        // The null and isShowing checks let onResume call these helpers before any dialog has been
        // created.
        if (openFingerDialog != null && openFingerDialog.isShowing()) {
            openFingerDialog.dismiss();
        }
    }

    // 指纹关闭对话框
    private void dismissCloseFingerDialog() {
        if (closeFingerDialog != null && closeFingerDialog.isShowing()) {
            closeFingerDialog.dismiss();
        }
    }

    private void dismissSetupFingerDialog() {
        if (fingerprintSetupDialog != null && fingerprintSetupDialog.isShowing()) {
            fingerprintSetupDialog.dismiss();
        }
    }

    private void dismissGestureSetupDialog() {
        if (gestureSetupDialog != null && gestureSetupDialog.isShowing()) {
            gestureSetupDialog.dismiss();
        }
    }

    /**
     * Retries the one-time refresh. Once that refresh has gone through, initialized stays true and
     * this does nothing.
     */
    @Override
    protected void onNetworkAvailable() {
        super.onNetworkAvailable();

        refreshPasswordState();
    }

    /**
     * Example: with a session but no user info and no network, showGestureState runs and
     * fetchUserInfo fails, resetting initialized. When the network returns, onNetworkAvailable
     * reruns the whole block, including setupContentView and the fetch.
     */
    private void refreshPasswordState() {
        if (!initialized) {
            initialized = true;

            setupContentView();
            if (UserSessionManager.getInstance().isSessionActive()) {
                showGestureState();
                if (UserSessionManager.getInstance().getUserInfo() != null) {
                    showTradePwdStatus();
                }
                else {
                    fetchUserInfo();
                }
            }
            else {
                // With no session the rows were just hidden, and the guard is reopened so a later
                // call can show them.
                initialized = false;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2001 refetches user info on any result code; 3000 and 3001 act only on RESULT_OK.
        if (requestCode == 2001) {
            // 此页面可能存在支付密码变化的情况
            fetchUserInfo();
        }
        else if (requestCode == 3000 && resultCode == RESULT_OK) {
            // 手势设置成功，继续关闭指纹解锁
            startFingerprintClose();
            // The gesture status text is refreshed along with starting the close scan.
            showGestureState();
        }
        else if (requestCode == 3001 && resultCode == RESULT_OK) {
            showGestureState();
        }
    }

    private void fetchUserInfo() {
        // The callback's userInfo argument is not read; showTradePwdStatus rereads user info from
        // UserSessionManager.
        ServiceLocator.getInstance().getHttpApi().buildCall(new UserInfoCallback() {
            @Override
            public void onSuccess(int retcode, CFUserInfo userInfo) {
                showTradePwdStatus();
            }

            @Override
            public void onFail(int retCode, String message) {
                // 允许下次网络可用时重新获取
                initialized = false;
            }
        });
    }

    /**
     * There are three states: set when cards are bound, not set when none are, and empty text
     * while user info is missing.
     */
    public void showTradePwdStatus() {
        if (UserSessionManager.getInstance().getUserInfo() != null) {
            if (UserSessionManager.getInstance().hasBoundCards()) {
                text_pwd_status.setText("已设置");
            }
            else {
                text_pwd_status.setText("未设置");
            }
        }
        else {
            text_pwd_status.setText("");
        }
    }

    /**
     * Undoes registerNetworkReceiver from initData, ending the onNetworkAvailable retries.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterNetworkReceiver();
    }

}
