/*
 * Base fragment with the same four abstract setup hooks as TKActivity. It reports start and stop
 * to ApplicationStateMonitor after the superclass call.
 */
package com.android.thinkive.framework.compatible;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.netease.mam.agent.android.background.ApplicationStateMonitor;
import com.netease.mam.agent.android.instrumentation.Instrumented;

@Instrumented
public abstract class TKFragment extends Fragment {

    protected abstract void initViews();

    protected abstract void findViews();

    protected abstract void initData();

    protected abstract void setListeners();

    @Override
    public void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted(getClass().getName(), "onStart#()V", null, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped(getClass().getName(), "onStop#()V", null, this);
    }

    /**
     * Delegates to the host activity's scheduler only when the host is a TKFragmentActivity. With
     * any other host, or when detached so getActivity returns null, the callback is never invoked.
     */
    public void startTask(CallBack.SchedulerCallBack schedulerCallBack){
        FragmentActivity activity = getActivity();
        if(activity instanceof TKFragmentActivity){
            ((TKFragmentActivity)activity).startTask(schedulerCallBack);
        }
    }
}
