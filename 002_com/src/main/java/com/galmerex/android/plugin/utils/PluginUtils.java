/*
 * Helpers that let the host app drive plugin bundles through the apkplug framework: looking up
 * framework services, loading and starting a plugin and optionally opening one of its activities,
 * and checking a plugin's state before use. The check methods read the bundle's state bits through
 * BundleManagerService, then either return success or show a toast or a translucent prompt
 * activity. When the plugin is unknown, they also refresh the remote plugin config. Service
 * lookups go through the system bundle context, and a missing framework or service is handled by
 * returning false, 0 or null, or by doing nothing.
 */
package com.galmerex.android.plugin.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.common.util.AlertMessage;
import com.common.util.NumberUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.plugin.activity.PluginTranslucentActivity;
import com.galmerex.android.service.mock.MockManager;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.framework.FrameworkInstance;
import org.elteria.apkplug.service.BundleManagerService;
import org.elteria.apkplug.service.StartActivityService;

public class PluginUtils {

	/**
	 * 检查插件状态的时候是否进行更新提示
	 */
	public final static String IS_CHECK_PLUGIN_STATUS = "isCheckPluginStatus";
	
    /**
     * 插件类型，常规的插件，不用更新的。
     * */
    public final static int STATUS_NOT_FOUND = 1;
    /**
     * 插件类型，未安装的插件。
     * */
    public final static int STATUS_NOT_INSTALLED = 2;
    /**
     * 插件类型，需要更新的插件。
     * */
    public final static int STATUS_NEED_UPDATE = 3;
    /**
     * 插件类型，安装中的插件。
     * */
    public final static int STATUS_HAS_INSTALLED = 4;

    public final static int STATUS_INSTALLING = 5;
	
	/**
	 * remote plugin config 
	 */
	private final static String REMOTE_PLUGIN_CFG = "https://cdn.example/static/client/plugin/plugin.cfg";
	
	/**
	 * The remote plugin config's address; with the app's mock route on, the mock server's, as for the
	 * app's other addresses.
	 */
	private static String remotePluginCfg() {
		return MockManager.getInstance().routed(REMOTE_PLUGIN_CFG);
	}

	/**
	 * plugin status ok
	 */
	public static final int PLUGIN_STATUS_OK = 1;
	/**
	 * plugin no installed
	 */
	public static final int PLUGIN_STATUS_NO_INSTALLED = 2;
	/**
	 * plugin has new version
	 */
	public static final int PLUGIN_STATUS_HAS_NEWVERSION = 3;
	/**
	 * plugin installing
	 */
	public static final int PLUGIN_STATUS_INSTALLING = 4;
	
	/**
	 * webContainerPlugin
	 */
	public static final String PLUGIN_WEBCONTAINER = "com.netease.plugin.webcontainer";
	
	/**
	 * remote uibus config 
	 */
	public final static String REMOTE_UIBUS_CFG = "https://cdn.example/static/client/plugin/uibusconfig.json";
	
	/**
	 * 远程插件helper配置文件
	 */
	public final static String REMOTE_UIBUS_HELPER_CFG = "https://cdn.example/static/client/plugin/uibusHelperConfig.json";
	
	/**
	 * 刷新远程插件
	 * @param cfgUrl
	 */
	public static void refreshRemotePlugin(String cfgUrl) {
		//取远程插件服务
		BundleManagerService bundleManagerService = getBundleManagerService();
		// Skipped silently when the framework or the manager service is unavailable, so no refresh
		// happens and the caller is not told.
		if(bundleManagerService != null){
			// Dividing the time by 60000 gives whole minutes, so the query value, and with it the
			// URL, changes at most once a minute; at 120,000 ms it is time=2, and every call until
			// 180,000 ms sends the same URL.
			bundleManagerService.refreshRemoteBundleInfo(cfgUrl + "?time=" + System.currentTimeMillis() / 60000, null);
		}
	}
	
	/**
	 * 取插件管理服务
	 */
    public static BundleManagerService getBundleManagerService(){
    	// The cast holds because lookup is by this class's own name; a null from getService passes
    	// through the cast as null.
    	return (BundleManagerService) getService(BundleManagerService.class.getName());
    }
	
