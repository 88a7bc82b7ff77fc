/*
 * Stand-in for the QR-code scanner screen of a zxing Android library that no registry serves: the
 * phone's camera can't be had here, so the screen only says so and scans nothing.
 */
package com.google.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("没有可用的相机，无法扫码");
        setContentView(text);
    }
}
