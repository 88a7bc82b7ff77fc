/*
 * Unchecked exception whose four constructors forward an optional message and cause unchanged to
 * RuntimeException, so callers need not declare it.
 */
package com.jalvirex.aqf.exceptions;

/**
 * 此类作为对象深度溢出异常
 */
public class ObjectDeepOverFlowException extends RuntimeException {

    /**
     * Leaves both message and cause null.
     */
    public ObjectDeepOverFlowException() {
        super();
    }

    public ObjectDeepOverFlowException(String message) {
        super(message);
    }

    public ObjectDeepOverFlowException(String message, Throwable throwable) {
        super(message, throwable);
    }

    public ObjectDeepOverFlowException(Throwable throwable) {
        super(throwable);
    }
}
