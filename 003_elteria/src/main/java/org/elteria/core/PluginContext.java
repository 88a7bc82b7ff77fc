/*
 * Context wrapper that gives a plugin APK its own assets, resources, theme and class loader while
 * passing other calls to the base context. The constructor builds an AssetManager by reflection
 * and wraps it in a Resources object using the base context's display metrics and configuration.
 * getTheme builds the theme lazily from the id set by setPackageInfo, with a platform default
 * chosen by targetSdkVersion. getSystemService returns a layout inflater cloned into this context,
 * so inflated views use the plugin's resources.
 */
package org.elteria.core;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PluginContext extends ContextWrapper {

    Context baseContext;
    private String apkPath;
    private String packageName;
    private AssetManager assetManager;
    private Resources resources;
    private ClassLoader classLoader;
    private Resources.Theme theme;
    private PackageInfo packageInfo;
    private int themeResId;
    private boolean includeHostAssets;
    /**
     * When non-null, every PluginContext returns this object for INPUT_METHOD_SERVICE instead of
     * asking the base context.
     */
    public static Object sInputMethodOverride;
    LayoutInflater layoutInflater;

    public PluginContext(Context base, String apkPath, String pkgName, ClassLoader _classLoader, boolean includeHostAssets){
        super(base);
        this.baseContext = base;
        this.apkPath = apkPath;
        packageName = pkgName;
        classLoader = _classLoader;
        this.includeHostAssets = includeHostAssets;

        //获取AssetManager
        AssetManager am = null;
        // Any reflection failure is rethrown as RuntimeException, so construction fails rather
        // than leaving a partly loaded AssetManager.
        try {
            am = AssetManager.class.newInstance();
            Method addAssetPath = am.getClass().getMethod("addAssetPath", String.class);

            //将插件资源
            addAssetPath.setAccessible(true);
            // The plugin APK path is added first; when includeHostAssets is set, the host's
            // resource path is added after it, so one AssetManager serves both.
            addAssetPath.invoke(am, apkPath);

            //将宿主资源
            if(this.includeHostAssets) {
                String hostAsset = base.getPackageResourcePath();
                addAssetPath.setAccessible(true);
                addAssetPath.invoke(am, hostAsset);
            }

            //Android 7.0及以上加载当前WebView的资源
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                String webViewResourcePath = getCurrentWebViewPackagePath();
                if (!TextUtils.isEmpty(webViewResourcePath)) {
                    File webViewResourceFile = new File(webViewResourcePath);
                    if (webViewResourceFile.exists()) {
                        Method addSharedLibraryAssetPath =
                                am.getClass().getMethod("addAssetPathAsSharedLibrary", String.class);
                        addSharedLibraryAssetPath.setAccessible(true);
                        addSharedLibraryAssetPath.invoke(am, webViewResourcePath);
                    }
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        //获取Resources
        Resources srcResources = base.getResources();
        Resources res = new Resources(am, srcResources.getDisplayMetrics(),
                srcResources.getConfiguration());
        assetManager = am;
        resources = res;
    }

    @Override
    public Object getSystemService(String name) {
        if (Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            // Created once and cached. cloneInContext(this) makes inflation resolve resources and
            // classes through this context.
            if (layoutInflater == null) {
                layoutInflater = LayoutInflater.from(baseContext).cloneInContext(this);
            }
            return layoutInflater;
        } else if (Context.INPUT_METHOD_SERVICE.equals(name)) {
            if (sInputMethodOverride != null) {
                return sInputMethodOverride;
            }
        }
        // Covers every other service, and the input method service when no override is set.
        return baseContext.getSystemService(name);
    }

    @Override
    public Context createPackageContext(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return super.createPackageContext(packageName, flags);
    }

    public final AssetManager getAssets() {
        return assetManager == null ? super.getAssets() : assetManager;
    }

    /**
     * info and its applicationInfo must be non-null. The theme id takes effect only if it is set
     * before the first getTheme call, because the theme is then cached.
     */
    public final void setPackageInfo(PackageInfo info) {
        packageInfo = info;
        themeResId = packageInfo.applicationInfo.theme;
    }

    /**
     * With a theme id of 0, the style follows targetSdkVersion: below 11 Theme, below 14
     * Theme_Holo, below 24 Theme_DeviceDefault_Light_DarkActionBar, otherwise Theme_DeviceDefault.
     * Example: targetSdk 23 gives Theme_DeviceDefault_Light_DarkActionBar; a null packageInfo
     * counts as 0 and gives Theme.
     */
    public final Resources.Theme getTheme() {
        if (theme == null) {
            theme = resources.newTheme();
            int themeResId = this.themeResId;
            int targetSdkVersion = packageInfo == null ? 0 : packageInfo.applicationInfo.targetSdkVersion;
            themeResId = themeResId != 0 ? themeResId :
                    targetSdkVersion < 11 ? android.R.style.Theme :
                            targetSdkVersion < 14 ? android.R.style.Theme_Holo :
                                    targetSdkVersion < 24 ? android.R.style.Theme_DeviceDefault_Light_DarkActionBar :
                                            android.R.style.Theme_DeviceDefault;
            this.themeResId = themeResId;
            theme.applyStyle(themeResId, true);
            // The id is cleared after being applied; the cached theme stays, so a later
            // setPackageInfo does not change it.
            this.themeResId = 0;
        }
        return theme;
    }

    public final Resources getResources() {
        return resources;
    }

    @Override
    public final ClassLoader getClassLoader() {
        return this.classLoader;
    }

    /**
     * Reads the current WebView package name from a hidden framework class by reflection, then
     * looks up that package's sourceDir. Returns null if the name is not a String, the package is
     * not found or any reflection step fails; each failure is logged or printed.
     */
    private final String getCurrentWebViewPackagePath(){
        String resourcePath = null;
        PackageManager packageManager = null;
        try {
            Class<?> clazz = Class.forName("android.webkit.WebViewUpdateService");
            Constructor<?> declaredConstructor = clazz.getDeclaredConstructor();
            declaredConstructor.setAccessible(true);
            Object webViewUpdateService = declaredConstructor.newInstance();
            Method getCurrentWebViewPackageNameMethod = clazz.getDeclaredMethod("getCurrentWebViewPackageName");
            getCurrentWebViewPackageNameMethod.setAccessible(true);
            Object webViewPackageName = getCurrentWebViewPackageNameMethod.invoke(webViewUpdateService);
            // The instanceof test also rejects null.
            if(webViewPackageName != null && webViewPackageName instanceof String){
                packageManager = getPackageManager();
                try {
                    String packageName = (String) webViewPackageName;
                    ApplicationInfo packageInfo = packageManager.getApplicationInfo(packageName, 0);
                    resourcePath = packageInfo.sourceDir;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } catch (ClassNotFoundException e) {
            Logger.logErrorWithTag(Logger.tag, "getResource: ", e);
        } catch (InstantiationException e) {
            Logger.logErrorWithTag(Logger.tag, "getResource: ", e);
        } catch (IllegalAccessException e) {
            Logger.logErrorWithTag(Logger.tag, "getResource: ", e);
        } catch (InvocationTargetException e) {
            Logger.logErrorWithTag(Logger.tag, "getResource: ", e);
        } catch (NoSuchMethodException e) {
            Logger.logErrorWithTag(Logger.tag, "getResource: ", e);
        }

        return resourcePath;
    }
}
