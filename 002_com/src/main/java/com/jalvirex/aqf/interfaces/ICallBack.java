/*
 * Callback contract: success hands over a result object, failure hands over an error code and a
 * message.
 */
package com.jalvirex.aqf.interfaces;

/**
 * 回调方法, 获取成功的数据和失败的数据
 */
public interface ICallBack {
    void successCallBack(Object successObject);

    void failCallBack(String errorCode, String errorInfo);
}
