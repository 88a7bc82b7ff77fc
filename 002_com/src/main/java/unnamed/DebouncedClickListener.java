/*
 * Click listener that drops clicks arriving within the interval after the last accepted click, 500
 * ms by default, and forwards the rest to onDebouncedClick.
 */
package unnamed;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime;
    private long intervalMillis = 500L;

    private boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        long timeD = currentTime - lastClickTime;
        // Only accepted clicks reset lastClickTime, so clicks at 0, 300 and 600 ms accept 0 and
        // 600. A zero or negative gap counts as a new click.
        if (0 < timeD && timeD < intervalMillis) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    @Override
    public void onClick(View v) {
        if (!isDoubleClick()) {
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);

    public DebouncedClickListener setInterval(long intervalMillis) {
        this.intervalMillis = intervalMillis;
        return this;
    }
}
