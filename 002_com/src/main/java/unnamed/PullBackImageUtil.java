/*
 * Sizes an image view so that a bitmap fills a given width, with its height in proportion.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows a picture across the given width, its height kept in proportion.
 */
public class PullBackImageUtil {

    public static void fitToWidth(ImageView imageView, Bitmap bitmap, int width) {
        if (imageView == null || bitmap == null || bitmap.getWidth() == 0) {
            return;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params != null) {
            params.width = width;
            // The height scales by the width ratio: a 200x100 bitmap at width 600 gives
            // 100*600/200 = 300, and integer division rounds down.
            params.height = bitmap.getHeight() * width / bitmap.getWidth();
            imageView.setLayoutParams(params);
        }
        imageView.setImageBitmap(bitmap);
    }
}
