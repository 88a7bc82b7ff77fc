// Stand-in for the Qiyu (qiyukf) customer-service SDK.
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig {
    public int notificationSmallIconId;
    public String bigIconUri;
    public Class<? extends android.app.Activity> notificationEntrance;
}
