// Stand-in for the QR-scan screen of the zxing scanner library (com.google.zxing.activity): there is no camera to scan
// with, so the screen says so and closes when touched.
package com.google.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("no camera");
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(text);
    }
}
