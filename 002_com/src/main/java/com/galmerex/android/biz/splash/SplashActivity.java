/*
 * Shows the launch screen and then opens MainActivity, sometimes first replacing the default
 * layout with a start-up picture from the server that is cached on disk. initData schedules
 * message 10, which means finish now, for two seconds later and then starts requestStartupPicture.
 * Depending on the reply, the code finishes at once, reuses the cached file, or downloads and
 * caches a new picture, then calls showCachedPic. Once the picture is shown, the pending finish is
 * removed and PicassoCallback schedules a new one. The skip label counts down from three and ends
 * the splash when tapped, and finishSplash uses the finishing flag so MainActivity is started
 * once.
 */
package com.galmerex.android.biz.splash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.async_http.CFBaseResponse;
import com.common.config.AppConfig;
import com.common.data.CFBaseRequestData;
import com.common.util.BitmapUtils;
import com.common.util.DeviceInfo;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFAppStartUpPic;
import com.galmerex.android.service.param.CFAppStartUpPicParam;
import com.galmerex.android.service.response.CFAppStartUpPicResponse;
import com.netease.mam.agent.android.instrumentation.OkHttp3Instrumentation;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import unnamed.BitmapDiskCache;

public class SplashActivity extends BaseActivity {

    private ImageView bottomImage;
    private View defaultLayout;
    private ImageView activityImage;
    private TextView skipText;
    /**
     * Set on the first finishSplash call so that later triggers from the timer, the skip label,
     * the picture tap or a handler message do nothing.
     */
    private boolean finishing=false;

    /**
     * Writes into the same directory as cacheDirFile, so getCachePath can be compared with the
     * file that getCachedPicFile returns.
     */
    private BitmapDiskCache picCache;
    public String cacheDir;
    private File cacheDirFile;
    private SplashHandler handler;
    private SkipCountdown skipTimer;
    private boolean mainStarted = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        return false;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Every cached picture lives in this one directory, and deleteAllPic empties it before
        // each new save.
        cacheDir = AppManager.getInstance().getApplication().getCacheDir() + "/splash/";
        cacheDirFile = new File(cacheDir);

        setEnabled(false);

        handler = new SplashHandler(this);
        bottomImage = (ImageView) findViewById(R.id.image_bottom);
        defaultLayout = findViewById(R.id.layout_default);
        activityImage = (ImageView) findViewById(R.id.layout_activity);
        skipText = (TextView) findViewById(R.id.splash_skip_text);

        // hide the bottom image
        bottomImage.setVisibility(View.GONE);
        skipText.setOnClickListener(this);

        picCache = new BitmapDiskCache();
        picCache.setCacheDir(cacheDir);

