/*
 * Collects page views and events in memory, batches them into session JSON snapshots saved as
 * files in the app's files directory, and uploads them over HTTPS on one background HandlerThread.
 * Lifecycle callbacks open sessions and can time pages; pageStart/pageEnd and the onEvent methods
 * add records. When a list reaches batchSize, or saveForBackground runs, buildSessionJson
 * snapshots and clears both lists, and a file write is queued. Each write then retries every saved
 * file and deletes the ones the server answers with 200. Status, log and app-list payloads are
 * posted directly and never saved. initDevice must run first, because appContext stays null until
 * then and every save is skipped.
 */
package unnamed;

import com.common.Log.AppLog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.galmerex.android.analysis.ModelData;
import com.galmerex.android.analysis.ModelEv;
import com.galmerex.android.analysis.ModelPv;
import com.galmerex.android.service.mock.MockManager;
import com.netease.mam.agent.android.instrumentation.HttpInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计服务：PV/事件统计/客户端日志/状态统计/app列表统计
 */
public class Analytics {
    // PV的开始时间记录表
    private final Map<String, Long> pageStartTimes = new HashMap<>();
    // pv信息
    private final List<ModelPv> pageViews = new ArrayList<>();
    // 事件信息
    private final List<ModelEv> events = new ArrayList<>();
    // 功能句柄
    private Handler handler;
    // 数据模型
    private ModelData data = null;
    // 上下文
    private Context appContext = null;
    // session的开始时间
    private long sessionStartTime;
    // session的结束时间
    private long sessionEndTime;
    // 用户前往后台的时间
    private long pauseTime;
    // 系统当前时间
    private long currentTime;
    // 当前session序号
    private int sequence = 1;
    // 最大pv缓存表大小，如果超过这个值，则需要缓存到磁盘
    private int batchSize = 30;
    // session超时时间
    private long sessionTimeout = 30000;
    // 是否为手动统计(为true时只能手动进行统计，这样可以防止系统默认统计所有的页面)
    private boolean enabled = true;
    // app应用信息
    private AppInfo appInfo;
    private boolean sending = false;

    /**
     * Starts a dedicated thread named app_analysis. Every file write, upload and app-list
     * collection is posted to its handler, so they run one at a time, in post order, off the
     * caller's thread.
     */
    public Analytics() {
        data = new ModelData();
        HandlerThread ht = new HandlerThread("app_analysis");
        ht.start();
        handler = new Handler(ht.getLooper());
    }

