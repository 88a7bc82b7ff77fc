/*
 * Activity that takes one photo for the JS bridge and returns it as JSON text. onCreate checks
 * camera and storage permissions through EasyPermissions. Once they are granted, at once or in the
 * grant callback, it opens the camera with its output set to temp.jpg on external storage. On
 * RESULT_OK it decodes that file and stores g.b's string under "photo_base64", or the exception
 * message under "error". It passes the JSON to g.a if that is set, then finishes. Denial and
 * cancel also finish. TraceMachine traces onCreate, and ApplicationStateMonitor is told of start
 * and stop.
 */
package com.github.lzyzsd.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.netease.mam.agent.android.background.ApplicationStateMonitor;
import com.netease.mam.agent.android.instrumentation.Instrumented;
import com.netease.mam.agent.android.tracing.TraceMachine;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class BridgeActivity extends Activity implements EasyPermissions.PermissionCallbacks {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // exitMethod comes after c(), so the permission check and camera launch fall inside the
        // traced span.
        TraceMachine.enterMethod(getClass().getName(), "onCreate#(Landroid/os/Bundle;)V", null);
        super.onCreate(savedInstanceState);
        c();
        TraceMachine.exitMethod();
    }

    // Opens the camera, writing the photo to the temporary file
    private void b() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If storage is not mounted, a() returns null and the URI helper throws
        // NullPointerException before the intent starts.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, a(this, a()));
        // Request code 1 is never compared in onActivityResult, which acts on the result code
        // alone.
        startActivityForResult(intent, 1);
    }

    private static Uri a(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        // From API 24, file: URIs given to another app are rejected, so a FileProvider content URI
        // is used. Older versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Log.e("Lakala", " >>> getUriForFile(Context, File), >= 24");
            uri = LKLForZxFileProvider.a(context, file);
        } else {
            Log.e("Lakala", " >>> getUriForFile(Context, File), <24 ");
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public static File a() {
        File file = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(Environment.getExternalStorageDirectory(),
                    "temp.jpg");
            try {
                // createNewFile returns false without error when temp.jpg already exists, so every
                // capture reuses the same path.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String s = null;
            JSONObject jb = new JSONObject();
            try {
                // a() is called again rather than kept from launch. It gives the same temp.jpg
                // path, and if storage is now unmounted the resulting NullPointerException lands
                // in the catch as an "error" entry.
                Bitmap bitmap = BitmapFactory.decodeFile(a().getPath());
                jb.put("photo_base64", g.b(bitmap));
            } catch (Exception e) {
                s = e.getMessage();
                try {
                    jb.put("error", s);
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
            // With no listener on g.a the JSON is dropped, but the activity still finishes.
            if (g.a != null) {
                g.a.a(jb.toString());
            }
            finish();
        }
        // Both branches finish, so a cancel closes the activity whether or not an intent came
        // back. Other result codes leave it open.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (data == null) {
                finish();
            } else {
                finish();
            }
        }
    }


    private void c() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The camera opens only when both permissions are held. Otherwise request code 123 is
        // passed with the rationale text.
        if (EasyPermissions.a(this, perms)) {
            b();
        } else {
            // Ask for the permissions, showing the rationale
            EasyPermissions.a(this, "这个程序需要访问你的相机权限",
                    123, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant result to EasyPermissions, whose outcome reaches this class through its
        // callback methods a and b below.
        EasyPermissions.a(requestCode, permissions, grantResults, this);
    }

    @Override
    public void a(int requestCode, List<String> perms) {
        b();
    }

    @Override
    public void b(int requestCode, List<String> perms) {
        Toast.makeText(this, "授权失败", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted(getClass().getName(), "onStart#()V", null, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped(getClass().getName(), "onStop#()V", null, this);
    }
}
