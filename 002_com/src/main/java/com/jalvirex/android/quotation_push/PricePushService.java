/*
 * A service that, when created, gets the shared TcpClient with the static ip and port, starts its
 * client thread and schedules a heartbeat request. The heartbeat is first sent 30 seconds after
 * creation and then every 30 seconds. onStartCommand returns START_NOT_STICKY, so the system does
 * not restart the service after killing it. Callers in the same process can bind through
 * LocalBinder to reach the instance.
 */
package com.jalvirex.android.quotation_push;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.jalvirex.android.quotation_push.utils.SubscribePrice;

import java.util.Timer;
import java.util.TimerTask;

public class PricePushService extends Service {

    /**
     * Read only in onCreate, so ip and port must be assigned before the service is first created.
     */
    public static String ip;
    public static int port;
    public static final String TAG = "======socket=======";
    private final IBinder myBinder = new LocalBinder();
    /**
     * A daemon timer thread, so it does not by itself keep the process alive.
     */
    public Timer heartBeatTimer = new Timer(true);
    public MyTimerTask heartBeatTimerTask;
    private TcpClient mClient;
    public void onCreate() {
        super.onCreate();
        mClient = TcpClient.getTcpClient(this,ip,port);
        mClient.start();
        initCtrl(30000);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    private void initCtrl(long period) {
        this.heartBeatTimerTask = new MyTimerTask();
        if (this.heartBeatTimer != null) {
            // The first run waits a fixed 30000 ms whatever period is passed; later runs follow
            // the period.
            this.heartBeatTimer.schedule(this.heartBeatTimerTask, 30000L, period);
        }
    }

    public IBinder onBind(Intent intent) {
        return this.myBinder;
    }

    public void sendXtbMsg() {
        SubscribePrice.xtbMsgRequest();
        Log.d(TAG, "=====send 心跳包=====");
    }


    /**
     * Hands the service object itself to clients in the same process that bind to it.
     */
    public class LocalBinder extends Binder {
        PricePushService getService() {
            return PricePushService.this;
        }
    }

    public class MyTimerTask extends TimerTask {

        @Override
        public void run() {
            sendXtbMsg();
        }

    }

    public void onDestroy() {
        super.onDestroy();
        stopSelf();
    }

}
