/*
 * Routes URIs either to plugins named in a downloadable routing config or to registered UIRouter
 * objects, with a web page as the last resort. The constructor starts a background load of the
 * config from the cached file and the bundled asset, then registers HostUIRouter at priority
 * -1000. Because that load is asynchronous, uiconfig can still be null on the first calls, and
 * routing then relies only on the routers. openUri first matches scheme and host against the
 * config rules to check and start a plugin. It then asks the routers in priority order, and
 * finally opens the host-mapped value as a web page. uiconfig is written by the background load
 * threads and read by the routing methods.
 */
package com.galmerex.android.plugin.publicserviceimpl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.json.JsonSerializer;
import com.common.util.FileUtils;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.plugin.HostUIRouter;
import com.galmerex.android.plugin.utils.BundleUtil;
import com.galmerex.android.plugin.utils.PluginUtils;
import com.netease.mam.agent.android.instrumentation.HttpInstrumentation;
import com.netease.tech.uibus.UIBusService;
import com.netease.tech.uibus.UIRouter;
import com.netease.tech.uibusimpl.UIConfigModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class UIBusServiceImpl implements UIBusService {

    /**
     * Supplies the files directory where the cached config file lives.
     */
    Context context;

    /**
     * parseConfig only starts a thread, so construction returns before any config is loaded.
     */
    public UIBusServiceImpl(Context context) {
        this.context = context;
        parseConfig();
        register(new HostUIRouter(), -1000);
    }

    public void refreshOnlineConfig() {
        refreshOnlineConfig("https://cdn.app.example/static/client/plugin/uibusconfig.json");
    }

    @Override
    public void refreshOnlineConfig(final String url) {
        // The download runs on a minimum-priority thread, so this method returns at once and
        // reports no result.
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL uri = new URL(url);
                    URLConnection conn = HttpInstrumentation.openConnection(uri);
                    conn.setConnectTimeout(20000);
                    InputStream is = conn.getInputStream();
                    final String str = FileUtils.readJsonFile(is);
                    // The exact downloaded text is kept as bytes, so the cache file holds what was
                    // parsed.
                    byte[] data = str.getBytes("utf-8");
                    is.close();
                    UIConfigModel newModel = JsonSerializer.getInstance().deserialize(str, UIConfigModel.class);
                    // Only a strictly higher ver replaces the config: with ver 3 loaded, a
                    // download with ver 3 is dropped and one with ver 4 is saved and installed. If
                    // no config is loaded yet, any parsed model is accepted.
                    if (newModel != null && (uiconfig == null || newModel.ver > uiconfig.ver)) {
                        File file = new File(context.getFilesDir(), "uiconfig.data");
                        OutputStream os = new FileOutputStream(file);
                        os.write(data);
                        os.close();
                        uiconfig = newModel;
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        });

        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    /**
     * The current routing rules, null until a load succeeds.
     */
    UIConfigModel uiconfig;

    private void parseConfig() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Holds the instance lock for the whole read, compare and write sequence.
                synchronized (UIBusServiceImpl.this) {
                    try {
                        File configFile = new File(context.getFilesDir(), "uiconfig.data");
                        UIConfigModel filecfg = null;
                        if (configFile.exists()) {
                            InputStream os = new FileInputStream(configFile);
                            String content = FileUtils.readJsonFile(os);
                            os.close();
                            filecfg = JsonSerializer.getInstance().deserialize(content, UIConfigModel.class);
                            if (filecfg != null) {
                                uiconfig = filecfg;
                            }
                        }

                        // The bundled asset is compared with the cached file, not with uiconfig.
                        // With cache ver 5 and asset ver 4 the cache stays, while asset ver 6
                        // overwrites the cache and becomes uiconfig.
                        byte[] data = FileUtils.readAsset(AppManager.getInstance().getApplication(), "uibusconfig.json");
                        String str = new String(data);
                        UIConfigModel newcfg = JsonSerializer.getInstance().deserialize(str, UIConfigModel.class);

                        if (newcfg != null) {
                            if (filecfg == null || newcfg.ver > filecfg.ver) {
                                OutputStream os = new FileOutputStream(configFile);
                                os.write(data);
                                try {
                                    os.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                uiconfig = newcfg;
                            }
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    @Override
    public boolean openUri(String uri, Bundle b) {
        // A null or empty string is reported as handled (true) without routing anything.
        if (!TextUtils.isEmpty(uri)) {
            if (uri.indexOf("://") < 0) {
                uri = "http://" + uri;
            }

            return openUri(Uri.parse(uri), b);
        } else {
            return true;
        }
    }


    @Override
    public boolean openUri(Uri uri, Bundle b) {
        // A null Uri counts as handled, but a Uri without a scheme cannot match anything and
        // returns false.
        if (uri == null) return true;
        String scheme = uri.getScheme();
        if (scheme == null) return false;
        String host = uri.getHost();

        //cf163链接去掉主机前缀
        if ("cf163".equals(scheme) && "www.app.example".equals(host)) {
            // The host is read again because removing the prefix from the whole string changes
            // which part parses as host.
            uri = Uri.parse(uri.toString().replace("www.app.example/", ""));
            host = uri.getHost();
        }

        // Holds the value the matched rule maps to this host, which is used later as the web
        // fallback.
        String fab = null;
        if (uiconfig != null && uiconfig.routers != null) {
            for (UIConfigModel.UIRouterModel rm : uiconfig.routers) {
                // A rule with null hosts accepts every host of its scheme. Rules are checked in
                // list order and the first match ends the loop.
                if (scheme.equals(rm.scheme) && (rm.hosts == null || rm.hosts.containsKey(host))) {

                    fab = rm.hosts != null ? rm.hosts.get(host) : null;


                    int status = PluginUtils.getPluginStatus(rm.pluginId);
                    // For status 2 or 5 the plugin is only checked, and the URI is reported as
                    // handled without starting the plugin or consulting the routers.
                    if (status == 2 || status == 5) {
                        PluginUtils.checkPluginStatus(rm.pluginId, false);
                        return true;
                    }


                    // This check receives the URI and bundle; when it fails, the call returns
                    // false with no router or web fallback.
                    if (!PluginUtils.checkPluginStatus(rm.pluginId, false, uri.toString(), b)) return false;

                    // After starting the plugin, control still falls through to the router loop,
                    // which does the actual opening.
                    PluginUtils.startPlugin(rm.pluginId, false);
                    break;
                }

            }
        }

        // The list runs from highest to lowest priority. A router that verifies the URI but fails
        // to open it lets later routers try.
        for (UIRouter x : uiRouters) {
            if (x.verifyUri(uri)) {
                if (x.openUri(uri, b)) {
                    return true;
                }
            }
        }

        // Falls back to a web page only when fab starts with http in any letter case; otherwise
        // the URI is reported as not handled.
        return !TextUtils.isEmpty(fab) && fab.toLowerCase(Locale.US).startsWith("http") ? BundleUtil.startWeb(null, fab, b) : false;
    }


    /**
     * 打开链接，插件需要更新时不弹升级提示
     */
    public boolean openUrlWithoutUpdatePrompt(String specialUri, Bundle b) {
        // Unlike openUri, this adds no scheme, removes no host prefix, and checks the plugin
        // without the URI or bundle.
        if (specialUri == null) {
            return true;
        }
        Uri uri = Uri.parse(specialUri);
        if (uri == null) return true;
        String scheme = uri.getScheme();
        if (scheme == null) return false;
        String host = uri.getHost();

        String fab = null;
        if (uiconfig != null && uiconfig.routers != null) {
            for (UIConfigModel.UIRouterModel rm : uiconfig.routers) {
                if (scheme.equals(rm.scheme) && (rm.hosts == null || rm.hosts.containsKey(host))) {

                    fab = rm.hosts != null ? rm.hosts.get(host) : null;

                    int status = PluginUtils.getPluginStatus(rm.pluginId);
                    if (status == 2 || status == 5) {
                        PluginUtils.checkPluginStatus(rm.pluginId, false);
                        return true;
                    }

                    if (!PluginUtils.checkPluginStatusWithoutUpdatePrompt(rm.pluginId, false))
                        return false;

                    PluginUtils.startPlugin(rm.pluginId, false);
                    break;
                }

            }
        }

        for (UIRouter x : uiRouters) {
            if (x.verifyUri(uri)) {
                if (x.openUri(uri, b)) {
                    return true;
                }
            }
        }

        // fab goes back through openUri(String), so it is routed again before it is opened.
        return !TextUtils.isEmpty(fab) && fab.toLowerCase(Locale.US).startsWith("http") ? openUri(fab, b) : false;
    }


    /**
     * Kept sorted by descending priority, and priorities records each router's priority so later
     * inserts can find their place.
     */
    List<UIRouter> uiRouters = new ArrayList<UIRouter>(10);
    HashMap<UIRouter, Integer> priorities = new HashMap<UIRouter, Integer>();

    @Override
    public void register(UIRouter config) {
        register(config, 0);
    }

    @Override
    public void unregister(UIRouter config) {
        // Matches by reference and removes only the first occurrence.
        for (int i = 0; i < uiRouters.size(); i++) {
            if (config == uiRouters.get(i)) {
                uiRouters.remove(i);
                break;
            }
        }
    }

    @Override
    public void register(UIRouter config, int priority) {
        // Inserts before the first router whose priority is less than or equal to the new one, so
        // among equal priorities the newest comes first. With priorities [5, 0, -1000],
        // registering at 0 gives [5, new 0, old 0, -1000]. A router with no recorded priority also
        // stops the scan.
        int pos = 0;
        for (UIRouter uir : uiRouters) {
            Integer ex = priorities.get(uir);
            if (ex == null || ex.intValue() <= priority) {
                break;
            } else {
                pos++;
            }
        }

        uiRouters.add(pos, config);
        priorities.put(config, priority);
    }


    @Override
    public boolean verifyUri(Uri uri) {
        // Unlike openUri, a null Uri is not guarded here.
        String scheme = uri.getScheme();
        String host = uri.getHost();

        // Returns true for any scheme and host a config rule accepts, without looking at plugin
        // status.
        if (uiconfig != null && uiconfig.routers != null) {
            for (UIConfigModel.UIRouterModel rm : uiconfig.routers) {
                if (scheme != null && scheme.equals(rm.scheme) && (rm.hosts == null || rm.hosts.containsKey(host))) {
                    return true;
                }
            }
        }


        for (UIRouter x : uiRouters) {
            if (x.verifyUri(uri)) {
                return true;
            }
        }

        return false;
    }

    /**
     * @return true 代表已注册的UIRouter中包含ExperienceUIRouter
     */
    public boolean containExperienceUiRouter() {
        // Relies on each router's toString including that name, as Object.toString does by giving
        // the class name.
        String uIRouters = uiRouters.toString();
        return uIRouters.contains("ExperienceUIRouter");
    }
}
