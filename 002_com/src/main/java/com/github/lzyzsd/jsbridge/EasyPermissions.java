package com.github.lzyzsd.jsbridge;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks and asks for run-time permissions and hands the answer to the asking screen.
 */
public class EasyPermissions {

    public interface PermissionCallbacks {
        // granted
        void a(int requestCode, List<String> perms);

        // denied
        void b(int requestCode, List<String> perms);
    }

    // whether all the permissions are granted
    public static boolean a(Activity activity, String[] perms) {
        for (String perm : perms) {
            if (activity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    // asks for the permissions
    public static void a(Activity activity, String rationale, int requestCode, String[] perms) {
        activity.requestPermissions(perms, requestCode);
    }

    // hands the answer to the callbacks
    public static void a(int requestCode, String[] permissions, int[] grantResults, PermissionCallbacks callbacks) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            callbacks.a(requestCode, granted);
        } else {
            callbacks.b(requestCode, denied);
        }
    }
}