    // 管理onActivityResume和onActivityPause配对使用
    // 当后台变成前台和第一次启动前台的时候会产生SessionStart事件
    public void onActivityResume(final Context context, final String pageName, final HashMap extra) {
        // When enabled is false, timing is automatic: the activity's simple class name is the page
        // key and pageName becomes the alias.
        if (context != null) {
            if (!enabled) {
                recordPageStart(context.getClass().getSimpleName(), pageName, extra);
            }
            try {
                currentTime = System.currentTimeMillis();
                // pauseTime is 0 only before the first pause, so this branch marks first launch.
                // The snapshot is built synchronously inside saveSessionAsync, so it carries seq 0
                // before sequence is set back to 1.
                if (pauseTime == 0) {// 初次启动
                    sessionStartTime = currentTime;
                    sessionEndTime = currentTime;
                    sequence = 0;
                    AppLog.debug("app_analysis", "first start up");
                    saveSessionAsync(appContext);
                    sequence = 1;
                } else {
                    // Starts a new session when the app was away for at least sessionTimeout ms.
                    // Example: a pause at 100000 and a resume at 131000 give 31000 ≥ 30000, so
                    // sessionStartTime moves and seq restarts at 1. A resume at 120000 keeps the
                    // old session.
                    if (currentTime - pauseTime >= sessionTimeout) {// 后台切回
                        sessionStartTime = currentTime;
                        sequence = 1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 管理onActivityResume和onActivityPause配对使用
    public void onActivityPause(final Context context, final String pageName, final HashMap extra) {
        if (context != null) {
            if (!enabled) {
                recordPageEnd(context.getClass().getSimpleName(), pageName, extra);
            }
            // Set on every pause, whatever enabled is, because the next resume measures the time
            // away from this value.
            pauseTime = System.currentTimeMillis();
        }
    }

    /**
     * 开始页面统计
     *
     * @param pageName 需要统计的页面标识
     * @param alias    页面别名
     */
    public void pageStart(String pageName, String alias, HashMap extra) {
        // Records only when enabled is true. When it is false the lifecycle callbacks do the
        // timing, so the two paths never both time the same page.
        if (enabled) {// 如果不为自动统计，则只能进行手动统计
            recordPageStart(pageName, alias, extra);
        }
    }

    /**
     * Empty names are ignored. A second start for the same name before its end overwrites the
     * earlier start time.
     */
    private void recordPageStart(String pageName, String alias, HashMap extra) {
        try {
            if (!TextUtils.isEmpty(pageName)) {
                synchronized (pageStartTimes) {
                    pageStartTimes.put(pageName, System.currentTimeMillis());// 记录页面开始时间
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计结束
     *
     * @param pageName 需要统计的页面标识
     */
    public void pageEnd(String pageName, String alias, HashMap extra) {
        if (enabled) {// 如果不是自动统计，则只能进行手动统计
            recordPageEnd(pageName, alias, extra);
        }
    }

    private void recordPageEnd(String pageName, String alias, HashMap extra) {
        try {
            if (!TextUtils.isEmpty(pageName)) {
                Long startTime;
                synchronized (pageStartTimes) {
                    // Removing the entry pairs each start with exactly one end. An end with no
                    // start, or a repeated end, is logged and dropped.
                    startTime = pageStartTimes.remove(pageName);
                }
                if (startTime == null) {
                    AppLog.debug("app_analysis", "please call onPageStart before onPageEnd");
                    return;
                }

                // The record is built and added under the pageViews lock, which buildSessionJson
                // also takes, so a snapshot never sees a half-added record.
                synchronized (pageViews) {
                    ModelPv pageView = new ModelPv();
                    pageView.setNa(pageName);
                    pageView.setBe(startTime);
                    pageView.setEn(System.currentTimeMillis());
                    pageView.setAl(alias);
                    if (extra != null && !extra.isEmpty()) {
                        pageView.setEx(new JSONObject(extra).toString());
                    }
                    pageViews.add(pageView);
                    // Reaching batchSize (default 30) flushes. For example, the 30th page view
                    // sets sessionEndTime, and the snapshot takes and clears all 30 page views
                    // plus any pending events. The next snapshot then carries a seq one higher.
                    if (pageViews.size() >= batchSize) {
                        sessionEndTime = System.currentTimeMillis();// 设置session结束时间为当前时间
                        saveSessionAsync(appContext);
                        sequence++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 事件统计
     *
     * @param id 事件标识
     */
    public void onEvent(String id) {
        // Empty ids are ignored. The extra field is always stored as an empty string here.
        try {
            if (TextUtils.isEmpty(id)) {
                return;
            }

            synchronized (pageViews) {// 与pv共用同一把锁，保证加锁顺序一致
                ModelEv event = new ModelEv();
                event.setId(id);
                event.setEx("");// 不需要扩展字段为空串
                event.setBe(System.currentTimeMillis());
                events.add(event);
                // Events are counted apart from page views. Either list reaching batchSize on its
                // own flushes both.
                if (events.size() >= batchSize) {
                    sessionEndTime = System.currentTimeMillis();// 设置session结束时间为当前时间
                    saveSessionAsync(appContext);
                    sequence++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 事件统计
     *
     * @param id 事件标识
     */
    public void onEventWithParams(String id, HashMap extra) {
        try {
            if (TextUtils.isEmpty(id)) {
                return;
            }

            synchronized (pageViews) {// 与pv共用同一把锁，保证加锁顺序一致
                ModelEv event = new ModelEv();
                event.setId(id);
                // extra must be non-null here. An empty map is stored the same way onEvent stores
                // it; otherwise it is stored as JSON text.
                if (extra.isEmpty()) {
                    event.setEx("");
                } else {
                    event.setEx(new JSONObject(extra).toString());
                }
                event.setBe(System.currentTimeMillis());
                events.add(event);
                if (events.size() >= batchSize) {
                    sessionEndTime = System.currentTimeMillis();// 设置session结束时间为当前时间
                    saveSessionAsync(appContext);
                    sequence++;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 状态统计
     */
    public void sendStatus(HashMap extra) {
        // A null extra sends nothing. The status snapshot sets en to the current time and does not
        // clear the lists, so pending page views and events are included and still go out later
        // with the next session file.
        try {
            if (extra != null) {
                JSONObject object = buildSessionJson(true);
                object.put("st", new JSONObject(extra).toString());
                final JSONObject finalObject = object;
                // The result of the upload is ignored and nothing is written to disk, so a failed
                // status upload is lost.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sendData(finalObject.toString(), "https://collect.example/encrypt/collect/m/status");
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void sendLog(String log, String mark) {
        // Carries only the device fields plus log and mark. It is posted like a status, with no
        // retry.
        final JSONObject object = buildDeviceJson();
        try {
            object.put("log", log);
            object.put("mark", mark);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    sendData(object.toString(), "https://collect.example/encrypt/client_log");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计安装app列表
     */
    public void sendAppList() {
        // Both collection and upload run on the background thread. Nothing is sent when
        // InstalledAppsUtil.collect returns null.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = buildDeviceJson();
                    String p = InstalledAppsUtil.collect(appContext, appInfo);
                    if (p != null) {
                        object.put("p", p);
                        sendData(object.toString(), "https://collect.example/encrypt/al");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 填充设备属性记录
     */
    public void initDevice(Context context) {
        // Keeps the application context rather than the caller's, so no activity is held by this
        // long-lived object.
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        this.appContext = context.getApplicationContext();

        try {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            manager.getDefaultDisplay().getMetrics(dm);
            // The shorter side is stored first, so portrait 1080 by 2340 and landscape 2340 by
            // 1080 both give "1080x2340".
            if (dm.widthPixels < dm.heightPixels) {
                data.setRe(String.valueOf(dm.widthPixels)
                        + "x" + String.valueOf(dm.heightPixels));
            } else {
                data.setRe(String.valueOf(dm.heightPixels)
                        + "x" + String.valueOf(dm.widthPixels));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            data.setOv(Build.VERSION.RELEASE);

            // The nested try means a failing telephony lookup leaves only the operator unset, and
            // the remaining fields are still filled.
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                data.setOp(tm.getSimOperatorName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            data.setDe(DeviceUtil2.getUniqueId(context));
            data.setNe(DeviceUtil2.getNetworkType(context));
            data.setMo(Build.MODEL);
            data.setMa(Build.MANUFACTURER);
            data.setOs("Android");
            data.setSv("1.0");
            data.setIdfa("");
            data.setImei(DeviceUtil2.getImei(context));
            data.setMac(DeviceUtil2.getMacAddress(context));
            data.setAid(DeviceUtil2.getAndroidId(context));
            // The app list is posted only after the device fields are set, so its payload includes
            // them.
            sendAppList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on this, the same monitor writeSessionFile holds when it calls this method, so
     * only one pass runs at a time. Files are sent one by one in listFiles order, and each file
     * that fails stays for the next pass.
     */
    private synchronized void sendSavedFiles(Context context) {
        if (context != null) {
            File dir = new File(context.getFilesDir() + "/com_galmerex_event");
            if (dir.listFiles() != null && dir.listFiles().length > 0) {
                AppLog.debug("app_analysis", "file length = " + dir.listFiles().length);
                File[] files = dir.listFiles();
                for (File file : files) {
                    sendFile(context, file);
                }
            }
        }
    }

    /**
     * A file is deleted only when it exists, the network check passes and sendData reports a 200.
     * Otherwise it stays on disk.
     */
    private void sendFile(Context context, File file) {
        String data = DeviceUtil2.readFileToString(file);
        // 文件存在且网络连通时发送，发送成功后删除文件
        if (file != null && file.exists() && DeviceUtil2.isNetworkAvailable(context)
                && sendData(data, "https://collect.example/encrypt/collect/m")) {
            AppLog.debug("app_analysis", "file path = " + file.getPath());
            AppLog.debug("app_analysis", "file name = " + file.getName());
            try {
                if (file.delete()) {
                    AppLog.debug("app_analysis", "delete file success");
                } else {
                    AppLog.debug("app_analysis", "delete file fail");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppLog.debug("app_analysis", "send file fail");
        }
    }

    /**
     * 发送数据到服务器
     *
     * @param data
     */
    private boolean sendData(String data, String url) {
        // These comparisons only choose a log line; they do not change the request.
        if ("https://collect.example/encrypt/collect/m".equals(url)) {
            AppLog.debug("app_analysis", "to send data ...");
        } else if ("https://collect.example/encrypt/collect/m/status".equals(url)) {
            AppLog.debug("app_analysis", "to send status ...");
        } else if ("https://collect.example/encrypt/client_log".equals(url)) {
            AppLog.debug("app_analysis", "to send log ...");
        }
        // The request goes to whatever address MockManager's routed method returns.
        url = MockManager.getInstance().routed(url);

        boolean success = false;
        // Null or empty data returns false without opening a connection.
        if (data != null && !data.isEmpty()) {
            AppLog.debug("app_analysis", "begin send");
            OutputStream os = null;
            try {
                URL urlPath = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) HttpInstrumentation.openConnection(urlPath);
                conn.setRequestMethod("POST");
                conn.setReadTimeout(5000);// 设置从主机读取数据超时（单位：毫秒）
                conn.setConnectTimeout(5000);// 设置连接主机超时（单位：毫秒）
                // The same millisecond stamp is passed to encryptWithKey and sent as the stamp
                // form field next to the data.
                String stamp = String.valueOf(System.currentTimeMillis());
                AppLog.debug("app_analysis", "1.send data = " + data);
                // The body is built in three steps: the JSON text is gzipped, encrypted with the
                // stamp, then URL-encoded into the data and stamp form fields.
                byte[] compressData = DeviceUtil2.gzipCompress(data);
                String postData = DeviceUtil2.encryptWithKey(stamp, compressData);
                AppLog.debug("app_analysis", "2.encrypt data = " + postData);
                String p = "data=" + URLEncoder.encode(postData, "utf-8") + "&stamp=" + URLEncoder.encode(stamp, "utf-8");
                // 设置urlConnection需要的各种参数
                conn.setRequestProperty("Charset", "utf-8");
                conn.setRequestProperty("Connection", "keep-alive");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Content-Length is the UTF-8 byte count of the form string, which matches the
                // bytes written below.
                conn.setRequestProperty("Content-Length", String.valueOf(p.getBytes("utf-8").length));
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.3; WOW64; rv:27.0) Gecko/20100101 Firefox/27.0");
                conn.setDoOutput(true);// 发送POST请求必须设置允许输出
                conn.setDoInput(true);// 发送POST请求必须设置允许输入
                conn.setUseCaches(false);// POST请求不能使用缓存
                os = conn.getOutputStream();
                os.write(p.getBytes("utf-8"));// 写入URLConnection对象对应的输出流
                os.flush();
                AppLog.debug("app_analysis", "send...");

                // 获取连接的状态码
                int code = conn.getResponseCode();
                // Only 200 counts as success. 422, 400 and any other code are logged and return
                // false, so sendFile keeps the file.
                if (code == 200) {
                    AppLog.debug("app_analysis", "send success!");
                    success = true;
                } else if (code == 422) {
                    AppLog.debug("app_analysis", "data参数无法解析");
                    success = false;
                } else if (code == 400) {
                    AppLog.debug("app_analysis", "通用错误");
                    success = false;
                } else {
                    AppLog.debug("app_analysis", conn.getResponseMessage());
                    AppLog.debug("app_analysis", "other fail reason");
                    success = false;
                }
            } catch (Exception e) {
                // Any exception, including a 5-second timeout, leaves success false.
                e.printStackTrace();
            } finally {
                DeviceUtil2.closeQuietly(os);
            }
        } else {
            AppLog.debug("app_analysis", "send data is null or empty");
        }
        return success;
    }

    /**
     * 异步储存数据到磁盘
     */
    private void saveSessionAsync(final Context context) {
        // The snapshot is built, and the lists are cleared, on the caller's thread before posting;
        // only the file write and uploads are deferred. With a null context nothing is built and
        // the lists stay intact.
        if (context != null) {
            final JSONObject session = buildSessionJson(false);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    writeSessionFile(context, session);
                }
            });
        }
    }

    private synchronized void writeSessionFile(Context context, JSONObject session) {
        FileOutputStream fos = null;
        try {
            File dir = new File(context.getFilesDir() + "/com_galmerex_event");
            if (!dir.exists()) {
                dir.mkdir();
            }
            // The file name is the sid followed by the current milliseconds, so repeated saves in
            // one session get distinct names.
            File file = new File(context.getFilesDir() + "/com_galmerex_event", session.getString("sid") + System.currentTimeMillis());
            fos = new FileOutputStream(file);
            // 获取String对象中的字符数组
            fos.write(session.toString().getBytes("utf-8"));
            AppLog.debug("app_analysis", "save finish");
            // 保存完以后，发送各种数据
            sendSavedFiles(context);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DeviceUtil2.closeQuietly(fos);
        }
    }

    /**
     * 构造设备对象信息
     */
    private JSONObject buildDeviceJson() {
        // Device and app fields only, without session times, page views or events. Used by the log
        // and app-list uploads.
        JSONObject ses = new JSONObject();
        if (data != null) {
            try {
                ses.put("ch", data.getCh());
                ses.put("mo", data.getMo());
                ses.put("ne", data.getNe());
                ses.put("os", data.getOs());
                ses.put("op", data.getOp());
                ses.put("re", data.getRe());
                ses.put("de", data.getDe());

                ses.put("ac", data.getAc());
                ses.put("ve", data.getVe());
                ses.put("ex", data.getEx());

                ses.put("ov", data.getOv());
                ses.put("sv", data.getSv());
                ses.put("ma", data.getMa());

                ses.put("imei", data.getImei());
                ses.put("mac", data.getMac());
                ses.put("aid", data.getAid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ses;
    }

    /**
     * 构造session对象json
     *
     * @param isOnlySendStatus 是否只发送状态统计
     * @return JSONObject
     */
    private JSONObject buildSessionJson(boolean isOnlySendStatus) {
        // Holds pageViews and then events while reading and clearing both lists. Writers lock
        // pageViews, so each record lands wholly before or wholly after a snapshot.
        JSONObject ses = new JSONObject();
        if (data != null) {
            synchronized (this.pageViews) {
            synchronized (this.events) {
            try {
                // sid is the device id with sessionStartTime appended as text, for example "abc"
                // and 5000 give "abc5000".
                ses.put("sid", data.getDe() + sessionStartTime);
                ses.put("be", sessionStartTime);
                if (isOnlySendStatus) {
                    ses.put("en", System.currentTimeMillis());
                } else {
                    ses.put("en", sessionEndTime);
                }
                ses.put("ch", data.getCh());
                ses.put("mo", data.getMo());
                ses.put("ne", data.getNe());
                ses.put("os", data.getOs());
                ses.put("op", data.getOp());
                ses.put("re", data.getRe());
                String de = data.getDe();
                // When the device id is empty and appContext is set, it is fetched again and
                // cached in data for later snapshots.
                if (TextUtils.isEmpty(de) && appContext != null) {
                    de = DeviceUtil2.getUniqueId(appContext);
                    data.setDe(de);
                }
                ses.put("de", de);
                ses.put("ac", data.getAc());
                ses.put("ve", data.getVe());
                ses.put("ex", data.getEx());
                JSONArray pageViews = new JSONArray();
                for (ModelPv pv : this.pageViews) {
                    JSONObject pageView = new JSONObject();
                    pageView.put("na", pv.getNa());
                    pageView.put("be", pv.getBe());
                    pageView.put("en", pv.getEn());
                    pageView.put("al", pv.getAl());
                    pageView.put("ex", pv.getEx());
                    pageViews.put(pageView);
                }
                ses.put("pv", pageViews);

                JSONArray events = new JSONArray();
                for (ModelEv ev : this.events) {
                    JSONObject event = new JSONObject();
                    event.put("id", ev.getId());
                    event.put("ex", ev.getEx());
                    event.put("be", ev.getBe());
                    events.put(event);
                }

                ses.put("ev", events);
                // seq is the value at snapshot time; callers increment it after saving.
                ses.put("seq", sequence);

                ses.put("ov", data.getOv());
                ses.put("sv", data.getSv());
                ses.put("ma", data.getMa());

                ses.put("imei", data.getImei());
                ses.put("mac", data.getMac());
                ses.put("aid", data.getAid());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // 重置统计数据
            if (!isOnlySendStatus) {
                clearCache();
            }
            }
            }
        }
        return ses;
    }

    /**
     * 清除缓存 resetStatisticsData
     */
    private void clearCache() {
        // Called only from buildSessionJson while it holds both list locks.
        this.pageViews.clear();
        this.events.clear();
    }

    /**
     * 进入后台时保存未写入磁盘的统计数据
     */
    public void saveForBackground() {
        // Saves only when something is pending, so going to the background with empty lists writes
        // no file and leaves seq unchanged.
        AppLog.debug("app_analysis", "save for bg");
        if (!pageViews.isEmpty() || !events.isEmpty()) {
            sessionEndTime = System.currentTimeMillis();
            saveSessionAsync(appContext);
            sequence++;
        }
    }

    /**
     * 设置是否只进行手动统计
     */
    public void setEnabled(boolean enabled) {
        // true means the lifecycle callbacks skip page timing and only pageStart/pageEnd record
        // pages; false is the reverse.
        this.enabled = enabled;
    }

    /**
     * 设置session的超时时间
     */
    public void setSessionTimeout(long sessionTimeout) {
        // In milliseconds. onActivityResume compares it with the time since the last pause.
        this.sessionTimeout = sessionTimeout;
    }

    /**
     * 设置批量保存的条数
     */
    public void setBatchSize(int batchSize) {
        // Checked with >= after each record is added, so a value of 1 flushes on every record.
        this.batchSize = batchSize;
    }

    /**
     * The constructor always creates data, so these setters always store their value. Each value
     * goes into every later session and device JSON.
     */
    public void setAccount(String ac) {
        if (this.data != null) {
            this.data.setAc(ac);
        }
    }

    public void setVersion(String ve) {
        if (this.data != null) {
            this.data.setVe(ve);
        }
    }

    public void setChannel(String ch) {
        if (this.data != null) {
            this.data.setCh(ch);
        }
    }

    public void setExtra(String ex) {
        if (this.data != null) {
            this.data.setEx(ex);
        }
    }

    /**
     * Used only as an argument to InstalledAppsUtil.collect in sendAppList.
     */
    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

}
