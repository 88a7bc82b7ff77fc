/*
 * Bound service that takes a client's request to upload up to four images, turns each into a
 * Base64 JPEG field, builds a POST call and reports the server's return code back to the client.
 * Clients bind through the Messenger from onBind, send what 609 to start and 611 to cancel, and
 * get a what 610 reply on the replyTo of their start message. A start launches ImageUploadTask,
 * whose background step builds the Retrofit call; onPostExecute hands the call to CallbackHandler,
 * which runs uploadCall on the main thread. The shared uploading flag lets only one task run at a
 * time, and completion, cancel or a build failure clears it.
 */
package com.galmerex.android.upload;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.common.Log.AppLog;
import com.common.async_http.CFBaseResponse;
import com.common.config.AppConfig;
import com.common.data.CFBaseRequestData;
import com.common.util.Base64;
import com.common.util.BitmapUtils;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFServiceInterface;
import com.galmerex.android.service.CFUploadService;
import com.galmerex.android.service.param.CFExchangeCommitInfoParam;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class UploadService extends Service {

    private static final String TAG = UploadService.class.getSimpleName();

    /**
     * Shared with ImageUploadTask. It is set when a start is accepted and cleared by the reply in
     * uploadCall, by a build failure, by a cancel or by a start whose lists are too short. While
     * it is true, further starts are dropped; once it is false, late results are not sent to the
     * client.
     */
    private AtomicBoolean uploading = new AtomicBoolean(false);

    //用于通信的messenger
    private Messenger messenger;

    //接收消息的用于回调的messenger
    private Messenger replyMessenger;

    //上传任务
    private ImageUploadTask uploadTask;

    /**
     * Main-looper handler that is passed to each task, which holds it only weakly, and that
     * receives the built call back from the task.
     */
    private CallbackHandler handler;

    /**
     * Set only for calls actually passed to uploadCall, and read only in the cancel branch.
     */
    private Call<ResponseBody> call;

    /**
     * Extra request parameters from the latest accepted start message; the task merges them into
     * its request through CFBaseRequestData.processParam.
     */
    public HashMap<String, String> commonParams;

    @Override
    public void onCreate() {
        super.onCreate();

        handler = new CallbackHandler(this);

        // Built on the main looper, so start and cancel messages are handled one at a time, in
        // order, on the main thread.
        messenger = new Messenger(new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 609:
                        //上传task开始
                        //上传时再次进入，忽略
                        if (uploading.get()) {
                            return;
                        }

                        //标记上传开始
                        uploading.set(true);
                        //接收回调的messenger
                        replyMessenger = msg.replyTo;

                        // The task bundle is a SparseArray of Bundles: index 0 holds the image
                        // paths, index 1 the ids and index 2 the common params map. A missing
                        // array returns after uploading was already set to true, so later starts
                        // are ignored until a cancel clears it.
                        SparseArray<Parcelable> sparseArray = msg.getData().getSparseParcelableArray(
                                "bundle_upload_task_bundle");

                        if (sparseArray == null) {
                            AppLog.debug(TAG, "[sparseArray] = null");
                            return;
                        }

                        ArrayList<String> pathList = ((Bundle) sparseArray.get(0))
                                .getStringArrayList(
                                        "bundle_sparse_parcelable_bundle_array_list");
                        ArrayList<String> idList = ((Bundle) sparseArray.get(1))
                                .getStringArrayList(
                                        "bundle_sparse_parcelable_bundle_array_list");

                        commonParams = (HashMap<String, String>) ((Bundle) sparseArray.get(2))
                                .getSerializable(
                                        "bundle_sparse_parcelable_bundle_common_params"
                                );

                        AppLog.debug(TAG, "[idList] = " + idList);
                        AppLog.debug(TAG, "[pathList] = " + pathList);
                        AppLog.debug(TAG, "[paramsMap] = " + commonParams);

                        // When either list is null or too short no task starts, and uploading is
                        // reset so later starts are accepted.
                        if (pathList != null && pathList.size() > 0 && idList != null && idList.size() > 1) {
                            try {
                                //用户上传时，新旧卡的id都必须存在
                                uploadTask = new ImageUploadTask(idList.get(1), idList.get(0), pathList, handler, uploading);
                                // If the thread pool rejects the task, the exception is only
                                // printed and uploading stays true until a cancel message arrives.
                                uploadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            } catch (RejectedExecutionException e) {
                                e.printStackTrace();
                            }
                        } else {
                            uploading.set(false);
                        }

                        break;
                    case 611:

                        //未上传时直接返回
                        if (!uploading.get()) {
                            return;
                        }

                        // Clearing the flag before cancelTask means any reply that arrives later
                        // skips the client, because uploadCall and the build-failure path both
                        // check the flag first.
                        uploading.set(false);

                        AppLog.debug(TAG, "[cancel]" +
                                "  [currentState] = " + uploading.get() + "  [currentCall] = " + call);

                        cancelTask();

                        if (call == null) {
                        }

                        break;
                    default:
                        break;
                }

            }

        });
    }

    /**
     * Stops a task that has not finished, asking for its background thread to be interrupted, and
     * drops the reference. The call field is not touched here.
     */
    private void cancelTask() {
        if (uploadTask != null) {
            if (uploadTask.getStatus() != AsyncTask.Status.FINISHED) {
                uploadTask.cancel(true);
                AppLog.debug(TAG, "[base64AsyncTask] >>>>>> cancel");
            }
            uploadTask = null;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder; replies go to whichever replyTo came with the last
        // accepted start.
        return messenger.getBinder();
    }

    /**
     * Passes the prepared call to CFUploadService and forwards its return code and description to
     * the client as a what 610 message. The reply is dropped when a cancel has already cleared the
     * flag or there is no reply messenger; otherwise the flag is cleared after the send, even if
     * the send throws.
     */
    private void uploadCall(@NonNull Call<ResponseBody> call) {

        AppLog.debug(TAG, "[upload]");
        CFUploadService.getInstance().upload(call, new CFBaseService.CFServiceListener<CFBaseResponse>() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                int code = response.getRetcode();
                AppLog.debug(TAG, "[onRequestComplete]" +
                        "  [code] = " + code);

                if (!uploading.get() || replyMessenger == null) {
                    return;
                }
                try {
                    replyMessenger.send(buildResultMessage(code, response.getRetdesc()));
                } catch (RemoteException e) {
                    e.printStackTrace();
                } finally {
                    //一个任务执行过程中的任何中断（成功，失败，取消）都会将uploading置为false
                    uploading.set(false);
                }
            }
        });
    }

    /**
     * The code always goes under the callback-code key, but the description only when it is
     * non-empty, so a receiver must allow that key to be missing. The catch block in
     * buildUploadCall calls this with -3 and no description.
     */
    private Message buildResultMessage(int code,
                                       @Nullable String description) {
        Message message = Message.obtain(null, 610);
        Bundle data = new Bundle();
        data.putInt(
                "bundle_upload_task_call_back_code",
                code);
        if (!TextUtils.isEmpty(description)) {
            data.putString(
                    "bundle_upload_task_call_back_error_description",
                    description);
        }
        message.setData(data);
        return message;
    }

    @Override
    public void onDestroy() {
        // Cancels any running task on teardown; the uploading flag and any call already passed to
        // uploadCall are left as they are.
        cancelTask();
        super.onDestroy();
    }

    /**
     * Carries the built call from the task's onPostExecute to the service on the main looper. It
     * holds the service through a WeakReference, so a pending message does not keep a destroyed
     * service reachable.
     */
    private static class CallbackHandler extends Handler {

        private WeakReference<UploadService> serviceRef;

        CallbackHandler(@NonNull UploadService service) {
            super(Looper.getMainLooper());
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 609:
                    // Both the call and the service must still exist; if the service has been
                    // collected, the call is dropped without being sent.
                    Call<ResponseBody> call = (Call<ResponseBody>) msg.obj;
                    UploadService service = serviceRef.get();
                    if (service != null && call != null) {
                        service.uploadCall(call);
                        service.call = call;
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Wraps a call in a what 609 message for this handler; this 609 is handled here, not by
         * the service Messenger.
         */
        private Message obtainCallMessage(@NonNull Call<ResponseBody> call) {
            Message message = obtainMessage(609);
            message.obj = call;
            return message;
        }

    }

    /**
     * 将Bitmap转换为Base64格式的String
     */
    private class ImageUploadTask extends AsyncTask {

        @NonNull
        private final String newBankCardId;

        @NonNull
        private final String oldBankCardId;

        @NonNull
        private final ArrayList<String> pathList;

        /**
         * If this reference has been cleared by the time dispatchResult runs, the built call is
         * dropped.
         */
        @NonNull
        private final WeakReference<CallbackHandler> handlerRef;

        /**
         * This is the service's own flag object, not a copy, so the failure path in
         * buildUploadCall can clear it in one atomic step.
         */
        @NonNull
        private final AtomicBoolean uploadingFlag;

        /**
         * As a non-static inner class, the task also reads the service's commonParams and
         * replyMessenger while building and reporting.
         */
        private ImageUploadTask(@NonNull String newBankCardId,
                                @NonNull String oldBankCardId,
                                @NonNull ArrayList<String> pathList,
                                @NonNull CallbackHandler handler,
                                @NonNull AtomicBoolean uploadingState) {
            this.newBankCardId = newBankCardId;
            this.oldBankCardId = oldBankCardId;
            this.pathList = pathList;
            this.handlerRef = new WeakReference<>(handler);
            this.uploadingFlag = uploadingState;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Runs on a pool thread. The returned call, or null on failure, reaches onPostExecute
            // only if the task was not cancelled.
            return buildUploadCall(params);
        }

        @Override
        protected void onPostExecute(Object o) {
            dispatchResult((Call<ResponseBody>) o);
        }

        /**
         * For each path, loads the bitmap rotated as needed, scales it down if it is too tall,
         * JPEG-encodes it at quality 80 and Base64-encodes the bytes into img1 to img4 by
         * position. Paths past the fourth are still decoded, but the switch default discards their
         * strings.
         */
        protected Call<ResponseBody> buildUploadCall(Object... params) {

            Call<ResponseBody> call = null;
            try {
                //base64参数
                CFExchangeCommitInfoParam param = new CFExchangeCommitInfoParam();

                param.newBankCardId = newBankCardId;
                param.oldBankCardId = oldBankCardId;

                for (int i = 0; i < pathList.size(); i++) {
                    String path = pathList.get(i);
                    String absolutePath = new File(path).getAbsolutePath();

                    //获取旋转后的bitmap
                    Bitmap bitmap = BitmapUtils.getRotateBmIfNeedy(absolutePath);

                    //处理图片
                    boolean compressed = bitmap.getHeight() > 1280;
                    // Only images taller than 1280 pixels are scaled. For example, a 3000-high
                    // photo goes to getBitmapCompressedByHeight with 1280.0, while a 1000-high one
                    // is encoded unchanged.
                    Bitmap expectBitmap = compressed ?
                            BitmapUtils.getBitmapCompressedByHeight(bitmap, 1280.0) : bitmap;

                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    expectBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);

                    AppLog.debug(TAG, "[pathIndex] = " + i +
                            "\n   [absolutePath] = " + absolutePath +
                            "\n   [compress]  [compressCreate] = " + compressed +
                            "\n   [bitmap2Bytes]:" +
                            "\n   [expectBitmap.width] = " + expectBitmap.getWidth() +
                            "\n   [expectBitmap.height] = " + expectBitmap.getHeight()
                    );

                    //回收Bitmap
                    bitmap.recycle();

                    // The JPEG bytes were written to bos before the recycle; when no scaling
                    // happened, expectBitmap and bitmap are the same object.
                    String resultString = Base64.encode(bos.toByteArray());

                    switch (i) {
                        case 0:
                            param.img1 = resultString;
                            break;
                        case 1:
                            param.img2 = resultString;
                            break;
                        case 2:
                            param.img3 = resultString;
                            break;
                        case 3:
                            param.img4 = resultString;
                            break;
                        default:
                            break;
                    }
                }

                // The param fields are copied into a fresh map, which processParam combines with
                // commonParams; its second argument is true because the path contains encrypt/.
                HashMap<String, Object> map = new HashMap<>();
                map.putAll(param.toMap());

                //上传
                String path = "encrypt/login/m/bank/exchange/commit";
                HashMap<String, String> paramsMap = CFBaseRequestData.processParam(map, path.contains("encrypt/"), commonParams);

                // In debug builds, the final parameters, Base64 images included, are logged as a
                // URL-encoded query string.
                if (AppConfig.BUILD_DEBUG) {
                    StringBuilder builder = new StringBuilder();
                    for (Map.Entry<String, String> stringStringEntry : paramsMap.entrySet()) {
                        builder.append(stringStringEntry.getKey());
                        builder.append("=");
                        builder.append(URLEncoder.encode(stringStringEntry.getValue()));
                        builder.append("&");
                    }
                    AppLog.debug(TAG, "[builder.toString()] = " + builder.toString());
                }


                // This only builds the Retrofit call; nothing is sent until CallbackHandler passes
                // it to uploadCall.
                call = CFBaseService.retrofit.create(CFServiceInterface.class).postPath(path, paramsMap);
            } catch (Exception e) {
                // A null from a cancelled task never reaches dispatchResult either, because
                // onPostExecute is not called after a cancel. The client is told of the failure
                // here, as uploadCall tells it of a failed request, unless the upload was
                // cancelled meanwhile.
                if (uploadingFlag.getAndSet(false) && replyMessenger != null) {
                    try {
                        replyMessenger.send(buildResultMessage(-3, null));
                    } catch (RemoteException re) {
                        re.printStackTrace();
                    }
                }

                e.printStackTrace();
            }
            return call;
        }

        /**
         * A null call from a failed build sends nothing here, because the catch block already
         * reported the failure.
         */
        protected void dispatchResult(Call<ResponseBody> call) {
            if (call != null) {
                CallbackHandler handler = handlerRef.get();
                if (handler != null) {
                    handler.sendMessage(handler.obtainCallMessage(call));
                }
            }
        }

    }

}
