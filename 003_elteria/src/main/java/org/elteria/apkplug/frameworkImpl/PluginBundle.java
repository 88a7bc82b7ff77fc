/*
 * Represents one loaded bundle: either an installed plugin apk under the app's private bundles
 * directory or, through the two-argument constructor, the host itself as the system bundle. The
 * plugin constructor reads plugin.properties into headers and builds a BundleClassLoader over the
 * apk and its extracted directory. When the apk parses, it also wraps the host context in a
 * PluginContext and creates a BundleContextImpl with an ActivityRegistry. start instantiates the
 * Bundle-Activator class through the bundle's loader, and stop calls its onStop and removes the
 * bundle from the BundleManager. Most getters read headers, with packageInfo as the fallback for
 * the version code.
 */
package org.elteria.apkplug.frameworkImpl;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Properties;

import javax.security.cert.X509Certificate;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.elteria.core.FileUtils2;
import org.elteria.core.PluginContext;

public class PluginBundle implements Bundle{
	
	PackageInfo packageInfo;
	
	BundleManager manager = null;
	
	Context context = null;
	
	String location = null;
	
    public PluginBundle(BundleManager manager,Context context,String location)
    {
    	
    	this.manager = manager;
    	
    	//在宿主目录查找是否存在这个bundle,如果不存在就是有问题了
    	File file = null;
    	
    	// Example: location "foo" resolves to <bundles dir>/foo.apk, with the extracted files
    	// expected in <bundles dir>/foo/.
    	this.location = context.getDir("bundles", Context.MODE_PRIVATE).getAbsolutePath()+File.separator+location+".apk";
    	
    	file = new File(this.location);
    	
    	
    	if(!file.exists())
    		throw new RuntimeException("plugin is not found!"+location);
    	
    	// The apk length in bytes, reported by getSize.
    	this.size = file.length();
    	
    	String bundledex = context.getDir("bundles", Context.MODE_PRIVATE).getAbsolutePath()+File.separator+location+File.separator;
    	
    	file = new File(bundledex);
    	
    	// The extracted directory must exist; its presence marks the plugin as installed.
    	if(!file.exists())
    		throw new RuntimeException("plugin is not installed!");
    	
    	this.initializing = false;
    	
    	file = new File(file,"plugin.properties");
    	
    	FileInputStream istream = null;
    	Properties props = null;
    	boolean aloneMode = false;
    	
    	// plugin.properties is optional. A read error is logged, and whatever headers were already
    	// copied remain.
    	if(file.exists()){
    		props = new Properties();		
    		try {
				istream = new FileInputStream(file);
				
				props.load(istream);
				
				Object[] key_set = props.keySet().toArray();
				
				for(Object k:key_set){
					
					String v = props.getProperty(k.toString());
					
					headers.put(k.toString(), v);
				}
				
				
				// Only the exact value "true" turns on resource sharing or alone mode.
				if("true".equals(props.getProperty("Bundle-ShareRes"))){
					this.shareResources = true;
				}
				aloneMode = "true".equals(props.get("Bundle-AloneMode"));
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}finally{								
				FileUtils2.closeQuietly(istream);
			}
    	}
    	// The extracted directory is passed for both of the loader's directory arguments, and
    	// alone mode is handed to the loader as well.
    	BundleClassLoader result = new BundleClassLoader(this.location,bundledex,bundledex,PluginBundle.class.getClassLoader(),aloneMode);

		result.setBundleName(location);
		
		classLoader = result;
    	
    	// Only activities are requested from the archive, which is what ActivityRegistry reads.
    	this.packageInfo = context.getPackageManager().getPackageArchiveInfo(this.location, PackageManager.GET_ACTIVITIES);
    	
    	Context contextForBundle = context;
    	
    	// When the apk cannot be parsed, packageInfo is null, so bundleContext stays null and the
    	// host context is used.
    	if(this.packageInfo != null){    		
			this.versionCode = this.packageInfo.versionCode;
			this.versionName = this.packageInfo.versionName;
			
			// A Bundle-PackageName from plugin.properties wins over the apk's package name.
			if(!headers.containsKey("Bundle-PackageName")){
				headers.put("Bundle-PackageName", this.packageInfo.packageName);
			}
			
			contextForBundle = new PluginContext(context, this.location, this.packageInfo.packageName,this.classLoader, this.shareResources);
			
			PluginContext ctx = (PluginContext)contextForBundle;
			
			ctx.setPackageInfo(this.packageInfo);				
			this.bundleContext = new BundleContextImpl(manager, this, ctx);
			this.bundleContext.activityRegistry = new ActivityRegistry(this.packageInfo);
		}	
    	
    	// The Import-Service header is passed to the class loader as it stands.
    	String iservice = headers.get("Import-Service");
    	
    	if(!TextUtils.isEmpty(iservice)){
    		result.setImportService(iservice);
    	}
    	
     	this.context = contextForBundle;
    }
	
    BundleContextImpl bundleContext = null;
    
