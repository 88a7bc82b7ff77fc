/*
 * Base that holds the activity used to run tasks, with lifecycle hooks subclasses implement.
 */
package com.jalvirex.aqf.info.services;

import com.android.thinkive.framework.compatible.TKFragmentActivity;

public abstract class BasicQuntationService{
    public TKFragmentActivity mTkFragmentActivity ;

    public abstract void onResume();

    public abstract void onStop();
}
