/*
 * Unchecked exception with an optional message, forwarded unchanged to RuntimeException.
 */
package com.jalvirex.aqf.info.errors;

public class InfoException extends RuntimeException {
    public InfoException() {
        super();
    }

    public InfoException(String message) {
        super(message);
    }
}
