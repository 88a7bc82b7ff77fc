/*
 * Stand-in for the share module (com.jalvirex.ShareManager), which can't be had here: showShare
 * hands the title, text and link to the system's share chooser and reports nothing itself.
 */
package com.jalvirex.ShareManager.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

public class ShareUtilToUse {

    public static void showShare(Activity activity, String title, String text, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(text) ? url : text + " " + url);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
