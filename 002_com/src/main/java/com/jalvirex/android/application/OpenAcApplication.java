/*
 * Keeps a static reference to the running application object and starts the messaging framework
 * once the system creates the process.
 */
package com.jalvirex.android.application;

import android.app.Application;

import com.android.thinkive.framework.ThinkiveInitializer;

/**
 * application
 * @className OpenAcApplication
 */
public class OpenAcApplication extends Application {

    private static OpenAcApplication instance = null;

    public OpenAcApplication(){
    }

    public static OpenAcApplication getInstance(){
        if(null == instance){
            instance = new OpenAcApplication();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Replaces any object getInstance built earlier, so later calls return the instance the
        // system created; it is set before the framework is initialised.
        instance = this;
        ThinkiveInitializer.getInstance().initialze(getApplicationContext());
    }
}
