/*
 * Unchecked exception for a record that already exists; the no-argument constructor carries the
 * fixed notice text, and the cause-only form forwards the throwable.
 */
package com.jalvirex.aqf.exceptions;

/**
 * 此类作为记录已存在异常
 */
public class RecordAlreadyExistException extends RuntimeException {
    /**
     * Fixed message used by the constructors that don't take the caller's text.
     */
    private static final String EXCEPTION_NOTIFY_TEXT = "记录已存在,无法执行异常";

    public RecordAlreadyExistException() {
        super(EXCEPTION_NOTIFY_TEXT);
    }

    public RecordAlreadyExistException(Throwable throwable) {
        super(throwable);
    }

    public RecordAlreadyExistException(String message, Throwable throwable) {
        super(EXCEPTION_NOTIFY_TEXT, throwable);
    }
}
