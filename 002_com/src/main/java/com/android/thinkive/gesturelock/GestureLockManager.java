/*
 * Starts the gesture setup and verify screens for one account and reports their results through
 * listener objects. It is a process-wide singleton that holds the context and the account name,
 * reads the same "lock_pattern" preferences the screens write, and decides whether a pattern is
 * stored. Each flow first places a callback in the static mCallBack field of
 * EditLockPatternActivity or VerifyLockPatternActivity, then starts the activity with extras for
 * account, button position and trail style. In modify and cancel flows, a wrapper callback on the
 * verify screen chains into the edit screen or removes the stored pattern. setAccountName must be
 * called before these flows, because mAccount is read at launch time.
 */
package com.android.thinkive.gesturelock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.android.thinkive.gesturelock.util.Utils;

public class GestureLockManager {

    private Context mContext;
    public static final String GESTURE_PWD = "gesture_pwd_";
    /**
     * Created on the first getInstance call; the context given then is kept, and contexts passed
     * in later calls are ignored.
     */
    private static GestureLockManager sInstance;
    private SharedPreferences mPref;
    private GestureListener mCallBack;
    /**
     * Appended to GESTURE_PWD to form the preference key and passed to each screen as "account";
     * an unset value means the empty account.
     */
    public String mAccount = "";

    private GestureLockManager(Context mContext) {
        this.mContext = mContext;
        mPref = this.mContext.getSharedPreferences("lock_pattern", Context.MODE_PRIVATE);
    }

