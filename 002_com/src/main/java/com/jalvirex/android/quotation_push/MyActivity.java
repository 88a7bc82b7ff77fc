/*
 * A test screen that reads a number from a text field and, on each button tap, repeatedly queues a
 * subscription request for one fixed contract code and starts PricePushService. The last intent
 * used is kept so that onDestroy can stop the service. onCreate is bracketed by TraceMachine enter
 * and exit calls. onStart and onStop report the activity's visibility to the
 * ApplicationStateMonitor of the monitoring agent.
 */
package com.jalvirex.android.quotation_push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.netease.mam.agent.android.background.ApplicationStateMonitor;
import com.netease.mam.agent.android.instrumentation.Instrumented;
import com.netease.mam.agent.android.tracing.TraceMachine;
import com.jalvirex.android.quotation.R;
import com.jalvirex.android.quotation_push.utils.SubscribePrice;

import java.util.ArrayList;

@Instrumented
public class MyActivity extends Activity {
    Button btn;
    EditText et;
    Intent intent;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle b) {
        // Must be paired with TraceMachine.exitMethod at the end of onCreate so the traced span
        // closes.
        TraceMachine.enterMethod(getClass().getName(), "onCreate#(Landroid/os/Bundle;)V", null);
        super.onCreate(b);
        setContentView(R.layout.main);
        btn = (Button)findViewById(R.id.btn);
        et = (EditText)findViewById(R.id.et);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores the tap when the field is empty or not a number.
                int i;
                try {
                    i = Integer.parseInt(et.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // Runs i + 1 times because of <=. For example, entering 2 gives 3 iterations; a
                // negative number gives none.
                for (int j = 0; j <= i; j++) {
                    Intent inte = new Intent(MyActivity.this, PricePushService.class);
                    // Overwritten each pass, but every intent names the same service, so stopping
                    // the last one stops it.
                    intent = inte;
                    ArrayList<String> li = new ArrayList<String>();
                    li.add("IC1509");
                    SubscribePrice.sendSubQQQHRequest(li);
                    // On Android, a service that is already running is not created again; only the
                    // first start runs PricePushService.onCreate.
                    startService(inte);
                }
            }
        });
        TraceMachine.exitMethod();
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
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no tap parsed a number, so there is nothing to stop.
        if (intent != null) {
            stopService(intent);
        }
    }
}
