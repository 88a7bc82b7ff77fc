// Stand-in for the lock-pattern views (com.lede.ldlockpattern): sets a pattern of at least 4 dots,
// drawn twice the same; a line of words over the dots tells each step, as the widget does.
package com.lede.ldlockpattern;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LockSetupView extends FrameLayout {
    public interface LockSetupCallback {
        void onSetupSuccess(String result);

        void onStepBack();

        void onStepForward();
    }

    private LockSetupCallback callback;
    private String firstPattern;
    private final TextView prompt;
    private final LockPatternView dots;

    public LockSetupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dots = new LockPatternView(context, null) {
            @Override
            protected void onPatternDone(String pattern) {
                LockSetupView.this.onPatternDone(pattern);
            }
        };
        addView(dots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        prompt = new TextView(context);
        prompt.setGravity(Gravity.CENTER);
        prompt.setText("请绘制手势密码");
        addView(prompt, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void setLockPatternListener(LockSetupCallback listener) {
        callback = listener;
    }

    public void unEnableLockView() {
        dots.disableInput();
    }

    private void onPatternDone(String pattern) {
        if (callback == null) {
            return;
        }
        if (pattern.length() < 4) {
            prompt.setText("至少连接4个点，请重新绘制");
        } else if (firstPattern == null) {
            firstPattern = pattern;
            prompt.setText("请再次绘制手势密码");
            callback.onStepForward();
        } else if (firstPattern.equals(pattern)) {
            firstPattern = null;
            callback.onSetupSuccess(pattern);
        } else {
            firstPattern = null;
            prompt.setText("与上次绘制不一致，请重新绘制");
            callback.onStepBack();
        }
    }
}
