/*
 * Drains the shared queue on one worker thread, batching transaction states and traces in memory
 * and writing each batch as one JSON row in the local database, after which it asks Harvest to
 * start uploading. Diagnosis results skip batching and are written at once. A daemon timer flushes
 * both caches every uploadTimeout seconds so that small batches still reach the database. stop
 * flushes once more before ending the timer, the loop and Harvest. Each flush holds the cache
 * list's own lock while packing and clearing, so the worker cannot add between those steps.
 */
package com.netease.mam.agent.collector;

import com.netease.mam.agent.AgentConfig;
import com.netease.mam.agent.MamAgent;
import com.netease.mam.agent.android.tracing.Trace;
import com.netease.mam.agent.db.StoredData;
import com.netease.mam.agent.handler.Harvest;
import com.netease.mam.agent.netDiagno.NetDiagnoResult;
import com.netease.mam.agent.tracer.TransactionState;
import com.netease.mam.agent.util.DataType;
import com.netease.mam.agent.util.LogUtils;
import com.netease.mam.agent.util.NetworkUtils;
import com.netease.mam.agent.util.PackUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;

import org.json.JSONException;

public class StoreTask implements Runnable {

    /**
     * Static, so only the first trace batch written in the whole process carries the configured
     * launch time.
     */
    private static boolean isFirstTime = true;
    private volatile boolean stop = false;
    private volatile Thread worker;

    private Timer storeTimer;

    private AgentConfig config;
    private BlockingQueue<Object> dataQueue;
    private List<TransactionState> stateCache;
    private List<Trace> traceCache;

    public StoreTask(AgentConfig config, BlockingQueue<Object> dataQueue) {
        // A daemon timer thread does not keep the process alive while a flush is pending.
        storeTimer = new Timer("store_timer", true);

        this.config = config;
        this.dataQueue = dataQueue;

        this.stateCache = Collections.synchronizedList(new ArrayList<TransactionState>());
        this.traceCache = Collections.synchronizedList(new ArrayList<Trace>());

        // Scheduling here means the periodic flush runs from construction, before the worker
        // thread has started.
        startTimerTask();
    }

    public void stop() {
        try {
            storeAllData();
        } catch (Exception e) {
            LogUtils.logConsole(e.getMessage());
        }
        storeTimer.cancel();
        // Set before the interrupt below: the InterruptedException from take is caught like any
        // other error, so only this flag ends the loop.
        stop = true;
        Harvest.get().stop();
        // Interrupts the worker so a blocked take returns and the loop sees the stop flag.
        Thread w = worker;
        if (w != null) {
            w.interrupt();
        }
    }

    @Override
    public void run() {
        // Recorded so that stop can interrupt this thread while it waits in take.
        worker = Thread.currentThread();
        while (!stop && !Thread.currentThread().isInterrupted()) {
            try {
                Object data = dataQueue.take();
                if (data instanceof TransactionState) {
                    TransactionState state = (TransactionState) data;
                    // Refreshes the network type at the moment the state is dequeued and stores
                    // its enum ordinal on the state.
                    NetworkUtils.synNetworkTypeInMobile(MamAgent.get().getAgentContext());
                    state.setNetwork(NetworkUtils.getNetworkTypeInMobile().ordinal());

                    stateCache.add(state);
                    LogUtils.logConsole("add state: " + PackUtils.packStateJSON(Arrays.asList(state)));
                    // Example: with an upload batch size of 10, the tenth cached state triggers a
                    // write of all ten; smaller remainders wait for the timer flush.
                    if (stateCache.size() >= config.getUploadBatchSize()) {
                        storeState();
                    }
                } else if (data instanceof Trace) {
                    Trace trace = (Trace) data;
                    // The previous trace is cached ahead of the trace itself, so a pair counts as
                    // two entries toward uploadTraceSize; a null link adds only one.
                    if (trace.previousTrace != null) {
                        traceCache.add(trace.previousTrace);
                        LogUtils.logConsole("add trace: " + trace.previousTrace.getUuID() + "---"
                                        + trace.previousTrace.getEntryTimestamp() + "---"
                                        + trace.previousTrace.getExitTimestamp() + "---"
                                        + trace.previousTrace.getSignature() + "---"
                                        + trace.previousTrace.getTypeName()
                        );
                    }
                    traceCache.add(trace);
                    LogUtils.logConsole("add trace: " + trace.getUuID() + "---"
                                    + trace.getEntryTimestamp() + "---"
                                    + trace.getExitTimestamp() + "---"
                                    + trace.getSignature() + "---"
                                    + trace.getTypeName()
                    );
                    if (traceCache.size() >= config.getUploadTraceSize()) {
                        storeTrace();
                    }
                } else if (data instanceof NetDiagnoResult) {
                    NetDiagnoResult result = (NetDiagnoResult) data;
                    // Each result becomes its own database row immediately.
                    storeDiagno(result);
                }
            }  catch (Throwable e1) {
                LogUtils.logConsole(e1.getMessage());
            }
        }
    }

