/*
 * Keeps a server-clock offset current by asking the backend for its system time every five minutes
 * while started. A handler on the main looper drives the loop. Each message schedules the next one
 * and then sends a request. A reply that arrives within one second sets the session's server time
 * offset. Calls to stop cancel the pending request and drop the handler, so the next start builds
 * a fresh one.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.common.async_http.CFBaseResponse;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.CFProductService;
import com.galmerex.android.service.response.CFSystemTimeResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * APP 校准时间工具类
 */
public class AppTimeSync {
    private SyncHandler handler;
    private boolean stopped;
    private Call<ResponseBody> systemTimeCall;
    /**
     * 300000 ms. Because rescheduling happens just before each request, this is also the gap
     * between one request and the next.
     */
    private final int syncIntervalMs = 1000 * 60 * 5;
    private final int startDelayMs = 0;

    private static class Holder {
        private static AppTimeSync instance = new AppTimeSync();
    }

    private AppTimeSync() {
        // A new instance stays idle until start is called.
        stopped = true;
    }

    public static AppTimeSync getInstance() {
        return Holder.instance;
    }

    private void createHandler() {
        handler = new SyncHandler(UserSessionManager.getInstance().getContext().getMainLooper());
    }

    public void start() {
        if(handler == null) {
            createHandler();
        }
        // Calling start again while running does nothing, so at most one message chain runs. The
        // removal clears any leftover queued message before the immediate one is sent.
        if(stopped) {
            stopped = false;
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        }
    }

    public void stop() {
        if(this.systemTimeCall != null) {
            this.systemTimeCall.cancel();
        }
        if(this.handler != null) {
            this.handler.removeMessages(0);
        }
        this.stopped = true;
        // Nulling the handler also stops a message that is already being handled from
        // rescheduling, because handleMessage checks for it.
        this.handler = null;
    }

    private class SyncHandler extends Handler {

        public SyncHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (!AppTimeSync.this.stopped && handler != null) {
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, syncIntervalMs);
                requestSystemTime();
            }
        }
    }

    private void requestSystemTime() {
        long requestStart = System.currentTimeMillis();
        systemTimeCall = CFProductService.getInstance().getSystemTime(
            new CFBaseService.CFServiceListener() {
                @Override
                public void onRequestComplete(CFBaseResponse response) {
                    onSystemTime((CFSystemTimeResponse) response);
                }

                public void onSystemTime(CFSystemTimeResponse response) {
                    if (!AppTimeSync.this.stopped) {
                        long requestEnd = System.currentTimeMillis();
                        if (requestEnd - requestStart > 1000) return; // 大于1s认为网络延迟严重，不矫正
                        if (response.isSuccess()
                            && response.getData() != null) {
                            long duration = requestEnd - requestStart;
                            // The server stamp is taken to belong to the midpoint of the round
                            // trip. Start 10000, end 10400 and server time 15000 give delta 15000
                            // + 200 - 10400 = 4800.
                            long delta = response.getData().getSystime() + duration / 2 - requestEnd;
                            UserSessionManager.getInstance().setServerTimeOffset(delta);
                        }
                    }
                }
            });
    }
}
