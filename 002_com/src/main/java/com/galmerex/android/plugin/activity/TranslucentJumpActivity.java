/*
 * Works as an invisible trampoline. On creation it reads the host of the intent's data URI.
 * "stockOpen" opens the stock account screen and "stockTrade" opens stock trading, both through
 * StockRouter. It then finishes at once, whatever the host.
 */
package com.galmerex.android.plugin.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.netease.mam.agent.android.background.ApplicationStateMonitor;
import com.netease.mam.agent.android.instrumentation.Instrumented;
import com.netease.mam.agent.android.tracing.TraceMachine;

import unnamed.StockRouter;

/**
 * <p>Description:跳转专用透明的Activity</p>
 */

@Instrumented
public class TranslucentJumpActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        TraceMachine.enterMethod(this.getClass().getName(), "onCreate#(Landroid/os/Bundle;)V", null);
        super.onCreate(savedInstanceState);

        Uri uri=getIntent().getData();

        //跳转股票圈
        if(uri!=null){
            String host=uri.getHost();

            if("stockOpen".equals(host)){
                StockRouter.openStockAccount(this);
            }else if("stockTrade".equals(host)){
                StockRouter.openStockTrade(this);
            }
        }

        // Finishing inside onCreate keeps this activity from ever staying visible.
        finish();

        TraceMachine.exitMethod();
	}

    @Override
    protected void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName(), "onStart#()V", null, this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName(), "onStop#()V", null, this);
    }
}
