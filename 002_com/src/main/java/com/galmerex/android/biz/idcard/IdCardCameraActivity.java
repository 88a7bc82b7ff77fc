/*
 * Shows a full-screen camera preview for photographing an identity document, lets the user retake
 * or confirm the shot, then uploads it and returns the saved image to the caller. After
 * onPictureTaken decodes, shrinks and watermarks the capture, a confirm tap runs UploadTask off
 * the main thread to Base64-encode rawBitmap and build a Retrofit call. CallHandler passes that
 * call back to the main looper, and startUpload sends it through one of two upload services.
 * handleUploadResult reacts to the server code. On 200, ImageSaveTask writes the watermarked
 * bitmap to external storage, adds it to the gallery and finishes with the local and server paths.
 * The flags surfaceReady, capturing and lightOn, the two bitmaps and the upload dialog are state
 * these steps read and reset in turn.
 */
package com.galmerex.android.biz.idcard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.common.Log.AppLog;
import com.common.async_http.CFBaseResponse;
import com.common.config.AppConfig;
import com.common.data.CFBaseRequestData;
import com.common.util.Base64;
import com.common.util.BitmapUtils;
import com.common.util.DeviceInfo;
import com.galmerex.android.R;
import com.galmerex.android.app.activity.BaseActivity;
import com.galmerex.android.common.widget.camera.CameraPermissionChecker;
import com.galmerex.android.common.widget.camera.CameraPreviewView;
import com.galmerex.android.common.widget.dialog.UploadDialog;
import com.galmerex.android.common.widget.uibars.TitleBar;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFServiceInterface;
import com.galmerex.android.service.CFUploadService;
import com.galmerex.android.service.model.CFUploadIDData;
import com.galmerex.android.service.param.CFUploadIDInfoParam;
import com.galmerex.android.service.response.CFUploadIDInfoResponse;
import com.galmerex.android.service.user.CFUserBaseService;
import com.galmerex.android.service.user.CFUserServiceInterface;
import com.galmerex.android.service.user.CFUserUploadService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.RejectedExecutionException;

import okhttp3.ResponseBody;

import retrofit2.Call;


/**
 * 证件照拍摄页
 */
