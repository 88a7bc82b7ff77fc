/*
 * Downloads the share image named by the imageShareUrl extra while a loading view shows. The image
 * is saved to a fixed file in the app's file directory, and the outcome is posted as a
 * TranslucentLoadingEvent on the default EventBus before the activity finishes. On success, the
 * bitmap goes to a worker thread for encoding and writing. On failure, a false event with no path
 * is posted.
 */
package com.galmerex.android.plugin.activity;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.common.util.FileUtils;
import com.galmerex.android.app.activity.DialogActivity;
import com.galmerex.android.common.model.eventtype.TranslucentLoadingEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import unnamed.BitmapLoader;
import unnamed.CompressedImageSaver;

/**
 * <p>Description:透明Loading 下载分享图片并保存到本地，期间显示loading</p>
 */
public class TranslucentLoadingActivity extends DialogActivity {

    public static TranslucentLoadingActivity getInstance() {
        return new TranslucentLoadingActivity();
    }

    private byte[] imageByte;
    private String imageLocalPath;
    private String imageShareUrl;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.setUseSuperAnalysis(false);
        // Zero for both animations removes the transition; finish repeats this, so the activity
        // neither slides in nor out.
        overridePendingTransition(0, 0);

        getDatas();

        downloadImage();
    }

    private void getDatas() {
        // getExtras must be non-null here, since the value is read straight from it.
        imageShareUrl = (String) getIntent().getExtras().get("imageShareUrl");
    }

    private void downloadImage() {
        showloading();

        BitmapLoader.getInstance().load(imageShareUrl, new BitmapLoader.BitmapLoadCallback() {
            @Override
            public void onSuccess(String url, final Bitmap bitmap) {
                // JPEG encoding and the file writes run on a new thread, and the event and finish
                // are also issued from that thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        imageByte = CompressedImageSaver.toJpegBytes(bitmap);
                        imageLocalPath = FileUtils.getFilePath(getApplicationContext()) + File.separator + "lmlc_share_image.png";
                        // The old file is deleted first, so each share replaces the previous image
                        // at the same path.
                        FileUtils.delete(imageLocalPath);
                        FileUtils.write(imageByte, imageLocalPath);

                        dismissLoading();
                        EventBus.getDefault().post(new TranslucentLoadingEvent(true, imageLocalPath));

                        TranslucentLoadingActivity.this.finish();
                    }
                }).start();
            }

            @Override
            public void onFail(String errorInfo) {
                dismissLoading();
                EventBus.getDefault().post(new TranslucentLoadingEvent(false, null));

                TranslucentLoadingActivity.this.finish();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
    }
}
