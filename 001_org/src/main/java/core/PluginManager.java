/*
 * Keeps the plugin registry for the host app: installedBundles from disk, remoteBundles from a
 * server listing, and providedPackages for dependency checks. init starts a worker thread and
 * posts BootTask, which calls installAssetsBundles, scanInstalledBundles and startInstalledBundles
 * in that order. Downloads are tracked per package in loadingRequests and finished by
 * BundleDownloadHandler and InstallTask. State changes are saved to plugin.cfg through
 * installConfig and broadcast to the host's own package.
 */
package core;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.loopj.android.http.RequestHandle;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.osgi.framework.Bundle;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.FrameworkInstance;
import org.elteria.apkplug.frameworkImpl.FrameworkInstanceImpl;
import org.elteria.apkplug.service.AsyncEventListener;
import org.elteria.apkplug.service.BundleManagerService;
import org.elteria.apkplug.service.Cancelable;

public final class PluginManager implements BundleManagerService {

	boolean frameworkUpdating;
	InstallConfig installConfig;
	Context context;
	/**
	 * Holds one request per package name; the entry is removed when the download is cancelled,
	 * fails or finishes installing.
	 */
	HashMap<String, RequestHandle> loadingRequests;
	HashMap<String, Bundle> remoteBundles;
	HashMap<String, Bundle> installedBundles;
	Handler mainHandler;
	Handler workerHandler;
	/**
	 * Maps each name listed as a provided package to the bundle that provides it; indexBundle
	 * fills it, and dependency checks and startBundle read it.
	 */
	private HashMap<String, Bundle> providedPackages;
	BundleDownloader downloader;
	private boolean initialized;
	private BundleLoader bundleLoader;
	private HandlerThread workerThread;
	private String hostSignature;
	boolean bootCompleted;

	public PluginManager() {
		this.remoteBundles = new HashMap<String, Bundle>();
		this.installedBundles = new HashMap<String, Bundle>();
		this.loadingRequests = new HashMap<String, RequestHandle>();
		this.providedPackages = new HashMap<String, Bundle>();
		// Handler() binds to the looper of the constructing thread, so the manager must be created
		// on a looper thread, and callbacks posted here run there.
		this.mainHandler = new Handler();
	}

	/**
	 * 下载插件
	 * 
	 * @param bundle
	 */
	private RequestHandle downloadBundle(Bundle bundle, final AsyncEventListener listener,
			final boolean update) {
		final String packageName = bundle.getPackageName();
		// A second call for a package already downloading returns the existing handle; its
		// listener and update flag are ignored, because only the first handler receives callbacks.
		RequestHandle request = loadingRequests.get(packageName);
		// bit 4: download in progress
		((BundleInfo) bundle).flags |= 4;
		if (request != null) {
			Logger.logInfo("the same bundle is loading " + packageName);
		} else {
			final File targetFile = new File(context.getDir("bundles", Context.MODE_PRIVATE), bundle.getPackageName()
					+ ".apk");
			final File tempFile = new File(context.getDir("bundles", Context.MODE_PRIVATE), bundle.getPackageName()
					+ ".apk.temp");
			String url = bundle.updateUrl();
			url += "?time=" + System.currentTimeMillis() / (60 * 1000);
			request = downloader.download(url, new BundleDownloadHandler(this, tempFile, bundle,
					tempFile, targetFile, listener, packageName, update));
			loadingRequests.put(packageName, request);
		}
		return request;
	}