    /**
     * States are written before traces; an exception from storeState skips storeTrace for that
     * flush.
     */
    private void storeAllData() throws UnsupportedEncodingException, JSONException {
        storeState();
        storeTrace();
    }
    private synchronized void storeDiagno(NetDiagnoResult result) throws JSONException {
        if (result != null) {
            config.getDbManager().add(new StoredData(DataType.NETDIAGNODATA.name(),
                    PackUtils.packNetDiagnoJSON(result)));
            LogUtils.logConsole("store netDiagno: " + PackUtils.packNetDiagnoJSON(result));
            Harvest.get().execute();
        }
    }

    private synchronized void storeTrace() throws UnsupportedEncodingException, JSONException {
        synchronized (traceCache) {
        if (traceCache.size() > 0) {
            config.getDbManager().add(new StoredData(DataType.TRACINGDATA.name(),
                    PackUtils.packTraceJSON(traceCache, getLaunchTime())));
            LogUtils.logConsole("store trace: " + PackUtils.packTraceJSON(traceCache, getLaunchTime()));
            // Cleared only after the insert returns, so a failing pack or insert keeps the traces
            // for the next flush.
            traceCache.clear();
            Harvest.get().execute();
        }
        }
    }

    /**
     * Set after storing a batch made of one state for the state upload URL; it is read and written
     * only under the stateCache lock.
     */
    private boolean stopInfiniteLoop = false;
    private void storeState() throws UnsupportedEncodingException, JSONException {
        synchronized (stateCache) {
        if (stateCache.size() > 0) {
            // Example: a lone state for the state upload URL is stored and sets the flag; if the
            // next flush again holds only such a state, it is discarded and the flag cleared; any
            // other non-empty batch clears the flag and is stored.
            if (stateCache.size() == 1 && stateCache.get(0).getUrl().equals(MamAgent.get().getConfig().getStateUrl())) {
                if (stopInfiniteLoop) {
                    stopInfiniteLoop = false;
                    stateCache.clear();
                    return;
                }
                stopInfiniteLoop = true;
            } else {
                stopInfiniteLoop = false;
            }
            config.getDbManager().add(new StoredData(DataType.HTTPDATA.name(),
                    PackUtils.packStateJSON(stateCache)));
            LogUtils.logConsole("store state: " + PackUtils.packStateJSON(stateCache));
            stateCache.clear();
            Harvest.get().execute();
        }
        }
    }

    public void startTimerTask() {
        TimerTask ttask = new StoreTimerTask();
        // The first flush comes after one full period. uploadTimeout is in seconds and must be
        // positive, since a zero period makes scheduleAtFixedRate throw IllegalArgumentException
        // out of the constructor.
        storeTimer.scheduleAtFixedRate(ttask, config.getUploadTimeout() * 1000, config.getUploadTimeout() * 1000);
    }

	/**
	 * Returns config.getLaunchTime() on the first call in the process and 0 on every later call.
	 */
	private synchronized long getLaunchTime() {
		long launchTime = 0;
		if (isFirstTime) {
			isFirstTime = false;
			launchTime = config.getLaunchTime();
		}
		return launchTime;
	}

    class StoreTimerTask extends TimerTask {
        @Override
        public void run() {
            try {
                storeAllData();
            } catch (Exception e) {
                LogUtils.logConsole(e.getMessage());
            }
        }
    }
}
