/*
 * Keeps each GIF in a "gif" folder under the app cache, named by the MD5 of its url, so a url is
 * downloaded only while no non-empty file exists for it. A cached or newly written file goes to
 * the listener's verify, and a false answer deletes the file so the next load downloads it again.
 * A failed request, an unsuccessful response, an empty body or a write error all end in reset;
 * after a write error the half-written file is deleted first.
 */
package unnamed;

import com.common.util.MD5;
import com.galmerex.android.app.AppManager;
import com.galmerex.android.service.CFBaseService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Downloads a GIF once into the app's cache and hands the file to the listener (on the main
 * thread). A file the listener refuses is deleted; a failed download calls reset().
 */
public class GifLoader {

    private static final GifLoader instance = new GifLoader();

    public static GifLoader getInstance() {
        return instance;
    }

    private File cacheFile(String url) {
        File dir = new File(AppManager.getInstance().getApplication().getCacheDir(), "gif");
        // The result of mkdirs is ignored. If the folder cannot be created, the file write fails
        // later and ends in reset.
        dir.mkdirs();
        return new File(dir, MD5.computeMD5(url));
    }

    public void load(final String url, final FileCheckListener listener) {
        final File file = cacheFile(url);
        // A zero-length file, such as one left by an interrupted write, counts as absent and is
        // downloaded again.
        if (file.exists() && file.length() > 0) {
            check(file, url, listener);
            return;
        }
        CFBaseService.downloadFile(url, new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    listener.reset();
                    return;
                }
                try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                } catch (Exception e) {
                    file.delete();
                    listener.reset();
                    return;
                }
                check(file, url, listener);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.reset();
            }
        });
    }

    private void check(File file, String url, FileCheckListener listener) {
        if (!listener.verify(file, url)) {
            file.delete();
        }
    }
}
