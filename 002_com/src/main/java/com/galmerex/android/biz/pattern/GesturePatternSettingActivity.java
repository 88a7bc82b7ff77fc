/*
 * Runs the gesture-lock screen in the three modes read from the launching intent: checking the
 * saved pattern, checking it before drawing a new one, or drawing a new one, with fingerprint
 * unlock as an alternative. initData wires views and listeners, then initContent reads mode and
 * tag, which later callbacks and back handling branch on. Pattern results arrive through the
 * LockPassView and LockSetupView callbacks and fingerprint results through the LockManager helper.
 * Successful results from either path go through onVerifySucceeded or finishSetupSuccess, which
 * set verified and leave through goHomeIfNeeded. Remaining attempts live in GestureLockManager;
 * running out leads to a forced re-login dialog.
 */
package com.galmerex.android.biz.pattern;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.lede.ldlockpattern.LockPassView;
import com.lede.ldlockpattern.LockSetupView;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.fingerprints.dialog.FingerConfirmDialog;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.biz.login.activity.LoginActivity;
import com.galmerex.android.biz.login.activity.LoginCheckActivity;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.dialog.CustomDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.common.widget.view.CircleImageView;
import com.galmerex.android.service.model.CFUserInfo;
import com.galmerex.android.service.model.eventtype.AccountExceptionEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.AvatarLoader;
import unnamed.FingerprintAuthenticator;
import unnamed.GestureLockManager;
import unnamed.LockManager;
import unnamed.ServiceLocator;
import unnamed.TimedFlag;
import unnamed.UserPreferences;

/**
 * 手势密码页面：mode 0 验证，1 修改，2 设置
 */
