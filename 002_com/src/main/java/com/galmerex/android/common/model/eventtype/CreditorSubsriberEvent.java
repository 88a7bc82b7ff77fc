/*
 * Wraps a single result string in a public, reassignable field.
 */
package com.galmerex.android.common.model.eventtype;

public class CreditorSubsriberEvent {

    public String result;

    public CreditorSubsriberEvent(String result) {
        this.result = result;
    }
}
