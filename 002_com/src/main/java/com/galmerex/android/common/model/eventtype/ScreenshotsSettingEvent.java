/*
 * Holds a single mutable screenshot flag, which stays true until setScreenshots changes it.
 */
package com.galmerex.android.common.model.eventtype;

public class ScreenshotsSettingEvent {

    private boolean screenshots = true;

    public boolean isScreenshots() {
        return screenshots;
    }

    public void setScreenshots(boolean screenshots) {
        this.screenshots = screenshots;
    }
}
