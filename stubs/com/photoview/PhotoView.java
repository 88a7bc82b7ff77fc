// Stand-in for the PhotoView widget (com.photoview): an image view (no zoom gestures are used by the app).
package com.photoview;

import android.content.Context;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    public PhotoView(Context context) {
        super(context);
    }
}
