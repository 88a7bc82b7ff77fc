/*
 * Loads a config that maps tabs and hosts to class names and registers each mapping with
 * URIHelper. The instance is a lazy singleton held by a nested holder class. parseLocalConfig
 * picks the newer of the cached file and the bundled asset. refreshOnlineConfig accepts a download
 * only when its ver is higher and the app's version code meets the model's minimum host version.
 * Both run on background threads and lock on the instance while they change helperConfig and the
 * cache file. Each accepted config only adds mappings.
 */
package com.galmerex.android.plugin.publicserviceimpl;

import android.content.Context;

import com.common.json.JsonSerializer;
import com.common.util.FileUtils;
import com.common.util.Tools;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.plugin.utils.URIHelper;
import com.netease.mam.agent.android.instrumentation.HttpInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class UiBusHelperService {

    /**
     * The latest accepted config, null until a load succeeds.
     */
    private UiHelperConfigModel helperConfig;
    private Context context;
    private static UiBusHelperService instance = null;

    private UiBusHelperService() {
        // AppManager must already hold the application when getInstance is first called, because
        // the context comes from there.
        context = AppManager.getInstance().getApplication();
    }

    public static UiBusHelperService getInstance() {
        return UiHelperServiceFactory.sInstance;
    }

    /**
     * The JVM initializes this class on the first getInstance call, which makes creation lazy and
     * once only.
     */
    private static class UiHelperServiceFactory {
        private static UiBusHelperService sInstance = new UiBusHelperService();
    }

    public void refreshOnlineConfig() {
        refreshOnlineConfig("https://cdn.app.example/static/client/plugin/uibusHelperConfig.json");
    }

    public void refreshOnlineConfig(final String url) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL uri = new URL(url);
                    URLConnection conn = HttpInstrumentation.openConnection(uri);
                    conn.setConnectTimeout(20000);
                    InputStream is = conn.getInputStream();
                    final String str = FileUtils.readJsonFile(is);
                    byte[] data = str.getBytes("utf-8");
                    is.close();
                    UiHelperConfigModel newModel = JsonSerializer.getInstance().deserialize(str, UiHelperConfigModel.class);
                    // The download and parse happen outside the lock, and only the compare, write
                    // and register steps are serialized with parseLocalConfig.
                    synchronized (UiBusHelperService.this) {
                    // All three conditions must hold. With ver 2 loaded, a download with ver 3 and
                    // a minimum host version of 120 is still rejected when the app's version code
                    // is 118.
                    if (newModel != null && (helperConfig == null || newModel.ver > helperConfig.ver) && Tools.getPackageVersionCode(AppManager.getInstance().getApplication()) >= newModel.getMinHostVersion()) {
                        File file = new File(AppManager.getInstance().getApplication().getFilesDir(), "uibusHelperConfig.data");
                        OutputStream os = new FileOutputStream(file);
                        os.write(data);
                        os.close();
                        helperConfig = newModel;
                        // Registers the new config's mappings right after it becomes current.
                        addUiHelper(newModel);
                    }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    public void parseLocalConfig() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (UiBusHelperService.this) {
                    try {
                        File configFile = new File(context.getFilesDir(), "uibusHelperConfig.data");
                        UiHelperConfigModel filecfg = null;
                        if (configFile.exists()) {
                            InputStream os = new FileInputStream(configFile);
                            String content = FileUtils.readJsonFile(os);
                            os.close();
                            filecfg = JsonSerializer.getInstance().deserialize(content, UiHelperConfigModel.class);
                            if (filecfg != null) {
                                helperConfig = filecfg;
                            }
                        }
                        // The asset is compared with the cached file: it overwrites the cache only
                        // when no cached config parsed or its ver is higher.
                        byte[] data = FileUtils.readAsset(AppManager.getInstance().getApplication(), "uibusHelperConfig.json");
                        String str = new String(data);
                        UiHelperConfigModel newcfg = JsonSerializer.getInstance().deserialize(str, UiHelperConfigModel.class);
                        if (newcfg != null) {
                            if (filecfg == null || newcfg.ver > filecfg.ver) {
                                OutputStream os = new FileOutputStream(configFile);
                                os.write(data);
                                try {
                                    os.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                helperConfig = newcfg;
                            }
                        }
                        // Registers whichever config ended up current, and addUiHelper ignores
                        // null when neither source parsed.
                        addUiHelper(helperConfig);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void addUiHelper(UiHelperConfigModel config) {
        if (config == null)
            return;
        List<UiHelperConfigModel.UiHelperModel> host = config.getHelper();
        if (host == null || host.isEmpty())
            return;
        for (UiHelperConfigModel.UiHelperModel m : host) {
            // Passes each entry's tab, host and class name in that order, one mapping per entry.
            URIHelper.getInstance().addUriMapping(m.getTab(), m.getHost(), m.getClassName());
        }
    }

}
