// Stand-in for the lock-pattern views (com.lede.ldlockpattern): sets a pattern of at least 4 dots,
// drawn twice the same.
package com.lede.ldlockpattern;

import android.content.Context;
import android.util.AttributeSet;

public class LockSetupView extends LockPatternView {
    public interface LockSetupCallback {
        void onSetupSuccess(String result);

        void onStepBack();

        void onStepForward();
    }

    private LockSetupCallback callback;
    private String firstPattern;

    public LockSetupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLockPatternListener(LockSetupCallback listener) {
        callback = listener;
    }

    public void unEnableLockView() {
        disableInput();
    }

    @Override
    protected void onPatternDone(String pattern) {
        if (callback == null || pattern.length() < 4) {
            return;
        }
        if (firstPattern == null) {
            firstPattern = pattern;
            callback.onStepForward();
        } else if (firstPattern.equals(pattern)) {
            firstPattern = null;
            callback.onSetupSuccess(pattern);
        } else {
            firstPattern = null;
            callback.onStepBack();
        }
    }
}
