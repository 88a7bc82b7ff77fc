/*
 * A TextView that counts a stored time down with Android's CountDownTimer, ticking every second
 * and rewriting itself as hh:mm:ss. setTime stores and shows the starting value, start runs a
 * timer from it, and cancel stops the timer. timeLeft follows each tick, so calling start after
 * cancel resumes from the last value shown.
 */
package com.galmerex.android.common.widget.countdown;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Counts the time left down to zero once a second and shows it as hh:mm:ss.
 */
public class ExclusiveCountDownView extends TextView {

    public interface CountDownListener {
        void onCountDownFinish();

        /** The countdown was started with no time left. */
        void onCountDownCancel();
    }

    private long timeLeft;
    private CountDownTimer timer;
    private CountDownListener listener;

    public ExclusiveCountDownView(Context context) {
        super(context);
    }

    public ExclusiveCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void setTime(long millis) {
        timeLeft = millis;
        showTime(millis);
    }

    public void start() {
        // No timer is made in this case, so a later cancel finds none to stop.
        if (timeLeft <= 0) {
            if (listener != null) {
                listener.onCountDownCancel();
            }
            return;
        }
        timer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeLeft = millisUntilFinished;
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Sets the display to 00:00:00 itself, because the last tick can come up to a
                // second before the end.
                timeLeft = 0;
                showTime(0);
                if (listener != null) {
                    listener.onCountDownFinish();
                }
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showTime(long millis) {
        // Negative values show as zero, and hours do not wrap: 90061000 ms is 90061 s, shown as
        // 25:01:01.
        long seconds = Math.max(millis, 0) / 1000;
        setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
    }
}
