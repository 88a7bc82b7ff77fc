package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Handles the page's "submitFromWeb" call: takes a photo (BridgeActivity) and answers with it.
 */
public class g implements b {

    // the page's function that waits for the photo
    public static d a;

    @Override
    public void a(String data, d function, Context context) {
        a = function;
        Intent intent = new Intent(context, BridgeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // the photo as base64 JPEG
    public static String b(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