	/**
	 * 取服务
	 * @param name
	 */
    public static Object getService(String name){
    	// The framework instance may be null when the plugin framework has not been set up; then
    	// null is returned without touching any context.
    	FrameworkInstance inst = FrameworkFactory.getInstance().getFramework();
	    Object service = null;
	    if (inst != null) {
	      BundleContext hostContext = inst.getSystemBundleContext();
	      ServiceReference serviceRef = hostContext.getServiceReference(name);
	      if (serviceRef != null) {
	        // Stays null when nothing is registered under the name, so every caller must check
	        // before casting or calling.
	        service = hostContext.getService(serviceRef);
	      }
	    }
	    return service;
    }
    
	/**
	 * 刷新远程插件
	 */
	public static void refreshRemotePlugin() {
		//取远程插件服务
		BundleManagerService bundleManagerService = getBundleManagerService();
		if(bundleManagerService != null){
			// Unlike the overload taking a URL, this one divides by 1000, so the query value
			// changes every second: at 120,000 ms it is time=120.
			bundleManagerService.refreshRemoteBundleInfo(remotePluginCfg() + "?time=" + System.currentTimeMillis() / 1000, null);
		}
	}
	
	/**
	 * 启动一个插件
	 * @param pluginName
	 */
	public static Bundle startPlugin(String pluginName, boolean startActivty) {
		// Delegates with null extras, so any activity opened gets an intent with no extras.
		return startPlugin(pluginName, startActivty,null);
	}
	
	/**
	 * 启动一个插件
	 * @param pluginName
	 */
	public static Bundle startPlugin(String pluginName, boolean startActivty, android.os.Bundle bundle) {
		// The framework must already be initialised before this is called, as its instance is used
		// here without a null check.
		BundleContext bundleContext = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
		Bundle pluginBundle = null;
		try{
			pluginBundle = bundleContext.loadBundle(pluginName);
			// State 16 is this framework's started state (see Bundle; not OSGi's ACTIVE, which is
			// 32); start() is skipped for a bundle that is already started.
			if ((pluginBundle != null) && (pluginBundle.getState() != 16)) {
				// start() may throw a RuntimeException, which the catch below turns into a null
				// result.
				pluginBundle.start();
			}
		}catch(RuntimeException e){//如果启动失败直接就返回了
			// A runtime failure while loading or starting gives null, the same result as
			// loadBundle finding nothing, so callers cannot tell the two apart.
			return null;
		}
		
		// The activity opens only when the caller asked for it and the plugin declares a main
		// activity; otherwise the started bundle is just returned.
		if (pluginBundle != null && startActivty
			&& !TextUtils.isEmpty(pluginBundle.getMainActivity())) {
			ServiceReference activityServiceRef = bundleContext.getServiceReference(StartActivityService.class.getName());
			StartActivityService startActivityService = (StartActivityService) bundleContext
					.getService(activityServiceRef);
			Intent intent = new Intent();
			// The plugin name doubles as the component's package, so the main activity is resolved
			// inside the plugin.
			intent.setClassName(pluginName, pluginBundle.getMainActivity());
			if(bundle != null){
				intent.putExtras(bundle);
			}
			// The launch goes through the framework's StartActivityService rather than
			// Context.startActivity, with the plugin name telling it which bundle the intent
			// belongs to.
			startActivityService.StartActivity(pluginName, intent);
			// Releases the service reference taken above once the launch request has been made.
			bundleContext.ungetService(activityServiceRef);
		}
		return pluginBundle;
	}
	
