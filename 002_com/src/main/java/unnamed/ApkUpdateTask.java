/*
 * Downloads an update APK in the background and tells waiting callers when it is ready. The
 * constructor derives two paths in the download directory from the package name and update
 * version: the APK and an empty ".c" marker that is created only after the whole stream is
 * written, so an APK without its marker counts as unfinished. download() either reports an
 * existing complete pair at once or starts the task. doInBackground opens the HTTP connection and
 * hands the stream to ApkDownloader, and onPostExecute passes the result to every registered
 * listener. The isDownloading flag and the listener map are static, so all instances share them.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import com.common.async_http.CFBaseResponse;
import com.common.async_http.IResponseListener;
import com.common.config.AppConfig;
import com.common.util.AlertMessage;
import com.common.util.FileUtils;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.service.model.CFClientUpdateinfo;
import com.netease.mam.agent.android.instrumentation.HttpInstrumentation;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class ApkUpdateTask extends AsyncTask<String, Integer, CFBaseResponse> {
    /**
     * Set when writing starts and cleared on a write failure or after a non-null result is
     * delivered; while it is true, download() starts no task and downloadToFile returns null.
     */
    public static boolean isDownloading;
    /**
     * Keyed by the activity's hashCode, so a second call from the same activity replaces its
     * earlier listener.
     */
    private static HashMap<Integer, IResponseListener> listeners = new HashMap<Integer, IResponseListener>();
    private HashMap<String, String> params;
    private CFClientUpdateinfo updateInfo;
    private boolean forceUpdate;
    private Handler handler;
    File apkFile;
    File markerFile;
    String downloadPath = "";

    public ApkUpdateTask(CFClientUpdateinfo updateInfo, Handler handler, HashMap<String, String> params, boolean forceUpdate) {
        this.params = new HashMap<String, String>();
        this.updateInfo = updateInfo;
        this.handler = handler;
        if (params != null) {
            this.params.putAll(params);
        }
        this.forceUpdate = forceUpdate;

        try {
            // Any failure here leaves apkFile and markerFile null, and the null checks below then
            // treat them as absent.
            downloadPath = FileUtils.getDownloadApkPath(UserSessionManager.getInstance().getContext());
            String packName = UserSessionManager.getInstance().getContext().getPackageName();

            // 获取apk文件
            apkFile = getApkFile(downloadPath, packName, updateInfo);
            // 获取标记文件
            markerFile = getMarkerFile(downloadPath, packName, updateInfo);

            // 如果标记文件存在，apk不存在，则删掉标记文件
            if (null != apkFile && null != markerFile) {
                // A marker with no APK beside it cannot describe a finished download, so it is
                // removed to keep the pair consistent.
                if (markerFile.exists() && !apkFile.exists()) {
                    FileUtils.delete(markerFile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected ApkDownloader newDownloader() {
        return new ApkDownloader(updateInfo);
    }

    public void download(Activity activity, IResponseListener listener) {
        if (null != activity) {
            // The listener is registered before the checks below, so a caller arriving while
            // another task is downloading is still notified when that task delivers; with a null
            // activity nothing is registered.
            listeners.put(activity.hashCode(), listener);
        }

        String[] urls = new String[1];

        urls[0] = updateInfo.getWapUrl();
        try {
            // A null URL in the update info does nothing, and the listener stays registered.
            if (null != urls[0]) {
                if (null != apkFile && apkFile.exists() && null != markerFile && markerFile.exists()) {
                    UpdateManager.ApkDownloadResponse ar = new UpdateManager.ApkDownloadResponse();
                    ar.setRetcode(200);
                    ar.setFile(apkFile);
                    if (!forceUpdate) {
                        // 普通更新结束
                        UpdateManager.apkReady = false;
                    }
                    notifyListeners(ar);

                } else if (!isDownloading) {
                    // AsyncTask allows execute only once per instance; a second call throws
                    // IllegalStateException, which the catch below swallows.
                    execute(urls);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static File getApkFile(String downloadPath, String packName, CFClientUpdateinfo updateinfo) {
        if (null == updateinfo) {
            return null;
        }
        // For example, path "/dl", package "a.b" and version "2.1" give "/dl/a.b_2.1.apk";
        // getMarkerFile gives "/dl/a.b_2.1.c" for the same input.
        return new File(downloadPath + File.separator + packName + "_" + updateinfo.getVersion() + ".apk");
    }

    public static File getMarkerFile(String downloadPath, String packName, CFClientUpdateinfo updateinfo) {
        if (null == updateinfo) {
            return null;
        }
        return new File(downloadPath + File.separator + packName + "_" + updateinfo.getVersion() + ".c");
    }

    private void notifyListeners(CFBaseResponse result) {
        if (null != result && !listeners.isEmpty()) {
            // The values are copied and the map cleared before any callback, so a listener that
            // registers again during its callback waits for the next result instead of being
            // called now.
            Collection<IResponseListener> rls = new ArrayList<IResponseListener>(listeners.values());
            listeners.clear();

            for (IResponseListener il : rls) {
                if (null != il) {
                    il.onRequestComplete(result);
                }
            }
        }
    }

    private class ApkDownloader {
        private CFClientUpdateinfo updateInfo;

        public ApkDownloader(CFClientUpdateinfo updateInfo) {
            this.updateInfo = updateInfo;
        }

        public CFBaseResponse downloadToFile(InputStream is) {
            FileOutputStream fos = null;
            UpdateManager.ApkDownloadResponse response = new UpdateManager.ApkDownloadResponse();

            try {
                long totalLen = 0l;
                // 强制更新
                if (forceUpdate) {
                    // Both branches return the existing file when the pair is complete; a normal
                    // update also clears UpdateManager.apkReady first.
                    if (null != apkFile && apkFile.exists()
                            && null != markerFile && markerFile.exists()) {

                        response.setRetcode(200);
                        response.setFile(apkFile);
                        return response;
                    }
                } else {
                    // 普通更新
                    UpdateManager.apkReady = false;
                    if (null != apkFile && apkFile.exists()
                            && null != markerFile && markerFile.exists()) {
                        response.setRetcode(200);
                        response.setFile(apkFile);
                        return response;
                    }
                }

                // The null return is ignored by deliverResult, so listeners stay registered for
                // the running download.
                if (isDownloading) {// 下载任务在执行中
                    return null;
                }

                isDownloading = true;

                apkFile.createNewFile();
                // FileOutputStream truncates the file, so a partial APK left from an earlier
                // attempt is overwritten from the start.
                fos = new FileOutputStream(apkFile);

                byte[] buffer = new byte[8192];
                int bufLen;
                while ((bufLen = is.read(buffer)) > 0) {
                    totalLen = totalLen + bufLen;
                    /* 保存文档 */
                    fos.write(buffer, 0, bufLen);
                }
                fos.flush();

                response.setRetcode(200);
                response.setFile(apkFile);

                // The marker comes last, so only a fully written and flushed stream gets one;
                // after a failure the APK has no marker and is downloaded again next time.
                markerFile.createNewFile();

            } catch (FileNotFoundException e) {
                isDownloading = false;
                e.printStackTrace();
                // -5 marks a failure while writing locally, apart from the -1 that doInBackground
                // sets for connection errors.
                response.setRetcode(-5);
            } catch (Exception e) {
                isDownloading = false;
                e.printStackTrace();
                response.setRetcode(-5);
                if (null != handler && null != e.getMessage() && e.getMessage().contains("No space left")) {
                    // The alert is posted to the handler so it runs on the handler's thread rather
                    // than the background thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            AlertMessage.show(UserSessionManager.getInstance().getContext(), "sd卡剩余空间不足，更新失败");
                        }
                    });
                }
            } finally {
                if (null != fos) {
                    try {
                        fos.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            return response;
        }
    }

    @Override
    protected CFBaseResponse doInBackground(String... urls) {
        CFBaseResponse result = null;
        InputStream input = null;
        ApkDownloader downloader = newDownloader();
        try {
            // Only the first URL is used.
            URL url = new URL(urls[0]);
            HttpURLConnection con = (HttpURLConnection) HttpInstrumentation.openConnection(url);

            // Read timeout is 60 s and connect timeout 20 s.
            con.setReadTimeout(1000 * 60);
            con.setConnectTimeout(1000 * 20);

            // urlEncode returns an empty string if encoding fails, so the header is then sent
            // empty.
            con.setRequestProperty("User-Agent", urlEncode(AppConfig.userAgent));

            input = con.getInputStream();
            result = downloader.downloadToFile(input);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed connection or stream still yields a non-null result, so listeners are
            // notified and isDownloading is reset.
            result = new CFBaseResponse();
            result.setRetcode(-1);
            result.setRetdesc("网络不给力，请稍后重试");
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    private static String urlEncode(String userAgent) {
        String result = "";
        try {
            result = URLEncoder.encode(userAgent, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onPostExecute(CFBaseResponse result) {
        deliverResult(result);
    }

    protected void deliverResult(CFBaseResponse result) {
        super.onPostExecute(result);
        // A null result comes only from the busy guard in downloadToFile, so skipping it leaves
        // both the flag and the listeners for the running download.
        if (null != result) {
            notifyListeners(result);

            isDownloading = false;
        }
    }
}
