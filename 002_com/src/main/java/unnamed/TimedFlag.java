/*
 * Boolean flag, enabled at start, that can be changed at once or after a delay (1000 ms by
 * default) through a Handler. Later calls do not remove pending delayed changes, so whichever
 * runnable fires last sets the value.
 */
package unnamed;

import android.os.Handler;

public class TimedFlag {

    private Handler handler;
    private long delayMillis;

    private boolean enabled;

    public TimedFlag() {
        this.delayMillis = 1000;
        this.enabled = true;
        // Handler() binds to the current thread's Looper, so the constructor must run on a Looper
        // thread such as the main thread.
        this.handler = new Handler();
    }

    /**
     * Affects only delayed changes posted after this call.
     */
    public void setDelayMillis(long delayMillis){
        this.delayMillis = delayMillis;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void enable() {
        this.enabled = true;
    }

    public void disable() {
        this.enabled = false;
    }

    public void enableDelayed(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                enable();
            }
        }, delayMillis);
    }

    public void disableDelayed(){
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                disable();
            }
        }, delayMillis);
    }


}
