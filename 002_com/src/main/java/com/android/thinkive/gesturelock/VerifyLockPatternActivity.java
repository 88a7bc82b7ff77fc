/*
 * Screen that checks a drawn gesture pattern against the one stored for an account and reports the
 * outcome through a static callback. Intent extras choose login mode, the back button, the line
 * style and whether back exits the app. Static fields supply the avatar bitmap or path, the
 * callback and the failure limit. The pattern and the failure count live in the "lock_pattern"
 * SharedPreferences under keys suffixed with the account, so counts persist across launches. mPref
 * is opened in onResume, and the listeners that use it rely on that having run first.
 */
package com.android.thinkive.gesturelock;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.android.thinkive.framework.CoreApplication;
import com.android.thinkive.viewlibrary.R;
import com.netease.mam.agent.android.background.ApplicationStateMonitor;
import com.netease.mam.agent.android.instrumentation.HttpInstrumentation;
import com.netease.mam.agent.android.instrumentation.Instrumented;
import com.netease.mam.agent.android.tracing.TraceMachine;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The annotation and the TraceMachine and ApplicationStateMonitor calls hook the class into the
 * monitoring agent; they take no part in verification.
 */
@Instrumented
public class VerifyLockPatternActivity extends Activity
    implements LockPatternView.OnPatternListener {

  private static final String TAG = "GestureLock";

  /** 清除错误手势图案的消息标识 */
  private final int PATTERN_WRONG = 0x1000;
  /** 解锁手势密码最大解锁次数 */
  protected static int mMaxVerifyCount = 5;
  /** 手势密码验证错误次数 */
  private int mVerifyFailedCount = 0;

  /** 当前的用户名 */
  private String mAccount;

  /**
   * Hooks that the host supplies through the static mCallBack; every call site checks for null, so
   * an unset callback only skips the notification.
   */
  interface CallBack {
    void onClickForgetPassword();
    void onClickUseOtherAccount();
    void onVerifySucceed();
    void onVerifyFailed();
  }
  /** 文件操作的对象 */
  private SharedPreferences mPref;

  /**
   * These static fields are shared by all instances and read in initView during onCreate, so they
   * must be set before the activity starts.
   */
  protected static Bitmap mUserImageBitmap;
  protected static String mUserImagePath;
  private TextView mUseOtherAccountTv;
  private TextView mForgetPasswordTv;
  private CircleThumbnail mHeaderPhoto;
  protected static CallBack mCallBack;
  private TextView mAccountInfoTv;
  private String mGesturePwd;
  private LockPatternView mLockPatternView;
  private boolean isLogin;
  private boolean showAccount = false;
  private String isCanBack;
  /**
   * Any message clears the drawn pattern. updateErrorNum posts one 500 ms after switching to the
   * Wrong display, so the red pattern stays visible briefly.
   */
  private Handler mHandler =
      new Handler() {

        @Override
        public void handleMessage(Message msg) {
          mLockPatternView.clearPattern();
        }
      };
  private TextView backTv;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    TraceMachine.enterMethod(getClass().getName(), "onCreate#(Landroid/os/Bundle;)V", null);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_verify_lock_pattern);

    // The account is the suffix of both preference keys; islogin defaults to true when the extra
    // is absent.
    mAccount = getIntent().getStringExtra("account");
    isCanBack = getIntent().getStringExtra("isCanBack");
    isLogin = getIntent().getBooleanExtra("islogin", true);

    try {
      showAccount = getIntent().getBooleanExtra("show_account", false);
    } catch (Exception e) {
      showAccount = false;
    }

    initView();
    setListener();
    TraceMachine.exitMethod();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    mLockPatternView.clear();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // mPref is first created here, so the click and pattern listeners wired in onCreate depend on
    // onResume having run.
    initData();
    if (isLogin) {
      // Masks the middle four digits of a phone-number account, so 13812345678 shows as
      // 138****5678. isMobile passes the account straight to the regex matcher, which rejects
      // null, so login mode needs the account extra.
      if (isMobile(mAccount)) {
        mAccountInfoTv.setText(
            mAccount.substring(0, 3) + "****" + mAccount.substring(7, mAccount.length()));
      } else {
        mAccountInfoTv.setText(mAccount);
      }
      mHeaderPhoto.setVisibility(View.VISIBLE);
    } else {
      mAccountInfoTv.setText("请输入密码");
      mHeaderPhoto.setVisibility(View.GONE);
    }
    mAccountInfoTv.setTextColor(Color.parseColor("#1199EE"));
  }

  /** 初始化当前的界面 */
  private void initView() {
    backTv = findViewById(R.id.back);
    backTv.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            VerifyLockPatternActivity.this.onBackPressed();
          }
        });
    if (isCanBack != null && isCanBack.equals("1")) {
      backTv.setVisibility(View.VISIBLE);
    } else {
      backTv.setVisibility(View.GONE);
    }
    mAccountInfoTv = findViewById(R.id.tv_account);
    mLockPatternView = findViewById(R.id.lock_pattern_view);
    mLockPatternView.setDefaultInnerCircleColor(Color.parseColor("#EEEEEE"));
    mLockPatternView.setDefaultOuterCircleColor(Color.parseColor("#EEEEEE"));

    mLockPatternView.setTouchedInnerCircleColor(Color.parseColor("#1199EE"));
    mLockPatternView.setTouchedOuterCircleColor(Color.parseColor("#1199EE"));

    mLockPatternView.setErrorInnerCircleColor(Color.RED);
    mLockPatternView.setErrorOuterCircleColor(Color.RED);
    String lineStyle = getIntent().getStringExtra("lineStyle");
    // Line style "0" sets both arrow colors to 0, which is fully transparent; any other value uses
    // blue while moving and red on error.
    if (lineStyle != null && lineStyle.equals("0")) {
      mLockPatternView.setMoveAspectArrowColor(0);
      mLockPatternView.setErrorAspectArrorColor(0);
    } else {
      mLockPatternView.setMoveAspectArrowColor(Color.parseColor("#1199EE"));
      mLockPatternView.setErrorAspectArrorColor(Color.RED);
    }
    mLockPatternView.setMovePathLineWidth(4);
    mUseOtherAccountTv = findViewById(R.id.tv_use_other_account);
    mUseOtherAccountTv.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // In login mode this button switches account. Otherwise it is labeled as forget
            // gesture, and it erases this account's pattern and failure count before notifying,
            // but only when a callback is set. The screen closes either way.
            if (isLogin) {
              if (mCallBack != null) {
                mCallBack.onClickUseOtherAccount();
              }
            } else {
              if (mCallBack != null) {
                mPref.edit().remove("gesture_pwd_" + mAccount).remove("verify_failed_count_" + mAccount).commit();
                mCallBack.onClickForgetPassword();
              }
            }
            finish();
          }
        });
    mForgetPasswordTv = findViewById(R.id.tv_forget_password);
    mForgetPasswordTv.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (mCallBack != null) {
              mPref.edit().remove("gesture_pwd_" + mAccount).remove("verify_failed_count_" + mAccount).commit();
              mCallBack.onClickForgetPassword();
            }
            finish();
          }
        });
    if (isLogin) {
      mUseOtherAccountTv.setText(R.string.use_other_account_login);
      mForgetPasswordTv.setVisibility(View.VISIBLE);
    } else {
      mUseOtherAccountTv.setText(R.string.forget_gesture_pwd);
      mForgetPasswordTv.setVisibility(View.GONE);
    }
    mHeaderPhoto = findViewById(R.id.account_large_photo);
    if (mUserImageBitmap != null) {
      mHeaderPhoto.setImage(mUserImageBitmap);
    } else if (!TextUtils.isEmpty(mUserImagePath)) {
      if (mUserImagePath.startsWith("http://")) {
        new ImageDownloadTask().execute(mUserImagePath);
      } else {
        Bitmap bm = BitmapFactory.decodeFile(mUserImagePath);
        mHeaderPhoto.setImage(bm);
      }
    } else {
      mHeaderPhoto.setVisibility(View.GONE);
    }
  }

  /**
   * True for 11 digits that start with 1 and whose second character is in the bracket class; for
   * example 13812345678 matches and 12812345678 does not.
   */
  public static boolean isMobile(String str) {

    Pattern p = null;

    Matcher m = null;

    boolean b = false;

    String regex = "^[1][3,4,5,6,7,8,9][0-9]{9}$"; // 验证手机号

    p = Pattern.compile(regex);

    m = p.matcher(str);

    b = m.matches();

    return b;
  }

  /**
   * Fetches the avatar off the UI thread. onPostExecute sets the result back on the UI thread, and
   * that result is null when the connection or the decoding fails.
   */
  class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
    @Override
    protected Bitmap doInBackground(String... url) {
      URL imageUrl = null;
      try {
        imageUrl = new URL(url[0]);
      } catch (MalformedURLException e) {
        e.printStackTrace();
      }

      InputStream is = null;
      HttpURLConnection conn = null;
      Bitmap bitmap = null;
      try {
        // The instanceof check routes a non-null URL through the agent's instrumented
        // openConnection.
        conn =
            (HttpURLConnection)
                (imageUrl instanceof URL
                    ? HttpInstrumentation.openConnection(imageUrl)
                    : imageUrl.openConnection());
        conn.setDoInput(true);
        conn.connect();
        is = conn.getInputStream();
        bitmap = BitmapFactory.decodeStream(is);
        is.close();
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        // Runs on both the success and the IOException path, so the connection is released either
        // way.
        try {
          if (is != null) {
            is.close();
          }
          if (conn != null) {
            conn.disconnect();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
      return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
      super.onPostExecute(result);
      mHeaderPhoto.setImage(result);
    }
  }

  @Override
  public void onBackPressed() {
    // With show_account set, back exits the whole application through CoreApplication instead of
    // returning to the previous screen.
    if (showAccount) {
      CoreApplication.getInstance().exit();
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    return super.dispatchKeyEvent(event);
  }

  /** 初始化一些数据 */
  private void initData() {
    mPref = getSharedPreferences("lock_pattern", MODE_PRIVATE);
  }

  /** 给LockPatternView设置监听器 */
  private void setListener() {
    mLockPatternView.setOnPatternListener(this);
  }

  @Override
  public void onPatternStart() {}

  @Override
  public void onPatternCleared() {}

  @Override
  public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {}

  @Override
  public void onPatternDetected(List<LockPatternView.Cell> pattern) {
    // The pattern string is compared with the string stored for this account; a missing entry
    // reads as empty.
    String patternPwd = LockPatternView.patternToString(pattern);
    mGesturePwd = mPref.getString("gesture_pwd_" + mAccount, "");
    if (patternPwd.equals(mGesturePwd)) {
      // Success removes the stored failure count before notifying, so the next attempt starts from
      // zero.
      mPref.edit().remove("verify_failed_count_" + mAccount).commit();
      if (mCallBack != null) {
        mCallBack.onVerifySucceed();
      }
      LockPatternCorrect();
    } else {
      // The count is reloaded from preferences, not from the field, so failures from earlier
      // launches still count. Example with limit 5: stored 3 becomes 4, nothing is erased and 1
      // attempt is shown as left; stored 4 becomes 5, the keys are erased, the callback fires and
      // the screen finishes.
      mVerifyFailedCount = mPref.getInt("verify_failed_count_" + mAccount, 0);
      mVerifyFailedCount++;
      mPref.edit().putInt("verify_failed_count_" + mAccount, mVerifyFailedCount).commit();

      if (isVerifyCountExceed(mVerifyFailedCount)) {
        showToast("你的手势密码已经失效，请重新登录！");
        mPref.edit().remove("gesture_pwd_" + mAccount).remove("verify_failed_count_" + mAccount).commit();
        if (mCallBack != null) {
          mCallBack.onVerifyFailed();
        }
        finish();
      }
      // Runs even after finish() on the final failure, so the text shows 0 attempts left while the
      // screen closes.
      updateErrorNum();
    }
  }

  /** 返回当前的验证次数是否已经超过最大值 */
  private boolean isVerifyCountExceed(int verifyFailCount) {
    // Uses >=, so with the default limit of 5 the fifth failure is the last one allowed.
    return verifyFailCount >= mMaxVerifyCount;
  }

  private void updateErrorNum() {
    // Remaining attempts are the limit minus the failures, inserted into the unlock_pattern_fail
    // format string.
    String formatText =
        String.format(
            getResources().getString(R.string.unlock_pattern_fail),
            mMaxVerifyCount - mVerifyFailedCount);
    mAccountInfoTv.setText(formatText);
    mAccountInfoTv.setTextColor(Color.RED);
    Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
    mAccountInfoTv.startAnimation(shakeAnim);
    mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
    mHandler.sendEmptyMessageDelayed(PATTERN_WRONG, 500);
  }

  /** 输入正确的解锁密码 */
  private void LockPatternCorrect() {
    // The callback has already been told of success before this toast and finish run.
    showToast(getString(R.string.unlock_pattern_suc));
    Log.i("dev", "----in LockPatternCorrect--this->" + this);
    finish();
  }

  private void showToast(String text) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Reports start and stop to the monitoring agent's application state tracker.
    ApplicationStateMonitor.getInstance()
        .activityStarted(getClass().getName(), "onStart#()V", null, this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    ApplicationStateMonitor.getInstance()
        .activityStopped(getClass().getName(), "onStop#()V", null, this);
  }
}
