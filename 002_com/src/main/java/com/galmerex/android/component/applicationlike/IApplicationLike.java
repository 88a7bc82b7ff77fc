package com.galmerex.android.component.applicationlike;

import android.app.Application;

/**
 * A component's start and stop, driven by the application.
 */
public interface IApplicationLike {

    void onCreate(Application application);

    void onStop(Application application);
}
