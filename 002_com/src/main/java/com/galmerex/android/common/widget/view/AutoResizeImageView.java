/*
 * Loads a picture for a url through BitmapLoader. On success it sets the picture and resizes the
 * layout params so the height keeps the picture's aspect ratio at the target width. On failure or
 * an empty url it falls back to the default resource. The latest url is kept in a field and
 * results for any other url are dropped, so only the last setUrl call can change the view. An
 * optional LoadCallback sees each outcome first and can take over showing it.
 */
package com.galmerex.android.common.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import unnamed.BitmapLoader;

/**
 * An image loaded from a url whose height follows the picture's aspect ratio at the target width.
 */
public class AutoResizeImageView extends ImageView {

    /** Return true from a method to keep the view from showing the result itself. */
    public interface LoadCallback {
        boolean onSuccess(Bitmap bitmap);

        boolean onFail();
    }

    private int defaultResId;
    private int defaultTargetWidth;
    private String url;

    public AutoResizeImageView(Context context) {
        super(context);
    }

    public AutoResizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefault(int resId) {
        defaultResId = resId;
        setImageResource(resId);
    }

    public void setDefault(int resId, int targetWidth) {
        defaultTargetWidth = targetWidth;
        setDefault(resId);
    }

    public void setDefaultTargetWidth(int width) {
        defaultTargetWidth = width;
    }

    public void setUrl(String url) {
        setUrl(url, null);
    }

    /** Shows the picture only once it has loaded, and hides the view when it can't be loaded. */
    public void setVisibleIfLoadSuccess(String url) {
        setUrl(url, new LoadCallback() {
            @Override
            public boolean onSuccess(Bitmap bitmap) {
                setVisibility(VISIBLE);
                return false;
            }

            @Override
            public boolean onFail() {
                // Returning true here keeps the default picture from being set on the hidden view.
                setVisibility(GONE);
                return true;
            }
        });
    }

    public void setUrl(final String url, final LoadCallback callback) {
        this.url = url;
        if (TextUtils.isEmpty(url)) {
            if (callback == null || !callback.onFail()) {
                showDefault();
            }
            return;
        }
        BitmapLoader.getInstance().load(url, new BitmapLoader.BitmapLoadCallback() {
            @Override
            public void onSuccess(String loadedUrl, Bitmap bitmap) {
                // A load started by an earlier setUrl call can finish after a newer one; comparing
                // with the current url makes the view ignore it.
                if (!loadedUrl.equals(AutoResizeImageView.this.url)) {
                    return;
                }
                if (callback == null || !callback.onSuccess(bitmap)) {
                    showBitmap(bitmap);
                }
            }

            @Override
            public void onFail(String loadedUrl) {
                if (!loadedUrl.equals(AutoResizeImageView.this.url)) {
                    return;
                }
                if (callback == null || !callback.onFail()) {
                    showDefault();
                }
            }
        });
    }

    private void showDefault() {
        if (defaultResId != 0) {
            setImageResource(defaultResId);
        }
    }

    private void showBitmap(Bitmap bitmap) {
        setImageBitmap(bitmap);
        // The target width set through setDefault or setDefaultTargetWidth wins. Otherwise the
        // current laid-out width is used, which is 0 before layout and leaves the size unchanged.
        // Example: width 300 and a 200 x 100 picture give a height of 300 * 100 / 200 = 150.
        int width = defaultTargetWidth > 0 ? defaultTargetWidth : getWidth();
        ViewGroup.LayoutParams params = getLayoutParams();
        if (width > 0 && params != null && bitmap.getWidth() > 0) {
            params.width = width;
            params.height = width * bitmap.getHeight() / bitmap.getWidth();
            setLayoutParams(params);
        }
    }
}
