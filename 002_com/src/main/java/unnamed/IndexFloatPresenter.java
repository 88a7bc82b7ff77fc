/*
 * Shows a floating button built from an event's picture and jump link. An update whose event has
 * both URLs sets a click handler that opens the link and logs an analytics event, then loads the
 * picture as a GIF or a bitmap. An event missing either URL hides the button. The layout's tag
 * records picture plus link and is written only after a successful load, so updates with the same
 * URLs skip reloading. Load callbacks read the latest stored event, so if a newer event has lost
 * its URLs when a load finishes, the button is hidden.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.common.util.DeviceInfo;
import com.galmerex.android.analysis.MobileAnalysis;
import com.galmerex.android.common.model.eventtype.IndexFloatActEvent;
import com.galmerex.android.common.widget.view.SuspendButtonLayout;
import com.galmerex.android.plugin.utils.BundleUtil;

import java.io.File;

import pl.droidsonroids.gif.GifDrawable;

public class IndexFloatPresenter implements IndexFloatContract.FloatEventListener {

    private final Activity activity;
    private final IndexFloatContract.FloatView view;
    private IndexFloatActEvent event;

    public IndexFloatPresenter(IndexFloatContract.FloatView view) {
        this.activity = view.getActivity();
        this.view = view;
        // Registers this presenter with the view straight away, inside the constructor, so the
        // view can forward updates to it.
        this.view.onResult(this);
    }

    @Override
    public void onFloatEventUpdated(IndexFloatActEvent event, final SuspendButtonLayout buttonLayout) {
        if (buttonLayout != null) {
            // Stored so the asynchronous load callbacks see the latest event, not the one that
            // started the load.
            this.event = event;
            final String picUrl = event.getPicUrl();
            final String jumpUrl = event.getJumpUrl();
            if (!TextUtils.isEmpty(picUrl) && !TextUtils.isEmpty(jumpUrl)) {
                final String tag = picUrl + jumpUrl;
                // Equal tags mean this picture and link are already shown, so nothing is redone.
                if (!tag.equals((String) buttonLayout.getTag())) {
                    buttonLayout.setOnImageClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BundleUtil.jumpByUrl(activity, jumpUrl);
                            MobileAnalysis.onEvent("cl_float_activity_index");
                        }
                    });

                    // The extension check ignores case, so .GIF takes the GIF path. A URL with a
                    // query string after the extension goes to the bitmap path.
                    if (picUrl.toLowerCase().endsWith(".gif")) {
                        loadGif(buttonLayout, picUrl, tag);
                    } else {
                        loadImage(buttonLayout, picUrl, tag);
                    }
                }
            } else {
                buttonLayout.setVisibility(View.GONE);
                buttonLayout.setTag(null);
            }
        }
    }

    private void loadGif(final SuspendButtonLayout buttonLayout, String url, final String tag) {
        GifLoader.getInstance().load(url, new FileCheckListener() {
            @Override
            public boolean verify(File file, String filePath) {
                // When the activity is gone or finishing, nothing is drawn.
                if (activity == null || activity.isFinishing() || buttonLayout == null) {
                    return true;
                }
                if (event == null || TextUtils.isEmpty(event.getPicUrl()) || TextUtils.isEmpty(event.getJumpUrl())) {
                    buttonLayout.setVisibility(View.GONE);
                    buttonLayout.setTag(null);
                    return true;
                }
                buttonLayout.setVisibility(View.VISIBLE);
                try {
                    GifDrawable gif = new GifDrawable(file);
                    int w = gif.getIntrinsicWidth();
                    int h = gif.getIntrinsicHeight();
                    // Scales against a 1080-pixel-wide reference while keeping the aspect ratio.
                    // On a 720-pixel screen, a 180 by 240 picture becomes 120 by 160. The int cast
                    // truncates.
                    int width = (int) (DeviceInfo.getScreenWidth(activity) * w * 1.0 / 1080.0);
                    int height = (int) (h * width * 1.0 / w);
                    // In this GIF library, a loop count of 0 means the animation repeats without
                    // end.
                    gif.setLoopCount(0);
                    buttonLayout.setBitmapMain(null, gif, width, height);
                    buttonLayout.setTag(tag);
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only a decoding failure returns false. The tag stays unset, so the next
                    // update with the same URLs tries again.
                    return false;
                }
            }

            @Override
            public void reset() {
            }
        });
    }

    private void loadImage(final SuspendButtonLayout buttonLayout, String url, final String tag) {
        BitmapLoader.getInstance().load(url, new BitmapLoader.BitmapLoadCallback() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                if (activity == null || activity.isFinishing() || buttonLayout == null) {
                    return;
                }
                if (event == null || TextUtils.isEmpty(event.getPicUrl()) || TextUtils.isEmpty(event.getJumpUrl())) {
                    buttonLayout.setVisibility(View.GONE);
                    buttonLayout.setTag(null);
                    return;
                }
                buttonLayout.setVisibility(View.VISIBLE);
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                int width = (int) (DeviceInfo.getScreenWidth(activity) * w * 1.0 / 1080.0);
                int height = (int) (h * width * 1.0 / w);
                buttonLayout.setBitmapMain(bitmap, null, width, height);
                buttonLayout.setTag(tag);
            }

            // A failed bitmap load leaves the visibility and tag unchanged, so the next update
            // with the same URLs loads again.
            @Override
            public void onFail(String url) {

            }
        });
    }
}
