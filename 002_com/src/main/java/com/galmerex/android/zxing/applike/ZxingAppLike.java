/*
 * Ties the scheme router to the application's lifetime. onCreate registers the shared SchemeRouter
 * with the component UI router, and onStop unregisters that same instance.
 */
package com.galmerex.android.zxing.applike;

import android.app.Application;

import com.galmerex.android.component.applicationlike.IApplicationLike;
import com.galmerex.android.component.ui.ComponentUIRouter;

import unnamed.SchemeRouter;

public class ZxingAppLike implements IApplicationLike {

    ComponentUIRouter uiRouter = ComponentUIRouter.getInstance();
    SchemeRouter uIRouter = SchemeRouter.getInstance();

    @Override
    public void onCreate(Application application) {
        uiRouter.registerUI(uIRouter);
    }

    @Override
    public void onStop(Application application) {
        uiRouter.unregisterUI(uIRouter);
    }
}
