/*
 * Handles component-router URIs and acts only on the scanQRCode host, which it answers by
 * launching the QR capture activity. verifyUri checks both scheme and host, while openUri checks
 * only the host.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.zxing.activity.CaptureActivity;
import com.galmerex.android.component.ui.IComponentRouter;

public class SchemeRouter implements IComponentRouter {
    private static SchemeRouter INSTANCE = new SchemeRouter();
    private static String[] hosts = new String[]{"scanQRCode"};

    private SchemeRouter() {
    }

    public static SchemeRouter getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean openUri(Context context, String target, Bundle extras) {
        // An empty target or a null context does nothing and still returns true.
        if (!TextUtils.isEmpty(target) && context != null){
            return openUri(context, Uri.parse(target), extras);
        }
        return true;
    }

    @Override
    public boolean openUri(Context context, Uri target, Bundle extras) {
        // Returns false only for a non-null target with an unknown host. A null target or context
        // gives true.
        boolean result = true;
        if (target != null && context != null) {
            if ("scanQRCode".equals(target.getHost())) {
                startScanner(context);
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public boolean verifyUri(Uri targetUri) {
        boolean result = false;
        String scheme = targetUri.getScheme();
        String host = targetUri.getHost();
        // Accepts only the scheme "cf163" with a host listed in hosts. A null host never matches.
        if ("cf163".equals(scheme)) {
            for (String h : hosts) {
                if (h.equals(host)) {
                    return true;
                }
            }
        }
        return result;
    }

    /**
     * 跳转到扫描二维码界面
     */
    public static void startScanner(Context context) {
        // Only an Activity context starts the scanner. Any other context returns without action,
        // yet openUri still reports true.
        if (context instanceof Activity){
            Activity activity = (Activity) context;
            activity.startActivity(new Intent(activity, CaptureActivity.class));
        }
    }
}
