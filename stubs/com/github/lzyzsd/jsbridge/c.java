// Stand-in for the JsBridge library (com.github.lzyzsd.jsbridge; its one-letter names kept where the files give no other): reads the page's return URLs
// (yy://return/<function>/<data>) and loads the bridge script into the page.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class c {
    private static final String RETURN = "yy://return/";

    /** the function name of a return URL */
    public static String c(String url) {
        String rest = url.substring(RETURN.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    /** the data of a return URL */
    public static String b(String url) {
        String rest = url.substring(RETURN.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? null : rest.substring(slash + 1);
    }

    /** the function name of a javascript: call, e.g. _fetchQueue */
    public static String a(String jsUrl) {
        String call = jsUrl.substring(jsUrl.lastIndexOf('.') + 1);
        int paren = call.indexOf('(');
        return paren < 0 ? call : call.substring(0, paren);
    }

    /** loads a script from the assets into the page */
    public static void a(WebView view, String path) {
        try (InputStream in = view.getContext().getAssets().open(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            view.loadUrl("javascript:" + out.toString("UTF-8"));
        } catch (IOException e) {
            android.util.Log.e("jsbridge", "no " + path, e);
        }
    }
}
