/*
 * Unchecked exception with four constructors that hand a message and cause straight to
 * RuntimeException; none adds text of its own.
 */
package com.jalvirex.aqf.exceptions;

/**
 * 此类作为观察者注册异常
 */
public class ObserverRegistException extends RuntimeException {
    
    /**
     * Both message and cause stay null here.
     */
    public ObserverRegistException() {
        super();
    }
    
    public ObserverRegistException(String message) {
        super(message);
    }
    
    public ObserverRegistException(String detailMessage,  Throwable throwable) {
        super(detailMessage, throwable);
    }
    
    public ObserverRegistException(Throwable throwable) {
        super(throwable);
    }
}
