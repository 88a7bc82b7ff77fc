/*
 * Picasso transformation base that first shrinks a bitmap for screens with density below 3, then
 * passes the result to the subclass's applyTransform. Subclasses supply the transform step and the
 * cache key.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.common.util.DeviceInfo;
import com.galmerex.android.app.UserSessionManager;
import com.squareup.picasso.Transformation;

public abstract class BitmapScaleTransformation implements Transformation {

    @Override
    public final Bitmap transform(Bitmap bitmap) {
        bitmap = scaleForDensity(bitmap);
        return applyTransform(bitmap);
    }

    public abstract Bitmap applyTransform(Bitmap bitmap);

    private Bitmap scaleForDensity(Bitmap bitmap) {
        if (bitmap == null) return null;
        Context context = UserSessionManager.getInstance().getContext();
        if (context == null) return bitmap;
        float dpi = DeviceInfo.getScreenDensity(context);
        if (dpi >= 3) {
            return bitmap;
        }
        // The scale is dpi/3, so at density 2 a 300x300 bitmap becomes 200x200.
        float scale = dpi / 3;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The source is recycled once the scaled copy exists, because Picasso expects a
        // transformation that creates a new bitmap to recycle its input.
        bitmap.recycle();
        return result;
    }
}
