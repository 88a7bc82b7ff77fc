/*
 * Drains the local database on a daemon timer. Each tick reads the row getTop returns, sends it
 * through the configured DataHandler with device and product headers, and deletes it only after
 * the send returns. execute starts the timer task unless one is already running, as tracked by the
 * static uploading flag. An empty table or any send failure throws out of the tick, which cancels
 * the task and clears the flag, so the next execute can start it again.
 */
package com.netease.mam.agent.handler;

import com.netease.mam.agent.AgentConfig;
import com.netease.mam.agent.MamAgent;
import com.netease.mam.agent.db.StoredData;
import com.netease.mam.agent.util.DataType;
import com.netease.mam.agent.util.DeviceUtils;
import com.netease.mam.agent.util.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class Harvest {
    private static AtomicBoolean uploading = new AtomicBoolean(false);
	private static boolean firstSend = true;

    private Timer uploaderTimer;
    private TimerTask uploaderTimerTask;

    private AgentConfig config;

    /**
     * The holder class defers creating the instance until the first get, and JVM class
     * initialization runs that creation once; MamAgent must already have a config by then.
     */
    private static class HolderClass {
        private static final Harvest instance = new Harvest(MamAgent.get().getConfig());
    }

    public static Harvest get() {
        return HolderClass.instance;
    }

    private Harvest(AgentConfig config) {
        uploaderTimer = new Timer("upload_timer", true);
        this.config = config;
    }

    public void execute() {
        // Only the caller that flips the flag from false to true schedules a task; calls made
        // while uploading do nothing.
        if (uploading.compareAndSet(false, true)) {
            try {
                startTimerTask();
            } catch (Exception e) {
                LogUtils.logConsole(e.getMessage());
            }
        }
    }

    public void stop() {
        if (uploading.compareAndSet(true, false)) {
            uploaderTimer.cancel();
        }
    }

    private void stopTimerTask() {
        uploaderTimerTask.cancel();
        uploading.compareAndSet(true, false);
    }

    private void startTimerTask() {
        if (uploaderTimerTask != null) {
            uploaderTimerTask.cancel();
            uploaderTimerTask = null;
        }
        uploaderTimerTask = new UploaderTimerTask();
		// Only the first schedule in the process waits uploadDelay seconds; later ones start after
		// 3 milliseconds, and all repeat every uploadInterval seconds.
		long firstDelay = 3;
		if (firstSend) {
            firstDelay = config.getUploadDelay() * 1000;
			firstSend = false;
		}
        uploaderTimer.schedule(uploaderTimerTask, firstDelay, config.getUploadInterval() * 1000);
    }

    private void uploadAndDelete() {
        StoredData storedData = config.getDbManager().getTop();
        // An id below zero is taken to mean that getTop found no row; the exception ends the
        // upload task.
        if (storedData.getId() < 0) {
            throw new RuntimeException("database is empty now!");
        }

        Map<String, String> headers = new HashMap<>();
        headers.put("X-MAM-ProductKey", config.getProductKey());

        if (config.getDeviceId() != null)
            headers.put("X-MAM-DeviceId", config.getDeviceId());

        if (config.getProductDeviceId() != null)
            headers.put("X-MAM-ProductDeviceId", config.getProductDeviceId());

        if (config.getProductUserId() != null)
            headers.put("X-MAM-ProductUserId", config.getProductUserId());

        if (AgentConfig.getSdkVersion() != null)
            headers.put("X-NAPM-SDKVersion", AgentConfig.getSdkVersion());

        headers.put("X-NAPM-DeviceVersion", DeviceUtils.getDeviceVersion());
        try {
            String appVersion = DeviceUtils.getAppVersion(MamAgent.get().getAgentContext());
            headers.put("X-NAPM-AppVersion", appVersion == null ? "unknown Version" : appVersion);
        } catch (Exception e) {
            LogUtils.logConsole(e.getMessage());
            headers.put("X-NAPM-AppVersion", "unknown Version");
        }
        headers.put("X-NAPM-Platform", DeviceUtils.getPlatform());
        headers.put("X-NAPM-DeviceName", DeviceUtils.getModel());

        // Maps the stored type name to the one-letter code DefaultDataHandler uses to pick the
        // endpoint; diagnosis and trace rows also carry the client clock.
        String dataType = "";
        if (storedData.getType().equals(DataType.HTTPDATA.name())) {
            dataType = "H";
        } else if (storedData.getType().equals(DataType.NETDIAGNODATA.name())) {
            headers.put("X-MAM-ClientTime", String.valueOf(System.currentTimeMillis()));
            dataType = "D";
        } else if (storedData.getType().equals(DataType.TRACINGDATA.name())) {
            headers.put("X-MAM-ClientTime", String.valueOf(System.currentTimeMillis()));
            dataType = "I";
        }
        headers.put("X-NAPM-DataType", dataType);
        config.getDataHandler().handle(headers, storedData.getContent());
        // Runs only if handle returned normally, so a failed send leaves the row in place for the
        // next run.
        config.getDbManager().deleteTop(storedData.getId());
    }

    class UploaderTimerTask extends TimerTask {
        @Override
        public void run() {
            try {
                uploadAndDelete();
            } catch (Exception e) {
                LogUtils.logConsole(e.getMessage());
                // Cancels this task and resets the flag, so the next store in StoreTask can
                // restart uploading through execute.
                stopTimerTask();
            }
        }
    }

}