        // isNetworkAvailable returns false as written, so setupLayout runs at once rather than
        // after one second.
        if (isNetworkAvailable()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setupLayout();
                }
            }, 1000);
        } else {
            setupLayout();
        }
        // This is the fallback finish. It fires after two seconds unless a branch that shows the
        // picture or finishes early clears it first.
        handler.sendEmptyMessageDelayed(10, 2000);

    }

    private void startSkipCountdown() {
        skipText.setVisibility(View.VISIBLE);
        final int countdown = 3;
        skipText.setText(String.format(Locale.CHINA, "跳过 %s", countdown));

        // Three seconds with 100 ms ticks, so the label updates ten times a second while the
        // displayed number changes once a second.
        skipTimer = new SkipCountdown(countdown * 1000, 100);
        skipTimer.setSkipText(skipText);
        skipTimer.startCountdown();
    }

    private boolean isNetworkAvailable() {
        return false;
    }

    private void setupLayout() {
        // initLayout returns false as written, so the picture request is always made.
        if (!initLayout()) requestStartupPicture();
    }

    private boolean initLayout() {
        return false;
    }

    private void requestStartupPicture() {
        String terminal = CFBaseRequestData.getMobileType();

        // Sends the screen size so the server can answer with a picture for this display.
        String height = DeviceInfo.getScreenHeight(this) + "";
        String width = DeviceInfo.getScreenWidth(this) + "";

        CFAppStartUpPicParam param = new CFAppStartUpPicParam(terminal
                , height
                , width
        );
        CFProductService.getInstance().getAppStartUpPic(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                CFAppStartUpPicResponse r = (CFAppStartUpPicResponse) response;
                handlePicResponse(r);
            }

            public void handlePicResponse(CFAppStartUpPicResponse r) {
                // A reply that fails does nothing here, and the two-second finish from initData
                // still applies.
                if (r.isSuccess() && r.getData() != null) {
                    final CFAppStartUpPic pic = r.getData();
                    if (SplashActivity.this.isPicValid(pic)) {
                        File file = getCachedPicFile();
                        // The cache holds at most one file. If that file's path differs from the
                        // cache path for this URL, the cached picture belongs to an older URL and
                        // is downloaded again.
                        if (file == null || !file.getAbsoluteFile().toString().equals(picCache.getCachePath(pic.getPicLargePath()))) {
                            downloadPic(pic.getPicLargePath());
                        } else {
                            // The cached picture is current, so the pending two-second finish is
                            // removed and showCachedPic schedules its own finish once the picture
                            // loads.
                            SplashActivity.this.handler.removeCallbacksAndMessages(null);
                            showCachedPic();
                        }

                        // Tapping the picture finishes only when a jump path exists, and that path
                        // is saved as the referral code first.
                        activityImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!TextUtils.isEmpty(pic.getJumpPath())) {
                                    UserSessionManager.getInstance().setReferralCode(pic.getJumpPath());
                                    cancelCountdown();
                                    finishSplash();
                                }
                            }
                        });


                    } else {
                        // The picture is outside its date range or has no URL, so stale cache
                        // files are removed and the splash ends without waiting.
                        handler.removeCallbacksAndMessages(null);
                        deleteAllPic();
                        finishSplash();
                    }
                } else if (r.isSuccess() && r.getData() == null) {
                    if (r.getData() == null) {
                        // A successful reply with no picture clears the cache, so nothing stale
                        // can be shown on a later launch.
                        deleteAllPic();
                    }
                }
            }

        });
    }

    private boolean hasCachedFiles() {
        // list() is checked for null because it returns null when the directory cannot be read.
        boolean filesExist = cacheDirFile.exists() && cacheDirFile.isDirectory()
                && cacheDirFile.list() != null && cacheDirFile.list().length > 0;
        return filesExist;
    }

    private void deleteAllPic() {
        if (hasCachedFiles()) {
            File[] files = cacheDirFile.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File getCachedPicFile() {
        if (hasCachedFiles())
            return cacheDirFile.listFiles()[0];
        else
            return null;
    }

    private void downloadPic(final String picUrl) {

        CFBaseService.downloadFile(picUrl, new Callback<ResponseBody>() {

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failed download clears the cache. The two-second finish is not cancelled, so
                // the default layout stays until it fires.
                SplashActivity.this.deleteAllPic();

            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (null != response && null != response.body()) {
                    // Decodes the body stream through the OkHttp3Instrumentation wrapper. A null
                    // bitmap leaves the cache and the pending finish unchanged.
                    Bitmap bitmap = BitmapUtils.getBitmap(OkHttp3Instrumentation.byteStream(response.body().byteStream()));
                    if (bitmap != null) {
                        // Clears the cache before saving, so getCachedPicFile finds only this new
                        // file.
                        SplashActivity.this.deleteAllPic();
                        picCache.saveBitmap(picUrl, bitmap);
                        // Cancels the two-second finish only once the picture is cached and shown.
                        if (getCachedPicFile() != null) {
                            SplashActivity.this.handler.removeCallbacksAndMessages(null);
                            showCachedPic();
                        }
                    }
                }
            }
        });
    }

    private void showCachedPic() {
        // The load start time, which PicassoCallback uses to work out how long to wait before
        // finishing.
        final long startTime = SystemClock.elapsedRealtime();

        File file = getCachedPicFile();
        if (file != null) {
            activityImage.setVisibility(View.VISIBLE);

            // The skip countdown starts as soon as the picture begins loading, before Picasso
            // reports success.
            startSkipCountdown();

            Picasso.with(this).load(file).into(activityImage, new PicassoCallback(this, startTime));
        }
    }

    private boolean isPicValid(CFAppStartUpPic pic) {
        // A missing picture or empty URL is invalid before any date is parsed.
        if (pic == null || TextUtils.isEmpty(pic.getPicLargePath())) {
            return false;
        }
        boolean result = false;
        String startDate = pic.getStartDate();
        String endDate = pic.getEndDate();

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", AppConfig.defloc);

        try {
            // A null or malformed date throws, the catch leaves result false, and the picture is
            // rejected.
            long start = format.parse(startDate).getTime();
            long end = format.parse(endDate).getTime();
            // the end date counts as a whole day
            end += 86400000L;

            long now = System.currentTimeMillis();
            // Both ends are inclusive: a current time equal to start or to end counts as valid.
            if (now < start || now > end) {
                result = false;
            } else {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private void fadeOutDefault(long startTime) {
        final long delayTime=startTime;
        AlphaAnimation inAnim = new AlphaAnimation(1, 0);
        inAnim.setInterpolator(new LinearInterpolator());
        inAnim.setDuration(500L);
        inAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                //隐藏默认图片
                defaultLayout.setVisibility(View.GONE);
                // finish the splash three seconds after the picture load started
                long time=SystemClock.elapsedRealtime()-delayTime;
                // time includes the picture load and the 500 ms fade. For example, a 100 ms load
                // gives time 600 and a delay of 3000 - 600 - 500 = 1900 ms. A negative delay is
                // treated as zero by Handler, so a slow load finishes at once.
                handler.sendEmptyMessageDelayed(10, 3000- time- 500);
            }
        });
        defaultLayout.startAnimation(inAnim);
    }

    private void finishSplash() {
        // The countdown is cancelled even when the finishing flag is already set, so the label
        // stops on every trigger.
        cancelCountdown();
        if (!finishing) {
            finishing = true;
            startMainActivity();
            if (handler != null) {
                // Clears any remaining finish messages, so no late message 10 reaches an activity
                // that is already finishing.
                handler.removeCallbacksAndMessages(null);
            }
            finish();
        }
    }

    private void startMainActivity() {
        if (mainStarted) return;

        Intent intent = new Intent(activity, MainActivity.class);
        // CLEAR_TOP reuses a MainActivity already in the task and removes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the loading view is dismissed even when the splash ends by a
        // path other than finishSplash.
        dismissLoading();
    }

    @Override
    protected void onDestroy() {
        // The posted delayed runnable and message 10 would otherwise still run after the activity
        // is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        cancelCountdown();
        super.onDestroy();
    }

    /**
     * Holds the activity weakly, so a queued message does not keep a destroyed activity in memory.
     */
    private static class SplashHandler extends Handler {
        private WeakReference<SplashActivity> activityRef = null;

        public SplashHandler(SplashActivity activity) {
            activityRef = new WeakReference<SplashActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null)
                return;
            SplashActivity activity = activityRef.get();
            if (activity == null) {
                // The activity is gone, so queued messages are dropped instead of being handled
                // one by one.
                removeCallbacksAndMessages(null);
                return;
            }
            switch (msg.what) {
                // 10 is the only message this handler acts on, and every sender of 10 wants the
                // splash to end.
                case 10:
                    activity.finishSplash();
                    break;
            }
        }
    }

    static class PicassoCallback implements com.squareup.picasso.Callback {
        WeakReference<SplashActivity> activityRef;
        long startTime;

        PicassoCallback(SplashActivity activity, long startTime) {
            activityRef = new WeakReference<>(activity);
            this.startTime = startTime;
        }

        @Override
        public void onSuccess() {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            SplashActivity activity = activityRef.get();
            // Fades the default layout only while the activity's handler and default layout exist,
            // so the follow-up finish message can be sent.
            if (activity.handler != null && activity.defaultLayout != null) {
                activity.fadeOutDefault(startTime);
            }
        }

        @Override
        public void onError() {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            SplashActivity activity = activityRef.get();
            if (activity.handler != null) {
                // The cached file could not be loaded, so it is deleted and the splash still ends
                // three seconds after startTime. For example, an error after 400 ms gives a delay
                // of 2600 ms.
                activity.deleteAllPic();
                long time=SystemClock.elapsedRealtime()-startTime;
                activity.handler.sendEmptyMessageDelayed(10, 3000- time);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.splash_skip_text:
                finishSplash();
                break;
        }
    }

    private void cancelCountdown() {
        if (skipTimer != null) {
            // skipTimer is null until a picture is shown, so this is safe to call from any path.
            skipTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        cancelCountdown();
        // The countdown is cancelled before the default back handling closes the activity, so
        // onTick no longer runs against it.
        super.onBackPressed();
    }

    private static class SkipCountdown extends CountDownTimer {
        /**
         * A weak reference, so a running timer does not keep the label or its activity alive.
         */
        private WeakReference<TextView> skipText;

        public SkipCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        public void setSkipText(TextView skipText) {
            // Must be called before startCountdown, because onTick and onFinish read this
            // reference.
            this.skipText = new WeakReference<>(skipText);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (hasTextView()) {
                // Adding 999 rounds the remaining time up: 3000 ms shows 3, 2100 ms shows 3, 100 ms
                // shows 1, so 0 never appears.
                skipText.get().setText(String.format(Locale.CHINA, "跳过 %s", String.valueOf((millisUntilFinished + 999) / 1000)));
            }
        }

        @Override
        public void onFinish() {
            if (hasTextView()) {
                // The label is hidden when time runs out, but the splash is not ended here; the
                // handler's finish message does that.
                skipText.get().setVisibility(View.GONE);
            }
        }

        private boolean hasTextView() {
            return skipText.get() != null;
        }

        public void startCountdown() {
            start();
        }
    }
}
