/*
 * Unchecked exception for a missing database object; the no-argument form supplies a fixed Chinese
 * message, and the other two forms pass a cause or a message and cause through.
 */
package com.jalvirex.aqf.exceptions;

/**
 * 数据库空指针异常类
 */
public class DataBaseNullPointerException extends RuntimeException {

    public DataBaseNullPointerException() {
        super("数据库对象空指针异常,可能由于数据库帮助类未获取到数据库或者建库异常所导致");
    }

    public DataBaseNullPointerException(Throwable throwable) {
        super(throwable);
    }

    public DataBaseNullPointerException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
