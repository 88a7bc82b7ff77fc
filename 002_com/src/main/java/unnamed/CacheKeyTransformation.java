/*
 * Applies only the base class's density scaling and reports the caller's string as Picasso's cache
 * key, so equal keys share cached results.
 */
package unnamed;

import android.graphics.Bitmap;

public class CacheKeyTransformation extends BitmapScaleTransformation {

    private String cacheKey;

    public CacheKeyTransformation(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public Bitmap applyTransform(Bitmap bitmap) {
        return bitmap;
    }

    @Override
    public String key() {
        return this.cacheKey;
    }
}