public class GesturePatternSettingActivity extends BaseActivity implements View.OnClickListener,
        LockPassView.LockCheckCallback, LockSetupView.LockSetupCallback {

    // 验证或设置成功后为true
    private boolean verified;
    // 判断是否使用了指纹，使用了指纹则验证成功后去掉跳转动画，否则，使用手势密码仍然会有开启动画
    private boolean fingerUsed;

    /**
     * mode comes from the intent extra "mode" and tag from "tag", both defaulting to 0. tag
     * changes how the screen exits: 2 opens MainActivity after success, 3 shows a titled bar,
     * allows back in setup mode and suppresses the fingerprint offer, and 1 blocks back outside
     * check mode.
     */
    private int tag, mode;

    private LockPassView lockCheckView;
    private LockSetupView lockSetupView;

    private View checkLayout;
    private View setupLayout;

    private TextView topInfoText;
    private TextView forgetText;
    private TextView otherAccountText;
    private View bottomPlaceholder;
    private View fingerprintLayout;
    private TextView fingerText;
    private ImageView fingerImage;
    private CircleImageView headPortrait;
    /**
     * Double-press-to-exit window used only in check mode; initContent starts it disabled with a
     * 2000 ms delay.
     */
    private TimedFlag backPressHelper = new TimedFlag();
    /**
     * True between onResume and onPause; fingerprint failure callbacks use it so they show a
     * message or fall back only while the screen is in the foreground.
     */
    private boolean resumed;
    private Animation shakeAnimation;
    /**
     * Created lazily on first use and reused afterwards. Dismissing either one cancels the running
     * fingerprint authentication through its dismiss listener.
     */
    private FingerConfirmDialog fingerSetupDialog, fingerCheckDialog;
    /**
     * Stays non-null once the fingerprint offer has been built, which onResume in setup mode takes
     * as a sign not to offer it again.
     */
    private CustomDialog gestureEnableDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gesture_pattern_setting;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        saveUserInfo(outState);
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        // Reads the mode straight from the intent rather than from the field. Any mode other than
        // check routes the title bar's back arrow to onBackPressed, so the mode/tag rules there
        // apply. Returning false is the value handed back to the base class in every case.
        int mode = getIntent().getIntExtra("mode", 0);
        if (mode != 0) {
            titleBar.setLeftImageClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GesturePatternSettingActivity.this.onBackPressed();
                }
            });
        }
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registration here is paired with unregisterEventBus in onDestroy, so the
        // AccountExceptionEvent subscriber is live for the activity's whole lifetime.
        registerEventBus();

        setEnabled(false);
        // Views must be looked up before loadHeadPortrait and initLayout use them, and initContent
        // must run last because it sets mode and tag, which setupContentView and showMode read.
        injectViews();
        loadHeadPortrait();
        initLayout();
        initContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // In check mode, a visible fingerprint layout means a fingerprint check was already
        // started. If the hardware is no longer detected, every dialog is closed and the screen
        // falls back to the pattern, the login page or MainActivity. Otherwise each resume starts
        // verification (fingerprint or pattern) and may offer to enable fingerprint unlock.
        boolean fingerEnabled = LockManager.getInstance().getHelper().isHardwareDetected();
        switch (mode) {
            case 0:
                if (fingerprintLayout.getVisibility() == View.VISIBLE) {
                    if (!fingerEnabled) {
                        // 指纹已不可用，关闭对话框并回退
                        dismissFingerPrompt();
                        dismissFingerSetupDialog();
                        dismissFingerCheckDialog();
                        fallbackAfterFingerFail();
                    }
                } else {
                    if (fingerEnabled) {
                        startVerify();
                        showFingerprintPrompt();
                    } else {
                        dismissFingerPrompt();
                        dismissFingerSetupDialog();
                    }
                }
                break;
            case 2:
                // In setup mode the offer is shown only while no offer or setup dialog has been
                // created and the hardware is detected. Once either dialog exists, later resumes
                // just close them.
                if (gestureEnableDialog != null || fingerSetupDialog != null || !fingerEnabled) {
                    dismissFingerPrompt();
                    dismissFingerSetupDialog();
                } else {
                    showFingerprintPrompt();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    private void loadHeadPortrait() {
        // The saved avatar is loaded only when the session token is empty, falling back to the
        // icon_head_login placeholder when no image can be shown.
        boolean isLogin = !UserSessionManager.getInstance().isTokenEmpty();
        if (!isLogin) {
            final String url = UserPreferences.getInstance().getHeadPortrait();
            AvatarLoader.loadAvatarOrPlaceholder(this, url, headPortrait, R.drawable.icon_head_login);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Checked on every start, so returning to the screen after all attempts are used disables
        // input again and repeats the forced re-login dialog.
        if (!GestureLockManager.hasAttemptsLeft()) {
            disablePatternAndPrompt();
        } else {
            enablePatternInput();
        }
    }

    protected void injectViews() {
        titleBar = (TitleBar) findViewById(R.id.titleBar_gesture);
        checkLayout = findViewById(R.id.layout_check);
        setupLayout = findViewById(R.id.layout_setup);
        lockCheckView = (LockPassView) findViewById(R.id.lock_check);
        lockSetupView = (LockSetupView) findViewById(R.id.lock_setup);
        topInfoText = (TextView) findViewById(R.id.tv_topinfo);
        forgetText = (TextView) findViewById(R.id.tv_forget);
        otherAccountText = (TextView) findViewById(R.id.tv_other_account);
        bottomPlaceholder = findViewById(R.id.placeholder_bottom_text);
        fingerprintLayout = findViewById(R.id.layout_fingerprint);
        fingerText = (TextView) findViewById(R.id.text_finger);
        fingerImage = (ImageView) findViewById(R.id.image_finger);
        headPortrait = (CircleImageView) findViewById(R.id.imageview_headportrait);
    }

    protected void initLayout() {
        lockCheckView.setCheckListener(this);
        lockSetupView.setLockPatternListener(this);
        forgetText.setOnClickListener(this);
        otherAccountText.setOnClickListener(this);
        fingerText.setOnClickListener(this);
        fingerImage.setOnClickListener(this);
    }

    protected void initContent() {
        backPressHelper.disable();
        backPressHelper.setDelayMillis(2000L);

        String currentLockPattern = GestureLockManager.getLockPattern();
        lockCheckView.setCheckPattern(currentLockPattern);
        Intent i = getIntent();
        mode = i.getIntExtra("mode", 0);
        tag = i.getIntExtra("tag", 0);

        setupContentView();
        showMode();
    }

    private void setupContentView() {
        // Check mode hides the title bar completely. A tag of 3 in the other modes shows it
        // transparent with its own title and back arrow. Any other tag makes it INVISIBLE, so it
        // still takes up its layout space.
        if (mode == 0) {
            titleBar.setVisibility(View.GONE);
        } else if (tag == 3) {
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setBackgroundColor(Color.TRANSPARENT);
            titleBar.setTitleText("设置手势密码");
            titleBar.setLeftImageClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GesturePatternSettingActivity.this.onBackPressed();
                }
            });
        } else {
            titleBar.setVisibility(View.INVISIBLE);
        }
    }

    private void showMode() {
        switch (mode) {
            case 0:
                titleBar.setTitleText(R.string.gesture_check_gesture);
                checkLayout.setVisibility(View.VISIBLE);

                // Check mode removes the setup layout from the view tree instead of
                // hiding it. A second removal throws, and the catch swallows it.
                removeSetupLayout();
                // Despite its name, showPatternError also draws the neutral grey prompt when the
                // attempt count reads 5, so it doubles as the initial top-text setup here.
                showPatternError();
                break;
            case 1:
                titleBar.setTitleText(R.string.gesture_lock_modify);
                checkLayout.setVisibility(View.VISIBLE);

                // Modify mode only hides the setup layout rather than removing it, because
                // onPatternSuccess later shows it again for drawing the new pattern.
                setupLayout.setVisibility(View.GONE);
                showPatternError();
                break;
            case 2:
                titleBar.setTitleText(R.string.gesture_lock_setting);
                showSetupLayout();
                break;
            default:
                break;
        }
    }

    private void startVerify() {
        if (LockManager.getInstance().isFingerprintEnabled()) {
            // 开启了指纹，则是验证指纹
            showFingerprintView();
            startFingerCheck();
        } else {
            // 否则是验证手势密码
            showPatternView();
            // No fingerprint lock and gesture status off means there is nothing to verify, so the
            // screen goes straight to MainActivity and closes.
            if (!GestureLockManager.isStatusOn()) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

    private void showPatternView() {
        lockCheckView.setVisibility(View.VISIBLE);
        fingerprintLayout.setVisibility(View.GONE);
        forgetText.setVisibility(View.VISIBLE);
        bottomPlaceholder.setVisibility(View.VISIBLE);
        topInfoText.setVisibility(View.VISIBLE);
    }

    private void showFingerprintView() {
        // The pattern view is made INVISIBLE rather than GONE, so it keeps its place in the layout
        // while the fingerprint layout is shown.
        lockCheckView.setVisibility(View.INVISIBLE);
        fingerprintLayout.setVisibility(View.VISIBLE);
        forgetText.setVisibility(View.GONE);
        bottomPlaceholder.setVisibility(View.GONE);
        topInfoText.setVisibility(View.GONE);
    }

    private void removeSetupLayout() {
        try {
            ((ViewGroup) setupLayout.getParent()).removeView(setupLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSetupLayout() {
        checkLayout.setVisibility(View.GONE);
        setupLayout.setVisibility(View.VISIBLE);
    }

    private void disablePatternAndPrompt() {
        lockCheckView.disableInput();
        showForgotPatternDialog();
    }

    private void showForgotPatternDialog() {
        // The dialog cannot be cancelled, so the only way out is OK. OK resets the attempt
        // counter, removes the current entry, logs out, opens LoginActivity with tag 10 and closes
        // this screen.
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
        builder.setMessage("忘记手势密码，需重新登录").setOkButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 清空手势锁管理器，手势密码管理器
                GestureLockManager.resetSetB();
                GestureLockManager.removeCurrentEntry();
                // 注销登录
                UserSessionManager.getInstance().logoutAccount(false);
                LoginActivity.startWithTag(activity, 10);
                finish();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    private void enablePatternInput() {
        lockCheckView.enableInput();
    }

    @Override
    public void onPatternSuccess(String result) {
        // The attempt counter is reset before branching, so a later failure, for example while
        // modifying, counts from a fresh total.
        GestureLockManager.resetSetB();

        switch (mode) {
            case 0:
                // 验证手势密码
                onVerifySucceeded();
                break;
            case 1:
                // 第一次验证手势密码，进入设置步骤
                showSetupLayout();
                break;
            default:
                break;
        }
    }

    private void onVerifySucceeded() {
        verified = true;
        goHomeIfNeeded();
    }

    @Override
    public void onPatternFailed() {
        // consumeAttempt both uses up an attempt and reports whether any remain. showPatternError
        // runs after it, so the text shows the updated count. For example, a count of 3 left reads
        // as the wrong-pattern text followed by 3 and the unit text.
        boolean hasLeft = GestureLockManager.consumeAttempt();
        showPatternError();

        if (hasLeft) {
            enablePatternInput();
        } else {
            disablePatternAndPrompt();
        }
    }

    @Override
    public void onSetupSuccess(String result) {
        // The pattern is stored before the toast and the delayed finish, so it is already saved
        // even if the activity is destroyed during the 2000 ms wait.
        saveGesturePattern(result);
        showAlertResId(R.string.gesture_lock_success_toast);

        finishSetupSuccess();
    }

    private void finishSetupSuccess() {
        // 启用手势密码后，保存头像信息
        CFUserInfo userInfo = UserSessionManager.getInstance().getUserInfo();
        // The current user's avatar is stored in UserPreferences, which is the same place
        // loadHeadPortrait reads from when the user is not logged in.
        UserPreferences.getInstance().saveHeadPortrait(userInfo);

        verified = true;
        // The Handler is created on the main thread, so goHomeIfNeeded runs there 2000 ms later.
        // The screen stays up for that time after the success toast.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                goHomeIfNeeded();
            }
        }, 2000);

    }

    private void saveGesturePattern(String pattern) {
        // All lock counters and state are cleared first, so the new pattern starts with a fresh
        // state, and the status is then set to 2.
        GestureLockManager.resetAll();
        GestureLockManager.setLockPattern(pattern);
        GestureLockManager.setStatus(2);
    }

    private void showPatternError() {
        // The shake animation is loaded once and reused. clearAnimation stops any running shake so
        // a new failure starts it from the beginning.
        if (shakeAnimation == null) {
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
        }
        topInfoText.clearAnimation();

        int leftChoiceB = GestureLockManager.getLeftChoiceB();
        // Only a count of exactly 5 gives the grey prompt with no shake. A count of 0 or below
        // gives the red too-many-attempts text. Anything in between gives the red wrong-pattern
        // text with the count.
        if (leftChoiceB == 5) {
            topInfoText.setTextColor(getResources().getColor(R.color.text_color_grey_gesture));
            topInfoText.setText(R.string.gesture__please_input_lock);
        } else if (leftChoiceB <= 0) {
            topInfoText.setTextColor(getResources().getColor(R.color.text_color_red_gesture));
            topInfoText.setText(getResources().getString(R.string.gesture_too_many_wrong_head3));
            topInfoText.startAnimation(shakeAnimation);
        } else {
            topInfoText.setTextColor(getResources().getColor(R.color.text_color_red_gesture));
            topInfoText.setText(getResources().getString(R.string.gesture_pattern_wrong) + leftChoiceB
                    + getResources().getString(R.string.gesture_unit_times));
            topInfoText.startAnimation(shakeAnimation);
        }
    }

    private void openLoginCheck() {
        // Request code 89 is matched in onActivityResult; the slide-up transition is applied right
        // after starting the activity.
        LoginCheckActivity.startForResult(this, 89, true);
        overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_remain_stay);
    }

    private void openLogin() {
        // Request code 90 is matched in onActivityResult; a successful result there simply closes
        // this screen.
        LoginActivity.startForOtherAccount(this, 11, true, 90);
        overridePendingTransition(R.anim.activity_slide_up, R.anim.activity_remain_stay);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and any other request codes, leave the screen open. For
        // code 89, openMainActivity opens MainActivity only when tag is 2.
        if (requestCode == 89 && resultCode == RESULT_OK) {
            openMainActivity();
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 90 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onStepBack() {
    }

    @Override
    public void onStepForward() {
    }

    private void goHomeIfNeeded() {
        // Either outcome finishes the activity, so the caller always receives RESULT_OK or
        // RESULT_CANCELED. Only the verified path turns the gesture flag off and may open
        // MainActivity.
        if (verified) {
            setResult(RESULT_OK, new Intent());
            GestureLockManager.getInstance().setGestureEnabled(false);
            openMainActivity();
        } else {
            setResult(RESULT_CANCELED, new Intent());
        }
        finish();
    }

    private void openMainActivity() {
        // Every other tag opens nothing, leaving the caller underneath to continue once this
        // screen finishes.
        if (tag == 2) {
            openMainAndExit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_other_account:
                // The login page is opened first. A saved entrust username is then cleared
                // together with the user data, and a family-switch event is posted. When no such
                // name is stored, the data is left as it is.
                openLogin();
                if (!TextUtils.isEmpty(UserPreferences.getInstance().getUsernameEntrust())) {
                    UserPreferences.getInstance().setUsernameEntrust("");
                    UserSessionManager.getInstance().clearUserData();
                    EventBus.getDefault().post(E_EventBusType.EVENT_FAMILY_SWITCH);
                }
                break;
            case R.id.tv_forget:
                openLoginCheck();
                break;
            case R.id.text_finger:
            case R.id.image_finger:
                // Tapping the fingerprint text or icon retries the check with the same reused
                // dialog.
                startFingerCheck();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back only closes the screen in the cases handled
        // here. Check mode uses the double-press rule. Setup mode closes only for tag 3, and
        // modify mode closes unless tag is 1.
        switch (mode) {
            case 0:
                handleBackPress();
                break;
            case 2:
                if (tag == 3) {
                    finish();
                }
                break;
            default:
                if (tag != 1) {
                    finish();
                }
                break;
        }
    }

    private void handleBackPress() {
        // The first press shows the exit hint, opens the window and schedules it to close after
        // 2000 ms. A second press inside that window sets the gesture flag, opens MainActivity
        // with the "finish" extra and closes this screen.
        if (backPressHelper.isEnabled()) {
            GestureLockManager.getInstance().setGestureEnabled(true);
            openMainActivityAndFinish();
            finish();
        } else {
            showAlertMessage("再按一次退出" + getString(R.string.app_name));
            backPressHelper.enable();
            backPressHelper.disableDelayed();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit path passes through here, so the time of leaving the lock screen is always
        // recorded and the pending-verify flag is cleared.
        GestureLockManager.setSavedTime(System.currentTimeMillis());
        GestureLockManager.getInstance().setVerifyPending(false);

        // fingerUsed is set only after a successful fingerprint check, so only that exit skips the
        // transition animation; the flag is reset for any later finish.
        if (fingerUsed) {
            // 去掉动画
            overridePendingTransition(0, 0);
            fingerUsed = false;
        }
    }

    private void openMainAndExit() {
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void openMainActivityAndFinish() {
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("finish", true);
        startActivity(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
        if (mode == 0) {
            if (tag != 1 && tag != 2) {
                // Runs only when a check-mode screen is destroyed with a tag other than 1 or 2.
                ServiceLocator.getInstance().getHttpApi().fetch(null);
            }
        }
    }

    private void showFingerprintPrompt() {
        // The offer appears only when tag is not 3, the hardware is detected, fingerprint unlock
        // is off and the offer has not been recommended before. The dialog is built once and
        // reused.
        if (tag != 3 && LockManager.getInstance().getHelper().isHardwareDetected()
                && !LockManager.getInstance().isFingerprintEnabled()
                && !LockManager.getInstance().isRecommended()) {
            if (gestureEnableDialog == null) {
                CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(this);
                builder.setMessage("示例应用支持指纹解锁\n是否开启使用？").setGravity(Gravity.CENTER);
                builder.setOkButton("马上启用", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startFingerSetup();
                    }
                });
                builder.setCancelButton("稍后再说", null);
                gestureEnableDialog = builder.build();
                gestureEnableDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // 是否显示过一次（不管成功与否）
                        LockManager.getInstance().setRecommended(true);
                    }
                });
            }
            gestureEnableDialog.show();
        }
    }

    private void startFingerSetup() {
        if (fingerSetupDialog == null) {
            fingerSetupDialog = new FingerConfirmDialog(this);
            fingerSetupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    LockManager.getInstance().getHelper().cancel();
                }
            });
        }
        fingerSetupDialog.showChecking();
        fingerSetupDialog.show();

        LockManager.getInstance().getHelper()
                .authenticate(3, new FingerprintAuthenticator.FingerprintCallback() {
                    @Override
                    public void onSucceeded() {
                        // Fingerprint unlock is enabled before the dialog closes. A success then
                        // counts as passing the pattern step: check mode finishes as verified, and
                        // setup mode locks the setup view and runs the setup-success path.
                        LockManager.getInstance().setFingerprintEnabled(true);
                        showAlertResId(R.string.finger_set_success);
                        if (fingerSetupDialog != null) {
                            fingerSetupDialog.dismiss();
                        }

                        // 视为手势密码一样
                        switch (mode) {
                            case 0:
                                onVerifySucceeded();
                                break;
                            case 2:
                                lockSetupView.unEnableLockView();
                                finishSetupSuccess();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onAttemptsRemaining(int tryChance) {
                        // A count of 0 or less is ignored here; the dialog shows a warning only
                        // while attempts remain.
                        if (tryChance > 0) {
                            if (fingerSetupDialog != null) {
                                fingerSetupDialog.showWarning(tryChance);
                            }
                        }
                    }

                    @Override
                    public void onFailed(boolean isDeviceLocked) {
                        if (isDeviceLocked) {
                            showAlertResId(R.string.finger_device_locked);
                        } else {
                            // A failure message is shown only in the foreground, but the dialog is
                            // dismissed either way, which also cancels authentication through its
                            // dismiss listener.
                            if(resumed){
                                showAlertResId(R.string.finger_set_fail);
                            }
                        }
                        if (fingerSetupDialog != null) {
                            fingerSetupDialog.dismiss();
                        }
                    }

                    @Override
                    public void onLockedOut() {
                        if (fingerSetupDialog != null) {
                            fingerSetupDialog.showLocked();
                        }
                    }
                });
    }

    private void startFingerCheck() {
        if (fingerCheckDialog == null) {
            fingerCheckDialog = new FingerConfirmDialog(this);
            fingerCheckDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    LockManager.getInstance().getHelper().cancel();
                }
            });
        }
        fingerCheckDialog.showChecking();
        fingerCheckDialog.show();
        LockManager.getInstance().getHelper()
                .authenticate(3, new FingerprintAuthenticator.FingerprintCallback() {
                    @Override
                    public void onSucceeded() {
                        if (fingerCheckDialog != null) {
                            fingerCheckDialog.dismiss();
                        }
                        // Set before onVerifySucceeded, whose finish reads it to skip the exit
                        // animation.
                        fingerUsed = true;
                        onVerifySucceeded();
                    }

                    @Override
                    public void onAttemptsRemaining(int tryChance) {
                        if (tryChance > 0) {
                            if (fingerCheckDialog != null) {
                                fingerCheckDialog.showWarning(tryChance);
                            }
                        }
                    }

                    @Override
                    public void onFailed(boolean isDeviceLocked) {
                        // The dialog is closed first so the fallback view is not hidden behind it.
                        // The fallback runs only in the foreground; otherwise the screen stays on
                        // the fingerprint layout.
                        if (fingerCheckDialog != null) {
                            fingerCheckDialog.dismiss();
                        }

                        if (isDeviceLocked) {
                            showAlertResId(R.string.finger_device_locked);
                        } else {
                            // 失败，回退到手势密码或登录页面
                            if (resumed) {
                                showAlertResId(R.string.finger_check_fail);
                                fallbackAfterFingerFail();
                            }
                        }
                    }

                    @Override
                    public void onLockedOut() {
                        if (fingerCheckDialog != null) {
                            fingerCheckDialog.showLocked();
                        }
                    }
                });
    }

    private void fallbackAfterFingerFail() {
        // With gesture status on, the user falls back to drawing the pattern. Otherwise the screen
        // opens the login page when the hardware is still detected, or goes to MainActivity and
        // closes.
        if (GestureLockManager.isStatusOn()) {
            // 回退到手势密码界面
            showPatternView();
        } else {
            if (LockManager.getInstance().getHelper().isHardwareDetected()) {
                openLogin();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
        }
    }

    @Subscribe
    public void onEventMainThread(AccountExceptionEvent event) {
        // Only result code 300 is handled, closing the offer, check and setup dialogs. Every other
        // code is ignored.
        switch (event.resultCode) {
            case 300:
                dismissFingerPrompt();
                dismissFingerCheckDialog();
                dismissFingerSetupDialog();
                break;
            default:
                break;
        }
    }

    private void dismissFingerCheckDialog() {
        // The null and showing checks let these helpers be called before any dialog exists or
        // after it has closed.
        if (fingerCheckDialog != null && fingerCheckDialog.isShowing()) {
            fingerCheckDialog.dismiss();
        }
    }

    private void dismissFingerPrompt() {
        if (gestureEnableDialog != null && gestureEnableDialog.isShowing()) {
            gestureEnableDialog.dismiss();
        }
    }

    private void dismissFingerSetupDialog() {
        if (fingerSetupDialog != null && fingerSetupDialog.isShowing()) {
            fingerSetupDialog.dismiss();
        }
    }
}
