/*
 * Context wrapper that makes a plugin apk's resources and classes appear as its own. The
 * constructor builds an AssetManager pointed at the apk and Resources over it, and the getters
 * return these instead of the host's. System services come from the base context, except the
 * layout inflater, which is cloned into this context so inflated layouts resolve against the
 * plugin's resources.
 */
package core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.view.LayoutInflater;

import java.lang.reflect.Method;

public class PluginContext extends ContextWrapper {
	Context				baseContext;

	private AssetManager assets;

	private Resources resources;

	private Resources.Theme		theme;

	private String		apkPath;

	private String		packageName;

	private ClassLoader	classLoader;

	LayoutInflater		inflater;

	/**
	 * Constructor.
	 * @param base The base context which used to retrieve service.
	 * @param apkPath The path of apk.
	 * @param packageName The package name of apk.
	 * @param classLoader The classloader of the apk.
	 */
	public PluginContext(Context base, String apkPath, String packageName, ClassLoader classLoader) {
		super(base);
		baseContext = base;
		this.apkPath = apkPath;
		this.packageName = packageName;
		this.classLoader = classLoader;
		try {
			// addAssetPath is not public API, so it is called through reflection; any failure
			// aborts construction with a RuntimeException.
			AssetManager assetManager = AssetManager.class.newInstance();
			Method addAssetPath = assetManager.getClass().getMethod("addAssetPath",
					String.class);
			addAssetPath.setAccessible(true);
			addAssetPath.invoke(assetManager, apkPath);
			assets = assetManager;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		Resources res = base.getResources();
		// Display metrics and configuration are taken from the host so plugin resources match the
		// current screen and configuration.
		resources = new Resources(assets, res.getDisplayMetrics(), res.getConfiguration());
	}

	@Override
	public Context createPackageContext(String packageName, int flags)
			throws PackageManager.NameNotFoundException {
		return super.createPackageContext(packageName, flags);
	}

	@Override
	public final AssetManager getAssets() {
		return assets == null ? super.getAssets() : assets;
	}

	public final ClassLoader getClassLoader() {
		return classLoader;
	}

	@Override
	public final Resources getResources() {
		return resources;
	}

	@Override
	public Object getSystemService(String name) {
		if (LAYOUT_INFLATER_SERVICE.equals(name)) {
			if (inflater == null) {
				inflater = LayoutInflater.from(baseContext).cloneInContext(this);
			}
			return inflater;
		}
		return baseContext.getSystemService(name);
	}

	@Override
	public final Resources.Theme getTheme() {
		// The theme is created lazily from the plugin resources and styled with the platform
		// default theme.
		if (theme == null) {
			theme = resources.newTheme();
			theme.applyStyle(android.R.style.Theme, true);
		}
		return theme;
	}

}
