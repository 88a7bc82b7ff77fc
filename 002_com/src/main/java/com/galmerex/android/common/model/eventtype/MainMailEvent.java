/*
 * Tells receivers whether the mail indicator dot should be shown.
 */
package com.galmerex.android.common.model.eventtype;

/**
 * 主页内的邮件提示
 */
public class MainMailEvent {

    public boolean showDot;

    public MainMailEvent(boolean showDot) {
        this.showDot = showDot;
    }
}
