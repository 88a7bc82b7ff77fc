/*
 * Entry point of the monitoring agent: setProductKey creates one shared instance, chained with*
 * calls write into its AgentConfig, and start runs it with a Context. start installs an
 * OkHttp-backed URL stream handler factory when none is set. It then fills in the device id and a
 * default data handler, and starts the network monitor, data collector, network diagnosis,
 * activity state listener and database. stop tears these down in roughly reverse order.
 */
package com.netease.mam.agent;

import android.content.Context;

import com.netease.mam.agent.android.background.ApplicationStateMonitor;
import com.netease.mam.agent.android.tracing.ActivityStateListener;
import com.netease.mam.agent.collector.DataCollector;
import com.netease.mam.agent.db.DBManager;
import com.netease.mam.agent.handler.DataHandler;
import com.netease.mam.agent.handler.DefaultDataHandler;
import com.netease.mam.agent.httpdns.Dns;
import com.netease.mam.agent.netDiagno.NetDiagno;
import com.netease.mam.agent.util.DeviceUtils;
import com.netease.mam.agent.util.LogUtils;
import com.netease.mam.agent.util.NetworkMonitor;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLStreamHandlerFactory;

public class MamAgent {

	private static final String OK_HTTP_CLIENT_CLASS = "com.netease.mam.com.squareup.okhttp.OkHttpClient";
	private static final String OK_URL_FACTORY_CLASS = "com.netease.mam.com.squareup.okhttp.OkUrlFactory";

	private static MamAgent agent;
	private Context context;
	private AgentConfig config = new AgentConfig();
	private NetworkMonitor monitor = new NetworkMonitor();
	private static ActivityStateListener listener;

	private MamAgent(String productKey) {
		config.setProductKey(productKey);
	}

	/**
	 * Only the first call creates the agent; later calls return it unchanged and ignore their
	 * productKey. Because the AgentConfig is built here, its static launch time and main thread id
	 * come from this first call's thread.
	 */
	public static synchronized MamAgent setProductKey(String productKey) {
		if (agent == null) {
			agent = new MamAgent(productKey);
		}
		return agent;
	}

	/**
	 * Returns null until setProductKey has been called.
	 */
	public static MamAgent get() {
		return agent;
	}

	public MamAgent withDeviceId(String deviceId) {
		config.setProductDeviceId(deviceId);
		return this;
	}

	public MamAgent withUserId(String userId) {
		config.setProductUserId(userId);
		return this;
	}

	public MamAgent withUploadingNetwork(NetworkType networkType) {
		config.setUploadNetwork(networkType);
		return this;
	}

	public MamAgent withUploadBatchSize(int uploadBatchSize) {
		config.setUploadBatchSize(uploadBatchSize);
		return this;
	}

	public MamAgent withUploadInterval(int uploadInterval) {
		// This sets the uploadInterval field.
		config.setUploadInterval(uploadInterval);
		return this;
	}

	public MamAgent withDebugMode(boolean isDebug) {
		config.setDebug(isDebug);
		return this;
	}

	public MamAgent withCompressed(boolean isCompressed) {
		config.setCompressed(isCompressed);
		return this;
	}

	public MamAgent withHeader(boolean withHeader) {
		config.setWithHeader(withHeader);
		return this;
	}

	public MamAgent withDataHandler(DataHandler dataHandler) {
		config.setDataHandler(dataHandler);
		return this;
	}

	public MamAgent withDns(Dns dns) {
		config.setDns(dns);
		return this;
	}

	public MamAgent withTracingEnable(boolean tracingEnable){
		config.setTracingEnable(tracingEnable);
		return this;
	}

	public MamAgent withSamplingRate(int samplingRate) {
		config.setSamplingRate(samplingRate);
		return this;
	}

	public Context getAgentContext() {
		return context;
	}

	public AgentConfig getConfig() {
		return config;
	}