    /**
     * 加载GestureLockManager单例
     *
     * @param context
     * @return
     */
    public static synchronized GestureLockManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GestureLockManager(context);
        }
        return sInstance;
    }

    /**
     * 请使用新方法setGestureLock(GestureListener callBack)代替
     * 设置手势密码的回调监听，设置手势密码成功后，使用该监听通知
     *
     * @param callBack
     */
    @Deprecated
    public void setGestureListener(GestureListener callBack) {
        // Fills all three callback slots with one listener, which GestureListener allows because
        // it extends both activity callback interfaces.
        this.mCallBack = callBack;
        EditLockPatternActivity.mCallBack = callBack;
        VerifyLockPatternActivity.mCallBack = callBack;
    }

    /**
     * 请使用新方法startEditPattenLock(String response)代替
     * 设置手势密码
     */
    @Deprecated
    public void startEditPattenLock() {
        // Passes a null trail style, so no "lineStyle" extra is set and the default visible trail
        // is used. No "position" extra is set either, so the setup screen shows no header button.
        startEditPattenLock(null);
    }

    /**
     * 设置手势密码
     *
     * @param response 轨迹样式，"0"为不显示，null为默认显示
     */
    public void startEditPattenLock(String response) {
        Intent intent = new Intent(mContext, EditLockPatternActivity.class);
        intent.putExtra("account", mAccount);
        if (response != null) {
            intent.putExtra("lineStyle", response);
        }
        mContext.startActivity(intent);
    }

    /**
     * 请使用新方法startVerifyPatternLock(boolean showAccount,boolean isLogin)代替
     * 校验手势密码
     */
    @Deprecated
    public void startVerifyPatternLock() {
        // Skips the launch when Utils.isTopActivity reports that the verify screen is already on
        // top, so repeated calls do not stack copies of it.
        if (Utils.isTopActivity(mContext, VerifyLockPatternActivity.class.getName())) {
            Log.d("jalvirex", "istop");
        } else {
            Intent intent = new Intent(mContext, VerifyLockPatternActivity.class);
            intent.putExtra("account", mAccount);
            mContext.startActivity(intent);
        }
    }

    /**
     * 请使用新方法startVerifyPatternLock(boolean showAccount,boolean isLogin)代替
     * 校验手势密码
     *
     * @param showAccount 是否显示账号 true显示账号
     */
    @Deprecated
    public void startVerifyPatternLock(boolean showAccount) {
        // Uses "0" for isCanBack, no trail style, and isLogin true.
        startVerifyPatternLock(showAccount, "0", null, true);
    }

    /**
     * 校验手势密码
     *
     * @param showAccount 是否显示账号 true显示账号
     * @param isLogin     传给校验页面的 islogin 参数
     */
    public void startVerifyPatternLock(boolean showAccount, boolean isLogin) {
        startVerifyPatternLock(showAccount, "0", null, isLogin);
    }

    /**
     * 校验手势密码
     *
     * @param showAccount 是否显示账号 true显示账号
     * @param isCanBack   手势密码页面"返回"按钮的显示位置
     * @param lineStyle   0为不显示，null为默认显示
     * @param isLogin     传给校验页面的 islogin 参数
     */
    public void startVerifyPatternLock(boolean showAccount, String isCanBack, String lineStyle, boolean isLogin) {
        if (Utils.isTopActivity(mContext, VerifyLockPatternActivity.class.getName())) {
            Log.d("jalvirex", "istop");
        } else {
            Intent intent = new Intent(mContext, VerifyLockPatternActivity.class);
            intent.putExtra("account", mAccount);
            if (isCanBack != null) {
                intent.putExtra("isCanBack", isCanBack);
            }
            if (lineStyle != null) {
                intent.putExtra("lineStyle", lineStyle);
            }
            intent.putExtra("show_account", showAccount);
            intent.putExtra("islogin", isLogin);
            mContext.startActivity(intent);
        }
    }

    /**
     * 设置输入手势密码的错误次数
     *
     * @param maxCount 大于等于1
     */
    public void setMaxVerifyCount(int maxCount) {
        // Values below 1 are ignored, so the previous limit stays in effect.
        if (maxCount >= 1) {
            VerifyLockPatternActivity.mMaxVerifyCount = maxCount;
        }
    }

    /**
     * 设置账号名
     *
     * @param accountName 用户账号名
     */
    public void setAccountName(String accountName) {
        this.mAccount = accountName;
    }

    /**
     * 设置用户头像路径
     */
    public void setUserImage(String imagePath) {
        VerifyLockPatternActivity.mUserImagePath = imagePath;
    }

    /**
     * 设置用户头像
     */
    public void setUserImage(Bitmap bitmap) {
        VerifyLockPatternActivity.mUserImageBitmap = bitmap;
    }

    /**
     * 获取手势密码的状态，
     *
     * @return 0:本地未设置手势密码
     * 1:本地已经设置手势密码
     */
    public String getPatternLockState() {
        // A missing key and an empty stored string both give "0".
        String localPwd = mPref.getString(GESTURE_PWD + mAccount, "");
        return TextUtils.isEmpty(localPwd) ? "0" : "1";
    }

    /**
     * One object can stand for both activity callbacks and also receives the modify and cancel
     * results.
     */
    public interface GestureListener extends EditLockPatternActivity.CallBack, VerifyLockPatternActivity.CallBack {

        void onModifyGestureLock(boolean isSuccess);

        void onCancelGestureLock(boolean isSuccess);

    }

    /**
     * 取消手势密码 弹出修改手势密码验证框
     *
     * @param callback   CallBack回调接口并设置账号
     * @param isCanBack  手势密码页面"返回"按钮的显示位置
     * @param backAnimal 未使用
     * @param lineStyle  0为不显示，null为默认显示
     */
    public void cancelGestureLock(final GestureListener callback, String isCanBack, String backAnimal,
                                  String lineStyle) {
        String isSet = getPatternLockState();
        // Replaces any verify callback installed earlier. On success the pattern is removed only
        // when callback is non-null; with a null callback nothing is removed or reported.
        VerifyLockPatternActivity.mCallBack = new VerifyLockPatternActivity.CallBack() {
            @Override
            public void onVerifySucceed() {

                if (callback != null) {
                    mPref.edit().remove(GESTURE_PWD + mAccount).commit();
                    callback.onCancelGestureLock(true);
                }
            }

            @Override
            public void onVerifyFailed() {
                if (callback != null) {
                    callback.onVerifyFailed();
                }
            }

            @Override
            public void onClickForgetPassword() {
                if (callback != null) {
                    callback.onClickForgetPassword();
                }
            }

            @Override
            public void onClickUseOtherAccount() {
                if (callback != null) {
                    callback.onClickUseOtherAccount();
                }
            }
        };
        // If no pattern is stored, the verify screen is not opened and the callback is never
        // called. The static verify callback is still replaced above.
        if ("1".equals(isSet)) {
            startVerifyPatternLock(false, isCanBack, lineStyle, false);
        }
    }

    /**
     * 设置手势密码，不确定是否有手势密码
     */
    public void setGestureLock(GestureListener callback) {
        EditLockPatternActivity.mCallBack = callback;
        // Uses the no-argument launcher, so no trail style or header button is passed to the setup
        // screen.
        startEditPattenLock();
    }

    /**
     * 设置手势密码，不确定是否有手势密码，可以设置显示隐藏轨迹，设置手势密码页面是否有返回
     *
     * @param callback  设置手势密码回调接口并设置账号
     * @param isCanBack 为"1"时才传入position
     * @param position  按钮位置，"0"显示返回，"1"显示下一步
     * @param lineStyle 0为不显示，null为默认显示
     */
    public void setGestureLock(GestureListener callback, String isCanBack,
                               String position, String lineStyle) {
        EditLockPatternActivity.mCallBack = callback;

        Intent intent = new Intent(mContext, EditLockPatternActivity.class);

        // position reaches the screen only when isCanBack is exactly "1"; otherwise the setup
        // screen shows neither button.
        if (isCanBack != null && isCanBack.equals("1")) {
            intent.putExtra("position", position);
        }

        if (lineStyle != null) {
            intent.putExtra("lineStyle", lineStyle);
        }

        intent.putExtra("account", mAccount);

        mContext.startActivity(intent);
    }

    /**
     * 手势密码修改，先验证是否有手势密码
     *
     * @param callback   手势密码回调接口并设置账号
     * @param isCanBack  手势密码页面"返回"按钮的显示位置
     * @param backAnimal 未使用
     * @param lineStyle  0为不显示，null为默认显示
     */
    public void modifyGestureLock(final GestureListener callback, String isCanBack,
                                  String backAnimal, String lineStyle) {
        String isSet = getPatternLockState();
        // Maps the setup screen's success and mismatch events to onModifyGestureLock(true) and
        // onModifyGestureLock(false). A mismatch can therefore report false before a later success
        // reports true.
        EditLockPatternActivity.mCallBack = new EditLockPatternActivity.CallBack() {
            @Override
            public void setPatternLockSucceed() {
                if (callback != null) {
                    callback.onModifyGestureLock(true);
                }
            }

            @Override
            public void setPatternLockFailed() {
                if (callback != null) {
                    callback.onModifyGestureLock(false);
                }
            }

        };
        VerifyLockPatternActivity.mCallBack = new VerifyLockPatternActivity.CallBack() {
            @Override
            public void onVerifySucceed() {
                // A successful verify opens the setup screen for the same account. lineStyle and
                // isCanBack are not forwarded, so the setup screen uses the default trail and no
                // header button.
                startEditPattenLock();
            }

            @Override
            public void onVerifyFailed() {
                if (callback != null) {
                    callback.onVerifyFailed();
                }
            }

            @Override
            public void onClickForgetPassword() {
                if (callback != null) {
                    callback.onClickForgetPassword();
                }
            }

            @Override
            public void onClickUseOtherAccount() {
                if (callback != null) {
                    callback.onClickUseOtherAccount();
                }
            }
        };
        // Without a stored pattern, neither screen is opened. Both static callbacks have still
        // been replaced and will stay in place for later launches.
        if ("1".equals(isSet)) {
            startVerifyPatternLock(false, isCanBack, lineStyle, false);
        }
    }

}
