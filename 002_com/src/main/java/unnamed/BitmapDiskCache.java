/*
 * Stores bitmaps as files in a "bitmap" folder inside the app cache directory, one file per URL,
 * named by the MD5 of the URL. Reads and writes both go through getCachePath, so a URL always maps
 * to the same file.
 */
package unnamed;

import android.graphics.Bitmap;

import com.common.util.BitmapUtils;
import com.common.util.MD5;
import com.galmerex.android.app.AppManager;

/**
 * 存储在磁盘上的图片缓存
 *
 */
public class BitmapDiskCache {
    private String cacheDir;

    public BitmapDiskCache() {
        this.cacheDir = AppManager.getInstance().getApplication().getCacheDir() + "/bitmap/";
    }

    public Bitmap getBitmap(String url) {
        return BitmapUtils.getBitmap(getCachePath(url));
    }

    public void saveBitmap(String url, Bitmap bitmap) {
        BitmapUtils.save(getCachePath(url), bitmap);
    }

    /**
     * Changes the folder for all later reads and writes. getCachePath joins this value directly to
     * the hash, so it needs its own trailing separator.
     */
    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    public String getCachePath(String url) {
        String md5 = MD5.computeMD5(url);
        return cacheDir + md5;
    }
}