	public void start(Context context) {
		// Only a null key passed to setProductKey reaches this check, since the constructor stores
		// whatever key it was given.
		if (config.getProductKey() == null) {
			throw new IllegalStateException("product key required");
		}

		// install an OkHttp based URL stream handler factory if none is set yet
		try {
			Class<?> okHttpClientClass = Class.forName(OK_HTTP_CLIENT_CLASS);
			Class<?> okUrlFactoryClass = Class.forName(OK_URL_FACTORY_CLASS);

			Constructor constructor = okHttpClientClass.getConstructor();
			Object okHttpClient = constructor.newInstance();
			Constructor httpFactoryCtor = okUrlFactoryClass.getConstructor(okHttpClientClass);
			Object okUrlFactoryInstance = httpFactoryCtor.newInstance(okHttpClient);

			URLStreamHandlerFactory factory = (URLStreamHandlerFactory) okUrlFactoryInstance;

			Field handlerField = null;
			// Picks the first declared URL field whose type name contains URLStreamHandlerFactory
			// and reads its static value. The factory is installed only when that value is null,
			// because URL.setURLStreamHandlerFactory throws an Error if a factory is already set.
			for (Field field : URL.class.getDeclaredFields()) {
				if (field.getType().getName().contains("URLStreamHandlerFactory")) {
					handlerField = field;
					break;
				}
			}
			if (handlerField != null) {
				handlerField.setAccessible(true);
				Object currentFactory = handlerField.get(null);
				if (currentFactory == null) {
					URL.setURLStreamHandlerFactory(factory);
					LogUtils.logInfo("install mam urlfactory successfully");
				}
			}
		} catch (Exception e) {
			// Any exception during the OkHttp setup, such as the classes not being on the
			// classpath, is only logged, and startup continues without the factory.
			LogUtils.logInfo("install mam urlfactory failed: " + e.getMessage());
		}

		String deviceId = DeviceUtils.getDeviceId(context);
		// A null device id leaves any previously set deviceId untouched.
		if (deviceId != null) {
			config.setDeviceId(deviceId);
		}

		/**
		 * set default data handler
		 */
		if (config.getDataHandler() == null) {
			// The default handler receives this config, so it sees the settings made by with*
			// calls before start.
			config.setDataHandler(new DefaultDataHandler(config));
		}

		monitor.start(context);
		this.context = context;

		// DataCollector and NetDiagno are initialized from the same config object.
		DataCollector.init(config).start();

		NetDiagno.init(config);

		//初始化前后台监听
		listener = new ActivityStateListener();
		ApplicationStateMonitor.getInstance().addApplicationStateListener(listener);

		// The DBManager is created last and stored in the config, where closeDB later finds it.
		initDB();

		LogUtils.logConsole("MAM agent started");
	}

	private void initDB() {
		DBManager dbManager = new DBManager(context);
		config.setDbManager(dbManager);
	}

	private void closeDB() {
		config.getDbManager().closeDB();
	}

	/**
	 * diagno request url
	 */
	public void netDiagno(String originUrl, String actualUrl) {
		// Each diagnosis call does nothing until start has initialized NetDiagno.
		if (NetDiagno.get() != null) {
			NetDiagno.get().diagno(originUrl, actualUrl, NetDiagno.DiagnoType.NETDIAGNO);
		}
	}

	public void ping(String originUrl, String actualUrl) {
		if (NetDiagno.get() != null) {
			NetDiagno.get().diagno(originUrl, actualUrl, NetDiagno.DiagnoType.PING);
		}
	}

	public void traceRoute(String originUrl, String actualUrl) {
		if (NetDiagno.get() != null) {
			NetDiagno.get().diagno(originUrl, actualUrl, NetDiagno.DiagnoType.TRACEROUTE);
		}
	}

	public void nsInfo(String host) {
		if (NetDiagno.get() != null) {
			// NSINFO has no origin URL, so null is passed and the host takes the actual URL slot.
			NetDiagno.get().diagno(null, host, NetDiagno.DiagnoType.NSINFO);
		}
	}

	/**
	 * @param hosts
	 *            过滤的url
	 * @param filterType
	 *            是采集还是过滤
	 */
	public void withHeaders(String[] hosts, boolean filterType, String[] headers) {
		config.withHeaders(hosts, filterType, headers);
	}

	public void stop() {
		// All teardown shares one try block, so an exception in any step skips the remaining steps
		// and is swallowed. The stopped message is logged either way.
		try{
			ApplicationStateMonitor.getInstance().removeApplicationStateListener(listener);
			monitor.stop();

			if (NetDiagno.get() != null) {
				NetDiagno.get().stop();
			}

			if (DataCollector.get() != null) {
				DataCollector.get().stop();
			}

			closeDB();
		}catch (Exception ignored){

		}
		LogUtils.logConsole("MAM agent stopped");
	}

	public NetworkMonitor getMonitor() {
		return monitor;
	}

}