public class IdCardCameraActivity extends BaseActivity
        implements Camera.PictureCallback, SurfaceHolder.Callback, CameraPreviewView.PreviewListener {

    /**
     * Overlay above the camera surface; readIntentExtras gives it the prompt type and draw mode,
     * it reports touches here, and finish releases it.
     */
    @Bind(R.id.id_card_surface_preview)
    CameraPreviewView surfacePreview;

    @Bind(R.id.id_card_camera_top_bar_layout)
    FrameLayout topBarLayout;

    /**
     * Surface the camera renders into; its holder callbacks set surfaceReady and open or close the
     * camera.
     */
    @Bind(R.id.id_card_camera_surface_view)
    SurfaceView cameraSurfaceView;

    @Bind(R.id.id_card_camera_operation_layout)
    RelativeLayout cameraOperationLayout;

    @Bind(R.id.id_card_camera_light_image)
    ImageView lightImage;

    /**
     * Shows the captured, watermarked image in the 610 state and is hidden while the camera is
     * live.
     */
    @Bind(R.id.id_card_preview_image)
    ImageView previewImage;

    @Bind(R.id.id_card_preview_operation_layout)
    RelativeLayout previewOperationLayout;

    /**
     * 把上传请求交回主线程的Handler
     */
    private CallHandler handler;

    /**
     * 拍照上传时的base64数据缓存
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer, String> base64Cache = new HashMap<>(1);

    /**
     * Upload call handed over by CallHandler, kept so the dialog's cancel button can cancel it;
     * null before it arrives and after cancelling.
     */
    private Call<ResponseBody> currentCall;
    /**
     * Capture after scaling and a re-decode at JPEG quality 80, without the watermark; UploadTask
     * encodes and sends this bitmap and recycles it.
     */
    private Bitmap rawBitmap;
    /**
     * Watermarked copy of rawBitmap; it feeds the preview and, after a 200 reply, goes to
     * ImageSaveTask, which takes ownership.
     */
    private Bitmap processedBitmap;

    /**
     * Fetched again as a shared instance on each setupCamera; all camera, light, scaling and
     * watermark work goes through it.
     */
    private CameraPermissionChecker cameraChecker;
    // 标记当前拍照页的类型
    private int promptViewType;
    // 标记当前认证的类型
    private int authType;
    // 标记当前拍照页的Surface是否创建
    private boolean surfaceReady;
    // 标记当前是否正在拍照
    private boolean capturing;
    // 标记当前拍照页的闪光灯是否打开
    private boolean lightOn;

    /**
     * Latest started UploadTask, kept only so cancelUpload can stop it.
     */
    private UploadTask uploadTask;
    /**
     * Built anew on each confirm; while it shows, retake and confirm taps are ignored, and
     * handleUploadResult sets its text, timeout and cancel button.
     */
    private UploadDialog uploadDialog;

    /**
     * onPause closed the camera, so each return to the foreground reopens it and then reads the
     * light state back from the checker to pick the icon.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setupCamera();
        lightOn = cameraChecker.isLightOn();
        lightImage.setImageResource(lightOn ? R.drawable.icon_camera_light_open : R.drawable.icon_camera_light_close);
    }

    /**
     * Frees the camera while the page is hidden. The holder callback is removed only when no
     * surface exists, because setupCamera adds it again on the next resume in that case; with a
     * live surface it stays so surfaceDestroyed can still clear surfaceReady.
     */
    @Override
    protected void onPause() {
        super.onPause();
        cameraChecker.closeCamera();
        cameraChecker.release();
        if (!surfaceReady) {
            cameraSurfaceView.getHolder().removeCallback(this);
        }
    }

    /**
     * Opens the page for a result; the two ints travel as extras read back by readIntentExtras,
     * and the caller later gets the extras set in finishWithResult.
     */
    public static void start(@NonNull Activity activity, int promptViewType, int authType, int requestCode) {
        Intent intent = new Intent(activity, IdCardCameraActivity.class);
        intent.putExtra("intent_extra_key_prompt_view_type", promptViewType);
        intent.putExtra("intent_extra_key_authentication_view_type", authType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_id_card_camera;
    }

    @Override
    protected boolean shouldShowTitleBar(TitleBar titleBar) {
        return false;
    }

    /**
     * Goes full-screen, reads the launch extras, wires the overlay listener and creates the
     * CallHandler that later brings built upload calls back to the main thread.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        readIntentExtras();
        bindPreviewListener();
        handler = new CallHandler(this);
    }

    /**
     * 读取传入的信息
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra counts as 609; any value other than 608, 609 or 610 leaves
            // promptViewType at 0, which matches no branch in UploadTask's type mapping.
            switch (intent.getIntExtra("intent_extra_key_prompt_view_type", 609)) {
                case 608:
                    promptViewType = 608;
                    break;
                case 609:
                    promptViewType = 609;
                    break;
                case 610:
                    promptViewType = 610;
                    break;
            }
            // Only 1, given or defaulted, yields 1; any other value, for example 3, becomes 2.
            // Without an intent authType stays 0 and startUpload sends nothing.
            authType = intent.getIntExtra("intent_extra_key_authentication_view_type", 1) == 1 ? 1 : 2;
        }
        surfacePreview.setPromptViewType(promptViewType);
        surfacePreview.setDrawMode(610);
        surfacePreview.invalidate();
    }

    private void bindPreviewListener() {
        surfacePreview.setPreviewListener(this);
    }

    /**
     * 初始化相机
     */
    private void setupCamera() {
        cameraChecker = CameraPermissionChecker.getInstance();
        SurfaceHolder surfaceHolder = cameraSurfaceView.getHolder();
        // If the surface survived the last pause, surfaceCreated will not fire again, so the
        // camera is opened at once with the view's current size; otherwise opening waits for
        // surfaceCreated.
        if (!surfaceReady) {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        } else {
            openCamera(surfaceHolder, cameraSurfaceView.getWidth(), cameraSurfaceView.getHeight());
        }
    }

    /**
     * startPreview sits in finally so preview is tried even when opening throws; both failures are
     * only printed and the page stays open.
     */
    private void openCamera(SurfaceHolder surfaceHolder, int width, int height) {
        if (surfaceHolder != null) {
            try {
                cameraChecker.openCamera(this, surfaceHolder, width, height);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    cameraChecker.startPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated callback from opening the camera twice; the size used is the
        // view's, not the holder's.
        if (!surfaceReady) {
            surfaceReady = true;
            int previewWidth = cameraSurfaceView.getWidth();
            int previewHeight = cameraSurfaceView.getHeight();
            openCamera(holder, previewWidth, previewHeight);
            AppLog.debug("IdCardCameraActivity", ">>>>>> " + "Camera SurfaceView >>>>>> "
                    + "width = " + previewWidth + " height = " + previewHeight);
        }
    }

    /**
     * Size changes are ignored; the camera keeps the size it was opened with.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing surfaceReady makes the next setupCamera register the holder callback again
        // instead of opening the camera on a surface that is gone.
        if (surfaceReady) {
            surfaceReady = false;
            cameraChecker.closeCamera();
        }
    }

    @Override
    public void onPreviewTouchDown(int x, int y) {
    }

    @Override
    public void onPreviewTouchUp(int x, int y) {
    }

    @Override
    @OnClick({
            R.id.id_card_camera_take_image,
            R.id.id_card_camera_light_image,
            R.id.id_card_camera_close_image,
            R.id.id_card_preview_reset_text,
            R.id.id_card_preview_confirm_text
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_card_camera_take_image:
                // The flag blocks a second takePicture while one is pending; onPictureTaken clears
                // it on success and resetCapture clears it on retake.
                if (!capturing) {
                    capturing = true;
                    cameraChecker.takePicture(null, null, this);
                }
                break;
            case R.id.id_card_camera_light_image:
                // The icon follows the local lightOn flag, which flips first, not a fresh read
                // from the checker.
                if (lightOn) {
                    lightOn = false;
                    cameraChecker.closeLight();
                    lightImage.setImageResource(R.drawable.icon_camera_light_close);
                } else {
                    lightOn = true;
                    cameraChecker.openLight();
                    lightImage.setImageResource(R.drawable.icon_camera_light_open);
                }
                break;
            case R.id.id_card_camera_close_image:
                finish();
                break;
            case R.id.id_card_preview_reset_text:
                // While the upload dialog is up, retake and confirm are ignored so the bitmaps
                // being encoded or saved are not recycled or sent a second time.
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    return;
                }
                resetCapture();
                break;
            case R.id.id_card_preview_confirm_text:
                if (uploadDialog != null && uploadDialog.isShowing()) {
                    return;
                }
                submitPhoto();
                break;
        }
    }

    /**
     * Setting the camera SurfaceView visible again recreates its surface, so surfaceCreated
     * reopens the camera and restarts preview; hiding it in the 610 state had destroyed the
     * surface and closed the camera through surfaceDestroyed.
     */
    private void resetCapture() {
        capturing = false;
        switchViewState(609);
        recycleBitmaps();
    }

    /**
     * Both references are nulled after recycling, so a repeat call does nothing.
     */
    private void recycleBitmaps() {
        if (processedBitmap != null) {
            processedBitmap.recycle();
        }
        if (rawBitmap != null) {
            rawBitmap.recycle();
        }
        processedBitmap = null;
        rawBitmap = null;
    }

    /**
     * Encodes and uploads rawBitmap, the capture without the watermark, while processedBitmap
     * waits to be saved after success. The cancel button stops both stages: the encoding task if
     * it is still running, and the Retrofit call once CallHandler has set it.
     */
    private void submitPhoto() {
        uploadDialog = new UploadDialog.UploadDialogBuilder(this)
                .setTitle("正在上传中\n请耐心等待")
                .setCancelListener(new UploadDialog.CancelCallback() {
                    @Override
                    public void onCancelClick(@NonNull UploadDialog uploadDialog) {
                        uploadDialog.dismiss();
                        cancelUpload();
                        AppLog.debug("IdCardCameraActivity", "currentCall >>>>>> " + currentCall);
                        if (currentCall != null) {
                            currentCall.cancel();
                            currentCall = null;
                        }
                    }
                }).create();
        uploadDialog.dismiss();
        uploadDialog.show();
        startBase64Task(rawBitmap, base64Cache, promptViewType, authType, handler);
    }

    /**
     * authType 1 goes through the user upload service and 2 through the general one; any other
     * value sends nothing. Both listeners cast the reply to CFUploadIDInfoResponse before handling
     * it.
     */
    private void startUpload(@NonNull Call<ResponseBody> call) {
        switch (authType) {
            case 1:
                CFUserUploadService.getInstance().uploadIDForReplacePhone(call, new CFUserUploadService.CFServiceListener() {
                    @Override
                    public void onRequestComplete(CFBaseResponse response) {
                        handleUploadResult((CFUploadIDInfoResponse) response);
                    }
                });
                break;
            case 2:
                CFUploadService.getInstance().uploadID(call, new CFBaseService.CFServiceListener() {
                    @Override
                    public void onRequestComplete(CFBaseResponse response) {
                        handleUploadResult((CFUploadIDInfoResponse) response);
                    }
                });
                break;
        }
    }

    /**
     * If the thread pool rejects the task, the error is only printed, uploadTask keeps its old
     * value and the dialog stays up until the user cancels.
     */
    private void startBase64Task(@NonNull Bitmap bitmap,
                                 @NonNull Map<Integer, String> cacheMap,
                                 int promptType,
                                 int type,
                                 @NonNull CallHandler handler) {
        try {
            UploadTask uploadTask = new UploadTask(bitmap, cacheMap, promptType, type, handler);
            uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            this.uploadTask = uploadTask;
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        }
    }

    /**
     * cancel(true) may interrupt doInBackground, and a cancelled AsyncTask calls onCancelled
     * instead of onPostExecute, so its call never reaches CallHandler.
     */
    private void cancelUpload() {
        if (uploadTask != null) {
            if (uploadTask.getStatus() != AsyncTask.Status.FINISHED) {
                uploadTask.cancel(true);
                AppLog.debug("IdCardCameraActivity", "base64AsyncTask >>>>>> cancel");
            }
            uploadTask = null;
        }
    }

    /**
     * The first switch picks the message and timeout, and the second picks what the dialog shows.
     * For 200 the timeout is 1000 with a listener that recycles the bitmaps and dismisses the
     * dialog, cancel is hidden and saveImage starts. For -1 the server's description is used; 400
     * gets the fixed failure text; 401 and 402 also hide cancel. Any other code sets only a zero
     * timeout and no new text.
     */
    private void handleUploadResult(@NonNull CFUploadIDInfoResponse response) {
        AppLog.debug("IdCardCameraActivity", ">>>>>> handleUploadDialogResultAction >>>>>> retCode = " + response.getRetcode());
        String retDesc = "";
        long timeout = 0l;
        switch (response.getRetcode()) {
            case 200:
                timeout = 1000l;
                uploadDialog.setTimeoutListener(new UploadDialog.TimeoutCallback() {
                    @Override
                    public void onTimeout(@NonNull UploadDialog uploadDialog) {
                        recycleBitmaps();
                        uploadDialog.dismiss();
                    }
                });
                saveImage(response);
                break;
            case -1:
                retDesc = response.getRetdesc();
                uploadDialog.setTimeoutListener(new UploadDialog.TimeoutCallback() {
                    @Override
                    public void onTimeout(@NonNull UploadDialog uploadDialog) {

                    }
                });
                break;
            default:
                retDesc = "上传失败\n请重拍或再次确认";
                uploadDialog.setTimeoutListener(new UploadDialog.TimeoutCallback() {
                    @Override
                    public void onTimeout(@NonNull UploadDialog uploadDialog) {
                    }
                });
                break;
        }
        uploadDialog.setTimeout(timeout);
        switch (response.getRetcode()) {
            case 200:
                uploadDialog.setCancelVisible(false);
                break;
            case -1:
            case 400:
                uploadDialog.showLoading(true, retDesc);
                break;
            case 401:
            case 402:
                uploadDialog.setCancelVisible(false);
                uploadDialog.showLoading(true, retDesc);
                break;
        }
    }

    private void saveImage(@NonNull CFUploadIDInfoResponse response) {
        String filePath = createImagePath();
        // The save rotation is 90 for prompt type 608 and 0 otherwise.
        new ImageSaveTask(this, filePath, response, promptViewType == 608 ? 90 : 0).execute(processedBitmap);
        // The save task now owns the watermarked bitmap and recycles it when done.
        processedBitmap = null;
    }

    /**
     * Puts each photo in an AppPhotos folder at the root of external storage under a random UUID
     * name ending in .jpg, so every save makes a new file; saveBitmap creates the folder when it
     * is missing.
     */
    private String createImagePath() {
        return Environment.getExternalStorageDirectory().getAbsoluteFile()
                + File.separator
                + "AppPhotos"
                + File.separator
                + UUID.randomUUID().toString()
                + ".jpg";
    }

    /**
     * A decode taller than 720 pixels goes through the checker's scaleBitmap, while one exactly
     * 720 high is kept as is. The result is re-encoded at JPEG quality 80 and decoded again, so
     * rawBitmap carries that compression. Only prompt type 608 passes the extra 270 to the
     * watermark call. Any failure, a null decode included, is printed and leaves the page in
     * camera mode with capturing still set.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        try {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = false;
            Bitmap bigBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opt);
            if (bigBitmap.getHeight() > 720) {
                rawBitmap = cameraChecker.scaleBitmap(bigBitmap);
            } else {
                rawBitmap = bigBitmap;
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            rawBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            ByteArrayInputStream inputStream = new ByteArrayInputStream(baos.toByteArray());
            rawBitmap = BitmapFactory.decodeStream(inputStream, null, null);
            if (promptViewType == 608) {
                processedBitmap = cameraChecker.addWatermark(this, rawBitmap, R.drawable.bg_id_card_water_mark, 270);
            } else {
                processedBitmap = cameraChecker.addWatermark(this, rawBitmap, R.drawable.bg_id_card_water_mark);
            }
            // The preview shows the watermarked image turned by 90 degrees.
            previewImage.setImageBitmap(BitmapUtils.rotate(processedBitmap, 90.0F));
            cameraChecker.stopPreview();
            capturing = false;
            switchViewState(610);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 609 shows the live camera and its controls, 610 shows the captured image with retake and
     * confirm, and any other value changes nothing. Entering 610 switches the light off and sets
     * the icon from the checker, leaving lightOn unchanged.
     */
    private void switchViewState(int drawMode) {
        switch (drawMode) {
            case 609:
                cameraSurfaceView.setVisibility(View.VISIBLE);
                surfacePreview.setVisibility(View.VISIBLE);
                cameraOperationLayout.setVisibility(View.VISIBLE);
                topBarLayout.setVisibility(View.VISIBLE);
                previewImage.setVisibility(View.GONE);
                previewOperationLayout.setVisibility(View.GONE);
                break;
            case 610:
                cameraChecker.closeLight();
                lightImage.setImageResource(cameraChecker.isLightOn() ? R.drawable.icon_camera_light_open : R.drawable.icon_camera_light_close);
                cameraSurfaceView.setVisibility(View.GONE);
                surfacePreview.setVisibility(View.GONE);
                cameraOperationLayout.setVisibility(View.GONE);
                topBarLayout.setVisibility(View.GONE);
                previewImage.setVisibility(View.VISIBLE);
                previewOperationLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Reached from the close button and from finishWithResult. rawBitmap is recycled, but
     * processedBitmap is only dropped because a running ImageSaveTask may own it. An open dialog
     * is dismissed and the overlay released before the normal finish.
     */
    @Override
    public void finish() {
        if (rawBitmap != null) {
            rawBitmap.recycle();
            rawBitmap = null;
        }
        if (processedBitmap != null) {
            processedBitmap = null;
        }
        if (uploadDialog != null && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
        surfacePreview.release();
        super.finish();
    }

    /**
     * base64数据转换对象
     */
    private static class UploadTask extends AsyncTask {

        /**
         * The activity's base64Cache, shared by successive tasks; it holds at most one entry
         * because every write clears it first.
         */
        @NonNull
        private final Map<Integer, String> cacheMap;
        /**
         * Held weakly so a task that outlives the page does not keep the handler reachable; a
         * collected handler makes dispatchCall drop the call.
         */
        @NonNull
        private final WeakReference<CallHandler> handlerRef;
        private final int promptType;
        private final int authType;
        /**
         * rawBitmap as it was at submit time; doInBackground recycles it after encoding.
         */
        private Bitmap bitmap;

        private UploadTask(@NonNull Bitmap bitmap,
                           @NonNull Map<Integer, String> cacheMap,
                           int promptType,
                           int authType,
                           @NonNull CallHandler handler) {
            this.bitmap = bitmap;
            this.cacheMap = cacheMap;
            this.promptType = promptType;
            this.authType = authType;
            this.handlerRef = new WeakReference<>(handler);
        }

        /**
         * Looks up by the bitmap's hashCode; the isEmpty test only short-circuits the lookup.
         */
        private static boolean hasCachedBase64(@NonNull Map<Integer, String> cacheMap, int bitmapHashCode) {
            return !cacheMap.isEmpty() && cacheMap.containsKey(bitmapHashCode);
        }

        /**
         * Builds the upload request without running it: it gets a Base64 JPEG, maps the prompt
         * type to the request type (608 to 0, 609 to 1, 610 to 2), signs the parameters and
         * creates a call on the service picked by authType. Any exception is printed and null is
         * returned, which dispatchCall drops, so the dialog stays until cancelled.
         */
        @Override
        protected Call<ResponseBody> doInBackground(Object[] params) {
            Call<ResponseBody> call = null;
            try {
                CFUploadIDInfoParam idInfoParam = new CFUploadIDInfoParam();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                String base64;
                // 同一张图片已转换过时直接复用缓存的base64
                if (hasCachedBase64(cacheMap, bitmap.hashCode())) {
                    // The single entry is the one whose key just matched. This lets a second
                    // confirm of the same rawBitmap upload again after the first task has already
                    // recycled that bitmap.
                    base64 = cacheMap.entrySet().iterator().next().getValue();
                } else {
                    // Quality 100 here, on top of the quality-80 round trip in onPictureTaken.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                    base64 = Base64.encode(baos.toByteArray());
                    // An empty encoding clears the cache and is not stored.
                    cacheMap.clear();
                    if (!TextUtils.isEmpty(base64)) {
                        cacheMap.put(bitmap.hashCode(), base64);
                    }
                }
                // Recycled whether or not the cache supplied the data.
                bitmap.recycle();
                switch (promptType) {
                    case 608:
                        idInfoParam.type = 0;
                        break;
                    case 609:
                        idInfoParam.type = 1;
                        break;
                    case 610:
                        idInfoParam.type = 2;
                        break;
                }
                idInfoParam.img = base64;
                HashMap<String, Object> paramsMap = new HashMap<>();
                // authType 1 posts to the user path through the user service's Retrofit instance,
                // and 2 or any other value uses the general service. The contains test is true for
                // both literal paths, so processParam always receives true.
                switch (authType) {
                    case 1:
                        paramsMap.putAll(idInfoParam.toMap());
                        HashMap<String, String> userSignParamMap = CFBaseRequestData.processParam(paramsMap, "encrypt/id_card/upload".contains("encrypt/"), null);
                        logRequest(userSignParamMap, "encrypt/id_card/upload");
                        call = CFUserBaseService.retrofit.create(CFUserServiceInterface.class).postPath("encrypt/id_card/upload", userSignParamMap);
                        break;
                    case 2:
                    default:
                        paramsMap.putAll(idInfoParam.toMap());
                        HashMap<String, String> appSignParamMap = CFBaseRequestData.processParam(paramsMap, "encrypt/login/m/id_card/upload".contains("encrypt/"), null);
                        logRequest(appSignParamMap, "encrypt/login/m/id_card/upload");
                        call = CFBaseService.retrofit.create(CFServiceInterface.class).postPath("encrypt/login/m/id_card/upload", appSignParamMap);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return call;
        }

        /**
         * Debug builds only: joins the signed parameters into a URL-encoded query string and logs
         * it with a base address chosen by authType; any other authType logs nothing.
         */
        private void logRequest(@NonNull HashMap<String, String> signParams, @NonNull String uri) {
            if (AppConfig.BUILD_DEBUG) {
                StringBuilder builder = new StringBuilder();
                Iterator<Map.Entry<String, String>> iterator = signParams.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, String> next = iterator.next();
                    builder.append(next.getKey()).append("=").append(URLEncoder.encode(next.getValue())).append("&");
                }
                switch (authType) {
                    case 1:
                        AppLog.debug("https", "https://user.app.example/" + uri + "?" + builder.toString());
                        break;
                    case 2:
                        AppLog.debug("https", "https://www.app.example/" + uri + "?" + builder.toString());
                        break;
                }
            }
        }

        /**
         * Runs on the main thread after doInBackground; with the raw AsyncTask type the result
         * comes back as Object and must be cast to a call.
         */
        @Override
        protected void onPostExecute(Object o) {
            dispatchCall((Call<ResponseBody>) o);
        }

        /**
         * A null call or a collected handler ends the request silently; otherwise the call is
         * posted as a 609 message.
         */
        protected void dispatchCall(Call<ResponseBody> call) {
            if (call != null) {
                CallHandler handler = handlerRef.get();
                if (handler != null) {
                    Message msg = handler.obtainCallMessage(call);
                    handler.sendMessage(msg);
                }
            }
        }

    }

    /**
     * base64数据转换的Handler
     */
    private static class CallHandler extends Handler {

        /**
         * Weak so a queued message does not keep a finished activity alive; once it is collected,
         * handleMessage skips the upload.
         */
        private WeakReference<IdCardCameraActivity> activityRef;

        /**
         * Tied to the main looper, so startUpload and the currentCall write happen on the UI
         * thread whichever thread sends the message.
         */
        public CallHandler(@NonNull IdCardCameraActivity activity) {
            super(Looper.getMainLooper());
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Only what 609 is handled, and its obj must be the call attached by
            // obtainCallMessage.
            switch (msg.what) {
                case 609:
                    Call<ResponseBody> call = (Call<ResponseBody>) msg.obj;
                    IdCardCameraActivity activity;
                    if ((activity = activityRef.get()) != null && call != null) {
                        activity.startUpload(call);
                        // Recorded so the dialog's cancel button can cancel the request now in
                        // flight.
                        activity.currentCall = call;
                    }
                    break;
            }
        }

        /**
         * Takes a pooled message with what set to 609, targeted at this handler, and attaches the
         * call.
         */
        private Message obtainCallMessage(@NonNull Call<ResponseBody> call) {
            Message msg = obtainMessage(609);
            msg.obj = call;
            return msg;
        }

    }

    /**
     * 保存水印照片的异步任务
     */
    private static class ImageSaveTask extends AsyncTask<Bitmap, Object, String[]> {

        @NonNull
        private final WeakReference<IdCardCameraActivity> activityRef;
        /**
         * Target file from createImagePath, also returned to the caller as the local path.
         */
        private final String path;
        /**
         * 90 or 0 as chosen in saveImage; only positive values rotate.
         */
        private final int rotation;
        /**
         * Successful reply whose data supplies the server path for the result.
         */
        @NonNull
        private final CFUploadIDInfoResponse uploadResponse;

        private ImageSaveTask(@NonNull IdCardCameraActivity activity, @NonNull String path, @NonNull CFUploadIDInfoResponse response, int rotation) {
            this.activityRef = new WeakReference<>(activity);
            this.path = path;
            this.uploadResponse = response;
            this.rotation = rotation;
        }

        @Override
        protected String[] doInBackground(Bitmap... params) {
            return processBitmaps(params);
        }

        protected String[] processBitmaps(Bitmap... params) {
            // Only the first bitmap is used; a null or empty array gives null, and showResult then
            // does nothing.
            return params == null || params.length == 0 ? null : saveBitmap(path, params[0]);
        }

        @Override
        protected void onPostExecute(String[] res) {
            showResult(res);
        }

        /**
         * Needs a live activity and both path and name; otherwise no gallery insert happens and
         * the page is not finished here.
         */
        protected void showResult(String[] res) {
            if (res != null) {
                IdCardCameraActivity activity = activityRef.get();
                if (activity != null && res.length >= 2) {
                    insertImageToGallery(activity, res[0], res[1]);
                }
            }
        }

        /**
         * Returns {absolutePath, fileName}, or null when external storage is not mounted or the
         * folder cannot be created. An IOException while writing is printed but the pair is still
         * returned, so the gallery step runs on whatever file exists.
         */
        public String[] saveBitmap(@NonNull String path, @NonNull Bitmap bitmap) {
            String absolutePath = null;
            String fileName = null;
            Bitmap compressedBitmap = null;
            String[] res = null;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File photo = new File(path);
                File parentDir = photo.getParentFile();
                if (parentDir.exists() || parentDir.mkdirs()) {
                    try {
                        // 照片宽度小于屏幕宽度时按屏幕宽度重新生成照片
                        IdCardCameraActivity uploadActivity = activityRef.get();
                        if (uploadActivity != null) {
                            int screenWidth;
                            // When the screen is wider than the image, for example 1080 against
                            // 720, getBitmapCompressed rebuilds it at the screen width; otherwise
                            // the original is saved.
                            if ((screenWidth = DeviceInfo.getScreenWidth(uploadActivity)) > bitmap.getWidth()) {
                                compressedBitmap = BitmapUtils.getBitmapCompressed(bitmap, screenWidth);
                            }
                        }
                        FileOutputStream out = new FileOutputStream(photo);
                        // Uses the rebuilt copy when there is one and rotates it when rotation is
                        // positive; with rotation 0 no new bitmap is made.
                        Bitmap optimalBitmap = rotation > 0 ?
                                compressedBitmap != null ? rotateBitmap(compressedBitmap,
                                        rotation) : rotateBitmap(bitmap, rotation) :
                                compressedBitmap != null ? compressedBitmap : bitmap;
                        optimalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        if (compressedBitmap != null && !compressedBitmap.isRecycled()) {
                            compressedBitmap.recycle();
                        }
                        // This source is the processedBitmap handed over by saveImage.
                        bitmap.recycle();
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    absolutePath = photo.getAbsolutePath();
                    fileName = photo.getName();
                    res = new String[]{absolutePath, fileName};
                }
            }
            return res;
        }

        /**
         * Returns a new filtered bitmap turned by the given degrees; the input is not changed.
         */
        private Bitmap rotateBitmap(@NonNull Bitmap bitmap, int rotation) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
        }

        /**
         * Copies the file into MediaStore and asks the media scanner to index the path; an insert
         * failure is printed and the page still finishes with a result.
         */
        private void insertImageToGallery(@NonNull IdCardCameraActivity uploadActivity,
                                          @NonNull String filePath,
                                          @NonNull String fileName) {
            // insert the image to MediaStore
            try {
                MediaStore.Images.Media.insertImage(uploadActivity.getContentResolver(),
                        filePath, fileName, null);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // notify the media scanner
            uploadActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(filePath)));
            finishWithResult(uploadActivity);
        }

        /**
         * Shows the success text, returns the local path and the server path from the response
         * data with RESULT_OK, and closes the page, whose finish recycles rawBitmap and dismisses
         * the dialog.
         */
        private void finishWithResult(@NonNull IdCardCameraActivity activity) {
            activity.uploadDialog.showLoading(true, "上传成功");
            Intent intent = new Intent();
            CFUploadIDData uploadIDData = uploadResponse.getData();
            intent.putExtra("result_data_key_water_mark_bitmap_path_from_camera", path);
            intent.putExtra("result_data_key_network_path_from_camera", uploadIDData.getPath());
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }

    }

}
