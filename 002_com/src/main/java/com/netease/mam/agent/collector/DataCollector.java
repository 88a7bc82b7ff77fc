/*
 * Buffers collected monitoring objects in one bounded queue and hands them to a single StoreTask
 * thread that writes them to storage. init must run before get returns anything but null, and
 * start must follow init. stop flushes through the task and shuts down its executor, after which
 * start builds a fresh task and executor.
 */
package com.netease.mam.agent.collector;

import com.netease.mam.agent.AgentConfig;
import com.netease.mam.agent.util.LogUtils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class DataCollector {
	private static DataCollector dataCollector;
	private volatile boolean running = false;

	private ExecutorService executorService;
	private StoreTask storeTask;

	private AgentConfig config;
	private BlockingQueue<Object> dataQueue;

	private DataCollector(AgentConfig config) {
		this.config = config;
		// Capacity is config.getQueueSize(); once the queue is full, further adds are refused
		// instead of blocking.
		this.dataQueue = new LinkedBlockingQueue<Object>(config.getQueueSize());
	}

	/**
	 * Only the first call's config is used; later calls return the existing instance unchanged.
	 */
	public static synchronized DataCollector init(AgentConfig config) {
		if (dataCollector == null) {
			dataCollector = new DataCollector(config);
		}
		return dataCollector;
	}

	public static DataCollector get() {
		return dataCollector;
	}

	public void start() {
		if (!running) {
			storeTask = new StoreTask(config, dataQueue);
			executorService = Executors.newFixedThreadPool(1);
			executorService.submit(storeTask);
			running = true;
		}
	}

	public void stop() {
		if (running) {
			storeTask.stop();
			executorService.shutdown();
			running = false;
		}
	}

	/**
	 * Null is ignored; on a full queue add throws IllegalStateException, so the item is dropped
	 * and only logged.
	 */
	public void addData(Object data) {
		if (data != null) {
			try {
				dataQueue.add(data);
			} catch (IllegalStateException e) {
                LogUtils.logConsole("failed to addData!");
			}
		}
	}

}
