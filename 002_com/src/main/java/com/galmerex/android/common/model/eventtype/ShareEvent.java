package com.galmerex.android.common.model.eventtype;

/**
 * Posted when a screenshot share screen has finished.
 */
public class ShareEvent {

    private boolean finish;

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
