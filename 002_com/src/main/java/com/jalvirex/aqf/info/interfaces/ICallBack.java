/*
 * Reports an asynchronous load's result object, or an error code and message.
 */
package com.jalvirex.aqf.info.interfaces;

public interface ICallBack {
    public void successCallBack(Object obj);

    public void failCallBack(String errorNo, String errorInfo);
}
