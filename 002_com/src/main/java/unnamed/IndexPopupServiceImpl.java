/*
 * Fetches home-page picture data from the product service and shows it either as a banner
 * ImageView or inside a PopupActivityView. loadImage and loadPopupImage each request one picture
 * for an account and type. showPopup requests type 1, passes the data to two posters, then picks
 * one popup by priority: with an active session it tries the practice-gold picture, then the
 * startup special, then the holograph, then the default picture; without a session it goes
 * straight to the default. A stage is skipped when its key is already in the stored main-activity
 * history. Async callbacks read weak references, so a closed page drops the result.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.async_http.CFBaseResponse;
import com.common.data.CFBaseRequestData;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.view.PopupActivityView;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.model.CFHolographPopup;
import com.galmerex.android.service.model.CFIndexPic;
import com.galmerex.android.service.model.CFPracticeGoldPic;
import com.galmerex.android.service.model.CFPullDownPopupPic;
import com.galmerex.android.service.model.CFStartupSpecialPic;
import com.galmerex.android.service.param.CFIndexPicParam;
import com.galmerex.android.service.response.CFIndexPicResponse;
import com.netease.mam.agent.android.instrumentation.OkHttp3Instrumentation;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * Per-instance state is the first-show flag, the two lazily built posters and the last measured
 * picture aspect ratio.
 */
public class IndexPopupServiceImpl implements PopupDisplayer {

    /**
     * Stays true until the first delayed popup run completes; while it is true, showPopup delays
     * its fetch.
     */
    private boolean firstShow = true;

    /**
     * Built on the first successful showPopup response and reused afterwards; every later response
     * is posted to it through postPullDownPop.
     */
    private PullDownPopPoster indexPicStore;

    /**
     * Built lazily like indexPicStore, and it receives the same response through
     * postFloatActivity.
     */
    private FloatActivityPoster pullDownPopupStore;

