/*
 * Unchecked exception with an optional message and cause; each of its four constructors passes its
 * arguments straight to RuntimeException, so callers need not declare it.
 */
package com.jalvirex.android.trade_bz.others.exceptions;

public class ObjectDeepOverFlowException extends RuntimeException {
    public ObjectDeepOverFlowException() {
        super();
    }

    public ObjectDeepOverFlowException(String message) {
        super(message);
    }

    public ObjectDeepOverFlowException(String message, Throwable cause) {
        super(message, cause);
    }

    public ObjectDeepOverFlowException(Throwable cause) {
        super(cause);
    }
}
