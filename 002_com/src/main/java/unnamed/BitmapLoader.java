/*
 * Loads a bitmap for a URL in three tiers: memory cache, then disk cache, then a network download,
 * and reports the outcome to an optional callback. A disk hit is copied into memory. A download is
 * decoded and written to both caches before the success callback runs. One shared instance owns
 * both caches, so every caller sees the same cached bitmaps.
 */
package unnamed;

import android.graphics.Bitmap;

import com.common.util.BitmapUtils;
import com.galmerex.android.service.CFBaseService;
import com.netease.mam.agent.android.instrumentation.OkHttp3Instrumentation;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BitmapLoader {
    /**
     * 最小缓存为10M
     */
    private final int minCacheSize = 10 * 1024 * 1024;
    /**
     * 最大缓存为16M
     */
    private final int maxCacheSize = 16 * 1024 * 1024;
    private BitmapMemoryCache memoryCache;
    private BitmapDiskCache diskCache;

    private BitmapLoader() {
        int cacheSize = 0;
        // The budget is an eighth of the heap limit, clamped to 10–16 MB. A 64 MB heap gives 8 MB,
        // raised to 10 MB. A 256 MB heap gives 32 MB, cut to 16 MB. A 100 MB heap gives 12.5 MB,
        // kept as is.
        cacheSize = (int) Runtime.getRuntime().maxMemory() / 8;
        cacheSize = cacheSize < minCacheSize ? minCacheSize : cacheSize;
        cacheSize = cacheSize > maxCacheSize ? maxCacheSize : cacheSize;

        memoryCache = new BitmapMemoryCache(cacheSize);
        diskCache = new BitmapDiskCache();
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * initialization runs that construction once.
     */
    private static class SingletonHolder {
        private static BitmapLoader instance = new BitmapLoader();
    }

    public static BitmapLoader getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * On a cache hit, the callback runs synchronously on the caller's thread. Otherwise it runs
     * later from the download's callback.
     */
    public void load(final String url, final BitmapLoadCallback callback) {
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap == null) {
            bitmap = diskCache.getBitmap(url);
            if (bitmap != null) {
                memoryCache.put(url, bitmap);
            }
        }
        if (bitmap != null) {
            notifySuccess(callback, url, bitmap);
        } else {
            CFBaseService.downloadFile(url, new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call,
                                       Response<ResponseBody> response) {
                    // Failure is reported when the response or its body is missing, or when the
                    // bytes don't decode to a bitmap. Every path through onResponse therefore ends
                    // in one callback.
                    boolean success = false;
                    if (response != null) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            Bitmap bitmap = BitmapUtils.getBitmap(OkHttp3Instrumentation.byteStream(body.byteStream()));
                            if (bitmap != null) {
                                memoryCache.put(url, bitmap);
                                diskCache.saveBitmap(url, bitmap);
                                success = true;
                                notifySuccess(callback, url, bitmap);
                            }
                        }
                    }
                    if (!success) {
                        notifyFailure(callback, url);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    notifyFailure(callback, url);
                }
            });
        }
    }

    /**
     * A null callback is allowed; the loaded bitmap is then only cached.
     */
    private void notifySuccess(BitmapLoadCallback callback, String url, Bitmap bitmap) {
        if (callback != null) {
            callback.onSuccess(url, bitmap);
        }
    }

    private void notifyFailure(BitmapLoadCallback callback, String url) {
        if (callback != null) {
            callback.onFail(url);
        }
    }

    public interface BitmapLoadCallback {
        public void onSuccess(String url, Bitmap bitmap);

        public void onFail(String url);
    }
}