    /**
     * Returns at once, without a request, when the activity or image view is null.
     */
    @Override
    public void loadImage(final String accountId, final Activity activity,
                          final ImageView imageView, final int type) {
        if (activity == null || imageView == null) {
            return;
        }

        // The callback reads these references rather than the parameters, so a page that is
        // collected before the response arrives is not kept in memory and gets no banner.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        final WeakReference<ImageView> imageViewRef = new WeakReference<>(imageView);

        // 获取首页图片地址
        String terminal = CFBaseRequestData.getMobileType();
        // Unlike showPopup, this passes the caller's account id and type to the request.
        CFIndexPicParam param = new CFIndexPicParam(terminal, accountId, type);
        CFProductService.getInstance().getIndexPic(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse baseResponse) {
                handleResponse((CFIndexPicResponse)baseResponse);
            }

            public void handleResponse(CFIndexPicResponse response) {
                Activity activity = activityRef.get();
                ImageView imageView = imageViewRef.get();

                if (activity == null || imageView == null) {
                    return;
                }

                // A failed response, missing data or an empty large-picture path leaves the image
                // view exactly as it was.
                if (response.isSuccess() && response.getData() != null) {
                    CFIndexPic indexPic = response.getData();
                    final String jumpPath = indexPic.getJumpPath();
                    final String picPath = indexPic.getPicLargePath();
                    if (!TextUtils.isEmpty(picPath)) {
                        loadBanner(activity, imageView, picPath, jumpPath, type);
                    }
                }
            }
        });
    }

    /**
     * 加载banner
     *
     * @param activity  activity
     * @param imageView 图片显示控件
     * @param picPath   图片地址
     * @param jumpPath  跳转地址
     * @param picType   图片类型，3、4 时点击会上报统计事件
     */
    private void loadBanner(final Activity activity, ImageView imageView, String picPath,
                            final String jumpPath, final int picType) {
        // A finishing activity is treated like a missing one, so no load or click listener is set
        // up.
        if (activity == null || activity.isFinishing() || imageView == null) {
            return;
        }

        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        final WeakReference<ImageView> imageViewRef = new WeakReference<>(imageView);

        // Screen width is read now because the success callback runs later and uses it to size the
        // banner height.
        final int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The transformation stores the bitmap's height/width ratio before Picasso calls
        // onSuccess, so the height set there follows the loaded image.
        Picasso.with(activity).load(picPath).transform(aspectTransformation).into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                ImageView imageView = imageViewRef.get();
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                    // 宽度为屏幕宽度，高度按图片比例计算
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                    // Example: a 1080 px wide screen and a 750x300 picture give a ratio of 0.4 and
                    // a height of 432. The cast assumes LinearLayout params; any other kind throws
                    // ClassCastException.
                    params.height = (int) (screenWidth * pictureAspectRatio);
                    imageView.setLayoutParams(params);
                }
            }

            @Override
            public void onError() {
                ImageView imageView = imageViewRef.get();
                if (imageView != null) {
                    // A failed load hides the banner completely, so it takes up no layout space.
                    imageView.setVisibility(View.GONE);
                }
            }
        });

        // The listener is attached right away, before the image finishes loading, so a click can
        // navigate even while the load is pending.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = activityRef.get();
                if (activity != null) {
                    // banner点击
                    if (picType == 3) {
                        // Types 3 and 4 log the same event id and differ only in p0, "pay" versus
                        // "bind", with jumpPath as p2; every type, these two included, then
                        // navigates to jumpPath.
                        HashMap<String, String> map = new HashMap<>();
                        map.put("p0", "pay");
                        map.put("p1", "");
                        map.put("p2", jumpPath);
                        MobileAnalysis.onEvent("cl_banner_pay_success", map);
                    } else if (picType == 4) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("p0", "bind");
                        map.put("p1", "");
                        map.put("p2", jumpPath);
                        MobileAnalysis.onEvent("cl_banner_pay_success", map);
                    }
                    // 页面跳转
                    BundleUtil.jumpByUrl(activity, jumpPath);
                }
            }
        });
    }

    /**
     * float aspect ratio of picture
     */
    private float pictureAspectRatio;
    /**
     * picture aspect transformation
     */
    private Transformation aspectTransformation = new Transformation() {
        // Returns the source unchanged; its only effect is updating pictureAspectRatio, which is
        // one field shared by every banner this object loads.
        @Override
        public Bitmap transform(Bitmap source) {
            if (source != null) {
                int width = source.getWidth();
                int height = source.getHeight();
                // The float cast avoids integer division; for example, 300 / (float) 750 gives 0.4
                // rather than 0.
                pictureAspectRatio = height / (float) width;
            }
            return source;
        }

        @Override
        public String key() {
            // Picasso includes this key in its cache key for transformed results, and the instance
            // hash keeps entries from different instances of this class apart.
            return "PopupDialogServiceImpl" + IndexPopupServiceImpl.this.hashCode();
        }
    };

    /**
     * Calls made before the first delayed run fires also see firstShow as true, so each of them is
     * delayed by 2000 ms as well.
     */
    @Override
    public void showPopup(Activity activity, PopupActivityView popupActivityView, View activityTopContainer) {
        if (firstShow) {
            // The Handler binds to the calling thread's Looper, so this path must be called from a
            // thread that has one, such as the main thread.
            final Handler handler = new Handler();
            final Activity aty = activity;
            final PopupActivityView popupActivityViewFinal = popupActivityView;
            final View activityTopContainerFinal = activityTopContainer;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchAndShowPopup(aty, popupActivityViewFinal, activityTopContainerFinal);
                    // The flag is cleared only after the fetch is started, inside the delayed run.
                    firstShow = false;
                }
            }, 2000);
        } else {
            fetchAndShowPopup(activity, popupActivityView, activityTopContainer);
        }
    }

    /**
     * Returns without a request when the activity or popup view is null; the top container may be
     * null, because it is only wrapped in a weak reference.
     */
    private void fetchAndShowPopup(final Activity activity, final PopupActivityView popupActivityView, final View activityTopContainer) {
        if (activity == null  || popupActivityView == null) {
            return;
        }

        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        final WeakReference<PopupActivityView> popupRef = new WeakReference<PopupActivityView>(popupActivityView);
        final WeakReference<View> activityTopRef = new WeakReference<>(activityTopContainer);

        // 获取首页图片地址-首页弹窗
        String terminal = CFBaseRequestData.getMobileType();
        // The popup request always uses type 1 and an empty account id; the account is added later
        // through the history keys instead.
        CFIndexPicParam param = new CFIndexPicParam(terminal, "", 1);
        CFProductService.getInstance().getIndexPic(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse baseResponse) {
                handleResponse((CFIndexPicResponse)baseResponse);
            }

            public void handleResponse(CFIndexPicResponse response) {
                if (response.isSuccess() && response.getData() != null) {
                    // This id is appended to the keys of the practice-gold, startup-special and
                    // holograph stages, so their history entries are kept per account.
                    String id = UserSessionManager.getInstance().getAccountId2();
                    CFIndexPic indexPic = response.getData();

                    // Both posters receive every successful response, before any popup is chosen
                    // and whether or not one is shown.
                    if (indexPicStore == null) {
                        indexPicStore = new PullDownPopPoster();
                    }
                    indexPicStore.postPullDownPop(indexPic);

                    if (pullDownPopupStore == null) {
                        pullDownPopupStore = new FloatActivityPoster();
                    }
                    pullDownPopupStore.postFloatActivity(indexPic);

                    // 若用户已登录，则弹窗优先显示实践金图片
                    if (UserSessionManager.getInstance().isSessionActive()) {
                        // A stage falls through to the next one when its picture object is
                        // missing, its large path is empty or its key is already in history.
                        CFPracticeGoldPic practiceGoldPic = indexPic.getPracticeGoldPic();
                        if (practiceGoldPic != null) {
                            String jumpPath = practiceGoldPic.getJumpPath();
                            String picPath = practiceGoldPic.getPicLargePath();
                            // Example: picPath "a.png", jumpPath "x" and id "7" give the key
                            // "a.pngx7".
                            String uKey = picPath + jumpPath + id;
                            if (!TextUtils.isEmpty(picPath)) {
                                ArrayList<String> mainActivityHistory = UserPreferences.getInstance().getMainActivityHistory();
                                // A null history list counts as not shown, and the same list is
                                // passed on to showPic.
                                if (mainActivityHistory != null && mainActivityHistory.contains(uKey)) {
                                    // 若实践金弹窗已经显示，则显示下一个：首页启动优惠券
                                    showStartupSpecial(id, indexPic);
                                } else {
                                    // 显示实践金
                                    showPic(0, jumpPath, picPath, uKey, mainActivityHistory, activityTopRef, 3);
                                }
                            } else {
                                // 实践金图片地址为空，则显示下一个：启动首页优惠券
                                showStartupSpecial(id, indexPic);
                            }
                        } else {
                            // 实践金响应为null，则显示下一个：启动首页优惠券
                            showStartupSpecial(id, indexPic);
                        }
                    } else {
                        // 若用户未登录，则默认处理流程显示启动图
                        showDefault(id, indexPic);
                    }
                }
            }

            /**
             * 显示启动首页优惠券弹窗
             */
            private void showStartupSpecial(String id, CFIndexPic indexPic) {
                // This stage passes use value 4 to showPic and falls through to showHolograph.
                CFStartupSpecialPic startupSpecialPic = indexPic.getStartupSpecialPic();
                if (startupSpecialPic != null) {
                    String jumpPath = startupSpecialPic.getJumpPath();
                    String picPath = startupSpecialPic.getPicLargePath();
                    String uKey = picPath + jumpPath + id;
                    if (!TextUtils.isEmpty(picPath)) {
                        ArrayList<String> mainActivityHistory = UserPreferences.getInstance().getMainActivityHistory();
                        // 判断是否已显示过
                        if (mainActivityHistory != null && mainActivityHistory.contains(uKey)) {
                            // 已经存在则进入下一个：显示全息图
                            showHolograph(id, indexPic);
                        } else {
                            // 显示启动应用优惠券
                            showPic(0, jumpPath, picPath, uKey, mainActivityHistory, activityTopRef, 4);
                        }
                    } else {
                        // 进入下一个：显示全息图
                        showHolograph(id, indexPic);
                    }
                } else {
                    // 进入下一个：显示全息图
                    showHolograph(id, indexPic);
                }
            }

            /**
             * 显示全息图
             */
            private void showHolograph(String id, CFIndexPic indexPic) {
                // This stage passes use value 5 to showPic and falls through to showDefault.
                CFHolographPopup holographPopup = indexPic.getHolographPopup();
                if (holographPopup != null) {
                    String jumpPath = holographPopup.getJumpPath();
                    String picPath = holographPopup.getPicLargePath();
                    String uKey = picPath + jumpPath + id;
                    if (!TextUtils.isEmpty(picPath)) {
                        ArrayList<String> mainActivityHistory = UserPreferences.getInstance().getMainActivityHistory();
                        // 判断是否已显示过
                        if (mainActivityHistory != null && mainActivityHistory.contains(uKey)) {
                            // 已经存在则进入下一个：默认图片
                            showDefault(id, indexPic);
                        } else {
                            // 显示全息图
                            showPic(0, jumpPath, picPath, uKey, mainActivityHistory, activityTopRef, 5);
                        }
                    } else {
                        // 进入下一个：显示默认图片
                        showDefault(id, indexPic);
                    }
                } else {
                    // 进入下一个：显示默认图片
                    showDefault(id, indexPic);
                }
            }

            /**
             * 显示首页启动图
             */
            private void showDefault(String id, CFIndexPic indexPic) {
                // The last stage; it is the only one that forwards isCanPackUp, while the other
                // stages pass 0.
                int isCanPackUp = indexPic.getIsCanPackUp();
                String jumpPath = indexPic.getJumpPath();
                String picPath = indexPic.getPicLargePath();

                // Unlike the other stages, this key omits the account id.
                String uKey = picPath + jumpPath;
                if (!TextUtils.isEmpty(picPath)) {
                    ArrayList<String> mainActivityHistory = UserPreferences.getInstance().getMainActivityHistory();
                    if (mainActivityHistory != null && mainActivityHistory.contains(uKey)) {
                        // When the default picture is already in history, the chain ends and no
                        // popup is shown.
                        return;
                    } else {
                        // 显示默认图片
                        showPic(isCanPackUp, jumpPath, picPath, uKey, mainActivityHistory, activityTopRef, 2);
                    }
                }
            }

            /**
             * @param jumpPath              跳转路径
             * @param picPath               图片路径
             * @param uKey                  弹窗唯一标识
             * @param mainActivityHistory   需要判断的已存在列表
             */
            private void showPic(int isCanPackUp, String jumpPath, String picPath, String uKey, ArrayList<String> mainActivityHistory, WeakReference<View> viewWeakReference, int use) {
                // The use value tells setIndexBitmap which stage produced the picture: 2 default,
                // 3 practice gold, 4 startup special, 5 holograph.
                Activity activity = activityRef.get();
                PopupActivityView popupActivityView1 = popupRef.get();

                // The weak references are read again here because this runs inside the response
                // callback, possibly after the page has closed.
                if (activity == null || activity.isFinishing() || popupActivityView1 == null || TextUtils.isEmpty(picPath)) {
                    return;
                }

                // 根据Gif/Bitmap不同，来显示popupActivityView不同功能
                popupActivityView1.setVisibility(View.INVISIBLE);
                // The view is hidden, then measured with UNSPECIFIED specs to get its natural
                // height, which becomes its maximum height before content is set.
                popupActivityView1.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                popupActivityView1.setMaxHeight(popupActivityView1.getMeasuredHeight());

                // The check is case-insensitive, so ".GIF" also takes the file-based GIF path;
                // every other extension is decoded as a bitmap.
                if (picPath.toLowerCase().endsWith(".gif")) {
                    GifLoader.getInstance().load(picPath, new FileCheckListener() {

                        @Override
                        public boolean verify(File file, String url) {
                            // History is checked again after loading, so a key recorded while the
                            // file was loading skips the display.
                            if (!(uKey == null || mainActivityHistory == null) && mainActivityHistory.contains(uKey)) {
                                return true;
                            }

                            if (activityRef == null || popupRef == null) {
                                return true;
                            }

                            Activity activity = activityRef.get();
                            PopupActivityView popupActivityView = popupRef.get();

                            // GIF content is passed as a file with a null bitmap, and
                            // ACTIVITY_INDEX is posted only when the page is still alive.
                            if (activity != null && !activity.isFinishing() && popupActivityView != null) {
                                popupActivityView.setIndexBitmap(null, uKey, mainActivityHistory, use, jumpPath, file);
                                EventBus.getDefault().post(E_EventBusType.ACTIVITY_INDEX);
                            }
                            return true;
                        }

                        @Override
                        public void reset() {
                        }
                    });
                } else {
                    // A failed network call reaches onFailure and shows nothing.
                    CFBaseService.downloadFile(picPath, new retrofit2.Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                            boolean success = response.isSuccessful();
                            // Catching Error, for example an OutOfMemoryError from decoding a
                            // large image, drops the popup without reporting it.
                            try {
                                if (success) {
                                    // The same re-check as on the GIF path, done before any
                                    // decoding.
                                    if (!(uKey == null || mainActivityHistory == null) && mainActivityHistory.contains(uKey)) {
                                        return;
                                    }
                                    // BitmapFactory returns null for data it cannot decode, so
                                    // setIndexBitmap can receive a null bitmap together with a
                                    // null file.
                                    Bitmap bitmap = BitmapFactory.decodeStream(OkHttp3Instrumentation.byteStream(response.body().byteStream()));
                                    Activity activity = activityRef.get();
                                    PopupActivityView popupActivityView = popupRef.get();
                                    // 图片加载完成时若页面已关闭则舍弃
                                    if (activity != null && !activity.isFinishing() && popupActivityView != null) {
                                        // The bitmap path passes a null file, which mirrors the
                                        // GIF path.
                                        popupActivityView.setIndexBitmap(bitmap, uKey, mainActivityHistory, use, jumpPath, null);
                                        EventBus.getDefault().post(E_EventBusType.ACTIVITY_INDEX);
                                    }
                                }
                            } catch (Error error) {
                            }
                        }

                        // Network failure is ignored, and the view stays invisible.
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                        }
                    });
                }
            }
        });
    }

    /**
     * This popup path has no history check or priority chain: it shows the returned large picture
     * every time a request succeeds.
     */
    @Override
    public void loadPopupImage(final String accountId, final Activity activity, final PopupActivityView popupView, final int type) {
        if (activity == null || activity == null) {
            return;
        }

        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
        final WeakReference<PopupActivityView> popupRef = new WeakReference<PopupActivityView>(popupView);

        // 获取首页图片地址
        String terminal = CFBaseRequestData.getMobileType();
        // The request uses the caller's account id and type, unlike the fixed type 1 used by
        // fetchAndShowPopup.
        CFIndexPicParam param = new CFIndexPicParam(terminal, accountId, type);
        CFProductService.getInstance().getIndexPic(param, new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse baseResponse) {
                handleResponse((CFIndexPicResponse) baseResponse);
            }

            public void handleResponse(CFIndexPicResponse response) {
                if (response.isSuccess() && response.getData() != null) {
                    final CFIndexPic indexPic = response.getData();
                    String picPath = indexPic.getPicLargePath();

                    if (!TextUtils.isEmpty(picPath)) {
                        downloadAndShow(indexPic, picPath);
                    }
                }
            }

            // The weak references are re-read because this runs in the response callback.
            private void downloadAndShow(final CFIndexPic indexPic, final String picPath) {
                Activity activity = activityRef.get();
                PopupActivityView popupView = popupRef.get();

                if (activity == null || activity.isFinishing() || popupView == null) {
                    return;
                }

                // The view is hidden and measured the same way as in showPic before the download
                // starts.
                popupView.setVisibility(View.INVISIBLE);
                popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                popupView.setMaxHeight(popupView.getMeasuredHeight());

                CFBaseService.downloadFile(picPath, new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                        boolean success = response.isSuccessful();
                        if (success) {
                            try {
                                // A decode Error is swallowed and the popup is not shown; a null
                                // bitmap from undecodable data is still handed to showBitmap.
                                Bitmap bitmap = BitmapFactory.decodeStream(OkHttp3Instrumentation.byteStream(response.body().byteStream()));
                                showBitmap(indexPic, bitmap);
                            } catch (Error error) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                    }

                    // The references are checked once more because the download completes
                    // asynchronously.
                    private void showBitmap(final CFIndexPic indexPic1, Bitmap bitmap) {
                        Activity activity1 = activityRef.get();
                        PopupActivityView popupActivityView1 = popupRef.get();

                        if (activity1 == null || activity1.isFinishing() || popupActivityView1 == null) {
                            return;
                        }

                        // A tap on the image navigates to the picture's jumpPath and then hides
                        // the popup, but only while the page is still alive.
                        popupActivityView1.setImageClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Activity activity2 = activityRef.get();
                                PopupActivityView popupActivityView2 = popupRef.get();
                                if (activity2 != null && !activity2.isFinishing() && popupActivityView2 != null) {
                                    BundleUtil.jumpByUrl(activity2, indexPic1.getJumpPath());
                                    popupActivityView2.hide();
                                }
                            }
                        });
                        // The dismiss button only needs the view, so it does not check the
                        // activity.
                        popupActivityView1.setDismissClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PopupActivityView popupActivityView2 = popupRef.get();
                                if (popupActivityView2 != null) {
                                    popupActivityView2.dismiss();
                                }
                            }
                        });
                        // The image is shown only after both listeners are set, so the first tap
                        // already has a handler.
                        popupActivityView1.showImage(bitmap);
                    }
                });
            }
        });
    }

    /**
     * Loads a pull-down picture through BitmapLoader without making a service request, and shows
     * it only when pullDownActivityHistory is null or its isReady returns false.
     */
    @Override
    public void showPullDownPopup(final CFPullDownPopupPic pullDownPopupPic, final PopupActivityView popupActivityView, final View minusView, final TextStore pullDownActivityHistory) {
        // A null picture or empty path does nothing; popupActivityView is dereferenced here and
        // must be non-null.
        if (pullDownPopupPic != null && !TextUtils.isEmpty(pullDownPopupPic.getPicLargePath())) {
            popupActivityView.setVisibility(View.INVISIBLE);
            popupActivityView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            popupActivityView.setMaxHeight(popupActivityView.getMeasuredHeight());

            // The view is not re-checked in the callback, because these parameters are held
            // strongly, not through weak references.
            BitmapLoader.getInstance().load(pullDownPopupPic.getPicLargePath(), new BitmapLoader.BitmapLoadCallback() {
                @Override
                public void onSuccess(String path, Bitmap bitmap) {
                    // When the store is ready, the loaded bitmap is discarded and the view stays
                    // invisible.
                    if (pullDownActivityHistory == null || !pullDownActivityHistory.isReady()) {
                        popupActivityView.showImage(bitmap);
                        if (pullDownActivityHistory != null) {
                            // The stored key is the picture path followed by the jump path, with
                            // no account id.
                            pullDownActivityHistory.store(pullDownPopupPic.getPicLargePath() + pullDownPopupPic.getJumpPath());
                        }
                        // The showing flag is set only after the image is displayed and its key is
                        // stored.
                        popupActivityView.setPullDownActivityShowing(true); // 表示已显示弹窗
                        popupActivityView.setDismissClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // isCanPackUp equal to 1 packs the popup toward minusView; any
                                // other value dismisses it.
                                if (pullDownPopupPic.getIsCanPackUp() == 1) {
                                    popupActivityView.packUp(minusView);
                                } else {
                                    popupActivityView.dismiss();
                                }
                            }
                        });
                        popupActivityView.setImageClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Navigation is given a null activity, then the view is hidden and
                                // closed with type 1.
                                BundleUtil.jumpByUrl(null, pullDownPopupPic.getJumpPath());
                                popupActivityView.hide();
                                popupActivityView.closeWithType(1);
                            }
                        });

                    }
                }

                // Load failure is ignored, and the view stays invisible.
                @Override
                public void onFail(String url) {
                }
            });

        }
    }
}
