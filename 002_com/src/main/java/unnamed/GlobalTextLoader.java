/*
 * Manages the JSON text configs in the app's files directory. init deletes stale copies after an
 * app version change, seeds missing files from the bundled assets and sets AppManager's global
 * text. release asks the server for a text package; if its patch version beats the loaded one, it
 * downloads a zip, confirms every entry lands inside the files directory and unpacks it there.
 * getParams reads prompt.json from files, falling back to the asset copy. Calling release while no
 * global text is set downloads any server package that has a URL.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.common.async_http.CFBaseResponse;
import com.common.config.AppConfig;
import com.common.json.JsonSerializer;
import com.common.urs.URSAuth;
import com.common.util.FileUtils;
import com.common.util.StringUtil;
import com.common.util.Tools;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.common.model.config.GlobalText;
import com.galmerex.android.service.CFBaseService;
import com.galmerex.android.service.serviceother.CFDataService;
import com.galmerex.android.service.serviceother.model.CFFileData;
import com.galmerex.android.service.serviceother.response.CFFileResponse;
import com.netease.mam.agent.android.instrumentation.OkHttp3Instrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GlobalTextLoader implements DataSource {
    /**
     * Paths are built by plain concatenation with this prefix, e.g. textDir + "globaltext.json".
     * deleteOldFiles and findFile list context.getFilesDir() instead.
     */
    private static final String textDir = AppManager.filesDirPath;
    /**
     * String.matches needs the whole name to fit, so a name must end in .json with at least one
     * character before it. A name that is just .json is rejected.
     */
    private static final FilenameFilter jsonFilter = new FilenameFilter() {
        @Override
        public boolean accept(File file, String s) {
            return s.matches(".+\\.json");
        }
    };

    public GlobalTextLoader() {
    }

    @Override
    public void init(Context context) {
        // The version cleanup runs first, so copyAssetsToFiles finds the stale config files gone
        // and re-seeds them from the assets.
        refreshIfVersionChanged(context);
        copyAssetsToFiles(context);
    }

    private void refreshIfVersionChanged(Context context) {
        try{
            // With the debug flag on, both config files are deleted on every init, so they are
            // always re-seeded from the assets.
            if(AppConfig.GLOBAL_TEXT_DEBUG){
                deleteOldFiles(context, "prompt.json");
                deleteOldFiles(context, "globaltext.json");
            }
            // The key joins the configured version with the package version code, so a change in
            // either triggers the cleanup. The new key is saved only after the steps ran without
            // throwing; otherwise the cleanup repeats on the next init.
            String version = AppConfig.VERSION + Tools.getPackageVersionCode(context);
            if (!version.equals(UserPreferences.getInstance().getLocalAppVersion())) {
                deleteOldFiles(context, "prompt.json");
                deleteOldFiles(context, "globaltext.json");
                //清除以前更新遗留的apk安装包
                clearOldApks();
                //兼容以前版本 无法存储登录上次登录的登录类型
                restoreAccount();
                UserPreferences.getInstance().setLocalAppVersion(version);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void restoreAccount() {
        // Copies the login target into the last-time slot only when a target exists, isECLogin()
        // is false and the slot is still empty. An existing value is never overwritten.
        String loginType = UserPreferences.getInstance().getLoginTarget();
        if (!TextUtils.isEmpty(loginType)
            && !URSAuth.getInstance().isECLogin()) {
            String lastLoginTarget = UserPreferences.getInstance().getLoginTargetLastTime();
            if (TextUtils.isEmpty(lastLoginTarget)) {//兼容以前版本
                UserPreferences.getInstance().saveLoginTargetLastTime(loginType);
            }
        }
    }

    /**
     * 清除历史版本的安装包
     */
    private void clearOldApks() {
        // Deletion runs on a new thread, so the caller does not wait on file I/O. Only files whose
        // names start with the package name are removed.
        String apkDirPath = FileUtils.getDownloadApkPath(UserSessionManager.getInstance().getContext());
        final File dir = new File(apkDirPath);
        if (dir != null && dir.exists() && dir.isDirectory()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        File[] allFiles = dir.listFiles();
                        if (allFiles != null && allFiles.length > 0) {
                            for (File delFile : allFiles) {
                                if (delFile != null &&
                                    delFile.getName().startsWith(UserSessionManager.getInstance().getContext().getPackageName())) {
                                    FileUtils.delete(delFile);
                                    delFile.delete();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Only starts the asynchronous server check and download; nothing is freed here.
     */
    @Override
    public void release(Context context) {
        downloadGlobalText(context);
    }

    public void copyAssetsToFiles(Context context) {
        try {
            AssetManager am = context.getAssets();
            // Only top-level asset names are listed. Each .json asset missing from the files
            // directory is copied there, and then every JSON asset, newly copied or not, is passed
            // to applyGlobalText.
            String[] filelist = am.list("");
            for(String root : filelist) {
                if(root.endsWith(".json")) {
                    String file1 = textDir + root;
                    String file2 = findFile(context, root);
                    // Before the copy, deleteOldFiles also removes any other .json file whose name
                    // merely starts with root.
                    if(StringUtil.isEmpty(file2)) {
                        //删除旧的文件
                        deleteOldFiles(context, root);
                        try {
                            InputStream is = AppManager.getInstance().getApplication().getResources().getAssets().open(root);
                            FileUtils.writeFileFromIS(file1, is);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        file2 = root;
                    }
                    // merge is always true from here, so globaltext.json is parsed and set on
                    // AppManager whenever the file can be read.
                    applyGlobalText(context, file2, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when listing the assets threw, so a still-missing global text is filled from
        // the bundled asset.
        loadGlobalText();
    }


    /**
     * Deletes every .json file whose name starts with pattern, not only exact matches.
     */
    private void deleteOldFiles(Context context, String pattern) {
        File filesDir = new File(context.getFilesDir().getAbsolutePath());
        File[] files = filesDir.listFiles(jsonFilter);
        for(File file1 : files) {
            String name = file1.getName();
            if(name.startsWith(pattern)) {
                file1.delete();
            }
        }
    }

    /**
     * Returns the bare name, not a path, when a .json file of exactly that name exists; otherwise
     * null.
     */
    private String findFile(Context context, String fileName) {
        File filesDir = new File(context.getFilesDir().getAbsolutePath());

        File[] files = filesDir.listFiles(jsonFilter);
        for(File file1 : files) {
            String name = file1.getName();
            //校验此文件是否已经存在
            if(name.equals(fileName)) {
                return name;
            }
        }

        return null;
    }

    private void applyGlobalText(Context context, String name, boolean merge) {
        // prompt.json is not applied here; getParams reads it on demand.
        if("prompt.json".equals(name)) {
            // ignore
        } else if("globaltext.json".equals(name)) {
            if(merge) {
                byte[] bytes = FileUtils.read(textDir + name);
                if(bytes != null) {
                    String json = new String(bytes);
                    GlobalText globalText = JsonSerializer.getInstance().deserialize(json, GlobalText.class);
                    AppManager.setGlobalText(globalText);
                }
            }
        }

    }

    @Override
    public Map<String, Object> getParams() {
        // Reads the files-directory copy first. If the read yields null or the deserializer
        // returns null, it falls back to the bundled asset, and the result is null when neither
        // gives a map.
        byte[] bytes = FileUtils.read(textDir + "prompt.json");
        Map<String, Object> configs = null;
        if(bytes != null) {
            String json = new String(bytes);
            configs = JsonSerializer.getInstance().deserialize(json, Map.class);
        }
        return configs == null ? loadPromptFromAssets() : configs;
    }

    private void loadGlobalText() {
        loadGlobalTextFromAssets();
    }

    private void loadGlobalTextFromAssets(){
        // Only fills AppManager's global text while it is still null, reading globaltext.json
        // straight from the bundled assets.
        if(AppManager.getGlobalText() == null){
            try {
                AssetManager am = AppManager.getInstance().getApplication().getAssets();
                String[] filelist = am.list("");
                for (String root : filelist) {
                    if ("globaltext.json".equals(root)) {
                        byte[] bytes = FileUtils.readAsset(AppManager.getInstance().getApplication(), root);
                        String json = new String(bytes);
                        GlobalText globalText = JsonSerializer.getInstance().deserialize(json, GlobalText.class);
                        AppManager.setGlobalText(globalText);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns prompt.json from the assets parsed as a raw Map, or null when the asset is absent or
     * reading throws.
     */
    private Map<String, Object> loadPromptFromAssets(){
        try {
            AssetManager am = AppManager.getInstance().getApplication().getAssets();
            String[] filelist = am.list("");
            for (String root : filelist) {
                if ("prompt.json".equals(root)) {
                    byte[] bytes = FileUtils.readAsset(AppManager.getInstance().getApplication(), root);
                    String json = new String(bytes);
                    return JsonSerializer.getInstance().deserialize(json, Map.class);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private void downloadGlobalText(Context context) {
        CFDataService.getInstance().getTextFile(new CFBaseService.CFServiceListener() {
            @Override
            public void onRequestComplete(CFBaseResponse response) {
                onFileResponse((CFFileResponse)response);
            }

            public void onFileResponse(CFFileResponse response) {
                // Downloads only when the URL is non-empty and the server's patch version exceeds
                // the loaded file version, or nothing is loaded yet. With loaded version 3, patch
                // 4 downloads and patch 3 does not.
                if(response.isSuccess() && response.getData() != null) {
                    CFFileData data = response.getData();
                    final int version = data.getPatchVersion();
                    final String url = data.getUrl();
                    GlobalText gt = AppManager.getGlobalText();
                    if(!TextUtils.isEmpty(url) && (gt == null || gt.getFileVersion() < version)) {
                        CFBaseService.downloadFile(url, new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // The zip always goes to the same name, overwriting the previous
                                // download.
                                File zipFile = new File(AppManager.filesDirPath + "/config.zip");
                                boolean writeToFile = writeBodyToFile(response.body(), zipFile);
                                // Unpacking happens only after the whole body is written and every
                                // entry's canonical path is confirmed inside textDir, so an entry
                                // such as ../x is not extracted.
                                if(writeToFile && entriesStayInside(zipFile, textDir)) {
                                    FileUtils.unZipFile(zipFile, textDir);
                                    loadGlobalText();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Resolves each entry name against dirPath and compares canonical paths with the directory's
     * canonical path plus a separator. Adding the separator to the target lets an entry that
     * resolves to the directory itself pass, while a sibling such as files-other fails. Any
     * IOException, including an unreadable zip, yields false.
     */
    private static boolean entriesStayInside(File zipFile, String dirPath) {
        ZipFile zip = null;
        try {
            String base = new File(dirPath).getCanonicalPath() + File.separator;
            zip = new ZipFile(zipFile);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                String target = new File(dirPath, entries.nextElement().getName()).getCanonicalPath();
                if (!(target + File.separator).startsWith(base)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private boolean writeBodyToFile(ResponseBody responseBody, File file) {
        // Copies the body through a 4096-byte buffer and returns true after a full copy and flush.
        // Any exception returns false, and so does an exception while closing the streams.
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            byte[] fileReader = new byte[4096];
            final long fileSize = responseBody.contentLength();
            long fileSizeDownloaded = 0;
            inputStream = OkHttp3Instrumentation.byteStream(responseBody.byteStream());
            outputStream = new FileOutputStream(file);
            while (true) {
                int read = inputStream.read(fileReader);
                if (read == -1) {
                    break;
                }
                outputStream.write(fileReader, 0, read);
                fileSizeDownloaded += read;
            }
            outputStream.flush();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                return false;
            }
        }
    }

}
