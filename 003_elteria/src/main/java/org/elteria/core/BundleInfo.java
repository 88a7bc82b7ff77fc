/*
 * Holds a plugin's descriptive keys (name, package, version, update URL, startup flags, install
 * level) as string properties and exposes them through the Bundle interface, while the lifecycle,
 * service, permission and class-loader methods do nothing or return null or false. Instances come
 * from the two static factories, which fill both properties and headers with the same key/value
 * strings. Equality and hashing go by the Bundle-PackageName value, so two infos for one package
 * match in sets and maps.
 */
package org.elteria.core;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.security.cert.X509Certificate;

import org.json.JSONException;
import org.json.JSONObject;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

public final class BundleInfo implements Bundle {
    /**
     * Backing store for the getters; fromProperties replaces it with the caller's own object, so
     * later changes to that object show through here.
     */
    Properties properties = new Properties();

    // 是否解压出了 so 文件
    private boolean active;

    // 更新时间
    public long lastModified;

    /**
     * Public and only read by getState within this class.
     */
    public int state = 1;

    public BundleInfo() {

    }

    /**
     * String mirror of properties, filled only by the two factories; getHeaders hands out this
     * live map, not a copy.
     */
    private HashMap<String, String> headers = new HashMap<String, String>();

    /**
     * 获取最低的框架版本限制
     */
    public final int getMinFrameworkVersion() {
        return FileUtils2.parseInt(properties.getProperty("Framework-Version"), -1);
    }

    /**
     * 获取宿主程序的版本限制
     */
    public final int getHostVersion() {
        return FileUtils2.parseInt(properties.getProperty("Host-Version"), -1);
    }

    @Override
    public final int getState() {
        return state;
    }

    @Override
    public final void start() {
        // not do anything
    }

    @Override
    public final void stop() {
        // not do anything
    }

    @Override
    public final HashMap<String, String> getHeaders() {
        return headers;
    }

    public final String getName() {
        return properties.getProperty("Bundle-Name");
    }

    @Override
    public final String getPackageName() {
        return properties.getProperty("Bundle-PackageName");
    }

    public final String getMainActivity() {
        return properties.getProperty("Bundle-MainActivity");
    }

    @Override
    public final String getVersion() {
        return properties.getProperty("Bundle-Version");
    }

    @Override
    public final PackageInfo getPackageInfo() {
        return null;
    }

    @Override
    public final BundleContext getBundleContext() {
        return null;
    }

    public final Bitmap getBundleIcon() {
        return null;
    }

    public final X509Certificate getCertigicate() {
        return null;
    }

    public final ServiceReference[] getRegisteredServices() {
        return null;
    }

    public final ServiceReference[] getServicesInUse() {
        return null;
    }

    public final boolean hasPermission(Object permission) {
        return false;
    }

    @Override
    public final ClassLoader getClassLoader() {
        return null;
    }

    public final String getLocation() {
        return properties.getProperty("Bundle-Location");
    }

    public final String getExportService() {
        return properties.getProperty("Export-Service");
    }

    public final String getImportService() {
        return properties.getProperty("Import-Service");
    }

    public final long getSize() {
        // A missing or empty value gives 0; non-numeric text makes Long.parseLong throw
        // NumberFormatException.
        String size = properties.getProperty("Bundle-Size");
        if (TextUtils.isEmpty(size))
            return 0;
        return Long.parseLong(size);
    }

    @Override
    public final int getVersionCode() {
        String versionCode = properties.getProperty("Bundle-VersionCode");
        return FileUtils2.parseInt(versionCode, 0);
    }

    public final boolean isActive() {
        return active;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    @Override
    public final String updateUrl() {
        return properties.getProperty("Bundle-UpdateUrl");
    }

    public final boolean isAutoStartup() {
        // Only the exact string "true" counts, so "TRUE" or "yes" give false; the same holds for
        // isColdStartup.
        return "true".equals(properties.get("Bundle-AutoStartup"));
    }

    public final boolean isColdStartup() {
        return "true".equals(properties.get("Bundle-ColdStartup"));
    }

    /**
     * 获取安装顺序
     */
    public final int getInstallLevel() {
        // Uses get rather than getProperty, so a missing key or a non-String value gives 0, while
        // a String that is not an integer throws NumberFormatException.
        Object installLevel = properties.get("Bundle-InstallLevel");
        if (installLevel instanceof String) {
            return Integer.parseInt(installLevel.toString());
        }

        return 0;
    }

    @Override
    public final int hashCode() {
        // Uses the package name's hash when one is set, otherwise the identity hash.
        if (!TextUtils.isEmpty(this.getPackageName()))
            return this.getPackageName().hashCode();

        return super.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof Bundle) {
            // Any Bundle implementation with the same package name counts as equal, not only
            // BundleInfo.
            return ((Bundle) o).getPackageName().equals(this.getPackageName());
        }
        return super.equals(o);
    }

    // ---------------------------------------------------------------static
    // methods-----------------------------------------------------------
    static BundleInfo fromJson(JSONObject object) {
        // Each value is stored via toString, so nested objects and arrays become their JSON text
        // and JSONObject.NULL becomes "null"; a JSONException stops the loop and the info holds
        // only the keys copied so far.
        BundleInfo info = new BundleInfo();

        try {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                if (value != null) {
                    info.properties.put(key, value.toString());
                    info.headers.put(key, value.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Get Bundle Info from properties.
     * 
     * @param properties
     *            The properties.
     * @return Bundle Info
     */
    static BundleInfo fromProperties(Properties properties) {
        BundleInfo info = new BundleInfo();

        info.properties = properties;
        for (Object key : properties.keySet()) {
            if (properties.get(key) != null) {
                // The key cast assumes String keys, as Properties.load produces; values are copied
                // as strings.
                info.headers.put((String) key, properties.get(key).toString());
            }
        }

        return info;
    }
}