	private Properties readAssetProperties(String assetsBundle) {
		// The asset's bytes are read through IoUtils.readBytes with the label
		// "assets/plugin.properties" and parsed as a properties file. An IOException yields an
		// empty Properties, which the caller skips because it has no package name.
		Properties p = new Properties();
		try {
			InputStream propertiesStream;

			propertiesStream = context.getAssets().open(
					"bundles" + File.separator + assetsBundle);
			if (propertiesStream != null) {
				byte[] data = IoUtils.readBytes(propertiesStream, "assets/plugin.properties");
				InputStream is = new ByteArrayInputStream(data);
				p.load(is);
				is.close();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return p;
	}

	static void installAssetsBundles(PluginManager manager) {
		try {
			final String[] assetsBundles = manager.context.getAssets().list("bundles");
			File rootdir = manager.context.getDir("bundles", Context.MODE_PRIVATE);
			Logger.logTagged("DEX", "install assets bundle");
			for (String ab : assetsBundles) {
				final Properties p = manager.readAssetProperties(ab);
				final String pkName = p.getProperty("Bundle-PackageName");
				if (!TextUtils.isEmpty(pkName)) {
					final File apk = new File(rootdir, pkName + ".apk");
					final File dex = new File(rootdir, pkName);
					// An asset is copied only when the apk or its extracted directory is missing,
					// or when needsUpdate says the bundled version is newer than the installed
					// one.
					if (!apk.exists() || !dex.exists() || needsUpdate(p, dex)) {
						if (apk.exists()) {
							apk.delete();
						}
						try {
							apk.createNewFile();
						} catch (IOException e) {
							continue;
						}
						Logger.logTagged("DEX", "install assets bundle " + ab);
						IoUtils.copyStream(manager.context.getAssets().open(
								"bundles" + File.separator + ab), apk);
						// fromAssets is true, so the bundle is registered here but neither indexed
						// nor loaded; that is left to the scan and start steps BootTask runs next.
						manager.installBundle(apk.getAbsolutePath(), true, false);
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	static void updateRemoteBundles(PluginManager manager, JSONArray array) {
		if (array != null && array.length() > 0) {
			manager.remoteBundles.clear();
			for (int i = 0; i < array.length(); i++) {
				try {
					BundleInfo info = BundleInfo.fromJson(array.getJSONObject(i));
					if (info != null) {
						// A "framework" entry is not a plugin: if its version is newer than the
						// running framework and no framework download is in flight, the jar is
						// fetched into core/framework.jar via FrameworkDownloadHandler.
						if ("framework".equals(info.getPackageName())) {
							Logger.logInfo("find framework");
							if (info.getVersionCode() > FrameworkInstanceImpl.FRAMEWORK_VERSION
									&& !manager.frameworkUpdating) {
								manager.frameworkUpdating = true;
								File targetFile = new File(manager.context.getDir("core", Context.MODE_PRIVATE), "framework.jar");
								File tempFile = new File(manager.context.getDir("bundles", Context.MODE_PRIVATE), "framework.jar.temp");
								manager.downloader.download(info.updateUrl() + "?time="
										+ System.currentTimeMillis() / (60 * 1000),
										new FrameworkDownloadHandler(manager, tempFile, tempFile, targetFile));
							}
						} else if (info.getMinFrameworkVersion() > FrameworkInstanceImpl.FRAMEWORK_VERSION) {
							Logger.logTagged("DEX", "framework is too old for this bundle:" + info.getPackageName());
						} else if (info.getHostVersion() > FrameworkInstanceImpl.HOST_VERSION) {
							Logger.logInfo("hostApp version is too low:" + info.getPackageName());
						} else {
							// Entries that need a newer framework or host are logged and left out
							// of remoteBundles. For an installed package, the entry's flags become
							// 2, and bit 8 is set on both objects when the remote version code is
							// higher, e.g. remote 7 over installed 5.
							if (manager.installedBundles.containsKey(info.getPackageName())) {
								info.flags = 2;
								Bundle installed = manager.installedBundles.get(info.getPackageName());
								// bit 8: a newer version is available
								if (info.getVersionCode() > installed.getVersionCode()) {
									info.flags |= 8;
									((BundleInfo) installed).flags |= 8;
								}
							}
							manager.remoteBundles.put(info.getPackageName(), info);
							Logger.logTagged("DEX", "remote bundle " + info.getPackageName());
							Logger.logInfo("install_level=" + info.getInstallLevel());
							// Install level 2 installs automatically on any network and level 1
							// only on Wi-Fi; other levels never auto-install.
							boolean autoInstall = info.getInstallLevel() == 2
									|| (NetworkUtils.isWifiConnected(manager.context) && info.getInstallLevel() == 1);
							if (autoInstall && manager.dependenciesSatisfied(info)) {
								// Installed entries had their flags reset to 2 above, so the bit 1
								// branch only fires for packages not installed; an installed
								// package is fetched as an update only when bit 8 was set.
								if ((info.flags & 1) != 0) {
									manager.installRemoteBundlePackage(info, null);
									Logger.logTagged("DEX", "auto install" + info.getPackageName());
								} else if ((info.flags & 8) != 0) {
									manager.downloadBundle(info, null, true);
									info.flags &= ~1;
									Logger.logTagged("DEX", "auto update " + info.getPackageName());
								}
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void startBundle(BundleInfo bu) {
		final FrameworkInstance framework = FrameworkFactory.getInstance().getFramework();
		// bit 0x10: already loaded
		if (bu != null && bu.isAutoLoad() && (bu.flags & 0x10) == 0) {
			BundleInfo dep = null;
			// The loaded bit is set before the dependencies are visited, so a dependency cycle
			// stops instead of recursing forever.
			bu.flags |= 0x10;
			final String dependency = bu.getDependencies();
			if (!TextUtils.isEmpty(dependency)) {
				String[] ds = dependency.split(",");
				for (String d : ds) {
					// Each dependency is loaded before the bundle itself; a name nobody provides
					// gives null, which the guard above ignores.
					dep = (BundleInfo) providedPackages.get(d);
					startBundle(dep);
				}
			}
			framework.getSystemBundleContext().loadBundle(bu.getPackageName());
			Logger.logTagged("DEX", "bundle loaded " + bu.getPackageName());
		}
	}

	private void updateBundleLevel(String packageName, int state) {
		final Bundle installedBundle = installedBundles.get(packageName);
		final Bundle remoteBundle = remoteBundles.get(packageName);
		// Only acts on an installed package. State 2 stores the bundle's level in the config and
		// sets flags to 2, state 1 removes the entry and sets flags to 1, and any remote copy
		// mirrors the flags. Other states only re-save the config.
		if (installedBundle != null) {
			if (state == 2) {
				installConfig.put(packageName, String.valueOf(((BundleInfo) installedBundle).level));
				((BundleInfo) installedBundle).flags = 2;
				if (remoteBundle != null) {
					((BundleInfo) remoteBundle).flags = 2;
				}
			} else if (state == 1) {
				installConfig.remove(packageName);
				((BundleInfo) installedBundle).flags = 1;
				if (remoteBundle != null) {
					((BundleInfo) remoteBundle).flags = 1;
				}
			}
			installConfig.save();
		}
	}

	static boolean installDownloadedBundle(PluginManager manager, String filePath, boolean reload) {
		return manager.installBundle(filePath, false, reload);
	}

	private boolean installBundle(String filePath, boolean fromAssets, boolean reload) {
		boolean result = false;
		// A null result from the loader means the file was not accepted, and the method returns
		// false without touching any map.
		BundleInfo pi = bundleLoader.load(filePath);
		if (pi != null) {
			result = true;
			installedBundles.put(pi.getPackageName(), pi);
			updateBundleLevel(pi.getPackageName(), 2);
			if (reload && pi.needsReboot()) {
				((FrameworkInstanceImpl) FrameworkFactory.getInstance().getFramework()).needReBoot = true;
			}
			// Asset installs and bundles that do not auto-load are only registered; the others are
			// indexed and loaded at once, or reloaded when replacing a running copy.
			if (!fromAssets && pi.isAutoLoad()) {
				FrameworkInstance framework = FrameworkFactory.getInstance().getFramework();
				indexBundle(pi);
				if (reload) {
					framework.getSystemBundleContext().reloadBundle(pi.getPackageName());
				} else {
					framework.getSystemBundleContext().loadBundle(pi.getPackageName());
				}
			}
			Logger.logTagged("DEX", "install success " + pi.getPackageName());
		}
		return result;
	}

	private static boolean needsUpdate(Properties p, File dir) {
		// Defaults to true, so a missing plugin.properties in the extracted directory always
		// triggers a copy. If the asset needs a newer framework or host, the installed copy is
		// kept. Otherwise the result is true only for a higher asset version code, e.g. 5 over 4
		// gives true and 4 over 4 false. Missing codes count as 0, and an IOException gives false.
		boolean needsUpdate = true;
		final File info = new File(dir, "plugin.properties");
		int frameworkVersionNeeded;
		if (info.exists()) {
			try {
				frameworkVersionNeeded = IoUtils.parseInt(
						p.getProperty("Framework-Version"), -1);
				if (frameworkVersionNeeded > FrameworkInstanceImpl.FRAMEWORK_VERSION) {
					needsUpdate = false;
					Logger.logInfo("framework version is too low:" + p.getProperty("Bundle-PackageName"));
				} else {
					frameworkVersionNeeded = IoUtils.parseInt(p.getProperty("Host-Version"), -1);
					if (frameworkVersionNeeded > FrameworkInstanceImpl.HOST_VERSION) {
						needsUpdate = false;
						Logger.logInfo("hostApp version is too low:" + p.getProperty("Bundle-PackageName"));
					} else {
						int assetsVersion = IoUtils.parseInt(p.getProperty("Bundle-VersionCode"), 0);
						Properties installedP = new Properties();

						InputStream is = new FileInputStream(info);
						installedP.load(is);
						int installedVersion = IoUtils.parseInt(
								installedP.getProperty("Bundle-VersionCode"), 0);
						is.close();
						if (assetsVersion <= installedVersion) {
							needsUpdate = false;
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				needsUpdate = false;
			}
		}
		return needsUpdate;
	}

	static void scanInstalledBundles(PluginManager manager) {
		File rootdir = manager.context.getDir("bundles", Context.MODE_PRIVATE);
		for (File bundle : rootdir.listFiles()) {
			// Plain files are checked against the config: an entry named after the file whose
			// value does not end in the file's checksum is dropped and the config saved.
			if (!bundle.isDirectory()) {
				final long fc = IoUtils.getFileChecksum(bundle.getAbsolutePath());
				final String dy = bundle.getName();
				if (manager.installConfig.contains(dy)
						&& !manager.installConfig.get(dy).endsWith(String.valueOf(fc))) {
					manager.installConfig.remove(dy);
					manager.installConfig.save();
				}
			} else {
				Properties p = InstallConfig.load(new File(bundle, File.separator
						+ "plugin.properties"));
				if (p.size() != 0) {
					final BundleInfo pi = BundleInfo.fromProperties(p);
					File apk = new File(rootdir, pi.getPackageName() + ".apk");
					// A directory whose apk is gone is treated as uninstalled; otherwise the
					// bundle is registered as installed with flags 2 and its provided packages are
					// indexed.
					if (!apk.exists()) {
						manager.installConfig.remove(pi.getPackageName());
						manager.installConfig.save();
						Logger.logInfo("no apk " + pi.getPackageName());
					} else {
						pi.flags = 2;
						manager.installedBundles.put(pi.getPackageName(), pi);
						manager.indexBundle(pi);
					}
				}
			}
		}
	}

	final void indexBundle(BundleInfo bu) {
		// Splits the comma list of provided names and maps each to this bundle; a name provided by
		// several bundles ends up pointing at the last one indexed.
		String services = bu.getProvidedPackages();
		if (!TextUtils.isEmpty(services)) {
			services = services.trim();
			String[] split = services.split(",");
			for (String s : split) {
				providedPackages.put(s, bu);
			}
		}
	}

	static void startInstalledBundles(PluginManager manager) {
		for (String packageName : manager.installedBundles.keySet()) {
			manager.startBundle((BundleInfo) manager.installedBundles.get(packageName));
		}
	}

	final boolean dependenciesSatisfied(BundleInfo bu) {
		BundleInfo dep = null;
		// Returns true when there are no dependencies, and false as soon as one listed name has no
		// provider in providedPackages; only presence is checked, not load state.
		final String dependency = bu.getDependencies();
		if (!TextUtils.isEmpty(dependency)) {
			String[] ds = dependency.split(",");
			for (String d : ds) {
				dep = (BundleInfo) providedPackages.get(d);
				if (dep == null) {
					return false;
				}
			}
		}
		return true;
	}

	public final Bundle[] getAllBundles() {
		List<Bundle> bundels = new ArrayList<Bundle>();
		// Remote entries come first, then installed ones not already in the list by equals;
		// BundleComparator orders the merged list.
		bundels.addAll(remoteBundles.values());
		for (Bundle b : installedBundles.values()) {
			if (!bundels.contains(b)) {
				bundels.add(b);
			}
		}
		Collections.sort(bundels, new BundleComparator(this));
		Bundle[] result = new Bundle[bundels.size()];
		bundels.toArray(result);
		return result;
	}

	/**
	 * Get the information of a bundle with the specified package name.
	 * 
	 * @param packageName
	 *            The bundle's package name.
	 * @return The remote bundle if known, otherwise the installed one.
	 *         Null will be returned if the bundle is neither known remotely nor installed.
	 */
	public final Bundle getBundleInfo(String packageName) {
		final Bundle pi = remoteBundles.get(packageName);
		return pi == null ? installedBundles.get(packageName) : pi;
	}

	public final Bundle[] getInstalledBundles() {
		Bundle[] result = new Bundle[installedBundles.size()];
		installedBundles.values().toArray(result);
		return result;
	}

	/**
	 * Initialize PluginManager
	 * 
	 * @param context
	 *            Application context
	 * @param listener
	 *            The listener for booting event
	 */
	public final void init(Context context, AsyncEventListener listener) {
		// Only the first call has effect; later calls are ignored even with another context or
		// listener. Other methods use the context, downloader and installConfig set here, so init
		// must come first.
		if (!initialized) {
			initialized = true;
			this.context = context;
			hostSignature = IoUtils
					.getSignature(context, context.getPackageName());
			workerThread = new HandlerThread("bundlemanager");
			workerThread.start();
			workerHandler = new Handler(workerThread.getLooper());
			downloader = new BundleDownloader(context);
			File rootdir = context.getDir("bundles", Context.MODE_PRIVATE);
			installConfig = new InstallConfig(
					rootdir.getAbsolutePath()
							+ File.separator
							+ "plugin.cfg");
			bundleLoader = new BundleLoader();
			bundleLoader.hostSignature = this.hostSignature;
			workerHandler.post(new BootTask(this, context, listener));
		}
	}

	public final Cancelable installRemoteBundlePackage(Bundle bi,
			AsyncEventListener listener) {
		if (bi == null) {
			return null;
		}
		// Bit 8 of the state marks the download as an update. The returned Cancelable cancels the
		// shared request, so it also stops a download another caller started for the same package.
		final RequestHandle request = downloadBundle(bi, listener, (bi.getState() & 8) != 0);
		return new Cancelable() {
			@Override
			public void cancel() {
				request.cancel(true);
			}
		};
	}

	@Override
	public final boolean isBootCompleted() {
		return bootCompleted;
	}

	public final void refreshRemoteBundleInfo(String uri,
			AsyncEventListener listener) {
		Logger.logInfo("refreshRemoteBundleInfo");
		downloader.client.get(uri, new RemoteInfoHandler(this, "utf-8", listener));
	}

	/**
	 * 卸载插件
	 * 
	 * @param packageName
	 */
	public final boolean unInstallPlugin(String packageName) {
		final FrameworkInstance framework = FrameworkFactory.getInstance()
				.getFramework();
		final Bundle b = framework.getSystemBundleContext()
				.findBundle(packageName);
		if (b != null) {
			b.stop();
		}
		BundleLoader.deleteFiles(context, packageName);
		// updateBundleLevel acts only on packages still in installedBundles, so it must run before
		// the remove below to clear the config entry and set the flags to 1.
		updateBundleLevel(packageName, 1);
		installedBundles.remove(packageName);
		Intent intent = new Intent();
		intent.setPackage(context.getPackageName());
		intent.setAction("org.elteria.apkplugin.INTENT_ACTION_BUNDLE_UNINSTALLED");
		intent.putExtra("Bundle-PackageName", packageName);
		context.sendBroadcast(intent);
		return true;
	}

}