	/**
	 * True only for the system bundle built from the host context.
	 */
	boolean initializing = false;
    /**
     * 传入宿主的Context 
     */
	PluginBundle (BundleManager manager,Context context)  {
		this.manager = manager;
		this.context = context;
		this.initializing = true;
		
		// The system bundle loads classes with the framework's own loader.
		this.classLoader = PluginBundle.class.getClassLoader();
	
		try {
			this.packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}		
		
		this.bundleContext = new BundleContextImpl(manager,this,context);
		
		// The system bundle's activator is FrameworkActivator and its package name is fixed, so it
		// sits in bundlesByPackage under that name.
		this.headers.put("Bundle-Activator", FrameworkActivator.class.getName());
		this.headers.put("Bundle-PackageName", "org.elteria.framework.SystemBundle");
		
		try {
			// This second lookup requests activities for the registry; if it fails,
			// activityRegistry stays null.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
			
			this.bundleContext.activityRegistry = new ActivityRegistry(packageInfo);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	} 
	
	ClassLoader classLoader = null;
	
	/**
	 * 是否共享资源
	 */
	boolean shareResources = false;
	
	/**
	 * bundle状态: 16 已启动, 32 已停止
	 */
	int state = 32;

	int versionCode;
	
	String versionName;
	
	/**
	 * Keys from plugin.properties plus the defaults set by the constructors.
	 */
	HashMap<String,String> headers = new HashMap<String, String>();
	
	/**
	 * Set by start only when the activator class loads and implements BundleActivator.
	 */
	BundleActivator activator = null;
		
	long size = 0;
	/**
	 * starts this bundle
	 */
	@Override
	public void start(){
		
		// Without a Bundle-Activator header, the bundle is simply marked started.
		String className = headers.get("Bundle-Activator");		
		if (className != null && className.length() > 0)
		{
			try {
				Class<?> cls = classLoader.loadClass(className);
				
				if(BundleActivator.class.isAssignableFrom(cls)){
					
					activator = (BundleActivator)cls.newInstance();
					activator.onStart(getBundleContext());				
				}
									
			} catch (Throwable e) {
				e.printStackTrace();
			} 
		}
		
		// The state becomes 16 even when loading or onStart failed, since every Throwable above is
		// caught and logged.
		state = 16;				
	}
	
	/**
	 * stops this bundle
	 */
	@Override
	public void stop(){
		if(activator != null){
			try {
				activator.onStop(getBundleContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Removal happens after onStop, even if onStop threw.
		this.manager.removeBundle(this);
		state = 32;
	}
	
	
	@Override
	public HashMap<String,String> getHeaders(){
		return headers;
	}
	
	/**
	 * @return the mainActivity name
	 */
	public String getMainActivity(){
		return headers.get("Bundle-MainActivity");
	}
	
	/**
	 * @return the name of this bundle
	 */
	public String getName(){
        return headers.get("Bundle-Name");
	}
	
	/**
	 * @return package name of this bundle
	 */
	@Override
	public String getPackageName(){
        return headers.get("Bundle-PackageName");
	}
	
	/**
	 * @return the current state of this bundle
	 */
	@Override
	public int getState(){
		return state;
	}
	
	/**
	 * @return version name of this bundle
	 */
	@Override
	public String getVersion(){
        return headers.get("Bundle-Version");
	}

	
	
	@Override
	public PackageInfo getPackageInfo(){
		return this.packageInfo;
	}
	/**
	 * @return always null, no icon is provided
	 */
	public Bitmap getBundleIcon(){
		return null;		
	}
	
	/**
	 * @return always null, no certificate is provided
	 */
	public X509Certificate getCertigicate(){
		return null;
	};
	
	/**
	 * @return an array of ServiceReference objects for all registered services
	 */
	public ServiceReference[] getRegisteredServices(){
		
		return this.manager.getRegisteredServices();
	}
	
	/**
	 * @return the services currently in use
	 */
	public ServiceReference[] getServicesInUse(){
		return this.manager.getServicesInUse();
	}
	
	/**
	 * permissions are not checked
	 * @return always false
	 */
	public boolean hasPermission(Object bundlePermission){
		return false;
	}

    /**
     * get the size of this bundle
     * @return size of the apk file
     */
	public long getSize(){
		return size;
	}
	
	/**
	 * @return version code of the bundle
	 */
	@Override
	public int getVersionCode(){
		
		String val = this.headers.get("Bundle-VersionCode");
		
		// A header value overrides the apk's version code; a non-numeric header throws
		// NumberFormatException.
		return !TextUtils.isEmpty(val)? Integer.parseInt(val) : this.versionCode;
	}
	
	
	public int getMinFrameworkVersion(){
		
		String val = this.headers.get("Framework-Version");
		
		// Returns -1 when no Framework-Version header is set.
		return TextUtils.isEmpty(val)? -1 : Integer.parseInt(val);
	}
	
	@Override
	public BundleContext getBundleContext(){
		return this.bundleContext;
	}
	
	@Override
	public ClassLoader getClassLoader(){
		return this.classLoader;
	}
	
	public String getLocation(){		
		return location;
	}
	
	@Override
	public String updateUrl(){
		return headers.get("Bundle-UpdateUrl");
	}
}
