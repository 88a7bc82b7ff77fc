/*
 * Bundles a numeric result code with its message text into one event object whose fields stay
 * publicly writable after construction.
 */
package com.galmerex.android.service.model.eventtype;

public class AccountExceptionEvent {
    /** 5103 在其他设备登录; 5105 登录超时,请重新登录 */
    public int  resultCode;
    /** 提示语 */
    public String desc;

    public AccountExceptionEvent (int resultCode, String desc) {
        this.resultCode = resultCode;
        this.desc = desc;
    }
}
