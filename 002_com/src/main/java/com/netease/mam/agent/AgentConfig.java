/*
 * Holds the monitoring agent's settings: upload endpoints, batch sizes, timing, identifiers,
 * handlers and sampling rate, each with a default that setters overwrite. It also keeps host and
 * header filters. withHeaders fills hostFilter, headerFilterForHost and headerFilterForAllHost,
 * and passFilter consults them to decide whether a request header is collected. Every URL is
 * normalized through getHost so that keys and lookups match. Which maps withHeaders writes and
 * passFilter reads depends on withHeader, so setWithHeader should come before withHeaders.
 */
package com.netease.mam.agent;

import com.netease.mam.agent.android.tracing.TraceMachine;
import com.netease.mam.agent.db.DBManager;
import com.netease.mam.agent.handler.DataHandler;
import com.netease.mam.agent.httpdns.Dns;
import com.netease.mam.agent.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AgentConfig {
	private String stateUrl = DEFAULT_COLLECTOR_URL;
	private String netDiagnoUrl = DEFAULT_NetDiagno_URL;
	private String traceCollectorUrl = DEFAULT_TRACECOLLECTOR_URL;
	private int queueSize = DEFAULT_QUEUE_SIZE;
	private String productKey;
	private String deviceId;
	private String productDeviceId;
	private String productUserId;
	private boolean isDebug = false;
	private boolean isCompressed = true;
	private boolean withHeader = false;
	private int uploadBatchSize = DEFAULT_UPLOAD_BATCH_SIZE;
	private int uploadTraceSize = DEFAULT_UPLOAD_TRACE_SIZE;
	private int uploadTimeout = DEFAULT_UPLOAD_TIMEOUT;
	private int uploadInterval = DEFAULT_UPLOAD_INTERVAL;
	private int uploadDelay = DEFAULT_UPLOAD_DELAY;
	private NetworkType uploadNetwork = NetworkType.NETWORK_TYPE_DEFAULT;
	private DataHandler dataHandler;
	private Dns dns;
	private DBManager dbManager;

	/**
	 * These are static but assigned in the constructor, so each new AgentConfig resets them to its
	 * own creation time and creating thread.
	 */
	private static long launchTime;
	private static long mainThreadId;
	/*
	 * 采样率默认值 100%
	 */
	private int samplingRate;
	/*
	 * 标识：新版本SDK
	 */
	public static final String newSDKVersion = "a.2.1.1";
	
	/*
	 * 标识：1.3.0版本SDK
	 */
	public static final String oldSDKVersion = "a.1.3.0";
	
	/**
	 * Mutable through setSdkVersion; it starts equal to newSDKVersion.
	 */
	public static String sdkVersion = "a.2.1.1";
	private static final int DEFAULT_UPLOAD_TIMEOUT = 60;
	private static final int DEFAULT_UPLOAD_INTERVAL = 3;
	private static final int DEFAULT_UPLOAD_DELAY = 10;
	private static final int DEFAULT_UPLOAD_BATCH_SIZE = 5;
	private static final int DEFAULT_UPLOAD_TRACE_SIZE = 10;
	private static final int DEFAULT_QUEUE_SIZE = 100;
	private static final String DEFAULT_COLLECTOR_URL = "http://collector.example/data";
	private static final String DEFAULT_NetDiagno_URL = "http://collector.example/diagnose";
	private static final String DEFAULT_TRACECOLLECTOR_URL = "http://collector.example/interaction";

	// 过滤 host和header时使用
	private Map<String, Boolean> hostFilter;
	private List<String> headerFilterForAllHost;
	private Map<String, List<String>> headerFilterForHost;

	public AgentConfig() {
		launchTime = System.currentTimeMillis();
		mainThreadId = Thread.currentThread().getId();
		hostFilter = new HashMap<>();
		headerFilterForAllHost = new ArrayList<>();
		headerFilterForHost = new HashMap<>();
		samplingRate=100;
	}

	public int getUploadInterval() {
		return uploadInterval;
	}

	public void setUploadInterval(int uploadInterval) {
		this.uploadInterval = uploadInterval;
	}

	public int getUploadDelay() {
		return uploadDelay;
	}

	public void setUploadDelay(int uploadDelay) {
		this.uploadDelay = uploadDelay;
	}

	public String getStateUrl() {
		return stateUrl;
	}

	public void setStateUrl(String stateUrl) {
		this.stateUrl = stateUrl;
	}

	public String getNetDiagnoUrl() {
		return netDiagnoUrl;
	}

	public void setNetDiagnoUrl(String netDiagnoUrl) {
		this.netDiagnoUrl = netDiagnoUrl;
	}

	public String getTraceCollectorUrl() {
		return traceCollectorUrl;
	}

	public void setTraceCollectorUrl(String traceCollectorUrl) {
		this.traceCollectorUrl = traceCollectorUrl;
	}

	public int getQueueSize() {
		return queueSize;
	}

	public void setQueueSize(int queueSize) {
		this.queueSize = queueSize;
	}

	public String getProductKey() {
		return productKey;
	}

	public void setProductKey(String productKey) {
		this.productKey = productKey;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getProductDeviceId() {
		return productDeviceId;
	}

	public void setProductDeviceId(String productDeviceId) {
		this.productDeviceId = productDeviceId;
	}

	public String getProductUserId() {
		return productUserId;
	}

	public void setProductUserId(String productUserId) {
		this.productUserId = productUserId;
	}

	public boolean isDebug() {
		return isDebug;
	}

	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}

	public boolean isCompressed() {
		return isCompressed;
	}

	public void setCompressed(boolean isCompressed) {
		this.isCompressed = isCompressed;
	}

	public boolean isWithHeader() {
		return withHeader;
	}

	public void setWithHeader(boolean withHeader) {
		this.withHeader = withHeader;
	}

	public int getUploadBatchSize() {
		return uploadBatchSize;
	}

	public void setUploadBatchSize(int uploadBatchSize) {
		this.uploadBatchSize = uploadBatchSize;
	}

	public int getUploadTimeout() {
		return uploadTimeout;
	}

	public void setUploadTimeout(int uploadTimeout) {
		this.uploadTimeout = uploadTimeout;
	}

	public NetworkType getUploadNetwork() {
		return uploadNetwork;
	}

	public void setUploadNetwork(NetworkType uploadNetwork) {
		this.uploadNetwork = uploadNetwork;
	}

	public DataHandler getDataHandler() {
		return dataHandler;
	}

	public void setDataHandler(DataHandler dataHandler) {
		this.dataHandler = dataHandler;
	}

	public Dns getDns() {
		return dns;
	}

	public void setDns(Dns dns) {
		this.dns = dns;
	}

	public int getUploadTraceSize() {
		return uploadTraceSize;
	}

	public void setUploadTraceSize(int uploadTraceSize) {
		this.uploadTraceSize = uploadTraceSize;
	}

	public long getLaunchTime() {
		return launchTime;
	}

	public static long getMainThreadId() {
		return mainThreadId;
	}
	
	/*
	 * close or open trace
	 */
	private boolean tracingEnable = false;

	public void setTracingEnable(boolean tracingEnable) {
		// The TraceMachine flag is the inverse: enabling tracing clears disabled, and disabling
		// tracing sets disabled to true.
		TraceMachine.disabled.set(!tracingEnable);
		this.tracingEnable = tracingEnable;
	}

	public DBManager getDbManager() {
		return dbManager;
	}

	public void setDbManager(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * 过滤出需要采集的host和不需要采集的host，并记录至hostFilter
	 * 
	 * @param hosts
	 *            host
	 * @param isEnableHost
	 *            是否采集此host
	 */
	public void withHeaders(String[] hosts, boolean isEnableHost, String[] whiteHeaders) {
		if (hosts != null) {
			for (String i : hosts) {
				if (i != null && !i.trim().equals("")) {
					i = getHost(i);
					hostFilter.put(i, isEnableHost);
				}
			}
		}

		// A null whiteHeaders leaves the list null, which passFilter treats as allowing any header
		// for the affected hosts.
		List<String> whiteHeaderList = null;
		if (whiteHeaders != null) {
			whiteHeaderList = new ArrayList<>();
			for (String whiteHeader : whiteHeaders) {
				whiteHeaderList.add(whiteHeader);
			}
		}

		// In header mode, a null hosts array replaces the list applied to all hosts. Otherwise
		// each host gets this list, whether it is enabled or disabled.
		if (isWithHeader()) {
			if (hosts == null) {
				headerFilterForAllHost = whiteHeaderList;
			} else {
				for (String host : hosts) {
					// Header keys use the same getHost form as hostFilter, so a lookup by the
					// extracted host matches.
					headerFilterForHost.put(getHost(host), whiteHeaderList);
				}
			}
		} else {
			// With header mode off, header lists are recorded only for enabled hosts; disabled
			// hosts get just their false entry in hostFilter.
			if (isEnableHost && hosts != null) {
				for (String host : hosts) {
					headerFilterForHost.put(getHost(host), whiteHeaderList);
				}
			}
		}
	}

	/**
	 * 过滤出需要被采集的host
	 * 
	 * @param host
	 *            原始host
	 * @return 是否通过过滤器
	 */
	private boolean passHostFilter(String host) {
		// A host passes only if it was registered and marked enabled; a host never given to
		// withHeaders fails.
		String url = getHost(host);
		return hostFilter.containsKey(url) && hostFilter.get(url).booleanValue();
	}

	/**
	 * 从url中获取host
	 * 
	 * @param url
	 *            url
	 * @return host
	 */
	public static String getHost(String url) {
		// Null or whitespace-only input returns the empty string without a match attempt.
		if (url == null || url.trim().equals("")) {
			return "";
		}
		String host = "";
		String regex = "(?<=//|)((\\w)+\\.)+\\w+";
		Matcher matcher = Pattern.compile(regex).matcher(url);
		if (matcher.find()) {
			host = matcher.group();
		}
		return host;
	}
	
	/**
	 * filter host and header
	 *
	 * @param url url
	 * @param header header
	 * @return whether the url and header pass the filter
	 */
	public boolean passFilter(String url, String header) {
		// A null header never passes, whatever the host.
		if (header == null) {
			return false;
		} else {
			String host = getHost(url);
			if (isWithHeader()) {
				// In header mode, a host with its own entry passes when its list is null or
				// contains the header. For example, after withHeaders(new String[]{"a.com"}, true,
				// new String[]{"X-Id"}), header X-Id passes for a.com and X-Other does not.
				if (headerFilterForHost.containsKey(host)) {
					if (headerFilterForHost.get(host) == null || headerFilterForHost.get(host).contains(header)) {
						return true;
					} else {
						return false;
					}
				} else {
					// Hosts without their own entry fall back to the all-host list, where a null
					// or empty list means every header passes.
					if(headerFilterForAllHost == null
							|| headerFilterForAllHost.size() == 0
							|| headerFilterForAllHost.contains(header)) {
						return true;
					}
					return false;
				}
			} else {
				// Outside header mode the host must be enabled in hostFilter. A missing header
				// entry makes get return null, so an enabled host with no list passes every
				// header.
				return passHostFilter(host) && (headerFilterForHost.get(host) == null || headerFilterForHost.get(host).contains(header));
			}
		}
	}

	/*
	 * 标识：新版本SDK
	 * */
	public static  String getNewSDKVersion() {
		return newSDKVersion;
	}
	
	/*
	 * 标识：1.3.0版本SDK
	 * */
	public static  String getOldSDKVersion() {
		return oldSDKVersion;
	}

	public static String getSdkVersion() {
		return sdkVersion;
	}
	
	public static void setSdkVersion(String configSdkVersion) {
		sdkVersion = configSdkVersion;
	}
	//采样率配置
	public int getSamplingRate() {
		return samplingRate;
	}
	
	public void setSamplingRate(int samplingRate) {
		// The range 0 to 100 is inclusive. An out-of-range value such as 150 is only logged, and
		// the previous rate (100 by default) is kept.
		if (samplingRate > 100 || samplingRate < 0) {
			LogUtils.logConsole("SamplingRate illegal！");
		}else {
			this.samplingRate = samplingRate;
		}
	}

}
