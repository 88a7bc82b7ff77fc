/*
 * Wraps an LruCache keyed by URL whose capacity counts bitmap bytes, not entries. The cacheSize
 * passed in is a byte budget, and least-recently-used bitmaps are evicted once the total byte
 * count exceeds it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 存储在内存中的图片缓存
 *
 */
public class BitmapMemoryCache {
    private LruCache<String, Bitmap> cache;

    public BitmapMemoryCache(int cacheSize) {
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return sizeOfBitmap(key, value);
            }

            protected int sizeOfBitmap(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public void put(String key, Bitmap value) {
        cache.put(key, value);
    }
}