	/**
	 * 启动一个插件
	 * 
	 * @param pluginName
	 */
	public static Bundle startPlugin(String pluginName, String mainActivity, android.os.Bundle bundle) {
		// Same load-and-start path as the overload above, but the activity to open comes from the
		// caller instead of the bundle's declared main activity.
		BundleContext bundleContext = FrameworkFactory.getInstance().getFramework().getSystemBundleContext();
		Bundle pluginBundle = null;
		try {
			pluginBundle = bundleContext.loadBundle(pluginName);
			if ((pluginBundle != null) && (pluginBundle.getState() != 16)) {
				pluginBundle.start();
			}
		} catch (RuntimeException e) {// 如果启动失败直接就返回了
			return null;
		}

		// A null or empty mainActivity means start only, with no activity opened.
		if (pluginBundle != null && !TextUtils.isEmpty(mainActivity)) {
			ServiceReference activityServiceRef = bundleContext
					.getServiceReference(StartActivityService.class.getName());
			StartActivityService startActivityService = (StartActivityService) bundleContext
					.getService(activityServiceRef);
			Intent intent = new Intent();
			intent.setClassName(pluginName, mainActivity);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			startActivityService.StartActivity(pluginName, intent);
			bundleContext.ungetService(activityServiceRef);
		}
		return pluginBundle;
	}
	
    /**
     * 检查判断插件是否需要更新
     * 
     * @return true：表示存在。false:表示需要更新或安装
     */
    public static boolean checkPluginStatus(String pluginName){
    	// Defaults to forcing the activity open when an update prompt is shown.
    	return checkPluginStatus(pluginName, true);
    }
    
    /**
     * 不弹出更新插件对话框
     * @param pluginName
     * @param isForceOpenActivity
     */
    public static boolean checkPluginStatusWithoutUpdatePrompt(String pluginName, boolean isForceOpenActivity) {
        BundleManagerService bundleManagerService = getBundleManagerService();
        // Without the manager service the plugin is reported as unusable, and no message is shown.
        if(bundleManagerService == null){
            return false;
        }
        // The APK's application context is used, so activities started from it need
        // FLAG_ACTIVITY_NEW_TASK, which showDialog sets.
        Context context = FrameworkFactory.getInstance().getFramework()
                .getSystemBundleContext().getAPKContext()
                .getApplicationContext();
        //获取插件信息
        Bundle bundle = bundleManagerService.getBundleInfo(pluginName);
        if (bundle == null) { //如果插件没有
            AlertMessage.show(context, R.string.no_pligun_warning);
            // An unknown plugin triggers a refresh of the remote config, with a per-second query
            // value, so a later check may find it; this call still returns false.
            bundleManagerService.refreshRemoteBundleInfo(remotePluginCfg() + "?time=" + System.currentTimeMillis() / 1000, null);
        }else {
            // Bytes to megabytes: 3,145,728 bytes gives 3.0 before formatting, and then the M
            // suffix is appended.
            String size = NumberUtil.formatDouble2(bundle.getSize() * 1f/ 1024f / 1024f) + "M";
            //如果插件正在安装
            if ((bundle.getState() & 4) != 0) {
                // Bit 4 is tested first, so a plugin marked as installing only gets a toast,
                // whatever its other bits are.
                AlertMessage.show(context, R.string.installing_warning);
            } else if ((bundle.getState() & 2) == 0) {
                //弹出安装提示框
                showDialog(context, bundle,
                        context.getString(R.string.install_warning),
                        String.format(context.getString(R.string.install_warning_content),size), size,
                        false);
            } else {
                // There is no branch for bit 8 here, so an installed plugin with an update flagged
                // is reported as ready and no update prompt appears.
                return true;
            }
        }
        return false;
    }
    
