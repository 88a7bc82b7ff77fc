// Stand-in for the lock-pattern views (com.lede.ldlockpattern): checks a drawn pattern against the stored one.
package com.lede.ldlockpattern;

import android.content.Context;
import android.util.AttributeSet;

public class LockPassView extends LockPatternView {
    public interface LockCheckCallback {
        void onPatternSuccess(String result);

        void onPatternFailed();
    }

    private LockCheckCallback callback;
    private String checkPattern;

    public LockPassView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckListener(LockCheckCallback listener) {
        callback = listener;
    }

    public void setCheckPattern(String pattern) {
        checkPattern = pattern;
    }

    @Override
    protected void onPatternDone(String pattern) {
        if (callback == null) {
            return;
        }
        if (pattern.equals(checkPattern)) {
            callback.onPatternSuccess(pattern);
        } else {
            callback.onPatternFailed();
        }
    }
}
