// Stand-in for the Qiyu (qiyukf) customer-service SDK.
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public OnMessageItemClickListener onMessageItemClickListener;
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public UICustomization uiCustomization;
    public SavePowerConfig savePowerConfig;
}