    /**
     * 检查判断插件是否需要更新
     * 
     * @return true：表示存在。false:表示需要更新或安装
     */
    public static boolean checkPluginStatus(String pluginName, boolean isForceOpenActivity) {
        BundleManagerService bundleManagerService = getBundleManagerService();
        if(bundleManagerService == null){
            return false;
        }
        Context context = FrameworkFactory.getInstance().getFramework()
                .getSystemBundleContext().getAPKContext()
                .getApplicationContext();
        
        //获取插件信息
        Bundle bundle = bundleManagerService.getBundleInfo(pluginName);
        if (bundle == null) { //如果插件没有
            AlertMessage.show(context, R.string.no_pligun_warning);
            bundleManagerService.refreshRemoteBundleInfo(remotePluginCfg() + "?time=" + System.currentTimeMillis() / 1000, null);

        }else {
            String size = NumberUtil.formatDouble2(bundle.getSize() * 1f/ 1024f / 1024f) + "M";
            //如果插件正在安装
            if ((bundle.getState() & 4) != 0) {
                AlertMessage.show(context, R.string.installing_warning);
            } else if ((bundle.getState() & 2) == 0) {
                //弹出安装提示框
                showDialog(context, bundle,
                        context.getString(R.string.install_warning),
                        String.format(context.getString(R.string.install_warning_content),size), size,
                        false);
            } else if ((bundle.getState() & 8) != 0) {
                // Reached only when bit 2 is set and bit 4 is clear. The caller's
                // isForceOpenActivity is passed on only for updates, while the install prompt
                // always gets false.
                showDialog(context, bundle,
                        context.getString(R.string.update_warning),
                        String.format(context.getString(R.string.update_warning_content),size), size, isForceOpenActivity);
            } else {
                // True only when installed, not installing and with no update flagged.
                return true;
            }
        }
        return false;
    }

    /**
     * 检查判断插件是否需要更新，更新提示框中带上插件要打开的地址和参数
     * 
     * @return true：表示存在。false:表示需要更新或安装
     */
    public static boolean checkPluginStatus(String pluginName, boolean isForceOpenActivity, String pluginUrl, android.os.Bundle pluginExtras) {
        BundleManagerService bundleManagerService = getBundleManagerService();
        if(bundleManagerService == null){
            return false;
        }
        Context context = FrameworkFactory.getInstance().getFramework()
                .getSystemBundleContext().getAPKContext()
                .getApplicationContext();
        
        //获取插件信息
        Bundle bundle = bundleManagerService.getBundleInfo(pluginName);
        if (bundle == null) { //如果插件没有
            AlertMessage.show(context, R.string.no_pligun_warning);
            bundleManagerService.refreshRemoteBundleInfo(remotePluginCfg() + "?time=" + System.currentTimeMillis() / 1000, null);

        }else {
            String size = NumberUtil.formatDouble2(bundle.getSize() * 1f/ 1024f / 1024f) + "M";
            //如果插件正在安装
            if ((bundle.getState() & 4) != 0) {
                AlertMessage.show(context, R.string.installing_warning);
            } else if ((bundle.getState() & 2) == 0) {
                //弹出安装提示框
                showDialog(context, bundle,
                        context.getString(R.string.install_warning),
                        String.format(context.getString(R.string.install_warning_content),size), size,
                        false);
            } else if ((bundle.getState() & 8) != 0) {
                // Same as the two-argument check, except the update prompt also receives the URL
                // and extras for the prompt activity.
                showDialog(context, bundle,
                        context.getString(R.string.update_warning),
                        String.format(context.getString(R.string.update_warning_content),size), size, isForceOpenActivity,
                        pluginUrl, pluginExtras);
            } else {
                return true;
            }
        }
        return false;
    }
	
    /**
     * 只是获取插件的状态的数值
     * 
     * @return int
     */
    public static int getPluginStatus(String pluginName) {
        // 0 matches none of the STATUS_ constants and is returned when the service is missing,
        // when the name is the host's own package, or when the plugin is unknown.
        int status = 0;
        BundleManagerService mgr = getBundleManagerService();
        if (null == mgr) {
            return status;
        }
        Application application = AppManager.getInstance().getApplication();
        // The host app's own package is not looked up as a plugin, so it gets 0 before any lookup.
        if (null != pluginName && pluginName.equals(application.getPackageName())) {
            return status;
        }
        //获取插件信息
        Bundle pluginBundle = mgr.getBundleInfo(pluginName);
        
        if (pluginBundle == null) { // 如果插件没有
            AlertMessage.show(application, R.string.no_pligun_warning);
            mgr.refreshRemoteBundleInfo(remotePluginCfg() + "?time="+ System.currentTimeMillis() / 1000, null);
        } else if ((pluginBundle.getState() & 4) != 0) {// 如果插件正在安装
            AlertMessage.show(application,R.string.installing_warning);
            // An installing plugin yields STATUS_HAS_INSTALLED (4) here, and a toast is shown as
            // well.
            status = STATUS_HAS_INSTALLED;
        } else if ((pluginBundle.getState() & 2) == 0) {
            status = STATUS_NOT_INSTALLED;
        } else if ((pluginBundle.getState() & 8) != 0) {
            status = STATUS_NEED_UPDATE;
        } else {
            // A ready plugin, installed with no update flagged, yields STATUS_NOT_FOUND (1).
            status = STATUS_NOT_FOUND;
        }
        return status;
    }

    public static String getPluginSize(String pluginName) {
        // null is returned for a missing service, the host's own package or an unknown plugin;
        // only the last also shows a toast and refreshes the config.
        String size = null;
        BundleManagerService mgr = getBundleManagerService();
        if (null == mgr) {
            return size;
        }
        Application application = AppManager.getInstance().getApplication();
        if (null != pluginName && pluginName.equals(application.getPackageName())) {
            return size;
        }
        // 获取插件信息
        Bundle pluginBundle = mgr.getBundleInfo(pluginName);

        if (pluginBundle == null) { // 如果插件没有
            AlertMessage.show(application, R.string.no_pligun_warning);
            mgr.refreshRemoteBundleInfo(remotePluginCfg() + "?time="
                    + System.currentTimeMillis() / 1000, null);
        } else {
            // Uses the same byte-to-megabyte conversion as the check methods, so the value matches
            // the size shown in their prompts.
            size = NumberUtil.formatDouble2(pluginBundle.getSize() * 1f / 1024f / 1024f) + "M";
        }
        return size;
    }

	/**
	 * 弹出一个插件状态错误的对话框
	 */
	private static void showDialog(Context context, Bundle bundle, String title, String content, String filesize, boolean isForceOpenActivity){
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), PluginTranslucentActivity.class.getName());
		// NEW_TASK is required because the context may not be an Activity; SINGLE_TOP makes a
		// prompt already on top take the new intent instead of stacking a second one.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// These extra keys are the names the prompt activity must read them by; renaming one on
		// only one side drops that value.
		intent.putExtra("packageName", bundle.getPackageName());
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.putExtra("size", filesize);
		intent.putExtra("forceOpenActivity", isForceOpenActivity);
		context.startActivity(intent);
	}
	
	/**
	 * 弹出一个插件状态错误的对话框，并带上插件要打开的地址和参数
	 */
	private static void showDialog(Context context, Bundle bundle, String title, String content, String filesize, boolean isForceOpenActivity, String pluginUrl, android.os.Bundle pluginExtras){
		Intent intent = new Intent();
		intent.setClassName(context.getPackageName(), PluginTranslucentActivity.class.getName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("packageName", bundle.getPackageName());
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.putExtra("size", filesize);
		intent.putExtra("forceOpenActivity", isForceOpenActivity);
		intent.putExtra("plugin_url", pluginUrl);
		// Tells the prompt to open plugin_url. The extras bundle is added only when given, so
		// otherwise a reader gets null for plugin_extra.
		intent.putExtra("plugin_open_url", true);
		if(pluginExtras != null){
			intent.putExtra("plugin_extra", pluginExtras);
		}
		context.startActivity(intent);
	}
	
	/**
	 * 启动主工程中的页面
	 */
	public static boolean startHostActivity(String actvityName, android.os.Bundle bundle) {
		// isOk only reports that the launch was handed to the service, not that the activity
		// exists or actually opened.
		boolean isOk = false;
		Object service = getService(StartActivityService.class.getName());
		if (service != null) {
			Intent intent = new Intent();
			// The host's own package name is used, so actvityName must name a class inside the
			// main app.
			intent.setClassName(AppManager.getInstance().getApplication()
					.getPackageName(), actvityName);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			((StartActivityService) service).StartActivity(
					AppManager.getInstance().getApplication().getPackageName(),
					intent);
			isOk = true;
		}
		return isOk;
	}
}
